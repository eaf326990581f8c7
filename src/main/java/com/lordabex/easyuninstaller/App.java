/*
 * Keeps the running Application object in a static field, set during onCreate.
 */
package com.lordabex.easyuninstaller;

import android.app.Application;

public class App extends Application {

    public static App instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
    }
}
