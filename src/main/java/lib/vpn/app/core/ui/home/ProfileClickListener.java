/*
 * Click listener that opens LocationActivity for a result with request code 256, so the picked
 * country comes back through the activity's onActivityResult.
 */
package lib.vpn.app.core.ui.home;

import android.view.View;

import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.dradatro.app.anyvpn.ui.location.LocationActivity;

import lib.common.util.AppUtils;

public class ProfileClickListener implements View.OnClickListener {
    private final MainActivity act;

    public ProfileClickListener(MainActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View view) {
        AppUtils.startForResult(act, LocationActivity.class, 256);
    }
}
