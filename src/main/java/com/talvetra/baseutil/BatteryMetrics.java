/*
 * Keeps the battery percent and status from each battery broadcast that reaches the one shared
 * receiver, and looks up a local IPv4 address when asked. Both battery values stay 0 until the app
 * registers the receiver and a broadcast arrives.
 */
package com.talvetra.baseutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The battery's charge and status, kept from the Intent.ACTION_BATTERY_CHANGED broadcasts that
 * the app registers this receiver for, and the device's local IP address.
 */
public class BatteryMetrics extends BroadcastReceiver {
    private static final BatteryMetrics instance = new BatteryMetrics();
    /**
     * Volatile because the receiver writes these on the broadcast thread while log code reads them
     * from other threads.
     */
    private volatile int batteryRemin, batteryStatus;

    public static BatteryMetrics getInstance()
    {
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (scale > 0) {
            // Level 40 of scale 80 gives 40 * 100 / 80 = 50; a missing level counts as 0, and a
            // scale of 0 or less keeps the previous percent instead of dividing by zero.
            batteryRemin = level * 100 / scale;
        }
        batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
    }

    public int getBatteryRemin()
    {
        return batteryRemin;
    }

    public int getBatteryStatus()
    {
        return batteryStatus;
    }

    /** The first non-loopback IPv4 address of the network interfaces, "" when there is none. */
    public String getIpAddr()
    {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            DebugLog.d("BatteryMetrics", "no network interfaces: " + e);
        }
        return "";
    }
}
