/** Stand-in for the ShareSDK entry point: sharing is a service with nothing to set up here; its platforms have no client app. */
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
