/*
 * Starts a payment, then polls the server for the order's status until the status is settled or
 * the attempts run out. onCreate either sends an Alipay request through UnifyPayPlugin or passes
 * WeChat parameters to the callback stored in WXCallBackManager. On the second and later onResume,
 * getResult asks NetReposity for the status. Statuses other than "0" and "8" are re-queried every
 * 2 seconds through the QueryAliPayResult handler, with the shared counter flag deciding when to
 * stop. A final status appears in a dialog whose button returns it to the caller with result code
 * 2 and finishes the activity.
 */
package com.dorlabex.yearaudit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.dorlabex.R;
import com.dorlabex.yearaudit.net.NetReposity;
import com.dorlabex.yearaudit.net.bean.resp.WaterNoResp;
import com.dorlabex.yearaudit.net.callback.INetCallBack;
import com.dorlabex.yearaudit.pay.ActivityMap;
import com.dorlabex.yearaudit.pay.AliPayResultEnum;
import com.dorlabex.yearaudit.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

/**
 * 支付页面.
 */
public class PayResultActivity extends AppCompatActivity {

    private ProgressBar progress_bar;
    private TextView text;
    private Button btn_retry;
    ActivityMap     activityMap;
    private static final String ORDER_SUCCESS = "0"; //交易成功
    private static final String ORDER_HAVE = "8"; //待支付
    private static int QUERY_ALIPAY_RESULT = 0x0001;
    private static int RESULT_CODE = 2;//结果吗
    /**
     * Counts resumes and query replies. onResume, getResult and onError all write it, and its
     * value decides when polling gives up.
     */
    int             flag;
    private QueryAliPayResult handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_pay_result);
        // Starting at 0 means the onResume that directly follows onCreate does not query; querying
        // begins only on a later resume.
        flag = 0;
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        text = (TextView) findViewById(R.id.text);
        btn_retry = (Button) findViewById(R.id.btn_retry);
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getResult();
            }
        });
        // The launching Intent must carry extras. activityMap supplies the order parameters that
        // getResult sends.
        activityMap = (ActivityMap) getIntent().getExtras().get("activityMap");
        String alipay = getIntent().getExtras().getString("aliPayParams");
        String wxParams = getIntent().getExtras().getString("WXParams");
        // An empty Alipay string selects the WeChat path. registerWX is called on whichever
        // callback was last stored in WXCallBackManager.
        if (!TextUtils.isEmpty(alipay)) {//支付宝
            payAliPay(alipay);
        } else {//微信
            WXCallBackManager.getInstance().getCallback().registerWX(wxParams);
        }
        handler = new QueryAliPayResult(PayResultActivity.this);//查询支付结果
    }

    @Override
    protected void onResume() {
        super.onResume();
        flag++;
        if (flag > 1) {//非第一次resume
            // Resetting to 2 gives each return a fresh budget. Replies raise flag to 3, 4 and 5,
            // each followed by a re-query after 2 s, and the fourth reply, at 6, ends polling with
            // a dialog.
            flag = 2;
            progress_bar.setVisibility(View.VISIBLE);
            text.setText("正在查询您的支付结果,请不要离开该界面");
            getResult();
        }
    }

    @Override
    protected void onDestroy() {
        // Queued re-queries are dropped so the handler does not call getResult after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 重新获取结果.
     */
    private void getResult() {
        LinkedHashMap<String, String> paramsMap = activityMap.getMap();
        paramsMap.put("in_pay_type", "02");
        NetReposity mRepo = new NetReposity();
        mRepo.getWaterNo(paramsMap, new INetCallBack<WaterNoResp>() {
            @Override
            public void onSuccess(WaterNoResp waterNoResp) {
                btn_retry.setVisibility(View.GONE);
                flag++;
                // Status "0" or "8" ends polling at once, and AliPayResultEnum supplies the dialog
                // text for that status.
                if (waterNoResp.getOrder_status().equals(ORDER_SUCCESS) || waterNoResp.getOrder_status().equals(ORDER_HAVE)) {
                    progress_bar.setVisibility(View.GONE);
                    final String status = waterNoResp.getOrder_status();
                    final String  message = AliPayResultEnum.getMessage(status);
                    new AlertDialog.Builder(PayResultActivity.this).setCancelable(false).setMessage(message).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent=new Intent(PayResultActivity.this,YearAuditActivity.class);
                            text.setText(message);
                            intent.putExtra("orderStatus",status);
                             // The caller receives result code 2 with the status under
                             // "orderStatus". The Intent here serves only as result data.
                             setResult(RESULT_CODE,intent);
                            finish();
                        }
                    }).show();
                    // Any pending re-query is cleared so getResult does not run again once the
                    // result is shown.
                    handler.removeCallbacksAndMessages(null);
                } else {
                    if (flag >= 6) {//支付结果未知
                        progress_bar.setVisibility(View.GONE);
                        final String status = waterNoResp.getOrder_status();
                        final String  message = AliPayResultEnum.getMessage(status);
                        new AlertDialog.Builder(PayResultActivity.this).setCancelable(false).setMessage(message).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent=new Intent(PayResultActivity.this,YearAuditActivity.class);
                                text.setText(message);
                                intent.putExtra("orderStatus",status);
                                setResult(RESULT_CODE,intent);
                                finish();
                            }
                        }).show();
                        handler.removeCallbacksAndMessages(null);
                    } else {
                        // Any other status below the limit is asked again after 2000 ms through
                        // QueryAliPayResult.
                        handler.sendEmptyMessageDelayed(QUERY_ALIPAY_RESULT, 2000);
                    }
                }
            }

            @Override
            public void onError(String errorMessage, String errorCode) {
                btn_retry.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);
                text.setText(errorMessage);
                // Example: after an error flag is 3, so the replies to a retry through btn_retry
                // raise it to 4, 5 and 6, and polling ends on the third reply.
                flag = 3;
            }
        });
    }

    /**
     * 支付宝支付.
     */
    private void payAliPay(String orderInfo) {
        UnifyPayRequest request = new UnifyPayRequest();
        request.payChannel = "02";
        request.payData = orderInfo;
        UnifyPayPlugin.getInstance(PayResultActivity.this).sendPayRequest(request);
    }


    public static class QueryAliPayResult extends Handler {
        /**
         * Holding the activity weakly lets it be collected while delayed messages wait in the
         * queue. handleMessage also skips an activity that is already destroyed.
         */
        private WeakReference<PayResultActivity> mReference;

        public QueryAliPayResult(PayResultActivity activity) {
            this.mReference = new WeakReference<PayResultActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == QUERY_ALIPAY_RESULT) {
                PayResultActivity activity = mReference.get();
                if (activity != null && !activity.isDestroyed()) {
                    activity.getResult();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed without calling super, so the activity closes only through the result
        // dialog.
        ToastUtils.show(PayResultActivity.this, "请等待支付结果查询完毕");
    }
}
