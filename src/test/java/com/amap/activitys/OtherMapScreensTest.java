/*
 * Starts map screens directly through MapScreens, each with the extras its code reads, against
 * StandIn servers and a Gps at a fixed position. The city list is checked for a "no match" result
 * and a match whose tap returns the City. IndexActivity is checked for a table's outlets, and
 * Fm_nearby, hosted in a bare FragmentActivity, for a recharge list and then a consumption list
 * after its tab switch. MapScreens ends all the started screens in tearDown.
 */
package com.amap.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.amap.entity.City;
import com.dalvino.Gps;
import com.dalvino.R;
import com.dalvino.Ui;
import com.dalvino.fragment.Fm_nearby;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import standin.StandIn;

/**
 * Map screens started with the extras their code reads: the city list's search (OutletsTest picks
 * a city from its list), and those no tab leads to: the older outlet list (IndexActivity) and the
 * nearby tab's two lists.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherMapScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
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

    /**
     * Builds a City from the three fields the list and its search use.
     */
    private static City city(String name, String code, String letter) {
        City city = new City();
        city.name = name;
        city.code = code;
        city.letter = letter;
        return city;
    }

    @Test
    public void cityListFindsACityAndSaysWhenNoneMatches() {
        ArrayList<City> cities = new ArrayList<>();
        cities.add(city("洛阳", "0379", "L"));
        cities.add(city("郑州", "0371", "Z"));
        // The index maps each letter to the position of its first city in the list.
        HashMap<String, Integer> index = new HashMap<>();
        index.put("L", 0);
        index.put("Z", 1);
        ArrayList<String> letters = new ArrayList<>();
        letters.add("L");
        letters.add("Z");
        // The list, the letters and the index travel under the keys the screen reads; the list and
        // index go as serializable extras.
        CityListActivity list = screens.start(CityListActivity.class, new Intent(app, CityListActivity.class)
                .putExtra("city_list", cities).putStringArrayListExtra("city_letters", letters).putExtra("city_map", index));
        Ui.waitFor("the cities", () -> ((ListView) list.findViewById(R.id.lv_city)).getAdapter() != null);

        Ui.type(list, R.id.edittext_cloud_data, "北京");
        // A city that is not in the list still shows the result row, with the not-found text.
        Ui.waitFor("the search", () -> list.findViewById(R.id.llayout_result).getVisibility() == View.VISIBLE);
        assertEquals("没有找到该城市", Ui.text(list, R.id.tv_result));

        Ui.type(list, R.id.edittext_cloud_data, "郑");
        // "郑" matches 郑州 by its first character, so the row shows the full name.
        Ui.waitFor("the search", () -> "郑州".equals(Ui.text(list, R.id.tv_result)));
        Ui.tap(list, R.id.tv_result);
        // Tapping the match sets result code 1001 with the chosen City under "city_model".
        assertEquals(1001, shadowOf(list).getResultCode());
        assertEquals("郑州", ((City) shadowOf(list).getResultIntent().getSerializableExtra("city_model")).name);
    }

    @Test
    public void olderOutletListShowsATablesOutlets() {
        IndexActivity index = screens.start(IndexActivity.class, new Intent(app, IndexActivity.class).putExtra("tableid", 15));
        // The fix is given after the screen is up so that it is the screen that receives it.
        gps.fix();
        ListView list = index.findViewById(R.id.pull_refresh_list);
        // A count above 2 waits past the rows the list adds around its items.
        Ui.waitFor("the outlets", () -> list.getAdapter().getCount() > 2);
        assertEquals("郑州银行", Ui.text(index, R.id.title));
        // Rows added by the list itself are subtracted, leaving the table's 10 outlets.
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void nearbyTabListsRechargeThenConsumptionOutlets() {
        FragmentActivity host = screens.start(FragmentActivity.class, new Intent(app, FragmentActivity.class));
        // commitNow attaches the fragment at once, so its views exist before the fix arrives.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fm_nearby()).commitNow();
        gps.fix();
        Ui.waitFor("the recharge outlets", () -> firstOutlet(host) != null);
        assertEquals("二七广场充值点", firstOutlet(host));

        TabLayout tabs = host.findViewById(R.id.near_tab);
        // Selecting the second tab switches the list to consumption outlets; idle lets the switch
        // run before the wait.
        tabs.getTabAt(1).select();
        Ui.idle();
        Ui.waitFor("the consumption outlets", () -> "丹尼斯二七店".equals(firstOutlet(host)));
    }

    /** The first outlet the nearby tab's list shows, or null. */
    private static String firstOutlet(FragmentActivity host) {
        ListView list = host.findViewById(R.id.pull_refresh_list);
        // A missing list, or a list holding only its added rows, counts as nothing loaded yet, so
        // waitFor keeps polling.
        if (list == null || list.getAdapter().getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount()) {
            return null;
        }
        // The first item sits right after the header rows, so its position is the header count.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }
}
