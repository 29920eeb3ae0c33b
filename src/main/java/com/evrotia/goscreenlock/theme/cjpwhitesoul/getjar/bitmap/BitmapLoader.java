package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.R;

import java.util.ArrayList;

/**
 * Loads the theme's bitmaps and keeps them, so that release() frees them all when the engine
 * destroys the theme.
 */
public final class BitmapLoader {
	private static final BitmapLoader instance = new BitmapLoader();
	private final ArrayList<Bitmap> loaded = new ArrayList<Bitmap>();

	public static BitmapLoader getInstance() {
		return instance;
	}

	/**
	 * The volume thumb, scaled to size x size.
	 */
	public static Bitmap load(Resources resources, int size) {
		Bitmap source = BitmapFactory.decodeResource(resources, R.drawable.volume_thumb);
		Bitmap bitmap = Bitmap.createScaledBitmap(source, size, size, true);
		if (bitmap != source) {
			source.recycle();
		}
		instance.loaded.add(bitmap);
		return bitmap;
	}

	public void release() {
		for (Bitmap bitmap : loaded) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		loaded.clear();
	}
}
