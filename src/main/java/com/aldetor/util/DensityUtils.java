/*
 * Converts dp to pixels with the display density, truncating: 3 dp at density 1.5 gives 4.
 */
package com.aldetor.util;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {

    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
