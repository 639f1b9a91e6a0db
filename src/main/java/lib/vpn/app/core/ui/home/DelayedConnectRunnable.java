/*
 * Runnable that starts a connect through the activity's connectFragment each time it runs; that
 * fragment must exist by then.
 */
package lib.vpn.app.core.ui.home;

import com.dradatro.app.anyvpn.ui.home.MainActivity;

public class DelayedConnectRunnable implements Runnable {
    private final MainActivity act;

    public DelayedConnectRunnable(MainActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        act.connectFragment.connect();
    }
}
