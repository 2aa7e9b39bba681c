/*
 * Full-screen splash page that opens HomeActivity after 1500 ms and finishes itself. onCreate
 * schedules launchHomeTask on the handler, and onDestroy removes it. Leaving the screen before the
 * delay ends therefore never starts HomeActivity from a destroyed activity.
 */
package com.dralaria.greencleaner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import app.core.common.activity.BaseActivity;

import com.dralaria.greencleaner.R;

/**欢迎页*/
public class WelcomeAvtivity extends BaseActivity {

    public final Handler handler = new Handler();

    public final Runnable launchHomeTask = () -> {
        finish();
        startActivity(new Intent(context, HomeActivity.class));
    };

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.postDelayed(launchHomeTask, 1500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(launchHomeTask);
    }
}
