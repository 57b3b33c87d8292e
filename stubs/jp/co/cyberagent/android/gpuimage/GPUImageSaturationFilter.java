/*
 * Stand-in for GPUImage's saturation filter (see GPUImageFilter): moves each channel away from
 * the pixel's luminance by the saturation, 0 (grey) to 2, on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {

	private float saturation = 1f;

	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}

	@Override
	protected void adjust(float[] rgb, int[] pixels, int width, int height, int x, int y) {
		float luminance = 0.2125f * rgb[0] + 0.7154f * rgb[1] + 0.0721f * rgb[2];
		for (int c = 0; c < 3; c++) {
			rgb[c] = luminance + (rgb[c] - luminance) * saturation;
		}
	}
}
