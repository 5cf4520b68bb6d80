/*
 * Builds an ActionBar from an attribute set that has only a title and a shown back button. It
 * checks the title text, that back is visible while share stays invisible, and that a click on
 * back reaches the listener's onLeftClick once.
 */
package com.aldetor.util.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.aldetor.util.listener.OnActionBarClickListener;
import com.dalvino.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ActionBar reads its styleable by position (0 background ... 3 title, 5 text size). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionBarTest {

    @Test
    public void attributesLandWhereTheBarReadsThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Only these two attributes are set; every other one falls back to its default.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.bar_title, "充值记录")
                .addAttribute(R.attr.bar_leftShow, "true")
                .build();
        ActionBar bar = new ActionBar(activity, attrs);

        assertEquals("充值记录", ((TextView) bar.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.back).getVisibility());
        // With nothing set for it, the right-hand share view stays invisible, not gone.
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.share).getVisibility());

        // the other version's screens hand it their OnActionBarClickListener
        final int[] left = new int[1];
        // The counter is a one-element array because the anonymous listener can only capture
        // effectively final locals.
        bar.setLeftClickListener(new OnActionBarClickListener() {
            @Override
            public void onLeftClick() {
                left[0]++;
            }

            @Override
            public void onRightClick() {
            }
        });
        // A click on the back view must call onLeftClick exactly once, as the next check counts.
        bar.findViewById(R.id.back).performClick();
        assertEquals(1, left[0]);
    }
}
