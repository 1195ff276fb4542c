/*
 * Parses a quiz response on top of the base parse, which sets status and root. A status of "1"
 * fills the question list, the result texts and the excerpt. Any exception while reading them
 * turns status into FORMAT_ERROR.
 */
package com.zentevio.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//-------------------------------------------------------------------------------------------------
// QUESTION LIST
//
public class QuestionListResponse extends BaseResponse {
    /**
     * Holds Question objects in a raw list, so readers cast each entry.
     */
    public List questions = new ArrayList();
    // The four result texts, from the lowest score band to the highest.
    public List descriptions = new ArrayList();
    public String excerpt = "";

    //---------------------------------------------------------------------------------------------
    @Override
    public void parse(String str)
    {
        super.parse(str);
        // Cleared first, so a reused parser never keeps rows from an earlier response, even when
        // this one fails.
        questions.clear();
        descriptions.clear();

        if( status.equals("1") )
        {
            try
            {
                excerpt = optString(root, "excerpt");

                // Without a "data" or "descriptions" array this throws and gives FORMAT_ERROR.
                JSONArray array = optJsonArray(root, "data");
                for (int i=0; i<array.length(); i++)
                {
                    JSONObject obj = array.getJSONObject(i);

                    Question item = new Question();
                    item.title = optString(obj, "title");
                    item.option1 = optString(obj, "option1");
                    item.option2 = optString(obj, "option2");
                    item.content = optString(obj, "content");
                    item.imageUrl = optString(obj, "image_url");
                    item.answer = optInt(obj, "answer");

                    questions.add(item);
                }

                JSONArray texts = optJsonArray(root, "descriptions");
                for (int i=0; i<texts.length(); i++)
                {
                    descriptions.add(texts.getString(i));
                }
            }
            catch (Exception e)
            {
                // Rows added before the failure stay in the lists, so only status shows that the
                // parse failed.
                status = "FORMAT_ERROR";
            }
        }

        // The parsed JSON tree is dropped once read and is not kept with the response.
        root = null;
    }

}
