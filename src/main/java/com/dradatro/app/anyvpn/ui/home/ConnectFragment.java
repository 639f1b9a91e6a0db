/*
 * Fragment that hosts the connect button. On view creation it wraps connect_button in a
 * PurchaseConnectFragmentDelegate, which calls back into connect() to start the VPN for the
 * repository's selected country.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.green.vpn.R;
import com.dradatro.app.anyvpn.ui.views.PurchaseConnectButton;

import lib.vpn.app.core.connection.CountryRepository;
import lib.vpn.app.core.connection.VpnManager;
import lib.vpn.app.core.ui.home.ConnectPresenter;

public class ConnectFragment extends Fragment {
    /**
     * Replaced on every onCreateView, so it is null until the view has been created once.
     */
    public ConnectPresenter delegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.connect, container, false);
        delegate = new PurchaseConnectFragmentDelegate(this, (PurchaseConnectButton) view.findViewById(R.id.connect_button));
        return view;
    }

    public void connect() {
        // Needs an attached fragment, because getActivity() supplies the Activity that VpnManager
        // uses for the permission check and for starting the consent screen.
        VpnManager.instance.connect(getActivity(), CountryRepository.instance.getSelectedCountry());
    }
}
