package com.pribefen.ybyhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pribefen.ybyhttp.config.HttpConfig;
import com.pribefen.ybyhttp.util.AESUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HttpControl against a server on loopback that speaks the AES-wrapped protocol. */
@RunWith(RobolectricTestRunner.class)
public class HttpControlTest {
    HttpServer server;
    String root;
    final String defaultServer = HttpConfig.serverIP;
    final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    final BlockingQueue<JSONObject> answers = new LinkedBlockingQueue<>();
    final HttpListener listener = new HttpListener() {
        @Override
        public void handleResponse(String url, JSONObject json, String requestJson) {
            answers.add(json);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    String path = exchange.getRequestURI().getPath();
                    String body = read(exchange.getRequestBody());
                    received.add(body);
                    if (path.equals("/broken")) {
                        exchange.sendResponseHeaders(500, -1);
                    } else {
                        String answer = path.equals("/garbled") ? "not hex"
                                : AESUtil.encrypt("{\"status\":1,\"echo\":" + decrypt(body) + "}", HttpConfig.AESKey);
                        byte[] bytes = answer.getBytes("UTF-8");
                        exchange.sendResponseHeaders(200, bytes.length);
                        exchange.getResponseBody().write(bytes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                exchange.close();
            }
        });
        server.start();
        root = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        HttpConfig.serverIP = defaultServer;
    }

    @Test
    public void postsTheEncryptedRequestAndHandsTheDecodedAnswerToTheListener() throws Exception {
        HttpConfig.serverIP = root;
        HttpControl control = new HttpControl() {
            @Override
            public void handleResponse(String url, JSONObject json, String requestJson) {
            }
        };
        control.sendTextPost("/ybysys/rest/userTvController/getUser", "{\"uid\":7}", listener);

        JSONObject answer = answers.poll(10, TimeUnit.SECONDS);
        assertEquals(1, answer.getInt("status"));
        assertEquals(7, answer.getJSONObject("echo").getInt("uid"));
        assertEquals("{\"uid\":7}", decrypt(received.poll()));
        control.shutdown();
    }

    @Test
    public void reportsFailedAttemptsAndUndecodableAnswers() throws Exception {
        HttpControl control = new HttpControl(root, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE, 2) {
            @Override
            public void handleResponse(String url, JSONObject json, String requestJson) {
            }
        };
        // A refused answer is reported once for each of the two attempts.
        control.sendTextPost("/broken", "{}", listener);
        assertEquals(BaseRequest.req_fiall, answers.poll(10, TimeUnit.SECONDS).getInt("resp_status"));
        assertEquals(BaseRequest.req_fiall, answers.poll(10, TimeUnit.SECONDS).getInt("resp_status"));
        assertEquals(2, received.size());

        control.sendTextPost("/garbled", "{}", listener);
        assertEquals(BaseRequest.status_jiemi, answers.poll(10, TimeUnit.SECONDS).getInt("status"));
        control.shutdown();
        assertNull(answers.poll(500, TimeUnit.MILLISECONDS));
    }

    static String decrypt(String hex) throws Exception {
        return AESUtil.decryptString(AESUtil.toByte(hex), HttpConfig.AESKey.getBytes("UTF-8"));
    }

    static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
