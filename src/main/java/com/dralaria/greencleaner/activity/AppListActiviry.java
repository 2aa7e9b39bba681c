/*
 * Lists every installed package with its icon, label and first install time. It reuses
 * StartSelfAvtivity's list fields and adapter type and overrides only the layout and initData, so
 * the parent's click handling still applies.
 */
package com.dralaria.greencleaner.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.common.model.StartAppInfo;

import com.dralaria.greencleaner.R;
import com.dralaria.greencleaner.adapter.StartSelfAppAdapter;

/**
 * The installed apps, with the start-up screen's bar and list (its binding serves this screen
 * too, and back closes it the same way).
 */
public class AppListActiviry extends StartSelfAvtivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_list;
    }

    @Override
    public void initData() {
        appAdapter = new StartSelfAppAdapter(context);
        recyclerView.setAdapter(appAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        PackageManager pm = getPackageManager();
        // Flag 0 asks for no extra package details. The whole loop, icon loading included, runs on
        // the main thread inside onCreate, so a long package list delays the first frame.
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            StartAppInfo appInfo = new StartAppInfo();
            appInfo.icon = info.applicationInfo.loadIcon(pm);
            appInfo.name = info.applicationInfo.loadLabel(pm);
            appInfo.installTime = info.firstInstallTime;
            appAdapter.dataList.add(appInfo);
        }
        // One notify after the loop, because rows went straight into dataList without per-item
        // notices.
        appAdapter.notifyDataSetChanged();
    }
}
