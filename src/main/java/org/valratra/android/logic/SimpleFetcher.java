/*
 * Minimal blocking HTTP client. It sends an optional bearer token and an optional body, rejects
 * any non-2xx status with an IOException, and returns the whole response body as bytes.
 */
package org.valratra.android.logic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SimpleFetcher {
    public static byte[] fetch(String url, String token, byte[] payload) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (payload != null) {
            // Enabling output with a body makes HttpURLConnection send POST instead of its default
            // GET.
            connection.setDoOutput(true);
            connection.getOutputStream().write(payload);
        }
        int code = connection.getResponseCode();
        // Integer division keeps only the status class: 204 / 100 = 2 passes, and 404 / 100 = 4
        // throws.
        if (code / 100 != 2) {
            throw new IOException("HTTP " + code + " from " + url);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            // Reads in 8 KB chunks until read returns -1; an empty body yields a zero-length
            // array.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toByteArray();
    }
}
