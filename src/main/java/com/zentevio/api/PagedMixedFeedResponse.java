/*
 * Reads one page of a feed mixing post kinds: after BaseResponse.parse accepts the reply it stores
 * the paging numbers, then turns each row of data into an ArticleItem whose filled fields depend
 * on the row's post_type. Every row is appended to items, matched or not, and root is released at
 * the end.
 */
package com.zentevio.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//-------------------------------------------------------------------------------------------------
// PAGED LIST OF MIXED POST TYPES
// Post, Daily, Flash, Know, QnA, Event, Issue
// FIELDS READ FOR EACH ROW DEPEND ON ITS post_type
public class PagedMixedFeedResponse extends BaseResponse {
    /**
     * Rows of the current page only; the list is rebuilt on each parse.
     */
    public List items = new ArrayList();
    /**
     * These stay -99 until a successful parse and become -9999 when their key is absent.
     */
    public int perPage = -99;
    public int maxPages = -99;
    public int currentPage = -99;

    //---------------------------------------------------------------------------------------------
    @Override
    public void parse(String str)
    {
        super.parse(str);
        // Emptied before the status check, so a rejected reply leaves no rows.
        items.clear();

        // Paging fields are not reset, so after a failed parse they keep values from an earlier
        // one.
        if( status.equals("1") )
        {
            try
            {
                perPage = optInt(root, "per_page");
                maxPages = optInt(root, "max_num_pages");
                currentPage = optInt(root, "current_page");

                // If data is missing, array is null and length() throws; the catch sets
                // FORMAT_ERROR and rows appended before a failing row remain.
                JSONArray array = optJsonArray(root, "data");
                for (int i=0; i<array.length(); i++)
                {
                    JSONObject obj = array.getJSONObject(i);

                    ArticleItem item = new ArticleItem();
                    // The kind comes from post_type here, not from the "type" key used by
                    // MixedFeedResponse; matching is exact and case-sensitive.
                    item.type = optString(obj, "post_type");

                    if(item.type.equals("daily"))
                    {
                        // daily reads both url and post_excerpt along with the common keys.
                        item.imageUrl = optString(obj, "image_url");
                        item.title = optString(obj, "post_title");
                        item.postId = optString(obj, "ID");
                        item.date = optString(obj,"post_date");
                        item.url = optString(obj, "url");
                        item.excerpt = optString(obj, "post_excerpt");
                    }
                    else if(item.type.equals("know"))
                    {
                        // know, qna and issue rows read only the image URL, title and ID.
                        item.imageUrl = optString(obj, "image_url");
                        item.title = optString(obj, "post_title");
                        item.postId = optString(obj, "ID");
                    }
                    else if(item.type.equals("flash"))
                    {
                        // flash reads the same keys as daily except url.
                        item.imageUrl = optString(obj, "image_url");
                        item.title = optString(obj, "post_title");
                        item.postId = optString(obj, "ID");
                        item.date = optString(obj,"post_date");
                        item.excerpt = optString(obj, "post_excerpt");
                    }
                    else if(item.type.equals("qna"))
                    {
                        item.imageUrl = optString(obj, "image_url");
                        item.title = optString(obj, "post_title");
                        item.postId = optString(obj, "ID");
                    }
                    else if(item.type.equals("issue"))
                    {
                        item.imageUrl = optString(obj, "image_url");
                        item.title = optString(obj, "post_title");
                        item.postId = optString(obj, "ID");
                    }
                    else if(item.type.equals("event"))
                    {
                        // Event rows have no ID read, so postId keeps the ArticleItem default.
                        item.imageUrl = optString(obj, "image_url");
                        item.title = optString(obj, "post_title");
                        // The two times are joined with "~"; with both keys missing the result is
                        // just "~".
                        item.date = optString(obj, "start_time") + "~" + optString(obj, "end_time");
                        item.url = optString(obj,"url");
                    }
                    else if(item.type.equals("post"))
                    {
                        // post rows read the same keys as flash.
                        item.imageUrl = optString(obj, "image_url");
                        item.title = optString(obj, "post_title");
                        item.postId = optString(obj, "ID");
                        item.date = optString(obj,"post_date");
                        item.excerpt = optString(obj, "post_excerpt");
                    }

                    // Rows matching no branch are still added, with only type filled.
                    items.add(item);
                }
            }
            catch (Exception e)
            {
                status = "FORMAT_ERROR";
            }
        }

        // Releases the parsed tree once the rows are copied.
        root = null;
    }

}
