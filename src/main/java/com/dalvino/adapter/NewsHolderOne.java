/*
 * Cached views of a one-image news row; the adapter resizes sonLayout's height.
 */
package com.dalvino.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NewsHolderOne {
    TextView title;
    TextView time;
    TextView count;
    ImageView img1;
    LinearLayout layout;
    LinearLayout sonLayout;
}
