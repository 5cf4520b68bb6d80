/*
 * Base for the app's screens: onCreate drops the title bar, tries to lock portrait, makes the
 * status bar translucent from KitKat on, then calls the subclass hooks initView, initDate and
 * initListener in that order. Each instance joins a static list shared by all subclasses and
 * leaves it in onDestroy, and clearActivity finishes every entry. An NfcManager built per activity
 * follows its onPause and onResume, and a progress HUD is built on first use and then reused.
 */
package com.dalvino.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.aldetor.util.ToastTool;
import com.pelberel.nfc.NfcManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public abstract class BaseActivity extends FragmentActivity {
    private KProgressHUD kProgressHUD;
    protected Dialog mProgressDialog = null;
    protected NfcManager nfcManager;

    /**
     * Holds every live instance in creation order; clearActivity depends on that order.
     */
    private static List<Activity> activitys = new ArrayList<Activity>();

    protected abstract void initView();

    protected abstract void initDate();

    protected abstract void initListener();

    private ProgressBar bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content is added to the window, which is why it comes before the
        // hooks.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Any exception is swallowed so creation goes on with the default orientation.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {//根据系统版本自己处理
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // bar and nfcManager are assigned only after these hooks return, so code in the hooks sees
        // both as null.
        initView();
        initDate();
        initListener();
        activitys.add(this);
        bar = new ProgressBar(this);
        bar.setVisibility(View.GONE);

        nfcManager = new NfcManager(this);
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

    public void showMessage() {
        bar.setVisibility(View.VISIBLE);
    }

    public void hindMessage() {
        bar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activitys.remove(this);
    }

    public void setContView(int layoutID) {
        setContentView(layoutID);
    }

    public void showDialogMessage(String msg) {
        com.aldetor.util.view.Dialog.showRadioDialog(this, "" + msg, new com.aldetor.util.view.Dialog.DialogClickListener() {

            @Override
            public void confirm() {
            }

            @Override
            public void cancel() {

            }
        });
    }

    public void showToast(String toast) {
        ToastTool.showShortToast(this, toast);
    }

    protected void showProgressDialog(String msg, boolean isCancel) {
        if (kProgressHUD == null) {
            // Style, animation speed and dim amount are fixed by the first call, and later calls
            // change only the label and cancellable; for example, ("Loading", false) then
            // ("Saving", true) reuses one HUD that is now cancellable.
            kProgressHUD = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDetailsLabel(msg).setCancellable(isCancel).setAnimationSpeed(2).setDimAmount(0.5f).show();
        } else {
            kProgressHUD.setDetailsLabel(msg);
            kProgressHUD.setCancellable(isCancel);
            kProgressHUD.show();
        }
    }

    protected void dissmissProgressDialog() {
        if (null != kProgressHUD)
            kProgressHUD.dismiss();
    }

    protected void SetCancelable(boolean cancelable) {
        mProgressDialog.setCancelable(cancelable);
    }

    public void clearActivity() {
        // Goes from newest to oldest; finish() only schedules destruction, so the remove in
        // onDestroy runs after clear() and finds nothing.
        for (int i = activitys.size() - 1; i >= 0; i--) {
            activitys.get(i).finish();
        }
        activitys.clear();
    }

}
