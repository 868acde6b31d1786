/*
 * Pages through every cached media file, flattened from all date keys into one list, and opens at
 * the index passed in the intent. The images list and currentIndex drive the pager adapter, the
 * "n/total" title, deletion and single-file sharing. Every touch stamps lastTouchTime, and
 * autoHideControls compares against that stamp to hide the bars after ten idle seconds.
 * toggleControls shows or hides the bars on demand. onStart creates and runs an autoHideTask, and
 * onStop cancels it and drops the reference.
 */
package com.elvoro.Intcomex.images;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.GlobalApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class ImagesViewActivity extends Activity implements View.OnClickListener {
	List images;
	ImageViewPagerAdapter pagerAdapter;
	int currentIndex = 0;
	private TextView titleView;
	private Button backButton, deleteButton;
	ImageViewPager viewPager;
	private Button shareButton;
	private MediaCache imageManager;
	RelativeLayout navigationBar;
	LinearLayout toolbarLayout;
	boolean scrolling = false, zooming = false;
	long lastTouchTime;
	private View.OnTouchListener touchListener = new ViewTouchListener(this);
	GestureDetector tapDetector, gestureDetector;
	ScaleGestureDetector scaleDetector;
	private SlideshowTask autoHideTask;
	private AlertDialog deleteDialog;
	boolean controlsHidden = false;
	private OnPageChangeListener pageChangeListener = new ViewPageChangeListener(this);
	/**
	 * Concatenates the file lists of all date keys in key order. The add happens in the for
	 * header's update clause, which runs after the body has set key, so each key's files are
	 * appended once.
	 */
	private static List loadAllImages()
	{
		List list = new ArrayList();
		 MediaCache cache = MediaCache.getInstance();
		 List dateKeys = cache.getDateKeys();
		 String key;
		for(Iterator iterator = dateKeys.iterator(); iterator.hasNext(); list.addAll(MediaCache.getInstance().getFilesForDate(key)))
            key = (String)iterator.next();

        return list;
	}
	final void updateCounter()
    { 
        // Shows a 1-based position: index 2 of 10 images gives "3/10".
        String counter = String.format("%d/%d", new Object[] {
            Integer.valueOf(1 + currentIndex), Integer.valueOf(images.size()) 
        });
        titleView.setText(counter);
    }
    final void hideControls()
    {
        // Both bars go, and the flag lets toggleControls and autoHideControls know the current
        // state.
        navigationBar.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.GONE);
        controlsHidden = true;
    }
	private void recordTouchTime() {
	    // Wall-clock milliseconds, compared in autoHideControls.
	    lastTouchTime = Calendar.getInstance().getTimeInMillis();
	}
	ImageViewTouch getCurrentImageView() {
	    // Returns the adapter's view for the page now shown.
	    return pagerAdapter.getImageViewAt(currentIndex);
	}
	// Shows the controls when hidden, hides them otherwise
	void toggleControls() {
	    if (!controlsHidden) {
	        hideControls();
	    } else {
	        navigationBar.setVisibility(View.VISIBLE);
	        toolbarLayout.setVisibility(View.VISIBLE);
	        controlsHidden = false;
	    }
	}
	// Hides the controls after ten seconds without a touch
	void autoHideControls() {
	    // A last touch 12,000 ms ago hides the bars; one 9,000 ms ago leaves them.
	    if (!controlsHidden && Calendar.getInstance().getTimeInMillis() - lastTouchTime >= 10000L) {
	        hideControls();
	    }
	}
	// Removes the shown file; closes the viewer when nothing is left
	void deleteCurrentImage() {
	    // The index is checked against the current size. The file leaves the list before its cache
	    // record is removed, and currentIndex is kept, so the same index now shows the following
	    // file: deleting index 2 of 5 leaves "3/4".
	    if (currentIndex >= 0 && currentIndex < images.size()) {
	        ImageItem image = (ImageItem)images.get(currentIndex);
	        images.remove(image);
	        MediaCache.getInstance().deleteRecord(image);
	        if (!images.isEmpty()) {
	            pagerAdapter.notifyDataSetChanged();
	            updateCounter();
	        } else {
	            finish();
	        }
	    }
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
	    // The time is stamped before dispatch, so every touch restarts the idle timer, including
	    // touches a child view consumes.
	    recordTouchTime();
	    return super.dispatchTouchEvent(event);
	}
	@Override
	public void onClick(View view)
    {
        // Back and delete are matched by view ID, while share is matched by reference.
        if(backButton.getId() == view.getId())
            finish();
        else
        if(deleteButton.getId() == view.getId())
        	deleteDialog.show();
        else
        if(view == shareButton)
        {
            ImageItem image = (ImageItem)images.get(currentIndex);
            Uri fileUri = null;
            if(image != null && !TextUtils.isEmpty(image.filePath))
                fileUri = Uri.parse((new StringBuilder("file://")).append(image.filePath).toString());
            if(fileUri != null)
            {
                Intent intent = new Intent("android.intent.action.SEND");
                if(image.type == MediaType.PICTURE)
                    intent.setType("image/*");
                else
                    intent.setType("application/octet-stream");
                intent.putExtra("android.intent.extra.STREAM", fileUri);
                startActivity(intent);
            }
        }
    }
	@Override
	public void onConfigurationChanged( Configuration newConfig ) {
		super.onConfigurationChanged( newConfig );
		// FULLSCREEN and FORCE_NOT_FULLSCREEN conflict, so each branch adds one and clears the
		// other: landscape hides the status bar, portrait keeps it.
		if( GlobalApplication.getInstance().isLandscape() ) {
			getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
			getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN );
		} else {
			getWindow().addFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN );
			getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
		}
	}
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		super.setContentView( R.layout.images_view_activity );
		viewPager = (ImageViewPager)super.findViewById( R.id.images_viewpager );
		 titleView = (TextView)super.findViewById( R.id.image_view_title );
		 backButton = (Button)super.findViewById( R.id.image_view_back_btn );
		 shareButton = (Button)super.findViewById( R.id.image_view_share_btn );
		 deleteButton = (Button)super.findViewById( R.id.image_view_delete_btn );
		 navigationBar = (RelativeLayout)super.findViewById( R.id.image_navigationbar_layout );
		 toolbarLayout = (LinearLayout)super.findViewById( R.id.image_view_toolbar_layout );
		 viewPager.setOnPageChangeListener( pageChangeListener );
		 backButton.setOnClickListener( this );
		 shareButton.setOnClickListener( this );
		 deleteButton.setOnClickListener( this );
		 // Three detectors are built here: two gesture detectors with different listeners, and one
		 // scale detector.
		 gestureDetector = new GestureDetector( this, new ViewGestureListener(this) );
		 scaleDetector = new ScaleGestureDetector( this, new ViewScaleListener(this) );
		 tapDetector = new GestureDetector( this, new ViewSingleTapListener(this) );
		 viewPager.setOnTouchListener( touchListener );
		    imageManager = MediaCache.getInstance();
		    images = ImagesViewActivity.loadAllImages();
		    pagerAdapter = new ImageViewPagerAdapter( this, images );
		    viewPager.setAdapter( pagerAdapter );
		    pagerAdapter.notifyDataSetChanged();
		    // The start position comes from the current_image_index extra, and negative values are
		    // clamped to 0. The local shadows the field, which is set only after the pager has
		    // moved.
		    int currentIndex = getIntent().getExtras().getInt( "current_image_index" );
		    if( currentIndex < 0 ) {
		        currentIndex = 0;
		    }
		     viewPager.setCurrentItem( currentIndex );
		     this.currentIndex = currentIndex;
		    updateCounter();
		    deleteDialog = DeleteDialogFactory.create( this, new ViewDeleteListener(this) );
	}
	@Override
	protected void onStart() {
		super.onStart();
		// The idle timer is reset before the new task starts, so the controls are not hidden
		// straight away on return.
		recordTouchTime();
	    autoHideTask = new SlideshowTask( this );
	    autoHideTask.execute( new Void[]{ null, null, null } );
	}
	@Override
	protected void onStop() {
		// The task is stopped and released whenever the activity leaves the screen; onStart makes
		// a new one.
		autoHideTask.cancel( false );
		autoHideTask = null;
		super.onStop();
	}
}
