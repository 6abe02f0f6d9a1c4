/** Stand-in for ShareSDK's Platform: a sharing target whose client app is never installed here. */
package cn.sharesdk.framework;

public class Platform {

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isClientValid() {
        return false;
    }

    public void removeAccount() {
    }
}
