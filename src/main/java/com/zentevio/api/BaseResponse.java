/*
 * Parses a JSON reply whose top-level object carries a "status" object, and sets status to "1"
 * only when status.code equals 1; otherwise status gets one of the tags NODATA_ERROR, FORMAT_ERROR
 * or APIDATA_ERROR. Subclasses call parse first, then read their own fields from root through the
 * opt helpers, which turn a failed lookup into a fallback value instead of an exception.
 */
package com.zentevio.api;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BaseResponse {
    public String	status			= "";

    /**
     * Parsed top-level object, kept so that a subclass parse can read it right after super.parse
     * returns.
     */
    public JSONObject root = null;

    /**
     * Holds status.code from the last parse; it is -99 before any parse and -9999 when the
     * "status" object or its "code" key is absent.
     */
    private int code = -99;
    public String message = "";

    //---------------------------------------------------------------------------------------------
    public void parse(String str)
    {
        try
        {
            // Every branch below assigns status, so a reused instance never keeps the tag from an
            // earlier call.
            if(str!=null && !str.equals(""))
            {
                Object json = new JSONTokener(str).nextValue();
                // A reply whose top level is an array or a plain value fails this cast and ends in
                // the catch as FORMAT_ERROR.
                root = (JSONObject) json;

                if( root == null )
                    status = "FORMAT_ERROR";
                else
                {
                    // If "status" is missing, statusInfo is null and both reads below fall back
                    // (-9999 and ""), so the result is APIDATA_ERROR.
                    JSONObject statusInfo = optJsonObject(root, "status");

                    code = optInt(statusInfo, "code");
                    message = optString(statusInfo, "text");

                    if(code == 1)
                        status = "1";
                    else
                        status = "APIDATA_ERROR";
                }
            }
            else
                status = "NODATA_ERROR";
        }
        catch (Exception e)
        {
            status = "FORMAT_ERROR";
        }
    }

    //---------------------------------------------------------------------------------------------
    public JSONObject optJsonObject(JSONObject obj, String key)
    {
        // Returns null when obj is null or the key is missing or not an object.
        JSONObject ret = null;

        try { ret = obj.getJSONObject(key); }
        catch (Exception e) {}

        return ret;
    }


    //---------------------------------------------------------------------------------------------
    public JSONArray optJsonArray(JSONObject obj, String key)
    {
        JSONArray ret = null;

        try { ret = obj.getJSONArray(key); }
        catch (Exception e) {}

        return ret;
    }


    //---------------------------------------------------------------------------------------------
    public String optString(JSONObject obj, String key)
    {
        // Falls back to an empty string; unlike the other helpers it prints the stack trace on
        // failure.
        String ret = "";

        try { ret = obj.getString(key); }
        catch (Exception e) { e.printStackTrace(); }

        return ret;
    }


    //---------------------------------------------------------------------------------------------
    public int optInt(JSONObject obj, String key)
    {
        // The -9999 fallback differs from the -99 field defaults used by subclasses.
        int ret = -9999;

        try { ret = obj.getInt(key); }
        catch (Exception e) {}

        return ret;
    }

}
