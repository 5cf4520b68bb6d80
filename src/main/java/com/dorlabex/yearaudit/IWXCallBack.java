package com.dorlabex.yearaudit;

/**
 * Hands the WX pay parameters of a year-audit order to the app, which owns the WX pay launcher
 * (put into WXCallBackManager by the home screen).
 */
public interface IWXCallBack {
    void registerWX(String wxParams);
}
