/*
 * Listener with two no-argument hooks, one per click side.
 */
package com.aldetor.util.callback;

public interface ActionBarCallBack {
    void onLeftClick();
    void onRightClick();
}
