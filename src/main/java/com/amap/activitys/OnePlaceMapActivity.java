package com.amap.activitys;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.cloud.CloudItem;

import java.util.ArrayList;

/**
 * One outlet (the only item of extra "cloud_item_list", from DetailActivity) on the map: its
 * marker, close up, with its name and address shown.
 */
public class OnePlaceMapActivity extends MapActivity {

    @Override
    protected void showData() {
        ArrayList<CloudItem> items = getIntent().getParcelableArrayListExtra("cloud_item_list");
        if (items == null || items.isEmpty()) {
            return;
        }
        CloudItem item = items.get(0);
        bar.settitle(item.getTitle());
        Marker marker = addMarker(item);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 16));
        marker.showInfoWindow();
    }
}
