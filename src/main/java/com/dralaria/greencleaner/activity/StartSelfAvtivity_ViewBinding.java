/*
 * Connects StartSelfAvtivity to its layout. The constructor stores the RecyclerView in the
 * activity's public field and sends back-button clicks to the activity's onClick through a
 * debouncing listener.
 */
package com.dralaria.greencleaner.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralaria.greencleaner.R;

public class StartSelfAvtivity_ViewBinding implements Unbinder {
  @UiThread
  public StartSelfAvtivity_ViewBinding(StartSelfAvtivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView throws if the layout has no actionbar_back view, and the error message
    // names "method 'onClick'".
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
