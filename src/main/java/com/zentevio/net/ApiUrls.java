package com.zentevio.net;

public class ApiUrls {

    public static synchronized String baseUrl() {
        return System.getProperty("api.base.url", "http://knowledge.example/");
    }

    public static synchronized String appVersionUrl(String paramString) {
        return baseUrl() + "api/getAppVersion.php?os=" + paramString;
    }

    public static synchronized String homeTopUrl() {
        return baseUrl() + "api/getHomeTop.php";
    }

    public static synchronized String pagedKnowUrl(String paramString) {
        return baseUrl() + "api/getPagedPosts.php?mode=know&paged=" + paramString;
    }

    public static synchronized String issueUrl() {
        return baseUrl() + "api/getIssuePosts.php";
    }

    public static synchronized String postUrl(String paramString) {
        return baseUrl() + "api/getPost.php?post_id=" + paramString;
    }

    public static synchronized String qnaListUrl() {
        return baseUrl() + "api/getQnAList.php";
    }

    public static synchronized String pagedFlashUrl(String paramString) {
        return baseUrl() + "api/getPagedPosts.php?mode=flash&paged=" + paramString;
    }

    public static synchronized String categoriesUrl() {
        return baseUrl() + "api/getCates.php";
    }

    public static synchronized String postDetailUrl(String paramString) {
        return baseUrl() + "api/getPost.php?post_id=" + paramString;
    }

    public static synchronized String postUrlById(String paramString) {
        return baseUrl() + "api/getPost.php?post_id=" + paramString;
    }

    public static synchronized String pagedPostUrl(String paramString) {
        return baseUrl() + "api/getPagedPosts.php?mode=post&paged=" + paramString;
    }

    public static synchronized String postLinkUrl(String paramString) {
        return baseUrl() + "api/getPost.php?post_id=" + paramString;
    }

    public static synchronized String pagedHomeUrl(String paramString) {
        return baseUrl() + "api/getPagedPosts.php?mode=home&paged=" + paramString;
    }

    public static synchronized String postByModeUrl(String paramString) {
        return baseUrl() + "api/getPost.php?mode=" + paramString;
    }
}
