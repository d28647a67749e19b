/*
 * Counts Choreographer frame callbacks on the main thread and publishes the count each time a
 * second has passed. get() starts this once, and every later call returns the same monitor.
 */
package com.talvetra.baseutil;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

/**
 * Counts the frames that the main looper's Choreographer draws; getFPS() is the count of the
 * last whole second.
 */
public class FPSMonitor implements Choreographer.FrameCallback {
    private static FPSMonitor monitor;
    private long secondStart;
    private int frames;
    private volatile int fps;

    public static synchronized FPSMonitor get()
    {
        if (monitor == null) {
            final FPSMonitor started = new FPSMonitor();
            // Choreographer.getInstance() belongs to the calling thread's looper, so the first
            // callback is registered from the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Choreographer.getInstance().postFrameCallback(started);
                }
            });
            monitor = started;
        }
        return monitor;
    }

    @Override
    public void doFrame(long frameTimeNanos)
    {
        if (secondStart == 0) {
            secondStart = frameTimeNanos;
        } else if (frameTimeNanos - secondStart >= 1000000000L) {
            fps = frames;
            frames = 0;
            secondStart = frameTimeNanos;
        }
        frames++;
        // Frame callbacks fire only once, so each frame registers the next.
        Choreographer.getInstance().postFrameCallback(this);
    }

    public int getFPS()
    {
        return fps;
    }
}
