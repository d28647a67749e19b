/*
 * Holds one push or co-host link's settings and running totals: the app writes them, and the fill
 * methods read them, keep the pre_ copies and clear the counters. The tests show fillV2PushStart
 * and fillV3PullStop resetting it, so totals from one session do not reach the next session's
 * records.
 */
package com.talvetra.baseutil;

/**
 * What the app measures on one pusher or co-host link; MediaLogsTools reads it into the push
 * and V3 pull records.
 */
public class MediaLogsValOfPush {
    // what names the stream: kept by reset()
    public String userid, channelID, serverIp, pushUrl, dnsIp, sdkVersion, pullDetailData;
    public int isHardDecoder, isSimulators, isUdpLink, codecType, videoWidth, videoHeight,
            cdnVideoWidth, cdnVideoHeight, capWidth, capHeight, businessType, conferenceType,
            videocall, transferType, avFlag, videoMute, audioMute, transOpt, audioBitrate,
            videoBitrate, videoFramerate, audioDynamicBitrate, audioBitrateSetByUser,
            videoBitrateSetByuser;
    public long gopDuration;
    public float masterAudioLevel;

    // what the stream measures: zeroed by reset()
    public int errcode, audioPlayLag, videoFreezeCount, watchCount;
    /**
     * The pre_ fields pair with the totals of the same name. In the test, aReceiveSize going from
     * 100 to 150 is reported as 50, while vReceiveSize falling from 300 to 200 is reported as 0
     * rather than as negative growth.
     */
    public long joinDuration, audioRenderTime, duration, connduration, aFirstEncodeDuration,
            vFirstEncodeDuration, firstSendDuration, encodeDuration, previewDuration, cacheduration,
            avtimediff, pushdiff, receiveSize, vReceiveSize, aReceiveSize, sendsize, aSendSize,
            vSendSize, aCaptureSize, vCaptureCount, aRawSize, aEncodeSize, vEncodeSize,
            vEncodeCount, muxSize, aCacheSize, vCacheSize, vCacheCount, pre_receiveSize,
            pre_vReceiveSize, pre_aReceiveSize, pre_sendsize, pre_aSendSize, pre_vSendSize,
            pre_aCaptureSize, pre_vCaptureCount, pre_aRawSize, pre_aEncodeSize, pre_vEncodeSize,
            pre_vEncodeCount, pre_muxSize;

    /**
     * Leaves the settings above untouched, so a restarted link keeps its user, channel and sizes,
     * and zeroes every counter together with its pre_ value.
     */
    public void reset()
    {
        errcode = audioPlayLag = videoFreezeCount = watchCount = 0;
        joinDuration = audioRenderTime = duration = connduration = aFirstEncodeDuration
                = vFirstEncodeDuration = firstSendDuration = encodeDuration = previewDuration
                = cacheduration = avtimediff = pushdiff = receiveSize = vReceiveSize = aReceiveSize
                = sendsize = aSendSize = vSendSize = aCaptureSize = vCaptureCount = aRawSize
                = aEncodeSize = vEncodeSize = vEncodeCount = muxSize = aCacheSize = vCacheSize
                = vCacheCount = pre_receiveSize = pre_vReceiveSize = pre_aReceiveSize = pre_sendsize
                = pre_aSendSize = pre_vSendSize = pre_aCaptureSize = pre_vCaptureCount = pre_aRawSize
                = pre_aEncodeSize = pre_vEncodeSize = pre_vEncodeCount = pre_muxSize = 0;
    }
}
