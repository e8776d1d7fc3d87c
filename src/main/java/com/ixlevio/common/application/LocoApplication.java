/*
 * Sets up the process on start: it stores itself as the static instance, initialises the
 * preference store, calls release on the component factory's instance and then uses the app
 * component to start network status tracking.
 */
package com.ixlevio.common.application;

import android.app.Application;

import app.core.common.di.component.ComponentFactory;
import app.core.common.prefs.PreferenceStore;

public class LocoApplication extends Application {

    private static LocoApplication instance;

    public static LocoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PreferenceStore.init(this);
        ComponentFactory.getInstance().release();
        ComponentFactory.getAppComponent().networkStatus().start(this);
    }
}
