/*
 * Layout listener that calls syncState on the drawer toggle after every layout change, so the
 * toolbar's drawer indicator matches the drawer's current state.
 */
package lib.vpn.app.core.ui.home;

import android.view.View;

import com.dradatro.app.anyvpn.ui.home.MainActivity;

public class LayoutChangeListener implements View.OnLayoutChangeListener {
    private final MainActivity act;

    public LayoutChangeListener(MainActivity act) {
        this.act = act;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        act.drawerToggle.syncState();
    }
}
