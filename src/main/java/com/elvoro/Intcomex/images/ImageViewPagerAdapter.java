/*
 * Feeds a list of ImageItem entries to a ViewPager by inflating one page per position and caching
 * each live page's zoomable image view in a sparse array keyed by position. instantiateItem loads
 * pictures through ImageLoader or shows a play button for other media types. destroyItem removes
 * the page and its cache entry, so getImageViewAt returns null for pages not built yet or already
 * destroyed.
 */
package com.elvoro.Intcomex.images;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.util.LogUtil;

import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {
	Activity activity = null;
	List items = null;
	private LayoutInflater inflater;
	/**
	 * Holds only pages currently attached to the container; entries are added in instantiateItem
	 * and removed in destroyItem.
	 */
	private SparseArray viewCache;
		
	public ImageViewPagerAdapter(Activity activity, List items) {
		this.activity = activity;
		this.items = items;
		
		this.viewCache = new SparseArray();
		
		inflater = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}

	public ImageViewTouch getImageViewAt(int position) {
		return (ImageViewTouch) viewCache.get(position);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		LogUtil.debug();
		container.removeView((View) object);
		viewCache.remove(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public int getItemPosition(Object object) {
		LogUtil.debug();
		// Returning POSITION_NONE makes the pager treat every page as gone on
		// notifyDataSetChanged, so all pages are destroyed and rebuilt.
		return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LogUtil.debug();
		RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.images_view_item_layout, null);

		ImageItem item = (ImageItem) items.get(position);
		ImageViewTouch imageView = (ImageViewTouch) view.findViewById(R.id.images_view_imageview);
		
		Button playBtn = (Button) view.findViewById(R.id.images_view_play_btn);
		// Only PICTURE items get an image load; any other type leaves the image view empty and
		// shows a play button that opens the item.
		if (MediaType.PICTURE == item.type) {
			playBtn.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(item.filePath, imageView, false, new ImageViewSetter(this));
		} else {
			playBtn.setVisibility(View.VISIBLE);
			playBtn.setOnClickListener(new OpenVideoClickListener(this, item, position));
		}
		
		container.addView(view);
		
		viewCache.put(position, imageView);
		
		return view;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so an identity
		// comparison is enough.
		return view == (View)object;
	}
}
