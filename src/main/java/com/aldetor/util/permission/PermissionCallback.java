/*
 * Run by PermissionUtil.request once every requested permission is granted.
 */
package com.aldetor.util.permission;

public interface PermissionCallback {
    void onGranted();
}
