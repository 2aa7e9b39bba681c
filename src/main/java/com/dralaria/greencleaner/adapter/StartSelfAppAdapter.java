/*
 * Shows StartAppInfo items as rows with an icon, a label and an install date formatted as
 * yyyy-MM-dd. StartSelfAvtivity fills the inherited dataList directly and calls
 * notifyDataSetChanged, so this adapter only reads items when it binds them. Any exception during
 * binding is caught and skips the rest of that row's updates.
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
import app.core.common.model.StartAppInfo;

import com.dralaria.greencleaner.R;

public class StartSelfAppAdapter extends BaseRecyclerAdapter {

    public StartSelfAppAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StartManagerHolder(inflater.inflate(R.layout.item_start_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StartManagerHolder viewHolder = (StartManagerHolder) holder;
        try {
            StartAppInfo appInfo = (StartAppInfo) getItem(position);
            viewHolder.item_icon.setImageDrawable(appInfo.icon);
            viewHolder.item_name.setText(appInfo.name);
            // installTime is in epoch milliseconds. It holds either the package's firstInstallTime
            // or, if that lookup failed, the moment StartSelfAvtivity built the list.
            viewHolder.item_install_time.setText(FormatUtils.formatDate(appInfo.installTime, "yyyy-MM-dd"));
        } catch (Exception ignored) {
        }
    }

    public static class StartManagerHolder extends RecyclerView.ViewHolder {
        public ImageView item_icon;
        public TextView item_name;
        public TextView item_install_time;

        public StartManagerHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
