/*
 * Adds nothing to the utils loader of the same name; the constructor passes the screen width and
 * height straight up.
 */
package com.bralevo.broker.morephoto;

/**
 * 同 utils.SDCardImageLoader
 */
public class SDCardImageLoader extends com.bralevo.broker.utils.SDCardImageLoader {

    public SDCardImageLoader(int screenW, int screenH) {
        super(screenW, screenH);
    }
}
