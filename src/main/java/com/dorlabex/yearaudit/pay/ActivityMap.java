package com.dorlabex.yearaudit.pay;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Carries the getWaterNo parameters of an order to the pay page (through a Bundle), which queries
 * the order with them again.
 */
public class ActivityMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private LinkedHashMap<String, String> map;

    public LinkedHashMap<String, String> getMap() {
        return map;
    }

    public void setMap(LinkedHashMap<String, String> map) {
        this.map = map;
    }
}
