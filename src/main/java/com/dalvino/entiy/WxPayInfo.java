/*
 * Wraps an open SDK BaseResp payment response. toString reads its errCode and errStr, so b must be
 * non-null.
 */
package com.dalvino.entiy;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 用来表示微信支付时的支付情况
 */

public class WxPayInfo {
    public BaseResp b;
    public WxPayInfo(BaseResp baseResp){
        this.b = baseResp;
    }
    @Override
    public String toString() {
        return "WxPayInfo{errCode:"+b.errCode + ",errStr:"+b.errStr+"}";
    }
}
