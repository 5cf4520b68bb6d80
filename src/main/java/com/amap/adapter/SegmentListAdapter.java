/*
 * Lays out a route's steps as a list framed by two extra rows: a fixed start row before the steps
 * and an arrival row after them, which names the target when one is given. Subclasses supply only
 * how to read a step's instruction and its length in metres. getView asks them for each step row
 * and formats the length through SchemeUtil.
 */
package com.amap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.util.SchemeUtil;
import com.dalvino.R;

import java.util.List;

/**
 * The steps of a route's path: the start, each step's instruction with its length, and the
 * arrival at the target. Each kind of path says how to read its steps.
 */
public abstract class SegmentListAdapter<S> extends BaseAdapter {
    private final Context mContext;
    private final List<S> mSteps;
    private final String mTargetName;

    protected SegmentListAdapter(Context context, List<S> steps, String targetName) {
        mContext = context;
        mSteps = steps;
        mTargetName = targetName;
    }

    @Override
    public int getCount() {
        // There are two more rows than steps: position 0 is the start and position size+1 is the
        // arrival, so an empty step list still shows 2 rows.
        return mSteps.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // Positions map to steps shifted by one: with 3 steps, positions 1..3 give steps 0..2, and
        // positions 0 and 4 give null.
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
            S step = mSteps.get(position - 1);
            instruction.setText(instructionOf(step));
            // The float length is cut to whole metres before formatting, so 999.9 becomes 999 and
            // shows as metres rather than kilometres.
            length.setText(SchemeUtil.getFriendlyLength((int) distanceOf(step)));
        }
        return convertView;
    }

    protected abstract String instructionOf(S step);

    /** The step's length in metres. */
    protected abstract float distanceOf(S step);
}
