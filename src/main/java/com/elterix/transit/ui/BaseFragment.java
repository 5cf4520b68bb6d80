/*
 * Base class for the module's fragments. It keeps the hosting activity, lets fragment and window
 * transitions overlap, and when the view is created installs the subclass's toolbar and tints the
 * status bar. Subclasses supply the toolbar and may override whether the up arrow shows and
 * whether the bar is light. The fragment lifecycle runs onAttach before onCreate, so the activity
 * field is set before any code here reads it.
 */
package com.elterix.transit.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseFragment extends Fragment {
    /**
     * Set only by onAttachToContext. The window and action bar code reads it and would fail if it
     * were still null.
     */
    protected FragmentActivity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAllowEnterTransitionOverlap(true);
        setAllowReturnTransitionOverlap(true);
        // A null shared element enter transition means no shared element animates when this
        // fragment enters.
        setSharedElementEnterTransition(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActivity.getWindow().setAllowEnterTransitionOverlap(true);
            mActivity.getWindow().setAllowReturnTransitionOverlap(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupActionBar();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The Context variant always records the activity, and this older callback adds the call
        // only below API 23. A second call only reassigns the field.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    /**
     * Stores the hosting activity; shared by both {@link #onAttach} variants.
     *
     * @param context context
     */
    protected void onAttachToContext(Context context) {
        if (context instanceof FragmentActivity) {
            mActivity = (FragmentActivity) context;
        } else {
            mActivity = getActivity();
        }
    }

    private void setupActionBar() {
        Toolbar toolbar = getToolbar();
        // The cast runs before the toolbar null check, so the host must be an AppCompatActivity
        // even when getToolbar returns null.
        AppCompatActivity activity = (AppCompatActivity) mActivity;
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(isDisplayHomeAsUpEnabled());
            }
        }

        if (isActionBarLight()) {
            lightActionBar();
        } else {
            accentActionBar();
        }
    }

    private void lightActionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActivity.getWindow().setStatusBarColor(Color.WHITE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This flag draws dark status bar icons on the white bar. setSystemUiVisibility
            // replaces all current flags with this single one.
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void accentActionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mActivity.getWindow().setStatusBarColor(getResources().getColor(R.color.transit_sdk_color_accent, null));
            } else {
                //noinspection deprecation
                mActivity.getWindow().setStatusBarColor(getResources().getColor(R.color.transit_sdk_color_accent));
            }
        }
        // Setting the flags to 0 clears the light status bar flag, so the icons return to light on
        // the accent colour. This line runs on every API level.
        mActivity.getWindow().getDecorView().setSystemUiVisibility(0);
    }

    protected abstract Toolbar getToolbar();

    protected boolean isDisplayHomeAsUpEnabled() {
        return true;
    }

    protected boolean isActionBarLight() {
        return false;
    }
}
