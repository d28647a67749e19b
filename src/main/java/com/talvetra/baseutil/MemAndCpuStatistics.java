package com.talvetra.baseutil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The device's cores and memory and this process's CPU and memory use, read from /proc.
 */
public class MemAndCpuStatistics {
    private static final MemAndCpuStatistics instance = new MemAndCpuStatistics();
    // Linux counts CPU time in ticks of 1/100 s (USER_HZ)
    private static final long MS_PER_TICK = 10;
    private long lastCpuMs = -1, lastWallMs;

    public static MemAndCpuStatistics getInstance()
    {
        return instance;
    }

    public int getNumOfCores()
    {
        return Runtime.getRuntime().availableProcessors();
    }

    /** MemTotal of /proc/meminfo, in kB. */
    public long getTotalMemory()
    {
        return readKb("/proc/meminfo", "MemTotal:");
    }

    /** This process's resident memory, in kB. */
    public long getMem()
    {
        return readKb("/proc/self/status", "VmRSS:");
    }

    /** This process's share of all cores, in percent, since the previous call (0 on the first). */
    public synchronized int getCpu()
    {
        long cpuMs;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/stat"))) {
            String line = reader.readLine();
            // the fields after the command name: state is field 3, utime 14 and stime 15
            String[] fields = line.substring(line.lastIndexOf(')') + 2).split(" ");
            cpuMs = (Long.parseLong(fields[11]) + Long.parseLong(fields[12])) * MS_PER_TICK;
        } catch (IOException | RuntimeException e) {
            return 0;
        }
        long wallMs = System.nanoTime() / 1000000;
        int percent = 0;
        if (lastCpuMs >= 0 && wallMs > lastWallMs) {
            percent = (int) ((cpuMs - lastCpuMs) * 100 / (wallMs - lastWallMs) / getNumOfCores());
        }
        lastCpuMs = cpuMs;
        lastWallMs = wallMs;
        return percent;
    }

    private static long readKb(String path, String key)
    {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith(key)) {
                    return Long.parseLong(line.substring(key.length()).trim().split("\\s+")[0]);
                }
            }
        } catch (IOException | RuntimeException e) {
            DebugLog.d("MemAndCpuStatistics", "can't read " + path + ": " + e);
        }
        return 0;
    }
}
