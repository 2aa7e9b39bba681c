/*
 * Plots usage history as a line chart. onDataUpdated turns each time to {used, total} entry into a
 * point, sorted by time and labelled with the clock time. It then restyles the chart, hands it the
 * points and posts an update of the percent label with the newest share. Any exception along the
 * way ends the update silently.
 */
package com.dralaria.greencleaner.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import app.cleaner.core.base.BaseFragment;
import app.cleaner.core.chart.line.LinePoint;

import lib.app.common.support.util.AppUtil;

import com.dralaria.greencleaner.R;
import com.dralaria.greencleaner.views.suitlines.SuitLines;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealTimeStorageFragment extends BaseFragment {
    public TextView percent;
    public SuitLines chartView;

    public static RealTimeStorageFragment newInstance() {
        Bundle args = new Bundle();

        RealTimeStorageFragment fragment = new RealTimeStorageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_realtime_storage;
    }

    @Override
    public void initData() {


    }

    @Override
    public void onDataUpdated(ArrayMap<Long, Long[]> usage_storage) {
        // A null map leaves the chart and label unchanged.
        if (usage_storage == null) return;
        try {
            List<LinePoint> points = new ArrayList<LinePoint>();
            // Points go in time order; ArrayMap orders its keys by hash.
            final List<Long> times = new ArrayList<Long>(usage_storage.keySet());
            Collections.sort(times);
            final int size = times.size();
            for (int i = 0; i < size; i++) {
                final Long[] usage = usage_storage.get(times.get(i));
                // The y value is the used share minus 50; used 3 of total 4 gives 75 − 50 = 25. A
                // null entry throws here, and the catch drops the whole update before the chart is
                // touched.
                float useRate = usage[0] * 1.0F / usage[1] * 100.0F - 50.0F;
                points.add(new LinePoint(useRate, AppUtil.formatTime(times.get(i), "HH:mm:ss")));
            }
            // Style is reset and reapplied on every update before setData, so each redraw starts
            // from the same settings.
            chartView.setLineType(0);
            chartView.setLineStyle(0);
            chartView.resetStyle();
            chartView.setHintColor(getResources().getColor(R.color.suitlines_line_color));
            chartView.setXyColor(getResources().getColor(R.color.suitlines_line_color));
            chartView.setXySize(10);

            chartView.setLineForm(true);
            chartView.setCoverLine(getResources().getColor(R.color.suitlines_cover_color));
            chartView.setDefaultOneLineColor(getResources().getColor(R.color.suitlines_defaultline_color));
            chartView.setData(points);
            // postInvalidate can be called from any thread; it requests a redraw on the UI thread.
            chartView.postInvalidate();
            handler.post(() -> {
                // The map is read when the posted task runs, so the label shows the newest entry at
                // that moment; an empty map leaves the label as it was.
                if (usage_storage.isEmpty()) return;
                final Long[] data = usage_storage.get(Collections.max(usage_storage.keySet()));
                if (data == null) return;
                final float usedRate = data[0] * 1.0F / data[1] * 100.0F;
                // Example: 3 of 4 gives 75.0, formatted through memory_percent_s, with % appended.
                percent.setText(getString(R.string.memory_percent_s, usedRate) + "%");
            });
        } catch (Exception e) {
        }
    }
}
