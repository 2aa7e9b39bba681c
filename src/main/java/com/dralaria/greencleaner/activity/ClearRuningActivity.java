/*
 * Screen that binds to FastService in initData. Once connected, it registers its listener and
 * starts a process load. Progress updates the text line, and the finished list is copied into row
 * objects for StorageFastAdapter. The clean button asks the service to clean; when that finishes,
 * the freed bytes appear in a toast and a fresh load starts, so the list shows what remains. The
 * binding is released in onDestroy.
 */
package com.dralaria.greencleaner.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.activity.BaseActivity;
import app.core.common.model.AppStorageInfo;

import cleaner.base.core.listener.ProcessListener;

import com.dralaria.greencleaner.R;
import com.dralaria.greencleaner.adapter.StorageFastAdapter;
import com.dralaria.greencleaner.service.FastService;

import java.util.List;

import lib.common.shared.util.format.FormatUtils;

/**
 * Running processes: bound to FastService, it lists them with their memory and cleans them.
 */
public class ClearRuningActivity extends BaseActivity implements ServiceConnection {
    public TextView progress_txt;
    public RecyclerView recyclerView;
    public StorageFastAdapter adapter;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; onClick checks it
     * before use.
     */
    public FastService service;

    public final ProcessListener processListener = new ProcessListener() {
        @Override
        public void onLoadProgress(Context context, int count, int total, long memory, String processName) {
            // The format string receives the count, the total and the memory already turned into
            // text such as 1.5 MB.
            progress_txt.setText(getString(R.string.process_progress, count, total, FormatUtils.formatSize(memory)));
        }

        @Override
        public void onLoadFinished(Context context, List<cleaner.base.core.model.AppStorageInfo> processes) {
            // Cleared first so each load replaces the rows instead of appending to the previous
            // ones.
            adapter.dataList.clear();
            for (cleaner.base.core.model.AppStorageInfo process : processes) {
                // Converts the service's model into the adapter's row: icon, label as name, and
                // memory in bytes as size.
                AppStorageInfo row = new AppStorageInfo();
                row.icon = process.icon;
                row.name = process.label;
                row.size = process.memory;
                adapter.dataList.add(row);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onCleanFinished(Context context, long cleanedSize) {
            Toast.makeText(ClearRuningActivity.this, getString(R.string.memory_freed,
                    FormatUtils.formatSize(cleanedSize)), Toast.LENGTH_SHORT).show();
            // Reloads so the list shows only the processes left after the clean.
            service.loadProcesses();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_clear_running;
    }

    @Override
    public void initData() {
        adapter = new StorageFastAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // BIND_AUTO_CREATE starts the service if it is not running. The connection arrives later
        // on the main thread, so service stays null until then.
        bindService(new Intent(context, FastService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = ((FastService.LocalBinder) binder).getService();
        service.setListener(processListener);
        // The listener is set before the load starts, so the callbacks of this first load reach
        // this screen.
        service.loadProcesses();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.clean:
                // A tap before the connection exists does nothing.
                if (service != null) {
                    service.cleanMemory();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding made in initData; with BIND_AUTO_CREATE, the service may stop once
        // no client holds it.
        unbindService(this);
    }
}
