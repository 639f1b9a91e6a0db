/*
 * Click handler for the connect button that toggles the VPN. It disconnects when VpnManager
 * reports connected; otherwise it asks the fragment to connect.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.view.View;

import com.dradatro.app.anyvpn.ui.views.PurchaseConnectButton;

import lib.vpn.app.core.connection.VpnManager;
import lib.vpn.app.core.ui.home.ConnectPresenter;

public class PurchaseConnectFragmentDelegate implements ConnectPresenter, View.OnClickListener {
    public final PurchaseConnectButton connectButton;
    private final ConnectFragment fragment;

    public PurchaseConnectFragmentDelegate(ConnectFragment fragment, PurchaseConnectButton connectButton) {
        this.fragment = fragment;
        this.connectButton = connectButton;
        connectButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only state 1 counts as connected, so a click while connecting (2) or disconnecting (3)
        // starts another connect.
        if (VpnManager.instance.isConnected()) {
            VpnManager.instance.disconnect();
        } else {
            fragment.connect();
        }
    }
}
