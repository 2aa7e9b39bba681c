/*
 * Lists every installed app that has a receiver for the boot-completed broadcast, with its icon,
 * label and first install time. initData builds one StartAppInfo per matching receiver and adds it
 * to the StartSelfAppAdapter's dataList, then refreshes the list once. The recyclerView field must
 * already be bound from the layout when initData runs, because it is used right away. The action
 * bar's back button closes the screen through onClick.
 */
package com.dralaria.greencleaner.activity;

import lib.common.shared.util.format.FormatUtils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.activity.BaseActivity;
import app.core.common.model.StartAppInfo;

import com.dralaria.greencleaner.R;
import com.dralaria.greencleaner.adapter.StartSelfAppAdapter;

import java.util.List;

//自启动应用
public class StartSelfAvtivity extends BaseActivity {

    public RecyclerView recyclerView;

    public StartSelfAppAdapter appAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_self;
    }

    @Override
    public void initData() {
        appAdapter = new StartSelfAppAdapter(context);
        recyclerView.setAdapter(appAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list is cleared before filling, so running initData again does not duplicate rows.
        appAdapter.dataList.clear();
        // GET_DISABLED_COMPONENTS also returns receivers that are switched off. Each receiver
        // becomes its own row, so an app with two boot receivers appears twice.
        List<ResolveInfo> list = getPackageManager()
                .queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED),
                        PackageManager.GET_DISABLED_COMPONENTS);
        if (list != null) {
            PackageManager pm = getPackageManager();
            for (ResolveInfo info : list) {
                StartAppInfo appInfo = new StartAppInfo();
                Drawable icon = info.loadIcon(pm);
                CharSequence name = info.loadLabel(pm);
                String pkg = info.activityInfo.packageName;
                FormatUtils.recordPackage(context, pkg);
                // This is the fallback value: if the lookup below throws NameNotFoundException,
                // the row shows the moment the list was built as its install date.
                long time = System.currentTimeMillis();
                try {
                    time = pm.getPackageInfo(pkg, 0).firstInstallTime;
                } catch (PackageManager.NameNotFoundException e) {
                }
                appInfo.icon = icon;
                appInfo.name = name;
                appInfo.installTime = time;
                appAdapter.dataList.add(appInfo);
            }
        }
        // There is one full refresh after the loop; a null or empty query result leaves the list
        // empty.
        appAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
        }
    }
}
