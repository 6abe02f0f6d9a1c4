/** Stand-in for the Baidu location SDK's BDNotifyListener: a near-place notification callback (never fired here). */
package com.baidu.location;

public abstract class BDNotifyListener {

    public void onNotify(BDLocation location, float distance) {
    }
}
