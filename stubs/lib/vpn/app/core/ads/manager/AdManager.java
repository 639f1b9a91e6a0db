package lib.vpn.app.core.ads.manager;

import lib.vpn.app.core.ads.unit.AdInstance;

/** Stand-in for the ad service: loading needs no network and always succeeds. */
public class AdManager {
    private final AdInstance extra = new AdInstance();

    public static class Holder {
        public static final AdManager instance = new AdManager();
    }

    public AdInstance getAd(String name) {
        return "AD_EXTRA".equals(name) ? extra : null;
    }

    public void loadAds() {
        extra.loaded = true;
    }
}
