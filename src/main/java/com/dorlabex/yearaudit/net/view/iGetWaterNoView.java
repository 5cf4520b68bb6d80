package com.dorlabex.yearaudit.net.view;

import com.dorlabex.yearaudit.net.bean.resp.WaterNoResp;

/**
 * Screen side of the getWaterNo call.
 */
public interface iGetWaterNoView {
    void getWaterNoSuccess(WaterNoResp response);

    void getWaterNoFailure(String resultCode, String msg);
}
