package lib.vpn.app.core.ads.unit;

import android.app.Activity;

import lib.vpn.app.core.ads.listener.AdListener;

/** Stand-in for an ad of the ad service: shown, it closes at once and tells its listener. */
public class AdInstance {
    public AdListener listener;
    public boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, Object extra) {
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
