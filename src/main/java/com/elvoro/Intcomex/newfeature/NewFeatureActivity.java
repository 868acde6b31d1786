/*
 * Shows a four-page swipeable introduction and leaves it when a page's goto area is tapped.
 * onCreate reads the new_feature extra, connects the pager to its adapter, page listener and
 * indicator, and publishes a click listener through a static field that each GuideFragment
 * attaches to its goto view. That listener reads newFeature to pick the next screen. onDestroy
 * withdraws the static listener only while it is still the one this instance set.
 */
package com.elvoro.Intcomex.newfeature;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.PageIndicatorsView;
import com.elvoro.Intcomex.global.GlobalApplication;

public class NewFeatureActivity extends FragmentActivity {
	
	private ViewPager pager;
	private GuidePagerAdapter adapter;
	/**
	 * Read by GuideClickListener and onKeyDown, and stays false when the intent has no new_feature
	 * extra.
	 */
	boolean newFeature = false;
	PageIndicatorsView pageIndicator;
	/**
	 * Static because GuideFragment is a static nested class with no activity reference of its own.
	 * Fragments inflated while it is null get no click handler.
	 */
	public static View.OnClickListener gotoListener;
	private View.OnClickListener ownGotoListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this order is
		// required.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_feature_activity);
		Intent intent = getIntent();
		if(intent != null){
			newFeature = intent.getBooleanExtra("new_feature", false);
		}
		
		adapter = new GuidePagerAdapter(this, getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		
		pageIndicator = (PageIndicatorsView) findViewById(R.id.page_indicator);
		pageIndicator.setItemCount(4);
		
		pager.setOnPageChangeListener(new GuidePageListener(this));
		
		// Each new instance overwrites the static slot, so fragments inflated after this send
		// their taps to the newest activity.
		gotoListener = new GuideClickListener(this);
		ownGotoListener = gotoListener;
	}
	
	@Override
	protected void onDestroy() {
		// Clears the static slot only if no newer instance has replaced it, so destroying an old
		// activity does not strip a newer one's pages of their handler.
		if (gotoListener == ownGotoListener) {
			gotoListener = null;
		}
		ownGotoListener = null;
		super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For any key outside the new-feature path, the landscape lock is released before the key
		// goes on to the default handling.
		if(!newFeature){
			GlobalApplication.getInstance().setLandscapeLock(false);
		}
		return super.onKeyDown(keyCode, event);
	}

    public static class GuideFragment extends Fragment {
        private int index; 
        public static GuideFragment newInstance(int index) {
            GuideFragment fragment = new GuideFragment();
            Bundle args = new Bundle();
            args.putInt("INDEX", index);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Falls back to page 0 when no arguments were set.
            index = (getArguments() != null) ? getArguments().getInt("INDEX") : 0;
            
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.new_feature_layout_1_en, container, false);
			v.findViewById(R.id.newfeature_goto_layout).setOnClickListener(gotoListener);
			TextView topWord = (TextView) v.findViewById(R.id.newfeature_top_word);
			TextView bottomWord = (TextView) v.findViewById(R.id.newfeature_bottom_word);
			ImageView centerImageView = (ImageView) v.findViewById(R.id.newfeature_center_imageview);
			TextView gotoWord = (TextView) v.findViewById(R.id.newfeature_goto_word);
			// All pages share one layout and only change their texts and image. Index 3, the
			// adapter's last page, uses the start label instead of skip, and an unmatched index
			// keeps the layout's defaults.
			switch (index) {
			case 0:
				topWord.setText(R.string.kIntroduction1Description1);
				bottomWord.setText(R.string.kIntroduction1Description2);
				centerImageView.setBackgroundResource(R.drawable.e_introduction1_1);
				gotoWord.setText(R.string.kIntroductionSkipDescription);
				break;
			case 1:
				topWord.setText(R.string.kIntroduction2Description1);
				bottomWord.setText(R.string.kIntroduction2Description2);
				centerImageView.setBackgroundResource(R.drawable.e_introduction2_1);
				gotoWord.setText(R.string.kIntroductionSkipDescription);
				break;
			case 2:
				topWord.setText(R.string.kIntroduction3Description1);
				bottomWord.setText(R.string.kIntroduction3Description2);
				centerImageView.setBackgroundResource(R.drawable.e_introduction3_1);
				gotoWord.setText(R.string.kIntroductionSkipDescription);
				break;
			case 3:
				topWord.setText(R.string.kIntroduction4Description1);
				bottomWord.setText(R.string.kIntroduction4Description2);
				centerImageView.setBackgroundResource(R.drawable.e_introduction4_1);
				gotoWord.setText(R.string.kIntroductionStartDescription);
				break;
			case 4:
				topWord.setText(R.string.kIntroduction5Description1);
				bottomWord.setText(R.string.kIntroduction5Description2);
				centerImageView.setBackgroundResource(R.drawable.e_introduction5_1);
				gotoWord.setText(R.string.kIntroductionStartDescription);
				break;
			default:
				break;
			}
			return v;
        }
    }
	
}
