/** Stand-in for the Baidu map SDK's SDKInitializer: remembers the application context for BMapManager. */
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        BMapManager.context = context.getApplicationContext();
    }
}
