/*
 * Plays a looping card-tap animation while a card is awaited, and switches to a success mark on
 * request. A Handler drives the loop as a chain of delayed messages, with isRotate as the shared
 * flag that lets the chain continue. Event-bus events tagged cardShowStart and nfc_cardShowSuccess
 * restart or stop the loop. The view is inflated once and cached, so event-bus registration and
 * the animation restart are redone whenever the view is re-created, and onDestroyView undoes both.
 */
package com.dalvino.activity.home.nfcnew;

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

public class Fm_nfc_readcard extends BaseFragment {

    private ActionBar bar;
    /**
     * Cached across view re-creation so that inflation, view lookup and listener setup run only
     * once.
     */
    private View rootView;
    private ImageView IvCard, IvSuccess;
    /**
     * True while the animation chain may continue. cardShowSuccess clears it and cardShowStart
     * sets it again.
     */
    private boolean isRotate = true;

    private EventBus eventBus;

    public static Fm_nfc_readcard newInstance(Bundle bundle) {
        Fm_nfc_readcard fragment = new Fm_nfc_readcard();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_nfc_recharge_fm, container, false);
            initView(rootView);
            initListener();
        } else {
            // onDestroyView unregistered this fragment, so a re-created view has to subscribe
            // again. The loop is restarted only if no success had been shown.
            eventBus.register(this);
            if (isRotate) {
                cardShowStart();
            }
        }
        return rootView;
    }

    @Override
    protected void initView(View v) {

        eventBus = EventBus.getDefault();
        // Registering here is what lets the @Subscriber methods below receive their tagged events.
        eventBus.register(this);

        bar = (ActionBar) v.findViewById(R.id.bar);
        IvCard = (ImageView) v.findViewById(R.id.cardImg);
        IvSuccess = (ImageView) v.findViewById(R.id.successImg);
        IvSuccess.setVisibility(View.GONE);
        cardShowStart();

        NfcIsEnableUtil.isEnabled(getActivity());
    }

    @Override
    protected void initDate() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void initListener() {
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                Dialog.showSelectDialog(getActivity(), "退出当前界面？", new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        // Confirming does not close anything here; it only posts nfc_backtoMain
                        // for a subscriber elsewhere to handle.
                        eventBus.post("post发送请求","nfc_backtoMain");
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        if (handler != null){
            // Clearing queued messages stops the chain from touching views after the view
            // hierarchy is gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    /**
     * One cycle starts with message 5, which waits 100 ms and sends 1. Message 1 tilts the card
     * from 0 to 70 degrees over 2000 ms, hides the mark at +500 ms and sends 0 at +2500 ms.
     * Message 0 tilts it back over 2000 ms, shows the mark at +2000 ms and sends 1 at +2500 ms, so
     * a full cycle takes 5000 ms.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Once isRotate is false, no follow-up message is queued, so the chain ends
                    // here.
                    if (isRotate) {
                        Rotate(70f, 0f, 2000);
                        handler.sendEmptyMessageDelayed(1, 2500);
                        handler.sendEmptyMessageDelayed(2, 2000);
                    }
                    break;
                case 1:
                    if (isRotate) {
                        handler.sendEmptyMessageDelayed(0, 2500);
                        handler.sendEmptyMessageDelayed(3, 500);
                        Rotate(0f, 70f, 2000);
                    }
                    break;
                case 2:
                    // cardShowSuccess does not remove message 2, so it may still arrive, but it
                    // only shows the mark that the success state shows anyway.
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
                default:
                    break;
            }
        }
    };

    /**
     * 旋转动画
     */
    private void Rotate(float start, float end, int times) {
        // The pivot at 1f, 1f of the view's own size is its bottom-right corner, so the card
        // swings around that corner.
        RotateAnimation rotate = new RotateAnimation(start, end, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        rotate.setDuration(times);
        rotate.setFillAfter(true);//设置动画结束时图像停留在结束位置
        IvCard.startAnimation(rotate);
    }

    /**
     * 开始读卡动画
     */
    private void cardShowStart() {
        isRotate = true;
        // Clearing every message first keeps a restart from running two chains side by side.
        handler.removeCallbacksAndMessages(null);
        IvSuccess.setVisibility(View.GONE);
        handler.sendEmptyMessage(5);
    }

    private void cardShowSuccess() {
        // A zero-degree, 100 ms rotation replaces any running tilt and, with fill-after, leaves
        // the card upright.
        Rotate(0f, 0f, 100);
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(3);
        isRotate = false;
        IvSuccess.setVisibility(View.VISIBLE);
    }

    @Subscriber(tag = "nfc_cardShowSuccess")
    private void cardShowSuccess(String postStr) {
        // The payload is only logged; receiving the tag alone triggers the switch.
        L.v("nfcRecharge", "postStr:" + postStr);
        cardShowSuccess();
    }

    @Subscriber(tag = "cardShowStart")
    private void cardShowStart(String postStr) {
        L.v("nfcRecharge", "postStr:" + postStr);
        cardShowStart();
    }
}
