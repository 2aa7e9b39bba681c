/*
 * Binding for ClearRuningActivity. The constructor looks up the progress text and list by id in
 * source and assigns them to the activity's public fields. A missing view or a view of another
 * type throws at bind time. One click listener is shared by the back and clean views and forwards
 * both to onClick, which tells them apart by id.
 */
package com.dralaria.greencleaner.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralaria.greencleaner.R;

/**
 * Binds the progress text and the list; back and clean both go to ClearRuningActivity.onClick.
 */
public class ClearRuningActivity_ViewBinding implements Unbinder {
  @UiThread
  public ClearRuningActivity_ViewBinding(ClearRuningActivity target, View source) {
    target.progress_txt = Utils.findRequiredViewAsType(source, R.id.progress_txt, "field 'progress_txt'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The debouncing listener ignores a click that comes while an earlier one is still being
    // handled, so a quick double tap gives one onClick.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'").setOnClickListener(listener);
    Utils.findRequiredView(source, R.id.clean, "method 'onClick'").setOnClickListener(listener);
  }

  @Override
  public void unbind() {

  }
}
