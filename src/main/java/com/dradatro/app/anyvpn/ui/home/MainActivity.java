/*
 * Runs the home screen of a VPN client. It sets up a navigation drawer, the toolbar and two
 * fragments, shows VPN state codes on the connect button, and acts on results returned from other
 * screens. At startup, initView asks the presenter whether the VPN is connected and can start a
 * connection because of a stored preference. onActivityResult switches the country and may show an
 * extra ad while connected. onResume may show an update dialog built from stored JSON. Bus
 * subscriptions live in one CompositeDisposable, and onDestroy disposes of them and releases the
 * VpnManager.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;

import com.app.green.vpn.R;
import com.google.android.material.navigation.NavigationView;
import com.dradatro.app.anyvpn.VPNApplication;
import com.dradatro.app.anyvpn.ads.provider.OpenAdProvider;
import com.dradatro.app.anyvpn.core.PlaceHolderService;
import com.dradatro.app.anyvpn.ui.SplashActivity;
import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;
import com.dradatro.app.anyvpn.ui.location.LocationActivity;
import com.dradatro.app.anyvpn.ui.sub.SubActivity;
import com.dradatro.app.anyvpn.ui.views.PurchaseConnectButton;

import io.reactivex.disposables.CompositeDisposable;

import lib.common.util.AppUtils;
import lib.mvp.android.base.MvpPresenter;
import lib.toolkit.android.bus.RxBus;
import lib.toolkit.android.json.JsonUtils;
import lib.vpn.app.core.ads.listener.AdListener;
import lib.vpn.app.core.ads.manager.AdManager;
import lib.vpn.app.core.ads.unit.AdInstance;
import lib.vpn.app.core.connection.CountryRepository;
import lib.vpn.app.core.connection.VpnManager;
import lib.vpn.app.core.data.VersionInfo;
import lib.vpn.app.core.model.CountryInfo;
import lib.vpn.app.core.result.ActivityResultHandler;
import lib.vpn.app.core.ui.BaseActivity;
import lib.vpn.app.core.ui.dialog.BaseDialog;
import lib.vpn.app.core.ui.dialog.VersionDialog;
import lib.vpn.app.core.ui.home.AdDialogCallback;
import lib.vpn.app.core.ui.home.CertDownloadListener;
import lib.vpn.app.core.ui.home.ConnectPresenter;
import lib.vpn.app.core.ui.home.DelayedConnectRunnable;
import lib.vpn.app.core.ui.home.DrawerNavigationClickListener;
import lib.vpn.app.core.ui.home.HeaderClickListener;
import lib.vpn.app.core.ui.home.LayoutChangeListener;
import lib.vpn.app.core.ui.home.LocationDialogListener;
import lib.vpn.app.core.ui.home.MainPresenter;
import lib.vpn.app.core.ui.home.MainPresenterFactory;
import lib.vpn.app.core.ui.home.MainView;
import lib.vpn.app.core.ui.home.ProfileClickListener;
import lib.vpn.app.core.ui.home.RecyclerLayoutRunnable;
import lib.vpn.app.core.ui.home.VersionDialogListener;
import lib.vpn.app.core.ui.mvp.Presenter;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import evlevo.dialog.PromoDialog;

public class MainActivity extends BaseActivity implements MainView, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Equals the state code that onVpnStateChanged handles by only resetting the connect button.
     */
    public static final int DEFAULT_STATE = 0;
    /**
     * Keeps the update dialog from onResume so that a later resume can dismiss it before it builds
     * a new one.
     */
    public VersionDialog versionDialog;
    @BindView(R.id.gg)
    public DrawerLayout drawer;
    @BindView(R.id.ky)
    public NavigationView navView;
    /**
     * Both fragments are looked up in initView and stay null until then, so every use checks for
     * null.
     */
    public ConnectFragment connectFragment;
    public NetworkSpeedFragment networkSpeedFragment;
    public VpnManager vpnManager;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Added to the toolbar in onResume and removed in onPause, so it is attached only while the
     * activity is in the foreground.
     */
    public LayoutChangeListener layoutListener = new LayoutChangeListener(this);
    public Handler handler;
    /**
     * Set to true only when the probe inflation in initView succeeds. It controls whether the jf
     * menu item is visible and whether selecting it opens LocationActivity.
     */
    public boolean layoutInflated;
    /**
     * Holds the RxBus subscription made in initView and is disposed in onDestroy.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returns a new MainPresenterFactory bound to this activity. Other methods cast the inherited
     * presenter field to MainPresenter.
     */
    @Override
    public Presenter createPresenter() {
        return new MainPresenterFactory(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onSpeedChanged(String str, String str2) {
        // Any speed update that arrives before initView has found the fragment is dropped.
        if (this.networkSpeedFragment != null) {
            this.networkSpeedFragment.updateSpeed(str, str2);
        }
    }

    @Override
    public void initView() {
        // The no-argument Handler uses the looper of the calling thread. It posts the delayed
        // runnable for state code 20.
        this.handler = new Handler();
        toolbar.setNavigationOnClickListener(new DrawerNavigationClickListener(this));
        // The two string resources are the accessibility descriptions that ActionBarDrawerToggle
        // uses for opening and closing the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, this.drawer, R.string.j4, R.string.bo);
        this.drawerToggle = toggle;
        DrawerLayout drawer = this.drawer;
        // The toggle receives the drawer's slide, open and close events.
        drawer.addDrawerListener(toggle);
        // The VpnManager singleton is cached here because onActivityResult reads its resultHandler
        // and onDestroy releases it.
        vpnManager = VpnManager.instance;
        this.navView.setNavigationItemSelectedListener(this);
        View findViewById = findViewById(R.id.dy);
        if (findViewById != null) {
            findViewById.setOnClickListener(new ProfileClickListener(this));
        }
        // A null tint list keeps each menu icon in its own colours instead of the view's tint.
        this.navView.setItemIconTintList(null);
        View headerView = this.navView.getHeaderView(0);
        if (headerView != null) {
            headerView.setOnClickListener(new HeaderClickListener(this));
        }
        // Looks up the RecyclerView inside the NavigationView that shows the menu. The runnable is
        // posted so that it runs after the view's next layout pass.
        RecyclerView recyclerView = this.navView.findViewById(R.id.design_navigation_view);
        if (recyclerView != null) {
            recyclerView.post(new RecyclerLayoutRunnable(recyclerView));
        }
        // Turn off the drawer indicator so the custom navigation icon is shown
        this.drawerToggle.setDrawerIndicatorEnabled(false);
        Drawable drawable = getResources().getDrawable(R.drawable.jj);
        if (drawable != null) {
            DrawableCompat.setTint(drawable, Color.WHITE);
            toolbar.setNavigationIcon(drawable);
        }
        // Every "download_cert_end" event on the bus goes to a CertDownloadListener for this
        // activity.
        this.disposables.add(RxBus.instance.subscribe("download_cert_end", new CertDownloadListener(this)));
        this.connectFragment = (ConnectFragment) getSupportFragmentManager().findFragmentById(R.id.ex);
        this.networkSpeedFragment = (NetworkSpeedFragment) getSupportFragmentManager().findFragmentById(R.id.hr);
        // The state starts at 0 and becomes 1 only if the presenter reports a connection. When the
        // "app.start.con.vpn" preference is true, connect() is called but state 0 is still passed
        // on.
        int i = 0;
        if (((MainPresenter) presenter).isVpnConnected()) {
            i = 1;
        } else if (AppUtils.getBoolean("app.start.con.vpn", Boolean.valueOf(false)).booleanValue()) {
            this.connectFragment.connect();
        }
        onVpnStateChanged(i);
        PlaceHolderService.start(getApplicationContext());
        try {
            // Inflates the layout only as a probe and discards the result. Any Throwable, errors
            // included, marks the feature unavailable.
            getLayoutInflater().inflate(R.layout.a6, null);
            this.layoutInflated = true;
        } catch (Throwable th) {
            this.layoutInflated = false;
        }
    }

    @Override
    public MvpPresenter createMvpPresenter() {
        return new MainPresenterFactory(this);
    }

    @Override
    public void onVpnStateChanged(int i) {
        // Code 20 posts DelayedConnectRunnable to run after 20 s (20000 ms) and returns, so it
        // neither updates the button nor posts to the bus.
        if (i == 20) {
            this.handler.postDelayed(new DelayedConnectRunnable(this), TimeUnit.SECONDS.toMillis(20));
            return;
        }
        ConnectFragment connectFragment2 = this.connectFragment;
        if (connectFragment2 != null) {
            ConnectPresenter connectPresenter = connectFragment2.delegate;
            if (connectPresenter != null) {
                // The cast requires the fragment's delegate to be a
                // PurchaseConnectFragmentDelegate; any other ConnectPresenter throws
                // ClassCastException here.
                PurchaseConnectFragmentDelegate purchaseConnectFragmentDelegate = (PurchaseConnectFragmentDelegate) connectPresenter;
                // Code 1 selects the icon and the button after a reset, code 0 only resets, and
                // codes 2 and 3 both show the connecting look with different labels. Code 3 also
                // swaps to the reverse progress bar and copies the button's selection onto the
                // label.
                if (i == 1) {
                    PurchaseConnectButton purchaseConnectButton = purchaseConnectFragmentDelegate.connectButton;
                    purchaseConnectButton.resetState();
                    purchaseConnectButton.ivConnect.setSelected(true);
                    purchaseConnectButton.connectBtn.setSelected(true);
                } else if (i == 0) {
                    purchaseConnectFragmentDelegate.connectButton.resetState();
                } else if (i == 2) {
                    PurchaseConnectButton purchaseConnectButton2 = purchaseConnectFragmentDelegate.connectButton;
                    purchaseConnectButton2.showConnecting();
                    purchaseConnectButton2.tvConnect.setSelected(false);
                    purchaseConnectButton2.tvConnect.setText(R.string.mz);
                } else if (i == 3) {
                    PurchaseConnectButton purchaseConnectButton3 = purchaseConnectFragmentDelegate.connectButton;
                    purchaseConnectButton3.showConnecting();
                    purchaseConnectButton3.tvConnect.setSelected(purchaseConnectButton3.connectBtn.isSelected());
                    purchaseConnectButton3.progressBar.setVisibility(View.GONE);
                    purchaseConnectButton3.progressBarReverse.setVisibility(View.VISIBLE);
                    purchaseConnectButton3.tvConnect.setVisibility(View.VISIBLE);
                    purchaseConnectButton3.tvConnect.setText(R.string.n2);
                }
            }
        }
        // Every code except 20 is re-posted under "vpn_state", even when the fragment or its
        // delegate is missing.
        RxBus.instance.post("vpn_state", i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ej;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void onNetworkAvailable(boolean z) {
        // Only a false value gives feedback, as a long toast.
        if (!z) {
            Toast.makeText(this, R.string.le, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showSwitchLocationDialog(int i) {
        // A country id with no match in the repository shows no dialog.
        CountryInfo country = CountryRepository.instance.getCountry(i);
        if (country != null) {
            VersionDialog.VersionDialogBuilder versionDialogBuilder = new VersionDialog.VersionDialogBuilder(this);
            versionDialogBuilder.setLayout(R.layout.b_);
            versionDialogBuilder.setText(R.id.r8, R.string.cu);
            versionDialogBuilder.setText(R.id.r7, R.string.cv);
            versionDialogBuilder.setText(R.id.b3, R.string.nv);
            versionDialogBuilder.setText(R.id.bc, R.string.b9);
            // Only the b3 and bc views report clicks, and LocationDialogListener receives the
            // matched country.
            versionDialogBuilder.clickIds = new int[]{R.id.b3, R.id.bc};
            versionDialogBuilder.listener = new LocationDialogListener(this, country);
            VersionDialog dialog = versionDialogBuilder.build();
            dialog.show();
            // Back presses and outside touches cannot close the dialog, so it ends only through
            // one of the two clickable views.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void showExitDialog() {
        SingleRoundDialog singleRoundDialog = new SingleRoundDialog(this, R.string.ds);
        singleRoundDialog.show();
        // Confirming dismisses the dialog and then finishes the activity, while cancelling only
        // dismisses it.
        singleRoundDialog.callback = new BaseDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                singleRoundDialog.dismiss();
                MainActivity.this.finish();
            }

            @Override
            public void onCancel() {
                singleRoundDialog.dismiss();
            }
        };
        singleRoundDialog.show();

    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // The connect fragment sees every result first, whatever the request code.
        if (this.connectFragment != null) {
            this.connectFragment.onActivityResult(i, i2, intent);
        }
        if (i == 256) {
            // The country id comes from COUNTRY_FLAG_EXTRA and defaults to 0 when the extra is
            // absent.
            if (i2 == RESULT_OK && intent != null) {
                CountryInfo country = CountryRepository.instance.getCountry(intent.getIntExtra("COUNTRY_FLAG_EXTRA", 0));
                CountryInfo currentCountry = CountryRepository.instance.getSelectedCountry();
                // Picking the country that is already selected while connected changes nothing and
                // returns.
                if (currentCountry != null && country != null && currentCountry.id == country.id && VpnManager.instance.isConnected()) {
                    return;
                }
                if (VpnManager.instance.isConnected()) {
                    AdManager adManager = AdManager.Holder.instance;
                    AdInstance adInstance = adManager.getAd("AD_EXTRA");
                    // When connected with an AD_EXTRA ad loaded, a dialog and the ad are shown and
                    // the method returns, so AdDialogCallback takes over the pending country
                    // switch.
                    if (adInstance != null && adInstance.isLoaded()) {
                        SingleRoundDialog singleRoundDialog = new SingleRoundDialog(this, R.string.k4);
                        singleRoundDialog.show();
                        singleRoundDialog.callback = new AdDialogCallback(this, country, singleRoundDialog);
                        singleRoundDialog.show();
                        adInstance.listener = new AdListener(this);
                        adInstance.show(this, null);
                        return;
                    }
                    // With no loaded ad, loading starts for a later time and the switch below runs
                    // at once. When disconnected, the switch runs with no ad.
                    adManager.loadAds();
                }
                ((MainPresenter) presenter).switchCountry(country);
            }
        }
        // Request 257 follows the same ad path but passes a null country to the callback.
        if (i == 257 && i2 == RESULT_OK && VpnManager.instance.isConnected()) {
            AdManager adManager2 = AdManager.Holder.instance;
            AdInstance adInstance2 = adManager2.getAd("AD_EXTRA");
            if (adInstance2 != null && adInstance2.isLoaded()) {
                SingleRoundDialog singleRoundDialog2 = new SingleRoundDialog(this, R.string.k4);
                singleRoundDialog2.show();
                singleRoundDialog2.callback = new AdDialogCallback(this, null, singleRoundDialog2);
                singleRoundDialog2.show();
                adInstance2.listener = new AdListener(this);
                adInstance2.show(this, null);
                return;
            }
            adManager2.loadAds();
        }
        // Every code other than 272 ends in the VpnManager's result handler. For example, request
        // 256 reaches it right after switchCountry unless an ad path returned early.
        if (i == 272) {
            finish();
        } else {
            ActivityResultHandler activityResultHandler = this.vpnManager.resultHandler;
            if (activityResultHandler != null) {
                activityResultHandler.onActivityResult(i, i2, intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The promo dialog is requested before the base class's own onCreate runs.
        PromoDialog.show(this);
        super.onCreate(bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.f, menu);
        try {
            // The location item jf stays hidden unless the probe inflation succeeded. Any
            // Throwable is ignored so that the menu is still created.
            if (this.layoutInflated) {
                MenuItem findItem = menu.findItem(R.id.jf);
                if (findItem != null) {
                    findItem.setVisible(true);
                }
            }
        } catch (Throwable th) {
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The VPN manager is released and the subscriptions are disposed before the base class is
        // destroyed.
        VpnManager vpnManager2 = this.vpnManager;
        if (vpnManager2 != null) {
            vpnManager2.release();
        }
        CompositeDisposable compositeDisposable = this.disposables;
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {

        // On key down, Back first closes an open drawer and only
        // finishes the activity when the drawer is already closed. Key code 3, KEYCODE_HOME, also
        // finishes. Both are consumed.
        if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (this.drawer.isDrawerOpen(Gravity.START)) {
                this.drawer.closeDrawer(Gravity.START);
            } else {
                finish();
            }
            return true;
        } else if (i != KeyEvent.KEYCODE_HOME) {
            return super.onKeyDown(i, keyEvent);
        } else {
            finish();
            return true;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Drawer items go through the same handler as toolbar menu items.
        return onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Item jf closes the drawer, then opens LocationActivity with request code 0, or shows a
        // short toast when the probe failed. Item q1 opens SubActivity tagged "toolbar". Every
        // item, including unknown ones, is reported as handled.
        if (itemId != R.id.jf) {
            if (itemId == R.id.q1) {
                SubActivity.start(this, "toolbar");
            }
        } else {
            this.drawer.closeDrawer(Gravity.START);
            if (this.layoutInflated) {
                AppUtils.startForResult(this, LocationActivity.class, 0);
            } else {
                Toast.makeText(this, R.string.dz, Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This removal pairs with the add in onResume so that the listener never stays attached to
        // a paused toolbar.
        toolbar.removeOnLayoutChangeListener(layoutListener);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        ActionBarDrawerToggle toggle = this.drawerToggle;
        if (toggle != null) {
            // Syncs the toggle after any restored drawer state has been applied so that the toggle
            // matches the drawer.
            toggle.syncState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // The presenter counts as visible from onResume until onStop sets the flag to false.
            presenter.visible = true;
        }
        OpenAdProvider openAdProvider = OpenAdProvider.Holder.instance;
        // The flag is cleared before loading, so each request gives a single load.
        if (OpenAdProvider.pendingShow) {
            OpenAdProvider.pendingShow = false;
            openAdProvider.loader.load(openAdProvider.adRequest);
        }
        ViewGroup viewGroup = toolbar;
        if (viewGroup != null) {
            viewGroup.addOnLayoutChangeListener(layoutListener);
        }
        // While the VPN manager has pending work, handlePending runs and both the view refresh and
        // the update check are skipped.
        if (VpnManager.instance.pending) {
            handlePending();
        } else {
            refreshViews();
            // Dismisses the dialog from an earlier resume so that only one update dialog is
            // showing.
            if (this.versionDialog != null && this.versionDialog.isShowing()) {
                this.versionDialog.dismiss();
            }
            String versionJson = AppUtils.getPreference(AppUtils.context, "version_description", "");
            // A missing or empty preference means there is no version info and no dialog.
            VersionInfo versionInfo = !TextUtils.isEmpty(versionJson) ? JsonUtils.fromJson(versionJson, VersionInfo.class) : null;
            // For example, a stored ver of 120 against an installed code of 118 leads on; a ver
            // equal to or below the installed code shows nothing. Type 1 marks a forced update.
            if (versionInfo != null && versionInfo.ver > AppUtils.getVersionCode()) {
                boolean z = versionInfo.type == 1;
                // Optional updates are offered at most once per reminder period
                if (!z && System.currentTimeMillis() <= AppUtils.getPreference(AppUtils.context, "popup_new_version_time", 0L).longValue()) {
                    return;
                }
                String text = versionInfo.message;
                Object message = text;
                try {
                    // Tries to parse the message as HTML, using compact mode on API 24 and above.
                    // If parsing throws, the raw text is kept.
                    message = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(text);
                } catch (Throwable unused) {
                }
                VersionDialog.VersionDialogBuilder versionDialogBuilder = new VersionDialog.VersionDialogBuilder(this);
                versionDialogBuilder.setLayout(R.layout.cl);
                versionDialogBuilder.texts.put(R.id.r8, versionInfo.title);
                ((Map) versionDialogBuilder.texts).put(R.id.r7, message);
                versionDialogBuilder.listener = new VersionDialogListener(this, versionInfo);
                // A forced update offers only the bc view and cannot be cancelled. An optional one
                // offers b3 and bc and can be dismissed by back or an outside touch.
                if (z) {
                    versionDialogBuilder.clickIds = new int[]{R.id.bc};
                } else {
                    versionDialogBuilder.clickIds = new int[]{R.id.b3, R.id.bc};
                }
                VersionDialog dialog = versionDialogBuilder.build();
                this.versionDialog = dialog;
                dialog.setCancelable(!z);
                this.versionDialog.setCanceledOnTouchOutside(!z);
                this.versionDialog.show();
                if (!z) {
                    // Remind again one day later
                    AppUtils.putPreference(AppUtils.context, "app_vpn2", "popup_new_version_time", System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
                }
            }
        }
    }

    @Override
    public void onStart() {
        // When the application has no loaded data, the splash screen is started before
        // super.onStart, and this activity stays in place.
        if (((VPNApplication) getApplicationContext()).loadedData.isEmpty()) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (presenter != null) {
            // Clearing the flag here pairs with setting it in onResume.
            presenter.visible = false;
        }
        super.onStop();
    }
}
