/*
 * Fills the icon, name and size fields of a StorageFastAdapter.AppProcessInfoHolder from its item
 * view by ID. Each lookup throws if the view is absent or has the wrong type, and the message
 * names the field. ButterKnife.bind in the holder's constructor finds this class through the
 * holder's binary name.
 */
package com.dralaria.greencleaner.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralaria.greencleaner.R;

public class StorageFastAdapter$AppProcessInfoHolder_ViewBinding implements Unbinder {
  @UiThread
  public StorageFastAdapter$AppProcessInfoHolder_ViewBinding(StorageFastAdapter.AppProcessInfoHolder target,
      View source) {
    target.item_icon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'item_icon'", ImageView.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.item_size = Utils.findRequiredViewAsType(source, R.id.item_size, "field 'item_size'", TextView.class);
  }

  @Override
  public void unbind() {

  }
}
