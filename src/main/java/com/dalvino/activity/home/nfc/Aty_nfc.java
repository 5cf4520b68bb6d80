/*
 * Runs one contactless-card operation, chosen by the number under "NFCTYPE" in the serialized map
 * passed in the extras as "NFCMAP": a balance read, a card-number read, a recharge or a subsidy
 * recharge. initView reads the map, sets the title and prompt, creates nfcManager and starts a
 * looping card animation. Each NFC intent that reaches onNewIntent goes through selectType to
 * OrderFactory readCard or recharge, with mIlctCallBack as the callback. The result methods either
 * open a result activity and finish, or show a toast and accept another tap. The oneReadRecharge
 * flag, shared by onNewIntent, selectType and both callbacks, keeps a second tap from starting an
 * operation while one is running.
 */
package com.dalvino.activity.home.nfc;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetor.util.ActivityUtil;
import com.aldetor.util.L;
import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.pelberel.lct.bean.CardForRead;
import com.pelberel.lct.bean.CardForRecharge;
import com.pelberel.lct.factory.OrderFactory;
import com.pelberel.lct.interfaces.IlctCallBack;
import com.pelberel.nfc.NfcManager;
import com.dalvino.R;
import com.dalvino.activity.MainTab;
import com.dalvino.base.BaseActivity;
import com.dalvino.entiy.SerializableMap;
import com.dalvino.lctUtil.RechargeConfirmationTimeUtil;
import com.dalvino.lctUtil.url.YFEURL;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class Aty_nfc extends BaseActivity {

    private NfcManager nfcManager;

    private Map<String, String> nfcMap = new HashMap<>();
    private ActionBar bar;

    /**
     * Type 4 only sets a title in initView; selectType treats it like any other unrecognized value
     * and starts no card operation.
     */
    private int nfcType;  //nfc操作  类型： 1：余额查询，2：充余额值，3:补贴充值，4：绑定绿城通卡，5：读取卡号
    private String payType;
    /**
     * True from the moment onNewIntent accepts a tap until a callback or selectType's fallback
     * clears it. Recharge outcomes that leave the screen (success, flag "01", unknown flag, null
     * result) finish the activity without clearing it.
     */
    private boolean oneReadRecharge = false;

    private EventBus eventBus;

    private ImageView IvCard, IvSuccess;

    private TextView mTVDes; //提示文本;

    /**
     * Gates animation messages 0 and 1: cardShowSuccess clears it so the loop stops rescheduling,
     * and cardShowStart sets it again.
     */
    private boolean isRotate = true;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_nfc_recharge);
        bar = (ActionBar) findViewById(R.id.bar);
        mTVDes = (TextView) findViewById(R.id.nfc_read_recharge_des);
        isEnabled(this);
        IvCard = (ImageView) findViewById(R.id.cardImg);
        IvSuccess = (ImageView) findViewById(R.id.successImg);
        IvSuccess.setVisibility(View.GONE);
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A map with "NFCTYPE" set to "2", for example, makes nfcType 2, a recharge, and the
            // same map later supplies the recharge fields in selectType.
            SerializableMap tmpmap = (SerializableMap) bundle.get("NFCMAP");
            if (tmpmap != null) {
                nfcMap = tmpmap.getMap();
                L.v("demo","nfcMap:"+nfcMap.toString());
                nfcType = Integer.parseInt(nfcMap.get("NFCTYPE"));
            } else {
                // The extras exist but hold no map, so the user is sent to MainTab with NFCTYPE 1.
                // finish() does not return, so the rest of initView still runs.
                nfcType = 1;
                Bundle bundle1 = new Bundle();
                bundle1.putInt("NFCTYPE", 1);
                ActivityUtil.jumpActivity(Aty_nfc.this, bundle1, MainTab.class);
                finish();
            }
        }else {
            // Without any extras the screen stays open as a balance query.
            nfcType = 1;

        }
        // onResume and onPause forward to this manager, and selectType passes it to every card
        // operation.
        nfcManager = new NfcManager(Aty_nfc.this);
        if (1 == nfcType) {
            bar.settitle("绿城通余额查询");
        } else if (5==nfcType) { //  如果是 用绿城通支付 ，那么只让读取卡，不让进行充值操作
            bar.settitle("绿城通充值-读取卡号");
        } else if (2 == nfcType) {
            bar.settitle("绿城通充值-正在圈存");
            mTVDes.setText("请再次贴卡充值");
            mTVDes.setTextColor(getResources().getColor(R.color.red));
            // payType is read only for the two recharge types. The request maps in selectType take
            // their own copy straight from nfcMap.
            payType = nfcMap.get("payType");
        } else if (3 == nfcType) {
            bar.settitle("绿城通补贴充值—正在圈存");
            mTVDes.setText("请再次贴卡充值");
            mTVDes.setTextColor(getResources().getColor(R.color.red));
            payType = nfcMap.get("payType");
        } else if(4==nfcType){
            bar.settitle("绑定绿城通卡");
        }
        // Starts the idle swing animation that runs while the app waits for a tap.
        cardShowStart();
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListener() {
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        nfcManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nfcManager.onResume();
    }


    /**
     * One callback serves both readCard and recharge. Each result method first dismisses the
     * progress dialog and restarts the idle animation, so the screen is ready for another tap if
     * it stays open.
     */
    IlctCallBack mIlctCallBack = new IlctCallBack() {

        @Override
        public void rechargeCardResult(CardForRecharge cardforrecharge) {
            dissmissProgressDialog();
            cardShowStart();
            // This runs before the flag is checked, so any outcome, a null result included, posts
            // the "app_recharge_confirmation" event whenever the status util reports "01".
            if ("01".equals(RechargeConfirmationTimeUtil.getRechargeConfirmationStatus())) {
                L.v("demo","上传充值结果请求");
                eventBus.post("post请求", "app_recharge_confirmation");
            }else{
                L.v("demo","不用上传充值结果请求");
            }
            if (cardforrecharge != null && cardforrecharge.getFlag() != null) {
                // Success needs flag "00" and an APDU response ending in the ISO 7816 success
                // status "9000". A "00" flag without that ending matches none of the later flags
                // and lands in the final else as failure code "02".
                if (cardforrecharge.getFlag().equals("00") && cardforrecharge.getRechargeApdu() != null && cardforrecharge.getRechargeApdu().endsWith("9000")) {
                    sendRechargeLog();
                    Bundle bundle = new Bundle();
                    bundle.putString("cardNo", "" + cardforrecharge.getCardNo());
                    bundle.putString("balance", "" + cardforrecharge.getBalance());
                    bundle.putString("money", "" + cardforrecharge.getMoney());
                    bundle.putString("payType", "" + cardforrecharge.getPayType());
                    ActivityUtil.jumpActivity(Aty_nfc.this, bundle, Aty_nfc_recharge_success.class);
                    finish();
                } else if (cardforrecharge.getFlag().equals("02")) {
                    ToastTool.showShortToast(Aty_nfc.this, "不是绿城通卡");
                    oneReadRecharge = false;
                } else if (cardforrecharge.getFlag().equals("04")) {
                    ToastTool.showShortToast(Aty_nfc.this, "卡状态异常");
                    oneReadRecharge = false;

                } else if (cardforrecharge.getFlag().equals("03")) {
                    ToastTool.showShortToast(Aty_nfc.this, "卡号不一样");
                    oneReadRecharge = false;
                } else if (cardforrecharge.getFlag().equals("06")) {
                    ToastTool.showShortToast(Aty_nfc.this, "总金额不能大于1000元,请联系客服退款");
                    oneReadRecharge = false;
                } else if (cardforrecharge.getFlag().equals("07")) {
                    ToastTool.showLongToast(Aty_nfc.this, "请重新放卡充值");
                    oneReadRecharge = false;
                } else if (cardforrecharge.getFlag().equals("01")) {
                    L.v("BBBB","失败:");
                    sendRechargeLog();
                    Bundle bundle = new Bundle();
                    bundle.putString("nfcrecharge_fail", "01");
                    bundle.putString("cardNo", "" + cardforrecharge.getCardNo());
                    bundle.putString("transeq", "" + cardforrecharge.getTranseq());
                    bundle.putString("payTranseq", "" + cardforrecharge.getPayTranseq());
                    bundle.putString("amount", "" + cardforrecharge.getMoney());
                    bundle.putString("status", "" + cardforrecharge.getStatus());
                    bundle.putString("payType", "" + cardforrecharge.getPayType());
                    bundle.putString("rechargePayTranseq", "" + cardforrecharge.getRechargePayTranseq());
                    showFail(bundle);
                } else {
                    sendRechargeLog();
                    L.v("nfcRecharge", "充值未知失败:" + cardforrecharge.getFlag());
                    Bundle bundle = new Bundle();
                    bundle.putString("nfcrecharge_fail", "02");
                    bundle.putString("cardNo", "" + cardforrecharge.getCardNo());
                    bundle.putString("transeq", "" + cardforrecharge.getTranseq());
                    bundle.putString("payTranseq", "" + cardforrecharge.getPayTranseq());
                    bundle.putString("amount", "" + cardforrecharge.getMoney());
                    bundle.putString("status", "" + cardforrecharge.getStatus());
                    bundle.putString("payType", "" + cardforrecharge.getPayType());
                    bundle.putString("rechargePayTranseq", "" + cardforrecharge.getRechargePayTranseq());
                    showFail(bundle);
                }
            } else {
                // A null result or a null flag gets failure code "03" with no card data, because
                // there is no record to read fields from.
                L.v("nfcRecharge", "null==cardforrecharge");
                sendRechargeLog();
                Bundle bundle = new Bundle();
                bundle.putString("nfcrecharge_fail", "03");
                showFail(bundle);
            }
        }

        @Override
        public void readCardResult(CardForRead cardForRead) {
            dissmissProgressDialog();
            // Cleared on every read outcome, so after any failure toast the user can tap again
            // without reopening the screen.
            oneReadRecharge = false;
            cardShowStart();
            if (cardForRead != null) {
                L.v("BBBB", "cardForRead:" + cardForRead);
                Bundle bundle = new Bundle();
                bundle.putSerializable("cardForRead", cardForRead);
                String flag = cardForRead.getFlag();
                // On "00" the CardForRead travels serialized under "cardForRead": type 5 goes to
                // payment selection and every other type to the card detail screen. The activity
                // finishes in both cases.
                if ("00".equals(flag)) {
                    if (5==nfcType) {//用绿城通的卡支付
                        ActivityUtil.jumpActivity(Aty_nfc.this, bundle, Aty_nfc_paySelect.class);
                    } else {
                        ActivityUtil.jumpActivity(Aty_nfc.this, bundle, Aty_nfc_readcard.class);
                    }
                    finish();
                } else if ("02".equals(flag)) {
                    ToastTool.showLongToast(Aty_nfc.this, "不是绿城通卡");
                } else if ("04".equals(flag)) {
                    ToastTool.showLongToast(Aty_nfc.this, "卡状态异常");
                } else {
                    ToastTool.showLongToast(Aty_nfc.this, "读取卡片信息失败");
                }
            } else {
                L.v("BBBB", "null==cardForRead");
                ToastTool.showLongToast(Aty_nfc.this, "读取卡片信息失败");
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        // onNewIntent switches the card picture to the success image and shows the dialog before
        // it dispatches. Repeated intents are dropped until the flag is cleared.
        if (!oneReadRecharge) {
            //防止放卡时间过长，手机再次接受到NFC Activity 也叫启动  标志
            oneReadRecharge = true;
            cardShowSuccess();
            showProgressDialog("读卡中，请不要移动绿城通", true);
            selectType(nfcType, intent);
        }
    }

    private void selectType(int nfctype, Intent intent) {
        //nfc操作  类型：  1：余额查询，2：充余额值，  3：补贴充值，5：读取卡号
        if (1 == nfctype) {
            //	进行读卡
            OrderFactory.newInstance().readCard(nfcManager, intent, mIlctCallBack, Aty_nfc.this);
        } else if(5==nfctype){//绿城通充值走的路径1:用绿城通支付 ，那么只让读取卡，不让进行充值操作
            OrderFactory.newInstance().readCard(nfcManager, intent, mIlctCallBack, Aty_nfc.this);
        }
        else if (2 == nfctype) {
            // CARDTYPE "2" marks a plain recharge. Besides the common fields, this map alone
            // carries voucherId and status. NFCSYSORDER is string-concatenated, so a missing value
            // becomes the text "null".
            Map<String,String> rechargeMap = new HashMap<>();
            rechargeMap.put("CARDTYPE", "2"); // 充值
            rechargeMap.put("NFCSYSORDER", ""+nfcMap.get("NFCSYSORDER"));
            rechargeMap.put("URLRECHARGEREQUEST", YFEURL.rechargeRequestUrl);
            rechargeMap.put("URLRECHARGERESULT", YFEURL.rechargeResultUrl);
            rechargeMap.put("cardNo", nfcMap.get("cardNo"));
            rechargeMap.put("mobile", nfcMap.get("mobile"));
            rechargeMap.put("cityNo", nfcMap.get("cityNo"));
            rechargeMap.put("appNo", nfcMap.get("appNo"));
            rechargeMap.put("payType", nfcMap.get("payType"));
            rechargeMap.put("payTranseq", nfcMap.get("payTranseq"));
            rechargeMap.put("amount", nfcMap.get("amount"));
            rechargeMap.put("bizType", nfcMap.get("bizType"));
            rechargeMap.put("source", nfcMap.get("source"));
            rechargeMap.put("version", nfcMap.get("version"));
            rechargeMap.put("voucherId", nfcMap.get("voucherId"));
            rechargeMap.put("status", nfcMap.get("status"));
            L.v("AAAA","NFC充值："+rechargeMap.toString());
            OrderFactory.newInstance().recharge(nfcManager, intent, mIlctCallBack, Aty_nfc.this,rechargeMap);
        } else if (3 == nfctype) {
            // CARDTYPE "3" marks a subsidy recharge. It is built like the type 2 map without
            // voucherId and status.
            Map<String,String> rechargeMap = new HashMap<>();
            rechargeMap.put("CARDTYPE", "3"); // 补贴充值
            rechargeMap.put("NFCSYSORDER", ""+nfcMap.get("NFCSYSORDER"));
            rechargeMap.put("URLRECHARGEREQUEST", YFEURL.rechargeRequestUrl);
            rechargeMap.put("URLRECHARGERESULT", YFEURL.rechargeResultUrl);
            rechargeMap.put("cardNo", nfcMap.get("cardNo"));
            rechargeMap.put("mobile", nfcMap.get("mobile"));
            rechargeMap.put("cityNo", nfcMap.get("cityNo"));
            rechargeMap.put("appNo", nfcMap.get("appNo"));
            rechargeMap.put("payType", nfcMap.get("payType"));
            rechargeMap.put("payTranseq", nfcMap.get("payTranseq"));
            rechargeMap.put("amount", nfcMap.get("amount"));
            rechargeMap.put("bizType", nfcMap.get("bizType"));
            rechargeMap.put("source", nfcMap.get("source"));
            rechargeMap.put("version", nfcMap.get("version"));
            L.v("BBBB","2222:"+rechargeMap.toString());
            OrderFactory.newInstance().recharge(nfcManager, intent, mIlctCallBack, Aty_nfc.this,rechargeMap);
        } else {
            // Any other type undoes what onNewIntent just did (dialog, flag, animation), so later
            // taps are not blocked.
            dissmissProgressDialog();
            oneReadRecharge = false;
            cardShowStart();
        }
    }


    private void showFail(Bundle bundle) {
        // Opens the failure screen with the caller's bundle, whose "nfcrecharge_fail" code ("01",
        // "02" or "03") identifies the branch, then closes this screen.
        ActivityUtil.jumpActivity(Aty_nfc.this, bundle, Aty_nfc_recharge_failure.class);
        finish();
    }

    // 充值日志上传
    private void sendRechargeLog() {
        L.v("BBBB","上传日志");
        // Posts an event tagged "sendRechargeLog" for a subscriber to upload. It is called on each
        // recharge outcome that leaves the screen, never on the toast-only flags.
        eventBus.post("post请求", "sendRechargeLog");
    }


    /**
     * NFC是否开启
     *
     * @param mAty
     */
    public void isEnabled(Activity mAty) {
        //	先判断一下设备是否打开了nfc
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(mAty);

        // A null adapter means the device has no NFC. Both cases only warn, and the activity
        // carries on.
        if (adapter == null) {
            ToastTool.showLongToast(Aty_nfc.this, "该手机不支持NFC");
        } else if (!adapter.isEnabled()) {
            ToastTool.showLongToast(Aty_nfc.this, "请打开nfc");
        }
    }

    /**
     * Returns true only when an adapter exists and is switched on.
     */
    public boolean checkNFC(Activity oContext) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(oContext);
        if (adapter != null && adapter.isEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * 设置旋转动画
     */
    private void Rotate(float fromDegrees, float toDegrees, int duration) {
        // A pivot of (1.0, 1.0) relative to the view is the image's bottom-right corner.
        // setFillAfter keeps the card at the final angle between the timed steps.
        RotateAnimation rotateAni = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        rotateAni.setDuration(duration);
        rotateAni.setFillAfter(true);
        IvCard.startAnimation(rotateAni);
    }

    /**
     * 开始卡动画
     */
    private void cardShowStart() {
        isRotate = true;
        IvSuccess.setVisibility(View.GONE);
        // Dropping all pending messages before sending 0 keeps a restart from running a second
        // overlapping animation loop.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(0);
    }

    /**
     * 终止卡动画，恢复初始状态
     */
    private void cardShowSuccess() {
        // A 0-to-0 rotation replaces the running animation and snaps the card upright. Message 2
        // is not removed, but it only shows the success image, which is already visible here.
        Rotate(0f, 0f, 100);
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(3);
        isRotate = false;
        IvSuccess.setVisibility(View.VISIBLE);
    }


    /**
     * One cycle takes 5000 ms. Message 0 at t=0 swings the card 70→0 over 2000 ms and queues 2
     * (show image) at 2000 and 1 at 2500. Message 1 swings 0→70, queues 3 (hide image) at 3000 and
     * queues 0 again at 5000. Messages 0 and 1 stop rescheduling once isRotate is false.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (isRotate) {
                        Rotate(70.0f, 0.0f, 2000);
                        handler.sendEmptyMessageDelayed(1, 2500);
                        handler.sendEmptyMessageDelayed(2, 2000);
                    }
                    break;
                case 1:
                    if (isRotate) {
                        handler.sendEmptyMessageDelayed(0, 2500);
                        handler.sendEmptyMessageDelayed(3, 500);
                        Rotate(0.0f, 70.0f, 2000);
                    }
                    break;
                case 2:
                    IvSuccess.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    IvSuccess.setVisibility(View.GONE);
                    break;
                case 4:
                    cardShowSuccess();
                    break;
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        if (handler != null) {
            // Clearing the queue stops the delayed messages 0 and 1 from scheduling each other
            // after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
