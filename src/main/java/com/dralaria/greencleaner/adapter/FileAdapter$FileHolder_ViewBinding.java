/*
 * Fills the four TextView fields of a FileAdapter.FileHolder from its item view by ID.
 * ButterKnife.bind in the holder's constructor finds this class through the holder's binary name.
 * Each lookup throws if the view is missing or is not a TextView, and the message names the field.
 */
package com.dralaria.greencleaner.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralaria.greencleaner.R;

public class FileAdapter$FileHolder_ViewBinding implements Unbinder {
  @UiThread
  public FileAdapter$FileHolder_ViewBinding(FileAdapter.FileHolder target, View source) {
    target.item_size = Utils.findRequiredViewAsType(source, R.id.item_size, "field 'item_size'", TextView.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.item_path = Utils.findRequiredViewAsType(source, R.id.item_path, "field 'item_path'", TextView.class);
    target.item_time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'item_time'", TextView.class);
  }

  @Override
  public void unbind() {

  }
}
