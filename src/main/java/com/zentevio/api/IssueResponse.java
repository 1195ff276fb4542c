/*
 * Reads one issue: its name, image URL and description from the top level of an accepted reply,
 * plus each row of data as an ArticleItem in items, and then releases root.
 */
package com.zentevio.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//-------------------------------------------------------------------------------------------------
// ISSUE
public class IssueResponse extends BaseResponse {
    public List items = new ArrayList();

    public String issueName = "";
    public String issueImageUrl = "";
    public String issueDescription = "";

    //---------------------------------------------------------------------------------------------
    @Override
    public void parse(String str)
    {
        super.parse(str);
        // Emptied on every call, before the status check.
        items.clear();

        if( status.equals("1") )
        {
            try
            {
                // These keys are read from the top level, not from a nested object; a missing one
                // becomes "".
                issueName = optString(root, "issue_name");
                issueImageUrl = optString(root, "issue_image_url");
                issueDescription = optString(root, "issue_description");

                JSONArray array = optJsonArray(root, "data");
                // If data is missing, length() throws and status becomes FORMAT_ERROR, while the
                // issue strings already set above remain.
                for (int i=0; i<array.length(); i++)
                {
                    JSONObject obj = array.getJSONObject(i);

                    ArticleItem item = new ArticleItem();
                    item.imageUrl = optString(obj, "image_url");
                    item.title = optString(obj, "post_title");
                    item.postId = optString(obj, "ID");
                    item.views = optString(obj, "views");
                    item.date = optString(obj, "post_date");

                    items.add(item);
                }
            }
            catch (Exception e)
            {
                status = "FORMAT_ERROR";
            }
        }

        // Releases the parsed tree after the fields are copied.
        root = null;
    }

}
