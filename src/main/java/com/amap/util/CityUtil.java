package com.amap.util;

import android.content.Context;
import android.content.res.TypedArray;

import com.dalvino.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The districts of a city for the district chooser: "全城" (the whole city) first, then the
 * districts that res/values/screens_amap_more.xml lists for it (each list starts with its city).
 */
public class CityUtil {
    private final Context mContext;
    private final String mCity;

    public CityUtil(Context context, String city) {
        mContext = context;
        mCity = city == null ? "" : city.replace("市", "");
    }

    public List<String> getItsDistricts() {
        List<String> districts = new ArrayList<String>();
        districts.add("全城");
        TypedArray lists = mContext.getResources().obtainTypedArray(R.array.amap_city_districts);
        try {
            for (int i = 0; i < lists.length(); i++) {
                String[] list = mContext.getResources().getStringArray(lists.getResourceId(i, 0));
                if (list[0].equals(mCity)) {
                    districts.addAll(Arrays.asList(list).subList(1, list.length));
                    break;
                }
            }
        } finally {
            lists.recycle();
        }
        return districts;
    }
}
