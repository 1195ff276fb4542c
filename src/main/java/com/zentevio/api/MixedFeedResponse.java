/*
 * Reads an unpaged feed whose rows are of different kinds: each row's "type" string picks which
 * keys are copied into its ArticleItem, and every row is added to items whatever its type. Status
 * handling and fallback values come from BaseResponse, and root is released at the end.
 */
package com.zentevio.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//-------------------------------------------------------------------------------------------------
// MIXED FEED
// Daily, Flash, Know, QnA, Event, Issue
//
public class MixedFeedResponse extends BaseResponse {
    public List items = new ArrayList();

    //---------------------------------------------------------------------------------------------
    @Override
    public void parse(String str)
    {
        super.parse(str);
        // Emptied before the status check, so a rejected reply leaves no rows.
        items.clear();

        if( status.equals("1") )
        {
            try
            {
                // A missing data array is null, so length() throws and status becomes
                // FORMAT_ERROR; rows added before a failing row stay in items.
                JSONArray array = optJsonArray(root, "data");
                for (int i=0; i<array.length(); i++)
                {
                    JSONObject obj = array.getJSONObject(i);

                    // BASIC OBJECT
                    ArticleItem item = new ArticleItem();
                    // The type is compared case-sensitively below, so "Daily" matches no branch.
                    item.type = optString(obj, "type");

                    // CONTENT OBJECT
                    if (item.type.equals("daily")) {
                        // daily copies the most keys, including both url and post_excerpt.
                        item.imageUrl = optString(obj, "image_url");
                        item.title = optString(obj, "post_title");
                        item.postId = optString(obj, "ID");
                        item.date = optString(obj, "post_date");
                        item.url = optString(obj, "url");
                        item.excerpt = optString(obj, "post_excerpt");
                    } else if (item.type.equals("know")) {
                        // know, qna and issue rows copy only the image URL, title and ID.
                        item.imageUrl = optString(obj, "image_url");
                        item.title = optString(obj, "post_title");
                        item.postId = optString(obj, "ID");
                    } else if (item.type.equals("flash")) {
                        // flash matches daily except that no url is read.
                        item.imageUrl = optString(obj, "image_url");
                        item.title = optString(obj, "post_title");
                        item.postId = optString(obj, "ID");
                        item.date = optString(obj, "post_date");
                        item.excerpt = optString(obj, "post_excerpt");
                    } else if (item.type.equals("qna")) {
                        item.imageUrl = optString(obj, "image_url");
                        item.title = optString(obj, "post_title");
                        item.postId = optString(obj, "ID");
                    } else if (item.type.equals("issue")) {
                        item.imageUrl = optString(obj, "image_url");
                        item.title = optString(obj, "post_title");
                        item.postId = optString(obj, "ID");
                    } else if (item.type.equals("event")) {
                        // Event rows read no ID, so postId stays whatever ArticleItem starts with.
                        item.imageUrl = optString(obj, "image_url");
                        item.title = optString(obj, "post_title");
                        // Joins the two times with "~"; if both keys are missing, each gives ""
                        // and date becomes "~".
                        item.date = optString(obj, "start_time") + "~" + optString(obj, "end_time");
                        item.url = optString(obj, "url");
                    }
                    // A row with an unknown or missing type is still added, with only type set
                    // (possibly "").
                    items.add(item);
                }
            }
            catch (Exception e)
            {
                status = "FORMAT_ERROR";
            }
        }

        // Releases the parsed tree after the rows are built.
        root = null;
    }

}
