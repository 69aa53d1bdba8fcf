/*
 * Checks LanvezoError's message text, its fault code defaults, its descriptions read from
 * ErrorSpec objects held in a Spin, and the ordered (display name, value) lists that getParameters
 * builds. The helpers build fresh fixtures for each test. spin() registers the global spec and
 * disk_full's spec, whose children run uid, absent, path. Because the params map runs path then
 * uid, the tests show that list order follows the spec, not the map.
 */
package com.galdanor.lanvezo_common.errors;

import static org.junit.Assert.assertEquals;

import com.galdanor.spinclient.spin.Spin;
import com.galdanor.spinclient.spin.SpinObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

public class LanvezoErrorTest
{
    private static SpinObject param(String name, String display_name, int hidden_flg)
    {
        Map attributes = new HashMap();
        attributes.put("param_name", name);
        attributes.put("display_name", display_name);
        attributes.put("hidden_flg", Integer.valueOf(hidden_flg));
        // Every parameter gets id 0; no test reads it.
        return new SpinObject(Long.valueOf(0), attributes);
    }

    private static LanvezoError error()
    {
        Map params = new LinkedHashMap();
        params.put("path", "/q");
        params.put("uid", Integer.valueOf(7));
        return new LanvezoError("disk_full", params, "req", "write", "queue.c", 12,
                                "t0", "host1");
    }

    /** A Spin with the global specs and disk_full's spec. */
    private static Spin spin()
    {
        Spin conn = new Spin();
        SpinObject global = new SpinObject(Long.valueOf(1), new HashMap());
        // The "G-" prefix lets assertions tell global display names from the fallback names "Time"
        // and "Host".
        String[] names = { "timestamp", "hostname", "request", "module", "method", "line" };
        for (int i = 0; i < names.length; ++i)
            global.addChild("ErrorParam", param(names[i], "G-" + names[i], 0));
        conn.putNS("ErrorSpec", "lanvezo.global", global);

        Map attributes = new HashMap();
        attributes.put("display_name", "Disk full");
        attributes.put("summary", "No room");
        attributes.put("detail", "The queue is full");
        attributes.put("response", "Free space");
        SpinObject spec = new SpinObject(Long.valueOf(4711), attributes);
        // Order matters: uid is hidden, absent is missing from error()'s params, and path is a
        // plain visible parameter.
        spec.addChild("ErrorParam", param("uid", "User", 1));
        spec.addChild("ErrorParam", param("absent", "Absent", 0));
        spec.addChild("ErrorParam", param("path", "Path", 0));
        conn.putNS("ErrorSpec", "disk_full", spec);
        return conn;
    }

    private static List entry(Object display_name, Object value)
    {
        // Each expected entry is a two-element List. List.equals compares element by element, so
        // whole results can be asserted at once.
        return Arrays.asList(new Object[] { display_name, value });
    }

    @Test
    public void messageHoldsContextAndParameters()
    {
        LanvezoError error = error();
        // The message lists module, method, line, hostname and timestamp, then the parameters in
        // map order.
        assertEquals("LanvezoError: disk_full [ module: queue.c, method: write, line: 12,"
                     + " hostname: host1, timestamp: t0, path:  /q, uid:  7 ]", error.toString());
        // The eight-argument constructor defaults the fault code to 101, and the fault string is
        // the error name.
        assertEquals(101, error.getFaultCode());
        assertEquals("disk_full", error.getFaultString());
    }

    @Test
    public void nullFieldsAreLeftOutAndFaultCodeIsKept()
    {
        // Null context fields and a null map are left out of the message. The int line is still
        // printed as 0, which gives "[, line: 0 ]". The ninth argument sets the fault code.
        LanvezoError error = new LanvezoError("e", null, null, null, null, 0, null, null, 202);
        assertEquals("LanvezoError: e [, line: 0 ]", error.getMessage());
        assertEquals(202, error.getFaultCode());
    }

    @Test
    public void descriptionsComeFromTheErrorSpec() throws Exception
    {
        LanvezoError error = error();
        Spin conn = spin();
        assertEquals(4711L, error.getID(conn));
        assertEquals("Disk full", error.getDisplayName(conn));
        assertEquals("No room", error.getSummary(conn));
        assertEquals("The queue is full", error.getDetail(conn));
        assertEquals("Free space", error.getResponse(conn));
    }

    @Test(expected = NoSuchFieldException.class)
    public void unknownErrorNameThrows() throws Exception
    {
        // Spin.getNS throws NoSuchFieldException for the unregistered name, and getSummary passes
        // it on.
        new LanvezoError("no_such", null, null, null, null, 0, null, null).getSummary(spin());
    }

    @Test
    public void parametersWithoutLocationHideHiddenOnes() throws Exception
    {
        // Only timestamp and hostname come from the globals. Of the spec's parameters, uid is
        // hidden and absent has no value, which leaves Path.
        assertEquals(Arrays.asList(new Object[] {
                         entry("G-timestamp", "t0"), entry("G-hostname", "host1"),
                         entry("Path", "/q") }),
                     error().getParameters(spin()));
    }

    @Test
    public void parametersWithLocationInOrder() throws Exception
    {
        // With location all six globals come first, line as an Integer. Then the spec order gives
        // User before Path, while absent is still skipped.
        assertEquals(Arrays.asList(new Object[] {
                         entry("G-timestamp", "t0"), entry("G-hostname", "host1"),
                         entry("G-request", "req"), entry("G-module", "queue.c"),
                         entry("G-method", "write"), entry("G-line", Integer.valueOf(12)),
                         entry("User", Integer.valueOf(7)), entry("Path", "/q") }),
                     error().getParameters(spin(), true));
    }

    @Test
    public void nullParameterMapListsOnlyTimeAndHost() throws Exception
    {
        // With a null parameter map, only the two always-present globals remain.
        LanvezoError error = new LanvezoError("disk_full", null, "req", "write", "queue.c", 12,
                                              "t0", "host1");
        assertEquals(Arrays.asList(new Object[] {
                         entry("G-timestamp", "t0"), entry("G-hostname", "host1") }),
                     error.getParameters(spin()));
    }

    @Test
    public void missingGlobalSpecsFallBackToTimeAndHost() throws Exception
    {
        // getParamsFromCache takes the spec's and the globals' child Vectors directly. An empty
        // global Vector makes timestamp and hostname fall back to "Time" and "Host".
        Vector error_params = spin().getNS("ErrorSpec", "disk_full")
            .getChildren("ErrorParam", null, null, null, null, null, true);
        assertEquals(Arrays.asList(new Object[] {
                         entry("Time", "t0"), entry("Host", "host1"), entry("Path", "/q") }),
                     error().getParamsFromCache(new Vector(), error_params));
    }
}
