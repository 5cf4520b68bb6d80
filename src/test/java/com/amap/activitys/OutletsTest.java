/*
 * Robolectric tests that open the app from its launcher and follow a partner's outlet screens,
 * checking what the list, detail, maps and dialer show. setUp starts StandIn and a Gps fixed at
 * one place for every test, and tearDown closes them in reverse order after the screens.
 * openOutlets walks the home grid, the business outlets menu and one Activity_NetPoint entry into
 * AmapHomeActivity, and only then lets the GPS fix reach it. titles waits for the list's outlet
 * rows and reads their titles, leaving out header and footer rows so that counts are of outlets
 * alone. screens.next gives each test the screen that the previous one started.
 */
package com.amap.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.Marker;
import com.dalvino.Gps;
import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Steps;
import com.dalvino.Ui;
import com.dalvino.activity.home.map.Activity_BusinessOutlets;
import com.dalvino.activity.home.map.Activity_NetPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;

/**
 * Outlets of a partner: home grid → business outlets → agent outlets → a bank; the device's GPS
 * fix (coordinates only: the app then searches the whole country), the list from the cloud table a
 * page at a time, an outlet's detail and its place on the map; a bank with no outlets shows
 * "没有更多了". The list's outlets on the map, an area or a keyword searched, an outlet called.
 */
@RunWith(RobolectricTestRunner.class)
public class OutletsTest {

    private StandIn standIn;
    private Gps gps;
    /**
     * Tracks the screens each test opens, and is closed first in tearDown, before the Gps and
     * StandIn those screens were using.
     */
    private final MapScreens screens = new MapScreens();

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start();
        // The single place that every test's GPS fix reports.
        gps = Gps.at(34.7466, 113.6253);
    }

    @After
    public void tearDown() throws Exception {
        // Closed in reverse order of their start: screens, then the GPS receiver thread and its
        // service, then StandIn.
        screens.close();
        gps.close();
        standIn.close();
    }

    /** From MainTab to the outlet list of an Activity_NetPoint entry, once the GPS has its fix. */
    private AmapHomeActivity openOutlets(int entry) throws Exception {
        Activity main = StartApp.launch().get();
        // Privacy is accepted first, then grid position 4 is clicked, and the next line expects
        // that click to have started Activity_BusinessOutlets.
        Ui.agreePrivacy();
        ((GridView) main.findViewById(R.id.gridview)).performItemClick(null, 4, 4);
        Activity outlets = screens.next(main, Activity_BusinessOutlets.class);
        Screens.tapItem(outlets, R.id.businessoutlets_proxy_recharge_point);
        Activity netPoint = screens.next(outlets, Activity_NetPoint.class);
        Screens.tapItem(netPoint, entry);
        AmapHomeActivity home = screens.next(netPoint, AmapHomeActivity.class);
        // The fix is released only once AmapHomeActivity exists, so the screen that asks for a
        // location gets it; Gps.fix idles the main thread for about two seconds (20 rounds of 100
        // ms).
        gps.fix();
        return home;
    }

    /** The titles of the outlets the list shows, once it shows that many. */
    private static List<String> titles(ListView list, int count) {
        // Counts outlet rows only, as adapter rows minus header and footer rows (for example 12
        // rows with one header and one footer give 10), and waits until that equals count exactly.
        Ui.waitFor(count + " outlets", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Adapter positions include the header rows first, so each outlet index is offset by
            // the header count.
            View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
            titles.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void outletsOfABankFromTheDevicesFixToTheirDetailAndMap() throws Exception {
        AmapHomeActivity home = openOutlets(R.id.zhengzhoubank);
        ListView list = home.findViewById(R.id.pull_refresh_list);
        ListAdapter rows = list.getAdapter();
        // Waits on the raw count, which includes header and footer rows, before the exact check of
        // 10 outlets below.
        Ui.waitFor("the first page of outlets", () -> rows.getCount() > 2);
        assertEquals("郑州银行", Ui.text(home, R.id.title));
        assertEquals("郑州", Ui.text(home, R.id.current_city_district_textview));
        // The first page holds 10 outlets.
        assertEquals(10, rows.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        Screens.loadMore(list); // the next page: the table's last two outlets
        // Two more outlets make 12, so index 11 below is the last of them.
        Ui.waitFor("the second page", () -> rows.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 12);
        View last = rows.getView(list.getHeaderViewsCount() + 11, null, list);
        assertEquals("郑州银行洛阳分行", ((TextView) last.findViewById(R.id.tv_title)).getText().toString());

        // Position headerCount is the first outlet row.
        View first = rows.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("郑州银行二七支行", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        first.performClick();
        DetailActivity detail = screens.next(home, DetailActivity.class);
        assertEquals("郑州银行二七支行", Ui.text(detail, R.id.detail_poi_name));
        assertEquals("郑州市二七区大学路18号", Ui.text(detail, R.id.detail_locaiotn_des));
        assertEquals("0371-66220001", Ui.text(detail, R.id.detail_phone_number));

        // a whole-country search gives no distance: the route link says the outlet is too far
        Screens.find(detail.getWindow().getDecorView(), "到这里去").performClick();
        assertEquals("距离太远无法提供出行方案", Ui.toast());

        // Tapping the location opens OnePlaceMapActivity, titled with the same outlet.
        Ui.tap(detail, R.id.detail_poi_location);
        OnePlaceMapActivity map = screens.next(detail, OnePlaceMapActivity.class);
        assertEquals("郑州银行二七支行", Ui.text(map, R.id.title));
    }

    @Test
    public void aBankWithNoOutletsSaysThereAreNoMore() throws Exception {
        AmapHomeActivity home = openOutlets(R.id.communicationsBank);
        // The toast comes after the search answers, so the test waits for any toast before
        // comparing its text.
        Ui.waitFor("the search's answer", () -> Ui.toast() != null);
        assertEquals("没有更多了", Ui.toast());
        assertEquals("交通银行", Ui.text(home, R.id.title));
    }

    @Test
    public void mapButtonShowsTheListsOutletsOnTheMap() throws Exception {
        AmapHomeActivity home = openOutlets(R.id.zhengzhoubank);
        // The ten listed titles are read first, so the map's markers can be compared with them in
        // the same order.
        List<String> listed = titles(home.findViewById(R.id.pull_refresh_list), 10);
        Ui.tap(home, R.id.btn_map);
        MapActivity map = screens.next(home, MapActivity.class);
        map.mAMap.moveCamera(CameraUpdateFactory.zoomTo(10)); // zoomed out (no tiles load here, so the map does not frame them itself)
        List<String> marked = new ArrayList<>();
        // The equality below needs both the same titles and the same order as the list.
        for (Marker marker : map.mAMap.getMapScreenMarkers()) {
            marked.add(marker.getTitle());
        }
        assertEquals(listed, marked);
    }

    @Test
    public void anAreaPickedSearchesThatArea() throws Exception {
        AmapHomeActivity home = openOutlets(R.id.zhengzhoubank);
        ListView list = home.findViewById(R.id.pull_refresh_list);
        titles(list, 10);
        Ui.tap(home, R.id.btn_area_choose);
        // The area chooser opens as a popup window, reached through the application's latest
        // popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView districts = popup.findViewById(R.id.district_gridview);
        districts.performItemClick(null, 4, 0); // 全城, 中原区, 二七区, 管城回族区, 金水区
        // The current-area text joins the city and the chosen district.
        assertEquals("郑州金水区", Ui.text(home, R.id.current_city_district_textview));
        // Five outlets in that district, compared in list order.
        assertEquals(Arrays.asList("郑州银行金水支行", "郑州银行郑东支行", "郑州银行花园路支行", "郑州银行文化路支行", "郑州银行东站支行"),
                titles(list, 5));

        // another city, from the city list the popup opens
        Ui.tap(home, R.id.btn_area_choose);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.change_city_linearlayout).performClick();
        CityListActivity cities = screens.next(home, CityListActivity.class);
        ListView cityList = cities.findViewById(R.id.lv_city);
        Screens.tapRow(cityList, cityList.getHeaderViewsCount()); // 洛阳, the first city
        screens.answer(home, cities);
        // One outlet is left for the city chosen, the same one the pagination test found last.
        assertEquals(Arrays.asList("郑州银行洛阳分行"), titles(list, 1));
        assertEquals("洛阳", Ui.text(home, R.id.current_city_district_textview));
    }

    @Test
    public void aKeywordSearchesByIt() throws Exception {
        AmapHomeActivity home = openOutlets(R.id.zhengzhoubank);
        ListView list = home.findViewById(R.id.pull_refresh_list);
        titles(list, 10);
        Ui.tap(home, R.id.input_edittext);
        KeywordListActivity keywords = screens.next(home, KeywordListActivity.class);
        Ui.type(keywords, R.id.aty_catinput_start, "花园");
        ListView tips = keywords.findViewById(R.id.search_result_listview);
        // Tips arrive after typing, so the test waits until the list has any row before clicking
        // row 0.
        Ui.waitFor("input tips", () -> tips.getAdapter().getCount() > 0);
        tips.performItemClick(null, 0, 0);
        screens.answer(home, keywords);
        assertEquals(Arrays.asList("郑州银行花园路支行"), titles(list, 1));
        // The search box then holds the chosen tip's text, 花园路, not the typed 花园.
        assertEquals("花园路", Ui.text(home, R.id.input_edittext));
    }

    @Test
    public void theCallsConfirmOpensTheDialerWithTheOutletsNumber() throws Exception {
        AmapHomeActivity home = openOutlets(R.id.zhengzhoubank);
        ListView list = home.findViewById(R.id.pull_refresh_list);
        // Waits for the first page, so the row clicked next exists.
        titles(list, 10);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick(); // 郑州银行二七支行
        DetailActivity detail = screens.next(home, DetailActivity.class);
        Ui.tap(detail, R.id.detail_phone_calll);
        // Steps.confirm asserts that the dialog's message names the number before it taps the
        // positive button.
        Steps.confirm("确定拨打：0371-66220001");
        // The dialer intent is taken off the detail screen's queue of started activities.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0371-66220001"), dial.getData());
    }
}
