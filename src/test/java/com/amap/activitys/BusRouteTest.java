/*
 * Walks the bus route flow from launch: the home grid opens more, which opens the route query.
 * Start and end points are picked in the keyword tips screen, and each pick is handed back as an
 * activity result. A search then opens the route map, whose bus plan list is checked. Screens come
 * up through MapScreens so they can be destroyed in tearDown, and Gps holds a position that is
 * only reported once gps.fix() is called. The second test checks the empty end-point toast and the
 * dialog shown when there is no network.
 */
package com.amap.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvino.Gps;
import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Ui;
import com.dalvino.activity.home.Activity_more;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/**
 * Bus route: home grid → more → route query; start and end picked from input tips, geocoded, and
 * the bus plans between them on the route map. Searching without an end point, and picking a
 * point without the network, show the screen's messages.
 */
@RunWith(RobolectricTestRunner.class)
public class BusRouteTest {

    private StandIn standIn;
    private Gps gps;
    /**
     * Collects every screen brought up so tearDown can end them all.
     */
    private final MapScreens screens = new MapScreens();

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start();
        // The position is set before launch but is only reported when fix() is called.
        gps = Gps.at(34.7466, 113.6253);
    }

    @After
    public void tearDown() throws Exception {
        // Screens are ended first, while the Gps and servers they may still reach are up.
        screens.close();
        gps.close();
        standIn.close();
    }

    private CATStartPointEndPointActivity openRouteQuery() throws Exception {
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        ((GridView) main.findViewById(R.id.gridview)).performItemClick(null, 8, 8);
        Activity more = screens.next(main, Activity_more.class);
        Screens.tapItem(more, R.id.roadsQuery);
        CATStartPointEndPointActivity query = screens.next(more, CATStartPointEndPointActivity.class);
        // The fix comes after the query screen is up, so it is the screen that receives it.
        gps.fix();
        return query;
    }

    /** Taps the point's field, types in the tips screen, picks the first tip; the pick comes back. */
    private void pick(CATStartPointEndPointActivity query, int field, String typed) {
        Ui.tap(query, field);
        // The intent is peeked, not taken, because screens.next consumes it; it is kept so the
        // result can be paired with it.
        Intent asked = shadowOf(query).peekNextStartedActivity();
        CATKeywordSearchActivity tips = screens.next(query, CATKeywordSearchActivity.class);
        Ui.type(tips, R.id.aty_catinput_start, typed);
        ListView list = tips.findViewById(R.id.search_result_listview);
        // Tips come back asynchronously, so the test waits for a filled adapter before picking row
        // 0.
        Ui.waitFor("input tips for " + typed, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        assertTrue(tips.isFinishing());
        // Without this, the query screen would never see the pick, since no real activity stack
        // returns the result.
        shadowOf(query).receiveResult(asked, shadowOf(tips).getResultCode(), shadowOf(tips).getResultIntent());
    }

    @Test
    public void busPlansBetweenTwoPlacesPickedFromTips() throws Exception {
        CATStartPointEndPointActivity query = openRouteQuery();
        pick(query, R.id.tv_aty_startpointendpoint_start, "火车站");
        pick(query, R.id.tv_aty_startpointendpoint_end, "东站");
        assertEquals("郑州火车站", Ui.text(query, R.id.tv_aty_startpointendpoint_start));
        assertEquals("郑州东站", Ui.text(query, R.id.tv_aty_startpointendpoint_end));

        Ui.tap(query, R.id.btn_aty_startpointendpoint_search);
        // The search starts the route map only after both points are geocoded.
        Ui.waitFor("both points geocoded", () -> shadowOf(query).peekNextStartedActivity() != null);
        CATRouteMapActivity route = screens.next(query, CATRouteMapActivity.class);
        ListView plans = route.findViewById(R.id.bus_path_list);
        Ui.waitFor("the bus plans", () -> plans.getAdapter() != null);
        // The backend's answer for these two points yields two bus plans.
        assertEquals(2, plans.getAdapter().getCount());
        TextView first = plans.getAdapter().getView(0, null, plans).findViewById(android.R.id.text1);
        assertEquals("地铁1号线(河南工业大学--新郑州站)", first.getText().toString());
    }

    @Test
    public void noEndPointAndNoNetworkAreTold() throws Exception {
        CATStartPointEndPointActivity query = openRouteQuery();
        pick(query, R.id.tv_aty_startpointendpoint_start, "二七");
        Ui.tap(query, R.id.btn_aty_startpointendpoint_search);
        assertEquals("终点不能为空", Ui.toast());
        // Exactly one toast shows that the search stops at the empty end point and does nothing
        // else that toasts.
        assertEquals(1, ShadowToast.shownToastCount());

        ConnectivityManager network = (ConnectivityManager) query.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the screen sees no connection, and it answers with a dialog
        // instead of the tips screen.
        shadowOf(network).setActiveNetworkInfo(null);
        Ui.tap(query, R.id.tv_aty_startpointendpoint_end);
        assertEquals("网络未连接，请检查网络设置", Screens.dialog());
    }
}
