package com.amap.adapter;

import android.content.Context;

import com.amap.api.services.route.DriveStep;

import java.util.List;

/** The steps of a driving path (驾车): the start, each step's instruction with its length, the arrival. */
public class DriveSegmentListAdapter extends SegmentListAdapter<DriveStep> {

    public DriveSegmentListAdapter(Context context, List<DriveStep> steps, String targetName) {
        super(context, steps, targetName);
    }

    @Override
    protected String instructionOf(DriveStep step) {
        return step.getInstruction();
    }

    @Override
    protected float distanceOf(DriveStep step) {
        return step.getDistance();
    }
}
