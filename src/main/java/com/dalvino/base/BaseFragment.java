/*
 * Base for fragments: setContentView inflates the layout, hands the view to initView, then runs
 * initDate and initListener before returning it to the caller. A spinning progress HUD is built on
 * the first show and reused afterwards, and permission results are passed to PermissionGen.
 */
package com.dalvino.base;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.aldetor.util.ToastTool;

import kr.co.namee.permissiongen.PermissionGen;

public abstract class BaseFragment extends Fragment {

    protected Dialog mProgressDialog = null;
    int layoutId;
    private ProgressBar bar;
    private KProgressHUD kProgressHUD;

    public View setContentView(LayoutInflater inflater, int layoutId) {
        // With a null parent, the root element's layout_ attributes are not applied.
        View view = inflater.inflate(layoutId, null);
        initView(view);
        initDate();
        initListener();
        return view;
    }

    protected abstract void initView(View view);

    protected abstract void initDate();

    protected abstract void initListener();

    public void showToast(String toast) {
        ToastTool.showShortToast(getActivity(), toast);
    }

    protected void showProgressDialog(String msg, boolean isCancel) {
        if (kProgressHUD == null) {
            // Needs getActivity() to be non-null, so call it only while attached; later calls keep
            // the first style and update only the label and cancellable.
            kProgressHUD = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDetailsLabel(msg).setCancellable(isCancel).setAnimationSpeed(2).setDimAmount(0.5f).show();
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards every result to PermissionGen with this fragment as the target.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
