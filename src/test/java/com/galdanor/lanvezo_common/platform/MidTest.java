/*
 * Checks that Mid.getMid returns the trimmed text of the file named by the com.lanvezo.mid_path
 * system property, releases its file descriptor, and throws IOException when the file is absent.
 */
package com.galdanor.lanvezo_common.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;

import com.sun.management.UnixOperatingSystemMXBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MidTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearPath()
    {
        // System properties are JVM-wide, so clearing the property stops one test's path from
        // reaching the next.
        System.clearProperty("com.lanvezo.mid_path");
    }

    @Test
    public void readsTrimmedFileThatPropertyNames() throws IOException
    {
        File mid = folder.newFile("mid");
        Files.writeString(mid.toPath(), "  a1b2-c3d4\n");
        System.setProperty("com.lanvezo.mid_path", mid.getPath());
        assertEquals("a1b2-c3d4", Mid.getMid());
    }

    @Test
    public void closesTheFileAfterReading() throws IOException
    {
        System.setProperty("com.lanvezo.mid_path", folder.newFile("mid").getPath());
        // The cast works only on a Unix-like JVM, where the bean reports open descriptors.
        UnixOperatingSystemMXBean os =
            (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        long before = os.getOpenFileDescriptorCount();
        for (int i = 0; i < 100; ++i)
            Mid.getMid();
        // A leak of one descriptor per call would add about 100. The bound of 50 leaves room for
        // descriptors the JVM opens on its own.
        assertTrue(os.getOpenFileDescriptorCount() < before + 50);
    }

    @Test(expected = IOException.class)
    public void missingFileThrows() throws IOException
    {
        // The path sits in the existing temporary folder, but no file is ever created there.
        System.setProperty("com.lanvezo.mid_path", new File(folder.getRoot(), "none").getPath());
        Mid.getMid();
    }
}
