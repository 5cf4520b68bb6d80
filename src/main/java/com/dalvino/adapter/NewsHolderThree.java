/*
 * Cached views of a three-image news row; the adapter sets layout's height.
 */
package com.dalvino.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NewsHolderThree {
    TextView title;
    TextView time;
    TextView count;
    ImageView img1;
    ImageView img2;
    ImageView img3;
    LinearLayout layout;
}
