/*
 * Shows the detail page for one cloud map item passed in the launching intent: its title, address,
 * a preview image, a phone row and one row for each remaining custom field. initView runs setup in
 * a fixed order: it builds the image options, reads the intent, binds and fills the views, then
 * attaches listeners. Filling needs both the options and the item, and the listeners need the
 * bound views. Buttons pass the item on to a single-place map screen or a route screen, and the
 * phone row asks for confirmation before opening the dialer.
 */
package com.amap.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.cloud.CloudImage;
import com.amap.api.services.cloud.CloudItem;
import com.amap.popup.CallPhonePopupWindow;
import com.amap.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.aldetor.util.L;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.Dialog;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class DetailActivity extends BaseActivity{

	/**
	 * Item read from the "cloud_item" extra. It stays null when the intent lacks it, and then
	 * setUIbasedonData leaves every view unfilled.
	 */
	private CloudItem mCloudItem;

	/** poi名称 **/
	private TextView mCloudName;

	/** 地址 **/
	private TextView mCloudLocation;

	/** poi的电话   **/
	private String mPhoneNum;

	private TextView mImageSize;

	/** 自定义属性   **/
	private LinearLayout mLLYDetailProps;

	private ImageView mDetailImagePre;
	/**
	 * Index from the "image" extra, 0 when the extra is absent. It picks the fallback preview
	 * through Utils.getImageUrl when the item has no cloud images.
	 */
	private int postion;
	private TextView mPhoneNumTv;
	private RelativeLayout mPhoneRelativeLayout;
	private ImageView mCallImageLine;
	private TextView mDetailPhoneCalll;
	private TextView mTitletv;
	private TextView mShowMap;
	private ActionBar bar;
	/**
	 * Built once in initView and reused for every preview load in setUIbasedonData.
	 */
	DisplayImageOptions options;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.amap_detail);
		bar=(ActionBar) findViewById(R.id.bar);
		bar.settitle(""+Utils.getTitle(this));
		// The logo shows while loading, for an empty URI and on failure. Bitmaps are cached in
		// memory and on disk, scaled exactly and decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.logo)
				.showImageForEmptyUri(R.mipmap.logo)
				.showImageOnFail(R.mipmap.logo).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new BitmapDisplayer() {
					// Each bitmap is first drawn with corner radius 20, then its view fades in
					// over 300 ms, so every loaded image gets both effects.
					private final RoundedBitmapDisplayer rounded = new RoundedBitmapDisplayer(20);
					@Override
					public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
						rounded.display(bitmap, imageAware, loadedFrom);
						FadeInBitmapDisplayer.animate(imageAware.getWrappedView(), 300);
					}
				}).build();
		// Must run after the options are built and before the views are filled, because
		// setUIbasedonData reads both mCloudItem and options.
		getIntentData();
		setUpInteractiveControls();
		// Runs last because it sets listeners on bar and mShowMap, which earlier steps look up.
		initListener();
	}

	@Override
	protected void initDate() {
		
	}

	@Override
	protected void initListener() {
		bar.setLeftClickListener(new ActionBarCallBack() {
			@Override
			public void onRightClick() {
			}
			@Override
			public void onLeftClick() {
				DetailActivity.this.finish();
			}
		});
		mShowMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoMapActivity(mCloudItem);
			}
		});
	}
	/**
	 * 跳转到显示地点的地图
	 * @param item
	 */
	private void gotoMapActivity(CloudItem item) {
		// The map screen expects a list under "cloud_item_list", so the single item is wrapped in
		// a one-element list.
		ArrayList<CloudItem> list = new ArrayList<CloudItem>();
		list.add(item);
		Intent intent = new Intent(this, OnePlaceMapActivity.class);
		intent.putParcelableArrayListExtra("cloud_item_list", list);
		startActivity(intent);		
	}
	/**
	 * 初始化UI
	 */
	private void setUpInteractiveControls() {

		configureTitle();
		mCloudName = (TextView) findViewById(R.id.detail_poi_name);
		mDetailPhoneCalll = (TextView) findViewById(R.id.detail_phone_calll);
		mCloudLocation = (TextView) findViewById(R.id.detail_locaiotn_des);
		mDetailImagePre = (ImageView) findViewById(R.id.cloud_detail_image);
		mImageSize = (TextView) findViewById(R.id.detail_image_size);
		mLLYDetailProps = (LinearLayout) findViewById(R.id.detail_identify_des);
		mCallImageLine = (ImageView) findViewById(R.id.call_divider_line);
		mPhoneRelativeLayout = (RelativeLayout) findViewById(R.id.detail_phone);
		mPhoneNumTv = (TextView) findViewById(R.id.detail_phone_number);
		mShowMap = (TextView) findViewById(R.id.detail_poi_location);
		// Called only after every view above is bound, since filling writes to all of them.
		setUIbasedonData();
	}

	/**
	 * 根据数据填充UI
	 */
	private void setUIbasedonData() {
		if (mCloudItem != null) {
			mCloudName.setText(mCloudItem.getTitle());
			mCloudLocation.setText(mCloudItem.getSnippet());
			List<CloudImage> cloudImages = mCloudItem.getCloudImage();
			// Only the first image's preview URL is loaded, even when the item has several images.
			if (mCloudItem != null&&mCloudItem.getCloudImage()!=null&&mCloudItem.getCloudImage().size()>0) {
				String url =cloudImages.get(0).getPreurl();
				ImageLoader.getInstance().displayImage(url, mDetailImagePre, options);
			}else{
				// With no cloud images, a local drawable chosen by postion is set as the
				// background instead of loading a URL.
				mDetailImagePre.setBackgroundResource(Utils.getImageUrl(this, postion));
			}
			showPropsDetail();
		}

	}

	/**
	 * 头部初始化
	 */
	private void configureTitle() {
		mTitletv = (TextView) findViewById(R.id.title_des_text);
	}

	/**
	 * 获取intent传递来的数据
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		// Both extras are read only when an intent exists; otherwise the fields keep null and 0.
		mCloudItem = intent.getParcelableExtra("cloud_item");
		postion = intent.getIntExtra("image", 0);
	}

	/**
	 * 返回点击事件
	 *
	 * @param view
	 */
	public void onBackClick(View view) {
		finish();
	}

	/**
	 * 预览图片点击事件
	 * @param view
	 */
	public void OnImageLayoutClick(View view){
	}

	/**
	 * 根据自定义字段内容显示详情
	 */
	private void showPropsDetail() {
		HashMap<String, String> customDetail = mCloudItem.getCustomfield();
		if (mCloudItem == null || customDetail == null) {
			return;
		}
		mLLYDetailProps.removeAllViews();
		// HashMap iteration order is unspecified, so the added rows may appear in any order.
		Set<Entry<String, String>>  set = customDetail.entrySet();
		for (Map.Entry<String,String> entry : set) {
			String key = entry.getKey();
			String val = entry.getValue();
			L.v("demo", "key:"+key+"-----val:"+val);
			// The "telephone" field fills the phone row instead of adding a generic row. A null or
			// empty value shows the no-phone text.
			if(key.equals("telephone")){
				if(val == null||val.equals("")){
					showNoPhone();
				}else{
					showPhone(val);
				}
			}else if(key.equals("id")||key.equals("createtime")||key.equals("updatetime")){
				continue;
			}else{
				mLLYDetailProps.addView(createPropsLayout(key, customDetail.get(key), true));
			}
		}
	}

	private void showPhone(String phoneNum){
		mCallImageLine.setVisibility(View.VISIBLE);
		mPhoneRelativeLayout.setVisibility(View.VISIBLE);
		mPhoneNumTv.setText(phoneNum);
		// This is the only place mPhoneNum is set, so onCallClick and showCallPopupWindow see a
		// number only after a non-empty telephone field.
		mPhoneNum=phoneNum;
	}

	/**
	 * 收到的所有字段如果无电话，显示该网点未提供电话
	 */
	private void showNoPhone(){
		mCallImageLine.setVisibility(View.VISIBLE);
		mPhoneRelativeLayout.setVisibility(View.VISIBLE);
		// The call control is hidden, so only the text saying that no phone number was given stays
		// visible.
		mDetailPhoneCalll.setVisibility(View.GONE);
		mPhoneNumTv.setText("该网点未提供电话");
	}
	/**
	 * 创建详细属性显示
	 * @param title
	 * @param des
	 * @param needButtomLine
	 * @return
	 */
	private LinearLayout createPropsLayout(String title, String des, boolean needButtomLine){
		LinearLayout ll = new LinearLayout(this);
		LayoutParams llParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Margins on LayoutParams are raw pixels, so this is 24 px regardless of screen density.
		llParams.topMargin = 24;
		ll.setLayoutParams(llParams);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundResource(R.color.white);
		TextView titleTextView = new TextView(this);
		TextView desTextView = new TextView(this);
		LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleParams.leftMargin = 22;
		titleParams.topMargin = 16;
		titleParams.bottomMargin = 16;
		titleParams.gravity = Gravity.CENTER_VERTICAL;
		titleTextView.setLayoutParams(titleParams);
		// getDimension already returns pixels, so the size is passed with the pixel unit to avoid
		// scaling it twice.
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.identify_text_size));
		LayoutParams desParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		desParams.leftMargin = 29;
		desParams.bottomMargin = 16;
		desParams.topMargin = 16;
		desParams.gravity = Gravity.CENTER_VERTICAL;
		desTextView.setLayoutParams(desParams);
		desTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.identify_text_size));
		titleTextView.setTextColor(getResources().getColor(R.color.identify_title_text));
		desTextView.setTextColor(getResources().getColor(R.color.identify_content_text));
		titleTextView.setText(title);
		desTextView.setText(des);

		// When the flag is true, the row reads line, title, line, description, line. When it is
		// false, only the title and description are added.
		if (needButtomLine) {
			ll.addView(getLine());
		}
		ll.addView(titleTextView);
		if (needButtomLine) {
			ll.addView(getLine());
		}
		ll.addView(desTextView);
		if (needButtomLine) {
			ll.addView(getLine());
		}
		return ll;

	}

	/**
	 * 获取分割线
	 * @return
	 */
	private View getLine(){
		View lineView = new View(this);
		LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lineView.setBackgroundColor(getResources().getColor(R.color.bg_divider_line));
		// With WRAP_CONTENT and no content, this minimum height is what makes the divider 1 px
		// tall.
		lineView.setMinimumHeight(1);
		lineView.setLayoutParams(lineParams);
		return lineView;
	}

	/**
	 * 点击位置导航
	 * @param view
	 */
	public void onLocationClick(View view) {
		float dis = mCloudItem.getDistance();
		L.v("demo", "dis:"+dis);
		// Rounds to tenths, but a/10 is integer division, so b holds a whole number. For example,
		// 1234.56 becomes a=12346 and then b=1234.0.
		int a = Math.round(dis*10);
		float b = a/10;
		L.v("demo", "dis:"+b);
		// Opens the route screen only for a value strictly between 0 and 50000. A zero distance
		// also shows the too-far toast.
		if (0<b&&b< 50*1000) {
			Intent intent = new Intent(DetailActivity.this, RouteMapActivity.class);
			intent.putExtra("cloud_item",mCloudItem);
			startActivity(intent);
		}else{
			ToastTool.showShortToast(this, "距离太远无法提供出行方案");
		}
	}

	/**
	 * 点击拨打电话
	 */
	public void onCallClick(View view) {
		// When no number was set, for example after showNoPhone, tapping does nothing.
		if (mPhoneNum != null&&!mPhoneNum.equals("")) {
			Dialog.showSelectDialog(this, "确定拨打："+mPhoneNum, new Dialog.DialogClickListener() {
				@Override
				public void confirm() {
					// ACTION_DIAL opens the dialer with the number filled in; it does not place
					// the call itself.
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNum)));
				}
				@Override
				public void cancel() {
				}
			});
		}
	}

	/**
	 * 显示选择拨打的电话框
	 */
	private void showCallPopupWindow() {
		// Comma-separated numbers become separate choices in the popup.
		String [] phones = mPhoneNum.split(",");
		final CallPhonePopupWindow mPopupWindow = new CallPhonePopupWindow(this, null, phones);
		// The window is dimmed to 0.7 while the popup is open, and the dismiss listener restores
		// it to 1.
		backgroundAlpha(0.7f);
		mPopupWindow.showAtLocation(findViewById(R.id.detail_phone_number), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		LayoutInflater minflater = getLayoutInflater();
		View layout = minflater.inflate(R.layout.amap_detail,
				null);
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				return false;
			}
		});
	}

	/**
	 * 窗口透明度设置
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha)
	{
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Changing the alpha on the activity's window attributes fades the whole screen behind any
		// popup.
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
}
