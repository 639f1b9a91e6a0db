/*
 * Singleton front end to the IKEv2 worker. connect checks VPN permission first, the worker reports
 * numeric states through onStateChanged, and each state is forwarded on the main thread to the
 * registered MainPresenter. pending marks a connect that waits for the user to grant permission.
 */
package lib.vpn.app.core.connection;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;

import org.valratra.android.logic.Ikev2VPNImpl;

import lib.vpn.app.core.model.CountryInfo;
import lib.vpn.app.core.result.ActivityResultHandler;
import lib.vpn.app.core.ui.home.MainPresenter;

public class VpnManager {
    public static final VpnManager instance = new VpnManager();
    public boolean pending;
    public ActivityResultHandler resultHandler;
    public MainPresenter listener;
    private final Ikev2VPNImpl vpn = new Ikev2VPNImpl(this);
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * volatile because the worker thread writes it and UI code reads it.
     */
    private volatile int state;

    public boolean isConnected() {
        return state == 1;
    }

    public void connect(Activity activity, CountryInfo country) {
        // prepare returns null when permission is already granted, so the tunnel starts at once;
        // otherwise the system consent screen is launched with request code 1.
        Intent permission = VpnService.prepare(activity);
        if (permission == null) {
            vpn.connect(country);
            return;
        }
        pending = true;
        resultHandler = new ActivityResultHandler() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                resultHandler = null;
                // Run by whatever receives the request-code-1 result. It clears itself and keeps
                // pending true only on RESULT_OK, so the actual connect is left to a later
                // handlePending call.
                pending = resultCode == Activity.RESULT_OK;
            }
        };
        activity.startActivityForResult(permission, 1);
    }

    public void disconnect() {
        vpn.disconnect();
    }

    /** 2 connecting, 1 connected, 3 disconnecting, 0 disconnected, 20 failed; from the worker thread. */
    public void onStateChanged(final int state) {
        // Stored before the post, so isConnected already reflects the new state while the listener
        // call is still queued.
        this.state = state;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVpnStateChanged(state);
                }
            }
        });
    }

    public void release() {
        resultHandler = null;
        listener = null;
    }
}
