/*
 * Shows the details of one QR-code traffic order that the launching screen passes in as a
 * Serializable "data" extra. initView binds the layout's text views, initDate fills them from that
 * order, and initListener makes the action bar's left button close the screen; initDate relies on
 * the views bound in initView.
 */
package com.dalvino.activity.qrCode;

import android.widget.TextView;

import com.aldetor.util.StrUtil;
import com.aldetor.util.TimeUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.dalvino.R;
import com.dalvino.base.BaseActivity;
import com.dalvino.entiy.yingTong.QrOrderInfos;

public class Aty_QrOrderDetail extends BaseActivity {
    private ActionBar bar;
    private TextView orderId;
    private TextView tradeBaseNo;
    private TextView posBatchCode;
    private TextView goodsInfo;
    private TextView merchantName;
    private TextView status;
    private TextView trafficCardNo;
    private TextView trafficFee;
    private TextView createTime;
    private TextView remark;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_yt_qrcode_orderdetail);
        bar = (ActionBar)findViewById(R.id.bar);
        trafficFee = (TextView) findViewById(R.id.trafficFee);
        trafficCardNo = (TextView) findViewById(R.id.trafficCardNo);
        status = (TextView) findViewById(R.id.status);
        merchantName = (TextView) findViewById(R.id.merchantName);
        goodsInfo = (TextView) findViewById(R.id.goodsInfo);
        posBatchCode = (TextView) findViewById(R.id.posBatchCode);
        tradeBaseNo = (TextView) findViewById(R.id.tradeBaseNo);
        orderId = (TextView) findViewById(R.id.orderId);
        createTime = (TextView) findViewById(R.id.createTime);
        remark = (TextView) findViewById(R.id.remark);
    }

    @Override
    protected void initDate() {

        // Aty_QrcodeOrder's item click listener puts the tapped QrOrderInfos under this same
        // "data" key, and the cast depends on that type.
        QrOrderInfos data = (QrOrderInfos) getIntent().getSerializableExtra("data");
        // The fee is formatted by StrUtil.getMoneyString and then given the yuan suffix.
        trafficFee.setText(StrUtil.getMoneyString(data.getTrafficFee()) + "元");
        trafficCardNo.setText("" + data.getTrafficCardNo());
        status.setText("" + getStatus(data.getStatus()));
        merchantName.setText("" + data.getMerchantName());
        goodsInfo.setText("" + data.getGoodsInfo());
        posBatchCode.setText("" + data.getPosBatchCode());
        // The trade base number is set only when it is non-empty; otherwise the view keeps
        // whatever text the layout gives it.
        if(!StrUtil.isEmpty(data.getTradeBaseNo())){
            tradeBaseNo.setText("" + data.getTradeBaseNo());
        }
        orderId.setText("" + data.getOrderId());
        // The raw creation time goes through TimeUtil.getTimeF before it is displayed.
        createTime.setText("" + TimeUtil.getTimeF(data.getCreateTime()));
        remark.setText("" + data.getRemark());
    }

    @Override
    protected void initListener() {
        // Only the left button has behaviour, and it finishes this activity; the right-click
        // callback is left empty.
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }
    /**
     * Maps the order status codes to Chinese labels: "1" paying, "2" payment failed, "3" paid
     * successfully, "4" in debt, "5" debt settled. Any other code gives an empty string, so the
     * status view shows blank.
     */
    private String getStatus(String str){
        if(str.equals("5")){
            return "结清欠款";
        }else if(str.equals("1")){
            return "支付中";
        }else if(str.equals("2")){
            return "支付失败";
        }else if(str.equals("3")){
            return "成功支付";
        }else if(str.equals("4")){
            return "欠款";
        }
        return "";
    }
}
