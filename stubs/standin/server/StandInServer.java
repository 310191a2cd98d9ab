/*
 * Stand-in for the app's own remote server, which is not to be had here. One plain-JVM program on
 * 127.0.0.1 (port 8090 by default) that answers, on one port:
 *  - SOAP 1.1 calls to any .asmx service: the method is the body's first element, its children
 *    are the parameters; the answer is the route's JSON text inside <method>Result;
 *  - form posts to "Service.asmx/method": the route's JSON as the body;
 *  - posts to any other path, the call being the path's last part (or the part before a value
 *    that ends the path, given as parameter "path"): a plain JSON or form body
 *    gets plain JSON back, an AES-wrapped (hex) one, as HttpControl sends, a wrapped answer;
 *  - GETs: images are plain placeholders, a version's download address a placeholder package
 *    (no app), a path naming a call answers its JSON, other packages and media are not held
 *    (404), other paths answer a plain page.
 * Start: java -cp <classes and gson> standin.server.StandInServer [port [seed file]]
 */
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribefen.ybyhttp.config.HttpConfig;
import com.pribefen.ybyhttp.util.AESUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StandInServer {
    public static final String SEED = "stubs/standin/server/seed.txt";

    final Routes routes;
    final HttpServer http;
    PathFront front;

    StandInServer(Routes routes, HttpServer http) {
        this.routes = routes;
        this.http = http;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Path seed = Paths.get(args.length > 1 ? args[1] : SEED);
        StandInServer server = start(System.getProperty("standin.host", "127.0.0.1"), port, seed);
        System.out.println("stand-in server on http://" + server.front.socket.getInetAddress().getHostAddress() + ":"
                + server.port() + "/ with " + seed);
    }

    /** Starts the server; port 0 takes a free one. The port is its front's (see PathFront). */
    public static StandInServer start(String host, int port, Path seed) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(host, port), 50);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        StandInServer server = new StandInServer(new Routes(Store.load(seed, "http://" + host + ":" + socket.getLocalPort())), http);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        server.front = new PathFront(socket, http.getAddress());
        return server;
    }

    public int port() {
        return front.socket.getLocalPort();
    }

    public Store store() {
        return routes.store;
    }

    public void stop() {
        try {
            front.socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        http.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String body = read(exchange.getRequestBody());
            String last = path.substring(path.lastIndexOf('/') + 1).trim();
            // A route may name the path's last two parts ("token/get") where the last alone names another call.
            String lastTwo = path.substring(path.lastIndexOf('/', Math.max(0, path.lastIndexOf('/') - 1)) + 1);
            if (routes.routes.containsKey(lastTwo)) {
                last = lastTwo;
            }
            // A REST path may end in a value ("hospital/<cityCode>"): the call is the part before it.
            String pathValue = null;
            String before = lastTwo.contains("/") ? lastTwo.substring(0, lastTwo.indexOf('/')) : "";
            if (!routes.routes.containsKey(last) && !routes.routes.containsKey(last.toLowerCase()) && routes.routes.containsKey(before)) {
                pathValue = last;
                last = before;
            }
            if (exchange.getRequestMethod().equals("GET")) {
                get(exchange, path, last, query);
            } else if (path.contains(".asmx/")) {
                JsonObject params = form(query);
                form(body).entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
                json(exchange, routes.answer(last, params), last, false);
            } else if (exchange.getRequestHeaders().containsKey("SOAPAction") || body.trim().startsWith("<")) {
                soap(exchange, body);
            } else if (body.trim().startsWith("{")) {
                JsonObject params = JsonParser.parseString(body).getAsJsonObject();
                if (pathValue != null) {
                    params.addProperty("path", pathValue);
                }
                json(exchange, routes.answer(last, params), last, false);
            } else if (body.trim().matches("[0-9A-Fa-f]+")) {
                String plain = AESUtil.decryptString(AESUtil.toByte(body.trim()), HttpConfig.AESKey.getBytes("UTF-8"));
                json(exchange, routes.answer(last, JsonParser.parseString(plain).getAsJsonObject()), last, true);
            } else {
                json(exchange, routes.answer(last, form(body)), last, false);
            }
        } catch (Exception e) {
            send(exchange, 400, "text/plain", ("bad request: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    void get(HttpExchange exchange, String path, String last, String query) throws Exception {
        String lower = last.toLowerCase();
        if (lower.matches(".*\\.(png|jpg|jpeg|gif|bmp|webp)")) {
            send(exchange, 200, "image/png", placeholder(path));
            return;
        }
        if (lower.matches(".*\\.(apk|mp4|mp3|flv|m3u8)")) {
            // a version's download address answers that version's package: a placeholder, not an app
            for (JsonObject version : routes.store.find("versions", new JsonObject())) {
                if (("/" + Store.text(version.get("apDownloadUrl"))).endsWith(path)) {
                    send(exchange, 200, "application/vnd.android.package-archive",
                            ("placeholder package of version " + Store.text(version.get("apVersionName"))).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(exchange, 404, "text/plain", "the stand-in server holds no packages or media".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject answer = routes.answer(last, form(query));
        if (answer != null) {
            json(exchange, answer, last, false);
            return;
        }
        String page = "<html><head><meta charset=\"utf-8\"><title>" + Routes.escape(last) + "</title></head><body><h1>"
                + Routes.escape(path) + "</h1><p>" + Routes.escape(query == null ? "" : decode(query)) + "</p></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    void json(HttpExchange exchange, JsonObject answer, String name, boolean wrap) throws Exception {
        if (answer == null) {
            send(exchange, 404, "text/plain", ("no such call: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String text = wrap ? AESUtil.encrypt(answer.toString(), HttpConfig.AESKey) : answer.toString();
        send(exchange, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    void soap(HttpExchange exchange, String body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element root = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        Element call = child(child(root, "Body"), null);
        String method = call.getLocalName();
        String ns = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
        JsonObject params = new JsonObject();
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                params.addProperty(n.getLocalName(), n.getTextContent());
            }
        }
        JsonObject answer = routes.answer(method, params);
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>";
        if (answer == null) {
            xml += "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>no such method: "
                    + Routes.escape(method) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
            send(exchange, 500, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
            return;
        }
        xml += "<" + method + "Response xmlns=\"" + Routes.escape(ns) + "\"><" + method + "Result>"
                + Routes.escape(answer.toString()) + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
        send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("no " + localName + " in " + parent.getLocalName());
    }

    /**
     * A plain placeholder: one solid square, its colour taken from the path so that images differ;
     * a background (a path with "bg") is dark, so that the pictures and texts over it stand out.
     */
    static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 256f, 0.5f, path.contains("bg") ? 0.25f : 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static JsonObject form(String text) {
        JsonObject params = new JsonObject();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return params;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
