/*
 * Reads one page of category posts: after BaseResponse.parse accepts the reply, it takes the
 * paging numbers and cate_info strings, turns each row of data into an ArticleItem added to items,
 * and sets root back to null. An exception while reading rows changes status to FORMAT_ERROR.
 */
package com.zentevio.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//-------------------------------------------------------------------------------------------------
// PAGED CATEGORY POSTS WITH CATEGORY INFO
//
public class CategoryPostsResponse extends BaseResponse {
    public List items = new ArrayList();
    public int perPage = -99;
    public int maxPages = -99;
    public int currentPage = -99;

    public String cateName = "";
    public String cateImageUrl = "";
    public String cateDescription = "";

    //---------------------------------------------------------------------------------------------
    @Override
    public void parse(String str)
    {
        super.parse(str);
        // Emptied on every call, even when status ends up as an error tag.
        items.clear();

        // Only items is reset on failure; perPage, maxPages, currentPage and the cate strings keep
        // whatever an earlier parse stored.
        if( status.equals("1") )
        {
            try
            {
                // optInt returns -9999 for a missing key, not the -99 initial value.
                perPage = optInt(root, "per_page");
                maxPages = optInt(root, "max_num_pages");
                currentPage = optInt(root, "current_page");

                // Without cate_info this is null, and each optString below then returns "" instead
                // of throwing.
                JSONObject cateInfo = optJsonObject(root, "cate_info");
                cateName = optString(cateInfo, "cate_name");
                cateImageUrl = optString(cateInfo, "cate_image_url");
                cateDescription = optString(cateInfo, "cate_description");

                JSONArray array = optJsonArray(root, "data");
                // A missing data array is null here, so length() throws and status becomes
                // FORMAT_ERROR; rows appended before a bad row remain.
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

        // Releases the parsed tree once the fields are copied out.
        root = null;
    }

}
