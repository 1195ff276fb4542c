/*
 * Unit tests for the JSON response parsers, fed hand-built strings: a mixed home feed, a paged
 * feed, the three category parsers and the quiz list. Each test checks the status and the fields
 * each row type fills. It also checks how missing data, failed status codes and malformed input
 * are reported.
 */
package com.zentevio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ApiParsersTest {
    /**
     * Common prefix with status code 1; each test appends its own keys and closes the object.
     */
    private static final String OK = "{\"status\":{\"code\":1,\"text\":\"ok\"},";

    /**
     * Five rows, one per type plus an unknown one; %1$s is the type key, filled as "type" for the
     * home feed and "post_type" for the paged feed.
     */
    private static final String ROWS = "[{\"%1$s\":\"daily\",\"ID\":\"1\",\"post_title\":\"d\",\"image_url\":\"i\",\"post_date\":\"t\","
            + "\"url\":\"u\",\"post_excerpt\":\"e\"},"
            + "{\"%1$s\":\"event\",\"ID\":\"2\",\"post_title\":\"v\",\"start_time\":\"A\",\"end_time\":\"B\",\"url\":\"w\"},"
            + "{\"%1$s\":\"post\",\"ID\":\"3\",\"post_title\":\"p\",\"post_date\":\"t3\",\"post_excerpt\":\"e3\"},"
            + "{\"%1$s\":\"flash\",\"ID\":\"4\",\"post_title\":\"f\",\"url\":\"x\",\"post_excerpt\":\"e4\"},"
            + "{\"%1$s\":\"odd\",\"ID\":\"5\",\"post_title\":\"o\"}]";

    /**
     * Casts because the parsers keep raw lists.
     */
    private static ArticleItem item(java.util.List items, int index) {
        return (ArticleItem) items.get(index);
    }

    @Test
    public void mixedFeedReadsEachTypesFieldsAndKeepsUnknownRows() {
        MixedFeedResponse feed = new MixedFeedResponse();
        feed.parse(OK + "\"data\":" + String.format(ROWS, "type") + "}");
        assertEquals("1", feed.status);
        // All five rows are kept, the unknown "odd" one too.
        assertEquals(5, feed.items.size());
        ArticleItem daily = item(feed.items, 0);
        assertEquals("d|1|i|t|u|e", daily.title + "|" + daily.postId + "|" + daily.imageUrl + "|" + daily.date + "|"
                + daily.url + "|" + daily.excerpt);
        ArticleItem event = item(feed.items, 1);
        // Event rows join start and end times with ~ into date and leave postId empty.
        assertEquals("|A~B|w", event.postId + "|" + event.date + "|" + event.url);
        // The home top has no post branch, so such a row keeps only its type.
        assertEquals("post|", item(feed.items, 2).type + "|" + item(feed.items, 2).title);
        // Flash rows keep the excerpt but not the url.
        assertEquals("e4|", item(feed.items, 3).excerpt + "|" + item(feed.items, 3).url);
        assertEquals("odd|", item(feed.items, 4).type + "|" + item(feed.items, 4).title);
    }

    @Test
    public void pagedFeedReadsPostRowsAndItsPaging() {
        PagedMixedFeedResponse page = new PagedMixedFeedResponse();
        // Paging numbers are read from the top level, beside data.
        page.parse(OK + "\"per_page\":4,\"max_num_pages\":3,\"current_page\":3,\"data\":" + String.format(ROWS, "post_type") + "}");
        assertEquals("1", page.status);
        assertEquals(3, page.maxPages);
        assertEquals(3, page.currentPage);
        ArticleItem post = item(page.items, 2);
        assertEquals("p|3|t3|e3", post.title + "|" + post.postId + "|" + post.date + "|" + post.excerpt);
        // The event row reads the same in the paged feed.
        assertEquals("|A~B|w", item(page.items, 1).postId + "|" + item(page.items, 1).date + "|" + item(page.items, 1).url);
    }

    @Test
    public void failedStatusMissingDataAndBadJsonAreReported() {
        PagedMixedFeedResponse pastLast = new PagedMixedFeedResponse();
        // Status code 2 gives APIDATA_ERROR, leaves maxPages at -99 and adds no rows.
        pastLast.parse("{\"status\":{\"code\":2,\"text\":\"no such page\"}}");
        assertEquals("APIDATA_ERROR", pastLast.status);
        assertEquals(-99, pastLast.maxPages);
        assertTrue(pastLast.items.isEmpty());

        MixedFeedResponse noStatus = new MixedFeedResponse();
        // No status object at all is also APIDATA_ERROR; an empty body is NODATA_ERROR and a
        // top-level array is FORMAT_ERROR.
        noStatus.parse("{\"data\":[]}");
        assertEquals("APIDATA_ERROR", noStatus.status);
        MixedFeedResponse empty = new MixedFeedResponse();
        empty.parse("");
        assertEquals("NODATA_ERROR", empty.status);
        MixedFeedResponse array = new MixedFeedResponse();
        array.parse("[1]");
        assertEquals("FORMAT_ERROR", array.status);
    }

    @Test
    public void categoryParsersKeepHeaderWithoutDataAndFailOnIt() {
        BaseResponse[] parsers = {new CategoryPagedResponse(), new CategoryPostsResponse(), new CategoryPostsListResponse()};
        for (BaseResponse parser : parsers) {
            // Header fields but no data array: each category parser fails with FORMAT_ERROR.
            parser.parse(OK + "\"max_num_pages\":2,\"cate_info\":{\"cate_name\":\"n\",\"cate_image_url\":\"c\"}}");
            assertEquals(parser.getClass().getSimpleName(), "FORMAT_ERROR", parser.status);
        }
        CategoryPagedResponse noInfo = new CategoryPagedResponse();
        // Data without cate_info still parses: the name stays empty and maxPages keeps -9999.
        noInfo.parse(OK + "\"data\":[{\"ID\":\"7\",\"post_title\":\"t\",\"views\":\"9\"}]}");
        assertEquals("1", noInfo.status);
        assertEquals("", noInfo.cateName);
        assertEquals(-9999, noInfo.maxPages);
        assertEquals("9", item(noInfo.items, 0).views);
        // The failed parse still kept the header fields it read before reaching the missing data.
        CategoryPostsResponse header = (CategoryPostsResponse) parsers[1];
        assertEquals("n|c|2", header.cateName + "|" + header.cateImageUrl + "|" + header.maxPages);
    }

    @Test
    public void questionListReadsQuestionsResultTextsAndExcerpt() {
        QuestionListResponse quiz = new QuestionListResponse();
        // Four result texts and one question whose answer is 2.
        quiz.parse(OK + "\"excerpt\":\"x\",\"descriptions\":[\"a\",\"b\",\"c\",\"d\"],\"data\":[{\"title\":\"q\","
                + "\"option1\":\"o1\",\"option2\":\"o2\",\"content\":\"c\",\"image_url\":\"i\",\"answer\":2}]}");
        assertEquals("1", quiz.status);
        Question question = (Question) quiz.questions.get(0);
        assertEquals("q|o1|o2|c|i|2", question.title + "|" + question.option1 + "|" + question.option2 + "|"
                + question.content + "|" + question.imageUrl + "|" + question.answer);
        assertEquals("d", quiz.descriptions.get(3));
        assertEquals("x", quiz.excerpt);
        QuestionListResponse noTexts = new QuestionListResponse();
        // Data present but no descriptions array fails the whole parse.
        noTexts.parse(OK + "\"data\":[]}");
        assertEquals("FORMAT_ERROR", noTexts.status);
    }
}
