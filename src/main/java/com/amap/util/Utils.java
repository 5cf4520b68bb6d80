package com.amap.util;

import android.content.Context;

import com.aldetor.util.DensityUtils;
import com.aldetor.util.ScreenUtils;
import com.dalvino.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers of the outlet lists and screens: asset text, the outlets' stand-in pictures, distances,
 * sizes, and the title of the outlet group last opened.
 */
public class Utils {

    /** Pictures of outlets that have no cloud image, by the index the lists draw for a row. */
    private static final int[] IMAGES = {R.drawable.amap_outlet_0, R.drawable.amap_outlet_1,
            R.drawable.amap_outlet_2, R.drawable.amap_outlet_3, R.drawable.amap_outlet_4,
            R.drawable.amap_outlet_5, R.drawable.amap_outlet_6, R.drawable.amap_outlet_7,
            R.drawable.amap_outlet_8, R.drawable.amap_outlet_9, R.drawable.amap_outlet_10,
            R.drawable.amap_outlet_11, R.drawable.amap_outlet_12, R.drawable.amap_outlet_13,
            R.drawable.amap_outlet_14, R.drawable.amap_outlet_15, R.drawable.amap_outlet_16,
            R.drawable.amap_outlet_17, R.drawable.amap_outlet_18, R.drawable.amap_outlet_19};

    /** The whole text of an asset file, read as UTF-8. */
    public static String getAssetsFie(Context context, String fileName) throws IOException {
        InputStream in = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** The drawable of picture index 0..19. */
    public static int getImageUrl(Context context, int index) {
        return IMAGES[index];
    }

    /** A distance in meters as the lists show it, e.g. "850米" or "1.2公里". */
    public static String getDisDsrc(float dis) {
        return SchemeUtil.getFriendlyLength((int) dis);
    }

    public static int dip2px(Context context, int dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    /**
     * The name of the outlet group whose list was opened last: the "tableid" that Fm_amap_home
     * stores, in its titles (13 and 14 are the nearby tab's recharge and consumption lists); an
     * id of no group gives the first title.
     */
    public static String getTitle(Context context) {
        int tableId = (Integer) SPUtilsAmap.get(context, "tableid", 0);
        String[] titles = context.getResources().getStringArray(R.array.amap_table_titles);
        return tableId > 0 && tableId < titles.length ? titles[tableId] : titles[0];
    }
}
