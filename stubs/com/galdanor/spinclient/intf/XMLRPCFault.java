/*
 * Stand-in for XMLRPCFault of the maker's Spin client library, which no
 * registry serves: only the members that lanvezo-common calls.
 */
package com.galdanor.spinclient.intf;

/**
 * A fault returned by an XML-RPC call: a fault code and a fault string.
 */
public class XMLRPCFault extends Exception
{
    /**
     * The numeric fault code
     */
    private int faultCode;

    /**
     * The fault string that generic fault handlers read
     */
    private String faultString;

    /**
     * Construct a fault with no code and no string yet.
     */
    public XMLRPCFault()
    {
        super();
    }

    /**
     * @return the fault code
     */
    public int getFaultCode()
    {
        return faultCode;
    }

    /**
     * @param faultCode  the fault code
     */
    public void setFaultCode(int faultCode)
    {
        this.faultCode = faultCode;
    }

    /**
     * @return the fault string
     */
    public String getFaultString()
    {
        return faultString;
    }

    /**
     * @param faultString  the fault string
     */
    public void setFaultString(String faultString)
    {
        this.faultString = faultString;
    }
}
