/** Stand-in for Bugly's CrashReport: crash reports are a service with nothing to do here. */
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {

    private CrashReport() {
    }

    /**
     * Does nothing here; Bugly's version starts crash reporting.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static class UserStrategy {

        public UserStrategy(Context context) {
        }

        public void setAppPackageName(String packageName) {
        }

        public void setAppVersion(String version) {
        }
    }
}
