/*
 * Cached views of a news row without images, kept as the row's tag.
 */
package com.dalvino.adapter;

import android.widget.TextView;

class NewsHolderNone {
    TextView title;
    TextView time;
    TextView count;
}
