/*
 * Converts sizes from a 720 by 1280 design grid to the current screen, using the size held in
 * ScreenConfig, and loads bitmaps scaled by the same width ratio. The ratio fields are recomputed
 * on every scale call. ScreenConfig must therefore hold the real size before any view is sized;
 * with a zero width every scaled size is 0.
 */
package com.evrotia.goscreenlock.theme.cjpwhitesoul.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("nls")
public final class ScaleUtil {
	/**
	 * Last ratio computed by scaleWidth and scaleHeight; each stays 0 until its method has run
	 * once.
	 */
	public static float widthScale = 0F;
	public static float heightScale = 0F;

	// 按照高度进行尺寸缩放
	public static int scaleHeight(int r) {
		heightScale = ((float) ScreenConfig.screenHeight / 1280F);
		// Rounds to the nearest pixel. At height 1920 the ratio is 1.5, so scaleHeight(131) is
		// 196.5, which rounds to 197.
		return Math.round(heightScale * r);
	}

	// 按照宽度进行尺寸缩放
	public static int scaleWidth(int r) {
		widthScale = ((float) ScreenConfig.screenWidth / 720F);
		return Math.round(widthScale * r);
	}
	
	// 按照屏幕宽度缩放加载Bitmap
	public static Bitmap loadScaledBitmap(Context ctx, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 has no alpha channel, so any transparency in the image is lost.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		InputStream stream = ctx.getResources().openRawResource(resId);
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
			// At width 720 the decoded bitmap is returned unscaled, even if it is null.
			if (ScreenConfig.screenWidth == 720) {
				return bitmap;
			} else {
				if (bitmap == null) {
					return null;
				} else {
					int w = bitmap.getWidth();
					int h = bitmap.getHeight();
					// At width 1080 the scale is 1.5, so a 100 by 50 image becomes 150 by 75.
					float scale = (float) ScreenConfig.screenWidth / 720F;
					Matrix matrix = new Matrix();
					matrix.postScale(scale, scale);
					Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
					// createBitmap can return the source itself, so the source is recycled only
					// when a new bitmap was made.
					if (bitmap != bitmap2) {
						bitmap.recycle();
					}
					return bitmap2;
				}
			}
		} finally {
			// Runs whether decoding returned or threw, so the resource stream is always closed.
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public static void recycleBitmap(Bitmap bitmap) {
		// Skips null and already recycled bitmaps, so calling it twice does no harm.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
