package com.aldetor.util.listener;

import com.aldetor.util.callback.ActionBarCallBack;

/**
 * The older name of ActionBarCallBack, as another version of the screens passes it to
 * ActionBar.setLeftClickListener.
 */
public interface OnActionBarClickListener extends ActionBarCallBack {
}
