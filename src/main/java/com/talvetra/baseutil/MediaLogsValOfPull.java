/*
 * The app writes running totals here, and the pre_ fields hold the totals seen by the last watch
 * record, so each watch reports only the growth. reset() zeroes both, so a stopped stream starts
 * counting again from nothing.
 */
package com.talvetra.baseutil;

import android.net.Uri;

/**
 * What the app measures on one player stream; MediaLogsTools reads it into the pull records.
 */
public class MediaLogsValOfPull {
    // what names the stream: kept by reset()
    public String url, dnsIp, ipAddrOfCDN, ipAddrOfClient;
    public long timestamp, bufferStartTimeing;
    public boolean isHardwareDecoder;
    public int videoFirstIDRHasMomoSei, isSimulators, transferType, sentPullStart, audioSampleRate,
            videowidth, videoheight, businessType;

    // what the stream measures: zeroed by reset()
    public int errcode, streamCount, videoFrameRate, watchCount;
    /**
     * The test sets receiveSize to 1000 and then 1500 and gets watch items of 1000 and then 500,
     * because the second fill subtracts the saved 1000.
     */
    public long metaTime, connDuration, vFirstReceiveDuration, aFirstReceiveDuration,
            vFirstDecodeDuration, aFirstDecodeDuration, vFirstRenderDuration, aFirstRenderDuration,
            receiveSize, vReceiveSize, aReceiveSize, pre_receiveSize, pre_vReceiveSize,
            pre_aReceiveSize, vCacheDuration, aCacheDuration, vDecodeCount, aDecodeCount,
            vRenderCount, aRenderSize, pre_vDecodeCount, pre_aDecodeCount, pre_vRenderCount,
            pre_aRenderSize, playbackDelay, videoPackDontHasMomoSeiCount,
            pre_videoPackDontHasMomoSeiCount;

    public String getCdnip()
    {
        return url == null ? null : Uri.parse(url).getHost();
    }

    /**
     * Zeroes each total together with its pre_ partner; zeroing only one would make the next watch
     * report a negative or inflated difference.
     */
    public void reset()
    {
        errcode = streamCount = videoFrameRate = watchCount = 0;
        metaTime = connDuration = vFirstReceiveDuration = aFirstReceiveDuration
                = vFirstDecodeDuration = aFirstDecodeDuration = vFirstRenderDuration
                = aFirstRenderDuration = receiveSize = vReceiveSize = aReceiveSize = pre_receiveSize
                = pre_vReceiveSize = pre_aReceiveSize = vCacheDuration = aCacheDuration = vDecodeCount
                = aDecodeCount = vRenderCount = aRenderSize = pre_vDecodeCount = pre_aDecodeCount
                = pre_vRenderCount = pre_aRenderSize = playbackDelay = videoPackDontHasMomoSeiCount
                = pre_videoPackDontHasMomoSeiCount = 0;
    }
}
