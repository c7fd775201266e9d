// Stand-in for ShareSDK's Platform (cn.sharesdk.framework.Platform): a sign-in platform (QQ, WeChat) that reports
// failure: no platform app or account is reachable here.
package cn.sharesdk.framework;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final int id;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name, int id) {
        this.name = name;
        this.id = id;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** No account is ever stored, so there is none to remove. */
    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        // This stub always fails. In ShareSDK this call signs the user in when needed and passes
        // the user's details to onComplete.
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(name + " sign-in is not available"));
        }
    }
}
