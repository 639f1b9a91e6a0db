/*
 * Empty marker interface that Presenter implements; it declares no methods.
 */
package lib.mvp.android.base;

public interface MvpPresenter {
}
