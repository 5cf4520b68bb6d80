package com.elterix.transit.ui;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.elterix.transit.ui";
  public static final String BUILD_TYPE = "zhengzhou_uat_v1.1.10";
  public static final boolean isSandBoxSupported = false;
  public static final String CMB_APP_ID = "";
  public static final boolean isCMBEnabled = false;
}
