/** Stand-in for the Tinker SDK's TinkerApplication: creates the named application delegate and forwards startup to it; no patches are loaded. */
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.bugly.beta.tinker.TinkerApplicationLike;

public abstract class TinkerApplication extends Application {

    private final int tinkerFlags;
    private final String delegateClassName;
    private final boolean tinkerLoadVerifyFlag;
    private final long applicationStartElapsedTime = SystemClock.elapsedRealtime();
    private final long applicationStartMillisTime = System.currentTimeMillis();
    private TinkerApplicationLike delegate;

    protected TinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName,
                                boolean tinkerLoadVerifyFlag) {
        this.tinkerFlags = tinkerFlags;
        this.delegateClassName = delegateClassName;
        this.tinkerLoadVerifyFlag = tinkerLoadVerifyFlag;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Unlike Tinker, this stub never runs the loader class, so no patch is loaded before the
        // delegate is created, and the delegate gets an empty result intent.
        try {
            Class<?> cls = Class.forName(delegateClassName, false, getClass().getClassLoader());
            delegate = (TinkerApplicationLike) cls.getConstructor(Application.class, int.class,
                    boolean.class, long.class, long.class, Intent.class).newInstance(this, tinkerFlags,
                    tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, new Intent());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create application delegate " + delegateClassName, e);
        }
        delegate.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        delegate.onCreate();
    }
}
