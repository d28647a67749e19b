/*
 * Calls each fill method with values and records as the app would, then checks the log line item
 * by item. The cases cover growth-only watch counters, resets on stop and push start, timing
 * between start and stop, exit reasons, beauty and bitrate scaling, system FPS, HEVC support and
 * battery readings. The singletons keep state between tests, so the @After method restores what
 * the tests change; Robolectric supplies the looper, Choreographer, broadcasts and codec list.
 */
package com.talvetra.baseutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaFormat;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.lang.reflect.Method;
import java.time.Duration;

/** The fill methods as the app calls them, read through the log lines they return. */
@RunWith(RobolectricTestRunner.class)
public class MediaLogsToolsTest {
    /**
     * The shared instance, so values set here reach the fill methods.
     */
    private final MediaStatisticModel model = MediaStatisticModel.getInstance();

    private static String[] items(String line)
    {
        assertTrue(line, line.startsWith("{") && line.endsWith("}"));
        // The -1 limit keeps trailing empty items, so an empty last value still counts and every
        // position stays fixed.
        return line.substring(1, line.length() - 1).split(",", -1);
    }

    /**
     * Undoes the singleton changes, so one test's exit reason, beauty levels, counters or FPS
     * switch cannot leak into another test's expected items.
     */
    @After
    public void resetStatistics()
    {
        model.setExitReason(0);
        model.setFaceSmooth(0);
        model.setBigEye(0);
        model.resetFeatureTimeCost();
        MediaConfigsForIJK.getInstance().setEnableSystemFPS(false);
    }

    @Test
    public void playerStreamReportsEachIntervalAndStopResets() throws Exception
    {
        MediaLogsValOfPull val = new MediaLogsValOfPull();
        val.url = "rtmp://cdn.example.com/live/room1";
        // Follows the app's order: init, start, watches, then stop.
        MediaLogsTools.fillPullInitV2(val, new MediaLogsType.pullInitV2());
        String[] start = items(MediaLogsTools.fillPullStartV2(val, new MediaLogsType.pullStartV2()));
        assertEquals("cdn.example.com", start[1]);
        assertEquals(val.url, start[12]);

        val.receiveSize = 1000;
        val.vDecodeCount = 25;
        String[] watch = items(MediaLogsTools.fillPullWatchV2(val, new MediaLogsType.pullWatchV2()));
        assertEquals("1000", watch[1]);
        assertEquals("25", watch[6]);
        val.receiveSize = 1500;
        val.vDecodeCount = 40;
        // The second watch subtracts the first one's totals: 1500 - 1000 = 500 bytes and 40 - 25 =
        // 15 decodes.
        watch = items(MediaLogsTools.fillPullWatchV2(val, new MediaLogsType.pullWatchV2()));
        assertEquals("500", watch[1]);
        assertEquals("15", watch[6]);

        val.errcode = -3;
        // The sleep makes the play duration at item 2 at least 30.
        Thread.sleep(30);
        String[] stop = items(MediaLogsTools.fillPullStopV2(val, new MediaLogsType.pullStopV2()));
        assertEquals("-3", stop[1]);
        assertTrue(Long.parseLong(stop[2]) >= 30);
        assertEquals("1500", stop[9]);
        // A watch after stop reads 0 because stop reset both the totals and their pre_ copies.
        watch = items(MediaLogsTools.fillPullWatchV2(val, new MediaLogsType.pullWatchV2()));
        assertEquals("0", watch[1]);
        assertEquals("0", watch[6]);
    }

    @Test
    public void bufferStopLastsSinceBufferStartAndStallsCarryTheCache() throws Exception
    {
        MediaLogsValOfPull val = new MediaLogsValOfPull();
        val.vCacheDuration = 800;
        val.aCacheDuration = 600;
        String[] start = items(MediaLogsTools.fillBufferStartV2(val, new MediaLogsType.bufferStartV2()));
        Thread.sleep(20);
        String[] stop = items(MediaLogsTools.fillBufferStopV2(val, new MediaLogsType.bufferStopV2()));
        // Duration is the gap between the two records' timestamps, so it must match that gap
        // exactly, not just exceed the sleep.
        assertEquals(Long.parseLong(stop[0]) - Long.parseLong(start[0]), Long.parseLong(stop[1]));
        assertTrue(Long.parseLong(stop[1]) >= 20);
        assertEquals("800", stop[2]);
        String[] drop = items(MediaLogsTools.fillDropFrameStopV2(val, new MediaLogsType.dropFrameStopV2()));
        assertEquals("600", drop[2]);
    }

    @Test
    public void coHostPullWatchReportsGrowthOnlyAndStopResets()
    {
        MediaLogsValOfPush val = new MediaLogsValOfPush();
        val.aReceiveSize = 100;
        val.vReceiveSize = 300;
        String[] watch = items(MediaLogsTools.fillV3PullWatch(val, new MediaLogsType.V3PullWatch()));
        assertEquals("400", watch[8]);
        val.aReceiveSize = 150;
        val.vReceiveSize = 200;
        val.audioPlayLag = 3;
        // Video falling from 300 to 200 must show 0, and audioPlayLag is reported once and then
        // cleared on the value object.
        watch = items(MediaLogsTools.fillV3PullWatch(val, new MediaLogsType.V3PullWatch()));
        assertEquals("50", watch[6]);
        assertEquals("0", watch[7]);
        assertEquals("3", watch[10]);
        assertEquals(0, val.audioPlayLag);

        val.errcode = 4;
        String[] stop = items(MediaLogsTools.fillV3PullStop(val, new MediaLogsType.V3PullStop()));
        assertEquals("4", stop[1]);
        assertEquals(0, val.errcode);
        assertEquals(0, val.vReceiveSize);
        assertEquals(0, val.pre_vReceiveSize);
    }

    @Test
    public void pushStopTakesTheExitReasonOnlyWithoutAnErrcode()
    {
        // With no errcode set, the stop record takes the model's exit reason; once errcode is
        // nonzero, it is reported instead.
        model.setExitReason(7);
        MediaLogsValOfPush val = new MediaLogsValOfPush();
        assertEquals("7", items(MediaLogsTools.fillV3PushStop(val, new MediaLogsType.V3PushStop()))[1]);
        val.errcode = 5;
        assertEquals("5", items(MediaLogsTools.fillV3PushStop(val, new MediaLogsType.V3PushStop()))[1]);
    }

    @Test
    public void cdnPushStartResetsAndWatchScalesBeautyAndBitrates()
    {
        MediaLogsValOfPush val = new MediaLogsValOfPush();
        val.connduration = 120;
        val.sendsize = 1000;
        // Start resets the push values, so the sendsize of 1000 set before it is gone afterwards.
        String[] start = items(MediaLogsTools.fillV2PushStart(val, new MediaLogsType.V2PushStart()));
        assertEquals("120", start[2]);
        assertEquals(0, val.sendsize);

        val.sendsize = 600;
        val.audioBitrateSetByUser = 64000;
        model.setFaceSmooth(0.5f);
        model.setBigEye(0.25f);
        model.addFaceDetect(10);
        model.addFaceDetect(20);
        String[] watch = items(MediaLogsTools.fillV2PushWatch(val, new MediaLogsType.V2PushWatch()));
        assertEquals("600", watch[11]);
        assertEquals("2", watch[20]);
        assertEquals("30", watch[21]);
        assertEquals("50", watch[44]);
        assertEquals("25", watch[46]);
        assertEquals("64", watch[61]);
        // The second watch shows no growth and no detections because the first watch consumed
        // both.
        watch = items(MediaLogsTools.fillV2PushWatch(val, new MediaLogsType.V2PushWatch()));
        assertEquals("0", watch[11]);
        assertEquals("0", watch[20]);
        assertEquals("0", watch[21]);
    }

    @Test
    public void systemFpsIsReportedOnlyWhenEnabled()
    {
        MediaLogsValOfPush val = new MediaLogsValOfPush();
        String[] watch = items(MediaLogsTools.fillV3PullWatch(val, new MediaLogsType.V3PullWatch()));
        assertEquals("0", watch[15]);

        MediaConfigsForIJK.getInstance().setEnableSystemFPS(true);
        // a paused Choreographer draws one frame each time the main looper idles
        ShadowChoreographer.setPaused(true);
        FPSMonitor.get();
        // 100 idles of 20 ms make 2 s at 50 frames per second, so the first full second publishes
        // 50. The lower bound of more than 40 leaves room for the first frame, which only starts
        // the count.
        for (int frame = 0; frame < 100; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        watch = items(MediaLogsTools.fillV3PullWatch(val, new MediaLogsType.V3PullWatch()));
        int fps = Integer.parseInt(watch[15]);
        assertTrue(watch[15], fps > 40 && fps <= 50);
        // systemFPS5 is checked as the integer fifth of systemFPS, for example 50 / 5 = 10.
        assertEquals(fps / 5, Integer.parseInt(watch[16]));
    }

    /**
     * Registers one HEVC video codec in Robolectric's codec list, as either an encoder or a
     * decoder; the start records' HEVC flags depend on it, as the two tests below show.
     */
    private static void addHevcCodec(boolean encoder)
    {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(encoder ? "test.hevc.encoder" : "test.hevc.decoder").setIsEncoder(encoder)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/hevc", 1280, 720))
                        .setIsEncoder(encoder).setColorFormats(new int[] {0x7f420888}).build())
                .build());
    }

    @Test
    public void anHevcEncoderAloneSupportsPushOnly()
    {
        addHevcCodec(true);
        // An encoder alone must not count for pull, which needs a decoder.
        assertEquals("0", items(MediaLogsTools.fillPullStartV2(new MediaLogsValOfPull(), new MediaLogsType.pullStartV2()))[13]);
        assertEquals("1", items(MediaLogsTools.fillV2PushStart(new MediaLogsValOfPush(), new MediaLogsType.V2PushStart()))[13]);
    }

    @Test
    public void anHevcDecoderSupportsPull()
    {
        addHevcCodec(false);
        assertEquals("1", items(MediaLogsTools.fillPullStartV2(new MediaLogsValOfPull(), new MediaLogsType.pullStartV2()))[13]);
    }

    @Test
    public void watchHoldsBatteryCoresAndMemory()
    {
        Context context = RuntimeEnvironment.getApplication();
        // The app must register the shared receiver for it to hold any battery data; without this
        // call the battery items read 0.
        context.registerReceiver(BatteryMetrics.getInstance(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_SCALE, 80)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        // Delivers the queued broadcast before the watch record is filled.
        shadowOf(Looper.getMainLooper()).idle();
        String[] watch = items(MediaLogsTools.fillPullWatchV2(new MediaLogsValOfPull(), new MediaLogsType.pullWatchV2()));
        // Level 40 of scale 80 is reported as 50 percent.
        assertEquals("50", watch[19]);
        assertEquals(String.valueOf(BatteryManager.BATTERY_STATUS_CHARGING), watch[20]);
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), watch[10]);
        assertTrue(Long.parseLong(watch[11]) > 0);
        assertTrue(Long.parseLong(watch[18]) > 0);
    }

    /**
     * Every public method whose name starts with fill must return null, not throw, when either
     * argument is null. Records and values are built through their no-argument constructors here,
     * so each of those classes needs one.
     */
    @Test
    public void everyFillReturnsNullForAMissingValueOrRecord() throws Exception
    {
        int fills = 0;
        for (Method fill : MediaLogsTools.class.getMethods()) {
            if (fill.getName().startsWith("fill")) {
                Class<?>[] types = fill.getParameterTypes();
                assertNull(fill.getName(), fill.invoke(null, null, types[1].newInstance()));
                assertNull(fill.getName(), fill.invoke(null, types[0].newInstance(), null));
                fills++;
            }
        }
        // The count ties this check to the 17 record classes, so adding a fill method means
        // raising it.
        assertEquals(17, fills);
    }
}
