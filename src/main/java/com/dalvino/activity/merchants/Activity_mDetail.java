/*
 * Shows a merchant detail screen by loading its layout; it reads no data and registers no
 * listeners.
 */
package com.dalvino.activity.merchants;

import com.dalvino.R;
import com.dalvino.base.BaseActivity;

public class Activity_mDetail extends BaseActivity{
    @Override
    protected void initView() {
        setContView(R.layout.activity_merchant_detail);
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListener() {

    }
}
