package com.ixmezo.photoframes;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;

/**
 * Creates the filters of the adjust screen and maps its seekbars onto their values.
 */
public class GPUImageFilterTools {

	public enum FilterType {
		BRIGHTNESS, CONTRAST, SATURATION, SHARPEN
	}

	/**
	 * Each filter starts at its neutral value, so it leaves the image as it is.
	 */
	public static GPUImageFilter createFilterForType(Context context, FilterType type) {
		switch (type) {
		case BRIGHTNESS:
			return new GPUImageBrightnessFilter();
		case CONTRAST:
			return new GPUImageContrastFilter();
		case SATURATION:
			return new GPUImageSaturationFilter();
		default:
			return new GPUImageSharpenFilter();
		}
	}

	/**
	 * Maps a seekbar's 0..100 linearly onto the filter's range; 50 is its neutral value.
	 */
	public static class FilterAdjuster {
		GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter) {
			this.filter = filter;
		}

		public void adjust(int percentage) {
			if (filter instanceof GPUImageBrightnessFilter) {
				((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1f, 1f));
			} else if (filter instanceof GPUImageContrastFilter) {
				((GPUImageContrastFilter) filter).setContrast(range(percentage, 0f, 2f));
			} else if (filter instanceof GPUImageSaturationFilter) {
				((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0f, 2f));
			} else if (filter instanceof GPUImageSharpenFilter) {
				((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4f, 4f));
			}
		}

		private static float range(int percentage, float start, float end) {
			return start + (end - start) * percentage / 100f;
		}
	}
}
