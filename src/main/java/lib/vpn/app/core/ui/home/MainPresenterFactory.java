/*
 * MainPresenter subclass that adds nothing and only passes the activity to the parent constructor.
 */
package lib.vpn.app.core.ui.home;

import com.dradatro.app.anyvpn.ui.home.MainActivity;

public class MainPresenterFactory extends MainPresenter {
    public MainPresenterFactory(MainActivity view) {
        super(view);
    }
}
