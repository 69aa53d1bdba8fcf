/*
 * The example: uses lanvezo-common as a caller would.  The Spin it reads is
 * the in-memory stand-in from stubs/, filled here.
 */
import com.galdanor.lanvezo_common.errors.LanvezoError;
import com.galdanor.lanvezo_common.platform.Mid;
import com.galdanor.spinclient.spin.Spin;
import com.galdanor.spinclient.spin.SpinObject;
import com.lanvezo.i18n.IConvToJavaCodeSetConverter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs the library from a caller's side: prints the machine id, builds an error and prints it,
 * fills a Spin with the ErrorSpec objects the error's lookups read, and queries the code-set
 * converter in both directions.
 */
public class Example
{
    /**
     * Make an ErrorParam with a name, a display name and a hidden flag.
     */
    static SpinObject param(long id, String name, String display_name, int hidden_flg)
    {
        // getParameters reads these three keys. A parameter with hidden_flg 1 is left out of
        // getParameters(conn) but listed by getParameters(conn, true).
        Map attributes = new HashMap();
        attributes.put("param_name", name);
        attributes.put("display_name", display_name);
        attributes.put("hidden_flg", Integer.valueOf(hidden_flg));
        return new SpinObject(Long.valueOf(id), attributes);
    }

    public static void main(String[] args) throws Exception
    {
        // getMid reads the file named by the com.lanvezo.mid_path system property and returns its
        // trimmed text. It throws IOException when that file is absent, which main passes on.
        System.out.println("mid: " + Mid.getMid());

        // A LinkedHashMap keeps insertion order, so the printed message lists path, free_mb, uid
        // in that order.
        Map params = new LinkedHashMap();
        params.put("path", "/var/opt/lanvezo/queue");
        params.put("free_mb", Integer.valueOf(12));
        params.put("uid", Integer.valueOf(1002));
        // The arguments after the map are request, method, module, line, timestamp and hostname.
        // This eight-argument constructor sets no fault code of its own, so getFaultCode gives the
        // default, 101.
        LanvezoError error = new LanvezoError("lanvezo.disk_full", params,
            "store_report", "write_queue", "queue.c", 214,
            "2026-12-17 10:04:31", "spin-east-2");
        System.out.println(error);
        System.out.println("fault code: " + error.getFaultCode());

        // Every getter below looks up the spec with getNS("ErrorSpec", name) and throws
        // NoSuchFieldException when none is held under the error's exact name. The global spec
        // under "lanvezo.global" gives the display names of the six context fields.
        Spin conn = new Spin();
        SpinObject global = new SpinObject(Long.valueOf(1), new HashMap());
        String[][] globals = { { "timestamp", "Time of error" },
            { "hostname", "Spin host" }, { "request", "Request" },
            { "module", "Module" }, { "method", "Method" }, { "line", "Line" } };
        for (int i = 0; i < globals.length; ++i)
            global.addChild("ErrorParam", param(10 + i, globals[i][0], globals[i][1], 0));
        conn.putNS("ErrorSpec", "lanvezo.global", global);

        Map attributes = new HashMap();
        attributes.put("display_name", "Disk full");
        attributes.put("summary", "The queue's disk has no room left.");
        attributes.put("detail", "A report could not be written to the queue.");
        attributes.put("response", "Free space on the queue's disk, then retry.");
        SpinObject spec = new SpinObject(Long.valueOf(4711), attributes);
        spec.addChild("ErrorParam", param(20, "path", "Queue path", 0));
        spec.addChild("ErrorParam", param(21, "free_mb", "Free space (MB)", 0));
        spec.addChild("ErrorParam", param(22, "uid", "User id", 1));
        conn.putNS("ErrorSpec", "lanvezo.disk_full", spec);

        // getID returns the spec's id, here 4711.
        System.out.println("id: " + error.getID(conn));
        System.out.println("display name: " + error.getDisplayName(conn));
        System.out.println("summary: " + error.getSummary(conn));
        System.out.println("detail: " + error.getDetail(conn));
        System.out.println("response: " + error.getResponse(conn));
        // Without location this prints Time of error, Spin host, Queue path, Free space (MB). With
        // location, Request, Module, Method and Line follow the host, and the spec's parameters
        // then come in spec order, so User id comes last.
        System.out.println("parameters: " + error.getParameters(conn));
        System.out.println("with location: " + error.getParameters(conn, true));

        // Both lookups return null for a name they don't know, and println prints that as null.
        IConvToJavaCodeSetConverter converter = IConvToJavaCodeSetConverter.getInstance();
        String[] iconv_names = { "ANSI_X3.4-1968", "EUCJP-MS", "KLINGON-1" };
        for (int i = 0; i < iconv_names.length; ++i)
            System.out.println("iconv " + iconv_names[i] + " -> Java "
                               + converter.getCodeSet(iconv_names[i]));
        String[] java_names = { "Cp1252", "Shift_JIS", "x-klingon" };
        for (int i = 0; i < java_names.length; ++i)
            System.out.println("Java " + java_names[i] + " -> iconv "
                               + converter.getIconvNameByCharsetName(java_names[i]));
    }
}
