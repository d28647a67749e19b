package com.talvetra.baseutil.hw;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class EncoderDebugger {
    /** Whether the device lists an encoder (or a decoder) that supports the mime type. */
    public static boolean isCodecSupportedTypes(boolean encoder, String mime)
    {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.isEncoder() != encoder) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return true;
                }
            }
        }
        return false;
    }
}
