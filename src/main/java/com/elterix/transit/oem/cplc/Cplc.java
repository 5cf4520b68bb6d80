/*
 * Carries the CPLC query result that CplcApi deserializes with Gson. Only userId has a setter, so
 * the other fields are filled directly from the JSON. getUserId sends the id through
 * PreferenceUtils, and isSupportedVersion gates by wallet version.
 */
package com.elterix.transit.oem.cplc;

import android.text.TextUtils;

import com.elterix.transit.PreferenceUtils;
import com.elterix.transit.oem.CoreUtils;

public class Cplc {
    private String seid;
    private String cplc;
    /**用户唯一标识*/
    private String userId;
    /**当前钱包版本展示码*/
    private String walletVersionCode;

    public String getCplc() {
        return cplc;
    }

    public String getSeid() {return seid;}

    /**
     * An empty field passes the already-stored id back to createUserId, and a non-empty field is
     * passed instead. The result is then read from PreferenceUtils, not from the field.
     */
    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            PreferenceUtils.createUserId(PreferenceUtils.getUserId());
        } else {
            PreferenceUtils.createUserId(userId);
        }
        return PreferenceUtils.getUserId();
    }

    public String getWalletVersionCode() {
        return walletVersionCode;
    }

    public boolean isSupportedVersion() {
        if (CoreUtils.isVivo()) {

            try {
                // Used only when isVivo() holds. A null or non-numeric code fails parsing and
                // yields false; "41999" gives false and "42000" gives true.
                int code = Integer.parseInt(walletVersionCode);
                return code >= 42000;
            } catch (NumberFormatException e) {
                return false;
            }

        } else {
            return true;
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "Cplc{" +
                "seid='" + seid + '\'' +
                ", cplc='" + cplc + '\'' +
                ", userId='" + userId + '\'' +
                ", walletVersionCode='" + walletVersionCode + '\'' +
                '}';
    }
}
