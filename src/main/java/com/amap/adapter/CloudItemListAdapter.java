/*
 * Binds cloud search results to rows with a title, address, distance and round image, and opens
 * DetailActivity when a row is tapped. mItemList and mListImage are read as parallel lists: the
 * row position indexes both. The image is the first cloud image's preview URL when there is one,
 * otherwise a drawable picked from the row's image number. Both are loaded through Universal Image
 * Loader with shared options.
 */
package com.amap.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.activitys.DetailActivity;
import com.amap.api.services.cloud.CloudImage;
import com.amap.api.services.cloud.CloudItem;
import com.amap.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.aldetor.util.L;
import com.aldetor.util.view.CircleImageView;
import com.dalvino.R;

import java.util.List;

public class CloudItemListAdapter extends BaseAdapter {
    private List<CloudItem> mItemList;

    private Context mContext;
    /**
     * -1 means nothing selected yet, so the first setSelectUpdate call with any valid index
     * triggers a redraw.
     */
    private int mIndex = -1;
    private List<Integer> mListImage;
    //图片
    DisplayImageOptions options;

    public CloudItemListAdapter(Context context,List<CloudItem> mItemList,List<Integer> mListImage) {
        mContext = context;
        this.mItemList = mItemList;
        this.mListImage=mListImage;

        // The logo shows while loading, for an empty URI and on failure. RGB_565 uses 2 bytes per
        // pixel instead of 4 for ARGB_8888, halving bitmap memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.logo)
                .showImageForEmptyUri(R.mipmap.logo).showImageOnFail(R.mipmap.logo)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    /**
     * Only replaces the reference; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setData(List<CloudItem> paramList) {
        this.mItemList = paramList;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Redraws only on a change: calling with 3 twice refreshes once.
     */
    public void setSelectUpdate(int index){
        if (mIndex!=index)
        {
            mIndex=index;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView=View.inflate(mContext, R.layout.amap_item_cloud_item_list,null);
            vh.rlayout_map = (RelativeLayout) convertView.findViewById(R.id.llayout_map);
            vh.title = (TextView) convertView.findViewById(R.id.tv_title);
            vh.dis = (TextView) convertView.findViewById(R.id.tv_dis);
            vh.address = (TextView) convertView.findViewById(R.id.tv_address);
            vh.imgCliam = (CircleImageView) convertView.findViewById(R.id.img_temp_cliam);
            vh.imageCorner = (ImageView) convertView.findViewById(R.id.image_corner);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();

        }
        final CloudItem item = mItemList.get(position);
        // mListImage must have at least as many entries as mItemList, or this get throws
        // IndexOutOfBoundsException.
        final int itemimage = mListImage.get(position);
        L.v("demo","111111："+itemimage);

        // The listener is set on every bind because rows are recycled. The final locals make each
        // click use this row's item and image number.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext
                        .getApplicationContext(), DetailActivity.class);
                intent.putExtra("cloud_item", item);
                // DetailActivity reads the picture index under "image".
                intent.putExtra("image", itemimage);
                // NEW_TASK is required when an Activity is started from a context that is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                mContext.startActivity(intent);
            }
        });

        // The item's own cloud image wins; the corner badge is hidden in both branches.
        if (item != null
                && item.getCloudImage() != null && item.getCloudImage().size() > 0) {
            String url = ((CloudImage) item.getCloudImage().get(0)).getPreurl();
            L.v("demo","33333:"+url);
            ImageLoader.getInstance().displayImage(url, vh.imgCliam,
                    options);
            vh.imageCorner.setVisibility(View.GONE);
        } else {
            L.v("demo","444444444:");
            ImageLoader.getInstance().displayImage("drawable://"+Utils.getImageUrl(mContext,itemimage), vh.imgCliam,
                    options);
            vh.imageCorner.setVisibility(View.GONE);
        }

        vh.title.setText(item.getTitle());
        vh.address.setText(item.getSnippet());
        // Math.round returns an int and the division by 10 is integer division. For example,
        // 1234.56 becomes 12346, then 1234. Any distance below 0.95 gives 0.
        float num = Math.round(item.getDistance() * 10.0F) / 10;
        // Zero, including those small rounded values, leaves the distance blank.
        if (num > 0) {
            vh.dis.setText(Utils.getDisDsrc(num));
        } else {
            vh.dis.setText("");
        }
        return convertView;
    }

    private class ViewHolder {
        RelativeLayout rlayout_map;
        TextView title;
        TextView dis;
        TextView address;
        CircleImageView imgCliam;
        ImageView imageCorner;
    }
}
