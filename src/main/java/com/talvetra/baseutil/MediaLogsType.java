/*
 * Each nested class is one kind of log record: a fill method copies values into its public fields,
 * and toString() passes them to MediaLogsTools.makeLogItem. The argument order of that call, not
 * the order the fields are declared in, sets each item's position in the line, and the tests read
 * items by position. Flags such as isHardwareDecoder are held as longs, and the tests read them as
 * 0 or 1.
 */
package com.talvetra.baseutil;

/**
 * The records that MediaLogsTools fills, one class per log item; toString() is the log line,
 * the fields in the order their fill method sets them.
 */
public final class MediaLogsType {

    /**
     * Private and empty, so the holder is never instantiated; only its nested classes are.
     */
    private MediaLogsType()
    {

    }

    /**
     * Holds just the start time and URL, the two items of the init line.
     */
    public static class pullInitV2
    {
        public long timestamp;
        public String url;

        @Override
        public String toString()
        {
            return MediaLogsTools.makeLogItem(timestamp, url);
        }
    }

    public static class pullStartV2
    {
        public long timestamp, nettype, metaTime, connDuration, vFirstReceiveDuration,
                aFirstReceiveDuration, vFirstDecodeDuration, aFirstDecodeDuration,
                vFirstRenderDuration, aFirstRenderDuration, streamCount, isSupportHevcDecoder,
                isHardwareDecoder, videoFirstIDRHasMomoSei, isSimulators;
        /**
         * String items sit between numeric ones in the line, so splitting the declarations into
         * long and String groups says nothing about item order.
         */
        public String cdnip, url, priLocalIpAddr, ipAddrOfCDN, ipAddrOfClient;

        @Override
        public String toString()
        {
            // Item 1 is cdnip, 12 is url and 13 is isSupportHevcDecoder. The test finds the host
            // cdn.example.com at 1 and the HEVC flag at 13, so an argument added earlier in the
            // call would shift them.
            return MediaLogsTools.makeLogItem(timestamp, cdnip, nettype, metaTime, connDuration,
                    vFirstReceiveDuration, aFirstReceiveDuration, vFirstDecodeDuration,
                    aFirstDecodeDuration, vFirstRenderDuration, aFirstRenderDuration, streamCount,
                    url, isSupportHevcDecoder, isHardwareDecoder, priLocalIpAddr,
                    videoFirstIDRHasMomoSei, ipAddrOfCDN, ipAddrOfClient, isSimulators);
        }
    }

    public static class pullStopV2
    {
        public long timestamp, errcode, playDuration, nettype, transferType, isSimulators,
                receiveSize, sentPullStart;
        public String cdnip, url, dnsIp;

        @Override
        public String toString()
        {
            // errcode is item 1 and playDuration item 2; the test sees -3 there and at least 30
            // after a 30 ms wait. receiveSize at item 9 is the stream's whole total, 1500, not its
            // growth.
            return MediaLogsTools.makeLogItem(timestamp, errcode, playDuration, cdnip, url, dnsIp,
                    nettype, transferType, isSimulators, receiveSize, sentPullStart);
        }
    }

    public static class pullWatchV2
    {
        /**
         * Counts and sizes here are growth since the previous watch record: the test reads
         * receiveSize totals of 1000 and then 1500 as items of 1000 and 500.
         */
        public long timestamp, receiveSize, vReceiveSize, aReceiveSize, vCacheDuration,
                aCacheDuration, vDecodeCount, aDecodeCount, vRenderCount, aRenderSize, cpu, mem,
                videoFrameRate, audioBitrate, videoBitrate, playbackDelay, audioSampleRate, mCpu,
                mMem, batteryRemain, batteryStatus, videowidth, videoheight, businessType,
                transferType, physMem, signalStrength, videoPackDontHasMomoSeiCount, systemFPS,
                systemFPS5;

        @Override
        public String toString()
        {
            // Items 10 and 11 are cpu and mem, 18 is mMem, and 19 and 20 are the battery percent
            // and status. The test finds the core count at 10 and 50 at 19 for level 40 of scale
            // 80, and systemFPS and systemFPS5 close the line.
            return MediaLogsTools.makeLogItem(timestamp, receiveSize, vReceiveSize, aReceiveSize,
                    vCacheDuration, aCacheDuration, vDecodeCount, aDecodeCount, vRenderCount,
                    aRenderSize, cpu, mem, videoFrameRate, audioBitrate, videoBitrate,
                    playbackDelay, audioSampleRate, mCpu, mMem, batteryRemain, batteryStatus,
                    videowidth, videoheight, businessType, transferType, physMem, signalStrength,
                    videoPackDontHasMomoSeiCount, systemFPS, systemFPS5);
        }
    }

    public static class bufferStartV2
    {
        public long timestamp, videoCache, audioCache, transferType, nettype, signalStrength;
        public String cdnip;

        @Override
        public String toString()
        {
            return MediaLogsTools.makeLogItem(timestamp, videoCache, audioCache, transferType,
                    cdnip, nettype, signalStrength);
        }
    }

    public static class bufferStopV2
    {
        public long timestamp, duration, videoCache, audioCache, transferType, nettype,
                signalStrength;
        public String cdnip;

        @Override
        public String toString()
        {
            // Item 1, duration, equals this record's timestamp minus the buffer-start record's,
            // which is 20 or more after a 20 ms wait in the test. Item 2 carries the stream's
            // vCacheDuration, 800.
            return MediaLogsTools.makeLogItem(timestamp, duration, videoCache, audioCache,
                    transferType, cdnip, nettype, signalStrength);
        }
    }

    /**
     * Item 1 is videoCache and item 2 audioCache; the test sees the stream's aCacheDuration, 600,
     * at item 2 of a drop-frame stop.
     */
    public static class dropFrameStartV2
    {
        public long timestamp, videoCache, audioCache;

        @Override
        public String toString()
        {
            return MediaLogsTools.makeLogItem(timestamp, videoCache, audioCache);
        }
    }

    /**
     * Adds nothing, so it shares the start record's three fields and line layout, and only the
     * class tells the two apart.
     */
    public static class dropFrameStopV2 extends dropFrameStartV2
    {
    }

    public static class V3PullStart
    {
        public long timestamp, nettype, joinDuration, audioRenderTime, isHardDecoder, isSimulators;
        public String userid, channelID, serverIP;

        @Override
        public String toString()
        {
            // userid, channelID and serverIP follow the numeric items, and isSimulators comes last
            // as item 8.
            return MediaLogsTools.makeLogItem(timestamp, nettype, joinDuration, audioRenderTime,
                    isHardDecoder, userid, channelID, serverIP, isSimulators);
        }
    }

    public static class V3PullStop
    {
        public long timestamp, errcode, nettype, receivesize, duration, isSimulators;
        public String userid, channelID, serverIP;

        @Override
        public String toString()
        {
            // errcode is item 1; the test sees the link's errcode 4 there, and afterwards finds
            // the link's counters reset by the stop fill.
            return MediaLogsTools.makeLogItem(timestamp, errcode, nettype, receivesize, duration,
                    userid, channelID, serverIP, isSimulators);
        }
    }

    public static class V3PullWatch
    {
        public long timestamp, cpu, mem, mCpu, mMem, avFlag, aReceiveSize, vReceiveSize,
                receiveSize, audioPlayLag, businessType, systemFPS, systemFPS5, batteryRemain,
                batteryStatus, physMem;
        public String sdkVersion, pullDetailData, userid, channelID;

        @Override
        public String toString()
        {
            // Items 6, 7 and 8 are the audio, video and total receive growth, 10 is audioPlayLag,
            // and 15 and 16 are systemFPS and systemFPS5. The test reads 400 at item 8 for 100
            // plus 300 bytes on a first watch, and reads 0 FPS while system FPS is disabled.
            return MediaLogsTools.makeLogItem(timestamp, cpu, mem, mCpu, mMem, avFlag, aReceiveSize,
                    vReceiveSize, receiveSize, sdkVersion, audioPlayLag, pullDetailData,
                    businessType, userid, channelID, systemFPS, systemFPS5, batteryRemain,
                    batteryStatus, physMem);
        }
    }

    public static class V3PushStart
    {
        public long timestamp, nettype, joinDuration, codecType, videoWidth, videoHeight,
                cdnVideoWidth, cdnVideoHeight, isSimulators, isUdpLink, businessType;
        public String url, userid, channelID, serverIP;

        @Override
        public String toString()
        {
            // url is item 6, between videoHeight and cdnVideoWidth.
            return MediaLogsTools.makeLogItem(timestamp, nettype, joinDuration, codecType,
                    videoWidth, videoHeight, url, cdnVideoWidth, cdnVideoHeight, userid, channelID,
                    serverIP, isSimulators, isUdpLink, businessType);
        }
    }

    public static class V3PushStop
    {
        public long timestamp, errcode, nettype, sendsize, duration, isSimulators, isUdpLink,
                businessType;
        public String url, userid, channelID, serverIP;

        @Override
        public String toString()
        {
            // Item 1 holds the link's errcode, or the statistics model's exit reason when that
            // errcode is 0; url sits at item 4, after sendsize.
            return MediaLogsTools.makeLogItem(timestamp, errcode, nettype, sendsize, url, duration,
                    userid, channelID, serverIP, isSimulators, isUdpLink, businessType);
        }
    }

    public static class V3PushWatch
    {
        public long timestamp, aCaptureSize, vCaptureCount, aEncodeSize, vEncodeSize, vEncodeCount,
                sendSize, conferenceType, audioBitrate, videoBitrate, videoFramerate, videowidth,
                videoheight, avFlag, vReceiveSize, aReceiveSize, receiveSize, gopDuration, cpu, mem,
                mCpu, mMem, batteryRemain, batteryStatus, businessType, smoothing, whiten, bigEye,
                thinFace, lowPowerMode, capWidth, capHeight, bodyDetect, expressDetect,
                gestureDetect, imageSeg, useDoki, videoMute, audioMute, signalStrength, physMem,
                faceDetectionCount, faceDetectionDuration, gpuVideoProcessingCount,
                gpuVideoProcessingDuration, audioBitrateSetByUser, videoBitrateSetByuser, micVolume,
                aSendSize, vSendSize, transOpt, haveFaces, audioDynamicBitrate, cameraISO,
                systemFPS, systemFPS5, isUdpLink, isCamera2;
        public String sdkVersion, pullDetailData, userid, channelID, cameraFaceRect,
                cameraFocusPoint, cameraExposurePoint, cameraLutName;

        @Override
        public String toString()
        {
            // sdkVersion and pullDetailData come after receiveSize, userid and channelID after
            // audioMute, and the camera strings among the last numeric items, so no item's
            // position follows from where its field is declared.
            return MediaLogsTools.makeLogItem(timestamp, aCaptureSize, vCaptureCount, aEncodeSize,
                    vEncodeSize, vEncodeCount, sendSize, conferenceType, audioBitrate, videoBitrate,
                    videoFramerate, videowidth, videoheight, avFlag, vReceiveSize, aReceiveSize,
                    receiveSize, sdkVersion, pullDetailData, gopDuration, cpu, mem, mCpu, mMem,
                    batteryRemain, batteryStatus, businessType, smoothing, whiten, bigEye, thinFace,
                    lowPowerMode, capWidth, capHeight, bodyDetect, expressDetect, gestureDetect,
                    imageSeg, useDoki, videoMute, audioMute, userid, channelID, signalStrength,
                    physMem, faceDetectionCount, faceDetectionDuration, gpuVideoProcessingCount,
                    gpuVideoProcessingDuration, audioBitrateSetByUser, videoBitrateSetByuser,
                    micVolume, aSendSize, vSendSize, transOpt, haveFaces, audioDynamicBitrate,
                    cameraFaceRect, cameraFocusPoint, cameraExposurePoint, cameraISO, cameraLutName,
                    systemFPS, systemFPS5, isUdpLink, isCamera2);
        }
    }

    public static class V2PushStart
    {
        public long timestamp, connduration, aFirstEncodeDuration, vFirstEncodeDuration,
                firstSendDuration, nettype, codecType, videocall, videoWidth, videoHeight,
                isSupportHevcEncoder, cdnVideoWidth, cdnVideoHeight, isSimulators, businessType;
        public String cdnip, url, videocallServerIP, priLocalIpAddr;

        @Override
        public String toString()
        {
            // Item 2 is connduration and 13 is isSupportHevcEncoder; with only an HEVC encoder
            // registered, the test reads 1 here while the pull start reads 0.
            return MediaLogsTools.makeLogItem(timestamp, cdnip, connduration, aFirstEncodeDuration,
                    vFirstEncodeDuration, firstSendDuration, nettype, codecType, url, videocall,
                    videocallServerIP, videoWidth, videoHeight, isSupportHevcEncoder, cdnVideoWidth,
                    cdnVideoHeight, priLocalIpAddr, isSimulators, businessType);
        }
    }

    public static class V2PushStop
    {
        public long timestamp, errcode, sendsize, duration, nettype, isSimulators, businessType;
        public String cdnip, url, dnsIp;

        @Override
        public String toString()
        {
            // dnsIp, like the other strings, sits among the numbers, at item 5 after url.
            return MediaLogsTools.makeLogItem(timestamp, errcode, sendsize, cdnip, url, dnsIp,
                    duration, nettype, isSimulators, businessType);
        }
    }

    public static class V2PushWatch
    {
        /**
         * Sizes and counts whose push values have pre_ partners are reported as growth per watch,
         * so a sendsize of 600 appears once and then as 0.
         */
        public long timestamp, aCaptureSize, vCaptureCount, aRawSize, aEncodeSize, vEncodeSize,
                vEncodeCount, aCacheSize, vCacheSize, vCacheCount, muxSize, sendSize,
                encodeDuration, previewDuration, cpu, mem, avtimediff, pushdiff, cacheduration,
                conferenceType, faceDetectionCount, faceDetectionDuration, cpuVideoProcessingCount,
                cpuVideoProcessingDuration, gpuVideoProcessingCount, gpuVideoProcessingDuration,
                audioBitrate, videoBitrate, videoFramerate, videoFreezeCount, videowidth,
                videoheight, avFlag, roomtype, receiveSize, vReceiveSize, aReceiveSize, gopDuration,
                mCpu, mMem, batteryRemain, batteryStatus, businessType, smoothing, whiten, bigEye,
                thinFace, lowPowerMode, capWidth, capHeight, bodyDetect, expressDetect,
                gestureDetect, imageSeg, useDoki, videoMute, signalStrength, physMem, audioMute,
                transferType, audioBitrateSetByuser, videoBitrateSetByuser, micVolume, aSendSize,
                vSendSize, transOpt, haveFaces, audioDynamicBitrate, cameraISO, systemFPS,
                systemFPS5, isCamera2;
        public String lmDetailData, cameraFaceRect, cameraFocusPoint, cameraExposurePoint,
                cameraLutName;

        @Override
        public String toString()
        {
            // Item 11 is sendSize, 20 and 21 are the face detection count and summed duration, 44
            // is smoothing, 46 bigEye and 61 audioBitrateSetByuser. The test reads 2 and 30 for
            // detections of 10 and 20, 50 and 25 for beauty levels 0.5 and 0.25, and 64 for 64000.
            return MediaLogsTools.makeLogItem(timestamp, aCaptureSize, vCaptureCount, aRawSize,
                    aEncodeSize, vEncodeSize, vEncodeCount, aCacheSize, vCacheSize, vCacheCount,
                    muxSize, sendSize, encodeDuration, previewDuration, cpu, mem, avtimediff,
                    pushdiff, cacheduration, conferenceType, faceDetectionCount,
                    faceDetectionDuration, cpuVideoProcessingCount, cpuVideoProcessingDuration,
                    gpuVideoProcessingCount, gpuVideoProcessingDuration, audioBitrate, videoBitrate,
                    videoFramerate, videoFreezeCount, videowidth, videoheight, avFlag, roomtype,
                    receiveSize, vReceiveSize, aReceiveSize, lmDetailData, gopDuration, mCpu, mMem,
                    batteryRemain, batteryStatus, businessType, smoothing, whiten, bigEye, thinFace,
                    lowPowerMode, capWidth, capHeight, bodyDetect, expressDetect, gestureDetect,
                    imageSeg, useDoki, videoMute, signalStrength, physMem, audioMute, transferType,
                    audioBitrateSetByuser, videoBitrateSetByuser, micVolume, aSendSize, vSendSize,
                    transOpt, haveFaces, audioDynamicBitrate, cameraFaceRect, cameraFocusPoint,
                    cameraExposurePoint, cameraISO, cameraLutName, systemFPS, systemFPS5,
                    isCamera2);
        }
    }
}
