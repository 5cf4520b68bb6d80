/*
 * Listener with a single no-argument click hook.
 */
package com.aldetor.util.callback;

public interface ActionMenuCallBack {
    void onClick();
}
