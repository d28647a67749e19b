/*
 * Builds the log records for media playback (pull) and publishing (push) sessions, and provides a
 * few device-information helpers. Each fill method copies counters from a per-session state object
 * (MediaLogsValOfPull or MediaLogsValOfPush) and readings from the MediaStatisticModel,
 * MemAndCpuStatistics and BatteryMetrics singletons into the given record, then returns the
 * record's toString(). Watch methods report per-interval deltas: they subtract the state's pre_
 * snapshots and then move those snapshots forward, so each call covers only the span since the
 * previous call on the same state object. Start and stop methods share timing fields with each
 * other, and several of them call reset() on the state object, so calls have to follow the
 * session's order. The remaining helpers read the first DNS server, hash strings with MD5, produce
 * a bounded random number and return the manufacturer and model strings, URL-encoding them when
 * needed.
 */
package com.talvetra.baseutil;

import android.os.Build;
import android.text.TextUtils;

import com.talvetra.baseutil.hw.EncoderDebugger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public final class MediaLogsTools {

    /**
     * The constructor is private, so the class cannot be instantiated from outside and is used
     * only through its static methods.
     */
    private MediaLogsTools()
    {

    }

    /**
     * Returns null when either argument is null, like every fill method in this class. Writes one
     * current time into both the state object and the record, so the later fillPullStopV2 can
     * measure play time from valOfPull.timestamp. It then calls reset() on the state.
     */
    public static String fillPullInitV2(MediaLogsValOfPull valOfPull, MediaLogsType.pullInitV2 object)
    {
        if (valOfPull == null || object == null)
            return null;
        valOfPull.timestamp = System.currentTimeMillis();
        object.timestamp = valOfPull.timestamp;
        // The url is copied into the record before reset() runs on the next line, so the record
        // carries the values the state held on entry.
        object.url = valOfPull.url;
        valOfPull.reset();
        return object.toString();
    }

    /**
     * Copies the first-packet, first-decode and first-render timings gathered so far into the
     * start record. Booleans are written as 1 or 0. It does not reset the state, so the same
     * counters go on into the watch and stop records.
     */
    public static String fillPullStartV2(MediaLogsValOfPull valOfPull, MediaLogsType.pullStartV2 object)
    {
        if (valOfPull == null || object == null)
            return null;
        object.timestamp = System.currentTimeMillis();
        object.cdnip = valOfPull.getCdnip();
        object.nettype = MediaStatisticModel.getInstance().getWifiOrOther();
        object.metaTime = valOfPull.metaTime;
        object.connDuration = valOfPull.connDuration;
        object.vFirstReceiveDuration = valOfPull.vFirstReceiveDuration;
        object.aFirstReceiveDuration = valOfPull.aFirstReceiveDuration;
        object.vFirstDecodeDuration = valOfPull.vFirstDecodeDuration;
        object.aFirstDecodeDuration = valOfPull.aFirstDecodeDuration;
        object.vFirstRenderDuration = valOfPull.vFirstRenderDuration;
        object.aFirstRenderDuration = valOfPull.aFirstRenderDuration;
        object.streamCount = valOfPull.streamCount;
        object.url = valOfPull.url;
        // Queries HEVC support through EncoderDebugger with false as the first argument.
        // fillV2PushStart makes the same call with true.
        object.isSupportHevcDecoder = EncoderDebugger.isCodecSupportedTypes(false, "video/hevc") ? 1 : 0;
        object.isHardwareDecoder = valOfPull.isHardwareDecoder ? 1 : 0;
        object.priLocalIpAddr = BatteryMetrics.getInstance().getIpAddr();
        object.videoFirstIDRHasMomoSei = valOfPull.videoFirstIDRHasMomoSei;
        object.ipAddrOfCDN = valOfPull.ipAddrOfCDN;
        object.ipAddrOfClient = valOfPull.ipAddrOfClient;
        object.isSimulators = valOfPull.isSimulators;
        return object.toString();
    }

    /**
     * Copies the error code and transfer details, then calls reset() on the state. Because of that
     * reset, no pull event that reads these counters should come after it in the same session.
     */
    public static String fillPullStopV2(MediaLogsValOfPull valOfPull, MediaLogsType.pullStopV2 object)
    {
        if (valOfPull == null || object == null)
            return null;
        // System.currentTimeMillis() is read twice in this method, so the record timestamp and the
        // end point used for playDuration can differ by a millisecond or so.
        object.timestamp = System.currentTimeMillis();
        object.errcode = valOfPull.errcode;
        // playDuration is the time elapsed since valOfPull.timestamp. For example, a timestamp of
        // 1000 and a current time of 61000 give 60000 ms.
        object.playDuration = System.currentTimeMillis() - valOfPull.timestamp;
        object.cdnip = valOfPull.getCdnip();
        object.url = valOfPull.url;
        object.dnsIp = valOfPull.dnsIp;
        object.nettype = MediaStatisticModel.getInstance().getWifiOrOther();
        object.transferType = valOfPull.transferType;
        object.isSimulators = valOfPull.isSimulators;
        object.receiveSize = valOfPull.receiveSize;
        object.sentPullStart = valOfPull.sentPullStart;
        valOfPull.reset();
        return object.toString();
    }

    /**
     * Reports how much each running counter grew since the previous watch call. It subtracts the
     * matching pre_ value and then stores the current value as the new pre_ value. For example,
     * receiveSize 5000 with pre_receiveSize 3000 reports 2000, and pre_receiveSize becomes 5000.
     * These differences are not clamped, so a counter that is smaller than its snapshot produces a
     * negative figure. The only exception is the SEI count handled further down.
     */
    public static String fillPullWatchV2(MediaLogsValOfPull valOfPull, MediaLogsType.pullWatchV2 object)
    {
        if (valOfPull == null || object == null)
            return null;
        object.timestamp = System.currentTimeMillis();
        // Each delta has to be computed before its pre_ snapshot is overwritten on the lines
        // below; swapping the order would make every interval report 0.
        object.receiveSize = (valOfPull.receiveSize - valOfPull.pre_receiveSize);
        object.vReceiveSize = (valOfPull.vReceiveSize - valOfPull.pre_vReceiveSize);
        object.aReceiveSize = (valOfPull.aReceiveSize - valOfPull.pre_aReceiveSize);
        valOfPull.pre_receiveSize = valOfPull.receiveSize;
        valOfPull.pre_vReceiveSize = valOfPull.vReceiveSize;
        valOfPull.pre_aReceiveSize = valOfPull.aReceiveSize;
        object.vCacheDuration = valOfPull.vCacheDuration;
        object.aCacheDuration = valOfPull.aCacheDuration;
        // The decode and render counts use the same subtract-then-snapshot pattern as the byte
        // sizes above, with their own pre_ fields.
        object.vDecodeCount = valOfPull.vDecodeCount - valOfPull.pre_vDecodeCount;
        object.aDecodeCount = valOfPull.aDecodeCount - valOfPull.pre_aDecodeCount;
        object.vRenderCount = valOfPull.vRenderCount - valOfPull.pre_vRenderCount;
        object.aRenderSize = valOfPull.aRenderSize - valOfPull.pre_aRenderSize;
        valOfPull.pre_vDecodeCount = valOfPull.vDecodeCount;
        valOfPull.pre_aDecodeCount = valOfPull.aDecodeCount;
        valOfPull.pre_vRenderCount = valOfPull.vRenderCount;
        valOfPull.pre_aRenderSize = valOfPull.aRenderSize;
        object.cpu = MemAndCpuStatistics.getInstance().getNumOfCores();
        object.mem = MemAndCpuStatistics.getInstance().getTotalMemory();
        object.videoFrameRate = valOfPull.videoFrameRate;
        // Both bitrate fields are always written as 0 in this record, whatever the state holds.
        object.audioBitrate = 0;
        object.videoBitrate = 0;
        object.playbackDelay = valOfPull.playbackDelay;
        object.audioSampleRate = valOfPull.audioSampleRate;
        object.mCpu = MemAndCpuStatistics.getInstance().getCpu();
        object.mMem = MemAndCpuStatistics.getInstance().getMem();
        object.batteryRemain = BatteryMetrics.getInstance().getBatteryRemin();
        object.batteryStatus = BatteryMetrics.getInstance().getBatteryStatus();
        object.videowidth = valOfPull.videowidth;
        object.videoheight = valOfPull.videoheight;
        object.businessType = valOfPull.businessType;
        object.transferType = valOfPull.transferType;
        // physMem receives the current watchCount, and the counter then advances by one. As a
        // result, successive watch records from one state object carry consecutive values n, n+1,
        // n+2.
        object.physMem = valOfPull.watchCount++;
        object.signalStrength = MediaStatisticModel.getInstance().getSignalStrength();
        // This is the only clamped delta in this method. A count that went backwards since the
        // last snapshot is reported as 0 instead of a negative number, and the snapshot is still
        // moved to the current value.
        long videoPackDontHasMomoSeiCount = valOfPull.videoPackDontHasMomoSeiCount - valOfPull.pre_videoPackDontHasMomoSeiCount;
        if(videoPackDontHasMomoSeiCount < 0)
        {
            videoPackDontHasMomoSeiCount = 0;
        }
        object.videoPackDontHasMomoSeiCount = videoPackDontHasMomoSeiCount;
        valOfPull.pre_videoPackDontHasMomoSeiCount = valOfPull.videoPackDontHasMomoSeiCount;

        // The FPS fields are filled only when the IJK config enables system FPS; otherwise they
        // keep whatever the record already held. systemFPS5 is systemFPS divided by 5.
        if (MediaConfigsForIJK.getInstance().isEnableSystemFPS()) {
            FPSMonitor monitor = FPSMonitor.get();
            object.systemFPS = monitor.getFPS();
            object.systemFPS5 = object.systemFPS / 5;
        }
        // The state's frame rate is cleared after being copied, so the next watch reports 0 unless
        // something sets it again during the following interval.
        valOfPull.videoFrameRate = 0;
        DebugLog.d("buffercheckcount","fillPullWatchV2 object.videoFrameRate "+object.videoFrameRate);
        return object.toString();
    }

    /**
     * Marks the start of a buffering episode. The record timestamp is also stored in
     * valOfPull.bufferStartTimeing, which fillBufferStopV2 subtracts to get the episode length, so
     * this call must come first.
     */
    public static String fillBufferStartV2(MediaLogsValOfPull valOfPull, MediaLogsType.bufferStartV2 object)
    {
        if (valOfPull == null || object == null)
            return null;
        object.timestamp = System.currentTimeMillis();
        object.videoCache = valOfPull.vCacheDuration;
        object.audioCache = valOfPull.aCacheDuration;
        object.transferType = valOfPull.transferType;
        object.cdnip = valOfPull.getCdnip();
        object.nettype = MediaStatisticModel.getInstance().getWifiOrOther();
        object.signalStrength = MediaStatisticModel.getInstance().getSignalStrength();
        // This must reuse object.timestamp rather than read the clock again, so the start time in
        // the record and the one used for the duration are identical.
        valOfPull.bufferStartTimeing = object.timestamp;
        return object.toString();
    }

    /**
     * duration is the time since the matching fillBufferStartV2. For example, bufferStartTimeing
     * 2000 and a current time of 3500 give 1500 ms. Without a preceding start call, the duration
     * is measured from whatever bufferStartTimeing already holds.
     */
    public static String fillBufferStopV2(MediaLogsValOfPull valOfPull, MediaLogsType.bufferStopV2 object)
    {
        if (valOfPull == null || object == null)
            return null;
        object.timestamp = System.currentTimeMillis();
        object.duration = object.timestamp - valOfPull.bufferStartTimeing;
        object.videoCache = valOfPull.vCacheDuration;
        object.audioCache = valOfPull.aCacheDuration;
        object.transferType = valOfPull.transferType;
        object.cdnip = valOfPull.getCdnip();
        object.nettype = MediaStatisticModel.getInstance().getWifiOrOther();
        object.signalStrength = MediaStatisticModel.getInstance().getSignalStrength();
        return object.toString();
    }

    /**
     * Records only the time and the current video and audio cache durations. It changes no state,
     * so the start and stop calls may be repeated freely.
     */
    public static String fillDropFrameStartV2(MediaLogsValOfPull valOfPull, MediaLogsType.dropFrameStartV2 object)
    {
        if (valOfPull == null || object == null)
            return null;
        object.timestamp = System.currentTimeMillis();
        object.videoCache = valOfPull.vCacheDuration;
        object.audioCache = valOfPull.aCacheDuration;
        return object.toString();
    }

    /**
     * Same as fillDropFrameStartV2; the two records differ only in their type.
     */
    public static String fillDropFrameStopV2(MediaLogsValOfPull valOfPull, MediaLogsType.dropFrameStopV2 object)
    {
        if (valOfPull == null || object == null)
            return null;
        object.timestamp = System.currentTimeMillis();
        object.videoCache = valOfPull.vCacheDuration;
        object.audioCache = valOfPull.aCacheDuration;
        return object.toString();
    }

    /**
     * Fills the V3 pull start record from a push-state object. It then calls
     * resetFeatureTimeCost() on the shared MediaStatisticModel, the same singleton whose feature
     * counters the push watch methods read and reset. A start here therefore also affects what the
     * next push watch reports.
     */
    public static String fillV3PullStart(MediaLogsValOfPush logsValOfPush, MediaLogsType.V3PullStart pullStart)
    {
        if (logsValOfPush == null || pullStart == null)
            return null;
        pullStart.timestamp = System.currentTimeMillis();
        pullStart.nettype = MediaStatisticModel.getInstance().getWifiOrOther();
        pullStart.joinDuration = logsValOfPush.joinDuration;
        pullStart.audioRenderTime = logsValOfPush.audioRenderTime;
        pullStart.isHardDecoder = logsValOfPush.isHardDecoder;
        pullStart.userid = logsValOfPush.userid;
        pullStart.channelID = logsValOfPush.channelID;
        pullStart.serverIP = logsValOfPush.serverIp;
        pullStart.isSimulators = logsValOfPush.isSimulators;
        MediaStatisticModel.getInstance().resetFeatureTimeCost();
        return pullStart.toString();
    }
    
    /**
     * Copies the final error code, receive size and duration, then calls reset() on the push
     * state. After this, the state's counters no longer describe the finished session.
     */
    public static String fillV3PullStop(MediaLogsValOfPush logsValOfPush, MediaLogsType.V3PullStop pullStop)
    {
        if (logsValOfPush == null || pullStop == null)
            return null;
        pullStop.timestamp = System.currentTimeMillis();
        pullStop.errcode = logsValOfPush.errcode;
        pullStop.nettype = MediaStatisticModel.getInstance().getWifiOrOther();
        pullStop.receivesize = logsValOfPush.receiveSize;
        pullStop.duration = logsValOfPush.duration;
        pullStop.userid = logsValOfPush.userid;
        pullStop.channelID = logsValOfPush.channelID;
        pullStop.serverIP = logsValOfPush.serverIp;
        pullStop.isSimulators = logsValOfPush.isSimulators;
        logsValOfPush.reset();
        return pullStop.toString();
    }

    /**
     * Sizes are clamped deltas: a negative difference becomes 0. The total is the sum of the two
     * clamped parts. For example, an audio delta of 300 and a video delta of -50 give aReceiveSize
     * 300, vReceiveSize 0 and receiveSize 300.
     */
    public static String fillV3PullWatch(MediaLogsValOfPush logsValOfPush, MediaLogsType.V3PullWatch watch)
    {
        if (logsValOfPush == null || watch == null)
            return null;
        watch.timestamp = System.currentTimeMillis();
        watch.cpu = MemAndCpuStatistics.getInstance().getNumOfCores();
        watch.mem = MemAndCpuStatistics.getInstance().getTotalMemory();
        watch.mCpu = MemAndCpuStatistics.getInstance().getCpu();
        watch.mMem = MemAndCpuStatistics.getInstance().getMem();
        watch.avFlag = logsValOfPush.avFlag;
        long aud = logsValOfPush.aReceiveSize - logsValOfPush.pre_aReceiveSize;
        long vid = logsValOfPush.vReceiveSize - logsValOfPush.pre_vReceiveSize;
        watch.aReceiveSize = aud > 0 ? aud : 0;
        watch.vReceiveSize = vid > 0 ? vid : 0;
        watch.receiveSize = watch.vReceiveSize + watch.aReceiveSize;
        watch.sdkVersion = logsValOfPush.sdkVersion;
        watch.audioPlayLag = logsValOfPush.audioPlayLag;
        watch.pullDetailData = logsValOfPush.pullDetailData;
        watch.businessType = logsValOfPush.businessType;
        watch.userid = logsValOfPush.userid;
        watch.channelID = logsValOfPush.channelID;
        if (MediaConfigsForIJK.getInstance().isEnableSystemFPS()) {
            FPSMonitor monitor = FPSMonitor.get();
            watch.systemFPS = monitor.getFPS();
            watch.systemFPS5 = watch.systemFPS / 5;
        }
        watch.batteryRemain = BatteryMetrics.getInstance().getBatteryRemin();
        watch.batteryStatus = BatteryMetrics.getInstance().getBatteryStatus();
        // Uses the same post-increment sequence counter as the other watch methods on this state
        // object.
        watch.physMem = logsValOfPush.watchCount++;
        // The snapshots move forward only after both deltas have been read above. audioPlayLag is
        // then cleared, so each record reports only the lag collected during its own interval.
        logsValOfPush.pre_vReceiveSize = logsValOfPush.vReceiveSize;
        logsValOfPush.pre_aReceiveSize = logsValOfPush.aReceiveSize;
        logsValOfPush.audioPlayLag = 0;
        return watch.toString();
    }

    /**
     * Unlike fillV2PushStart, this does not reset the push state. The counters collected before
     * the start therefore carry on into the watch and stop records.
     */
    public static String fillV3PushStart(MediaLogsValOfPush logsValOfPush, MediaLogsType.V3PushStart pushStart)
    {
        if (logsValOfPush == null || pushStart == null)
            return null;
        pushStart.timestamp = System.currentTimeMillis();
        pushStart.nettype = MediaStatisticModel.getInstance().getWifiOrOther();
        pushStart.joinDuration = logsValOfPush.joinDuration;
        pushStart.codecType = logsValOfPush.codecType;
        pushStart.videoWidth = logsValOfPush.videoWidth;
        pushStart.videoHeight = logsValOfPush.videoHeight;
        pushStart.url = logsValOfPush.pushUrl;
        pushStart.cdnVideoWidth = logsValOfPush.cdnVideoWidth;
        pushStart.cdnVideoHeight = logsValOfPush.cdnVideoHeight;
        pushStart.userid = logsValOfPush.userid;
        pushStart.channelID = logsValOfPush.channelID;
        pushStart.serverIP = logsValOfPush.serverIp;
        pushStart.isSimulators = logsValOfPush.isSimulators;
        pushStart.isUdpLink = logsValOfPush.isUdpLink;
        pushStart.businessType = logsValOfPush.businessType;

        MediaStatisticModel.getInstance().resetFeatureTimeCost();
        return pushStart.toString();
    }
    
    /**
     * Builds the V3 push stop record and then resets the push state.
     */
    public static String fillV3PushStop(MediaLogsValOfPush logsValOfPush, MediaLogsType.V3PushStop pushStop)
    {
        if (logsValOfPush == null || pushStop == null)
            return null;
        pushStop.timestamp = System.currentTimeMillis();
        pushStop.errcode = logsValOfPush.errcode;
        pushStop.nettype = MediaStatisticModel.getInstance().getWifiOrOther();
        pushStop.sendsize = logsValOfPush.sendsize;
        pushStop.url = logsValOfPush.pushUrl;
        pushStop.duration = logsValOfPush.duration;
        pushStop.userid = logsValOfPush.userid;
        pushStop.channelID = logsValOfPush.channelID;
        pushStop.serverIP = logsValOfPush.serverIp;
        pushStop.isSimulators = logsValOfPush.isSimulators;
        pushStop.isUdpLink = logsValOfPush.isUdpLink;
        pushStop.businessType = logsValOfPush.businessType;
        //----try set error
        int exitReason = MediaStatisticModel.getInstance().getExitReason();
        if (0 == pushStop.errcode && 0!=exitReason)
        {
            pushStop.errcode = exitReason;
        }
        logsValOfPush.reset();
        return pushStop.toString();
    }

    /**
     * Builds the periodic push record. Capture, encode, send and receive counters are reported as
     * deltas against pre_ snapshots and clamped at 0, and each snapshot is moved forward after its
     * delta is taken. Camera, beauty and detection values are read live from MediaStatisticModel.
     * At the end it calls resetFeatureTimeCost() on that model.
     */
    public static String fillV3PushWatch(MediaLogsValOfPush logsValOfPush, MediaLogsType.V3PushWatch watch)
    {
        if (logsValOfPush == null || watch == null)
            return null;
        watch.timestamp = System.currentTimeMillis();
        // The state's vCaptureCount is overwritten with the model's frame count before the delta
        // is taken. The capture delta therefore follows the model's counter rather than anything
        // the state accumulated itself.
        logsValOfPush.vCaptureCount = MediaStatisticModel.getInstance().getCaptureFrame();
        long aCaptureSize = logsValOfPush.aCaptureSize - logsValOfPush.pre_aCaptureSize;
        long vCaptureCount = logsValOfPush.vCaptureCount - logsValOfPush.pre_vCaptureCount;
        long aEncodeSize = logsValOfPush.aEncodeSize - logsValOfPush.pre_aEncodeSize;
        long vEncodeSize = logsValOfPush.vEncodeSize - logsValOfPush.pre_vEncodeSize;
        long vEncodeCount = logsValOfPush.vEncodeCount - logsValOfPush.pre_vEncodeCount;
        long sendSize = logsValOfPush.sendsize - logsValOfPush.pre_sendsize;
        watch.aCaptureSize = aCaptureSize > 0 ? aCaptureSize : 0;
        watch.vCaptureCount = vCaptureCount > 0 ? vCaptureCount : 0;
        watch.aEncodeSize = aEncodeSize > 0 ? aEncodeSize : 0;
        watch.vEncodeSize = vEncodeSize > 0 ? vEncodeSize : 0;
        watch.vEncodeCount = vEncodeCount > 0 ? vEncodeCount : 0;
        watch.sendSize = sendSize > 0 ? sendSize : 0;
        // All snapshots are updated only after every delta above has been computed from the old
        // values.
        logsValOfPush.pre_aCaptureSize = logsValOfPush.aCaptureSize;
        logsValOfPush.pre_vCaptureCount = logsValOfPush.vCaptureCount;
        logsValOfPush.pre_aEncodeSize = logsValOfPush.aEncodeSize;
        logsValOfPush.pre_vEncodeSize = logsValOfPush.vEncodeSize;
        logsValOfPush.pre_vEncodeCount = logsValOfPush.vEncodeCount;
        logsValOfPush.pre_sendsize = logsValOfPush.sendsize;
        watch.conferenceType = logsValOfPush.conferenceType;
        watch.audioBitrate = logsValOfPush.audioBitrate;
        watch.videoBitrate = logsValOfPush.videoBitrate;
        watch.videoFramerate = logsValOfPush.videoFramerate;
        watch.videowidth = logsValOfPush.videoWidth;
        watch.videoheight = logsValOfPush.videoHeight;
        watch.avFlag = logsValOfPush.avFlag;
        long vid = logsValOfPush.vReceiveSize - logsValOfPush.pre_vReceiveSize;
        long aud = logsValOfPush.aReceiveSize - logsValOfPush.pre_aReceiveSize;
        watch.vReceiveSize = vid > 0 ? vid : 0;
        watch.aReceiveSize = aud > 0 ? aud : 0;
        watch.receiveSize = watch.vReceiveSize + watch.aReceiveSize;
        logsValOfPush.pre_vReceiveSize = logsValOfPush.vReceiveSize;
        logsValOfPush.pre_aReceiveSize = logsValOfPush.aReceiveSize;
        watch.sdkVersion = logsValOfPush.sdkVersion;
        watch.pullDetailData = logsValOfPush.pullDetailData;
        watch.gopDuration = logsValOfPush.gopDuration;
        watch.cpu = MemAndCpuStatistics.getInstance().getNumOfCores();
        watch.mem = MemAndCpuStatistics.getInstance().getTotalMemory();
        watch.mCpu = MemAndCpuStatistics.getInstance().getCpu();
        watch.mMem = MemAndCpuStatistics.getInstance().getMem();
        watch.batteryRemain = BatteryMetrics.getInstance().getBatteryRemin();
        watch.batteryStatus = BatteryMetrics.getInstance().getBatteryStatus();
        watch.businessType = logsValOfPush.businessType;
        // The beauty levels are multiplied by 100 and cast to long, which truncates toward zero.
        // For example, a smoothing level of 0.5 is reported as 50.
        watch.smoothing = (long)(MediaStatisticModel.getInstance().getFaceSmooth() * 100);
        watch.whiten = (long)(MediaStatisticModel.getInstance().getFaceLighting() * 100);
        watch.bigEye = (long)(MediaStatisticModel.getInstance().getBigEye() * 100);
        watch.thinFace = (long)(MediaStatisticModel.getInstance().getThinFace() * 100);
        watch.lowPowerMode = MediaStatisticModel.getInstance().getCameraId();
        watch.capWidth = logsValOfPush.capWidth;
        watch.capHeight = logsValOfPush.capHeight;
        watch.bodyDetect = MediaStatisticModel.getInstance().getBodyDetect();
        watch.expressDetect = MediaStatisticModel.getInstance().getExpressDetect();
        watch.gestureDetect = MediaStatisticModel.getInstance().getGestureDetect();
        watch.imageSeg = MediaStatisticModel.getInstance().getImageDetect();
        watch.useDoki = MediaStatisticModel.getInstance().getUseDoki();
        watch.videoMute = logsValOfPush.videoMute;
        watch.audioMute = logsValOfPush.audioMute;
        watch.userid = logsValOfPush.userid;
        watch.channelID = logsValOfPush.channelID;
        watch.signalStrength = MediaStatisticModel.getInstance().getSignalStrength();
        // Returns the current watchCount and then increments it.
        watch.physMem = logsValOfPush.watchCount++;

        watch.faceDetectionCount = MediaStatisticModel.getInstance().getFaceDetectCount();
        watch.faceDetectionDuration = MediaStatisticModel.getInstance().getFaceDetect();
        watch.gpuVideoProcessingCount = MediaStatisticModel.getInstance().getFilterCount();
        watch.gpuVideoProcessingDuration = MediaStatisticModel.getInstance().getFilterCost();
        // The user-set bitrates are divided by 1000. For example, 800000 is reported as 800.
        watch.audioBitrateSetByUser = logsValOfPush.audioBitrateSetByUser/1000;
        watch.videoBitrateSetByuser = logsValOfPush.videoBitrateSetByuser/1000;
        // The master audio level is scaled by 100 and truncated. For example, 0.5 becomes a
        // micVolume of 50.
        watch.micVolume = (int)(logsValOfPush.masterAudioLevel*100);
        
        // The per-track send sizes follow the same clamp-and-snapshot rule as the totals above.
        long asendsize = logsValOfPush.aSendSize - logsValOfPush.pre_aSendSize;
        long vsendsize = logsValOfPush.vSendSize - logsValOfPush.pre_vSendSize;
        watch.aSendSize = asendsize > 0?asendsize:0;
        watch.vSendSize = vsendsize > 0?vsendsize:0;
        logsValOfPush.pre_aSendSize = logsValOfPush.aSendSize;
        logsValOfPush.pre_vSendSize = logsValOfPush.vSendSize;
        watch.transOpt = logsValOfPush.transOpt;
        watch.haveFaces = MediaStatisticModel.getInstance().getHaveFaces()?1:0;
        watch.audioDynamicBitrate = logsValOfPush.audioDynamicBitrate;

        watch.cameraFaceRect = MediaStatisticModel.getInstance().getFaceRect();
        watch.cameraFocusPoint = MediaStatisticModel.getInstance().getCameraFocusPosition();
        watch.cameraExposurePoint = MediaStatisticModel.getInstance().getCameraExposurePosition();
        watch.cameraISO = MediaStatisticModel.getInstance().getCameraISO();
        watch.cameraLutName = MediaStatisticModel.getInstance().getFilterName();
        if (MediaConfigsForIJK.getInstance().isEnableSystemFPS()) {
            FPSMonitor monitor = FPSMonitor.get();
            watch.systemFPS = monitor.getFPS();
            watch.systemFPS5 = watch.systemFPS / 5;
        }
        watch.isUdpLink = logsValOfPush.isUdpLink;
        watch.isCamera2 = MediaStatisticModel.getInstance().getUseCamera2();
        // Feature timing is reset only after every face-detection and filter figure for this
        // record has been read, so none of them is lost between reads.
        MediaStatisticModel.getInstance().resetFeatureTimeCost();
        return watch.toString();
    }

    public static String fillV2PushStart(MediaLogsValOfPush logsValOfPush, MediaLogsType.V2PushStart pushStart)
    {
        if (logsValOfPush == null || pushStart == null)
            return null;
        pushStart.timestamp = System.currentTimeMillis();
        pushStart.cdnip = logsValOfPush.serverIp;
        pushStart.connduration = logsValOfPush.connduration;
        pushStart.aFirstEncodeDuration = logsValOfPush.aFirstEncodeDuration;
        pushStart.vFirstEncodeDuration = logsValOfPush.vFirstEncodeDuration;
        pushStart.firstSendDuration = logsValOfPush.firstSendDuration;
        pushStart.nettype = MediaStatisticModel.getInstance().getWifiOrOther();
        pushStart.codecType = 0;
        pushStart.url = logsValOfPush.pushUrl;
        pushStart.videocall = logsValOfPush.videocall;
        pushStart.videocallServerIP = "0.0.0.0";
        pushStart.videoWidth = logsValOfPush.videoWidth;
        pushStart.videoHeight = logsValOfPush.videoHeight;
        pushStart.isSupportHevcEncoder = EncoderDebugger.isCodecSupportedTypes(true, "video/hevc") ? 1 : 0;
        pushStart.cdnVideoWidth = logsValOfPush.cdnVideoWidth;
        pushStart.cdnVideoHeight = logsValOfPush.cdnVideoHeight;
        pushStart.priLocalIpAddr = BatteryMetrics.getInstance().getIpAddr();
        pushStart.isSimulators = logsValOfPush.isSimulators;
        pushStart.businessType = logsValOfPush.businessType;
        logsValOfPush.reset();
        return pushStart.toString();
    }
    
    /**
     * Builds the V2 push stop record. It uses the same error fallback as fillV3PushStop: a zero
     * errcode is replaced by a nonzero exit reason from MediaStatisticModel. It then resets the
     * state.
     */
    public static String fillV2PushStop(MediaLogsValOfPush logsValOfPush, MediaLogsType.V2PushStop pushStop)
    {
        if (logsValOfPush == null || pushStop == null)
            return null;
        pushStop.timestamp = System.currentTimeMillis();
        pushStop.errcode = logsValOfPush.errcode;
        pushStop.sendsize = logsValOfPush.sendsize;
        pushStop.cdnip = logsValOfPush.serverIp;
        pushStop.url = logsValOfPush.pushUrl;
        pushStop.dnsIp = logsValOfPush.dnsIp;
        pushStop.duration = logsValOfPush.duration;
        pushStop.nettype = MediaStatisticModel.getInstance().getWifiOrOther();
        pushStop.isSimulators = logsValOfPush.isSimulators;
        pushStop.businessType = logsValOfPush.businessType;
        //----try set error
        int exitReason = MediaStatisticModel.getInstance().getExitReason();
        if (0 == pushStop.errcode && 0!=exitReason)
        {
            pushStop.errcode = exitReason;
        }
        logsValOfPush.reset();
        return pushStop.toString();
    }

    /**
     * Builds the V2 periodic push record. Capture, raw, encode, mux and send counters become
     * deltas clamped at 0, and the cache fields are copied as current levels rather than deltas.
     * The three receive sizes are deltas that are not clamped, unlike in fillV3PushWatch, so they
     * can be negative. roomtype is always -1.
     */
    public static String fillV2PushWatch(MediaLogsValOfPush logsValOfPush, MediaLogsType.V2PushWatch watch)
    {
        if (logsValOfPush == null || watch == null)
            return null;
        watch.timestamp = System.currentTimeMillis();
        // As in fillV3PushWatch, the capture count is refreshed from MediaStatisticModel before
        // its delta is taken.
        logsValOfPush.vCaptureCount = MediaStatisticModel.getInstance().getCaptureFrame();
        long aCaptureSize = logsValOfPush.aCaptureSize - logsValOfPush.pre_aCaptureSize;
        long vCaptureCount = logsValOfPush.vCaptureCount - logsValOfPush.pre_vCaptureCount;
        long aRawSize = logsValOfPush.aRawSize - logsValOfPush.pre_aRawSize;
        long aEncodeSize = logsValOfPush.aEncodeSize - logsValOfPush.pre_aEncodeSize;
        long vEncodeSize = logsValOfPush.vEncodeSize - logsValOfPush.pre_vEncodeSize;
        long vEncodeCount = logsValOfPush.vEncodeCount - logsValOfPush.pre_vEncodeCount;
        long muxSize = logsValOfPush.muxSize - logsValOfPush.pre_muxSize;
        long sendSize = logsValOfPush.sendsize - logsValOfPush.pre_sendsize;
        watch.aCaptureSize = aCaptureSize > 0 ? aCaptureSize : 0;
        watch.vCaptureCount = vCaptureCount > 0 ? vCaptureCount : 0;
        watch.aRawSize = aRawSize > 0 ? aRawSize : 0;
        watch.aEncodeSize = aEncodeSize > 0 ? aEncodeSize : 0;
        watch.vEncodeSize = vEncodeSize > 0 ? vEncodeSize : 0;
        watch.vEncodeCount = vEncodeCount > 0 ? vEncodeCount : 0;
        watch.aCacheSize = logsValOfPush.aCacheSize;
        watch.vCacheSize = logsValOfPush.vCacheSize;
        watch.vCacheCount = logsValOfPush.vCacheCount;
        watch.muxSize = muxSize > 0 ? muxSize : 0;
        watch.sendSize = sendSize > 0 ? sendSize : 0;
        // The snapshots are advanced after all the deltas are computed; moving any of these lines
        // above the subtractions would zero that interval.
        logsValOfPush.pre_aCaptureSize = logsValOfPush.aCaptureSize;
        logsValOfPush.pre_vCaptureCount = logsValOfPush.vCaptureCount;
        logsValOfPush.pre_aRawSize = logsValOfPush.aRawSize;
        logsValOfPush.pre_aEncodeSize = logsValOfPush.aEncodeSize;
        logsValOfPush.pre_vEncodeSize = logsValOfPush.vEncodeSize;
        logsValOfPush.pre_vEncodeCount = logsValOfPush.vEncodeCount;
        logsValOfPush.pre_muxSize = logsValOfPush.muxSize;
        logsValOfPush.pre_sendsize = logsValOfPush.sendsize;
        watch.encodeDuration = logsValOfPush.encodeDuration;
        watch.previewDuration = logsValOfPush.previewDuration;
        watch.cpu = MemAndCpuStatistics.getInstance().getNumOfCores();
        watch.mem = MemAndCpuStatistics.getInstance().getTotalMemory();
        watch.avtimediff = logsValOfPush.avtimediff;
        watch.pushdiff = logsValOfPush.pushdiff;
        watch.cacheduration = logsValOfPush.cacheduration;
        watch.conferenceType = logsValOfPush.conferenceType;

        watch.faceDetectionCount = MediaStatisticModel.getInstance().getFaceDetectCount();
        watch.faceDetectionDuration = MediaStatisticModel.getInstance().getFaceDetect();
        watch.cpuVideoProcessingCount = MediaStatisticModel.getInstance().getCpuProcessCount();
        watch.cpuVideoProcessingDuration = MediaStatisticModel.getInstance().getCpuProcessCost();
        watch.gpuVideoProcessingCount = MediaStatisticModel.getInstance().getFilterCount();
        watch.gpuVideoProcessingDuration = MediaStatisticModel.getInstance().getFilterCost();
        watch.audioBitrate = logsValOfPush.audioBitrate;
        watch.videoBitrate = logsValOfPush.videoBitrate;
        watch.videoFramerate = logsValOfPush.videoFramerate;
        watch.videoFreezeCount = logsValOfPush.videoFreezeCount;
        watch.videowidth = logsValOfPush.videoWidth;
        watch.videoheight = logsValOfPush.videoHeight;
        watch.avFlag = logsValOfPush.avFlag;
        watch.roomtype = -1;
        // These deltas are not clamped. A receive counter that is smaller than its snapshot
        // produces a negative value in the record.
        watch.receiveSize = logsValOfPush.receiveSize - logsValOfPush.pre_receiveSize;
        watch.vReceiveSize = logsValOfPush.vReceiveSize - logsValOfPush.pre_vReceiveSize;
        watch.aReceiveSize = logsValOfPush.aReceiveSize - logsValOfPush.pre_aReceiveSize;
        logsValOfPush.pre_receiveSize = logsValOfPush.receiveSize;
        logsValOfPush.pre_vReceiveSize = logsValOfPush.vReceiveSize;
        logsValOfPush.pre_aReceiveSize = logsValOfPush.aReceiveSize;
        watch.lmDetailData = logsValOfPush.pullDetailData;
        watch.gopDuration = logsValOfPush.gopDuration;
        watch.mCpu = MemAndCpuStatistics.getInstance().getCpu();
        watch.mMem = MemAndCpuStatistics.getInstance().getMem();
        watch.batteryRemain = BatteryMetrics.getInstance().getBatteryRemin();
        watch.batteryStatus = BatteryMetrics.getInstance().getBatteryStatus();
        watch.businessType = logsValOfPush.businessType;
        // The beauty levels are scaled by 100 as in fillV3PushWatch, but cast to int here instead
        // of long.
        watch.smoothing = (int)(MediaStatisticModel.getInstance().getFaceSmooth() * 100);
        watch.whiten = (int)(MediaStatisticModel.getInstance().getFaceLighting() * 100);
        watch.bigEye = (int)(MediaStatisticModel.getInstance().getBigEye() * 100);
        watch.thinFace = (int)(MediaStatisticModel.getInstance().getThinFace() * 100);
        watch.lowPowerMode = MediaStatisticModel.getInstance().getCameraId();
        watch.capWidth = logsValOfPush.capWidth;
        watch.capHeight = logsValOfPush.capHeight;
        watch.bodyDetect = MediaStatisticModel.getInstance().getBodyDetect();
        watch.expressDetect = MediaStatisticModel.getInstance().getExpressDetect();
        watch.gestureDetect = MediaStatisticModel.getInstance().getGestureDetect();
        watch.imageSeg = MediaStatisticModel.getInstance().getImageDetect();
        watch.useDoki = MediaStatisticModel.getInstance().getUseDoki();
        watch.videoMute = logsValOfPush.videoMute;
        watch.signalStrength = MediaStatisticModel.getInstance().getSignalStrength();
        watch.physMem = logsValOfPush.watchCount++;
        
        watch.audioMute = logsValOfPush.audioMute;
        watch.transferType = logsValOfPush.transferType;
        // Bitrates are divided by 1000 and the mic level is scaled by 100, exactly as in
        // fillV3PushWatch.
        watch.audioBitrateSetByuser = logsValOfPush.audioBitrateSetByUser / 1000;
        watch.videoBitrateSetByuser = logsValOfPush.videoBitrateSetByuser / 1000;
        watch.micVolume = (int)(logsValOfPush.masterAudioLevel * 100);

        long asendsize = logsValOfPush.aSendSize - logsValOfPush.pre_aSendSize;
        long vsendsize = logsValOfPush.vSendSize - logsValOfPush.pre_vSendSize;
        watch.aSendSize = asendsize > 0?asendsize:0;
        watch.vSendSize = vsendsize > 0?vsendsize:0;
        logsValOfPush.pre_aSendSize = logsValOfPush.aSendSize;
        logsValOfPush.pre_vSendSize = logsValOfPush.vSendSize;
        watch.transOpt = logsValOfPush.transOpt;
        watch.haveFaces = MediaStatisticModel.getInstance().getHaveFaces()?1:0;
        watch.audioDynamicBitrate = logsValOfPush.audioDynamicBitrate;
        watch.cameraFaceRect = MediaStatisticModel.getInstance().getFaceRect();
        watch.cameraFocusPoint = MediaStatisticModel.getInstance().getCameraFocusPosition();
        watch.cameraExposurePoint = MediaStatisticModel.getInstance().getCameraExposurePosition();
        watch.cameraISO = MediaStatisticModel.getInstance().getCameraISO();
        watch.cameraLutName = MediaStatisticModel.getInstance().getFilterName();
        if (MediaConfigsForIJK.getInstance().isEnableSystemFPS()) {
            FPSMonitor monitor = FPSMonitor.get();
            watch.systemFPS = monitor.getFPS();
            watch.systemFPS5 = watch.systemFPS / 5;
        }

        watch.isCamera2 = MediaStatisticModel.getInstance().getUseCamera2();
        // Resets the model's feature timing after this record has read it, the same as the V3
        // watch.
        MediaStatisticModel.getInstance().resetFeatureTimeCost();
        return watch.toString();
    }
    
    /**
     * Runs the shell command "getprop net.dns1" and returns the first line of its output. It
     * returns null if the command cannot be started or read, which is an IOException, and also
     * when the output is empty, since readLine then yields null.
     */
    public static String getLocalDNS(){
        String dnsIp = null;

        //只取第一个DNS IP
        Process shell = null;
        BufferedReader dnsInfoLine = null;
        try {
            shell = Runtime.getRuntime().exec("getprop net.dns1");
            dnsInfoLine = new BufferedReader(new InputStreamReader(shell.getInputStream()));
            dnsIp = dnsInfoLine.readLine();
        } catch (IOException e) {
            // Returning from the catch still runs the finally block, so the reader and the process
            // are cleaned up on this path too.
            return null;
        }finally {
            // Closing the reader and destroying the process happen on every path, so the child
            // process is released even if reading fails. Close errors are ignored, because the
            // result has already been read or the method is already returning null.
            try {
                if (dnsInfoLine != null) {
                    dnsInfoLine.close();
                }
            } catch (IOException e) {
            }catch (NullPointerException e) {
            }
            if (shell != null) {
                shell.destroy();
            }

        }

        return dnsIp;

    }
    
    /**
     * 拼装收集的数据
     */
    public static String makeLogItem(Object... params) {
        // Joins the arguments with commas inside braces, using each element's toString(). For
        // example, ("a", 1) gives "{a,1}". A null element appears as "null", and a null or empty
        // array gives "{}". Nothing is quoted or escaped.
        StringBuilder builder = new StringBuilder();

        builder.append("{");
        if(null != params) {
            for (int i = 0; i < params.length; i++) {
                if (i != 0) {
                    builder.append(",");
                }

                builder.append(params[i]);
            }
        }
        builder.append("}");
        return builder.toString();
    }
    
    /**
     * -----------------------
     * KEY 生成
     */
    public static String md5(String string) {
        // Returns the MD5 digest of the input as 32 lower-case hex characters. The bytes come from
        // string.getBytes(), which uses the platform default charset, and a null input throws at
        // that call. If MD5 is unavailable, the input is returned unchanged.
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return string;
        }

        StringBuffer hex = new StringBuffer();
        for (int i=0; i< hash.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending. A byte of -1 becomes
            // "ff", not "ffffffff".
            String st = Integer.toHexString(0xFF & hash[i]);
            // Pads to two digits, so a byte of 0x0A adds "0a" rather than "a" and every byte
            // contributes exactly two characters.
            while(st.length() < 2)
                st = "0" + st;
            hex.append(st);
        }
        return hex.toString();
    }
    
    /**
     * 获取随机数
     */
    private static Random random = new Random();
    /**
     * Returns a value from 0 to 99999 inclusive, drawn from the single Random instance shared by
     * all callers.
     */
    public static long getRandomNumber() {
    	return random.nextInt(100000);
    }
    
    //*********************************************************************
    // manufacturer , model , user-agent 获取
    //*********************************************************************
    private static String manufacturer = null;

    /**
     * URL-encodes the string as UTF-8. If encoding throws, it returns the preset default in ret
     * instead of the input.
     */
    private static String getUTF8String(String str){
        String ret = "tantan";
        try {
            ret = URLEncoder.encode(str, "UTF-8");
        }catch (Exception e){
        }
        return ret;
    }
    
    /**
     * Returns true when the class com.google.android.maps.MapActivity can be loaded. Any Throwable
     * from Class.forName, including linkage errors as well as ClassNotFoundException, results in
     * false.
     */
    public static boolean hasGoogleMap(){

        boolean has = true;

        try
        {
            Class<?> mapActivity = Class.forName("com.google.android.maps.MapActivity");
            if(mapActivity == null) {
                has = false;
            }
        }catch(Throwable e){
            has = false;
        }

        return has;
    }
    
    /**
     * Returns the cached manufacturer when one is set. Otherwise it reads Build.MANUFACTURER,
     * substituting a fixed placeholder when that is empty, and URL-encodes the result only when
     * needEncode finds a character outside the printable ASCII range.
     */
    public static String getManufacturer() {
        if(!TextUtils.isEmpty(manufacturer))
            return manufacturer;

        String info = Build.MANUFACTURER;
        if(TextUtils.isEmpty(info))
            info = "unknow manufacturer";

        return needEncode(info) ? getUTF8String(info) : info;
    }

    //check if format right
    private static boolean needEncode(String strInfo) {
        boolean need = false;
        if(!TextUtils.isEmpty(strInfo)) {
            for (char c : strInfo.toCharArray()) {
                //32~126 normal
                if (c <= 31 || c >= 127) {
                    need = true;
                    break;
                }
            }
        }
        return need;
    }
    
    private static String model = null;
    /**
     * Follows the same rules as getManufacturer, applied to Build.MODEL. An empty model yields
     * "unknown", which is returned without encoding.
     */
    public static String getModle() {
        if(!TextUtils.isEmpty(model))
            return model;

        if(TextUtils.isEmpty(Build.MODEL)) {
            return "unknown";
        }

        return needEncode(Build.MODEL) ? getUTF8String(Build.MODEL) : Build.MODEL;
    }
    
    private static String userAgent = null;

}
