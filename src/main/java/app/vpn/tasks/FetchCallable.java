/*
 * Wraps one fetch as a Callable to run later. Its call passes the stored url, token and payload to
 * SimpleFetcher.fetch and returns the result.
 */
package app.vpn.tasks;

import java.util.concurrent.Callable;

import org.valratra.android.logic.SimpleFetcher;

public final class FetchCallable implements Callable {
    public final String url;
    public final String token;
    public final byte[] payload;

    public FetchCallable(final String url, final String token, final byte[] payload) {
        this.url = url;
        this.token = token;
        this.payload = payload;
    }

    @Override
    public final Object call() throws Exception {
        // Any exception thrown by fetch propagates out of call unchanged.
        return SimpleFetcher.fetch(url, token, payload);
    }
}
