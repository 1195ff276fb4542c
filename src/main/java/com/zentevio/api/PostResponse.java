/*
 * Reads one post from the "post" object of an accepted reply: its ID, author, title, content,
 * views, image URL, date and URL, all as strings, and then releases root.
 */
package com.zentevio.api;

import org.json.JSONObject;

//-------------------------------------------------------------------------------------------------
// POST
//
public class PostResponse extends BaseResponse {
    public String postId = "";
    public String authorName = "";
    public String title = "";
    public String content = "";
    public String date = "";
    public String views = "";
    public String imageUrl = "";
    public String url = "";

    //---------------------------------------------------------------------------------------------
    @Override
    public void parse(String str)
    {
        super.parse(str);

        if( status.equals("1") )
        {
            try
            {
                // Without a "post" object this is null, and each field below falls back to ""
                // while status remains "1".
                JSONObject postObj = optJsonObject(root, "post");

                postId = optString(postObj, "ID");
                authorName = optString(postObj, "author_name");
                title = optString(postObj, "post_title");
                content = optString(postObj, "post_content");
                // Views is kept as a string exactly as returned; a missing key becomes "".
                views = optString(postObj, "views");
                imageUrl = optString(postObj, "image_url");
                date = optString(postObj, "post_date");
                url = optString(postObj, "url");


            }
            catch (Exception e)
            {
                status = "FORMAT_ERROR";
            }
        }
        // Runs after both success and error, so root never outlives parse.
        root = null;
    }

}
