/*
 * IKEv2 driver that runs all tunnel work on one worker thread and reports numeric states back to
 * VpnManager. On the first connect for a certUrl, it fetches the certificate, caches it, and posts
 * download_cert_end on RxBus. A subscriber such as CertDownloadListener then connects again, finds
 * the cached certificate, and brings the tunnel up.
 */
package org.valratra.android.logic;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.vpn.tasks.CallableTask;
import app.vpn.tasks.FetchCallable;
import app.vpn.tasks.VpnTaskRunnable;
import lib.toolkit.android.bus.RxBus;
import lib.vpn.app.core.connection.VpnManager;
import lib.vpn.app.core.model.CountryInfo;

public class Ikev2VPNImpl {
    private final VpnManager manager;
    /**
     * Single thread, so connects, disconnects and fetches run strictly in the order they were
     * submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Keyed by certUrl and shared between the caller and the worker. Entries are not removed here,
     * so a failed bring-up reuses the same certificate.
     */
    private final Map<String, byte[]> certs = new ConcurrentHashMap<>();
    /**
     * volatile because connect sets it on the caller's thread and the worker reads it.
     */
    private volatile CountryInfo country;

    public Ikev2VPNImpl(VpnManager manager) {
        this.manager = manager;
    }

    public void connect(CountryInfo country) {
        this.country = country;
        // certUrl must be non-null, since ConcurrentHashMap throws NullPointerException on a null
        // key.
        worker.execute(certs.containsKey(country.certUrl) ? new VpnTaskRunnable(this) : new CallableTask(this, new FetchCallable(country.certUrl, null, null)));
    }

    public void disconnect() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                manager.onStateChanged(3);
                IkeTunnel.down();
                manager.onStateChanged(0);
            }
        });
    }

    public void runTask() {
        manager.onStateChanged(2);
        manager.onStateChanged(IkeTunnel.up(Uri.parse(country.certUrl).getHost(), certs.get(country.certUrl)) ? 1 : 20);
    }

    public void runCallable(Callable task) {
        try {
            // Any exception from the fetch reports state 20 and caches nothing, so the next
            // connect fetches again; an empty body still succeeds and is cached.
            certs.put(country.certUrl, (byte[]) task.call());
            // Posted only after caching, so the reconnect this event triggers finds the
            // certificate.
            RxBus.instance.post("download_cert_end", country);
        } catch (Exception e) {
            manager.onStateChanged(20);
        }
    }
}
