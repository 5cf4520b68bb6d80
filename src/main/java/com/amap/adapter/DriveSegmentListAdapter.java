package com.amap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.DriveStep;
import com.amap.util.SchemeUtil;
import com.dalvino.R;

import java.util.List;

/**
 * The steps of a driving path (驾车): the start, each step's instruction with its length, and
 * the arrival at the target.
 */
public class DriveSegmentListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<DriveStep> mSteps;
    private final String mTargetName;

    public DriveSegmentListAdapter(Context context, List<DriveStep> steps, String targetName) {
        mContext = context;
        mSteps = steps;
        mTargetName = targetName;
    }

    @Override
    public int getCount() {
        return mSteps.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 || position > mSteps.size() ? null : mSteps.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.amap_item_segment, parent, false);
        }
        TextView instruction = (TextView) convertView.findViewById(R.id.segment_instruction);
        TextView length = (TextView) convertView.findViewById(R.id.segment_length);
        if (position == 0) {
            instruction.setText("出发");
            length.setText("");
        } else if (position > mSteps.size()) {
            instruction.setText("到达终点" + (mTargetName == null ? "" : " " + mTargetName));
            length.setText("");
        } else {
            DriveStep step = mSteps.get(position - 1);
            instruction.setText(step.getInstruction());
            length.setText(SchemeUtil.getFriendlyLength((int) step.getDistance()));
        }
        return convertView;
    }
}
