/** Stand-in for the Hyphenate chat SDK's EMConnectionListener: told when a user's chat has logged in. */
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();
}
