/*
 * Sends asynchronous HTTP GET requests through one shared OkHttpClient that retries on connection
 * failure. get builds a request from the URL and optional headers and enqueues it. The callback
 * therefore runs later on OkHttp's dispatcher thread rather than the caller's.
 */
package im.yixin.tv.yrtc.http;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpRequester {

    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType octetStreamMediaType = MediaType.parse("application/octet-stream; charset=utf-8");

    private static final HttpRequester instance = new HttpRequester();

    /**
     * Shared by every request so connections and threads are pooled.
     */
    private final OkHttpClient client;

    private HttpRequester() {
        client = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                .build();
    }

    public static HttpRequester getInstance() {
        return instance;
    }

    private Request buildRequest(final String url, final Map<String, String> headers) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        addHeaders(builder, headers);

        return builder.build();
    }

    private void addHeaders(Request.Builder builder, Map<String, String> headers) {
        // A null map means no extra headers. addHeader keeps duplicate names rather than replacing
        // them.
        if (headers == null) {
            return;
        }

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
    }

    private OkHttpClient getClient() {
        return client;
    }

    public void get(String url, Map<String, String> headers, final Callback callback) {
        Request request = buildRequest(url, headers);
        getClient().newCall(request).enqueue(callback);
    }

    /**
     * Same as the three-argument get with no headers.
     */
    public void get(String url, final Callback callback) {
        get(url, null, callback);
    }
}
