/** Stand-in for Tencent X5's QbSdk: there is no X5 core here, so initialisation reports at once that the system WebView is used. */
package com.tencent.smtt.sdk;

import android.content.Context;

public final class QbSdk {

    private QbSdk() {
    }

    /**
     * X5 calls these back asynchronously, after this method returns.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    public interface PreInitCallback {
        void onViewInitFinished(boolean isX5Core);

        void onCoreInitFinished();
    }
}
