/*
 * Shows a list of File objects, each with its name, last-modified date, absolute path and
 * formatted size, and lets the user delete a file after confirming in a dialog. The adapter itself
 * is the click listener for every row's delete button. The tapped row's File reaches onClick
 * through the button's tag. After a deletion goes through, the file is taken out of dataList and
 * only its row is animated away.
 */
package com.dralaria.greencleaner.adapter;

import lib.common.shared.util.format.FormatUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.core.common.adapter.BaseRecyclerAdapter;

import com.dralaria.greencleaner.R;

import java.io.File;

public class BigFileAdapter extends BaseRecyclerAdapter{

    public BigFileAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BigFileHolder(inflater.inflate(R.layout.item_big, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        BigFileHolder viewHolder = (BigFileHolder) holder;
        // Any exception while binding, such as an item that is not a File, is swallowed. Binding
        // stops at that point, so a recycled row can keep part of its old text.
        try {
            final File file = (File) getItem(position);
            viewHolder.item_name.setText(file.getName());
            viewHolder.item_time.setText(FormatUtils.formatDate(file.lastModified(), "yyyy-MM-dd"));
            viewHolder.item_path.setText(file.getAbsolutePath());
            viewHolder.item_size.setText(FormatUtils.formatSize(FormatUtils.getFileSize(file)));
            viewHolder.item_del.setVisibility(View.VISIBLE);
            // The tag is set again on every bind, so a recycled button always points at the file
            // it currently shows.
            viewHolder.item_del.setTag(file);
            viewHolder.item_del.setOnClickListener(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View view) {
        try {
            final File file = (File) view.getTag();
            new AlertDialog.Builder(context)
                    .setTitle(R.string.item_del)
                    .setMessage(file.getAbsolutePath())
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // A file that stays on disk keeps its row.
                            if (!file.delete() && file.exists()) return;
                            // The index is read before the removal, because notifyItemRemoved
                            // needs the old position. For example, deleting the third of five
                            // files gives index 2, and the last two rows move up.
                            int index = dataList.indexOf(file);
                            dataList.remove(file);
                            notifyItemRemoved(index);
                        }
                    })
                    .show();
        } catch (Exception e){
            // A null or non-File tag ends up here, before the dialog is built, so no dialog
            // appears.
            e.printStackTrace();
        }
    }

    public static class BigFileHolder extends RecyclerView.ViewHolder{
        public TextView item_size;
        public TextView item_name;
        public TextView item_path;
        public TextView item_time;
        public ImageButton item_del;
        public BigFileHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
