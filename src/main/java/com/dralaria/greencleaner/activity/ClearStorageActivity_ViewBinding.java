/*
 * Binding for ClearStorageActivity. The constructor assigns the three RecyclerViews from source by
 * id, each required and type-checked, so a layout missing one fails at bind time rather than later
 * in initData. The back view gets a debouncing listener that forwards to onClick.
 */
package com.dralaria.greencleaner.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralaria.greencleaner.R;

/**
 * Binds the three lists; back goes to ClearStorageActivity.onClick.
 */
public class ClearStorageActivity_ViewBinding implements Unbinder {
  @UiThread
  public ClearStorageActivity_ViewBinding(ClearStorageActivity target, View source) {
    target.junk_list = Utils.findRequiredViewAsType(source, R.id.junk_list, "field 'junk_list'", RecyclerView.class);
    target.big_list = Utils.findRequiredViewAsType(source, R.id.big_list, "field 'big_list'", RecyclerView.class);
    target.image_list = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'image_list'", RecyclerView.class);
    Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {

  }
}
