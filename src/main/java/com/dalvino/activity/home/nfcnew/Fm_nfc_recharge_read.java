/*
 * Shows a card-reading animation while the app waits for an NFC card. The card image rocks between
 * 0 and 70 degrees in a loop driven by handler messages, and a success image flashes in step with
 * it. EventBus tag "nfc_cardShowSuccess" stops the loop and leaves the success image showing, and
 * "cardShowStart" restarts the loop. The isRotate flag is shared between the handler and these
 * methods and decides whether each step schedules the next one. Back asks for confirmation and
 * then posts "nfc_backtoMain".
 */
package com.dalvino.activity.home.nfcnew;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.aldetor.util.L;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.Dialog;
import com.dalvino.R;
import com.dalvino.base.BaseFragment;
import com.dalvino.lctUtil.NfcIsEnableUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class Fm_nfc_recharge_read extends BaseFragment {
    private View rootView;
    private ImageView IvCard, IvSuccess;
    private EventBus eventBus;
    private ActionBar bar;
    private ProgressDialog pBar;
    /**
     * Handler cases 0, 1 and 5 check this flag before scheduling anything, so setting it false
     * ends the loop at the next message.
     */
    private boolean isRotate = true;

    public static Fm_nfc_recharge_read newInstance(Bundle bundle) {
        Fm_nfc_recharge_read fm_nfc_recharge_read = new Fm_nfc_recharge_read();
        fm_nfc_recharge_read.setArguments(bundle);
        return fm_nfc_recharge_read;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // When the cached view is reused, the fragment registers again, because onDestroyView
        // unregistered it. The loop is also restarted through message 5 if it was still running.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_nfc_recharge_fm, container, false);
            initView(rootView);
            initListener();
        } else {
            eventBus.register(this);
            if (isRotate) {
                handler.sendEmptyMessage(5);
            }
        }
        return rootView;
    }

    @Override
    protected void initView(View view) {
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        bar = (ActionBar) rootView.findViewById(R.id.bar);
        IvCard = (ImageView) view.findViewById(R.id.cardImg);
        IvSuccess = (ImageView) view.findViewById(R.id.successImg);
        IvSuccess.setVisibility(View.GONE);
        cardShowStart();
        NfcIsEnableUtil.isEnabled(getActivity());//检测NFC是否开启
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
                // Only confirm posts the back event. Cancel just closes the dialog.
                Dialog.showSelectDialog(getActivity(), "退出当前界面？", new Dialog.DialogClickListener() {

                    @Override
                    public void confirm() {
                        eventBus.post("post发送请求", "nfc_backtoMain");
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView(){
        if (eventBus != null){
            eventBus.unregister(this);
        }
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }


    /**
     * The pivot is the image's bottom-right corner (1.0 of width and height). setFillAfter keeps
     * the card at the end angle between animations.
     */
    private void Rotate(float fromDegrees, float toDegrees, int durationMillis) {
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        rotate.setDuration(durationMillis);
        rotate.setFillAfter(true);
        IvCard.startAnimation(rotate);
    }


    /**
     * All pending messages are cleared before message 5 is sent, so a running cycle cannot
     * continue alongside the new one.
     */
    private void cardShowStart() {
        isRotate = true;
        IvSuccess.setVisibility(View.GONE);
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(5);
    }

    /**
     * The zero-degree, 100 ms rotation snaps the card upright. Messages 0 and 1 are removed to
     * stop the loop, and 3 is removed so a queued hide cannot remove the success image shown here.
     */
    private void cardShowSuccess() {
        Rotate(0f, 0f, 100);
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(3);
        isRotate = false;
        IvSuccess.setVisibility(View.VISIBLE);
    }

    @Subscriber(tag = "nfc_cardShowSuccess")
    private void cardShowSuccess(String postStr) {
        L.v("nfcRecharge","postStr:"+postStr);
        cardShowSuccess();
    }

    @Subscriber(tag = "cardShowStart")
    private void cardShowStart(String postStr) {
        L.v("nfcRecharge","postStr:"+postStr);
        cardShowStart();
    }

    /**
     * Cycle trace: message 5 sends 1 after 100 ms. Message 1 rotates 0→70 over 2000 ms, hides the
     * success image at 500 ms and sends 0 at 2500 ms. Message 0 rotates 70→0, shows the success
     * image at 2000 ms and sends 1 at 2500 ms. One full loop therefore takes 5000 ms. Message 4
     * does the same as the success event.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //反转结束
                    if (isRotate) {
                        Rotate(70f, 0f, 2000);
                        handler.sendEmptyMessageDelayed(1, 2500);
                        handler.sendEmptyMessageDelayed(2, 2000);//显示成功图片
                    }

                    break;
                case 1:
                    if (isRotate) {
                        handler.sendEmptyMessageDelayed(0, 2500);
                        handler.sendEmptyMessageDelayed(3, 500);//移除成功图片
                        Rotate(0f, 70f, 2000);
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
                case 5:
                    if (isRotate) {
                        handler.sendEmptyMessageDelayed(1, 100);
                    }
                    break;
            }
        }
    };
}
