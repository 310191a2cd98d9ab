package android.net.http;

import org.apache.http.client.HttpClient;

/**
 * Test class path only: the type of Android's legacy Apache HTTP library, which devices provide
 * (the manifest's uses-library org.apache.http.legacy) and Robolectric's android-all lacks. Volley
 * names it in a branch for Android before 2.3 that never runs here.
 */
public abstract class AndroidHttpClient implements HttpClient {
    public static AndroidHttpClient newInstance(String userAgent) {
        throw new UnsupportedOperationException("Android before 2.3");
    }
}
