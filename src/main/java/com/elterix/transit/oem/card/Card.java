/*
 * Holds one transit card as Gson reads it from a service reply, and turns its stored balance into
 * an int whose scaling depends on the detected device vendor.
 */
package com.elterix.transit.oem.card;

import com.google.gson.annotations.SerializedName;
import com.elterix.transit.oem.CoreUtils;

import java.math.BigDecimal;
import java.util.List;

@SuppressWarnings({"unused"})
public class Card {

    private String cardNo;
    private String logicCardNo;
    private Double balance;

    // Gson fills this field from either "validityDate" or "validateDate". The trade record list
    // below likewise takes "tradeRecords" or "transRecords".
    @SerializedName(alternate = {"validateDate"}, value = "validityDate")
    private String validityDate;

    @SerializedName(alternate = {"transRecords"}, value = "tradeRecords")
    private List<TradeRecord> tradeRecords;

    // On Vivo the double is multiplied by 100 and truncated. On Huawei the multiplication is exact
    // through BigDecimal, so 0.29 gives 29. On other vendors the raw value is truncated, so 12.9
    // gives 12. A null balance throws when it is unboxed.
    public int getBalance() {
        if (CoreUtils.isVivo()) {
            return Double.valueOf(balance * 100).intValue();
        } else if (CoreUtils.isHuawei()) {
            return new BigDecimal(String.valueOf(balance)).multiply(new BigDecimal(String.valueOf(100))).intValue();
        } else {
            return balance.intValue();
        }
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getLogicCardNo() {
        return logicCardNo;
    }

    public List<TradeRecord> getTradeRecords() {
        return tradeRecords;
    }

    public String getValidityDate() {
        return validityDate;
    }

}
