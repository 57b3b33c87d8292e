/*
 * Stand-in for GPUImage's brightness filter (see GPUImageFilter): adds the brightness, -1 to 1,
 * to each channel on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {

	private float brightness = 0f;

	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}

	@Override
	protected void adjust(float[] rgb, int[] pixels, int width, int height, int x, int y) {
		for (int c = 0; c < 3; c++) {
			rgb[c] += brightness;
		}
	}
}
