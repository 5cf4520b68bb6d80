package com.amap.activitys;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvino.Gps;
import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Ui;
import com.dalvino.activity.home.map.Activity_BusinessOutlets;
import com.dalvino.activity.home.map.Activity_NetPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/**
 * Outlets of a partner: home grid → business outlets → agent outlets → a bank; the device's GPS
 * fix (coordinates only: the app then searches the whole country), the list from the cloud table a
 * page at a time, an outlet's detail and its place on the map; a bank with no outlets shows
 * "没有更多了".
 */
@RunWith(RobolectricTestRunner.class)
public class OutletsTest {

    private StandIn standIn;
    private Gps gps;
    private final MapScreens screens = new MapScreens();

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start();
        gps = Gps.at(34.7466, 113.6253);
    }

    @After
    public void tearDown() throws Exception {
        screens.close();
        gps.close();
        standIn.close();
    }

    /** From MainTab to the outlet list of an Activity_NetPoint entry, once the GPS has its fix. */
    private AmapHomeActivity openOutlets(int entry) throws Exception {
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        ((GridView) main.findViewById(R.id.gridview)).performItemClick(null, 4, 4);
        Activity outlets = screens.next(main, Activity_BusinessOutlets.class);
        Screens.tapItem(outlets, R.id.businessoutlets_proxy_recharge_point);
        Activity netPoint = screens.next(outlets, Activity_NetPoint.class);
        Screens.tapItem(netPoint, entry);
        AmapHomeActivity home = screens.next(netPoint, AmapHomeActivity.class);
        gps.fix();
        return home;
    }

    @Test
    public void outletsOfABankFromTheDevicesFixToTheirDetailAndMap() throws Exception {
        AmapHomeActivity home = openOutlets(R.id.zhengzhoubank);
        ListView list = home.findViewById(R.id.pull_refresh_list);
        ListAdapter rows = list.getAdapter();
        Ui.waitFor("the first page of outlets", () -> rows.getCount() > 2);
        assertEquals("郑州银行", Ui.text(home, R.id.title));
        assertEquals("郑州", Ui.text(home, R.id.current_city_district_textview));
        assertEquals(10, rows.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        Screens.loadMore(list); // the next page: the table's last two outlets
        Ui.waitFor("the second page", () -> rows.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 12);
        View last = rows.getView(list.getHeaderViewsCount() + 11, null, list);
        assertEquals("郑州银行洛阳分行", ((TextView) last.findViewById(R.id.tv_title)).getText().toString());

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

        Ui.tap(detail, R.id.detail_poi_location);
        OnePlaceMapActivity map = screens.next(detail, OnePlaceMapActivity.class);
        assertEquals("郑州银行二七支行", Ui.text(map, R.id.title));
    }

    @Test
    public void aBankWithNoOutletsSaysThereAreNoMore() throws Exception {
        AmapHomeActivity home = openOutlets(R.id.communicationsBank);
        Ui.waitFor("the search's answer", () -> Ui.toast() != null);
        assertEquals("没有更多了", Ui.toast());
        assertEquals("交通银行", Ui.text(home, R.id.title));
    }
}
