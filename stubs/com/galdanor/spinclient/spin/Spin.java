/*
 * Stand-in for the Spin connection of the maker's Spin client library. The
 * Spin server is not rebuilt: this Spin holds its objects in memory by type
 * and name, filled by its caller with putNS().
 */
package com.galdanor.spinclient.spin;

import java.util.HashMap;
import java.util.Map;

/**
 * A connection to a Spin, here an in-memory store of named objects.
 */
public class Spin
{
    /**
     * The objects held, a Map of names to objects for each type
     */
    private Map objects = new HashMap();

    /**
     * Hold an object under a type and a name, replacing any held there.
     */
    public void putNS(String type, String name, SpinObject object)
    {
        Map named = (Map) objects.get(type);
        if (named == null)
        {
            named = new HashMap();
            objects.put(type, named);
        }
        named.put(name, object);
    }

    /**
     * Look up the object held under a type and a name.
     *
     * @return the object
     * @throws NoSuchFieldException when no object is held there
     */
    public SpinObject getNS(String type, String name)
        throws NoSuchFieldException
    {
        Map named = (Map) objects.get(type);
        SpinObject object = named == null ? null : (SpinObject) named.get(name);
        if (object == null)
            throw new NoSuchFieldException("no " + type + " named " + name);
        return object;
    }
}
