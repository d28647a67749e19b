package com.talvetra.baseutil;

/**
 * Switches the app sets for the logs; system FPS is off by default.
 */
public class MediaConfigsForIJK {
    private static final MediaConfigsForIJK instance = new MediaConfigsForIJK();
    private volatile boolean enableSystemFPS = false;

    public static MediaConfigsForIJK getInstance()
    {
        return instance;
    }

    public boolean isEnableSystemFPS()
    {
        return enableSystemFPS;
    }

    public void setEnableSystemFPS(boolean enable)
    {
        enableSystemFPS = enable;
    }
}
