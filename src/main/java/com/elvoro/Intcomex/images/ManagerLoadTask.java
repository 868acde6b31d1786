package com.elvoro.Intcomex.images;

import android.os.AsyncTask;

/**
 * 负责加载图像分组的异步任务。
 */
final class ManagerLoadTask extends AsyncTask<Object, Object, Object> {
    /** 关联的 ImagesManagerActivity 实例。 */
    final ImagesManagerActivity activity;
    
    /**
     * 创建一个 ManagerLoadTask 类实例。
     * 
     * @param parent ImagesManagerActivity 类的实例。
     */
    ManagerLoadTask(ImagesManagerActivity parent) {
        activity = parent;
    }

    /**
     * 在后台加载图像分组。
     * 
     * @return 读取结果。
     */
    @Override
    protected final Object doInBackground(Object... paremeters) {
        // refreshImages runs on a background thread, so it must not touch views. It must return a
        // Boolean.
        return activity.refreshImages();
    }
    
    /**
     * 加载成功时更新列表视图。此处理程序对应 {@code doInBackground} 方法。
     * 
     * @param result {@code doInBackground} 返回的加载结果。
     */
    @Override
    protected final void onPostExecute(Object result) {
        // A false result leaves the list unchanged.
        if ((Boolean)result) {
            // 初始化扩展分组列表
            if (activity.imageAdapter == null) {
                // The first load creates and attaches the adapter. Later loads reuse it.
                activity.imageAdapter = new ImageGroupAdapter(activity, activity.imageGroups);
                activity.imageListView.setAdapter(activity.imageAdapter);
                
                // 展开所有图像分组
                for (int i = 0; i < activity.imageGroups.size(); i++) {
                    activity.imageListView.expandGroup(i);
                }
            }
            else {
                activity.imageAdapter.notifyDataSetChanged();
                
                // 展开所有图像分组
                for (int i = 0; i < activity.imageAdapter.getGroupCount(); i++) {
                    // Groups added by a reload appear collapsed, so every group is expanded again.
                    activity.imageListView.expandGroup(i);
                }
            }
        }
    }
}
