/**
 * Stand-in for ShareSDK's OnekeyShare: collects what is to be shared; show() opens no share panel
 * and shares nothing, it only keeps the content as lastShown() so it can be read back.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

public class OnekeyShare {

    private static OnekeyShare lastShown;

    private final HashMap<String, String> params = new HashMap<>();

    public static OnekeyShare lastShown() {
        return lastShown;
    }

    /** The value given to setTitle, setUrl, ...: name is "title", "url", "text", "imagePath" and so on. */
    public String get(String name) {
        return params.get(name);
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void show(Context context) {
        lastShown = this;
    }
}
