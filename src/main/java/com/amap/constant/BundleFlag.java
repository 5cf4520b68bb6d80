/*
 * Holds the string keys that screens use to put values into bundles and intent results and read
 * them back, grouped by feature: city picking, photo selection and clipping, in-store info, new
 * products, tags, coupons, orders, specials, web pages, shops, cloud search, and bus, drive and
 * walk routes. A sender and its receiver match only by the string value, so both sides must use
 * the same constant. Every value here is distinct, so no two keys overwrite each other in one
 * bundle.
 */
package com.amap.constant;

/**
 * bundle传参 Flag声明
 * 
 */

public class BundleFlag {
	// 城市模型 bundle传参
	public static final String CITY_MODEL = "city_model";
	/**
	 * CITY_LIST, CITY_LETTERS and CITY_MAP are separate keys, so a list, its letters and its map
	 * can travel in the same bundle without clashing.
	 */
	public static final String CITY_LIST = "city_list";
	public static final String CITY_LETTERS = "city_letters";
	public static final String CITY_MAP = "city_map";
	public static final String DISTRICT = "district";
	public static final String ABCODE = "abcode";
	public static final String TIME_START = "time_start";
	public static final String TIME_END = "time_end";

	// intent回调
	public static final String PHOTO_CLIP_SCALE = "photo_clip_scale";
	public static final String CAMERA_SEL = "camera_sel";
	public static final String ALBUM_FROM = "album_from";
	public static final String PHOTO_PRE_URL = "photo_pre_url";
	public static final String PHOTO_CLIP_FILE = "photo_clip_file";
	public static final String PHOTO_PRE_SEL = "photo_pre_sel";
	/**
	 * The stored key is "photo_clip", not a string built from the constant's name, so readers must
	 * use this constant rather than a literal.
	 */
	public static final String PHOTO_CLIP_FINISH = "photo_clip";
	/**
	 * The MUTI keys mix forms: "mutimap" and "mutilist" have no underscore, while "muti_title" and
	 * "muti_checked_list" do, so the exact keys come from the constants, not the names.
	 */
	public static final String MUTI_MAP = "mutimap";
	public static final String MUTI_LIST = "mutilist";
	public static final String MUTI_TITLE = "muti_title";
	public static final String MUTI_CHECKED_LIST = "muti_checked_list";
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	public static final String PHOTO_SEL = "photo_sel";

	public static final String SHOP_EDIT_PICS = "shop_edit_pics";

	public static final String CLAIM_PARAM = "claim_param";

	// 店内信息
	public static final String DIANNEI_MODEL = "diannei_model";
	/**
	 * The _MODEL, _POSITION and _STATUS triple recurs for in-store info, new products, coupons and
	 * specials, carrying an item, a position and a status. Each group uses its own prefix so the
	 * keys stay apart.
	 */
	public static final String DIANNEI_MODEL_POSITION = "diannei_model_position";
	public static final String DIANNEI_MODEL_STATUS = "diannei_model_status";
	// 添加类型
	public static final String DIANNEI_TYPE = "diannei_type";

	// 新品上架
	public static final String XINPIN_MODEL = "xinpin_model";
	public static final String XINPIN_MODEL_POSITION = "xinpin_model_position";
	public static final String XINPIN_MODEL_STATUS = "xinpin_model_status"; 
	
	//添加标签
	public static final String TAGMODE = "tagmode";
	public static final String TAGSTARTMODE = "tagstartmode";

	// 卡券
	public static final String COUPON_MODEL = "coupon_model";
	public static final String COUPON_TEMPLATE = "coupon_template";
	public static final String COUPON_MODEL_POSITION = "coupon_model_position";
	public static final String COUPON_MODEL_STATUS = "coupon_model_status";
	public static final String COUPON_TITLE = "coupon_title";

	// 订单号
	public static final String ORDER_ID = "order_id";
	// 订单状态
	public static final String ORDER_status = "order_status";
	// 特价 和今日特价
	public static final String TEJIA_MODEL = "tejia_model";
	public static final String TEJIA_MODEL_POSITION = "tejia_model_position";
	public static final String TEJIA_MODEL_STATUS = "tejia_model_status";
	public static final String TEJIA_TODAY_MODEL = "tejia_today_model";
	public static final String TEJIA_TODAY_POSITION = "tejia_today_position";

	public static final String TEJIA_TODAY_LIST_SELECT = "tejia_today_list_select";

	/** 根据地理信息为定位 **/
	public static final String MAP_LOCATE = "map_locate";

	// web +title
	public final static String WEB_TITLE = "web_title";
	public final static String WEB_URL = "web_url";
	// shop
	public static final String SHOP_MODEL = "shop_model";
	public static final String SHOP_ID = "shop_id";
	public static final String SHOP_PIC = "shop_pic";
	// cloud
	public static final String POI_ITEM = "poi_item";
	public static final String CLOUD_ITEM = "cloud_item";
	public static final String CLOUD_ITEM_LIST = "cloud_item_list";
	
	// route part
	/**
	 * 公交路径规划结果
	 */
	public static final String BUS_RESULT = "bus_result";
	/**
	 * 公交路径
	 */
	public static final String BUS_PATH = "bus_path";
	/**
	 * 公交路径规划的目的地名字
	 */
	public static final String BUS_TARGET_NAME = "bus_target_name";
	/**
	 * 驾车路径规划结果
	 */
	public static final String DRIVE_RESULT = "drive_result";
	
	/**
	 * 驾车路径
	 */
	public static final String DRIVE_PATH = "drive_path";
	/**
	 * 驾车路径规划的目的地名字
	 */
	public static final String DRIVE_TARGET_NAME = "drive_target_name";
	
	/**
	 * 步行路径规划结果
	 */
	public static final String WALK_RESULT = "walk_result";
	/**
	 * 步行路径
	 */
	public static final String WALK_PATH = "walk_path";
	/**
	 * 步行路径规划的目的地名字
	 */
	public static final String WALK_TARGET_NAME = "walk_target_name";
}
