/*
 * Reads one post from the "post" object of an accepted reply along with that object's
 * related_posts array, which becomes ArticleItem rows in relatedPosts. The scalar post fields are
 * filled before the array is read, so a bad array changes status without undoing them; root is
 * released at the end.
 */
package com.zentevio.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//-------------------------------------------------------------------------------------------------
// POST WITH RELATED POSTS
//
public class PostWithRelatedResponse extends BaseResponse {
    public String postId = "";
    public String authorName = "";
    public String title = "";
    public String content = "";
    public String date = "";
    public String views = "";
    public String imageUrl = "";
    public String url = "";
    public List relatedPosts = new ArrayList();

    //---------------------------------------------------------------------------------------------
    @Override
    public void parse(String str)
    {
        super.parse(str);
        // Cleared before the status check, so a rejected reply leaves no related rows.
        relatedPosts.clear();

        if( status.equals("1") )
        {
            try
            {
                // If "post" is missing, the strings below become "" and then the related_posts
                // read yields null, ending in FORMAT_ERROR.
                JSONObject postObj = optJsonObject(root, "post");

                postId = optString(postObj, "ID");
                authorName = optString(postObj, "author_name");
                title = optString(postObj, "post_title");
                content = optString(postObj, "post_content");
                views = optString(postObj, "views");
                imageUrl = optString(postObj, "image_url");
                date = optString(postObj, "post_date");
                url = optString(postObj, "url");

                // The array is read from postObj, not root; a missing related_posts makes length()
                // throw and status becomes FORMAT_ERROR even though the fields above are already
                // set.
                JSONArray array = optJsonArray(postObj, "related_posts");
                for (int i=0; i<array.length(); i++)
                {
                    JSONObject obj = array.getJSONObject(i);

                    ArticleItem relatedItem = new ArticleItem();
                    // Each related row's kind comes from post_type; its key set is the same for
                    // every kind.
                    relatedItem.type = optString(obj, "post_type");
                    relatedItem.imageUrl = optString(obj, "image_url");
                    relatedItem.title = optString(obj, "post_title");
                    relatedItem.postId = optString(obj, "ID");
                    relatedItem.views = optString(obj, "views");
                    relatedItem.date = optString(obj,"post_date");

                    relatedPosts.add(relatedItem);
                }
            }
            catch (Exception e)
            {
                status = "FORMAT_ERROR";
            }
        }
        // Releases the parsed tree on every path.
        root = null;
    }

}
