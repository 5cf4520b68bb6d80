/* Stand-in for the com.sivin Banner library, which no registry serves: the items a Banner shows, and how each is drawn. */
package com.sivin;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public abstract class BannerAdapter<T> {

    private final List<T> data;

    public BannerAdapter(List<T> data) {
        this.data = data;
    }

    protected abstract void bindTips(TextView tv, T t);

    public abstract void bindImage(ImageView imageView, T t);

    int getCount() {
        return data == null ? 0 : data.size();
    }

    void bind(int position, ImageView imageView, TextView tips) {
        bindImage(imageView, data.get(position));
        bindTips(tips, data.get(position));
    }
}
