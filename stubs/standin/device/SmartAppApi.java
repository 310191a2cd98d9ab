/*
 * Stand-in for the TV maker's smart-app service (device status and exit timer), a part of the
 * TV that this machine lacks. It keeps what it is told, so that the app's calls run.
 */
package standin.device;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SmartAppApi {
    public final Map<String, Integer> deviceStatus = new HashMap<String, Integer>();
    public int exitTime;

    public SmartAppApi(Context context) {
    }

    public void onStatusChange(String deviceAddress, int status) {
        deviceStatus.put(deviceAddress, status);
    }

    public void setExitTime(int minutes) {
        exitTime = minutes;
    }
}
