/*
 * Callbacks the home screen offers its presenter: speed text, VPN state, network availability, and
 * two dialogs.
 */
package lib.vpn.app.core.ui.home;

public interface MainView {
    void onSpeedChanged(String up, String down);

    void onVpnStateChanged(int state);

    void onNetworkAvailable(boolean available);

    void showSwitchLocationDialog(int countryId);

    void showExitDialog();
}
