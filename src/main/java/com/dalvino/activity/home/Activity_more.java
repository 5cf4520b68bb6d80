/*
 * Builds a menu screen whose items each open a further screen: a common-sense page, an about page,
 * or a route query page. The route query first requests coarse and fine location permissions
 * through AcpUtil and opens the route screen only from the granted callback.
 */
package com.dalvino.activity.home;

import android.Manifest;

import com.amap.activitys.CATStartPointEndPointActivity;
import com.aldetor.util.ActivityUtil;
import com.aldetor.util.acp.AcpCallBack;
import com.aldetor.util.acp.AcpUtil;
import com.aldetor.util.callback.ActionBarCallBack;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.MenuItemMy;
import com.dalvino.R;
import com.dalvino.activity.me.Aty_About;
import com.dalvino.activity.me.Aty_CATCommonSense;
import com.dalvino.base.BaseActivity;

public class Activity_more extends BaseActivity {

    private ActionBar bar;
    /**
     * Only questions, contactWays and roadsQuery are looked up in initView and given listeners.
     */
    private MenuItemMy questions, wangcards, loss, bike, contactWays, roadsQuery;


    @Override
    protected void initView() {
        setContView(R.layout.activity_home_more);

        // These lookups must happen before initListener, which calls methods on each of these
        // views.
        bar = findViewById(R.id.bar);
        questions = findViewById(R.id.questions);
        contactWays = findViewById(R.id.contactWays);
        roadsQuery = findViewById(R.id.roadsQuery);
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListener() {
        bar.setLeftClickListener(new ActionBarCallBack() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // Each lambda passes the activity as the context that the new screen is started from.
        questions.setClickListener(() -> ActivityUtil.jumpActivity(this, Aty_CATCommonSense.class));
        contactWays.setClickListener(() -> ActivityUtil.jumpActivity(this, Aty_About.class));
        // The message string is handed to AcpUtil together with both location permissions, and the
        // route screen opens only once they are granted.
        roadsQuery.setClickListener(() -> AcpUtil.doAcpWithMessage(this, "定位权限", new AcpCallBack() {
            @Override
            public void doAcp() {
                ActivityUtil.jumpActivity(Activity_more.this, CATStartPointEndPointActivity.class);
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION));
    }
}
