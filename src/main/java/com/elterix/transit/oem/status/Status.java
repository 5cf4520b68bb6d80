/*
 * A status code and description returned by StatusApi. The four availability predicates read the
 * code differently depending on the device: isXiaomi() devices accept a small set of codes, each
 * of the other four listed devices requires code 0 (or nothing, for isServiceAvailable), and an
 * unlisted device is never available.
 */
package com.elterix.transit.oem.status;

import com.elterix.transit.oem.CoreUtils;

public class Status {

    /**错误码，code为“0”表示状态正常*/
    private int code;
    /**状态描述信息*/
    private String desc;

    public Status(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Worked example: on an isXiaomi() device, code 310 makes this and isRechargeServiceAvailable
     * true, but isIssueCardServiceAvailable false.
     */
    public boolean isDeleteCardServiceAvailable() {
        if (CoreUtils.isXiaomi()) {
            switch (code) {
                case 0:
                case 312:
                case 310:
                case 234:
                    return true;
                default:
                    return false;
            }
        } else if (CoreUtils.isOppo() || CoreUtils.isVivo()
                || CoreUtils.isSamsung() || CoreUtils.isHuawei()) {
            return (code == 0);
        }
        return false;
    }

    /**
     * This check is the strictest on isXiaomi(): only 0 and 312 pass.
     */
    public boolean isIssueCardServiceAvailable() {
        if (CoreUtils.isXiaomi()) {
            switch (code) {
                case 0:
                case 312:
                    return true;
                default:
                    return false;
            }
        } else if (CoreUtils.isOppo() || CoreUtils.isVivo()
                || CoreUtils.isSamsung() || CoreUtils.isHuawei()) {
            return (code == 0);
        }
        return false;
    }

    /**
     * On isXiaomi() this accepts 226 in addition to the codes the delete check accepts.
     */
    public boolean isRechargeServiceAvailable() {
        if (CoreUtils.isXiaomi()) {
            switch (code) {
                case 0:
                case 312:
                case 310:
                case 234:
                case 226:
                    return true;
                default:
                    return false;
            }
        } else if (CoreUtils.isOppo() || CoreUtils.isVivo()
                || CoreUtils.isSamsung() || CoreUtils.isHuawei()) {
            return (code == 0);
        }
        return false;
    }

    public boolean isServiceAvailable() {
        if (CoreUtils.isXiaomi()) {
            switch (code) {
                case 0:
                case 312:
                case 310:
                case 234:
                case 226:
                    return true;
                default:
                    return false;
            }
        } else if (CoreUtils.isOppo() || CoreUtils.isVivo()
                || CoreUtils.isSamsung() || CoreUtils.isHuawei()) {
            // On these devices the code is ignored entirely.
            return true;
        }
        return false;
    }

    public void setCode(int code) {
        this.code = code;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
}
