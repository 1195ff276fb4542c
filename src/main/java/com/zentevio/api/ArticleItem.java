package com.zentevio.api;

//-------------------------------------------------------------------------------------------------
// DATA STRUCTURE
//
public class ArticleItem {
    /**
     * Each field stays "" when the parser does not set it for the row's type.
     */
    public String title = "";
    public String postId = "";
    public String views = "";
    public String date = "";
    public String imageUrl = "";
    public String type = "";
    public String url = "";
    public String excerpt = "";

}
