/** Stand-in for the Tinker SDK's ShareConstants: only the patch-kind flag the app passes. */
package com.tencent.tinker.loader.shareutil;

public final class ShareConstants {

    /** Dex, library and resource patches all enabled. */
    public static final int TINKER_ENABLE_ALL = 0x7;

    private ShareConstants() {
    }
}
