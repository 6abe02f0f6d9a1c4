/** Stand-in for Bugly's TinkerApplicationLike: the application delegate base that TinkerApplication creates and drives. */
package com.tencent.bugly.beta.tinker;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class TinkerApplicationLike {

    private final Application application;

    public TinkerApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime,
                                 Intent tinkerResultIntent) {
        // Every argument but the application is dropped, while the library keeps them.
        this.application = application;
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onCreate() {
    }

    public Application getApplication() {
        return application;
    }
}
