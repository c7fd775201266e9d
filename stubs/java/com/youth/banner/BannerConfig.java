// Stand-in for youth Banner 1.4's BannerConfig (com.youth.banner.BannerConfig): banner styles.
package com.youth.banner;

public final class BannerConfig {

    /**
     * This is the only style defined in this stub; the library's BannerConfig holds more styles.
     */
    public static final int CIRCLE_INDICATOR = 1;

    private BannerConfig() {
    }
}
