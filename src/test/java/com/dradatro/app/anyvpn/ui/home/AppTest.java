/*
 * Robolectric tests that drive the home screen end to end. A local HTTP server serves
 * certificates, the real worker thread brings the tunnel up, and VPN states are collected from the
 * vpn_state bus event. Each test starts MainActivity through controllers, drives it through views,
 * menus, dialogs and results, and waits for states by polling while running the main looper. setUp
 * resets permission, countries and the run counter; tearDown disconnects and destroys every
 * started activity, so the singletons carry no state into the next test.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.view.*;
import android.widget.*;

import com.app.green.vpn.R;
import com.dradatro.app.anyvpn.VPNApplication;
import com.dradatro.app.anyvpn.ads.provider.OpenAdProvider;
import com.dradatro.app.anyvpn.core.PlaceHolderService;
import com.dradatro.app.anyvpn.ui.SplashActivity;
import com.dradatro.app.anyvpn.ui.location.LocationActivity;
import com.dradatro.app.anyvpn.ui.sub.SubActivity;
import com.dradatro.app.anyvpn.ui.views.PurchaseConnectButton;
import com.sun.net.httpserver.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.valratra.android.logic.imc.ImcState;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import app.vpn.tasks.FetchCallable;
import com.google.gson.Gson;
import io.reactivex.functions.Consumer;
import lib.toolkit.android.bus.RxBus;
import lib.vpn.app.core.ads.manager.AdManager;
import lib.vpn.app.core.ads.unit.AdInstance;
import lib.vpn.app.core.connection.*;
import lib.vpn.app.core.model.CountryInfo;
import lib.vpn.app.core.ui.dialog.VersionDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Shared by all tests and bound to an ephemeral port, because port 0 lets the system choose
     * one.
     */
    static HttpServer server;
    /**
     * Copy-on-write because the server thread appends while the test thread reads.
     */
    static final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Incremented per test and appended as a query string, so each test's certUrl differs and
     * Ikev2VPNImpl's URL-keyed cache cannot skip the download.
     */
    static int run;
    final List<Object> states = new ArrayList<>();
    final List<ActivityController<MainActivity>> controllers = new ArrayList<>();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same file name and private mode as AppUtils' preferences, so tests can preset values the app
     * reads.
     */
    final SharedPreferences prefs = app.getSharedPreferences("app_vpn2", 0);
    MainActivity act;

    @BeforeClass
    public static void serve() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                // Records the method, the Authorization header (null when absent) and the body; a
                // plain fetch gives "GET null ".
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Authorization") + " " + new String(exchange.getRequestBody().readAllBytes()));
                // /empty answers 200 with no body and /missing answers 404; every other path
                // returns the four bytes CERT.
                byte[] cert = path.equals("/empty") ? new byte[0] : "CERT".getBytes();
                // A length of -1 tells HttpServer there is no body, whereas 0 would mean chunked
                // encoding.
                exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, cert.length > 0 ? cert.length : -1);
                exchange.getResponseBody().write(cert);
                exchange.close();
            }
        });
        server.start();
    }

    static String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path + "?" + run;
    }

    static List<CountryInfo> countries(String path) {
        String country = ",certUrl:'" + url(path) + "'}";
        // Gson's lenient reader accepts the single quotes and unquoted keys. Both countries share
        // one URL, so ids 1 and 2 use the same cached certificate.
        return Arrays.asList(new Gson().fromJson("[{id:1" + country + ",{id:2" + country + "]", CountryInfo[].class));
    }

    @Before
    public void setUp() {
        run++;
        requests.clear();
        // A null prepare result means permission is already granted, so connects skip the consent
        // screen.
        ShadowVpnService.setPrepareResult(null);
        CountryRepository.instance.countries = countries("/cert");
        // A fresh subscription for each test instance, feeding only this instance's states list.
        RxBus.instance.subscribe("vpn_state", new Consumer<Object>() {
            @Override
            public void accept(Object state) {
                states.add(state);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Leaves the singleton disconnected for the next test, waiting for states 3 and 0.
        if (VpnManager.instance.isConnected()) {
            VpnManager.instance.disconnect();
            states.clear();
            await(states, 2);
        }
        // Clears a deferred connect that a permission test may leave set.
        VpnManager.instance.pending = false;
        for (ActivityController<MainActivity> controller : controllers) {
            controller.destroy();
        }
    }

    MainActivity start() {
        // setup() runs the activity through create, start, resume and visible.
        controllers.add(Robolectric.buildActivity(MainActivity.class).setup());
        act = controllers.get(controllers.size() - 1).get();
        // Runs main-thread posts that are already due, such as states forwarded by VpnManager.
        idle();
        return act;
    }

    void resume() {
        // Pausing and then resuming replays onResume, so a test can check what the activity does
        // there.
        controllers.get(controllers.size() - 1).pause().resume();
        idle();
    }

    static void idle() {
        // Runs only tasks that are already due; delayed posts still need idleFor.
        shadowOf(getMainLooper()).idle();
    }

    static void await(List<?> list, int size) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, running the main looper each time
        // because states arrive through main-thread posts. On timeout it returns quietly and
        // leaves the failure to the assertion that follows.
        for (int i = 0; i < 500 && list.size() < size; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    void expect(Object... expected) throws InterruptedException {
        await(states, expected.length);
        // Order counts, so a server switch while connected must read exactly 3, 0, 2, 1.
        assertEquals(Arrays.asList(expected), states);
        states.clear();
    }

    void connect() throws InterruptedException {
        states.clear();
        button().performClick();
        // 2 for connecting, then 1 for connected.
        expect(2, 1);
    }

    PurchaseConnectButton button() {
        return ((PurchaseConnectFragmentDelegate) act.connectFragment.delegate).connectButton;
    }

    String started() {
        Intent intent = shadowOf(act).getNextStartedActivity();
        // The from extra is null for activities started without it, which gives for example "...
        // SplashActivity null".
        return intent.getComponent().getClassName() + " " + intent.getStringExtra("from");
    }

    int startedForResult(Class<?> cls) {
        ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        return started.requestCode;
    }

    Dialog dialog() {
        // The most recently shown dialog of any kind, which can come from an earlier activity in
        // the same test.
        return ShadowDialog.getLatestDialog();
    }

    void click(int id) {
        dialog().findViewById(id).performClick();
    }

    Intent pick(int id) {
        return new Intent().putExtra("COUNTRY_FLAG_EXTRA", id);
    }

    /**
     * A fresh launch must report state 0, start PlaceHolderService and SplashActivity, show a
     * navigation icon and the jf menu item, and hide the connect label.
     */
    @Test
    public void startsHomeScreen() throws Exception {
        start();
        assertNotNull(act.toolbar.getNavigationIcon());
        assertEquals(View.GONE, button().tvConnect.getVisibility());
        expect(0);
        assertEquals(PlaceHolderService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(act.toolbar.getMenu().findItem(R.id.jf).isVisible());
        assertEquals(SplashActivity.class.getName(), started().split(" ")[0]);
    }

    @Test
    public void menuOpensLocationsAndSubscription() {
        start().toolbar.getMenu().performIdentifierAction(R.id.q1, 0);
        assertEquals(SubActivity.class.getName() + " toolbar", started());
        act.toolbar.getMenu().performIdentifierAction(R.id.jf, 0);
        // The toolbar path uses request code 0, unlike the 256 used by the drawer's dy view.
        assertEquals(0, startedForResult(LocationActivity.class));
        // With layoutInflated false, the same item must show the dz toast instead of opening the
        // list.
        act.layoutInflated = false;
        act.toolbar.getMenu().performIdentifierAction(R.id.jf, 0);
        assertEquals(act.getString(R.string.dz), ShadowToast.getTextOfLatestToast());
    }

    // Nothing draws under Robolectric: the drawer's slide is run to its end by hand.
    boolean drawerOpen() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        act.drawer.computeScroll();
        idle();
        return act.drawer.isDrawerOpen(Gravity.START);
    }

    boolean key(int code) {
        return act.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    @Test
    public void drawerAndKeys() {
        // The first toolbar child is clicked as the navigation button, which must open the drawer.
        start().toolbar.getChildAt(0).performClick();
        assertTrue(drawerOpen());
        // Back with the drawer open must only close it and keep the activity.
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(drawerOpen() || act.isFinishing());
        act.navView.getMenu().performIdentifierAction(R.id.q1, 0);
        assertEquals(SubActivity.class.getName() + " toolbar", started());
        act.navView.getHeaderView(0).performClick();
        assertEquals(SubActivity.class.getName() + " header", started());
        act.findViewById(R.id.dy).performClick();
        assertEquals(256, startedForResult(LocationActivity.class));
        // Back with the drawer closed must finish the activity, and so must Home on a fresh start.
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(act.isFinishing());
        start();
        key(KeyEvent.KEYCODE_HOME);
        assertTrue(act.isFinishing());
    }

    @Test
    public void splashLoadsServersAndLocationReturnsPick() {
        assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
        // The bundled asset is expected to hold three servers, the first named Germany, which
        // becomes the default selection because no id is stored.
        assertEquals(3, ((VPNApplication) app).loadedData.size());
        assertEquals("Germany", CountryRepository.instance.getSelectedCountry().name);
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // Position 1 must return the second asset entry's id, 2.
        shadowOf((ListView) location.findViewById(R.id.list)).performItemClick(1);
        assertEquals(2, shadowOf(location).getResultIntent().getIntExtra("COUNTRY_FLAG_EXTRA", 0));
        assertTrue(location.isFinishing());
    }

    @Test
    public void presenterVisibleWhileResumedAndReleasedOnDestroy() {
        start();
        // visible must follow resume and stop, and destroy must clear VpnManager's listener and
        // dispose the activity's subscriptions.
        assertTrue(act.presenter.visible);
        controllers.get(0).pause().stop();
        assertFalse(act.presenter.visible);
        controllers.remove(0).destroy();
        assertNull(VpnManager.instance.listener);
        assertTrue(act.disposables.isDisposed());
    }

    @Test
    public void updatePrompt() {
        // An empty, a malformed and a version-1 description must all show no update dialog.
        for (String description : new String[]{"", "{", "{'ver':1,'type':1}"}) {
            prefs.edit().putString("version_description", description).commit();
            assertNull(start().versionDialog);
        }
        // Version 2 with type 1 must be forced: the markup is reduced to M, b3 is hidden, the
        // dialog cannot be cancelled, and no next-popup time is stored.
        prefs.edit().putString("version_description", "{'ver':2,'type':1,'message':'<b>M</b>'}").commit();
        Dialog forced = start().versionDialog;
        assertEquals("M", ((TextView) forced.findViewById(R.id.r7)).getText().toString());
        assertEquals(View.GONE, forced.findViewById(R.id.b3).getVisibility());
        assertFalse(shadowOf(forced).isCancelable() || prefs.contains("popup_new_version_time"));
        // On resume, a forced prompt must show again as a new dialog, and bc must dismiss it and
        // open the market page.
        resume();
        assertTrue(forced != act.versionDialog && act.versionDialog.isShowing());
        act.versionDialog.findViewById(R.id.bc).performClick();
        assertFalse(act.versionDialog.isShowing());
        assertEquals("market://details?id=com.app.green.vpn", shadowOf(act).getNextStartedActivity().getDataString());
        // Without type 1 the prompt is optional: b3 shows, and the next popup is put off by more
        // than about a day, 86,000,000 ms.
        prefs.edit().putString("version_description", "{'ver':2}").commit();
        Dialog optional = start().versionDialog;
        assertEquals(View.VISIBLE, optional.findViewById(R.id.b3).getVisibility());
        assertTrue(prefs.getLong("popup_new_version_time", 0) > System.currentTimeMillis() + 86000000L);
        // Within that window, resume must neither replace the dialog nor show it again.
        resume();
        assertFalse(optional != act.versionDialog || optional.isShowing());
    }

    @Test
    public void switchLocationDialog() throws Exception {
        // Id 9 matches no country, so no switch prompt built on VersionDialog may appear.
        start().showSwitchLocationDialog(9);
        assertFalse(dialog() instanceof VersionDialog);
        act.showSwitchLocationDialog(2);
        assertFalse(shadowOf(dialog()).isCancelable());
        // The leading 0 is the launch report still in the list; confirming then connects to
        // country 2.
        click(R.id.bc);
        expect(0, 2, 1);
        assertEquals(2, CountryRepository.instance.getSelectedCountry().id);
    }

    @Test
    public void exitDialog() {
        start().showExitDialog();
        // b3 must dismiss and keep the activity; bc must finish it.
        click(R.id.b3);
        assertFalse(dialog().isShowing() || act.isFinishing());
        act.showExitDialog();
        click(R.id.bc);
        assertTrue(act.isFinishing());
    }

    @Test
    public void activityResults() throws Exception {
        start();
        // Picking the already selected country 1 while connected must emit no states.
        connect();
        act.onActivityResult(256, -1, pick(1));
        AdInstance ad = AdManager.Holder.instance.getAd("AD_EXTRA");
        // With the extra ad marked unloaded, picking 2 must switch directly and start an ad load.
        ad.loaded = false;
        act.onActivityResult(256, -1, pick(2));
        assertTrue(ad.isLoaded());
        expect(3, 0, 2, 1);
        assertEquals(2, CountryRepository.instance.getSelectedCountry().id);
        // With the ad now loaded, picking 1 must attach an ad listener and wait for a bc confirm
        // before switching.
        act.onActivityResult(256, -1, pick(1));
        assertNotNull(ad.listener);
        click(R.id.bc);
        expect(3, 0, 2, 1);
        assertEquals(1, CountryRepository.instance.getSelectedCountry().id);
        // Request code 257 must also lead to a confirm that reconnects to the selected country.
        act.onActivityResult(257, -1, null);
        click(R.id.bc);
        expect(3, 0, 2, 1);
        // Request code 272 with a cancelled result must finish the activity.
        act.onActivityResult(272, 0, null);
        assertTrue(act.isFinishing());
    }

    @Test
    public void pendingOpenAdLoadsOnce() {
        // A pending open ad must cause exactly one load across launch and resume, and the flag
        // must be cleared.
        OpenAdProvider.pendingShow = true;
        int loads = OpenAdProvider.Holder.instance.loader.loads;
        start();
        resume();
        assertEquals(loads + 1, OpenAdProvider.Holder.instance.loader.loads);
        assertFalse(OpenAdProvider.pendingShow);
    }

    @Test
    public void connectShowsStateAndSpeed() throws Exception {
        // Speed is measured from a zero baseline, so 1000 bytes in one tick must read Up: 1.00
        // kB/s.
        ShadowTrafficStats.setTotalTxBytes(0);
        start();
        connect();
        assertTrue(button().ivConnect.isSelected() && button().connectBtn.isSelected());
        ShadowTrafficStats.setTotalTxBytes(1000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Up: 1.00 kB/s", ((TextView) act.findViewById(R.id.tv_up)).getText().toString());
        button().performClick();
        expect(3, 0);
        assertFalse(button().connectBtn.isSelected());
        // States 2 and 3 are injected directly to check the label text and which progress bar
        // shows.
        act.onVpnStateChanged(2);
        assertEquals(act.getString(R.string.mz), button().tvConnect.getText().toString());
        assertEquals(View.VISIBLE, button().progressBar.getVisibility());
        act.onVpnStateChanged(3);
        assertEquals(act.getString(R.string.n2), button().tvConnect.getText().toString());
        assertEquals(View.VISIBLE, button().progressBarReverse.getVisibility());
        assertEquals(View.GONE, button().progressBar.getVisibility());
    }

    @Test
    public void connectsAtLaunchWhenSet() throws Exception {
        // With app.start.con.vpn set, launch must connect without a click.
        prefs.edit().putBoolean("app.start.con.vpn", true).commit();
        start();
        expect(0, 2, 1);
    }

    void retry() throws InterruptedException {
        // The sleep lets the worker report failure, and then 20 seconds of main-looper time
        // release the delayed retry.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
    }

    @Test
    public void failureRetriesAfter20Seconds() throws Exception {
        // An empty certificate fails bring-up, and the failure itself is not in the list: expected
        // are the launch 0, connecting 2, and another 2 from the retry.
        CountryRepository.instance.countries = countries("/empty");
        start().findViewById(R.id.connect_button).performClick();
        await(states, 2);
        retry();
        expect(0, 2, 2);
        assertEquals(View.VISIBLE, button().progressBar.getVisibility());
        // A new URL defeats the cache, and the 404 fails before any state is emitted; each retry
        // must still make one request while states stay empty.
        CountryRepository.instance.countries = countries("/missing");
        requests.clear();
        retry();
        await(requests, 1);
        retry();
        await(requests, 2);
        assertTrue(states.isEmpty());
    }

    @Test
    public void networkLossShowsToast() {
        start();
        // Availability must not show a toast; only a loss must show le.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(act.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
            callback.onAvailable(null);
            assertNull(ShadowToast.getLatestToast());
            callback.onLost(null);
        }
        assertEquals(act.getString(R.string.le), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionScreenThenPendingConnect() throws Exception {
        // A non-null prepare result makes the click launch the consent intent instead of
        // connecting.
        ShadowVpnService.setPrepareResult(new Intent("prepare"));
        start().findViewById(R.id.connect_button).performClick();
        assertEquals("prepare", shadowOf(act).getNextStartedActivityForResult().intent.getAction());
        ShadowVpnService.setPrepareResult(null);
        // Declined (0): resume must not connect, and pending must end false.
        act.onActivityResult(1, 0, null);
        resume();
        assertFalse(VpnManager.instance.pending);
        ShadowVpnService.setPrepareResult(new Intent("prepare"));
        act.findViewById(R.id.connect_button).performClick();
        ShadowVpnService.setPrepareResult(null);
        // Accepted (-1): resume must run the deferred connect.
        act.onActivityResult(1, -1, null);
        resume();
        expect(0, 2, 1);
    }

    @Test
    public void fetchCallable() throws Exception {
        // A GET without token or body; then a bearer token plus a body turns the request into a
        // POST.
        assertEquals("CERT", new String((byte[]) new FetchCallable(url("/cert"), null, null).call()));
        new FetchCallable(url("/cert"), "t", "p".getBytes()).call();
        assertEquals(Arrays.asList("GET null ", "POST Bearer t p"), requests);
        try {
            // The 404 from /missing must surface as an IOException.
            new FetchCallable(url("/missing"), null, null).call();
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void imcStateValues() {
        // Every value must round-trip through its int value, while 4 and -1 must map to no state.
        for (ImcState state : ImcState.values()) {
            assertSame(state, ImcState.fromValue(state.getValue()));
        }
        assertNull(ImcState.fromValue(4));
        assertNull(ImcState.fromValue(-1));
    }

    ViewGroup promoButtons() {
        // Walks into the dialog's custom frame and takes child 2 of its first view as the button
        // row.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(2);
    }

    @Test
    public void promoDialogOnFirstLaunchOnly() {
        start();
        Dialog promo = dialog();
        // The promo content must have three children.
        assertEquals(3, ((ViewGroup) promoButtons().getParent()).getChildCount());
        // Button 2 must dismiss the promo and start a view intent.
        promoButtons().getChildAt(2).performClick();
        assertFalse(promo.isShowing());
        assertEquals(Intent.ACTION_VIEW, shadowOf(act).getNextStartedActivity().getAction());
        start();
        // A second launch must show no new dialog.
        assertSame(promo, dialog());
        // Clearing that preferences file must bring the promo back on the next launch, where
        // button 1 dismisses it.
        app.getSharedPreferences("", 0).edit().clear().commit();
        start();
        promoButtons().getChildAt(1).performClick();
        assertFalse(dialog().isShowing());
    }
}
