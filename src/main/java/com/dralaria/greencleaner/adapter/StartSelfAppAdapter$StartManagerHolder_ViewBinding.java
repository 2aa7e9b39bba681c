/*
 * Fills the icon, name and install-time fields of a StartSelfAppAdapter.StartManagerHolder from
 * its item view by ID. Each lookup throws if the view is absent or has the wrong type, and the
 * message names the field. ButterKnife.bind in the holder's constructor finds this class through
 * the holder's binary name.
 */
package com.dralaria.greencleaner.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralaria.greencleaner.R;

public class StartSelfAppAdapter$StartManagerHolder_ViewBinding implements Unbinder {
  @UiThread
  public StartSelfAppAdapter$StartManagerHolder_ViewBinding(StartSelfAppAdapter.StartManagerHolder target,
      View source) {
    target.item_icon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'item_icon'", ImageView.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.item_install_time = Utils.findRequiredViewAsType(source, R.id.item_install_time, "field 'item_install_time'", TextView.class);
  }

  @Override
  public void unbind() {

  }
}
