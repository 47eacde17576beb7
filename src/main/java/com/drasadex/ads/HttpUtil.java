/*
 * Opens and reads HTTP POST connections: openPostConnection sets up a connection whose body the
 * caller then writes, and readResponse fetches the status and the body, so the caller's write
 * falls between the two calls. Both the connect and the read timeouts are ten seconds.
 */
package com.drasadex.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/** The HTTP connection of the ad layer's form POSTs (AdUtils.httpPostForm), with its TLS fallback settings. */
public final class HttpUtil {
    /** The content type of the form body. */
    public static final String formContentType = "application/x-www-form-urlencoded";
    /**
     * The platform's default TLS socket factory, read once when the class loads.
     */
    public static final SSLSocketFactory sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    public static final HostnameVerifier hostnameVerifier = new SystemHostnameVerifier();

    public static HttpURLConnection openPostConnection(String url, String contentType) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        // Connecting and reading each wait up to 10000 ms before throwing.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestProperty("Content-Type", contentType);
        return conn;
    }

    /** The reply's body as text; a reply other than 200 is an error. */
    public static String readResponse(HttpURLConnection conn) throws IOException {
        // getResponseCode sends the request if it has not been sent yet and blocks until the
        // status arrives.
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            // Any status other than 200, including other 2xx codes such as 204, becomes an
            // IOException that carries the code.
            throw new IOException("HTTP " + code);
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies in chunks of 4096 bytes until end of stream; for example, a 10000-byte body
            // takes reads of 4096, 4096 and 1808 bytes.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decodes the body as UTF-8 whatever charset the server declares.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
