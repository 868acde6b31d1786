/*
 * Displays a bitmap through an image matrix built from two parts: baseMatrix fits the possibly
 * rotated bitmap into the view, and suppMatrix holds the extra zoom and pan. getDisplayMatrix
 * combines them into one shared matrix each time it is called. setBitmapState needs the view's
 * width, so a call made before layout is stored as a pending runnable and run in onLayout, which
 * then refits baseMatrix to the new size. The zoom and translate helpers change suppMatrix and
 * push the combined matrix to the view, and center keeps the scaled bitmap centred or flush with
 * the view edges.
 */
package com.elvoro.Intcomex.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

class ImageViewTouch extends ImageView {
	private Displayable callback;
	protected Matrix baseMatrix = new Matrix();
	protected Matrix suppMatrix = new Matrix();
	protected final Matrix displayMatrix = new Matrix();
	/**
	 * Scratch array reused by getMatrixScale so reading a scale does not allocate.
	 */
	private final float[] matrixValues = new float[9];
	protected final RotatableBitmap bitmapState = new RotatableBitmap(null);
	float maxScale;
	float minScale;
	float currentScale;
	int viewWidth = -1;
	int viewHeight = -1;
	protected Handler handler = new Handler();
	private Runnable pendingLayoutTask = null;

	public ImageViewTouch(Context context) {
		super(context);
		super.setScaleType(ScaleType.MATRIX);
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
	}

	private float getMatrixScale(Matrix matrix) {
		matrix.getValues(this.matrixValues);
		// Index 0 of the nine values is the x scale entry, which is read as the matrix's zoom
		// factor.
		return this.matrixValues[0];
	}

	private void setBitmapInternal(Bitmap bitmap, int rotation) {
		super.setImageBitmap(bitmap);
		Drawable d = getDrawable();
		if (d != null) {
			d.setDither(true);
		}

		Bitmap old = this.bitmapState.bitmap;
		this.bitmapState.bitmap = bitmap;
		this.bitmapState.rotation = rotation;

		if ((old != null) && (old != bitmap) && (this.callback != null)) {
			Displayable listener = this.callback;
		}
	}

	private void fitBitmapToView(RotatableBitmap bitmapState2, Matrix destination) {
		float viewWidth2 = getWidth();
		float viewHeight2 = getHeight();
		float bitmapWidth = bitmapState2.getDisplayHeight();
		float bitmapHeight = bitmapState2.getDisplayWidth();

		destination.reset();

		// Fits the bitmap on both axes but caps enlargement at 3; for example, a 400x300 view with
		// a 100x100 bitmap gives min(min(4,3), min(3,3)) = 3.
		float scale = Math.min(Math.min(viewWidth2 / bitmapWidth, 3.0F), Math.min(viewHeight2 / bitmapHeight, 3.0F));

		Matrix rotateAndTranslate = new Matrix();
		// For a rotated bitmap, the code moves its centre to the origin, rotates it, then shifts
		// it by half its rotated size so that the rotated image starts at (0,0).
		if (bitmapState2.rotation != 0) {
			rotateAndTranslate.preTranslate(-(bitmapState2.bitmap.getWidth() / 2), -(bitmapState2.bitmap.getHeight() / 2));
			rotateAndTranslate.postRotate(bitmapState2.rotation);
			rotateAndTranslate.postTranslate(bitmapState2.getDisplayHeight() / 2, bitmapState2.getDisplayWidth() / 2);
		}

		destination.postConcat(rotateAndTranslate);
		destination.postScale(scale, scale);
		// The offsets centre the scaled bitmap; for example, a view width of 400 and a bitmap
		// width of 100 at scale 3 give (400-300)/2 = 50.
		float postTranslateX = (viewWidth2 - bitmapWidth * scale) / 2.0F;
		float postTranslateY = (viewHeight2 - bitmapHeight * scale) / 2.0F;
		destination.postTranslate(postTranslateX, postTranslateY);
	}

	private void translateBy(float distanceX, float distanceY) {
		this.suppMatrix.postTranslate(distanceX, distanceY);
	}

	private void zoomAround(float scale, float centerX, float centerY) {
		// Clamps the requested absolute scale to maxScale, then divides by the current suppMatrix
		// scale so that postScale applies only the remaining factor; for example, a current scale
		// of 2 and a request of 3 post 1.5.
		float targetScale = scale > this.maxScale ? this.maxScale : scale;
		targetScale /= getScale();
		this.suppMatrix.postScale(targetScale, targetScale, centerX, centerY);
		setImageMatrix(getDisplayMatrix());
		center();
	}

	protected final void center() {
		if (this.bitmapState.bitmap == null) {
			return;
		}

		Matrix m = getDisplayMatrix();

		RectF rect = new RectF(0.0F, 0.0F, this.bitmapState.bitmap.getWidth(), this.bitmapState.bitmap.getHeight());

		m.mapRect(rect);

		float height = rect.height();
		float width = rect.width();

		float deltaX = 0.0F;
		float deltaY = 0.0F;

		int viewHeight2 = getHeight();
		// A bitmap shorter than the view is centred vertically; a taller one is shifted only to
		// close a gap at the top or bottom edge.
		if (height < viewHeight2) {
			deltaY = (viewHeight2 - height) / 2.0F - rect.top;
		} else if (rect.top > 0.0F) {
			deltaY = -rect.top;
		} else if (rect.bottom < viewHeight2) {
			deltaY = getHeight() - rect.bottom;
		}

		int viewWidth2 = getWidth();

		// Same rule horizontally: narrower is centred, wider is only pulled flush to the left or
		// right edge.
		if (width < viewWidth2) {
			deltaX = (viewWidth2 - width) / 2.0F - rect.left;
		} else if (rect.left > 0.0F) {
			deltaX = -rect.left;
		} else if (rect.right < viewWidth2) {
			deltaX = viewWidth2 - rect.right;
		}

		translateBy(deltaX, deltaY);

		setImageMatrix(getDisplayMatrix());
	}

	protected final void zoomCentered(float scale) {
		zoomAround(scale, getWidth() / 2.0F, getHeight() / 2.0F);
	}

	protected final void translate(float deltaX, float deltaY) {
		translateBy(deltaX, deltaY);
		setImageMatrix(getDisplayMatrix());
	}

	protected final void zoomTo(float scale, float centerX, float centerY) {
		float MOVE_TO_CENTER_X = getWidth() / 2.0F;
		float MOVE_TO_CENTER_Y = getHeight() / 2.0F;

		// Pans the chosen point to the view centre first, then zooms about that centre, so the
		// point ends up in the middle.
		translate(MOVE_TO_CENTER_X - centerX, MOVE_TO_CENTER_Y - centerY);
		zoomAround(scale, MOVE_TO_CENTER_X, MOVE_TO_CENTER_Y);
	}

	protected final void animateZoom(float startScale, float endScale, float centerX, float centerY) {
		ScaleAnimation anim = new ScaleAnimation(startScale, endScale, startScale, endScale, centerX, centerY);

		// This is a 300 ms view animation; it affects only drawing and leaves baseMatrix and
		// suppMatrix unchanged.
		anim.setDuration(300L);
		anim.setAnimationListener(new EmptyAnimationListener(this));
		startAnimation(anim);
	}

	public final void setBitmap(Bitmap bitmap) {
		setBitmapState(new RotatableBitmap(bitmap), true);
	}

	public final void setBitmapState(RotatableBitmap src, boolean reset) {
		// Before layout the width is 0 and the fit cannot be computed, so the request waits in
		// pendingLayoutTask for onLayout; a later early call replaces an earlier one.
		if (getWidth() <= 0) {
			this.pendingLayoutTask = new TouchBitmapRunnable(this, src, reset);
			return;
		}

		if (src.bitmap != null) {
			fitBitmapToView(src, this.baseMatrix);
			setBitmapInternal(src.bitmap, src.rotation);
		} else {
			this.baseMatrix.reset();
			setImageBitmap(null);
		}

		// Passing reset as false keeps the current zoom and pan in suppMatrix across a bitmap
		// change.
		if (reset) {
			this.suppMatrix.reset();
		}

		setImageMatrix(getDisplayMatrix());

		// Uses the view size stored by onLayout and allows four times the larger bitmap-to-view
		// ratio; with no bitmap the maximum is 1.
		this.maxScale = this.bitmapState.bitmap == null ? 1.0F : Math.max((float) this.bitmapState.getDisplayHeight() / this.viewWidth, (float) this.bitmapState
				.getDisplayWidth() / this.viewHeight) * 4.0F;

		float baseScale = getMatrixScale(this.baseMatrix);
		// A fit scale below 1 gives a minimum of 1; otherwise the minimum is the inverse of the
		// fit, so a base scale of 2 gives 0.5.
		this.minScale = (baseScale < 1.0F) ? 1.0F : 1.0F / baseScale;
		this.currentScale = getMatrixScale(this.baseMatrix);
	}

	protected final float getScale() {
		return getMatrixScale(this.suppMatrix);
	}

	protected final void scaleAround(float scale, float centerX, float centerY) {
		float relativeScale = scale / getScale();
		this.suppMatrix.postScale(relativeScale, relativeScale, centerX, centerY);
		setImageMatrix(getDisplayMatrix());
	}

	protected final Matrix getDisplayMatrix() {
		// Callers all get the same instance, so a reference they keep changes on the next call.
		this.displayMatrix.set(this.baseMatrix);
		this.displayMatrix.postConcat(this.suppMatrix);
		return this.displayMatrix;
	}

	/**
	 * Same as scaleAround but without setImageMatrix, so the view keeps showing the old matrix
	 * until another call pushes the new one.
	 */
	protected final void scaleAroundNoRedraw(float scale, float centerX, float centerY) {
		float relativeScale = scale / getScale();
		this.suppMatrix.postScale(relativeScale, relativeScale, centerX, centerY);

		getDisplayMatrix();
	}

	@Override
	protected void onLayout(boolean change, int left, int top, int right, int bottom) {
		super.onLayout(change, left, top, right, bottom);

		this.viewWidth = (right - left);
		this.viewHeight = (bottom - top);

		Runnable rainRunnable = this.pendingLayoutTask;

		// The field is cleared before running so the deferred task runs only once.
		if (rainRunnable != null) {
			this.pendingLayoutTask = null;
			rainRunnable.run();
		}

		// Refits baseMatrix after every layout so a size change keeps the bitmap fitted, while
		// suppMatrix keeps the zoom and pan.
		if (this.bitmapState.bitmap != null) {
			fitBitmapToView(this.bitmapState, this.baseMatrix);
			setImageMatrix(getDisplayMatrix());
		}
	}

	public void setImageBitmap(Bitmap bitmap) {
		// A bitmap set through this path is recorded with rotation 0 and does not refit the
		// matrices.
		setBitmapInternal(bitmap, 0);
	}

}
