/*
 * Animates a card swinging toward the reader while a recharge waits for the card, and shows a
 * success mark when the event bus reports it. Timed handler messages form the loop, and the
 * isRotate flag decides whether each step queues the next one. Events tagged cardShowStart and
 * nfc_cardShowSuccess reset or halt the loop. The root view is inflated once and cached.
 * onDestroyView clears queued messages and unregisters from the bus, and onCreateView re-registers
 * when the cached view is returned again.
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

public class Fm_nfc_recharge extends BaseFragment {

    private ActionBar bar;
    private View rootView;
    private ImageView IvCard, IvSuccess;
    /**
     * Gate for the message chain. It is set by cardShowStart and cleared by cardShowSuccess, and
     * it survives view re-creation so a finished success state is not restarted.
     */
    private boolean isRotate = true;

    private ProgressDialog pBar;

    private EventBus eventBus;

    public static Fm_nfc_recharge newInstance(Bundle bundle) {
        Fm_nfc_recharge fragment = new Fm_nfc_recharge();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The cached root view means a re-created view skips initView, so event bus registration
        // and the animation start are repeated here for a re-created view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_nfc_recharge_fm, container, false);
            initView(rootView);
            initListener();
        } else {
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
        // Registration lets the tagged @Subscriber methods at the end of the class receive events.
        eventBus.register(this);

        // rootView is assigned to the inflated view before initView runs, so this finds the same
        // view as v would.
        bar = (ActionBar) rootView.findViewById(R.id.bar);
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
    protected void initListener() {
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                Dialog.showSelectDialog(getActivity(), "退出当前界面？", new Dialog.DialogClickListener() {
                    @Override
                    public void confirm() {
                        // The confirm button only posts nfc_backtoMain; whoever subscribes to that
                        // tag decides how to leave.
                        eventBus.post("post发送请求", "nfc_backtoMain");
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
        super.onDestroyView();
        // Pending delayed steps are dropped here so none of them runs against the destroyed views.
        handler.removeCallbacksAndMessages(null);
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    /**
     * Message 5 waits 100 ms, then sends 1. Message 1 swings the card from 0 to 70 degrees over
     * 2000 ms, queues 3 (hide mark) at 500 ms and 0 at 2500 ms. Message 0 swings it back over 2000
     * ms, queues 2 (show mark) at 2000 ms and 1 at 2500 ms, giving one 5000 ms cycle.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (isRotate) {
                        Rotate(70f, 0f, 2000);
                        handler.sendEmptyMessageDelayed(1, 2500);
                        handler.sendEmptyMessageDelayed(2, 2000);
                    }
                    break;
                case 1:
                    // Without isRotate, nothing is re-queued and the loop stops after the current
                    // step.
                    if (isRotate) {
                        handler.sendEmptyMessageDelayed(0, 2500);
                        handler.sendEmptyMessageDelayed(3, 500);
                        Rotate(0f, 70f, 2000);
                    }
                    break;
                case 2:
                    // Message 2 can still arrive after cardShowSuccess, since that method does not
                    // remove it, but showing the mark then matches the success state.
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
        // Both pivot values of 1f relative to the view put the pivot at its bottom-right corner.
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
        IvSuccess.setVisibility(View.GONE);
        // Every queued step is dropped first, so calling this while a loop runs does not start a
        // second one.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(5);
    }

    private void cardShowSuccess() {
        // A 100 ms rotation to zero degrees overrides the current tilt and, through fill-after,
        // keeps the card upright.
        Rotate(0f, 0f, 100);
        // Removing messages 0, 1 and 3 stops the card from tilting again and keeps the mark from
        // being hidden.
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(3);
        isRotate = false;
        IvSuccess.setVisibility(View.VISIBLE);
    }

    @Subscriber(tag = "nfc_cardShowSuccess")
    private void cardShowSuccess(String postStr) {
        // Only the tag matters; the string payload is just logged.
        L.v("nfcRecharge", "postStr:" + postStr);
        cardShowSuccess();
    }

    @Subscriber(tag = "cardShowStart")
    private void cardShowStart(String postStr) {
        L.v("nfcRecharge", "postStr:" + postStr);
        cardShowStart();
    }
}
