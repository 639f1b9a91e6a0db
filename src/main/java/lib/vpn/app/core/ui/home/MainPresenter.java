/*
 * Presenter for the home screen. It registers as VpnManager's listener, reports default-network
 * gains and losses to the view, and switches servers. Once connected, it samples total traffic
 * each second to show speed. States come from the worker through VpnManager to onVpnStateChanged
 * on the main thread, and the sampling loop stops itself at the first tick after the VPN is no
 * longer connected.
 */
package lib.vpn.app.core.ui.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;

import com.dradatro.app.anyvpn.ui.home.MainActivity;

import lib.vpn.app.core.connection.CountryRepository;
import lib.vpn.app.core.connection.VpnManager;
import lib.vpn.app.core.model.CountryInfo;
import lib.vpn.app.core.ui.mvp.Presenter;

public class MainPresenter extends Presenter implements Runnable {
    private final MainActivity view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long sent;
    private long received;

    public MainPresenter(final MainActivity view) {
        this.view = view;
        // Replaces any earlier listener, so only the newest presenter receives states. The network
        // callback below is delivered on handler, that is, on the main thread.
        VpnManager.instance.listener = this;
        ((ConnectivityManager) view.getSystemService(Context.CONNECTIVITY_SERVICE)).registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                view.onNetworkAvailable(true);
            }

            @Override
            public void onLost(Network network) {
                view.onNetworkAvailable(false);
            }
        }, handler);
    }

    public boolean isVpnConnected() {
        return VpnManager.instance.isConnected();
    }

    public void switchCountry(CountryInfo country) {
        if (country != null) {
            CountryRepository.instance.select(country);
        }
        // disconnect and connect are queued on the same single worker thread, so teardown finishes
        // before the new tunnel starts.
        if (isVpnConnected()) {
            VpnManager.instance.disconnect();
        }
        // Runs even when country is null, which falls back to the stored or first country.
        VpnManager.instance.connect(view, CountryRepository.instance.getSelectedCountry());
    }

    public void onVpnStateChanged(int state) {
        view.onVpnStateChanged(state);
        if (state == 1) {
            // Baselines are taken at connect time, so the first tick measures one second of
            // traffic.
            sent = TrafficStats.getTotalTxBytes();
            received = TrafficStats.getTotalRxBytes();
            // Removing first keeps a single sampling loop even if state 1 arrives twice.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 1000);
        }
    }

    @Override
    public void run() {
        // Ends the loop without reposting once disconnected; a later state 1 starts it again.
        if (!isVpnConnected()) {
            return;
        }
        long tx = TrafficStats.getTotalTxBytes();
        long rx = TrafficStats.getTotalRxBytes();
        // The baselines advance even while hidden, so the first visible tick shows one second of
        // traffic, not everything since hiding. For example, 0 then 1000 bytes sent shows 1.00
        // kB/s up.
        if (visible) {
            view.onSpeedChanged(Formatter.formatFileSize(view, tx - sent) + "/s", Formatter.formatFileSize(view, rx - received) + "/s");
        }
        sent = tx;
        received = rx;
        handler.postDelayed(this, 1000);
    }
}
