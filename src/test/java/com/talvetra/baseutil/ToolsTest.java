/*
 * Unit tests, run under Robolectric, check the log helpers: the local DNS lookup, log item
 * formatting, the MD5 key, random numbers, device name encoding and the maps check. They also test
 * the debug file writer, which truncates old files and turns dotted names into files and other
 * names into folders.
 */
package com.talvetra.baseutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The tools beside the log records: DNS, log items, keys, device names and debug files. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void localDnsIsTheFirstNameserver() throws Exception
    {
        // stubs/getprop stands in for the device's property tool
        String first = Files.readAllLines(Paths.get("/etc/resolv.conf")).stream()
                .map(String::trim).filter(line -> line.startsWith("nameserver"))
                .map(line -> line.split("\\s+")[1]).findFirst().orElse(null);
        // The expected value is the second whitespace-separated field of the first trimmed line
        // starting with "nameserver", or null when no such line exists.
        assertEquals(first, MediaLogsTools.getLocalDNS());
    }

    @Test
    public void logItemJoinsItsParams()
    {
        assertEquals("{1,a,2}", MediaLogsTools.makeLogItem(1, "a", 2));
        assertEquals("{}", MediaLogsTools.makeLogItem());
        // A null array gives the same braces as an empty call, so callers need no null check.
        assertEquals("{}", MediaLogsTools.makeLogItem((Object[]) null));
    }

    @Test
    public void keyIsLowerCaseHexMd5()
    {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MediaLogsTools.md5("abc"));
    }

    @Test
    public void randomNumberStaysUnder100000()
    {
        // A thousand draws give a fair chance to catch a value outside 0 through 99999 inclusive.
        for (int i = 0; i < 1000; i++) {
            long number = MediaLogsTools.getRandomNumber();
            assertTrue(number >= 0 && number <= 99999);
        }
    }

    @Test
    public void deviceNamesAreEncodedOutsidePrintableAscii()
    {
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setModel("Mi 9");
        assertEquals("Xiaomi", MediaLogsTools.getManufacturer());
        assertEquals("Mi 9", MediaLogsTools.getModle());
        ShadowBuild.setManufacturer("Ré\t");
        ShadowBuild.setModel("Ré 1");
        // Non-ASCII and control characters are percent-encoded as UTF-8 bytes, so é becomes %C3%A9
        // and the tab becomes %09.
        assertEquals("R%C3%A9%09", MediaLogsTools.getManufacturer());
        // A space is encoded as a plus sign, as in form encoding.
        assertEquals("R%C3%A9+1", MediaLogsTools.getModle());
        ShadowBuild.setManufacturer("");
        ShadowBuild.setModel("");
        // Empty values fall back to a different default for each method.
        assertEquals("unknow manufacturer", MediaLogsTools.getManufacturer());
        assertEquals("unknown", MediaLogsTools.getModle());
    }

    @Test
    public void noGoogleMapsHere()
    {
        assertFalse(MediaLogsTools.hasGoogleMap());
    }

    @Test
    public void debugDumpWritesTheFirstBytesOverAnOldFile() throws Exception
    {
        File dump = folder.newFile("dump.bin");
        Files.write(dump.toPath(), new byte[] {9, 9, 9, 9, 9, 9});
        FileWriterForDebug writer = new FileWriterForDebug("dump.bin");
        writer.setFilePath(folder.getRoot().getPath() + "/");
        // Only the first three bytes are written, and the old six-byte content must not remain
        // past them.
        writer.writeToFile(new byte[] {1, 2, 3, 4}, 3);
        writer.closeFile();
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(dump.toPath()));
    }

    @Test
    public void aNameWithADotBecomesAFileAnyOtherAFolder()
    {
        // Both entries are expected inside the wmlf folder under the SD card path.
        File wmlf = new File(FileWriterForDebug.getSDCardPath(), "wmlf");
        FileWriterForDebug.createFile("log.txt");
        FileWriterForDebug.createFile("logs");
        assertTrue(new File(wmlf, "log.txt").isFile());
        assertTrue(new File(wmlf, "logs").isDirectory());
    }
}
