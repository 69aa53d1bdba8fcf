package com.galdanor.lanvezo_common.errors;

import com.galdanor.spinclient.intf.XMLRPCFault;
import com.galdanor.spinclient.intf.XMLRPCParseException;
import com.galdanor.spinclient.spin.Spin;
import com.galdanor.spinclient.spin.SpinObject;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Lanvezo Core systems "lanvezo_error()" exceptions map into instances
 * of this class.  This subclass of XMLRPCFault uses fault code 101
 * for core errors unless another code is given.
 *
 */
public class LanvezoError extends XMLRPCFault
{
    /**
     * The generic fault representing an OE in XMLRPC
     */
    private static final int OE_FAULT_CODE = 101;

    /**
     * The name of the error
     */
    private String error_name;

    /**
     * The parameters data pass with the error
     */
    private Map params;

    /**
     * The request that generated this error
     */
    private String request;

    /**
     * The method that generated this error
     */
    private String method;

    /**
     * The module that generated this error
     */
    private String module;

    /**
     * The approximate line in the method where this error came from
     */
    private int line;

    /**
     * The time of this error
     */
    private String timestamp;

    /**
     * The hostname on which the Spin generated this error
     */
    private String hostname;


    /**
     * Construct a new Lanvezo Error (OE) with the given fault code.
     */
    public LanvezoError(String error_name, Map params, String request,
                        String method, String module, int line,
                        String timestamp, String hostname, int faultCode)
    {
        // The fault code and fault string are set on the XMLRPCFault base, so generic fault
        // handlers see this error's name as the fault string without knowing this class.
        super();

        // Translate this into a generic fault and pass it along
        setFaultCode(faultCode);
        setFaultString(error_name);

        // Now copy all our parameters
        this.error_name = error_name;
        // The map is kept by reference, not copied. Later changes by the caller show up in
        // getMessage() and getParamsFromCache().
        this.params = params;
        this.request = request;
        this.method = method;
        this.module = module;
        this.line = line;
        this.timestamp = timestamp;
        this.hostname = hostname;
    }

    /**
     * Construct a new Lanvezo Error (OE) with the default fault code 101.
     */
    public LanvezoError(String error_name, Map params, String request,
                        String method, String module, int line,
                        String timestamp, String hostname)
    {
        // Core errors with no explicit code all share fault code 101.
        this(error_name, params, request,
             method, module, line, timestamp, hostname, OE_FAULT_CODE);
    }


    /**
     * Implement LanvezoError.getMessage() in simple fashion that builds the
     * error information from the properties set during construction
     */
    public String getMessage()
    {
        // Output format: "LanvezoError: name [ module: m, method: f, line: 12, hostname: h,
        // timestamp: t, key:  value ]". Null fields are left out; parameters follow in the map's
        // iteration order.
        StringBuffer buf =
            new StringBuffer("LanvezoError: " + error_name + " [");

        // Append all of the context information we have
        if (module != null)
            buf.append(" module: " + module);

        if (method != null)
            buf.append(", method: " + method);

        // The line is always printed, even when it is 0, because an int has no "unset" value.
        buf.append(", line: " + line);

        if (hostname != null)
            buf.append(", hostname: " + hostname);

        if (timestamp != null)
            buf.append(", timestamp: " + timestamp);

        if (params != null)
        {
            // Now go through and print out all the mappings found
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry entry = (Map.Entry) iter.next();
                buf.append(", " + entry.getKey() + ":  " +
                           entry.getValue());
            }
        }

        buf.append(" ]");

        return buf.toString();
    }


    /**
     * Call the LanvezoError.getMessage() method to implement the toString()
     * mechanics
     */
    public String toString()
    {
        // Both toString() and getMessage() give the same text, so logging either one shows all the
        // context.
        return getMessage();
    }


    /**
     * This method looks up the error definition ID for this error's name
     * through the given Spin connection.
     *
     * @return the error definition ID
     *
     */
    public long getID(Spin conn)
        throws IOException, LanvezoError, XMLRPCFault,
               XMLRPCParseException, NoSuchFieldException
    {
        // The ErrorSpec's ID must be a Long; any other type makes this cast fail with
        // ClassCastException. Every call does a new lookup through the connection.
        return ((Long)conn.getNS("ErrorSpec", this.error_name).getID()).longValue();
    }

    /**
     * This method returns the error name set for this instance.  It does
     * NOT need to communicate with a spin at all.
     *
     * @return the error name
     *
     */
    public String getErrorName()
    {
        return this.error_name;
    }

    /**
     * This method returns the request set for this instance.  It does
     * not actually communicate with a spin at all.
     *
     * @return the request if set, else null
     *
     */
    public String getRequest()
    {
        return this.request;
    }

    /**
     * This method returns the module set for this instance. It does not
     * actually communicate with a spin at all.
     *
     * @return the module if set, null otherwise
     *
     */
    public String getModule()
    {
        return this.module;
    }

    /**
     * This method returns the method set for this instance.  It does not
     * actually communicate with a spin at all.
     *
     * @return the method if set, null otherwise
     *
     */
    public String getMethod()
    {
        return this.method;
    }

    /**
     * This method returns the line # set for this instance.  It does not
     * actually communicate with a spin at all.
     *
     * @return the line
     *
     */
    public int getLine()
    {
        return this.line;
    }

    /**
     * This method returns the timestamp for this instance.  It does
     * not actually communicate with a spin at all.
     *
     * @return the timestamp if available, else null
     *
     */
    public String getTimestamp()
    {
        return this.timestamp;
    }

    /**
     * This method returns the hostname for this instance.  It
     * does not actually communicate with a spin at all.
     *
     * @return the hostname for this error, null if not available
     *
     */
    public String getHostname()
    {
        return this.hostname;
    }

    /**
     * This method returns the generic fault code, useful for reasons
     * beyond just type checking.
     *
     * @return the fault code
     *
     */
    public int getFaultCode()
    {
        // Returns 101 unless another code was passed to the nine-argument constructor.
        return super.getFaultCode();
    }

    /**
     * This method returns the parameter map for this instance.
     *
     * @return the parameter map, possibly null
     *
     */
    public Map getParams()
    {
        return params;
    }


    /**
     * This method returns the displayable name for this error.
     *
     * @return the display name
     *
     */
    public String getDisplayName(Spin conn)
        throws IOException, LanvezoError, XMLRPCFault,
               XMLRPCParseException, NoSuchFieldException
    {
        // Each of these description getters looks up the ErrorSpec again on every call. The
        // attribute must be present, because its value is dereferenced with toString().
        SpinObject error_object = conn.getNS("ErrorSpec", this.error_name);
        Object value = error_object.getAttribute("display_name");
        return value.toString();
    }

    /**
     * This method returns the summary description for this error.
     *
     * @return the summary
     *
     */
    public String getSummary(Spin conn)
        throws IOException, LanvezoError, XMLRPCFault,
               XMLRPCParseException, NoSuchFieldException
    {
        SpinObject error_object = conn.getNS("ErrorSpec", this.error_name);
        Object value = error_object.getAttribute("summary");
        return value.toString();
    }

    /**
     * This method returns the detail description for this error.
     *
     * @return the detail
     *
     */
    public String getDetail(Spin conn)
        throws IOException, LanvezoError, XMLRPCFault,
               XMLRPCParseException, NoSuchFieldException
    {
        SpinObject error_object = conn.getNS("ErrorSpec", this.error_name);
        Object value = error_object.getAttribute("detail");
        return value.toString();
    }

    /**
     * This method returns the responsive action description for this error.
     *
     * @return the responsive action
     *
     */
    public String getResponse(Spin conn)
        throws IOException, LanvezoError, XMLRPCFault,
               XMLRPCParseException, NoSuchFieldException
    {
        SpinObject error_object = conn.getNS("ErrorSpec", this.error_name);
        Object value = error_object.getAttribute("response");
        return value.toString();
    }


    /**
     * This method returns the list of parameter data strings to be
     * showed for the error.
     *
     * @param  with_location == true causes all location info to show
     *
     * @return the (param_display_name, param_value)
     *
     */
    public Vector getParameters(Spin conn, boolean with_location)
        throws IOException, LanvezoError, XMLRPCFault,
               XMLRPCParseException, NoSuchFieldException
    {
        // Get the parameter information from the global and this
        // specific error.
        Vector global_params, error_params;

        // "lanvezo.global" holds the parameter specs shared by all errors. Only their display
        // names are used; the values come from this instance's fields.
        SpinObject global_spec = conn.getNS("ErrorSpec", "lanvezo.global");
        SpinObject error_spec = conn.getNS("ErrorSpec", this.error_name);

        global_params =
            global_spec.getChildren("ErrorParam", null, null, null, null, null, true);
        error_params  =
            error_spec.getChildren("ErrorParam", null, null, null, null, null, true);

        // Now just pass through and return the data we need
        return getParamsFromCache(global_params, error_params, with_location);
    }

    /**
     * This method returns the list of parameter data strings to be
     * showed for the error.
     * This is the same as getParameters(conn, false).
     *
     * @return the (param_display_name, param_value)
     *
     */
    public Vector getParameters(Spin conn)
        throws IOException, LanvezoError, XMLRPCFault,
               XMLRPCParseException, NoSuchFieldException
    {
        return getParameters(conn, false);
    }

    /**
     * This method returns the list of parameter data strings to be shown
     * for the error, built from already fetched parameter objects.
     *
     * @param global_params  Vector of global error parameter objects
     * @param error_params   Vector of error parameter objects
     * @param with_location  true to include location info and hidden parameters
     *
     * @return the (param_display_name, param_value)
     *
     */
    public Vector getParamsFromCache(Vector global_params,
                                     Vector error_params,
                                     boolean  with_location)
    {
        // Each entry is a two-element Vector of [display name, value]. A value may be null when
        // the matching field was never set.
        Vector params_out = new Vector();

        // Find the timestamp display name.  When unnamed, we'll call
        // it simply "Time"
        SpinObject timestamp_object = null;

        // Every global param must have a non-null "param_name", since equals() is called on it.
        // The first match wins.
        for (int global_param_i = 0; global_param_i < global_params.size();
             ++global_param_i)
        {
            SpinObject global_param =
                (SpinObject) global_params.elementAt(global_param_i);

            if (global_param.getAttribute("param_name").
                equals("timestamp"))
            {
                timestamp_object = global_param;
                break;
            }
        }

        String timestamp_display_name;

        if (timestamp_object != null)
            timestamp_display_name =
                (String)timestamp_object.getAttribute("display_name");
        else
            timestamp_display_name = "Time";

        // Add the timestamp as the first entry
        Vector timestamp_entry = new Vector();
        timestamp_entry.add(timestamp_display_name);
        timestamp_entry.add(timestamp);

        // Order is fixed: timestamp first, host second, then the location entries, then the
        // error-specific entries. Callers may rely on these positions.
        params_out.add(timestamp_entry);

        // Find the host display name.  When unnamed, we'll call it
        // simply "Host"
        SpinObject host_object = null;

        for (int global_param_i = 0; global_param_i < global_params.size();
             ++global_param_i)
        {
            SpinObject global_param =
                (SpinObject) global_params.elementAt(global_param_i);

            if (global_param.getAttribute("param_name").
                equals("hostname"))
            {
                host_object = global_param;
                break;
            }
        }

        String host_display_name;

        if (host_object != null)
            host_display_name =
                (String)host_object.getAttribute("display_name");
        else
            host_display_name = "Host";

        // Add the host as the second entry
        Vector host_entry = new Vector();
        host_entry.add(host_display_name);
        host_entry.add(hostname);

        params_out.add(host_entry);

        // The four location entries always come in this order: request, module, method, line.
        if (with_location)
        {
            // request param
            SpinObject this_param = null;

            for (int global_param_i = 0; global_param_i < global_params.size();
                 ++global_param_i)
            {
                SpinObject global_param =
                    (SpinObject) global_params.elementAt(global_param_i);

                if (global_param.getAttribute("param_name").
                    equals("request"))
                {
                    this_param = global_param;
                    break;
                }
            }

            String display_name;

            if (this_param != null)
                display_name =
                    (String)this_param.getAttribute("display_name");
            else
                display_name = "Request";

            // Add the request entry
            Vector entry = new Vector();
            entry.add(display_name);
            entry.add(request);

            params_out.add(entry);

            // module param
            this_param = null;

            for (int global_param_i = 0; global_param_i < global_params.size();
                 ++global_param_i)
            {
                SpinObject global_param =
                    (SpinObject) global_params.elementAt(global_param_i);

                if (global_param.getAttribute("param_name").
                    equals("module"))
                {
                    this_param = global_param;
                    break;
                }
            }

            if (this_param != null)
                display_name =
                    (String)this_param.getAttribute("display_name");
            else
                display_name = "Module";

            // Add the module entry
            entry = new Vector();
            entry.add(display_name);
            entry.add(module);

            params_out.add(entry);

            // method param
            this_param = null;

            for (int global_param_i = 0; global_param_i < global_params.size();
                 ++global_param_i)
            {
                SpinObject global_param =
                    (SpinObject) global_params.elementAt(global_param_i);

                if (global_param.getAttribute("param_name").
                    equals("method"))
                {
                    this_param = global_param;
                    break;
                }
            }

            if (this_param != null)
                display_name =
                    (String)this_param.getAttribute("display_name");
            else
                display_name = "Method";

            // Add the method entry
            entry = new Vector();
            entry.add(display_name);
            entry.add(method);

            params_out.add(entry);

            // line param
            this_param = null;

            for (int global_param_i = 0; global_param_i < global_params.size();
                 ++global_param_i)
            {
                SpinObject global_param =
                    (SpinObject) global_params.elementAt(global_param_i);

                if (global_param.getAttribute("param_name").
                    equals("line"))
                {
                    this_param = global_param;
                    break;
                }
            }

            if (this_param != null)
                display_name =
                    (String)this_param.getAttribute("display_name");
            else
                display_name = "Line";

            // Add the line entry
            entry = new Vector();
            entry.add(display_name);
            // The line is boxed as an Integer so it fits in the Vector.
            entry.add(new Integer(line));

            params_out.add(entry);
        }

        //
        // Now go through each error specific parameter and see
        // if the data passed in was present
        //
        for (Enumeration param_enum = error_params.elements();
             param_enum.hasMoreElements(); )
        {
            // Error-specific entries keep the order of error_params. Example: with_location false
            // and three params, one hidden and one absent from the map, gives 2 + 1 = 3 entries.
            SpinObject error_param =
                (SpinObject) param_enum.nextElement();

            // "hidden_flg" must be an Integer; any non-zero value counts as hidden.
            int hidden_flg =
                ((Integer)error_param.getAttribute("hidden_flg")).
                intValue();

            String param_name = (String) error_param.getAttribute("param_name");

            // Hidden parameters show only when with_location is true, so that one flag controls
            // both the location entries and the hidden parameters.
            if (!with_location && hidden_flg != 0) 
                continue; // skip it if hidden flag is set
            
            // Only parameters actually supplied with this error are listed; a null map supplies none.
            if (params != null && params.containsKey(param_name))
            {
                Vector entry = new Vector();

                Object value = error_param.getAttribute("display_name");
                entry.add(value);

                value = params.get(param_name);
                entry.add(value);

                params_out.add(entry);
            }
        }

        return params_out;
    }

    /**
     * This method returns the list of parameter data strings to be shown
     * for the error, without location info or hidden parameters.
     *
     * @param global_params  Vector of global error parameter objects
     * @param error_params   Vector of error parameter objects
     *
     * @return the (param_display_name, param_value)
     */
    public Vector getParamsFromCache(Vector global_params,
                                     Vector error_params)
    {
        // Same as getParameters(conn) but with no Spin lookups, for callers that already hold both
        // vectors.
        return getParamsFromCache(global_params, error_params, false);
    }
}
