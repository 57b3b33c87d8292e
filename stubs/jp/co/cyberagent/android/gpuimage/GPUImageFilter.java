/*
 * Stand-in for GPUImage's GPUImageFilter. GPUImage renders with OpenGL, which does not run on the
 * JVM host, and the 1.x library that these names come from is not served. This plain filter
 * renders the image on the CPU and leaves its pixels as they are; the filters below change them.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {

	/**
	 * Returns a new bitmap of the source as this filter renders it.
	 */
	public Bitmap render(Bitmap source) {
		int width = source.getWidth(), height = source.getHeight();
		int[] pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		int[] out = new int[pixels.length];
		float[] rgb = new float[3];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int color = pixels[y * width + x];
				for (int c = 0; c < 3; c++) {
					rgb[c] = channel(color, c);
				}
				adjust(rgb, pixels, width, height, x, y);
				int argb = color & 0xff000000;
				for (int c = 0; c < 3; c++) {
					argb |= Math.round(Math.max(0f, Math.min(1f, rgb[c])) * 255) << (16 - 8 * c);
				}
				out[y * width + x] = argb;
			}
		}
		return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Changes the red, green and blue of pixel (x, y), each from 0 to 1; the plain filter keeps
	 * them.
	 */
	protected void adjust(float[] rgb, int[] pixels, int width, int height, int x, int y) {
	}

	/**
	 * Channel c (0 red, 1 green, 2 blue) of a colour, from 0 to 1.
	 */
	protected static float channel(int color, int c) {
		return ((color >> (16 - 8 * c)) & 0xff) / 255f;
	}
}
