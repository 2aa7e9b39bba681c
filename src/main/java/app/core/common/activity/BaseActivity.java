/*
 * Base for the app's activities that fixes the order of onCreate. The fullscreen window flag is
 * applied first, then the layout is set and ButterKnife binds it. initData runs last, so overrides
 * can use bound views and context.
 */
package app.core.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the layout from getLayoutId, full screen when isFullscreen says so, binds its views and
 * then calls initData.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public Context context;

    public abstract int getLayoutId();

    public void initData() {
    }

    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field so anonymous classes in subclasses can pass the activity as a Context.
        context = this;
        if (isFullscreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onClick(View view) {
    }
}
