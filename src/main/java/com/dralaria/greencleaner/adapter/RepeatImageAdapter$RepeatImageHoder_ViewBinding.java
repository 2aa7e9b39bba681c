/*
 * Fills the image and count fields of a RepeatImageAdapter.RepeatImageHoder from its item view by
 * ID. A lookup throws if either view is missing or has the wrong type. ButterKnife.bind in the
 * holder's constructor finds this class through the holder's binary name.
 */
package com.dralaria.greencleaner.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralaria.greencleaner.R;

public class RepeatImageAdapter$RepeatImageHoder_ViewBinding implements Unbinder {
  @UiThread
  public RepeatImageAdapter$RepeatImageHoder_ViewBinding(RepeatImageAdapter.RepeatImageHoder target,
      View source) {
    target.item_image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'item_image'", ImageView.class);
    target.item_count = Utils.findRequiredViewAsType(source, R.id.item_count, "field 'item_count'", TextView.class);
  }

  @Override
  public void unbind() {

  }
}
