/** Stand-in for Bugly's Beta (upgrade and hot-patch service): installing the patch loader does nothing here. */
package com.tencent.bugly.beta;

public final class Beta {

    private Beta() {
    }

    public static void installTinker(Object applicationLike) {
    }
}
