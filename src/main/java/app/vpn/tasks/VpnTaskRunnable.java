/*
 * Adapts the VPN implementation's runTask to Runnable, so a thread or executor can run it.
 */
package app.vpn.tasks;

import org.valratra.android.logic.Ikev2VPNImpl;

public final class VpnTaskRunnable implements Runnable {
    public final Ikev2VPNImpl vpn;

    public VpnTaskRunnable(final Ikev2VPNImpl vpn) {
        this.vpn = vpn;
    }

    @Override
    public final void run() {
        vpn.runTask();
    }
}
