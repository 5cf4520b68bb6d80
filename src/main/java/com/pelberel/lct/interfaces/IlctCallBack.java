/*
 * Callback that receives card data after a read, or the outcome of a recharge.
 */
package com.pelberel.lct.interfaces;

import com.pelberel.lct.bean.CardForRead;
import com.pelberel.lct.bean.CardForRecharge;

public interface IlctCallBack {
    public void readCardResult(CardForRead readCard);
    public void rechargeCardResult(CardForRecharge rechargeCard);
}
