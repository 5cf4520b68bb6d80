/*
 * Works out which phone maker the device belongs to and turns an OkHttp response into a typed
 * value. The maker checks compare Oem enum names, case-insensitively, with Build.MANUFACTURER.
 * Some checks also look at DeviceInfo.MODEL or at whether a wallet package is installed.
 * getPhoneName runs the checks in a fixed order and returns the label of the first that matches.
 * The package checks use the Context from Transit.getConfiguration(), so that configuration must
 * be set before they run.
 */
package com.elterix.transit.oem;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.elterix.transit.Transit;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.device.DeviceInfo;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class CoreUtils {
    /**
     * Turns a response body into the caller's result type; it is only handed a body that is not
     * null and not empty.
     */
    public interface ResponseCallback<T> {
        T execute(String body);
    }

    /**
     * A non-2xx response throws 10012 with the HTTP status message. A missing body or an empty
     * body string falls through to 99999. ResponseBody.string() reads the body to the end, so the
     * body can be read only once.
     */
    public static <T> T doResponse(Response response, ResponseCallback<T> responseCallback)
        throws TransitException, IOException {
        if (!response.isSuccessful()) {
            throw new TransitException(10012, response.message());
        }
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            String body = responseBody.string();
            if (!TextUtils.isEmpty(body)) {
                return responseCallback.execute(body);
            }
        }
        throw new TransitException(99999, "未知错误");
    }

    /**
     * Order matters: isOppo is also true for any device isOnePlus accepts, so isOnePlus goes
     * first. isHuawei is true for a device whose maker is Honor when the com.huawei.wallet package
     * is installed, so isHonor goes before isHuawei. Returns null when no check matches.
     */
    public static String getPhoneName() {
        if (isOnePlus()) {
            return "一加";
        }
        if (isXiaomi()) {
            return "小米";
        }
        if (isVivo()) {
            return "vivo";
        }
        if (isOppo()) {
            return "Oppo";
        }
        if (isSamsung()) {
            return "三星";
        }
        if (isHonor()) {
            return "荣耀";
        }
        if (isHuawei()) {
            return "华为";
        }
        return null;
    }

    public static boolean isHonor() {
        // equalsIgnoreCase lets the enum name "HONOR" match a maker string such as "Honor"; a null
        // MANUFACTURER gives false.
        return Oem.HONOR.name().equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent; that exception is
     * swallowed, so packageInfo stays null and the method returns false.
     */
    public static boolean isHonorWallet() {
        PackageInfo packageInfo = null;
        try {
            packageInfo =
                Transit.getConfiguration().getContext().getPackageManager().getPackageInfo("com.honor.wallet", 0);
            TransitLogger.i("packageInfo:" + packageInfo);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo != null;
    }

    public static boolean isHuawei() {
        // Besides the HUAWEI maker, this is true for a device whose maker is Honor with
        // com.huawei.wallet installed.
        return Oem.HUAWEI.name().equalsIgnoreCase(Build.MANUFACTURER) || (isHuaweiWallet() && isHonor());
    }

    private static boolean isHuaweiWallet() {
        PackageInfo packageInfo = null;
        try {
            packageInfo =
                Transit.getConfiguration().getContext().getPackageManager().getPackageInfo("com.huawei.wallet", 0);
            TransitLogger.i("packageInfo:" + packageInfo);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo != null;
    }

    public static boolean isOnePlus() {
        String model = DeviceInfo.MODEL;
        ArrayList<String> current = new ArrayList<>();
        current.add("A5000");
        current.add("A5010");
        current.add("A6000");
        current.add("A6010");
        current.add("GM1900");
        current.add("GM1910");
        // True only when the maker is ONEPLUS and the model is none of the six listed. For
        // example, model "GM1900" gives false, and so then does the isOnePlus part of isOppo.
        return Oem.ONEPLUS.name().equalsIgnoreCase(Build.MANUFACTURER) && !current.contains(model);
    }

    public static boolean isOppo() {
        // Besides OPPO, this accepts every device isOnePlus accepts and the makers "Luban" and
        // "realme", all compared case-insensitively.
        return Oem.OPPO.name().equalsIgnoreCase(Build.MANUFACTURER) || isOnePlus() || "Luban".equalsIgnoreCase(Build.MANUFACTURER) || "realme".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSamsung() {
        return Oem.SAMSUNG.name().equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return Oem.VIVO.name().equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isXiaomi() {
        return Oem.XiaoMi.name().equalsIgnoreCase(Build.MANUFACTURER);
    }
}
