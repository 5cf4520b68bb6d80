package com.aldetor.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * assistActivity: with a translucent status bar, adjustResize no longer shrinks the content when
 * the soft keyboard opens. This watches the visible frame and sizes the content view to it, so
 * the input fields of an H5 page stay above the keyboard.
 */
public class AtyUtil {

    public static void assistActivity(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        final View child = content.getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int usableHeightPrevious;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                child.getWindowVisibleDisplayFrame(r);
                int usableHeightNow = r.bottom;
                if (usableHeightNow != usableHeightPrevious) {
                    int usableHeightSansKeyboard = child.getRootView().getHeight();
                    int heightDifference = usableHeightSansKeyboard - usableHeightNow;
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
                    if (heightDifference > usableHeightSansKeyboard / 4) {
                        params.height = usableHeightSansKeyboard - heightDifference;
                    } else {
                        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    }
                    child.requestLayout();
                    usableHeightPrevious = usableHeightNow;
                }
            }
        });
    }
}
