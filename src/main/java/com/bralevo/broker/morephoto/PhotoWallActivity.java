package com.bralevo.broker.morephoto;

import com.bralevo.broker.activity.UIFragmentActivity;

/**
 * The photo wall that PhotoWallAdapter's cells report to. Nothing in the app starts it or shows the
 * wall, so it holds only what the adapter uses: the count of photos picked before, whether one photo
 * is the limit, and the save button's state.
 */
public class PhotoWallActivity extends UIFragmentActivity {

    /**
     * Static, so the count is shared by all instances and outlives any one activity.
     */
    public static int PHOTONUM = 0;
    public boolean isOnlyOne;
    boolean savePicVisible;

    public void setSavePicVisibility(boolean visible) {
        savePicVisible = visible;
    }
}
