/*
 * Base for the app's fragments. It stores the host context and activity in onAttach and shares one
 * main-thread Handler. View creation runs in a fixed order: the layout is bound before initData,
 * so initData can use the bound views.
 */
package app.cleaner.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutId, binds its views and then calls initData. The host hands storage samples
 * (time to {used, total}) to onDataUpdated.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public Context context;
    public Activity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public abstract int getLayoutId();

    public abstract void initData();

    /**
     * Empty by default, so a fragment that ignores storage samples need not override it.
     */
    public void onDataUpdated(ArrayMap<Long, Long[]> usage) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves it to the fragment manager to add the returned view to the
        // container.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // onAttach runs before onCreateView, so context and activity are already set when initData
        // runs.
        initData();
        return view;
    }

    @Override
    public void onClick(View view) {
    }
}
