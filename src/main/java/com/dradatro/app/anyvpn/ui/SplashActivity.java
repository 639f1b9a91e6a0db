/*
 * Splash screen that reads the bundled servers.json asset and parses it into CountryInfo objects.
 * It installs them as the repository's country list, copies them into the application's
 * loadedData, and then finishes at once.
 */
package com.dradatro.app.anyvpn.ui;

import android.app.Activity;
import android.os.Bundle;

import com.dradatro.app.anyvpn.VPNApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Scanner;

import lib.toolkit.android.json.JsonUtils;
import lib.vpn.app.core.connection.CountryRepository;
import lib.vpn.app.core.model.CountryInfo;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream in = getAssets().open("servers.json")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // asset as one string. On malformed JSON, JsonUtils returns null, and Arrays.asList
            // then throws NullPointerException.
            CountryInfo[] countries = JsonUtils.fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), CountryInfo[].class);
            CountryRepository.instance.countries = Arrays.asList(countries);
            ((VPNApplication) getApplication()).loadedData.addAll(CountryRepository.instance.countries);
        } catch (IOException e) {
            // A missing or unreadable asset is rethrown unchecked, so creation fails instead of
            // going on with no countries.
            throw new IllegalStateException(e);
        }
        finish();
    }
}
