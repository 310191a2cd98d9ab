/*
 * Part of the stand-in server (stand-in for the app's own remote server). The JDK's HttpServer
 * refuses a request whose path starts with "//", which the app sends (its base address ends in "/"
 * and its REST paths begin with one) and which a web server takes as "/". This front takes the
 * connections on the server's port, turns a leading "//" of each request line into "/", asks for
 * the connection to close after the answer (and says so in the answer), and passes the bytes on to the HttpServer, which
 * listens on a loopback port of its own.
 */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

class PathFront {
    final ServerSocket socket;
    final InetSocketAddress inner;

    PathFront(ServerSocket socket, InetSocketAddress inner) {
        this.socket = socket;
        this.inner = inner;
        Thread accept = new Thread(this::accept, "stand-in front");
        accept.setDaemon(true);
        accept.start();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread serve = new Thread(() -> serve(client), "stand-in front connection");
                serve.setDaemon(true);
                serve.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket server = new Socket(inner.getAddress(), inner.getPort()); Socket c = client) {
            InputStream in = c.getInputStream();
            String head = head(in);
            if (head == null) return;
            String[] lines = head.split("\r\n");
            StringBuilder out = new StringBuilder(lines[0].replaceFirst("^(\\S+ )/+", "$1/")).append("\r\n");
            for (int i = 1; i < lines.length; i++) {
                if (!lines[i].regionMatches(true, 0, "Connection:", 0, 11)) out.append(lines[i]).append("\r\n");
            }
            out.append("Connection: close\r\n\r\n");
            server.getOutputStream().write(out.toString().getBytes(StandardCharsets.ISO_8859_1));
            Thread body = new Thread(() -> pipe(in, server), "stand-in front body");
            body.setDaemon(true);
            body.start();
            InputStream answer = server.getInputStream();
            OutputStream back = c.getOutputStream();
            String answerHead = head(answer);
            if (answerHead == null) return;
            back.write((answerHead + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            byte[] buffer = new byte[8192];
            for (int n; (n = answer.read(buffer)) > 0; ) back.write(buffer, 0, n);
            back.flush();
        } catch (IOException gone) {
            // the client or the server went away: the connection ends
        }
    }

    /** The request line and headers, up to the empty line; null when the client sent none. */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b, matched = 0;
        while (matched < 4 && (b = in.read()) >= 0) {
            head.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        if (matched < 4) return null;
        String text = head.toString("ISO-8859-1");
        return text.substring(0, text.length() - 4);
    }

    private static void pipe(InputStream in, Socket server) {
        try {
            OutputStream out = server.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException gone) {
            // the answer is complete or the connection closed
        }
    }
}
