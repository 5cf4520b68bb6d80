/*
 * Wrapper around a single Bundle, set only by the constructor; getArgs hands back that same
 * reference.
 */
package com.dalvino.entiy;

import android.os.Bundle;

public class EventBusEntity {
    private Bundle bundle;

    public EventBusEntity(Bundle bundle) {
        this.bundle = bundle;
    }
    public Bundle getArgs() {
        return bundle;
    }
}
