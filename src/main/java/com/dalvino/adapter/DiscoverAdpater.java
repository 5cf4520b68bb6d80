/*
 * Backs a news list whose rows use one of three layouts, depending on how many image URLs an item
 * has: none, one or three. getItemViewType picks the layout and getViewTypeCount reports three.
 * ListView therefore hands getView only recycled rows of the same type, and the row's tag holds
 * the matching holder class. Images load by URL through GlideUtil, and the text fields are
 * refilled on every call.
 */
package com.dalvino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldetor.util.ScreenUtils;
import com.aldetor.util.StrUtil;
import com.aldetor.util.http.GlideUtil;
import com.dalvino.R;
import com.dalvino.entiy.NewsBean;

import java.util.List;

public class DiscoverAdpater extends BaseAdapter {
    // 0表示不带图片  1表示一张图片  2表示三张图片
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_THREE = 2;
    private Context context;
    private LayoutInflater layoutInflater;
    private List<NewsBean> data;

    public DiscoverAdpater(Context context, List<NewsBean> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must equal the number of TYPE_ constants so that each value returned by getItemViewType
     * stays inside the recycler's range.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Only a list of exactly one non-empty URL, or exactly three URLs, gets an image layout. A
     * null list, an empty list, a single empty URL and any other size fall back to TYPE_NONE. For
     * example, [a, b] gives TYPE_NONE and [a, b, c] gives TYPE_THREE.
     */
    @Override
    public int getItemViewType(int position) {
        NewsBean point = data.get(position);
        List<String> imgList = point.getImageUrl();
        if (imgList == null) {
            return TYPE_NONE;
        } else if (imgList.size() == 0) {
            return TYPE_NONE;
        } else if (imgList.size() == 1 && StrUtil.isEmpty(imgList.get(0))) {
            return TYPE_NONE;
        } else if (imgList.size() == 1) {
            return TYPE_ONE;
        } else if (imgList.size() == 3) {
            return TYPE_THREE;
        } else {
            return TYPE_NONE;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsBean point = data.get(position);

        // The type decides both the layout to inflate and the holder class the tag is cast to. The
        // cast holds only because the recycled view has the same type.
        int type = getItemViewType(position);

        switch (type) {
            case TYPE_NONE:
                NewsHolderNone holderNone;
                if (convertView == null) {
                    holderNone=new NewsHolderNone();
                    // Inflated with a null parent, so the layout parameters of the XML root are
                    // not applied.
                    convertView = layoutInflater.inflate(R.layout.item_discover_none, null);
                    holderNone.title = (TextView) convertView.findViewById(R.id.title);
                    holderNone.time = (TextView) convertView.findViewById(R.id.time);
                    holderNone.count = (TextView) convertView.findViewById(R.id.count);
                    convertView.setTag(holderNone);
                }else{
                    holderNone= (NewsHolderNone) convertView.getTag();
                }
                holderNone.title.setText(""+point.getNewsTitle());
                holderNone.time.setText(""+point.getReleaseTime());
                break;
            case TYPE_ONE:
                NewsHolderOne holderOne;
                if (convertView == null) {
                    holderOne=new NewsHolderOne();
                    convertView = layoutInflater.inflate(R.layout.item_discover_one, null);
                    holderOne.title = (TextView) convertView.findViewById(R.id.title);
                    holderOne.time = (TextView) convertView.findViewById(R.id.time);
                    holderOne.count = (TextView) convertView.findViewById(R.id.count);
                    holderOne.img1 = (ImageView) convertView.findViewById(R.id.img1);
                    holderOne.layout= (LinearLayout) convertView.findViewById(R.id.layout);
                    holderOne.sonLayout= (LinearLayout) convertView.findViewById(R.id.sonLayout);
                    convertView.setTag(holderOne);
                }else{
                    holderOne= (NewsHolderOne) convertView.getTag();
                }
                // Sets the image area's height to a third of the screen width from ScreenUtils,
                // minus 50. With a width of 1080 that is 360 - 50 = 310.
                LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) holderOne.sonLayout.getLayoutParams();
                layoutParams.height = (ScreenUtils.getScreenWidth(context) / 3)-50;
                holderOne.sonLayout.setLayoutParams(layoutParams);
                holderOne.title.setText(""+point.getNewsTitle());
                holderOne.time.setText(""+point.getReleaseTime());
                // For a TYPE_ONE row this check always passes, because getItemViewType already
                // sends a single empty URL to TYPE_NONE.
                if(!StrUtil.isEmpty(point.getImageUrl().get(0))) {
                    GlideUtil.loadImageSOURCE(context, point.getImageUrl().get(0), holderOne.img1);
                }
                break;
            case TYPE_THREE:
                NewsHolderThree holderThree;
                if (convertView == null) {
                    holderThree=new NewsHolderThree();
                    convertView = layoutInflater.inflate(R.layout.item_discover_three, null);
                    holderThree.title = (TextView) convertView.findViewById(R.id.title);
                    holderThree.time = (TextView) convertView.findViewById(R.id.time);
                    holderThree.count = (TextView) convertView.findViewById(R.id.count);
                    holderThree.img1 = (ImageView) convertView.findViewById(R.id.img1);
                    holderThree.img2 = (ImageView) convertView.findViewById(R.id.img2);
                    holderThree.img3 = (ImageView) convertView.findViewById(R.id.img3);
                    holderThree.layout= (LinearLayout) convertView.findViewById(R.id.layout);
                    convertView.setTag(holderThree);
                }else{
                    holderThree= (NewsHolderThree) convertView.getTag();
                }
                // Here the whole row layout is resized, to a third of the screen width minus 30.
                // With a width of 1080 that is 360 - 30 = 330.
                LinearLayout.LayoutParams layoutParamsThree=(LinearLayout.LayoutParams) holderThree.layout.getLayoutParams();
                layoutParamsThree.height = (ScreenUtils.getScreenWidth(context) / 3)-30;
                holderThree.layout.setLayoutParams(layoutParamsThree);
                holderThree.title.setText(""+point.getNewsTitle());
                holderThree.time.setText(""+point.getReleaseTime());
                // Each of the three URLs is checked on its own, so an empty one starts no load for
                // its ImageView while the others still load.
                if(!StrUtil.isEmpty(point.getImageUrl().get(0))) {
                    GlideUtil.loadImageSOURCE(context, point.getImageUrl().get(0), holderThree.img1);
                }
                if(!StrUtil.isEmpty(point.getImageUrl().get(1))) {
                    GlideUtil.loadImageSOURCE(context, point.getImageUrl().get(1), holderThree.img2);
                }
                if(!StrUtil.isEmpty(point.getImageUrl().get(2))) {
                    GlideUtil.loadImageSOURCE(context, point.getImageUrl().get(2), holderThree.img3);
                }
                break;
            default:
                break;
        }

        return convertView;
    }
}
