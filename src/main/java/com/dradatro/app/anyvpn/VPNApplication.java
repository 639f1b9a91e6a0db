/*
 * Application that stores itself in AppUtils.context on creation, so static helpers can reach
 * preferences and package info without a Context argument, and holds loadedData, which
 * SplashActivity fills.
 */
package com.dradatro.app.anyvpn;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import lib.common.util.AppUtils;
import lib.vpn.app.core.model.CountryInfo;

public class VPNApplication extends Application {
    public final List<CountryInfo> loadedData = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.context = this;
    }
}
