/*
 * Ad callback that asks the shared AdManager to load ads again when an ad closes; the activity
 * argument is not kept.
 */
package lib.vpn.app.core.ads.listener;

import android.app.Activity;

import lib.vpn.app.core.ads.manager.AdManager;

public class AdListener {
    public AdListener(Activity activity) {
    }

    public void onAdClosed() {
        AdManager.Holder.instance.loadAds();
    }
}
