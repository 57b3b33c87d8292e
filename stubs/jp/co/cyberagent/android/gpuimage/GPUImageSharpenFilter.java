/*
 * Stand-in for GPUImage's sharpen filter (see GPUImageFilter): on the CPU, sets each channel
 * apart from its four neighbours by the sharpness, -4 (blurs) to 4 (sharpens).
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {

	private float sharpness = 0f;

	public void setSharpness(float sharpness) {
		this.sharpness = sharpness;
	}

	@Override
	protected void adjust(float[] rgb, int[] pixels, int width, int height, int x, int y) {
		int left = pixels[y * width + Math.max(x - 1, 0)];
		int right = pixels[y * width + Math.min(x + 1, width - 1)];
		int top = pixels[Math.max(y - 1, 0) * width + x];
		int bottom = pixels[Math.min(y + 1, height - 1) * width + x];
		for (int c = 0; c < 3; c++) {
			float around = channel(left, c) + channel(right, c) + channel(top, c)
					+ channel(bottom, c);
			rgb[c] = rgb[c] * (1 + 4 * sharpness) - around * sharpness;
		}
	}
}
