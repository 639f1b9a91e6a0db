/*
 * Click listener for the switch-location dialog. Only the bc view switches the presenter to the
 * stored country; any other view does nothing here.
 */
package lib.vpn.app.core.ui.home;

import android.view.View;

import com.app.green.vpn.R;
import com.dradatro.app.anyvpn.ui.home.MainActivity;

import lib.vpn.app.core.model.CountryInfo;

public class LocationDialogListener implements View.OnClickListener {
    private final MainActivity act;
    private final CountryInfo country;

    public LocationDialogListener(MainActivity act, CountryInfo country) {
        this.act = act;
        this.country = country;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bc) {
            ((MainPresenter) act.presenter).switchCountry(country);
        }
    }
}
