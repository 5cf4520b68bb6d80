/*
 * Names the preferences file "merchant" and the keys stored in it: the first-launch flag, session,
 * login name, and cached city, country, category, special, brand and ambient lists. Every list key
 * except BRAND_LIST has a matching version key here. The cities also have separate keys for the
 * used city, the map and the letters.
 */
package com.amap.constant;

/**
 * 配置信息 基础信息 配置描述文件
 * 
 */

public class PreferenceFlag {
	
	public static final String FILE_NAME = "merchant";

	public static final String isFirstLaunch = "launch_first";

	public static final String SESSION = "session";
	// 城市模型 配置信息
	public static final String CITYVERSION = "city_version";
	public static final String CITIES = "cities";
	public static final String CITY_USED = "city_used";
	public static final String CITYMAP = "citymap";
	public static final String CITYLETTER = "cityletter";
	
	// 国家列表
	public static final String COUNTRY_LIST = "country_list";
	public static final String COUNTRY_LIST_VERSION = "country_version";

	// 列表配置类
	public static final String CATEGORY_LIST = "category_list";
	public static final String CATEGORY_VERSION = "category_version";

	// 特色列表 和品牌列表
	public static final String SPECIAL_LIST = "special_list";
	public static final String SPECIAL_LIST_VERSION = "special_version";

	public static final String BRAND_LIST = "brand_list";

	// 环境列表
	public static final String AMBIENT_LIST = "ambient_list";
	public static final String AMBIENT_LIST_VERSION = "ambient_version";
	
	public static final String LOGIN_NAME = "login_name";
	
}
