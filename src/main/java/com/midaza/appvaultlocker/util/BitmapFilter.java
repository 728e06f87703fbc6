/*
 * Cuts a square out of the centre of a bitmap.
 */
package com.midaza.appvaultlocker.util;

import android.graphics.Bitmap;

/**
 * Crops a thumbnail to its centred square, so that list icons keep one shape.
 */
public class BitmapFilter {

	public static Bitmap apply(Bitmap bitmap) {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// A 200x100 bitmap gives side 100 and offsets 50 and 0, keeping columns 50 to 149.
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
	}
}
