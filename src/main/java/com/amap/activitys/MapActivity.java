/*
 * Hosts an AMap 2D map view for this screen and its subclasses: onCreate gets the map, then calls
 * showData, which subclasses replace to put their own markers and lines. addMarker, addLine and
 * showPoints draw through the shared mAMap, and the activity lifecycle calls are passed on to the
 * map view. Framing several points needs the map's size, so showPoints moves the camera at once if
 * the map has loaded and otherwise waits for the loaded callback.
 */
package com.amap.activitys;

import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.core.LatLonPoint;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The outlets of a list (extra "cloud_item_list") as markers on the AMap 2D map, the map framed
 * around them. The other map screens build on it: each has a layout with the same "bar" and "map".
 */
public class MapActivity extends BaseActivity {
    protected ActionBar bar;
    protected MapView mMapView;
    protected AMap mAMap;
    /**
     * Set by the map's loaded callback; until then showPoints cannot frame bounds and defers it.
     */
    private boolean mMapLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView must already have been found by initView when super.onCreate returns, or this
        // line throws.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mMapLoaded = true;
            }
        });
        // Runs last, so subclasses can use mAMap and bar in showData.
        showData();
    }

    /**
     * Subclasses return their own layout; each must contain a bar and a map view with these ids.
     */
    protected int getLayoutId() {
        return R.layout.amap_map;
    }

    @Override
    protected void initView() {
        setContentView(getLayoutId());
        bar = (ActionBar) findViewById(R.id.bar);
        mMapView = (MapView) findViewById(R.id.map);
    }

    @Override
    protected void initDate() {
    }

    @Override
    protected void initListener() {
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    /** Called once the map is there. */
    protected void showData() {
        ArrayList<CloudItem> items = getIntent().getParcelableArrayListExtra("cloud_item_list");
        // A missing or empty list draws nothing and leaves the camera where the map starts.
        if (items == null || items.isEmpty()) {
            return;
        }
        List<LatLng> points = new ArrayList<LatLng>();
        for (CloudItem item : items) {
            points.add(addMarker(item).getPosition());
        }
        showPoints(points);
    }

    protected Marker addMarker(CloudItem item) {
        return addMarker(item.getLatLonPoint(), item.getTitle(), item.getSnippet());
    }

    protected Marker addMarker(LatLonPoint point, String title, String snippet) {
        return mAMap.addMarker(new MarkerOptions().position(toLatLng(point)).title(title).snippet(snippet));
    }

    /** A line through the points, in the given colour. */
    protected void addLine(List<LatLonPoint> points, int color) {
        List<LatLng> line = new ArrayList<LatLng>();
        for (LatLonPoint p : points) {
            line.add(toLatLng(p));
        }
        mAMap.addPolyline(new PolylineOptions().addAll(line).color(color).width(10));
    }

    /** Centres the map on the first point, then frames all of them once the map has its size. */
    protected void showPoints(List<LatLng> points) {
        // points must hold at least one point, or get(0) throws; a single point is only centred at
        // zoom 14.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(0), 14));
        if (points.size() < 2) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : points) {
            builder.include(p);
        }
        final LatLngBounds bounds = builder.build();
        if (mMapLoaded) {
            // 80 px of padding keeps the outer markers away from the map's edge.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 80));
            return;
        }
        // The listener set here also sets mMapLoaded, so later calls move the camera at once.
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mMapLoaded = true;
                mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 80));
            }
        });
    }

    protected static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
