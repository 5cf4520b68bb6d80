/*
 * Maker keys whose names CoreUtils matches case-insensitively against Build.MANUFACTURER.
 */
package com.elterix.transit.oem;

public enum Oem {
    XiaoMi, OPPO, ONEPLUS, VIVO, SAMSUNG, HUAWEI, HONOR
}
