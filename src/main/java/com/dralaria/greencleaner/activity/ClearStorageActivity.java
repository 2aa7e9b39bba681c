/*
 * Storage cleaner screen. initData attaches an empty adapter to each of three lists. It then runs
 * every scan on the shared pool, off the main thread, and posts the results back with
 * runOnUiThread, where each adapter's rows are replaced. Junk combines temporary files, APK files
 * and empty folders from external storage; big files are those of at least BIG_FILE_SIZE; images
 * come in groups of identical content.
 */
package com.dralaria.greencleaner.activity;

import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.activity.BaseActivity;
import app.core.common.adapter.BaseRecyclerAdapter;
import app.util.ThreadPools;

import com.dralaria.greencleaner.R;
import com.dralaria.greencleaner.adapter.BigFileAdapter;
import com.dralaria.greencleaner.adapter.FileAdapter;
import com.dralaria.greencleaner.adapter.RepeatImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.app.common.support.util.AppUtil;

/**
 * Storage cleaner: scans external storage, then lists the junk, the big files and the groups of
 * identical images.
 */
public class ClearStorageActivity extends BaseActivity {
    /**
     * 10 MiB: 10 × 1024 × 1024 = 10,485,760 bytes, computed as a long because of the L suffix.
     */
    public static final long BIG_FILE_SIZE = 10L * 1024 * 1024;

    public RecyclerView junk_list;
    public RecyclerView big_list;
    public RecyclerView image_list;
    public FileAdapter junkAdapter;
    public BigFileAdapter bigFileAdapter;
    public RepeatImageAdapter repeatImageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clear_storage;
    }

    @Override
    public void initData() {
        junkAdapter = show(junk_list, new FileAdapter(context));
        bigFileAdapter = show(big_list, new BigFileAdapter(context));
        repeatImageAdapter = show(image_list, new RepeatImageAdapter(context));
        // Each scan below walks external storage again, so the tree is read five times in one run.
        ThreadPools.EXECUTOR.submit(() -> {
            File root = Environment.getExternalStorageDirectory();
            List<File> junk = new ArrayList<>();
            // The listener does nothing and the app-cache list is thrown away, so only temporary
            // files under root reach junk.
            AppUtil.scanJunk(context, root, junk, new ArrayList<File>(), file -> {
            });
            AppUtil.scanApkFiles(context, junk);
            AppUtil.scanResidualFiles(junk);
            List<File> bigFiles = new ArrayList<>();
            AppUtil.scanBigFiles(root, BIG_FILE_SIZE, bigFiles);
            List<List<File>> images = AppUtil.scanRepeatImages(root);
            // Adapters are touched only on the main thread; the worker builds plain lists and
            // hands them over in one post.
            runOnUiThread(() -> {
                fill(junkAdapter, junk);
                fill(bigFileAdapter, bigFiles);
                fill(repeatImageAdapter, images);
            });
        });
    }

    /**
     * Generic so the caller gets back its own adapter type and can keep it in a typed field.
     */
    public <T extends BaseRecyclerAdapter> T show(RecyclerView list, T adapter) {
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        return adapter;
    }

    /**
     * Replaces rather than appends, then redraws the whole list with one notify.
     */
    public void fill(BaseRecyclerAdapter adapter, List<?> items) {
        adapter.dataList.clear();
        adapter.dataList.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
        }
    }
}
