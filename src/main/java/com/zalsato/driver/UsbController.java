package com.zalsato.driver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import java.util.Arrays;

/**
 * ESC/POS printer on a USB host port, written to by bulk transfer. The handler gets what 0 when
 * a device is opened after the permission prompt and what 1 when permission is refused or the
 * open device is unplugged. The open connection is shared by every controller, so a new screen
 * finds a printer opened on an earlier one.
 */
public class UsbController {
    private static final String ACTION_USB_PERMISSION = "com.zalsato.USB_PERMISSION";
    private static UsbDeviceConnection connection;
    private static UsbInterface usbInterface;
    private static UsbEndpoint endpointOut;
    private static UsbDevice openDevice;

    private static Handler handler;
    private static BroadcastReceiver receiver;
    private static Context receiverContext;

    private final Context context;
    private final UsbManager manager;

    private BroadcastReceiver newReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (ACTION_USB_PERMISSION.equals(intent.getAction())) {
                    boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    handler.sendEmptyMessage(granted && device != null && open(device) ? 0 : 1);
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())
                        && device != null && device.equals(openDevice)) {
                    close();
                    handler.sendEmptyMessage(1);
                }
            }
        };
    }

    public UsbController(Context context, Handler handler) {
        this.context = context.getApplicationContext();
        this.manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // One receiver serves every controller; it reports to the newest one's handler.
        UsbController.handler = handler;
        if (receiver == null || receiverContext != this.context) {
            receiver = newReceiver();
            receiverContext = this.context;
            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            ContextCompat.registerReceiver(this.context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    public boolean isConnect() {
        return connection != null;
    }

    /** True when the app may use the device; the device is then opened, ready to print. */
    public boolean isHasPermission(UsbDevice device) {
        if (device == null || !manager.hasPermission(device)) {
            return false;
        }
        open(device);
        return true;
    }

    /** Asks the user for the device; the answer comes back to the handler. */
    public void getPermission(UsbDevice device) {
        if (device == null) {
            return;
        }
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
        manager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, flags));
    }

    private boolean open(UsbDevice device) {
        synchronized (UsbController.class) {
        if (connection != null && device.equals(openDevice)) {
            return true;
        }
        close();
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            for (int e = 0; e < intf.getEndpointCount(); e++) {
                UsbEndpoint ep = intf.getEndpoint(e);
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    UsbDeviceConnection conn = manager.openDevice(device);
                    if (conn == null) {
                        return false;
                    }
                    if (!conn.claimInterface(intf, true)) {
                        conn.close();
                        return false;
                    }
                    connection = conn;
                    usbInterface = intf;
                    endpointOut = ep;
                    openDevice = device;
                    return true;
                }
            }
        }
        return false;
        }
    }

    public void close() {
        synchronized (UsbController.class) {
        if (connection != null) {
            if (usbInterface != null) {
                connection.releaseInterface(usbInterface);
            }
            connection.close();
        }
        connection = null;
        usbInterface = null;
        endpointOut = null;
        openDevice = null;
        }
    }

    /** Writes the bytes to the device, opening it first when permission allows. */
    public void sendByte(byte[] data, UsbDevice device) {
        synchronized (UsbController.class) {
        if (data == null || device == null) {
            return;
        }
        if (!device.equals(openDevice) && !(manager.hasPermission(device) && open(device))) {
            return;
        }
        int chunk = Math.max(64, endpointOut.getMaxPacketSize() * 64);
        for (int pos = 0; pos < data.length; pos += chunk) {
            byte[] part = Arrays.copyOfRange(data, pos, Math.min(data.length, pos + chunk));
            if (connection.bulkTransfer(endpointOut, part, part.length, 3000) != part.length) {
                return;
            }
        }
        }
    }

    /** One printed line: the text with its format tags as commands, then a line feed. */
    public void printTaggedText(String text, UsbDevice device) {
        byte[] body = HsBluetoothPrintDriver.taggedText(text);
        if (text != null && text.endsWith("\n")) {
            sendByte(body, device);
            return;
        }
        byte[] line = Arrays.copyOf(body, body.length + 1);
        line[body.length] = 0x0A;
        sendByte(line, device);
    }
}
