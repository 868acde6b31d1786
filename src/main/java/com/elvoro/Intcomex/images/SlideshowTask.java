package com.elvoro.Intcomex.images;

import android.os.AsyncTask;

/**
 * 执行幻灯片演示异步任务。
 */
final class SlideshowTask extends AsyncTask<Object, Object, Object> {
    /** 关联的 ImagesViewActivity 实例。 */
    final ImagesViewActivity activity;
    
    /**
     * Creates a SlideshowTask instance with specified parent class.
     * 
     * @param parent ImagesViewActivity used as parent.
     */
    SlideshowTask(ImagesViewActivity parent) {
        activity = parent;
    }
    
    /**
     * Executes the asynchronous task and loops until cancelled.
     * 
     * @param params Useless parameters, ignored.
     * @return null
     */
    @Override
    protected final Object doInBackground(Object... params) {
        // Checks the auto-hide of the controls every 500 ms until cancelled.
        while (!isCancelled()) {
            try {
                Thread.sleep(500);
            }
            catch (InterruptedException e) {
            }
            
            // Checked after the sleep, so a cancel during the wait never triggers one more
            // check.
            if (isCancelled()) {
                break;
            }
            
            // autoHideControls runs on the UI thread through onProgressUpdate.
            publishProgress();
        }
        
        return null;
    }
    
    /**
     * Updates the view with the process of the slide show.
     * 
     * @param params Useless parameters, ignored.
     */
    @Override
    protected final void onProgressUpdate(Object... params) {
        activity.autoHideControls();
    }
}
