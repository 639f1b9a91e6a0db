/*
 * Base presenter carrying only a visible flag, which MainPresenter checks before pushing speed
 * text.
 */
package lib.vpn.app.core.ui.mvp;

import lib.mvp.android.base.MvpPresenter;

public class Presenter implements MvpPresenter {
    public boolean visible;
}
