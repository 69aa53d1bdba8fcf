package com.galdanor.lanvezo_common.platform;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class Mid
{
    //
    // Return the trimmed contents of the mid file, whose path can be
    // overridden with the com.lanvezo.mid_path system property.
    //   Throws an IOException if the mid file can't be read.
    public static String getMid() throws IOException
    {
        // The system property, when set, replaces the default path.
        String midPath = System.getProperty("com.lanvezo.mid_path", "/etc/opt/lanvezo/agent/mid");

        File midFile = new File(midPath);
        try (FileInputStream midIS = new FileInputStream(midFile))
        {
            FileChannel midFileChannel = midIS.getChannel();
            byte[] midBytes = new byte[(int)midFileChannel.size()];
            midIS.read(midBytes);
            // Trimming drops surrounding whitespace such as a trailing newline. Bytes are decoded
            // with the platform default charset.
            return new String(midBytes).trim();
        }
    }
}
