/*
 * Dialog callback for switching servers. Confirm dismisses the dialog and asks the activity's
 * MainPresenter to switch to the given country; cancel only dismisses.
 */
package lib.vpn.app.core.ui.home;

import com.dradatro.app.anyvpn.ui.home.MainActivity;

import lib.vpn.app.core.model.CountryInfo;
import lib.vpn.app.core.ui.dialog.BaseDialog;

public class AdDialogCallback implements BaseDialog.DialogCallback {
    private final MainActivity act;
    private final CountryInfo country;
    private final BaseDialog dialog;

    public AdDialogCallback(MainActivity act, CountryInfo country, BaseDialog dialog) {
        this.act = act;
        this.country = country;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // Dismisses, then switches; the cast below requires act.presenter to be a MainPresenter,
        // or it throws ClassCastException.
        dialog.dismiss();
        ((MainPresenter) act.presenter).switchCountry(country);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
