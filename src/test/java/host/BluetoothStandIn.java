package host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import standin.devices.SimulatedDevice;

/**
 * Puts a simulated device (stubs/standin/devices) behind the host's Bluetooth, Robolectric's
 * shadows: it answers the app's LE scans with its name, and when the app connects it links, shows
 * its service and notifies its packets, as such a device does on a TV. Call {@link #serve()}
 * whenever the app may have scanned or connected.
 */
public class BluetoothStandIn {
    final SimulatedDevice simulated;
    final BluetoothAdapter adapter;
    final BluetoothDevice device;
    BluetoothGatt gatt;
    boolean served;

    public BluetoothStandIn(Context context, SimulatedDevice simulated) {
        this.simulated = simulated;
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(simulated.address);
        shadowOf(device).setName(simulated.name);
        shadowOf(device).setGattConnectionInterceptor(g -> gatt = g);
        // one measures with the app in front: its service searches only then
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context.getPackageName(), "measuring");
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    void answerScans() {
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(device, -50, new byte[0]);
        }
    }

    /** The serial models: once the app has opened the socket, what the device sends reaches its input. */
    boolean serveSocket() {
        try {
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SimulatedDevice.SERIAL);
            if (!socket.isConnected()) {
                answerScans();
                return false;
            }
            if (!served) {
                served = true;
                for (byte[] packet : simulated.packets) {
                    shadowOf(socket).getInputStreamFeeder().write(packet);
                }
            }
            return true;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One turn of the device; true once the app has connected to it and it has sent its packets. */
    public boolean serve() {
        if (simulated.serial) {
            return serveSocket();
        }
        if (gatt == null) {
            answerScans();
            return false;
        }
        if (served) {
            return true;
        }
        served = true;
        BluetoothGattService service = new BluetoothGattService(SimulatedDevice.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(SimulatedDevice.NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(SimulatedDevice.CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(SimulatedDevice.WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
        // the link comes up; the app discovers the service and enables notifications
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        for (byte[] packet : simulated.packets) {
            notify.setValue(packet);
            callback.onCharacteristicChanged(gatt, notify);
        }
        return true;
    }
}
