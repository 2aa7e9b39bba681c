/*
 * Binds MainFragment to its inflated layout. Each required view is looked up by id in source, cast
 * to its field's type and stored on the fragment. Clicks from one_key_clean, clear_run,
 * clear_cache, start_manager and app_list are routed to MainFragment.onClick. A missing view or a
 * wrong type makes the lookup throw with the quoted description, so the layout must contain all
 * ten ids.
 */
package com.dralaria.greencleaner.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralaria.greencleaner.R;

import simple.ppg.com.ppgsemicircle.Views.SemicircleProgressView;

public class MainFragment_ViewBinding implements Unbinder {
    @UiThread
    public MainFragment_ViewBinding(final MainFragment target, View source) {
        target.memory_rate = Utils.findRequiredViewAsType(source, R.id.memory_rate, "field 'memory_rate'", TextView.class);
        target.process_txt = Utils.findRequiredViewAsType(source, R.id.process_txt, "field 'process_txt'", TextView.class);
        View view;
        // one_key_clean is both a field and a click source, so one lookup serves both the cast and
        // the listener.
        view = Utils.findRequiredView(source, R.id.one_key_clean, "field 'one_key_clean' and method 'onClick'");
        target.one_key_clean = Utils.castView(view, R.id.one_key_clean, "field 'one_key_clean'", TextView.class);
        // The listener forwards the clicked view itself, and onClick tells the sources apart by
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.arc_store = Utils.findRequiredViewAsType(source, R.id.arc_store, "field 'arc_store'", SemicircleProgressView.class);
        target.arc_process = Utils.findRequiredViewAsType(source, R.id.arc_process, "field 'arc_process'", SemicircleProgressView.class);
        target.arc_battery = Utils.findRequiredViewAsType(source, R.id.arc_battery, "field 'arc_battery'", SemicircleProgressView.class);
        // The four navigation views are only click sources, so they are looked up but not stored
        // on the fragment.
        view = Utils.findRequiredView(source, R.id.clear_run, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_cache, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.start_manager, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.app_list, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
