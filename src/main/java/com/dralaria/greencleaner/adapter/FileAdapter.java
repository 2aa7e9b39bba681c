/*
 * Read-only list of File objects. Each row shows the file's name, its last-modified date as
 * yyyy-MM-dd, its absolute path and its size run through FormatUtils. Items come from the
 * inherited dataList through getItem, and rows have no click handling.
 */
package com.dralaria.greencleaner.adapter;

import lib.common.shared.util.format.FormatUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.core.common.adapter.BaseRecyclerAdapter;

import com.dralaria.greencleaner.R;

import java.io.File;

public class FileAdapter extends BaseRecyclerAdapter {

    public FileAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileHolder(inflater.inflate(R.layout.item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every item must be a File. There is no try block here, so a ClassCastException, or a
        // NullPointerException for a null item, passes out of binding.
        FileHolder viewHolder = (FileHolder) holder;
        File file = (File) getItem(position);
        viewHolder.item_name.setText(file.getName());
        viewHolder.item_time.setText(FormatUtils.formatDate(file.lastModified(), "yyyy-MM-dd"));
        viewHolder.item_path.setText(file.getAbsolutePath());
        viewHolder.item_size.setText(FormatUtils.formatSize(FormatUtils.getFileSize(file)));
    }

    public static class FileHolder extends RecyclerView.ViewHolder {
        public TextView item_size;
        public TextView item_name;
        public TextView item_path;
        public TextView item_time;

        public FileHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
