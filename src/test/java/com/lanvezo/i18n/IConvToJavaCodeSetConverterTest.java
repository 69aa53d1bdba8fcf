package com.lanvezo.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class IConvToJavaCodeSetConverterTest
{
    private final IConvToJavaCodeSetConverter converter = IConvToJavaCodeSetConverter.getInstance();

    @Test
    public void iconvNameGivesJavaCodeSet()
    {
        assertEquals("ISO-8859-15", converter.getCharsetNameByIconvName("latin-9"));
        assertEquals(StandardCharsets.US_ASCII, converter.getCharsetByIconvName("ANSI_X3.4-1968"));
        assertEquals("windows-31j", converter.getCodeSet("SJIS-OPEN"));
        // UTF-8 also stands on the line of the historical name UTF8, which reads Java to iconv only.
        assertEquals("UTF-8", converter.getCodeSet("UTF-8"));
        assertNull(converter.getCodeSet("NO-SUCH-SET"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownIconvNameHasNoCharset()
    {
        converter.getCharsetByIconvName("NO-SUCH-SET");
    }

    @Test
    public void javaNameGivesIconvName()
    {
        assertEquals("WINDOWS-1252", converter.getIconvNameByCharsetName("windows-1252"));
        assertEquals("SHIFT_JIS", converter.getIconvNameByCharsetName("SJIS"));
        // windows-31j also heads a line of vendor spellings, which reads iconv to Java only.
        assertEquals("WINDOWS-31J", converter.getIconvNameByCharsetName("windows-31j"));
        assertNull(converter.getIconvNameByCharsetName("x-no-such-set"));
        assertNull(converter.getIconvNameByCharsetName(null));
    }
}
