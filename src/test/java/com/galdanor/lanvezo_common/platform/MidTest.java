package com.galdanor.lanvezo_common.platform;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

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

    @Test(expected = IOException.class)
    public void missingFileThrows() throws IOException
    {
        System.setProperty("com.lanvezo.mid_path", new File(folder.getRoot(), "none").getPath());
        Mid.getMid();
    }
}
