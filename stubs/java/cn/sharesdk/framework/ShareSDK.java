// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): gives the sign-in platforms, which cannot sign in here.
package cn.sharesdk.framework;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    private ShareSDK() {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name, PLATFORMS.size() + 1);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    /** The sign-in pages would open from this activity; there are none here. */
    public static void setActivity(Activity activity) {
    }
}
