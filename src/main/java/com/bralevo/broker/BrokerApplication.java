/*
 * Acts as the declared Android application class: it turns on every Tinker patch type and names
 * MyApplication as the delegate and TinkerLoader as the loader.
 */
package com.bralevo.broker;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class BrokerApplication extends TinkerApplication{

    public BrokerApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.bralevo.broker.MyApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
