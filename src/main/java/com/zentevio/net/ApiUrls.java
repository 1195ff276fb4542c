/*
 * Builds the server endpoint URLs by appending a fixed path and query to a base URL. Arguments are
 * concatenated as given, with no URL encoding, so callers must pass values that already fit in a
 * query string.
 */
package com.zentevio.net;

public class ApiUrls {

    public static synchronized String baseUrl() {
        // Read on every call, so changing the api.base.url property later affects every URL built
        // afterwards. The value must end with a slash because paths are appended directly.
        return System.getProperty("api.base.url", "http://knowledge.example/");
    }

    public static synchronized String appVersionUrl(String os) {
        return baseUrl() + "api/getAppVersion.php?os=" + os;
    }

    public static synchronized String homeTopUrl() {
        return baseUrl() + "api/getHomeTop.php";
    }

    /**
     * The four paged-post builders differ only in the mode value: page "2" gives base +
     * "api/getPagedPosts.php?mode=know&paged=2".
     */
    public static synchronized String pagedKnowUrl(String page) {
        return baseUrl() + "api/getPagedPosts.php?mode=know&paged=" + page;
    }

    public static synchronized String issueUrl() {
        return baseUrl() + "api/getIssuePosts.php";
    }

    public static synchronized String postUrl(String postId) {
        return baseUrl() + "api/getPost.php?post_id=" + postId;
    }

    public static synchronized String qnaListUrl() {
        return baseUrl() + "api/getQnAList.php";
    }

    public static synchronized String pagedFlashUrl(String page) {
        return baseUrl() + "api/getPagedPosts.php?mode=flash&paged=" + page;
    }

    public static synchronized String categoriesUrl() {
        return baseUrl() + "api/getCates.php";
    }

    /**
     * Gives the same result as postUrl, as do postUrlById and postLinkUrl.
     */
    public static synchronized String postDetailUrl(String postId) {
        return postUrl(postId);
    }

    public static synchronized String postUrlById(String postId) {
        return postUrl(postId);
    }

    public static synchronized String pagedPostUrl(String page) {
        return baseUrl() + "api/getPagedPosts.php?mode=post&paged=" + page;
    }

    public static synchronized String postLinkUrl(String postId) {
        return postUrl(postId);
    }

    public static synchronized String pagedHomeUrl(String page) {
        return baseUrl() + "api/getPagedPosts.php?mode=home&paged=" + page;
    }

    public static synchronized String postByModeUrl(String mode) {
        return baseUrl() + "api/getPost.php?mode=" + mode;
    }
}
