/*
 * Shows the details of a walking route handed over through the launching Intent. onCreate reads
 * the WalkPath and the target name, writes a header of total time and distance, and gives the
 * path's steps to a WalkSegmentListAdapter. Pull-to-refresh and load-more are turned off.
 */
package com.amap.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.adapter.WalkSegmentListAdapter;
import com.amap.api.services.route.WalkPath;
import com.amap.util.SchemeUtil;
import com.aldetor.util.view.ActionBar;
import com.aldetor.util.view.listview.PullListView;
import com.dalvino.R;

public class WalkRouteDetailActivity extends Activity {

    private WalkPath mWalkPath;
    private PullListView mWalkSegmentList;
    private TextView mTitleWalkRoute;
    private WalkSegmentListAdapter mWalkSegmentListAdapter;
    private String mWalkTargetName;

    private ActionBar bar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amap_busroute_detail);
        bar= (ActionBar) findViewById(R.id.bar);
        // Must run before the header and the adapter are built, because both read mWalkPath and
        // mWalkTargetName.
        getIntentData();
        bar.settitle("步行路线详情");
        mTitleWalkRoute = (TextView) findViewById(R.id.title_bus_route);
        // Duration and distance are cast to int before formatting, so any fractional part is
        // dropped.
        String time = SchemeUtil.getFriendlyTime((int) mWalkPath.getDuration());
        String distance = SchemeUtil
                .getFriendlyLength((int) mWalkPath.getDistance());
        mTitleWalkRoute.setText(time + "(" + distance + ")");
        mWalkSegmentList = (PullListView) findViewById(R.id.bus_segment_list);
        mWalkSegmentListAdapter = new WalkSegmentListAdapter(
                getApplicationContext(), mWalkPath.getSteps(), mWalkTargetName);
        mWalkSegmentList.setAdapter(mWalkSegmentListAdapter);
        // The step list is complete when the screen opens, so pull paging is disabled.
        mWalkSegmentList.setPullLoadEnable(false);
        mWalkSegmentList.setPullRefreshEnable(false);

    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mWalkPath = (WalkPath) intent.getParcelableExtra("walk_path");
        mWalkTargetName = intent.getStringExtra("walk_target_name");
    }

    /**
     * Public with a single View parameter, which is the signature a layout's onClick attribute
     * requires; it simply closes the screen.
     */
    public void onBackClick(View view) {
        finish();
    }

}
