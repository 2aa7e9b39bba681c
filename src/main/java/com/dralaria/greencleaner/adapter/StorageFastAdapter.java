/*
 * Shows AppStorageInfo items as rows with an icon, a name and a readable size, using the
 * item_process layout. Items come from the inherited dataList through getItem, and the rows have
 * no click handling.
 */
package com.dralaria.greencleaner.adapter;

import lib.common.shared.util.format.FormatUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.core.common.adapter.BaseRecyclerAdapter;
import app.core.common.model.AppStorageInfo;

import com.dralaria.greencleaner.R;

public class StorageFastAdapter extends BaseRecyclerAdapter {

    public StorageFastAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppProcessInfoHolder(inflater.inflate(R.layout.item_process, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppProcessInfoHolder viewHolder = (AppProcessInfoHolder) holder;
        // Binding sits in a try block. A non-AppStorageInfo item or a null field is swallowed, and
        // the row keeps whatever the earlier steps already set.
        try {
            AppStorageInfo appInfo = (AppStorageInfo) getItem(position);
            viewHolder.item_icon.setImageDrawable(appInfo.icon);
            viewHolder.item_name.setText(appInfo.name);
            // The raw size goes through FormatUtils.formatSize, the same formatter FileAdapter and
            // BigFileAdapter use for file sizes.
            viewHolder.item_size.setText(FormatUtils.formatSize(appInfo.size));
        } catch (Exception ignored) {
        }
    }

    public static class AppProcessInfoHolder extends RecyclerView.ViewHolder {
        public ImageView item_icon;
        public TextView item_name;
        public TextView item_size;
        public AppProcessInfoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
