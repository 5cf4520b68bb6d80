/*
 * Reads the start and end coordinates from the intent, draws their markers at once, and asks for
 * bus plans between them asynchronously. When the plans arrive it lists each with its bus line
 * names, time, distance and walking distance, and draws the first. Tapping a row redraws the map
 * with that row's plan. mPaths holds the plans in list order, which is how a row position finds
 * its plan.
 */
package com.amap.activitys;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.amap.util.SchemeUtil;
import com.amap.util.ToastUtil;
import com.dalvino.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bus plans between the start and end that CATStartPointEndPointActivity geocoded (String
 * extras "1" to "4": start latitude, start longitude, end latitude, end longitude): a list of the
 * plans, the chosen one (first the first) drawn on the map, buses blue and walks green.
 */
public class CATRouteMapActivity extends MapActivity implements RouteSearch.OnRouteSearchListener {
    private LatLonPoint mStart, mEnd;
    /**
     * Row i of the list is built from element i and the list has no header, so click positions
     * index this list directly; it stays empty until a search succeeds.
     */
    private List<BusPath> mPaths = new ArrayList<BusPath>();

    @Override
    protected int getLayoutId() {
        return R.layout.amap_bus_route_map;
    }

    @Override
    protected void showData() {
        // A missing extra or one that is not a number makes parseDouble throw, so all four must be
        // present and numeric.
        mStart = new LatLonPoint(Double.parseDouble(getIntent().getStringExtra("1")),
                Double.parseDouble(getIntent().getStringExtra("2")));
        mEnd = new LatLonPoint(Double.parseDouble(getIntent().getStringExtra("3")),
                Double.parseDouble(getIntent().getStringExtra("4")));
        // Draws only the two markers until a plan is chosen.
        showPath(null);
        ((ListView) findViewById(R.id.bus_path_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPath(mPaths.get(position));
            }
        });
        // onBusRouteSearched closes this dialog on every outcome.
        showProgressDialog(getString(R.string.loading), true);
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        // the city the start/end search asks its input tips in (CATKeywordSearchActivity)
        routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(
                new RouteSearch.FromAndTo(mStart, mEnd), RouteSearch.BusDefault, "0371", 0));
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
        dissmissProgressDialog();
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            ToastUtil.show(getApplicationContext(), getString(R.string.error_other) + rCode);
            return;
        }
        // On error or an empty result the list gets no adapter and the map keeps just the two
        // markers.
        if (result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
            ToastUtil.show(getApplicationContext(), R.string.there_is_no_data);
            return;
        }
        mPaths = result.getPaths();
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (BusPath path : mPaths) {
            StringBuilder lines = new StringBuilder();
            for (BusStep step : path.getSteps()) {
                // Walking steps carry no bus lines and add nothing, so a plan riding line A then
                // line B reads "A → B"; the arrow goes only between names.
                for (RouteBusLineItem line : step.getBusLines()) {
                    lines.append(lines.length() == 0 ? "" : " → ").append(line.getBusLineName());
                }
            }
            Map<String, String> row = new HashMap<String, String>();
            row.put("lines", lines.toString());
            // The int casts drop any fraction before formatting.
            row.put("des", SchemeUtil.getFriendlyTime((int) path.getDuration()) + " | "
                    + SchemeUtil.getFriendlyLength((int) path.getDistance()) + " | 步行"
                    + SchemeUtil.getFriendlyLength((int) path.getWalkDistance()));
            rows.add(row);
        }
        ((ListView) findViewById(R.id.bus_path_list)).setAdapter(new SimpleAdapter(this, rows,
                android.R.layout.simple_list_item_2, new String[]{"lines", "des"},
                new int[]{android.R.id.text1, android.R.id.text2}));
        showPath(mPaths.get(0));
    }

    /** The start and end markers, and the plan's lines when there is one. */
    private void showPath(BusPath path) {
        // Clearing removes the previous plan's lines together with the markers, which is why both
        // markers are added again on each call.
        mAMap.clear();
        addMarker(mStart, "起点", null);
        addMarker(mEnd, "终点", null);
        if (path != null) {
            for (BusStep step : path.getSteps()) {
                if (step.getWalk() != null) {
                    for (WalkStep walk : step.getWalk().getSteps()) {
                        addLine(walk.getPolyline(), Color.GREEN);
                    }
                }
                for (RouteBusLineItem line : step.getBusLines()) {
                    addLine(line.getPolyline(), Color.BLUE);
                }
            }
        }
        // Frames start and end only, so parts of a route that bend outside them may lie off
        // screen.
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(toLatLng(mStart));
        points.add(toLatLng(mEnd));
        showPoints(points);
    }

    /**
     * Only bus plans are requested, so the other search callbacks are left empty.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
    }
}
