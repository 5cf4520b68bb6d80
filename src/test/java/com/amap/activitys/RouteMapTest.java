package com.amap.activitys;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.core.LatLonPoint;
import com.dalvino.Gps;
import com.dalvino.R;
import com.dalvino.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/**
 * The way to an outlet (RouteMapActivity, which DetailActivity opens for an outlet an around search
 * found, with its distance; under the host the app gets no province for its fix and never searches
 * around, so the test starts it): driving and walking plans from the device's fix, and each plan's
 * steps.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteMapTest {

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

    @Test
    public void drivingAndWalkingPlansToAnOutletAndTheirSteps() {
        CloudItem outlet = new CloudItemDetail("1", new LatLonPoint(34.7450, 113.6310), "郑州银行二七支行", "郑州市二七区大学路18号");
        outlet.setDistance(80);
        RouteMapActivity route = screens.start(RouteMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RouteMapActivity.class).putExtra("cloud_item", outlet));
        gps.fix();
        Ui.waitFor("both plans", () -> route.findViewById(R.id.route_drive).isEnabled() && route.findViewById(R.id.route_walk).isEnabled());
        assertEquals("驾车 5分钟", Ui.text(route, R.id.route_drive));
        assertEquals("步行 1分钟", Ui.text(route, R.id.route_walk));

        Ui.tap(route, R.id.route_drive);
        DriveRouteDetailActivity drive = screens.next(route, DriveRouteDetailActivity.class);
        assertEquals("5分钟(1.3公里)", Ui.text(drive, R.id.title_bus_route));
        assertEquals(4, steps(drive.findViewById(R.id.bus_segment_list)));

        Ui.tap(route, R.id.route_walk);
        WalkRouteDetailActivity walk = screens.next(route, WalkRouteDetailActivity.class);
        assertEquals(3, steps(walk.findViewById(R.id.bus_segment_list)));
    }

    private static int steps(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
