/*
 * Fills RealTimeStorageFragment's percent and chartView from the inflated layout by id, casting
 * each to its field type. Either lookup throws if its view is absent or of another type, and no
 * listeners are attached.
 */
package com.dralaria.greencleaner.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralaria.greencleaner.R;
import com.dralaria.greencleaner.views.suitlines.SuitLines;

public class RealTimeStorageFragment_ViewBinding implements Unbinder {
    @UiThread
    public RealTimeStorageFragment_ViewBinding(RealTimeStorageFragment target, View source) {
        target.percent = Utils.findRequiredViewAsType(source, R.id.percent, "field 'percent'", TextView.class);
        target.chartView = Utils.findRequiredViewAsType(source, R.id.chartView, "field 'chartView'", SuitLines.class);
    }

    @Override
    public void unbind() {
    }
}
