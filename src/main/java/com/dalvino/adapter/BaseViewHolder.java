/*
 * Caches a row's child views by id in a SparseArray kept as the row's tag, so later lookups skip
 * findViewById; the first call for a row creates the cache.
 */
package com.dalvino.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 不需要getTag和setTag
 */
class BaseViewHolder {
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
