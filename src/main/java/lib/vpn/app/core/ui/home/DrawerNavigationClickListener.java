/*
 * Click listener that opens the activity's drawer from the start edge, which is the left in
 * left-to-right layouts and the right in right-to-left ones.
 */
package lib.vpn.app.core.ui.home;

import android.view.Gravity;
import android.view.View;

import com.dradatro.app.anyvpn.ui.home.MainActivity;

public class DrawerNavigationClickListener implements View.OnClickListener {
    private final MainActivity act;

    public DrawerNavigationClickListener(MainActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View view) {
        act.drawer.openDrawer(Gravity.START);
    }
}
