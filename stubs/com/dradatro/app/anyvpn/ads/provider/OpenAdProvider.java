package com.dradatro.app.anyvpn.ads.provider;

/** Stand-in for the ad service's app-open ad: a load needs no network and is only counted. */
public class OpenAdProvider {
    public static boolean pendingShow;
    public final Object adRequest = new Object();
    public final Loader loader = new Loader();

    public static class Holder {
        public static final OpenAdProvider instance = new OpenAdProvider();
    }

    public static class Loader {
        public int loads;

        public void load(Object request) {
            loads++;
        }
    }
}
