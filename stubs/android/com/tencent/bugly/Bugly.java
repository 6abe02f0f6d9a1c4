/** Stand-in for the Bugly SDK entry point: crash reporting and upgrades are services with nothing to do here. */
package com.tencent.bugly;

import android.content.Context;

public final class Bugly {

    private Bugly() {
    }

    public static void init(Context context, String appId, boolean isDebug) {
    }

    public static void setAppChannel(Context context, String channel) {
    }
}
