/*
 * Click handler for the version dialog that opens the app's store listing when the view with id bc
 * is tapped; other views do nothing.
 */
package lib.vpn.app.core.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.green.vpn.R;
import com.dradatro.app.anyvpn.ui.home.MainActivity;

import lib.vpn.app.core.data.VersionInfo;

public class VersionDialogListener implements View.OnClickListener {
    private final MainActivity act;

    public VersionDialogListener(MainActivity act, VersionInfo info) {
        this.act = act;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bc) {
            // The market link uses the activity's own package name, so it points at the installed
            // app.
            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + act.getPackageName())));
        }
    }
}
