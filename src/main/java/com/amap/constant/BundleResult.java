/*
 * Holds the single result code 1001 that signals success.
 */
package com.amap.constant;

/**
 * 传参回调 RESULT声明
 * 
 */

public class BundleResult {
	public static final int SUCCESS = 1001;

}
