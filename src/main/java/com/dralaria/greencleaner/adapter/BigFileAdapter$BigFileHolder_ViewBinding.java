/*
 * Fills the five public view fields of a BigFileAdapter.BigFileHolder from its item view by ID,
 * and each lookup checks the view's type. ButterKnife.bind in the holder's constructor finds this
 * class through the holder's binary name, which is why the name contains the $ sign.
 */
package com.dralaria.greencleaner.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralaria.greencleaner.R;

public class BigFileAdapter$BigFileHolder_ViewBinding implements Unbinder {
  @UiThread
  public BigFileAdapter$BigFileHolder_ViewBinding(BigFileAdapter.BigFileHolder target, View source) {
    target.item_size = Utils.findRequiredViewAsType(source, R.id.item_size, "field 'item_size'", TextView.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.item_path = Utils.findRequiredViewAsType(source, R.id.item_path, "field 'item_path'", TextView.class);
    target.item_time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'item_time'", TextView.class);
    // The delete control must be an ImageButton; a view of another type under item_del makes this
    // lookup throw.
    target.item_del = Utils.findRequiredViewAsType(source, R.id.item_del, "field 'item_del'", ImageButton.class);
  }

  @Override
  public void unbind() {

  }
}
