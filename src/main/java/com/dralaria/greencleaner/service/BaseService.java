/*
 * A started service that cannot be bound (onBind returns null); once created it keeps a reference
 * to itself as a Context for subclasses.
 */
package com.dralaria.greencleaner.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class BaseService extends Service {
    public Context appContext;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate, so appContext stays null until the service has been created.
        appContext = this;
    }
}
