/*
 * Click listener that opens SubActivity with from set to header, so the started screen can tell
 * where it was opened from.
 */
package lib.vpn.app.core.ui.home;

import android.view.View;

import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.dradatro.app.anyvpn.ui.sub.SubActivity;

public class HeaderClickListener implements View.OnClickListener {
    private final MainActivity act;

    public HeaderClickListener(MainActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View view) {
        SubActivity.start(act, "header");
    }
}
