package com.zalsato.driver;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalsato.controller.PrintPicture;
import com.zalsato.controller.PrinterCommand;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ESC/POS printer on a paired Bluetooth device, over an RFCOMM (serial port profile) socket.
 * The handler gets Bundle data "flag": 32 with "state" (16 no connection, 17 connected) on each
 * change, 33 when connecting fails and 34 once connected. Writes without a connection are dropped.
 */
public class HsBluetoothPrintDriver {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int FLAG_STATE_CHANGE = 32;
    private static final int FLAG_FAIL_CONNECT = 33;
    private static final int FLAG_SUCCESS_CONNECT = 34;
    private static final int STATE_NONE = 16;
    private static final int STATE_CONNECTED = 17;

    private static HsBluetoothPrintDriver instance;

    private Handler handler;
    private BluetoothSocket socket;
    private OutputStream output;
    private int state = STATE_NONE;
    private Thread connectThread;

    public static synchronized HsBluetoothPrintDriver getInstance() {
        if (instance == null) {
            instance = new HsBluetoothPrintDriver();
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** Drops any connection, ready for connect(). */
    public synchronized void start() {
        connectThread = null;
        closeSocket();
        setState(STATE_NONE);
    }

    /** Opens the socket on a worker thread; the handler hears how it went. */
    public synchronized void connect(BluetoothDevice device) {
        closeSocket();
        connectThread = new Thread(() -> open(device), "HsBluetoothConnect");
        connectThread.start();
    }

    @SuppressLint("MissingPermission")
    private void open(BluetoothDevice device) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                adapter.cancelDiscovery();
            }
        } catch (SecurityException ignored) {
        }
        BluetoothSocket s = null;
        try {
            s = device.createRfcommSocketToServiceRecord(SPP_UUID);
            s.connect();
            synchronized (this) {
                if (connectThread != Thread.currentThread()) {
                    s.close();
                    return;
                }
                OutputStream out = s.getOutputStream();
                socket = s;
                output = out;
                connectThread = null;
                setState(STATE_CONNECTED);
            }
            send(FLAG_SUCCESS_CONNECT, -1);
        } catch (IOException | SecurityException e) {
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            synchronized (this) {
                if (connectThread != Thread.currentThread()) {
                    return;
                }
                connectThread = null;
                closeSocket();
                setState(STATE_NONE);
            }
            send(FLAG_FAIL_CONNECT, -1);
        }
    }

    public synchronized void stop() {
        connectThread = null;
        closeSocket();
        setState(STATE_NONE);
    }

    public synchronized boolean IsNoConnection() {
        return state != STATE_CONNECTED;
    }

    private synchronized void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
        output = null;
    }

    private void setState(int newState) {
        boolean changed;
        synchronized (this) {
            changed = state != newState;
            state = newState;
        }
        if (changed) {
            send(FLAG_STATE_CHANGE, newState);
        }
    }

    private void send(int flag, int newState) {
        Handler h = handler;
        if (h == null) {
            return;
        }
        Message msg = h.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        if (newState >= 0) {
            bundle.putInt("state", newState);
        }
        msg.setData(bundle);
        h.sendMessage(msg);
    }

    private synchronized void write(byte[] data) {
        if (output == null || data == null) {
            return;
        }
        try {
            output.write(data);
            output.flush();
        } catch (IOException e) {
            closeSocket();
            setState(STATE_NONE);
        }
    }

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public void SetAlignMode(byte mode) {
        write(new byte[]{0x1B, 0x61, mode});
    }

    /** ESC E n: bold on for 1, off for 0. */
    public void SetBold(byte mode) {
        write(new byte[]{0x1B, 0x45, mode});
    }

    /** The text with its format tags turned into commands; no line feed is added. */
    public void printTaggedText(String text) {
        write(taggedText(text));
    }

    /** Ends the line. */
    public void CR() {
        write(new byte[]{0x0A});
    }

    public void LF() {
        write(new byte[]{0x0A});
    }

    /** ESC @: resets the printer. */
    public void Begin() {
        write(PrinterCommand.POS_Set_PrtInit());
    }

    /** Normal size, left aligned, bold off. */
    public void SetDefaultSetting() {
        write(new byte[]{0x1D, 0x21, 0x00, 0x1B, 0x4D, 0x00, 0x1B, 0x61, 0x00, 0x1B, 0x45, 0x00});
    }

    /** GS ! 0x11: double width and height. */
    public void SetFontEnlarge() {
        write(new byte[]{0x1D, 0x21, 0x11});
    }

    /** Raster image: type 0 is 58 mm paper (384 dots), any other type 80 mm (640 dots). */
    public void printImage(Bitmap bitmap, int type) {
        if (bitmap == null) {
            return;
        }
        write(PrintPicture.POS_PrintBMP(bitmap, type == 0 ? 384 : 640, 0));
    }

    public void AddCodePrint(BarcodeType type, String data) {
        if (type == BarcodeType.QR_CODE) {
            write(PrinterCommand.getBarCommand(data, 1, 3, 8));
            LF();
        }
    }

    private static final Pattern TAG = Pattern.compile("\\{(/?)(reset|b|s|l|center|left|right)\\}");

    /**
     * Text with tags as ESC/POS bytes: {reset} (normal size, small off, left, bold off),
     * {b}{/b} bold, {s}{/s} small font, {l}{/l} double size, {center} {left} {right} alignment.
     * Other text is sent as it is; a mode stays on until it is closed or reset.
     */
    static byte[] taggedText(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (text == null) {
            return out.toByteArray();
        }
        Matcher m = TAG.matcher(text);
        int last = 0;
        while (m.find()) {
            byte[] plain = text.substring(last, m.start()).getBytes(StandardCharsets.ISO_8859_1);
            out.write(plain, 0, plain.length);
            boolean close = !m.group(1).isEmpty();
            byte[] cmd;
            switch (m.group(2)) {
                case "reset":
                    cmd = new byte[]{0x1D, 0x21, 0x00, 0x1B, 0x4D, 0x00, 0x1B, 0x61, 0x00, 0x1B, 0x45, 0x00};
                    break;
                case "b":
                    cmd = new byte[]{0x1B, 0x45, (byte) (close ? 0 : 1)};
                    break;
                case "s":
                    cmd = new byte[]{0x1B, 0x4D, (byte) (close ? 0 : 1)};
                    break;
                case "l":
                    cmd = new byte[]{0x1D, 0x21, (byte) (close ? 0x00 : 0x11)};
                    break;
                case "center":
                    cmd = new byte[]{0x1B, 0x61, 1};
                    break;
                case "right":
                    cmd = new byte[]{0x1B, 0x61, 2};
                    break;
                default:
                    cmd = new byte[]{0x1B, 0x61, 0};
                    break;
            }
            out.write(cmd, 0, cmd.length);
            last = m.end();
        }
        byte[] rest = text.substring(last).getBytes(StandardCharsets.ISO_8859_1);
        out.write(rest, 0, rest.length);
        return out.toByteArray();
    }
}
