/*
 * Lets an adapter ask its list to reload; both comment fragments respond by reloading page 1.
 */
package com.bralevo.broker.interface_;

public interface ReflashCallBack {
     public void reFlash();
}
