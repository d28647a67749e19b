/*
 * One shared store of camera, beauty, detection and network values plus three interval counters.
 * Setters overwrite the last value, and the fill methods read the values when they build a record.
 * The add methods keep a count and a summed duration for face detection, CPU processing and
 * filtering until resetFeatureTimeCost() clears them; the test shows them cleared between one V2
 * push watch record and the next.
 */
package com.talvetra.baseutil;

/**
 * The app's running statistics: its camera, beauty and network code sets them, the log records
 * read them.
 */
public class MediaStatisticModel {
    /**
     * Created eagerly, so every caller of getInstance() shares this one object and its values
     * carry over between streams; the test restores the values it changes after each case.
     */
    private static final MediaStatisticModel instance = new MediaStatisticModel();

    /**
     * exitReason reaches the V3 push stop record only when the link's own errcode is 0, as the
     * test checks with 7 against 5.
     */
    private int wifiOrOther, signalStrength, exitReason, cameraId, cameraISO, useCamera2;
    private int bodyDetect, expressDetect, gestureDetect, imageDetect, useDoki;
    private long captureFrame;
    private boolean haveFaces;
    // beauty levels, 0 to 1
    private float faceSmooth, faceLighting, bigEye, thinFace;
    private String faceRect, cameraFocusPosition, cameraExposurePosition, filterName;
    // per-interval costs: how many were measured and their summed durations
    private int faceDetectCount, cpuProcessCount, filterCount;
    /**
     * Durations are summed in whatever unit the caller passes; face detections of 10 and 20 are
     * read back as a sum of 30 with a count of 2.
     */
    private long faceDetect, cpuProcessCost, filterCost;

    public static MediaStatisticModel getInstance()
    {
        return instance;
    }

    /**
     * Synchronized because count++ and += are not atomic; without the lock, two threads adding at
     * once could lose an update.
     */
    public synchronized void addFaceDetect(long duration)
    {
        faceDetectCount++;
        faceDetect += duration;
    }

    public synchronized void addCpuProcessCost(long duration)
    {
        cpuProcessCount++;
        cpuProcessCost += duration;
    }

    public synchronized void addFilterCost(long duration)
    {
        filterCount++;
        filterCost += duration;
    }

    /**
     * Clears all six counters under the same lock as the adds, so no add can land between zeroing
     * a count and zeroing its sum.
     */
    public synchronized void resetFeatureTimeCost()
    {
        faceDetectCount = cpuProcessCount = filterCount = 0;
        faceDetect = cpuProcessCost = filterCost = 0;
    }

    public synchronized int getFaceDetectCount() { return faceDetectCount; }
    public synchronized long getFaceDetect() { return faceDetect; }
    public synchronized int getCpuProcessCount() { return cpuProcessCount; }
    public synchronized long getCpuProcessCost() { return cpuProcessCost; }
    public synchronized int getFilterCount() { return filterCount; }
    public synchronized long getFilterCost() { return filterCost; }

    /**
     * These plain getters and setters take no lock, and each holds only the last value written.
     */
    public int getWifiOrOther() { return wifiOrOther; }
    public void setWifiOrOther(int wifiOrOther) { this.wifiOrOther = wifiOrOther; }
    public int getSignalStrength() { return signalStrength; }
    public void setSignalStrength(int signalStrength) { this.signalStrength = signalStrength; }
    public int getExitReason() { return exitReason; }
    public void setExitReason(int exitReason) { this.exitReason = exitReason; }
    public long getCaptureFrame() { return captureFrame; }
    public void setCaptureFrame(long captureFrame) { this.captureFrame = captureFrame; }
    /**
     * Beauty levels are stored as given; the V2 push watch test shows 0.5 smoothing and 0.25 big
     * eye appearing as 50 and 25.
     */
    public float getFaceSmooth() { return faceSmooth; }
    public void setFaceSmooth(float faceSmooth) { this.faceSmooth = faceSmooth; }
    public float getFaceLighting() { return faceLighting; }
    public void setFaceLighting(float faceLighting) { this.faceLighting = faceLighting; }
    public float getBigEye() { return bigEye; }
    public void setBigEye(float bigEye) { this.bigEye = bigEye; }
    public float getThinFace() { return thinFace; }
    public void setThinFace(float thinFace) { this.thinFace = thinFace; }
    public int getCameraId() { return cameraId; }
    public void setCameraId(int cameraId) { this.cameraId = cameraId; }
    public int getBodyDetect() { return bodyDetect; }
    public void setBodyDetect(int bodyDetect) { this.bodyDetect = bodyDetect; }
    public int getExpressDetect() { return expressDetect; }
    public void setExpressDetect(int expressDetect) { this.expressDetect = expressDetect; }
    public int getGestureDetect() { return gestureDetect; }
    public void setGestureDetect(int gestureDetect) { this.gestureDetect = gestureDetect; }
    public int getImageDetect() { return imageDetect; }
    public void setImageDetect(int imageDetect) { this.imageDetect = imageDetect; }
    public int getUseDoki() { return useDoki; }
    public void setUseDoki(int useDoki) { this.useDoki = useDoki; }
    public boolean getHaveFaces() { return haveFaces; }
    public void setHaveFaces(boolean haveFaces) { this.haveFaces = haveFaces; }
    public String getFaceRect() { return faceRect; }
    public void setFaceRect(String faceRect) { this.faceRect = faceRect; }
    public String getCameraFocusPosition() { return cameraFocusPosition; }
    public void setCameraFocusPosition(String position) { this.cameraFocusPosition = position; }
    public String getCameraExposurePosition() { return cameraExposurePosition; }
    public void setCameraExposurePosition(String position) { this.cameraExposurePosition = position; }
    public int getCameraISO() { return cameraISO; }
    public void setCameraISO(int cameraISO) { this.cameraISO = cameraISO; }
    public String getFilterName() { return filterName; }
    public void setFilterName(String filterName) { this.filterName = filterName; }
    public int getUseCamera2() { return useCamera2; }
    public void setUseCamera2(int useCamera2) { this.useCamera2 = useCamera2; }
}
