package com.dalvino.entiy;

/**
 * One entry of the points history.
 */
public class PointsDetail {

    private int point; // points added (or taken, below 0)
    private String addTime;
    private String type;

    public int getPoint() {
        return point;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getType() {
        return type;
    }
}
