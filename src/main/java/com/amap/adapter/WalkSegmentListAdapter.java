package com.amap.adapter;

import android.content.Context;

import com.amap.api.services.route.WalkStep;

import java.util.List;

/** The steps of a walking path (步行): the start, each step's instruction with its length, the arrival. */
public class WalkSegmentListAdapter extends SegmentListAdapter<WalkStep> {

    public WalkSegmentListAdapter(Context context, List<WalkStep> steps, String targetName) {
        super(context, steps, targetName);
    }

    @Override
    protected String instructionOf(WalkStep step) {
        return step.getInstruction();
    }

    @Override
    protected float distanceOf(WalkStep step) {
        return step.getDistance();
    }
}
