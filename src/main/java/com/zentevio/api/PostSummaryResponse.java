/*
 * Copies ID, author, title, content, views and URL from the "post" object of an accepted reply
 * into string fields, then releases root.
 */
package com.zentevio.api;

import org.json.JSONObject;

//-------------------------------------------------------------------------------------------------
// POST SUMMARY
//
public class PostSummaryResponse extends BaseResponse {
    public String postId = "";
    public String authorName = "";
    public String title = "";
    public String content = "";
    public String views = "";
    public String url = "";


    //---------------------------------------------------------------------------------------------
    @Override
    public void parse(String str)
    {
        // Fields are not reset first, so when status is not "1" they keep values from an earlier
        // parse.
        super.parse(str);

        if( status.equals("1") )
        {
            try
            {
                // A missing "post" gives null, so every field becomes "" and no error status is
                // set.
                JSONObject postObj = optJsonObject(root, "post");

                postId = optString(postObj, "ID");
                authorName = optString(postObj, "author_name");
                title = optString(postObj, "post_title");
                content = optString(postObj, "post_content");
                views = optString(postObj, "views");
                url = optString(postObj, "url");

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
