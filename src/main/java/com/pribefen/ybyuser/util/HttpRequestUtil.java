/*
 * Sends HTTP/1.1 GET and POST requests over raw sockets and returns the response as text. Each
 * public request method splits the URL on "/" to find the host, port and path, then resolves the
 * host to an IP. It opens a socket with a 3000 ms read timeout and writes a hand-built header
 * block, plus the body for POSTs. Both getRequest methods and postRequest call readStream to take
 * the first chunk, split headers from body at the first blank line, then keep reading until the
 * byte count reaches Content-Length or a read comes back empty. postRequest2 and postRequest3
 * return only the first response line containing "{". Nothing is shared between calls, and each
 * call opens and closes its own socket.
 */
package com.pribefen.ybyuser.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.Socket;

public class HttpRequestUtil {

	public static String getRequest(String urlAddr) {
		String res = "";
		String hostname = urlAddr.split("/")[2];
		int prot = 80;
		if (urlAddr.split("/")[2].contains(":")) {
			hostname = urlAddr.split("/")[2].split(":")[0];
			prot = Integer.parseInt(urlAddr.split("/")[2].split(":")[1]);
		}
		String addr = "";
		if (urlAddr.split("/").length > 3) {
			// Adding 3 to the index of "//" skips both slashes and the first host character, so
			// the search finds the slash that starts the path. When the URL has no path, addr
			// stays empty and the request line carries no path at all.
			addr = urlAddr.substring(urlAddr.indexOf("/", urlAddr.indexOf("//") + 3));
		}
		Socket socket = null;
		try {
			InetAddress agencyInetAddr1 = InetAddress.getByName(hostname);
			final String ip = agencyInetAddr1.getHostAddress();
			// 新建Socket对象，与指定主机的指定端口建立链接
			socket = new Socket(ip, prot);
			// A blocking read that waits longer than 3000 ms throws SocketTimeoutException, which
			// the catch below turns into the returned string.
			socket.setSoTimeout(3000);
			// 获取Socket 输出流对象
			OutputStream outputStream = socket.getOutputStream();
			// request Header
			StringBuffer hesder = new StringBuffer();
			hesder.append("GET " + addr + " HTTP/1.1" + "\n");
			hesder.append("Accept: */*" + "\n");
			hesder.append("Accept-Language: zh; q=1.0, en; q=0.5" + "\n");
			hesder.append(
					"User-Agent: Chrome/53.0.2785.134(linux ARMv7;U;eng),Global_STB_Hi3798C/17.2 (Huawei,Q22,Wired), AppleWebKit/537.36(KHTML, like Gecko)"
							+ "\n");
			hesder.append("Accept-Encoding: identity" + "\n");
			// The Host header carries the resolved IP and port, not the name taken from the URL.
			hesder.append("Host: " + ip + ":" + prot + "\n");
			hesder.append("Connection: Keep-Alive" + "\n");
			hesder.append("Cookie: num=1; JSESSIONID=YOUR_JSESSIONID" + "\n");
			hesder.append("Accept-Encoding: identity" + "\n");
			hesder.append("Content-Type: application/x-www-form-urlencoded\r\n");
			// This blank line ends the header block. Earlier lines end in a bare "\n", except the
			// Content-Type line, which ends in "\r\n".
			hesder.append("\n");

			System.out.println("httpGetRequest:" + hesder.toString());
			// 将组装好的头信息写出至服务端
			outputStream.write(hesder.toString().getBytes("UTF-8"));
			outputStream.flush();
			// 创建StringBuffer对象存储主体内容
			StringBuffer myBuffer = new StringBuffer();
			InputStream inputStream = socket.getInputStream();
			int CONTENT_LENGTH = 0;
			int count = 0;

			// 先读头，找到Content-Length
			byte[] responseFirst = readStream(inputStream, "C");

			// This first chunk is whatever had arrived when readStream polled, so it can hold the
			// headers plus part of the body. If the blank line that ends the headers is not in it,
			// the loop below finds no body start, and myBuffer and count stay empty and 0.
			String result = new String(responseFirst, "UTF-8");
			// BufferedReader循环取出结果
			BufferedReader reader = new BufferedReader(new StringReader(result));
			String line;

			while ((line = reader.readLine()) != null) {
				// The value is taken after the last colon on the line, so "Content-Length: 42"
				// gives 42. When no such header appears, CONTENT_LENGTH stays 0 and the loop below
				// runs only once.
				if (line.contains("Content-Length:"))
					CONTENT_LENGTH = Integer
							.parseInt(line.substring(line.lastIndexOf(":") + 1, line.length()).trim());
				if (line.equals("")) {
					int bindex = result.indexOf("\r\n\r\n");
					// The body starts after "\r\n\r\n", skipping 4 characters, or after "\n\n",
					// skipping 2. For example, "HTTP/1.1 200 OK\r\nContent-Length: 5\r\n\r\nhel"
					// yields "hel", and count becomes 3.
					String result2 = bindex >= 0 ? result.substring(bindex + 4) : result.substring(result.indexOf("\n\n") + 2);
					// The body text is re-encoded as UTF-8 so that count is in bytes, the same
					// unit as Content-Length.
					count = result2.getBytes("UTF-8").length;
					myBuffer.append(result2);
					break;
				}

			}

			System.out.println("Content-Length:" + CONTENT_LENGTH);
			// Runs at least once. It keeps appending chunks until the byte total reaches
			// Content-Length or a read comes back empty. Each pass can wait up to about one
			// second inside readStream.
			do {
				byte[] response = HttpRequestUtil.readStream(inputStream, "C");
				if (response.length == 0) {
					break;
				}
				String result1 = new String(response, "UTF-8");
				// Raw chunk bytes are added here, so with Content-Length 5 and 3 bytes already
				// read, the loop stops once a 2-byte chunk arrives.
				count += response.length;
				System.out.println("C>B>A:" + count);
				myBuffer = myBuffer.append(result1);
			} while (count < CONTENT_LENGTH);

			socket.close();
			res = myBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the exception text is returned in place of a body, so the caller always
			// gets a string back.
			res = e.toString();
		} finally {
			try {
				if (socket != null)
					socket.close();
			} catch (Exception e) {
			}
			System.out.println("===agency=finally=end=====");
		}
		return res;
	}
	/**
	 * Log tag used by the overload below.
	 */
	public static final String TAG = "HttpRequestUtil";
	/**
	 * Works like the one-argument getRequest, but sends the given Referer and fills the num and
	 * JSESSIONID cookie values from the arguments. It logs the URL and the full response through
	 * Log.i. On failure it returns ex.getMessage(), which can be null.
	 */
	public static String getRequest(String urlAddr,String JSESSIONID,String nn,String Referer) {
		String res = "";

		Log.i(TAG, "===getRequest==" + urlAddr);
		String hostname = urlAddr.split("/")[2];
		int prot = 80;
		if (urlAddr.split("/")[2].contains(":")) {
			hostname = urlAddr.split("/")[2].split(":")[0];
			prot = Integer.parseInt(urlAddr.split("/")[2].split(":")[1]);
		}
		String addr = "";
		if (urlAddr.split("/").length > 3) {
			addr = urlAddr.substring(urlAddr.indexOf("/", urlAddr.indexOf("//") + 3));
		}
		Socket socket = null;
		try {
			InetAddress agencyInetAddr1 = InetAddress.getByName(hostname);
			final String ip = agencyInetAddr1.getHostAddress();
			// 新建Socket对象，与指定主机的指定端口建立链接
			socket = new Socket(ip, prot);
			socket.setSoTimeout(3000);
			// 获取Socket 输出流对象
			OutputStream outputStream = socket.getOutputStream();
			// request Header
			StringBuffer hesder = new StringBuffer();
			hesder.append("GET " + addr + " HTTP/1.1" + "\n");
			hesder.append("Accept: */*" + "\n");
			hesder.append("Accept-Language: zh; q=1.0, en; q=0.5" + "\n");
			hesder.append(
					"User-Agent: Chrome/53.0.2785.134(linux ARMv7;U;eng),Global_STB_Hi3798C/17.2 (Huawei,Q22,Wired), AppleWebKit/537.36(KHTML, like Gecko)"
							+ "\n");
			hesder.append("Accept-Encoding: identity" + "\n");
			hesder.append("Host: " + ip + ":" + prot + "\n");
			hesder.append("Connection: Keep-Alive" + "\n");
			hesder.append("Referer: " + Referer + "\n");  
			hesder.append("Cookie: num=" + nn + "; JSESSIONID=" + JSESSIONID + "\n");
			hesder.append("Accept-Encoding: identity" + "\n");
			hesder.append("Content-Type: application/x-www-form-urlencoded\r\n");
			hesder.append("\n");

			// 只输出请求行，不输出会话Cookie
			System.out.println("httpGetRequest:GET " + addr);
			// 将组装好的头信息写出至服务端
			outputStream.write(hesder.toString().getBytes("UTF-8"));
			outputStream.flush();
			// 创建StringBuffer对象存储主体内容
			StringBuffer myBuffer = new StringBuffer();
			InputStream inputStream = socket.getInputStream();
			int CONTENT_LENGTH = 0;
			int count = 0;

			// 先读头，找到Content-Length
			byte[] responseFirst = readStream(inputStream, "C");

			String result = new String(responseFirst, "UTF-8");
			// BufferedReader循环取出结果
			BufferedReader reader = new BufferedReader(new StringReader(result));
			String line;

			while ((line = reader.readLine()) != null) {
				if (line.contains("Content-Length:"))
					CONTENT_LENGTH = Integer
							.parseInt(line.substring(line.lastIndexOf(":") + 1, line.length()).trim());
				if (line.equals("")) {
					int bindex = result.indexOf("\r\n\r\n");
					String result2 = bindex >= 0 ? result.substring(bindex + 4) : result.substring(result.indexOf("\n\n") + 2);
					count = result2.getBytes("UTF-8").length;
					myBuffer.append(result2);
					break;
				}

			}

			System.out.println("Content-Length:" + CONTENT_LENGTH);
			do {
				byte[] response = HttpRequestUtil.readStream(inputStream, "C");
				if (response.length == 0) {
					break;
				}
				String result1 = new String(response, "UTF-8");
				count += response.length;
				System.out.println("C>B>A:" + count);
				myBuffer = myBuffer.append(result1);
			} while (count < CONTENT_LENGTH);

			socket.close();
			// This logs the whole response body, cookie-bearing requests included.
			Log.i(TAG, "===getRequest==respose=" + myBuffer.toString());
			res = myBuffer.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.i(TAG, "===getRequest==respose= Exception=" + ex.getMessage());
			res = ex.getMessage();
		} finally {
			try {
				if (socket != null)
					socket.close();
			} catch (Exception e) {
			}
			System.out.println("===agency=finally=end=====");
		}
		return res;
	}

	/**
	 * Polls available() until it reports bytes, trying at most 10 times. It returns a new array
	 * sized to that count. If nothing arrives, len stays 0 and an empty array comes back, which
	 * every caller treats as the end of the response.
	 */
	public static byte[] readStream(InputStream inStream, String mark) throws Exception {  
		int len = 0;
		int tries = 0;
		// 轮询等待数据到达，最多10次，每次间隔100毫秒
		while (len == 0 && tries < 10) {
			tries++;
			len = inStream.available();
			// The sleep runs even after data is seen, so each call takes at least 100 ms.
			Thread.sleep(100);
		}
		byte[] buffer = new byte[len];
		inStream.read(buffer);
		return buffer;
	}
	
	/**
	 * Returns the response body, or null if anything inside the try fails. A null body makes
	 * getBytes throw, so it also ends in null.
	 */
	public static String postRequest(String urlAddr, String body) {
		String hostname = urlAddr.split("/")[2];
		int prot = 80;
		if (urlAddr.split("/")[2].contains(":")) {
			hostname = urlAddr.split("/")[2].split(":")[0];
			prot = Integer.parseInt(urlAddr.split("/")[2].split(":")[1]);
		}
		String addr = "";
		if (urlAddr.split("/").length > 3) {
			addr = urlAddr.substring(urlAddr.indexOf("/", urlAddr.indexOf("//") + 3));
		}
		Socket socket = null;
		try {
			InetAddress agencyInetAddr1 = InetAddress.getByName(hostname);
			final String ip = agencyInetAddr1.getHostAddress();
			// 新建Socket对象，与指定主机的指定端口建立链接
			socket = new Socket(ip, prot);
			socket.setSoTimeout(3000);
			// 获取Socket 输出流对象
			OutputStream outputStream = socket.getOutputStream();
			// 这里使用缓冲块将这类数据流包装为可写入文本流的对象
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(socket.getOutputStream(), "utf-8");
			BufferedWriter output0 = new BufferedWriter(outputStreamWriter);
			// request Header
			StringBuffer buffer = new StringBuffer();
			buffer.append("POST " + addr + " HTTP/1.1" + "\n");

			buffer.append("Accept: text/html, application/xhtml+xml, image/jxr, */*" + "\n");
			buffer.append("Accept-Language: zh-Hans-CN,zh-Hans;q=0.5" + "\n");
			buffer.append("Accept-Encoding: identity" + "\n");
			buffer.append("Host: " + ip + ":" + prot + "\n");
			buffer.append("Connection: Keep-Alive" + "\n");
			// The length is counted in UTF-8 bytes to match the encoding used for the write below,
			// so "a=中" gives 5, not 3.
			buffer.append("Content-Length:" + body.getBytes("UTF-8").length + "\n");
			buffer.append("Content-Type: application/x-www-form-urlencoded\r\n");

			buffer.append("\n");
			buffer.append(body);
			// 将组装好的头信息与主体写出至服务端
			outputStream.write(buffer.toString().getBytes("UTF-8"));
			outputStream.flush();
			// 创建StringBuffer对象存储主体内容
			StringBuffer myBuffer = new StringBuffer();
			InputStream inputStream = socket.getInputStream();
			int CONTENT_LENGTH = 0;
			int count = 0;

			// 先读头，找到Content-Length
			byte[] responseFirst = HttpRequestUtil.readStream(inputStream, "接受到");

			String result = new String(responseFirst, "UTF-8");
			// BufferedReader循环取出结果
			BufferedReader reader = new BufferedReader(new StringReader(result));
			String line;

			while ((line = reader.readLine()) != null) {
				System.out.println("line:" + line);
				if (line.contains("Content-Length:"))
					CONTENT_LENGTH = Integer.parseInt(line.substring(line.lastIndexOf(":") + 1, line.length()).trim());
				if (line.equals("")) {
					int bindex = result.indexOf("\r\n\r\n");
					String result2 = bindex >= 0 ? result.substring(bindex + 4) : result.substring(result.indexOf("\n\n") + 2);
					count = result2.getBytes("UTF-8").length;
					int count0 = myBuffer.toString().length();
					myBuffer.append(result2);
					break;
				}

			}

			// Same read loop as in getRequest, but without progress logging.
			do {
				byte[] response = HttpRequestUtil.readStream(inputStream, "再次接受到");
				if (response.length == 0) {
					break;
				}
				String result1 = new String(response, "UTF-8");
				count += response.length;
				myBuffer = myBuffer.append(result1);
			} while (count < CONTENT_LENGTH);

			socket.close();
			return myBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (socket != null)
					socket.close();
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * A port that does not parse is ignored and 80 is kept. A null body is sent as an empty POST
	 * with Content-Length 0. Only one readStream chunk is read, so the method returns the first
	 * line containing "{" from what arrived within roughly a second, or null.
	 */
	public static String postRequest2(String urlAddr, String body) {
		String hostname = urlAddr.split("/")[2];
		int prot = 80;
		if (urlAddr.split("/")[2].contains(":")) {
			hostname = urlAddr.split("/")[2].split(":")[0];
			try {
				prot = Integer.parseInt(urlAddr.split("/")[2].split(":")[1]);
			} catch (Exception e) {
			}
		}
		String addr = "";
		if (urlAddr.split("/").length > 3) {
			addr = urlAddr.substring(urlAddr.indexOf("/", urlAddr.indexOf("//") + 3));
		}
		Socket socket = null;
		try {
			InetAddress agencyInetAddr1 = InetAddress.getByName(hostname);
			final String ip = agencyInetAddr1.getHostAddress();
			// 新建Socket对象，与指定主机的指定端口建立链接
			socket = new Socket(ip, prot);
			socket.setSoTimeout(3000);
			// 获取Socket 输出流对象
			OutputStream outputStream = socket.getOutputStream();
			// request Header
			StringBuffer buffer = new StringBuffer();
			buffer.append("POST " + addr + " HTTP/1.1" + "\n");

			// Unlike postRequest, the Host header here has no port.
			buffer.append("Host: " + ip + "\n");
			buffer.append("Connection: Keep-Alive" + "\n");
			buffer.append("Content-Type: application/x-www-form-urlencoded\r\n");
			if (body != null) {
				buffer.append("Content-Length:" + body.getBytes("UTF-8").length + "\n");
				buffer.append("\n");
				buffer.append(body);
			} else {
				buffer.append("Content-Length: 0 \n");
				buffer.append("\n");
			}
			// 将组装好的头信息与主体写出至服务端
			outputStream.write(buffer.toString().getBytes("UTF-8"));
			outputStream.flush();
			StringBuffer myBuffer = new StringBuffer();
			InputStream inputStream = socket.getInputStream();

			// 读取响应
			byte[] responseFirst = HttpRequestUtil.readStream(inputStream, "接受到");

			String result = new String(responseFirst, "UTF-8");
			// BufferedReader循环取出结果，返回第一个含有"{"的行
			BufferedReader reader = new BufferedReader(new StringReader(result));
			String line;
			// The socket can be closed before parsing because the response is already copied into
			// result.
			socket.close();
			while ((line = reader.readLine()) != null) {
				if (line.contains("{"))
					return line;

			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (socket != null)
					socket.close();
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * ask is written verbatim as the request method, followed by two spaces and the path. A 3000 ms
	 * read timeout is set, so readLine gives up if the server stays silent that long.
	 */
	public static String postRequest3(String urlAddr, String ask) {
		String hostname = urlAddr.split("/")[2];
		int prot = 80;
		if (urlAddr.split("/")[2].contains(":")) {
			hostname = urlAddr.split("/")[2].split(":")[0];
			try {
				prot = Integer.parseInt(urlAddr.split("/")[2].split(":")[1]);
			} catch (Exception e) {
			}
		}
		String addr = "";
		if (urlAddr.split("/").length > 3) {
			addr = urlAddr.substring(urlAddr.indexOf("/", urlAddr.indexOf("//") + 3));
		}
		Socket socket = null;
		try {
			InetAddress agencyInetAddr1 = InetAddress.getByName(hostname);
			final String ip = agencyInetAddr1.getHostAddress();
			// 新建Socket对象，与指定主机的指定端口建立链接
			socket = new Socket(ip, prot);
			socket.setSoTimeout(3000);

			// request Header，ask为请求方法
			StringBuffer buffer = new StringBuffer();
			buffer.append(ask + "  " + addr + " HTTP/1.1" + "\n");

			buffer.append("Host: " + ip + " \n");
			buffer.append("Content-Type: application/x-www-form-urlencoded; charset=UTF-8" + "\n");
			buffer.append("Content-Length: 0 \n");
			buffer.append("\n");
			// 将组装好的头信息写出至服务端
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(socket.getOutputStream());
			outputStreamWriter.write(buffer.toString());
			outputStreamWriter.flush();
			InputStream inputStream = socket.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
			BufferedReader reader = new BufferedReader(inputStreamReader);
			// BufferedReader循环取出结果，返回第一个含有"{"的行
			String line;
			// Lines are read straight from the socket, not from a polled chunk. If the server
			// keeps the connection open and sends no line containing "{", readLine times out after
			// 3000 ms and the method returns null through the catch.
			while ((line = reader.readLine()) != null) {
				if (line.contains("{")) {
					return line;
				}

			}
			// Reached only when the server closes the stream without sending a line that contains
			// "{".
			socket.close();
			inputStream.close();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (socket != null)
					socket.close();
			} catch (Exception e) {
			}
		}
		return null;
	}
}
