/*
 * Stand-in for GPUImage's contrast filter (see GPUImageFilter): spreads each channel away from
 * mid grey by the contrast, 0 to 2, on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {

	private float contrast = 1f;

	public void setContrast(float contrast) {
		this.contrast = contrast;
	}

	@Override
	protected void adjust(float[] rgb, int[] pixels, int width, int height, int x, int y) {
		for (int c = 0; c < 3; c++) {
			rgb[c] = (rgb[c] - 0.5f) * contrast + 0.5f;
		}
	}
}
