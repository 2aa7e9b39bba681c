/*
 * Each item is a List of File, with one group per row. The row shows the group's first file as an
 * image through Glide and a count text built from the group's size.
 */
package com.dralaria.greencleaner.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.core.common.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.dralaria.greencleaner.R;

import java.io.File;
import java.util.List;

public class RepeatImageAdapter extends BaseRecyclerAdapter{

    public RepeatImageAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RepeatImageHoder(inflater.inflate(R.layout.item_repeat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RepeatImageHoder viewHolder = (RepeatImageHoder) holder;
        try {
            // The cast is unchecked, so each item must be a List<File>. An empty list makes get(0)
            // throw, and the catch then leaves the row with its old image and count.
            List<File> list = (List<File>) getItem(position);
            Glide.with(context).load(list.get(0)).into(viewHolder.item_image);
            // repeat_count takes the group size as its format argument; a group of 3 files passes
            // 3.
            viewHolder.item_count.setText(context.getString(R.string.repeat_count,list.size()));
        } catch (Exception ignored) {
        }
    }

    public static class RepeatImageHoder extends RecyclerView.ViewHolder{
        public ImageView item_image;
        public TextView item_count;
        public RepeatImageHoder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
