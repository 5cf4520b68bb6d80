/*
 * Carries out network requests for other screens. They post EventBus events with a tag; a
 * @Subscriber method builds a parameter map, signs it with SignUtil.md5Sign and posts it through
 * HttpUtils. Results are stored through the SharedPreferences helpers and/or posted back on the
 * bus under reply tags such as "getBalanceAndSubsidyBack", "initADV" and
 * "Point_pointsQuery_Success". Subscriptions exist only between onCreate and onDestroy, so events
 * posted while the service is not running go unhandled. Each signing method puts "sign" only after
 * every other parameter, because the signature is computed over the map as it stands at that
 * moment.
 */
package com.dalvino.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sysatia.jni.JNIUtil;
import com.aldetor.util.AppUtils;
import com.aldetor.util.GsonUtil;
import com.aldetor.util.L;
import com.aldetor.util.SignUtil;
import com.aldetor.util.StrUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.checkUpdateUtil;
import com.aldetor.util.http.HttpUtils;
import com.pelberel.lct.bean.Advert;
import com.pelberel.lct.bean.CardForRecharge;
import com.dalvino.MyApplication;
import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.RechargeConfirmationTimeUtil;
import com.dalvino.lctUtil.sputil.ReargeLogSPUtils;
import com.dalvino.lctUtil.sputil.SPUtils;
import com.dalvino.lctUtil.sputil.SP_CenterAccount;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.PointsURL;
import com.dalvino.lctUtil.url.TCSUrl;
import com.dalvino.lctUtil.url.YTURL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 在其他Activity 通过EventBus 采通过向service 请求 推送event信息， 吧event
 * 信息单独 放到service 的 EventBus里
 */

public class EvenService extends Service {
    /**
     * The default bus, set in onCreate. Callbacks use it to post replies, and onDestroy uses it to
     * unregister.
     */
    EventBus eventBus;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        eventBus = EventBus.getDefault();
        // From here on, events posted with a tag that matches a @Subscriber method below are
        // delivered to that method.
        eventBus.register(this);
    }

    /**
     * 获取中心余额和总补贴
     */
    @Subscriber(tag = "getBalanceAndSubsidy")
    private void getAccmount(String tag) {
        L.e("test", tag);
        // The event payload is only logged; the request always uses the phone number held in
        // UserSPUtils.
        requestData();
    }

    /**
     * 发送充值日志
     */
    @Subscriber(tag = "sendRechargeLog")
    private void sendRechargeLog(String tag) {
        L.e("test", tag);
        rechargeLog();
    }

    /**
     * 充值确认通知
     */
    @Subscriber(tag = "app_recharge_confirmation")
    private void eBusRechargeConfirmation(String tag) {
        L.v("demo", tag);
        // Starts the confirmation on its own thread and returns at once; no reply is posted on the
        // bus.
        RechargeConfirmation();
    }

    /**
     * 充值确认方法
     */
    private void RechargeConfirmation() {
        // Everything this needs was saved earlier as strings in SPUtils. The JSON strings are
        // turned back into a CardForRecharge and two maps and handed to
        // RechargeConfirmationTimeUtil. Any exception, such as a failed cast or parse, is only
        // printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String rechargeResultUrl = (String) SPUtils.get(MyApplication.getInstance(), "SP_rechargeResultUrl", "");//返回充值当中的URL地址
                    String confirm = (String) SPUtils.get(MyApplication.getInstance(), "SP_confirm", "");
                    String cardForRecharge = (String) SPUtils.get(MyApplication.getInstance(), "SP_cardforrecharge", "");
                    CardForRecharge cardForRecharge1 = (CardForRecharge) GsonUtil.GsonToBean(cardForRecharge, CardForRecharge.class);
                    String rechargeRMap = (String) SPUtils.get(MyApplication.getInstance(), "SP_rechargeRMap", "");
                    Map rechargeRMap1 = GsonUtil.stringToMap(rechargeRMap);
                    String rechargeRequestMap = (String) SPUtils.get(MyApplication.getInstance(), "SP_RechargeRequestMap", "");
                    Map RechargeRequestMap1 = GsonUtil.stringToMap(rechargeRequestMap);
                    RechargeConfirmationTimeUtil.RechargeConfirmRequest(rechargeResultUrl, confirm, cardForRecharge1, rechargeRMap1, RechargeRequestMap1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 请求获取余额和总补贴
     */
    private void requestData() {
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> map = new HashMap<>();
        // The map goes to addParams before mobile and sign are put, so anything addParams adds is
        // covered by the signature.
        httpUtils.addParams(EvenService.this, map);
        // Yields "" when no phone is stored; the request is still sent.
        String mobile = (String) UserSPUtils.get(EvenService.this, UserSPUtils.uPhone, "");
        map.put("mobile", mobile);
        String sign = "";
        try {
            // If signing throws, sign stays "" and the request is sent with that value.
            sign = SignUtil.md5Sign(EvenService.this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        httpUtils.post(TCSUrl.getBalance, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String returnStr) {
                L.e("test", returnStr);
                try {
                    JSONObject json = new JSONObject(returnStr);
                    // A missing status field throws, which leads to the catch below and its empty
                    // reply.
                    int status = json.getInt("status");
                    // On status 0 the TOTAL field of data is cached under center_total_money, and
                    // the raw data text is posted back.
                    if (status == 0) {
                        String dataInfo = json.getString("data");
                        JSONObject jsonObject = new JSONObject(dataInfo);
                        String total = jsonObject.getString("TOTAL");
                        SPUtils.put(EvenService.this, SP_CenterAccount.center_total_money, total);
                        // Subscribers of getBalanceAndSubsidyBack receive the data JSON text on
                        // success. They receive "" on a non-zero status, a JSON error (including a
                        // missing TOTAL) or a network error, so an empty payload means failure.
                        eventBus.post(dataInfo, "getBalanceAndSubsidyBack");
                    } else {
                        eventBus.post("", "getBalanceAndSubsidyBack");
                        // The server's info text is shown only after the empty reply has been
                        // posted.
                        ToastTool.showShortToast(EvenService.this, json.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    eventBus.post("", "getBalanceAndSubsidyBack");
                }
            }

            @Override
            public void onError(String returnStr) {
                super.onError(returnStr);
                L.e("test", "onError");
                eventBus.post("", "getBalanceAndSubsidyBack");
            }
        });
    }

    /**
     * 每天检测一次软件的版本
     */
    @Subscriber(tag = "oneDaycheckUpdate")
    private void oneDaycheckUpdate(String tag) {
        L.v("demo", "每天请求一次版本更新");
        // Runs the check every time the tag arrives; how often it is posted is decided by the
        // sender.
        requestCheck();
    }

    /**
     * 判断软件版本
     */
    private void requestCheck() {
        HttpUtils httpUtils = new HttpUtils();
        Map map = new HashMap<>();
        map.put("cityCode", ZzTConfig.cityCode);
        map.put("appNo", "100002");
        map.put("OS", "1");
        map.put("versionCode", AppUtils.getVersionCode(this));
        String sign = "";
        try {
            // The signature covers cityCode, appNo, OS and versionCode exactly as put above.
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        L.v("test", "update：" + map.toString());
        httpUtils.post(TCSUrl.checkApp, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String returnStr) {
                L.e("test", "请求返回数据:" + returnStr);
                try {
                    JSONObject json = new JSONObject(returnStr);
                    int status = json.getInt("status");
                    // Only status 0 passes the data JSON to checkUpdateUtil.setUpdateInfo. Other
                    // statuses and errors are only logged, and nothing is posted back.
                    if (status == 0) {
                        String updataJson = json.getString("data");
                        checkUpdateUtil.setUpdateInfo(EvenService.this, updataJson);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String returnStr) {
                super.onError(returnStr);
                L.e("test", returnStr);
            }
        });
    }

    /**
     * 发送写在sharepreference里边的充值日志
     */
    private void rechargeLog() {
        MyApplication myApplication = MyApplication.getInstance();
        // The phone is read through the application instance, while the other preference helpers
        // here take the service itself as the Context.
        String mobile = (String) UserSPUtils.get(myApplication, UserSPUtils.uPhone, "");
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> map = new HashMap<>();
        httpUtils.addParams(EvenService.this, map);
        map.put("cityCode", ZzTConfig.cityCode);
        map.put("appNo", ZzTConfig.cityCode);
        map.put("mobile", mobile + "");
        // Each value is joined with "", so a null getter result is sent as the text "null" rather
        // than putting a null into the map.
        map.put("cardNo", ReargeLogSPUtils.getCardNo() + "");
        map.put("transeq", ReargeLogSPUtils.getTranseq() + "");
        map.put("payTranseq", ReargeLogSPUtils.getPayTranseq() + "");
        map.put("log", ReargeLogSPUtils.getUploadLog() + "");
        map.put("time", ReargeLogSPUtils.getUploadLogTime() + "");
        String sign = "";
        try {
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        L.e("test", "update：" + map.toString());
        // The reply body is only logged; neither callback posts anything on the bus.
        httpUtils.post(TCSUrl.submit, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String returnStr) {
                L.e("test", "请求返回数据:" + returnStr);
                ReargeLogSPUtils.writeLogInit();//上传成功就将数据初始化
            }

            @Override
            public void onError(String returnStr) {
                super.onError(returnStr);
                L.e("test", returnStr);
                ReargeLogSPUtils.writeLogInit();//上传失败就将数据初始化

            }
        });
    }

    /**
     * 查询实名信息，成功后保存证件号和真实姓名
     */
    @Subscriber(tag = "GET_REALINFO")
    public void requestRealInfo(String tag) {
        // This method does not call addParams, so only mobile is signed and sent.
        Map<String, String> map = new HashMap<>();
        String mobile = (String) UserSPUtils.get(EvenService.this, UserSPUtils.uPhone, "");
        map.put("mobile", mobile);
        String sign = "";
        try {
            sign = SignUtil.md5Sign(EvenService.this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        HttpUtils http = new HttpUtils();
        http.post(TCSUrl.realnameQuery, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String returnStr) {
                L.e("demo", returnStr);
                try {
                    JSONObject json = new JSONObject(returnStr);
                    int status = json.getInt("status");
                    if (status == 0) {
                        String data = json.getString("data");
                        JSONObject jsonObject = new JSONObject(data);

                        // getString throws when idCardNo is absent, which also skips realName. An
                        // empty value leaves the stored one unchanged.
                        String idCardNo = jsonObject.getString("idCardNo");
                        if (!StrUtil.isEmpty(idCardNo)) {
                            UserSPUtils.put(EvenService.this, UserSPUtils.paperNo, idCardNo);
                        }

                        // realName is saved independently of idCardNo, so one can be updated
                        // without the other.
                        String realName = jsonObject.getString("realName");
                        if (!StrUtil.isEmpty(realName)) {
                            UserSPUtils.put(EvenService.this, UserSPUtils.realName, realName);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String returnStr) {
                // Failures are passed to the base callback only; no reply is posted and stored
                // values are kept.
                super.onError(returnStr);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventBus != null) {
            // eventBus is assigned only in onCreate.
            eventBus.unregister(this);
        }
    }

    /**
     * 请求广告数据，有数据就缓存到本地并通过 initADV 回传，没有数据或请求失败就回传 null
     */
    public void requestADV() {
        // Has no @Subscriber annotation, so it runs only when called directly.
        L.e("demo", "加载广告数据-->");
        HttpUtils httpUtils = new HttpUtils();
        String cityNo = ZzTConfig.cityCode;
        String appNo = ZzTConfig.cityCode;//预留
        String userId = (String) UserSPUtils.get(EvenService.this, UserSPUtils.uId, "");
        Map<String, String> map = new HashMap<>();
        map.put("cityNo", cityNo);
        map.put("appNo", appNo);
        map.put("userId", userId);
        // "sign" is computed over cityNo, appNo, userId and advertType in this map.
        map.put("advertType", "0");
        String sign = "";
        try {
            sign = SignUtil.md5Sign(EvenService.this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        httpUtils.post(TCSUrl.advGet, map, new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String returnStr) {
                L.e("demo", "广告数据" + returnStr);
                try {
                    JSONObject json = new JSONObject(returnStr);
                    // status is read as a string, so both a numeric 0 and "0" in the reply match
                    // the checks below.
                    String status = json.getString("status");
                    if (status.equals("0")) {
                        String data = json.getString("data");
                        // With status "0" but empty data, nothing is posted on initADV.
                        if (!StrUtil.isEmpty(data)) {
                            List<Advert> advertlist = GsonUtil.jsonToList(data, Advert.class);
                            if (advertlist.size() > 0) {

                                // The raw JSON array text, not the parsed list, is cached under
                                // ADV_INFO, and only when at least one advert was parsed.
                                SPUtils.put(EvenService.this,"ADV_INFO",data+"");
                                L.e("demo", "存储广告信息");

                                // initADV carries either the List<Advert> or null. Null covers an
                                // empty list, status "1" and network errors. Other statuses and
                                // JSON errors post nothing.
                                eventBus.post(advertlist, "initADV");//回传广告数据
                            } else {//没有数据
                                eventBus.post(null, "initADV");
                            }
                        }
                    } else if (status.equals("1")) {
                        //没有广告数据
                        eventBus.post(null, "initADV");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String returnStr) {
                super.onError(returnStr);
                L.e("demo", "请求失败:" + returnStr);
                eventBus.post(null, "initADV");
            }
        });
    }

    /**
     * 运通定制，获取实名认证数据
     */
    @Subscriber(tag = "YT_RequestYtRealInfo")
    private void requestYtRealInfo(String tag) {
        // This lookup identifies the user by the stored token and ZzTConfig.AppID instead of a
        // phone number.
        String token = (String) UserSPUtils.get(EvenService.this, UserSPUtils.token, "");
        HashMap<String, String> map = new HashMap<>();
        map.put("appID", ZzTConfig.AppID);
        map.put("token", token);
        String sign = "";
        try {
            sign = SignUtil.md5Sign(EvenService.this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post(YTURL.appGetMemberRealName, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String returnStr) {
                L.e("demo", "获取真实的数据->" + returnStr);
                try {
                    JSONObject json = new JSONObject(returnStr);
                    int status = json.getInt("status");
                    json.getString("info");
                    if (status == 0) {
                        // data is read as a nested object here, unlike requestRealInfo, which
                        // parses it from a string. Both fields are read before either is stored,
                        // so a missing realName or paperNo key saves neither.
                        JSONObject jsonObject = json.getJSONObject("data");
                        String realName = jsonObject.getString("realName");
                        String paperNo = jsonObject.getString("paperNo");

                        if (!StrUtil.isEmpty(realName)) {//真实姓名
                            UserSPUtils.put(EvenService.this, UserSPUtils.realName, realName);
                        }
                        if (!StrUtil.isEmpty(paperNo)) {//真实证件号
                            UserSPUtils.put(EvenService.this, UserSPUtils.paperNo, paperNo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String returnStr) {
                super.onError(returnStr);
            }
        });
    }

    /**
     * 龙城通积分
     * 查询手机绑定用户的积分
     */
    @Subscriber(tag = "Point_pointsQuery")
    private void requestPointsQuery(String tag) {
        HttpUtils httpUtils = new HttpUtils();
        // The points requests identify the user by loginName rather than uPhone.
        String mobile = (String) UserSPUtils.get(EvenService.this, UserSPUtils.loginName, "");
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // msgId is put before addParams and signing, so it is part of the signature.
        map.put("msgId", StrUtil.getAPPMsgId());
        httpUtils.addParams(EvenService.this, map);
        String sign = "";
        try {
            sign = SignUtil.md5Sign(EvenService.this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);

        httpUtils.post(PointsURL.lctPointsQuery, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String returnStr) {
                L.v("points", returnStr);
                //查询成功就把积分数据保存在本地
                try {
                    JSONObject json = new JSONObject(returnStr);
                    int status = json.getInt("status");
                    // Only status 0 leads to a save or a reply; other statuses, JSON errors and
                    // network errors post nothing.
                    if (status == 0) {
                        String data = json.getString("data");
                        // The whole data text is cached under Point_all and posted on
                        // Point_pointsQuery_Success for subscribers to parse.
                        UserSPUtils.put(EvenService.this, UserSPUtils.Point_all, "" + data);
                        eventBus.post(data, "Point_pointsQuery_Success");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String returnStr) {
                super.onError(returnStr);
            }
        });
    }

    /**
     * 龙城通积分：
     * 发送充值和绑定的消息
     */
    @Subscriber(tag = "Point_pointsAdd")
    private void requestPointsAdd(String type) {
        // The event payload becomes the "type" parameter, so the sender picks the kind of points
        // record by the string it posts.
        HttpUtils httpUtils = new HttpUtils();
        String mobile = (String) UserSPUtils.get(EvenService.this, UserSPUtils.loginName, "");
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", type);
        map.put("source", "01");
        map.put("msgId", StrUtil.getAPPMsgId());
        httpUtils.addParams(EvenService.this, map);
        String sign = "";
        try {
            sign = SignUtil.md5Sign(EvenService.this, JNIUtil.encrypt_type0, map, "UTF-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        L.v("points", map.toString());

        httpUtils.post(PointsURL.lctPointsAdd, map, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String returnStr) {
                // The reply is only logged and parsed. The catch is reached only when the reply is
                // not JSON or has no status, and nothing is posted either way.
                L.v("points", returnStr);
                try {
                    JSONObject json = new JSONObject(returnStr);
                    json.getInt("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String returnStr) {
                super.onError(returnStr);
            }
        });
    }

}
