/*
 * Tests the discover tab's news list against StandIn's listings. With the news emptied, the tab
 * shows its no-data toast. A tap on the empty view then loads the first page of ten, load-more
 * brings the rest, and a tapped row opens that item's link. The news is copied aside first and
 * restored before the retry.
 */
package com.dalvino.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Ui;
import com.dalvino.activity.discover.Activity_discover_web;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/** The discover tab: the city's news a page at a time, and a news page. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    private StandIn standIn;

    @Before
    public void startServers() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void stopServers() throws Exception {
        standIn.close();
    }

    @Test
    public void newsPagesAndTheNewsPage() throws Exception {
        List<JsonObject> news = new ArrayList<>(standIn.listings.news);
        standIn.listings.news.clear();
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.tap(main, R.id.btn_discover);
        Ui.waitFor("the answer", () -> "未加载到数据".equals(Ui.toast()));

        standIn.listings.news.addAll(news);
        Ui.tap(main, R.id.emptyView);
        ListView list = main.findViewById(R.id.listview);
        // 1 + 10 + 1 counts the first ten items plus one extra row before them and one after them.
        Ui.waitFor("the first page", () -> Screens.rows(list) == 1 + 10 + 1);
        assertTrue(StartApp.visibleTexts().contains(news.get(0).get("newsTitle").getAsString()));

        Screens.loadMore(list);
        // Time is moved on after load-more so the request it schedules goes out before the row
        // count is polled.
        Screens.passTime(500);
        // After the second page every news item is listed, still with the two extra rows.
        Ui.waitFor("the second page", () -> Screens.rows(list) == 1 + news.size() + 1);

        // Row 12 is news.get(11), because the leading extra row shifts positions by one.
        Screens.tapRow(list, 12);
        Activity_discover_web page = Ui.next(main, Activity_discover_web.class);
        assertEquals(news.get(11).get("newsLink").getAsString(), Screens.loaded(page.findViewById(R.id.web)));
    }
}
