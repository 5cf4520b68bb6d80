/*
 * Shows an outlet on the map, locates the device once, then asks for a driving and a walking route
 * from the device to the outlet. Both searches run at the same time and may answer in either
 * order; each that succeeds draws its first path, driving in blue and walking in green, puts the
 * trip time on its button and enables it. The buttons open the detail screens with the stored
 * result or path, so they rely on the fields those callbacks set. The location client is destroyed
 * after the first fix or when the activity closes.
 */
package com.amap.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.amap.util.SchemeUtil;
import com.amap.util.ToastUtil;
import com.dalvino.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The way from the device to an outlet (extra "cloud_item", from DetailActivity): locates the
 * device once, asks for a driving and a walking plan, draws the driving one, and opens either
 * plan's steps (DriveRouteDetailActivity, WalkRouteDetailActivity) from its button.
 */
public class RouteMapActivity extends MapActivity implements AMapLocationListener, RouteSearch.OnRouteSearchListener {
    private CloudItem mCloudItem;
    private AMapLocationClient mLocationClient;
    private TextView mDriveButton, mWalkButton;
    /**
     * Set only when its search succeeds with at least one path, at the same moment its button is
     * enabled; null before.
     */
    private DriveRouteResult mDriveRouteResult;
    private WalkPath mWalkPath;

    @Override
    protected int getLayoutId() {
        return R.layout.amap_route_map;
    }

    @Override
    protected void showData() {
        // The extra must be present, as its title is read on the next line.
        mCloudItem = getIntent().getParcelableExtra("cloud_item");
        bar.settitle(mCloudItem.getTitle());
        mDriveButton = (TextView) findViewById(R.id.route_drive);
        mWalkButton = (TextView) findViewById(R.id.route_walk);
        mDriveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RouteMapActivity.this, DriveRouteDetailActivity.class);
                // Only the first driving path is shown and passed on, together with the whole
                // result.
                intent.putExtra("drive_path", mDriveRouteResult.getPaths().get(0));
                intent.putExtra("drive_result", mDriveRouteResult);
                intent.putExtra("drive_target_name", mCloudItem.getTitle());
                startActivity(intent);
            }
        });
        mWalkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RouteMapActivity.this, WalkRouteDetailActivity.class);
                intent.putExtra("walk_path", mWalkPath);
                intent.putExtra("walk_target_name", mCloudItem.getTitle());
                startActivity(intent);
            }
        });
        addMarker(mCloudItem);
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(toLatLng(mCloudItem.getLatLonPoint()));
        // Centres on the outlet alone while the device is being located.
        showPoints(points);

        showProgressDialog("定位中...", true);
        mLocationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix only, high accuracy with GPS preferred; this dialog closes in onLocationChanged.
        option.setOnceLocation(true);
        option.setGpsFirst(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        dissmissProgressDialog();
        // The client is not needed after the single fix, so it is destroyed here whatever the
        // outcome.
        stopLocation();
        if (location.getErrorCode() != 0) {
            // Error code 4 is shown as a network disconnection and any other nonzero code as a
            // failed location, and no route is searched.
            ToastUtil.show(getApplicationContext(), location.getErrorCode() == 4
                    ? R.string.network_disconnection : R.string.map_location_failed);
            return;
        }
        LatLonPoint from = new LatLonPoint(location.getLatitude(), location.getLongitude());
        // The device's marker carries its address as snippet.
        addMarker(from, "我的位置", location.getAddress());
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(toLatLng(from));
        points.add(toLatLng(mCloudItem.getLatLonPoint()));
        // Reframes the camera around the device and the outlet.
        showPoints(points);

        // One dialog for both searches; only the driving callback dismisses it, so it stays up
        // until that reply.
        showProgressDialog(getString(R.string.loading), true);
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, mCloudItem.getLatLonPoint());
        // The null and empty arguments leave the optional query parts unset.
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, ""));
        routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        dissmissProgressDialog();
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            ToastUtil.show(getApplicationContext(), getString(R.string.error_other) + rCode);
        } else if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
            // Stores the result before the button is enabled, so its click handler finds it.
            mDriveRouteResult = result;
            DrivePath path = result.getPaths().get(0);
            for (DriveStep step : path.getSteps()) {
                addLine(step.getPolyline(), Color.BLUE);
            }
            mDriveButton.setText("驾车 " + SchemeUtil.getFriendlyTime((int) path.getDuration()));
            mDriveButton.setEnabled(true);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        // A failed walking search shows its code but leaves the driving part and the dialog as
        // they are.
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            ToastUtil.show(getApplicationContext(), getString(R.string.error_other) + rCode);
        } else if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
            mWalkPath = result.getPaths().get(0);
            for (WalkStep step : mWalkPath.getSteps()) {
                addLine(step.getPolyline(), Color.GREEN);
            }
            mWalkButton.setText("步行 " + SchemeUtil.getFriendlyTime((int) mWalkPath.getDuration()));
            mWalkButton.setEnabled(true);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
    }

    /**
     * Nulls the client so a second call, from onDestroy after a fix, does nothing.
     */
    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a location still running if the screen closes before a fix.
        stopLocation();
        super.onDestroy();
    }
}
