/*
 * Holds a log tag and a debug flag, plus an init step that takes an Android Context and creates a
 * local string set.
 */
package com.talvetra.baseutil;

import android.content.Context;

import java.util.HashSet;

public class DNSManager {
    private static final String TAG = "DNSManager";
    private static final boolean DEBUG = true;

    public static void init(Context context) {
        final HashSet<String> dnsSet = new HashSet<String>();
    }
}
