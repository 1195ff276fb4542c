/*
 * Builds a list of CoverItem objects from the data array of an accepted reply, copying type, name
 * and cover from each row, then releases root. Status handling and fallback values come from
 * BaseResponse.
 */
package com.zentevio.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//-------------------------------------------------------------------------------------------------
// COVER LIST CATEGORY
//
public class CoverListResponse extends BaseResponse {
    public List items = new ArrayList();

    //---------------------------------------------------------------------------------------------
    @Override
    public void parse(String str)
    {
        super.parse(str);
        // Emptied before the status check, so a rejected reply leaves no items.
        items.clear();

        if( status.equals("1") )
        {
            try
            {
                JSONArray array = optJsonArray(root, "data");
                // A missing data array is null and length() throws into the catch as FORMAT_ERROR;
                // a row missing a key gets "" for that field.
                for (int i=0; i<array.length(); i++)
                {
                    JSONObject obj = array.getJSONObject(i);

                    CoverItem item = new CoverItem();
                    item.type = optString(obj, "type");
                    item.name = optString(obj, "name");
                    item.cover = optString(obj, "cover");

                    items.add(item);
                }
            }
            catch (Exception e)
            {
                status = "FORMAT_ERROR";
            }
        }

        // Releases the parsed tree; only items holds the result.
        root = null;
    }

}
