/*
 * Lets the user tune brightness, contrast, saturation and sharpness on the image that
 * SelectedImageActivity currently shows. onCreate captures that activity's static GPUImageView,
 * fits the capture to the screen and shows it. When a seek bar is touched, the rendered result may
 * first be re-captured into a fresh view so that earlier adjustments become part of the image.
 * switchFilterTo then installs that bar's filter, and progress changes drive it through the filter
 * adjuster. The four NeedsCapture flags, set when a bar is released, decide whether a touch
 * re-captures, and leaving writes static values that the previous screen reads.
 */
package com.ixmezo.photoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.startapp.android.publish.StartAppSDK;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class AdjustEffectsActivity extends Activity implements SeekBar.OnSeekBarChangeListener,View.OnClickListener {
 /**
  * gpuImage is the view displayed here and is replaced by a new instance on each re-capture, so
  * members reach the current one only through this field; gpuimage is the view borrowed from
  * SelectedImageActivity, read in onCreate for the starting capture.
  */
 static GPUImageView gpuImage,gpuimage;
 
 Intent intent;
 SelectedImageActivity selectedImageActivity;
 /**
  * mFilter and mFilterAdjuster stay null until the first seek bar touch calls switchFilterTo,
  * which is why the progress callbacks test the adjuster for null.
  */
 GPUImageFilter mFilter;
 GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
 /**
  * The screen size in pixels is filled in onCreate and reused by the clamps in
  * onStartTrackingTouch.
  */
 float screenWidth,screenHeight,ratio,imageWidth,imageHeight,imageRatio;
 SeekBar sbBrightness,sbContrast,sbSaturation,sbSharpness;
 Button backpressedFromAdjustPage,adjustButtonToGoBackToFrames;
 /**
  * bitmapOfAdjustEffectActivity keeps the fitted, unfiltered starting bitmap in a static field.
  */
 static Bitmap bitmapOfAdjustEffectActivity,resized;
 RelativeLayout relLayoutAllAdjustSeekbars;
 static int visibilityOfAllFramesScrollbars=0;
 static int onresumeProcessStarts=0;
 int onResumeProcessStartHere=1;
 /**
  * A true flag makes the next touch on that bar re-capture the rendered image into a fresh view
  * before the filter is switched; all four start true, so the first touch on any bar captures.
  */
 boolean contrastNeedsCapture=true,brightnessNeedsCapture=true,saturationNeedsCapture=true,sharpnessNeedsCapture=true;
GPUImageView nonAdjustedGPUViewForBackPressed;
 Typeface faceBarbie;
 TextView heading,brightnessText,contrastText,saturationText,sharpnessText;
 GPUImageFilter currentFilter; 
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        setContentView(R.layout.activity_adjust_effects);
        
        
        
        brightnessText=(TextView) findViewById(R.id.b);
        contrastText=(TextView) findViewById(R.id.c);
        saturationText=(TextView) findViewById(R.id.sat);
        sharpnessText=(TextView) findViewById(R.id.sh);
        
        // initialise has to run before the fitting below, which needs relLayoutAllAdjustSeekbars
        // and, in the last branch, the gpuImage found in the layout.
        initialise();
        faceBarbie=Typeface.createFromAsset(getAssets(), "fonts/barbie.ttf");
		heading=(TextView) findViewById(R.id.header_text);
		heading.setTypeface(faceBarbie);
		contrastText.setTypeface(faceBarbie);
		brightnessText.setTypeface(faceBarbie);
		saturationText.setTypeface(faceBarbie);
		sharpnessText.setTypeface(faceBarbie);
        
        // This copies SelectedImageActivity's static value once, at creation; later writes to that
        // static are not seen here.
        onResumeProcessStartHere=SelectedImageActivity.onresumeProcessStart;
        
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth=dm.widthPixels;
        screenHeight=dm.heightPixels;
        
        gpuimage=SelectedImageActivity.gpuImage;
        intent=getIntent();
        Bitmap bitmap1 = null;
        
		try {
			// capture() reads back what the borrowed view renders, with its filters applied, and
			// declares InterruptedException for its wait.
			bitmap1 = Bitmap.createBitmap(gpuimage.capture());
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		imageWidth=bitmap1.getWidth();
		imageHeight=bitmap1.getHeight();
		imageRatio=imageWidth/imageHeight;
		
		// The width is clamped and the height scaled with it, so a 1440x900 capture on a
		// 1080-pixel-wide screen is scaled to 1080x675 and keeps its ratio of 1.6.
		if(imageWidth>screenWidth)
		{
			imageHeight=imageHeight*screenWidth/imageWidth;
			imageWidth=screenWidth;
			bitmap1 = Bitmap.createScaledBitmap(bitmap1, Math.round(imageWidth),
					Math.round(imageHeight), false);
			// Everything in the image container is removed, and a new centred view takes its place
			// to show the scaled bitmap.
			relLayoutAllAdjustSeekbars.removeAllViews();
			
	        gpuImage=new GPUImageView(getApplicationContext());
			
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);gpuImage.setLayoutParams(layoutParams1);
			relLayoutAllAdjustSeekbars.addView(gpuImage);
			
			gpuImage.setImage(bitmap1);
			// The ratio is recomputed from the clamped sizes and equals the earlier one up to
			// float error.
			imageRatio=imageWidth/imageHeight;
			
			gpuImage.setRatio(imageRatio);
		}
		
		else  if(imageHeight>screenHeight)
		{
			// Reached only when the width already fits; the height is clamped to the screen and
			// the width scaled with it.
			imageWidth=imageWidth*screenHeight/imageHeight;
			imageHeight=screenHeight;
			bitmap1 = Bitmap.createScaledBitmap(bitmap1, Math.round(imageWidth),
					Math.round(imageHeight), false);
			relLayoutAllAdjustSeekbars.removeAllViews();
			
	        gpuImage=new GPUImageView(getApplicationContext());
			
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);gpuImage.setLayoutParams(layoutParams1);
			relLayoutAllAdjustSeekbars.addView(gpuImage);
			
			gpuImage.setImage(bitmap1);
			imageRatio=imageWidth/imageHeight;
			// Of the three branches, only this one stores the view in
			// nonAdjustedGPUViewForBackPressed; in the other two the field stays null.
			nonAdjustedGPUViewForBackPressed=gpuImage;
			gpuImage.setRatio(imageRatio);
		}
		
		
		else
		{
			// The capture already fits the screen, so the gpuImage from the layout is reused
			// unscaled and is only given the ratio and centred.
			imageRatio=imageWidth/imageHeight;
			
			gpuImage.setRatio(imageRatio);
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
			gpuImage.setLayoutParams(layoutParams1);
			gpuImage.setImage(bitmap1);
		}
		bitmapOfAdjustEffectActivity=bitmap1;
    }
    
    

	/**
	 * Looks up the views and attaches the listeners. The four bars are set to 50 before their
	 * listeners are attached, so these starting values never reach onProgressChanged.
	 */
	private void initialise(){
    	backpressedFromAdjustPage=(Button) findViewById(R.id.back_from_adjust_page);
    	gpuImage = (GPUImageView) findViewById(R.id.gpuimage);
    	sbBrightness = (SeekBar) findViewById(R.id.sb_brightness);sbBrightness.setProgress(50);
    	sbContrast = (SeekBar) findViewById(R.id.sb_contrast);
    	sbSaturation = (SeekBar) findViewById(R.id.sb_saturation);
    	sbSharpness = (SeekBar) findViewById(R.id.sb_sharpness);
    	sbContrast.setProgress(50);sbSaturation.setProgress(50);sbSharpness.setProgress(50);
    	adjustButtonToGoBackToFrames=(Button) findViewById(R.id.adjust_backto_frames);adjustButtonToGoBackToFrames.setOnClickListener(this);
    	
    	relLayoutAllAdjustSeekbars=(RelativeLayout) findViewById(R.id.relativelayoutofimageview);
    	
    	
    	
    	sbBrightness.setOnSeekBarChangeListener(this);sbContrast.setOnSeekBarChangeListener(this);sbSaturation.setOnSeekBarChangeListener(this);sbSharpness.setOnSeekBarChangeListener(this);
    	backpressedFromAdjustPage.setOnClickListener(this);
    }

	
	 @Override
	 public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	        // Only switchFilterTo creates the adjuster, so before any bar has been touched,
	        // progress changes just request a render.
	        if (mFilterAdjuster != null) {
	            mFilterAdjuster.adjust(progress);
	        }
	        gpuImage.requestRender();
	    }
	 
	 @Override
	 public void onStartTrackingTouch(SeekBar seekBar) {
	     
		 	// Every bar follows the same steps. If its flag is set, it captures what the current
		 	// view renders, including the previous bar's filter, and swaps in a new view showing
		 	// that capture, then it installs its own filter. For example, after brightness,
		 	// touching contrast starts from the brightened capture.
		 	if(seekBar.getId()==R.id.sb_brightness)
		 	{
		 		
		 		if(brightnessNeedsCapture)
		 		{
		 			Bitmap bi = null;
		 		
		 			try {
						bi = Bitmap.createBitmap(gpuImage.capture());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
		 			
		 			relLayoutAllAdjustSeekbars.removeAllViews();

					
					// The new view carries none of the earlier filters, so an adjustment already
					// in the captured bitmap is not applied a second time.
					gpuImage=new GPUImageView(getApplicationContext());

					
					
					
					RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);gpuImage.setLayoutParams(layoutParams2);
					relLayoutAllAdjustSeekbars.addView(gpuImage);
					
			       
			        // These locals shadow the fields. Each clamp scales the other side with it, so
			        // the ratio stays the capture's own, e.g. 1440/900 = 1.6.
			        float imageWidth=bi.getWidth();
			        float imageHeight=bi.getHeight();
			        
			        // Unlike in onCreate, both clamps can run here. For example, 2000x4000 on a
			        // 1080x1920 screen becomes 1080x2160 after the width clamp and then 960x1920,
			        // keeping the ratio at 0.5.
			        if(imageWidth>screenWidth)
			        {
			        	imageHeight=imageHeight*screenWidth/imageWidth;
			        	imageWidth=screenWidth;
			        }
			        if(imageHeight>screenHeight)
			        {
			        	imageWidth=imageWidth*screenHeight/imageHeight;
			        	imageHeight=screenHeight;
			        }
			        
			        float ratio=imageWidth/imageHeight;
			        gpuImage.setRatio(ratio);
					gpuImage.setImage(bi);
					gpuImage.requestRender();
		 		}
		 		
		 		
				
				// Touching the same bar again without a re-capture asks for the same filter class,
				// so switchFilterTo keeps the current filter and adjuster and the bar goes on
				// driving that filter.
				switchFilterTo(GPUImageFilterTools.createFilterForType(this,GPUImageFilterTools.FilterType.BRIGHTNESS));
			 	gpuImage.requestRender();
		 	}
			
			if(seekBar.getId()==R.id.sb_contrast)
		 	{
				if(contrastNeedsCapture)
		 		{
					Bitmap bi = null;
					
					try {
						bi = Bitmap.createBitmap(gpuImage.capture());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					relLayoutAllAdjustSeekbars.removeAllViews();
					
					gpuImage=new GPUImageView(getApplicationContext());
					
					
					RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
					
					
					gpuImage.setLayoutParams(layoutParams3);
					
			       
			        float imageWidth=bi.getWidth();
			        float imageHeight=bi.getHeight();
			        
			        if(imageWidth>screenWidth)
			        {
			        	imageHeight=imageHeight*screenWidth/imageWidth;
			        	imageWidth=screenWidth;
			        }
			        if(imageHeight>screenHeight)
			        {
			        	imageWidth=imageWidth*screenHeight/imageHeight;
			        	imageHeight=screenHeight;
			        }
			        
			        float ratio=imageWidth/imageHeight;
			        gpuImage.setRatio(ratio);
					gpuImage.setImage(bi);
					gpuImage.requestRender();
					relLayoutAllAdjustSeekbars.addView(gpuImage);
		 		}
				switchFilterTo(GPUImageFilterTools.createFilterForType(getApplicationContext(),GPUImageFilterTools.FilterType.CONTRAST));
    	     	gpuImage.requestRender();
		 	}
			if(seekBar.getId()==R.id.sb_saturation)
		 	{
				if(saturationNeedsCapture)
		 		{
					Bitmap bi = null;
					
					try {
						bi = Bitmap.createBitmap(gpuImage.capture());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					relLayoutAllAdjustSeekbars.removeAllViews();
					
					gpuImage=new GPUImageView(getApplicationContext());
					
					RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams4.addRule(RelativeLayout.CENTER_IN_PARENT);
					
					
					gpuImage.setLayoutParams(layoutParams4);
					
			        
			        float imageWidth=bi.getWidth();
			        float imageHeight=bi.getHeight();
			        
			        if(imageWidth>screenWidth)
			        {
			        	imageHeight=imageHeight*screenWidth/imageWidth;
			        	imageWidth=screenWidth;
			        }
			        if(imageHeight>screenHeight)
			        {
			        	imageWidth=imageWidth*screenHeight/imageHeight;
			        	imageHeight=screenHeight;
			        }
			        
			        float ratio=imageWidth/imageHeight;
			        gpuImage.setRatio(ratio);
					gpuImage.setImage(bi);
					gpuImage.requestRender();
					relLayoutAllAdjustSeekbars.addView(gpuImage);
		 		}
				
				
				
				switchFilterTo(GPUImageFilterTools.createFilterForType(getApplicationContext(),GPUImageFilterTools.FilterType.SATURATION));
    	     	gpuImage.requestRender();
		 	}
			if(seekBar.getId()==R.id.sb_sharpness)
		 	{
				if(sharpnessNeedsCapture)
		 		{
					Bitmap bi = null;
					
					try {
						bi = Bitmap.createBitmap(gpuImage.capture());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					
					relLayoutAllAdjustSeekbars.removeAllViews();
					
					
					gpuImage=new GPUImageView(getApplicationContext());
					
					
					RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams5.addRule(RelativeLayout.CENTER_IN_PARENT);
					
					
					gpuImage.setLayoutParams(layoutParams5);
					
			            
			        
			        float imageWidth=bi.getWidth();
			        float imageHeight=bi.getHeight();
			        
			        if(imageWidth>screenWidth)
			        {
			        	imageHeight=imageHeight*screenWidth/imageWidth;
			        	imageWidth=screenWidth;
			        }
			        if(imageHeight>screenHeight)
			        {
			        	imageWidth=imageWidth*screenHeight/imageHeight;
			        	imageHeight=screenHeight;
			        }
			        
			        float ratio=imageWidth/imageHeight;
			        gpuImage.setRatio(ratio);
					gpuImage.setImage(bi);
					gpuImage.requestRender();
					relLayoutAllAdjustSeekbars.addView(gpuImage);
		 		}
				
				switchFilterTo(GPUImageFilterTools.createFilterForType(getApplicationContext(),GPUImageFilterTools.FilterType.SHARPEN));
    	     	gpuImage.requestRender();
		 	}
		}
	
	 @Override
	 public void onStopTrackingTouch(SeekBar seekBar) {
		 // The final progress is applied once more on release, and then the flags are updated.
		 gpuImage.requestRender();
		  if (mFilterAdjuster != null) {
	            mFilterAdjuster.adjust(seekBar.getProgress());
	        }
		  
		  gpuImage.requestRender();
		  // the seekbar just used keeps its current view; the others re-capture the image next time
		  switch (seekBar.getId()) {
		  case R.id.sb_brightness:
			  contrastNeedsCapture=true;
				brightnessNeedsCapture=false;
				saturationNeedsCapture=true;
				sharpnessNeedsCapture=true;
	            break;
	        case R.id.sb_contrast:
	        	contrastNeedsCapture=false;
	        	brightnessNeedsCapture=true;
				saturationNeedsCapture=true;
				sharpnessNeedsCapture=true;
	            break;
	        case R.id.sb_saturation:
	        	contrastNeedsCapture=true;
	        	brightnessNeedsCapture=true;
				saturationNeedsCapture=false;
				sharpnessNeedsCapture=true;
	            break;
	        case R.id.sb_sharpness:
	        	contrastNeedsCapture=true;
	        	brightnessNeedsCapture=true;
				saturationNeedsCapture=true;
				sharpnessNeedsCapture=false;
	            break;
		  }
	    }
	 /**
	  * Replaces the filter only when none is set or when the new one has a different class, and
	  * then builds a fresh adjuster for it. A request of the same class keeps both the existing
	  * filter and adjuster, so progress keeps driving the instance already on the view. Returns
	  * the filter in use.
	  */
	 private GPUImageFilter switchFilterTo(final GPUImageFilter filter) {
		 	
	        if (mFilter == null
	                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
	            mFilter = filter;
	            gpuImage.setFilter(mFilter);

	            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
	             }
	        
	        return mFilter;
		 
	    }
	 /**
	  * Both buttons set visibilityOfAllFramesScrollbars to 1 before leaving. The back button
	  * writes 2 to SelectedImageActivity.onresumeProcessStart and goes through onBackPressed;
	  * adjust_backto_frames writes 1 and finishes directly, leaving a different value for that
	  * activity to read.
	  */
	 @Override
		public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.back_from_adjust_page:
				SelectedImageActivity.onresumeProcessStart=2;visibilityOfAllFramesScrollbars=1;onBackPressed();break;

			case R.id.adjust_backto_frames:
				visibilityOfAllFramesScrollbars=1;
				
				SelectedImageActivity.onresumeProcessStart=1;finish();

		     break;
			 
			  }
			
		}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SelectedImageActivity.onresumeProcessStart=2;
		visibilityOfAllFramesScrollbars=1;
			finish();
	}

	/**
	 * Lets go of the static view so that it does not keep this finished screen alive. It is
	 * released only here, after SelectedImageActivity has taken its capture on resume.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		gpuImage=null;
	}
}
