/*
 * Tests how NewsListMerger handles a later feed page. Two pages are parsed from JSON by
 * NewsListParser and passed in turn to separate mergers that share one NewsListEntity. The result
 * must hold each resource id once, in arrival order, and carry the latest page's cursor.
 */
package com.qualeno.newsmain.Sub.helper;

import static org.junit.Assert.assertEquals;

import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.NewsListEntity;
import com.qualeno.newsmain.Sub.request.NewsListParser;

import java.util.ArrayList;
import java.util.List;

import com.qualeno.helper.utils.UtilsContextManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The merge of feed pages: a page after the first adds only the items not held yet.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListMergerTest {

    @Before
    public void setUp() {
        // Gives UtilsContextManager the Robolectric application before each test.
        UtilsContextManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a page's JSON with the cursor and one article item per id, each titled "t" plus its
     * id. Items are joined by commas, with none before the first. For example, page("2","1","2")
     * parses {"next_cursor":"2","items":[{…"id":"1"…},{…"id":"2"…}]}.
     */
    private static NewsListEntity page(String cursor, String... ids) throws Exception {
        StringBuilder items = new StringBuilder();
        for (String id : ids) {
            items.append(items.length() == 0 ? "" : ",").append("{\"resource_type\":\"article\",\"resource\":{\"id\":\"")
                    .append(id).append("\",\"title\":\"t").append(id).append("\"}}");
        }
        return (NewsListEntity) new NewsListParser().parse("{\"next_cursor\":\"" + cursor + "\",\"items\":[" + items + "]}");
    }

    /**
     * Collects each result's resource id in list order, so the assertion checks order as well as
     * duplicates.
     */
    private static List<String> ids(NewsListEntity list) {
        List<String> ids = new ArrayList<>();
        for (NewsEntity entity : list.getResults()) {
            ids.add(entity.getResource().getId());
        }
        return ids;
    }

    @Test
    public void aLaterPageAddsOnlyTheItemsNotHeldYet() throws Exception {
        NewsListEntity list = new NewsListEntity();
        // The list starts empty, so this first page leaves ids 1 and 2 and cursor "2". Both merges
        // pass null and false.
        new NewsListMerger(list, null).onSuccess(page("2", "1", "2"), false);
        // An item that moved onto the next page while paging shows once.
        new NewsListMerger(list, null).onSuccess(page("4", "2", "3", "4"), false);
        // The second page's id 2 is already held and is dropped. Merging 1,2 with 2,3,4 gives four
        // entries, not five.
        assertEquals("[1, 2, 3, 4]", ids(list).toString());
        // The cursor comes from the latest page: "4" replaces "2".
        assertEquals("4", list.getNextCursor());
    }
}
