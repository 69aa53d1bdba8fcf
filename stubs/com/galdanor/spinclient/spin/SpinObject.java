/*
 * Stand-in for SpinObject of the maker's Spin client library: an object with
 * an id, attributes and typed children, all held in memory.
 */
package com.galdanor.spinclient.spin;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * An object held by a Spin.
 */
public class SpinObject
{
    /**
     * The object's id
     */
    private Object id;

    /**
     * The object's attributes, by name
     */
    private Map attributes;

    /**
     * A Vector of children, in the order they were added, for each type
     */
    private Map children = new HashMap();

    /**
     * Construct an object with the given id and attributes.
     */
    public SpinObject(Object id, Map attributes)
    {
        this.id = id;
        this.attributes = attributes;
    }

    /**
     * @return the id given at construction
     */
    public Object getID()
    {
        return id;
    }

    /**
     * @return the attribute's value, or null when the object has none
     */
    public Object getAttribute(String name)
    {
        return attributes.get(name);
    }

    /**
     * Add a child of the given type after those already added.
     */
    public void addChild(String type, SpinObject child)
    {
        Vector typed = (Vector) children.get(type);
        if (typed == null)
        {
            typed = new Vector();
            children.put(type, typed);
        }
        typed.add(child);
    }

    /**
     * Return the children of a type.  The five arguments between the type
     * and the flag, which every caller passes as null, and the flag are not
     * used by this stand-in.
     *
     * @return a Vector of the children, in the order they were added
     */
    public Vector getChildren(String type, Object unused1, Object unused2,
                              Object unused3, Object unused4, Object unused5,
                              boolean unusedFlag)
    {
        Vector typed = (Vector) children.get(type);
        return typed == null ? new Vector() : new Vector(typed);
    }
}
