/*
 * Measures packet loss to a host by running the system ping binary once and scraping its summary
 * line. parsePacketLoss builds the command, execCommand runs it and collects standard output, and
 * each failure along the way yields -1.
 */
package im.yixin.tv.yrtc.info;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PingUtils {
    public static int parsePacketLoss(String serverAddr) {
        String result = execCommand(buildPingCommand(1, 20, serverAddr));
        if (!TextUtils.isEmpty(result)) {
            int index = result.indexOf("% packet loss,");
            try {
                // Takes the three characters before "% packet loss,". In "1 received, 0% packet
                // loss," that is ", 0", which becomes 0 after the comma is dropped and the text
                // trimmed, while "100" gives 100. A missing marker makes indexOf return -1, so
                // substring throws and the catch below returns -1.
                return Integer.parseInt(result.substring(index - 3, index).replace(",", "").trim());
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        } else {
            return -1;
        }
    }

    private static String buildPingCommand(int count, int overtime, String host) {
        // -c sets the packet count and -w the deadline in seconds, so one probe waits at most 20
        // seconds.
        return "/system/bin/ping -c " + count + " -w " + overtime + " " + host;
    }

    private static String execCommand(String command) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            InputStream inputStream = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            while(true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }

                builder.append(line).append("\n");
            }
            bufferedReader.close();
            inputStream.close();
            return builder.toString();
        } catch (IOException ioException) {
            ioException.printStackTrace();
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
