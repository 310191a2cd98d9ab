/*
 * Replacement for the TV operator's proxy SDK, which no registry serves: opens an HTTP connection
 * through the given HTTP proxy, with java.net.
 */
package com.example.proxysdk;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class ProxySdk {
    private static final ProxySdk instance = new ProxySdk();

    public static ProxySdk getInstance() {
        return instance;
    }

    public HttpURLConnection getProxyHttpUrlConnection(URL url, String proxyIP, int proxyPort) throws IOException {
        return (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyIP, proxyPort)));
    }
}
