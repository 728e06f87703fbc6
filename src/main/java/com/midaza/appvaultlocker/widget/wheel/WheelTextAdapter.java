/*
 * Holds what a wheel needs to build item views: the context, and the layout and text view ids set
 * after construction. A subclass supplies the item count and the texts.
 */
package com.midaza.appvaultlocker.widget.wheel;

import android.content.Context;

/**
 * Text items for a wheel: subclasses give the count and each item's text; the item layout and
 * the TextView in it that shows the text are set by resource id.
 */
public abstract class WheelTextAdapter {

	protected Context context;
	/**
	 * Zero until setItemResource is called.
	 */
	protected int itemResourceId;
	protected int itemTextResourceId;

	public WheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}
}
