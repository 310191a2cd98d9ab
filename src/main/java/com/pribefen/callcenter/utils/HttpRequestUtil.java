package com.pribefen.callcenter.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Minimal HTTP client written directly on top of sockets.
 */

public class HttpRequestUtil {

    public static String getRequest(String url) {
        String host = "";
        int port = 80;
        if (url.split("/")[2].contains(":")) {
            host = url.split("/")[2].split(":")[0];
            // A non-numeric port throws NumberFormatException here, outside the try. postRequest2
            // and postRequest3 keep port 80 in that case instead.
            port = Integer.parseInt(url.split("/")[2].split(":")[1]);  // 89
        } else {
            host = url.split("/")[2];
            port = 80;
        }
        String path = "";

        if (url.split("/").length > 3) {
            path = url.substring(url.indexOf("/", url.indexOf("//") + 3));   // "/action.php?a=12&b=343";
        } else {
            path = "";
        }

        Socket socket = null;
        try {
            // The host is resolved once here. The Host header below carries this IP and the port,
            // not the original name.
            String ip = InetAddress.getByName(host).getHostAddress();
            socket = new Socket(ip, port);
            // Blocking reads give up after 3000 ms with SocketTimeoutException, which ends in a
            // null return.
            socket.setSoTimeout(3000);
            OutputStream os = socket.getOutputStream();
            StringBuffer sb = new StringBuffer();
            sb.append("GET " + path + " HTTP/1.1\n");
            sb.append("Accept: text/html, application/xhtml+xml, image/jxr, */*\n");
            sb.append("Accept-Language: zh-Hans-CN,zh-Hans;q=0.5\n");
            sb.append("User-Agent: Mozilla/5.0 (Windows NT 10.0; WOW64; Trident/7.0; rv:11.0) like Gecko\n");
            sb.append("Accept-Encoding: identity\n");
            sb.append("Host: " + ip + ":" + port + "\n");
            sb.append("Connection: Keep-Alive\n");
            sb.append("Content-Type: application/x-www-form-urlencoded\r\n");
            // The blank line ends the header block. A GET sends no body.
            sb.append("\n");
            System.out.println("httpGetRequest:" + sb.toString());
            os.write(sb.toString().getBytes("UTF-8"));
            os.flush();
            StringBuffer sb2 = new StringBuffer();
            InputStream is = socket.getInputStream();

            // Holds only what had arrived by the time readStream stopped polling. This may be the
            // headers alone or part of the body.
            byte[] cbdata = readStream(is, "C");
            String cbresult = new String(cbdata, "UTF-8");


            int Content_Length = 0;
            BufferedReader br = null;
            br = new BufferedReader(new StringReader(cbresult));
            String line = null;
            int ablen = 0;
            while ((line = br.readLine()) != null) {
                // The number after the last colon is used. If several lines match, the last one
                // wins.
                if (line.contains("Content-Length:")) {
                    Content_Length = Integer.parseInt(line.substring(line.lastIndexOf(":") + 1, line.length()).trim());
                }

                if (line.equals("")) {
                    int bindex = cbresult.indexOf("\r\n\r\n");

                    String bsubstr = bindex >= 0 ? cbresult.substring(bindex + 4) : cbresult.substring(cbresult.indexOf("\n\n") + 2);
                    byte[] abdata = bsubstr.getBytes("UTF-8");
                    ablen = abdata.length;
                    sb2.append(bsubstr);
                    break;
                }
            }
            System.out.println("Content-Length:" + Content_Length);
            // Runs at least once even when the whole body has already arrived, so each pass waits
            // up to about 1 s more. Without a Content-Length header the target is 0, and exactly
            // one extra read happens.
            do {
                byte[] cdata = readStream(is, "C");
                if (cdata.length == 0) {
                    break;
                }
                String cresult = new String(cdata, "UTF-8");
                ablen = ablen + cdata.length;

                System.out.println("C>B>A:" + ablen);
                sb2 = sb2.append(cresult);
            } while (ablen < Content_Length);
            socket.close();

            return sb2.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Also reached after the close above. Closing an already closed socket has no effect.
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception e) {
                }
            }
            System.out.println("===agency=finally=end=====");

        }
        return null;
    }


    /**
     * Same URL rules and return values as getRequest. A null postBody throws NullPointerException
     * inside the try, so the result is null.
     */
    public static String postRequest(String url, String postBody) {
        String host = "";
        int port = 80;
        if (url.split("/")[2].contains(":")) {
            host = url.split("/")[2].split(":")[0];
            port = Integer.parseInt(url.split("/")[2].split(":")[1]);  // 89
        } else {
            host = url.split("/")[2];
            port = 80;
        }
        String path = "";
        if (url.split("/").length > 3) {
            path = url.substring(url.indexOf("/", url.indexOf("//") + 3));   // "/action.php?a=12&b=343";
        } else {
            path = "";
        }

        Socket socket = null;
        try {
            String ip = InetAddress.getByName(host).getHostAddress();
            socket = new Socket(ip, port);
            socket.setSoTimeout(3000);
            OutputStream os = socket.getOutputStream();
            OutputStreamWriter osw = new OutputStreamWriter(socket.getOutputStream(), "utf-8");
            BufferedWriter bufferedWriter = new BufferedWriter(osw);

            StringBuffer sb = new StringBuffer();
            sb.append("POST " + path + " HTTP/1.1\n");
            sb.append("Accept: text/html, application/xhtml+xml, image/jxr, */*\n");
            sb.append("Accept-Language: zh-Hans-CN,zh-Hans;q=0.5\n");
            sb.append("Accept-Encoding: identity\n");
            sb.append("Host: " + ip + ":" + port + "\n");
            sb.append("Connection: Keep-Alive\n");
            // Counts UTF-8 bytes, not characters: "a=中" is 3 characters but 5 bytes.
            sb.append("Content-Length:" + postBody.getBytes("UTF-8").length + "\n");
            sb.append("Content-Type: application/x-www-form-urlencoded\r\n");
            sb.append("\n");
            sb.append(postBody);
            os.write(sb.toString().getBytes("UTF-8"));
            os.flush();
            StringBuffer sb2 = new StringBuffer();
            InputStream is = socket.getInputStream();
            byte[] cbdata = readStream(is, "接受到");
            String cbresult = new String(cbdata, "UTF-8");
            int Content_Length = 0;
            BufferedReader br = null;
            br = new BufferedReader(new StringReader(cbresult));
            String line = null;
            int ablen = 0;
            while ((line = br.readLine()) != null) {
                System.out.println("line:" + line);
                if (line.contains("Content-Length:")) {
                    Content_Length = Integer.parseInt(line.substring(line.lastIndexOf(":") + 1, line.length()).trim());
                }

                if (line.equals("")) {
                    int bindex = cbresult.indexOf("\r\n\r\n");
                    String bsubstr = bindex >= 0 ? cbresult.substring(bindex + 4) : cbresult.substring(cbresult.indexOf("\n\n") + 2);
                    byte[] abdata = bsubstr.getBytes("UTF-8");
                    ablen = abdata.length;
                    String a = sb2.toString();
                    int alen = a.length();
                    sb2.append(bsubstr);
                    break;

                }
            }


            do {
                byte[] cdata = readStream(is, "再次接受到");
                if (cdata.length == 0) {
                    break;
                }
                String cresult = new String(cdata, "UTF-8");
                ablen = ablen + cdata.length;

                sb2 = sb2.append(cresult);
            } while (ablen < Content_Length);

            socket.close();
            return sb2.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }


    /**
     * Returns the first line containing '{' from a single read, or null when none arrived. A port
     * that is not a number leaves port at 80. A null postBody sends Content-Length 0 and no body.
     */
    public static String postRequest2(String url, String postBody) {
        String host = "";
        int port = 80;
        if (url.split("/")[2].contains(":")) {
            host = url.split("/")[2].split(":")[0];
            try {
                port = Integer.parseInt(url.split("/")[2].split(":")[1]);  // 89
            } catch (Exception e) {

            }
        } else {
            host = url.split("/")[2];
            port = 80;
        }
        String path = "";
        if (url.split("/").length > 3) {
            path = url.substring(url.indexOf("/", url.indexOf("//") + 3));   // "/action.php?a=12&b=343";
        } else {
            path = "";
        }

        Socket socket = null;
        try {
            String ip = InetAddress.getByName(host).getHostAddress();
            socket = new Socket(ip, port);

            socket.setSoTimeout(3000);
            OutputStream os = socket.getOutputStream();
            StringBuffer sb = new StringBuffer();

            sb.append("POST " + path + " HTTP/1.1\n");
            sb.append("Host: " + ip + "\n");
            sb.append("Connection: Keep-Alive\n");
            sb.append("Content-Type: application/x-www-form-urlencoded\r\n");
            if (postBody != null) {
                sb.append("Content-Length:" + postBody.getBytes("UTF-8").length + "\n");
                sb.append("\n");
                sb.append(postBody);
            } else {
                sb.append("Content-Length: 0 \n");
                sb.append("\n");
            }
            os.write(sb.toString().getBytes("UTF-8"));
            os.flush();

            StringBuffer bufferedReader = new StringBuffer();
            InputStream is = socket.getInputStream();

            byte[] cdata = readStream(is, "接受到");
            String result = new String(cdata, "UTF-8");
            BufferedReader br = new BufferedReader(new StringReader(result));
            String line = null;
            while ((line = br.readLine()) != null) {

                // the first line holding a JSON object is taken as the response
                if (line.contains("{")) {
                    socket.close();
                    return line;
                }

            }
            socket.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }


    /**
     * Sends a request with Content-Length 0 and no body. No read timeout is set, so readLine
     * blocks until a line with '{' arrives or the server closes the connection.
     */
    public static String postRequest3(String url, String s) {

        OutputStreamWriter out = null;
        String host = "";
        int port = 80;
        if (url.split("/")[2].contains(":")) {
            host = url.split("/")[2].split(":")[0];
            try {
                port = Integer.parseInt(url.split("/")[2].split(":")[1]);  // 89
            } catch (Exception e) {

            }
        } else {
            host = url.split("/")[2];
            port = 80;
        }
        String path = "";
        if (url.split("/").length > 3) {
            path = url.substring(url.indexOf("/", url.indexOf("//") + 3));   // "/action.php?a=12&b=343";
        } else {
            path = "";
        }
        Socket socket = null;
        try {
            String ip = InetAddress.getByName(host).getHostAddress();
            socket = new Socket(ip, port);
            StringBuffer sb = new StringBuffer();
            // s is the request method
            sb.append(s + "  " + path + " HTTP/1.1\n");
            sb.append("Host: " + ip + " \n");
            sb.append("Content-Type: application/x-www-form-urlencoded;" + " charset=UTF-8\n");
            sb.append("Content-Length: 0 \n");
            sb.append("\n");
            // Without a charset argument, this writer encodes with the platform default.
            out = new OutputStreamWriter(socket.getOutputStream());
            out.write(sb.toString());
            out.flush();


            InputStream bufferedReader = socket.getInputStream();
            InputStreamReader isr = new InputStreamReader(bufferedReader, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                if (line.contains("{")) {
                    return line;
                }
            }
            socket.close();
            bufferedReader.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    // Polls available() up to 10 times, 100 ms apart, then reads whatever is available.
    public static byte[] readStream(InputStream in, String str) throws Exception {

        int len = 0;
        int rc = 0;
        while (len == 0) {

            rc++;
            if (rc > 10) {
                break;
            }
            len = in.available();
            // The sleep runs even after data is seen, so every call costs at least 100 ms.
            Thread.sleep(100); // 此处属于轮询，延时时间一定要短，延时过长会堵塞过久
        }

        // After ten empty polls len is still 0, giving a zero-length array that callers decode as
        // an empty string. Otherwise the array is sized to what available() last reported.
        byte[] bt = new byte[len];

        in.read(bt);

        return bt;
    }
}
