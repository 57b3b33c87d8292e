/*
 * Stand-in for GPUImage's GPUImageView (see GPUImageFilter): an ImageView that shows its image as
 * rendered through the current filter on the CPU, and keeps the width to height ratio it is given.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GPUImageView extends ImageView {

	private Bitmap image;
	private GPUImageFilter filter = new GPUImageFilter();
	private float ratio;

	public GPUImageView(Context context) {
		super(context);
	}

	public GPUImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap) {
		image = bitmap;
		requestRender();
	}

	public void setFilter(GPUImageFilter filter) {
		this.filter = filter;
		requestRender();
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
		requestLayout();
	}

	public void requestRender() {
		setImageBitmap(render());
	}

	/**
	 * The image as rendered through the current filter, or null before an image is set.
	 */
	public Bitmap capture() throws InterruptedException {
		return render();
	}

	private Bitmap render() {
		return image == null ? null : filter.render(image);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (ratio > 0) {
			setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredWidth() / ratio));
		}
	}
}
