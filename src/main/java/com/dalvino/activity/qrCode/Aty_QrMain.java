/*
 * Displays the user's ride QR code. initDate reads the stored card number and calls requestQrCode,
 * which posts a signed appID, token and cardNumber request to YTCODEURL.getByCarCode. A status 0
 * reply carries code text that createQrCode renders as a black bitmap, and opeHandler then reveals
 * the refresh link one minute later; other statuses show messages and offer bank-card binding or
 * top-up. The more button toggles a popup of three items. Any screen started from here that
 * returns result code 1 triggers a new request.
 */
package com.dalvino.activity.qrCode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysatia.jni.JNIUtil;
import com.mylhyl.zxing.scanner.encode.QREncode;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.L;
import com.aldetor.util.ScreenUtils;
import com.aldetor.util.SignUtil;
import com.aldetor.util.ToastTool;
import com.aldetor.util.http.HttpUtils;
import com.aldetor.util.view.Dialog;
import com.dalvino.R;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.activity.yingTong.Aty_SelectMoneyAndType;
import com.dalvino.activity.yingTong.Aty_addBankCard;
import com.dalvino.base.BaseActivity;
import com.dalvino.config.ZzTConfig;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YTCODEURL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Aty_QrMain extends BaseActivity {


    private TextView cardNo;
    /**
     * 返回按钮
     */
    private LinearLayout back;
    /**
     * 更多按钮
     */
    private ImageView more;
    /**
     * 提示信息
     */
    private TextView message;
    /**
     * 没有余额的信息
     */
    private TextView noMoneyMessage;
    /**
     * 绿城通行的乘车码
     */
    private ImageView code;
    /**
     * 绿城通行的logo图
     */
    private ImageView qrLogo;
    /**
     * 刷新乘车码
     */
    private TextView refreshMessage;
    /**
     * 刷新二维码
     */
    private TextView refresh;
    /**
     * 查看公交线路的按钮
     */
    private Button findBtn;
    /**
     * Holds the card number saved by the activation screen; if none is stored it stays empty and
     * is sent as an empty cardNumber.
     */
    private String cardNoStr = "";
    /**
     * Null until a popup is built, and null again after the more button or a touch dismisses it;
     * the popup item handlers dismiss it without clearing the field.
     */
    private PopupWindow popupWindow;
    private int accountBalance = 0;
    private int timeout = 0;
    /**
     * 刷新二维码的标识
     */
    private final int needRefresh = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_yt_qrcode_main);
        back = (LinearLayout) findViewById(R.id.back);
        more = (ImageView) findViewById(R.id.more);
        message = (TextView) findViewById(R.id.message);
        noMoneyMessage = (TextView) findViewById(R.id.noMoneyMessage);
        refresh = (TextView) findViewById(R.id.refresh);
        code = (ImageView) findViewById(R.id.code);
        qrLogo = (ImageView) findViewById(R.id.qrLogo);
        refreshMessage = (TextView) findViewById(R.id.refreshMessage);
        cardNo = (TextView) findViewById(R.id.cardNo);
        findBtn = (Button) findViewById(R.id.findBtn);
    }

    @Override
    protected void initDate() {
        cardNoStr = (String) UserSPUtils.get(this, UserSPUtils.qrCardNumber, "");
        cardNo.setText("卡号：" + cardNoStr);
        requestQrCode();

    }

    @Override
    protected void initListener() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button toggles: a showing popup is dismissed and dropped, otherwise a
                // new popup is built.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                } else {
                    showPopUp(more);
                }

            }
        });

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestQrCode();

            }
        });
        findBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.jumpActivity(Aty_QrMain.this, Aty_QrCarLines.class);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is compared with 1, not RESULT_OK (-1), so only screens that set 1 cause
        // the code to reload; the request code is ignored.
        if (resultCode == 1) {
            requestQrCode();
        }
    }

    private void showPopUp(View view) {
        View popView = View.inflate(this, R.layout.popup_qr, null);
        // Popup size comes from the screen width. On a 1080-pixel-wide screen the width is
        // 1080/4+50 = 320 and the height 320*3/2-40 = 440, reduced by 30 to 410 when the screen is
        // under 1000 pixels tall.
        int width = (ScreenUtils.getScreenWidth(this) / 4) + 50;
        int height = width * 3 / 2 - 40;
        int screenHeight = ScreenUtils.getScreenHeight(this);
        if (screenHeight < 1000) {
            height = height - 30;
        }
        popupWindow = new PopupWindow(popView, width, height);
        // Because the popup is not focusable, touches outside it reach the activity, whose
        // onTouchEvent dismisses it.
        popupWindow.setFocusable(false);
        int[] ints = new int[2];
        view.getLocationOnScreen(ints);
        popupWindow.showAsDropDown(view);

        TextView tvRecharge = (TextView) popView.findViewById(R.id.exchangeRecard);
        TextView tvBalance = (TextView) popView.findViewById(R.id.accountRecharge);
        TextView tvRevocation = (TextView) popView.findViewById(R.id.applyCancel);
        tvRecharge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each item acts only while the popup is showing, and dismisses it before
                // navigating.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    ActivityUtil.jumpActivity(Aty_QrMain.this, Aty_QrcodeOrder.class);
                }
            }
        });
        tvBalance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Intent intent = new Intent(Aty_QrMain.this, Aty_SelectMoneyAndType.class);
                    // Request code 1 is used, but onActivityResult only checks the result code.
                    startActivityForResult(intent, 1);
                }
            }
        });
        tvRevocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    // This item only shows a dialog whose confirm and cancel handlers do nothing.
                    Dialog.showRadioDialog(Aty_QrMain.this, "正在开发中...", new Dialog.DialogClickListener() {

                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });

                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch the activity receives closes an open popup and clears the field, so the next
        // tap on more builds a fresh one.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 刷新二维码
     */
    private void requestQrCode() {

        // Parameters match the activation screen plus cardNumber. The sign is computed before it
        // is added to the map, and an exception during signing leaves it empty.
        String token = UserSPUtils.token;
        String tk = (String) UserSPUtils.get(this, token, "");
        Map<String, String> map = new HashMap<>();
        map.put("appID", ZzTConfig.AppID);
        map.put("token", tk);
        map.put("cardNumber", cardNoStr);
        String sign = "";
        try {
            sign = SignUtil.md5Sign(this, JNIUtil.encrypt_type0, map, "UTF-8", false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sign", sign);
        HttpUtils httpUtils = new HttpUtils();
        showProgressDialog("加载中...", true);
        httpUtils.post(YTCODEURL.getByCarCode, map, new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String s) {
                L.e("demo", s);
                dissmissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    String info = jsonObject.getString("info");
                    // Status 0 hides the no-balance text, renders data.genQrcode, shows the logo
                    // and restarts the one-minute timer. Removing pending messages first stops an
                    // earlier load's timer from revealing the refresh link early.
                    if (status == 0) {
                        noMoneyMessage.setVisibility(View.GONE);
                        JSONObject data = jsonObject.getJSONObject("data");
                        String genQrcode = data.getString("genQrcode");
                        createQrCode(genQrcode);
                        qrLogo.setVisibility(View.VISIBLE);
                        opeHandler.removeMessages(needRefresh);
                        refresh.setVisibility(View.GONE);
                        // After 60,000 ms (1 * 60 * 1000) the handler only makes the refresh link
                        // visible; the code reloads when the user taps it.
                        opeHandler.sendEmptyMessageDelayed(needRefresh, 1 * 60 * 1000);
                    } else if (status == 2) {
                        // An expired session opens login without finishing this screen.
                        showToast("登陆失效，请重新登录");
                        ActivityUtil.jumpActivity(Aty_QrMain.this, Aty_login.class);

                    } else if (status == 10) {//无可用的绑定银行
                        // Statuses 10, 11 and 12 hide the logo, put info in the no-balance text
                        // and ask whether to fix the account. Confirming opens the bank-card or
                        // top-up screen with request code 1; cancelling closes this screen.
                        noMoneyMessage.setVisibility(View.VISIBLE);
                        qrLogo.setVisibility(View.GONE);
                        noMoneyMessage.setText(info + "");
                        Dialog.showSelectDialog(Aty_QrMain.this, "提示", info + "\n立即去绑定银行卡？", new Dialog.DialogClickListener() {

                            @Override
                            public void confirm() {
                                ActivityUtil.jumpActivityForResult(Aty_QrMain.this, Aty_addBankCard.class, 1);
                            }

                            @Override
                            public void cancel() {
                                finish();
                            }
                        });
                    } else if (status == 11) {
                        noMoneyMessage.setVisibility(View.VISIBLE);
                        noMoneyMessage.setText(info + "");
                        qrLogo.setVisibility(View.GONE);
                        Dialog.showSelectDialog(Aty_QrMain.this, "提示", info + "\n立即去充值？", new Dialog.DialogClickListener() {

                            @Override
                            public void confirm() {
                                ActivityUtil.jumpActivityForResult(Aty_QrMain.this, Aty_SelectMoneyAndType.class, 1);
                            }

                            @Override
                            public void cancel() {
                                finish();

                            }
                        });
                    } else if (status == 12) {
                        noMoneyMessage.setVisibility(View.VISIBLE);
                        noMoneyMessage.setText(info + "");
                        qrLogo.setVisibility(View.GONE);
                        // Status 12 uses a fixed outstanding-order prompt in the dialog, while
                        // info still fills the text view.
                        Dialog.showSelectDialog(Aty_QrMain.this, "提示", "您的账户有欠款订单\n是否前往充值？", new Dialog.DialogClickListener() {

                            @Override
                            public void confirm() {
                                ActivityUtil.jumpActivityForResult(Aty_QrMain.this, Aty_SelectMoneyAndType.class, 1);
                            }

                            @Override
                            public void cancel() {
                                finish();

                            }
                        });
                    }else if (status == 13) {
                        // Statuses 13 and 14 show the refresh link and hide the logo, and 13 also
                        // shows a failure toast. The earlier bitmap, if any, stays on the code
                        // view.
                        showToast("获取乘车二维码失败");
                        refresh.setVisibility(View.VISIBLE);
                        qrLogo.setVisibility(View.GONE);
                    }else if (status == 14) {
                        refresh.setVisibility(View.VISIBLE);
                        qrLogo.setVisibility(View.GONE);
                    } else {
                        ToastTool.showShortToast(Aty_QrMain.this, "获取失败" + info);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                dissmissProgressDialog();
                ToastTool.showShortToast(Aty_QrMain.this, getString(R.string.network_error));
            }
        });
    }

    /**
     * 生成二维码
     *
     * @param qrCite 二维码内容
     */
    private void createQrCode(String qrCite) {
        // Encodes the text with the builder's defaults apart from the black foreground colour,
        // then sets the bitmap on the code view, replacing any earlier one.
        QREncode.Builder builder = new QREncode.Builder(this);
        Bitmap bitmap = QREncode.encodeQR(builder
                .setColor(getResources().getColor(R.color.black))
                .setContents(qrCite)
                .build());
        code.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        // Pending refresh messages are dropped on destroy so the handler does not touch the views
        // of a finished activity.
        opeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The no-argument Handler constructor binds to the creating thread's looper, here the main
     * thread, since the field is set when the activity is built. It reacts only to needRefresh, by
     * showing the refresh link.
     */
    Handler opeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //刷新二维码
            if (msg.what == needRefresh) {
                refresh.setVisibility(View.VISIBLE);
            }
        }
    };
}
