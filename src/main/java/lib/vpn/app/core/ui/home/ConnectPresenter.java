/*
 * Empty marker interface implemented by the connect button delegate.
 */
package lib.vpn.app.core.ui.home;

public interface ConnectPresenter {
}
