/*
 * Holds one response decoded by Gson: a string code, a message, a typed payload and two integer
 * result codes, read according to the device vendor through CoreUtils checks. getResultCode
 * chooses between the current and the legacy integer code. isSuccess, getDisplayMessage and
 * toBooleanResult all build on that choice, while isCodeSuccess looks only at the string code.
 * isAcceptableResult and toString read the resultCode field directly.
 */
package com.elterix.transit;

import com.google.gson.annotations.SerializedName;
import com.elterix.transit.oem.CoreUtils;
import com.elterix.transit.oem.cplc.Cplc;

/**
 * T is the type of the payload Gson fills from the data key. Only the default constructor exists,
 * so instances come from deserialization or from toBooleanResult.
 */
public class TransitResult<T> {
    /**
     * Gson reads this from either "code" or "resp_code". isCodeSuccess treats "000000" or "0000"
     * as success and any other value, null included, as failure.
     */
    @SerializedName(value = "code", alternate = "resp_code")
    private String errorCode;

    /**
     * Accepted under three JSON keys. getDisplayMessage returns it unchanged whenever no vendor
     * table matches the code, so the displayed text can be null.
     */
    @SerializedName(value = "message", alternate = {"resultMsg", "resp_msg"})
    private String message;

    /**
     * Typed payload, also read from "resp_data".
     */
    @SerializedName(value = "data", alternate = "resp_data")
    private T data;

    // HMS code 经过 getResultCode() 进行一次处理
    @SerializedName(value = "resultCode")
    private int resultCode;

    // 华为钱包版本低于 801113000 时使用的返回码
    @SerializedName(value = "resultCd")
    private int legacyResultCode;

    // 生成一个Boolean 的Transit result
    public TransitResult<Boolean> toBooleanResult() {
        // Only data is set. The new result's errorCode and message stay null, and both of its
        // integer codes stay 0.
        TransitResult<Boolean> transitResult = new TransitResult<>();
        transitResult.data = isSuccess();
        return transitResult;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public T getData() {
        return data;
    }

    public int getResultCode() {
        // Starts from the current code and swaps in legacyResultCode only on the isHuawei path,
        // when the wallet version parses below 801113000. For example, "801000000" yields
        // legacyResultCode, while "801113000" keeps resultCode.
        int resultCode = this.resultCode;
        if (CoreUtils.isHuawei()) {
            // A null CPLC skips the version check and keeps resultCode.
            Cplc cplc = Transit.getCplc();
            if (cplc != null) {
                String walletVersionCode = cplc.getWalletVersionCode();
                // A null or non-numeric version string, or one beyond int range, makes parseInt
                // throw, and the catch leaves resultCode in place.
                try {
                    resultCode = Integer.parseInt(walletVersionCode) >= 801113000 ? resultCode : legacyResultCode;
                } catch (Exception e) {
                    // 版本号无法解析时使用 resultCode
                }
            }
        }
        return resultCode;
    }

    public boolean isCodeSuccess() {
        // Compares the string code only, so it can disagree with isSuccess, which uses the integer
        // code. Calling equals on the literal keeps a null errorCode from throwing.
        return "000000".equals(errorCode) || "0000".equals(errorCode);
    }

    public boolean isSuccess() {
        // Zero from the version-aware getResultCode counts as success, so on the legacy path the
        // legacy code decides.
        return getResultCode() == 0;
    }

    public boolean isAcceptableResult() {
        // Reads the raw resultCode field rather than getResultCode, so legacyResultCode is not
        // consulted here. A device that passes a vendor check but carries another code falls
        // through the later checks and ends at false.
        if (CoreUtils.isXiaomi() && resultCode == 2003) {
            return true;
        }
        if (CoreUtils.isOppo() && resultCode == 10201) {
            return true;
        }
        if (CoreUtils.isVivo() && resultCode == 1201) {
            return true;
        }
        // This vendor branch accepts two codes, -1 and 2003.
        if (CoreUtils.isSamsung() && (resultCode == -1 || resultCode == 2003)) {
            return true;
        }
        if (CoreUtils.isHuawei() && resultCode == 10201) {
            return true;
        }
        return false;
    }

    /**
     * 按厂商返回码转换为展示给用户的错误信息，未识别的返回码使用 message
     *
     * @return String
     */
    public String getDisplayMessage() {

        // Stays the result when no vendor check passes, or when the chosen switch has no case for
        // the code.
        String msg = message;

        // Branches are tried in order and only the first passing vendor check is used. Each switch
        // calls getResultCode, so on the isHuawei path the table is matched against whichever code
        // the wallet version selects.
        if (CoreUtils.isXiaomi()) {
            msg = message;
            // For example, code 20 maps to the network message, while 4 has no case and keeps the
            // server message.
            switch (getResultCode()) {
                case -2:
                case -1:
                case 3:
                    msg = "系统错误，请稍候重试";
                    break;
                case 2:
                case 20:
                    msg = "网络无法连接";
                    break;
                case 5:
                case 14:
                    msg = "钱包账号未登录";
                    break;
                case 10:
                case 31:
                    msg = "当前设备不支持NFC功能，无法开卡";
                    break;
                case 16:
                    msg = "服务器异常，请稍候重试";
                    break;
                case 32:
                    msg = "当前设备卡片数量已达上限";
                    break;
                case 226:
                    msg = "当前登录钱包账户与开卡账户不一致";
                    break;
                default:
                    break;
            }

        } else if (CoreUtils.isOppo()) {
            msg = message;
            // Codes without a case, such as 10012, leave msg as the server message.
            switch (getResultCode()) {
                case 10001:
                case 10004:
                case 10008:
                case 10081:
                case 10099:
                case 10203:
                    msg = "系统错误，请稍候重试";
                    break;
                case 10002:
                case 10082:
                    msg = "网络无法连接";
                    break;
                case 10003:
                    msg = "请打开NFC";
                    break;
                case 10005:
                    msg = "请开启钱包的\"电话\"权限";
                    break;
                case 10006:
                    msg = "钱包账户未登录";
                    break;
                case 10007:
                    msg = "不支持的机型";
                    break;
                case 10009:
                case 10403:
                    msg = "不支持的交通卡类型";
                    break;
                case 10010:
                    msg = "在NFC设置中将默认付款应用切换为终端厂商钱包应用";
                    break;
                case 10011:
                    msg = "钱包服务未开启，请启动钱包APP";
                    break;
                case 10013:
                    msg = "当前设备不支持NFC功能";
                    break;
                case 10015:
                    msg = "请重新登陆钱包账户";
                    break;
                case 10101:
                    msg = "服务异常，请尝试重启手机后重试当前功能";
                    break;
                case 10299:
                case 10305:
                    msg = "服务异常，请尝试重启钱包应用或手机后重试当前功能";
                    break;
                case 10083:
                case 10304:
                    msg = "服务器异常，请稍候重试";
                    break;
                case 10084:
                case 10301:
                case 10302:
                case 10303:
                    msg = "服务器维护中，请稍候重试";
                    break;
                case 10201:
                    msg = "卡片未开通";
                    break;
                case 10202:
                    msg = "无法开通卡片";
                    break;
                case 10204:
                case 10602:
                case 10702:
                    msg = "当前登录钱包账户与开卡账户不一致";
                    break;
                case 10401:
                    msg = "服务异常，请更新手机系统版本后重试当前功能";
                    break;
                case 10402:
                    msg = "服务异常，请更新钱包版本后重试当前功能";
                    break;
                case 10404:
                case 10405:
                    msg = "当前设备已开卡数量达到上线，无法开通新卡片";
                    break;
                case 10406:
                case 10408:
                    msg = "卡片已存在";
                    break;
                case 10407:
                case 10502:
                    msg = "卡片正在开通中";
                    break;
                case 10501:
                    msg = "卡片开通失败";
                    break;
                case 10503:
                    msg = "开卡订单已使用，不能再使用此订单继续开卡";
                    break;
                case 10601:
                    msg = "充值失败";
                    break;
                case 10603:
                    msg = "充值订单已使用，不能再使用此订单继续充值";
                    break;
                case 10701:
                    msg = "删卡失败";
                    break;
                default:
                    break;
            }
        } else if (CoreUtils.isVivo()) {
            msg = message;
            // -1 shares the generic system-error text with the listed four-digit codes.
            switch (getResultCode()) {
                case -1:
                case 1099:
                case 1001:
                case 1004:
                case 1008:
                    msg = "系统错误，请稍候重试";
                    break;
                case 1002:
                    msg = "网络无法连接";
                    break;
                case 1003:
                    msg = "请打开NFC";
                    break;
                case 1005:
                    msg = "请开启钱包的\"电话\"权限";
                    break;
                case 1006:
                    msg = "钱包账户未登录";
                    break;
                case 1007:
                    msg = "不支持的机型";
                    break;
                case 1201:
                    msg = "卡片未开通";
                    break;
                case 1202:
                case 1403:
                    msg = "无法开通卡片";
                    break;
                case 1204:
                    msg = "当前登录钱包账户与开卡账户不一致";
                    break;
                case 1301:
                case 1302:
                    msg = "服务器维护中，请稍候重试";
                    break;
                case 1404:
                    msg = "当前设备已开卡数量达到上线，无法开通新卡片";
                    break;
                case 1406:
                    msg = "卡片已存在";
                    break;
                case 1407:
                    msg = "卡片正在开通中";
                    break;
                default:
                    break;
            }
        } else if (CoreUtils.isSamsung()) {
            msg = message;
            // Ten different codes, including -2 and -1, collapse into the single system-error
            // text.
            switch (getResultCode()) {
                case -2:
                case -1:
                case 1:
                case 3:
                case 7:
                case 8:
                case 12:
                case 13:
                case 15:
                case 20:
                    msg = "系统错误，请稍候重试";
                    break;
                case 2:
                    msg = "网络无法连接";
                    break;
                case 5:
                case 14:
                case 10051:
                    msg = "钱包账号未登录";
                    break;
                case 10:
                case 31:
                    msg = "当前设备不支持NFC功能或者NFC被关闭，无法开卡";
                    break;
                case 16:
                    msg = "服务器异常，请稍候重试";
                    break;
                case 10402:
                    msg = "钱包版本不支持，请更新钱包";
                    break;
                case 10404:
                    msg = "当前设备卡片数量已达上限";
                    break;
                default:
                    break;
            }
        } else if (CoreUtils.isHuawei()) {
            msg = message;
            // Several codes are listed in both a four-digit and a five-digit form; for example,
            // 1006 and 10006 give the same sign-in prompt.
            switch (getResultCode()) {
                case 1006:
                case 10006:
                    //华为未登录钱包
                    msg = "请在钱包中登录华为账号";
                    break;
                case 1003:
                case 10003:
                    msg = "NFC未开启，请打开NFC";
                    break;
                case 1005:
                case 10005:
                    msg = "请开启钱包的\"电话\"权限";
                    break;
                case 1007:
                    msg = "请检查并升级ROM版本";
                    break;
                case 1008:
                    msg = "钱包版本不支持，请更新钱包";
                    break;
                case 1009:
                case 1015:
                case 10404:
                case 10405:
                    msg = "当前设备卡片数量已达上限";
                    break;
                case 10010:
                    msg = "请在NFC设置中将默认付款应用切换为华为钱包";
                    break;
                case 10011:
                    msg = "请打开华为钱包app,同意用户协议才能继续使用";
                    break;
                case 1002:
                case 10002:
                    msg = "网络无法连接，请开启网络";
                    break;
                case 1001:
                case 1004:
                case 1010:
                case 10001:
                case 10004:
                case 10008:
                case 10009:
                case 10099:
                case 10101:
                    msg = "系统错误，请稍候重试";
                    break;
                default:
                    break;
            }
        }

        // May be null when message was absent from the JSON and no case matched.
        return msg;
    }

    @Override
    public String toString() {
        // Prints the raw resultCode field rather than the version-adjusted value, and leaves out
        // legacyResultCode.
        return "TransitResult{" +
                "resultCode=" + resultCode +
                ", code='" + errorCode + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
