/*
 * Controls the picture-quality UI of the live-view screen. It covers four preset buttons in a
 * portrait frame, mirrored on the landscape toolbar, and a custom panel whose expandable list
 * shows stream, resolution, frame rate and bitrate groups. Preset and toolbar clicks go to
 * clickHandler. List clicks go to QualityChildClickListener, which updates qualityState and calls
 * populateOptions to rebuild the groups, and confirming through the dialog reports qualityState to
 * qualityCallback. The listener classes read this object's public fields, so qualityState,
 * deviceInfo, clickHandler and qualityCallback must be assigned before the matching events arrive.
 */
package com.elvoro.Intcomex.quality;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.LandscapeToolbar;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.mobile.streamconfig.Bitrate;
import com.mobile.streamconfig.FrameRate;
import com.mobile.streamconfig.Resolution;

import java.util.ArrayList;
import java.util.List;

/** 
 * 画面质量
 */
public final class QualityPopup {
	
    public StreamQuality qualityState;
	
	public CameraChannel deviceInfo;
	
	public PlayWindow realPlay;
	
	/**
	 * Each close path of the custom popup clears this alongside setPopupVisible(false).
	 */
	public boolean popupShown;
	
	/** Whether the quality panel (portrait frame or landscape quality bar) is shown. */
	public boolean panelShown;
	
	public LandscapeToolbar toolbar;
	
    public QualitySelectListener qualityCallback;
	
	public RealPlayActivity activity;
	
	public ViewBinder clickHandler;
	
	public LinearLayout qualityFrame;
	
	private Button clearButton;
	
	private Button balanceButton;
	
	private Button fluentButton;
	
	private Button customButton;
	
	private RelativeLayout customPopFrame;
	
	public LinearLayout customPopPanel;
	
	private ExpandableListView customList;
	
	private QualityListAdapter customAdapter;
	
    /** 自定义弹出界面左按钮，弹出确认对话框 */
    private Button leftButton;
    /** 自定义弹出界面右按钮，关闭弹出界面 */
    private Button rightButton;
	
	public boolean customChanged = false;
	
	/**
	 * Passed to customAdapter at construction. populateOptions rebuilds it in place in the order
	 * stream, resolution, frame rate, bitrate, and child clicks index it by groupPosition.
	 */
	List groups = new ArrayList();
	
	public QualityPopup(RealPlayActivity activity) {
		this.activity = activity;
		// Every view is looked up by id on the activity, so the activity's layout with these ids
		// must already be set, or the listener calls below throw.
		this.qualityFrame = (LinearLayout) this.activity.findViewById(R.id.quality_frame);
		this.toolbar = (LandscapeToolbar) this.activity.findViewById(R.id.landscape_liveview_control_frame);
		this.clearButton = (Button) this.activity.findViewById(R.id.quality_clear_button);
		this.balanceButton = (Button) this.activity.findViewById(R.id.quality_balance_button);
		this.fluentButton = (Button) this.activity.findViewById(R.id.quality_fluent_button);
		this.customButton = (Button) this.activity.findViewById(R.id.quality_custom_button);
		this.customPopFrame = (RelativeLayout) this.activity.findViewById(R.id.quality_custom_pop_frame);
        this.customPopPanel = (LinearLayout) activity.findViewById(R.id.quality_custom_pop_panel);
		this.customAdapter = new QualityListAdapter(activity, groups);
		this.customList = (ExpandableListView) this.activity.findViewById(R.id.quality_custom_expandablelistview);
		this.customList.setAdapter(customAdapter);
        this.leftButton = (Button) activity.findViewById(R.id.quality_custom_pop_leftbutton);
        this.rightButton = (Button) activity.findViewById(R.id.quality_custom_pop_rightbutton);
		
		// One listener instance serves all four preset buttons; clickHandler tells them apart by
		// the view passed in.
		final QualityClickListener clickListener = new QualityClickListener(this);
		this.clearButton.setOnClickListener(clickListener);
		this.balanceButton.setOnClickListener(clickListener);
		this.fluentButton.setOnClickListener(clickListener);
		this.customButton.setOnClickListener(clickListener);
		this.toolbar.setOnQualityClickListener(new QualityChangeListener(this));
		this.customList.setOnChildClickListener(new QualityChildClickListener(this));
        this.leftButton.setOnClickListener(new CustomButtonListener(this));
        this.rightButton.setOnClickListener(new PopupCloseListener(this));
		// Touches that reach the custom pop frame itself close the popup.
		this.customPopFrame.setOnTouchListener(new PopupTouchListener(this));
	}
	
	public final void selectQuality(int qualityId) {
		// All four buttons are cleared first so at most one stays selected. Ids 0 to 3 pick clear,
		// balance, fluent or custom; any other id leaves none selected but is still passed to the
		// toolbar.
		clearButton.setSelected(false);
		balanceButton.setSelected(false);
		fluentButton.setSelected(false);
		customButton.setSelected(false);
		
		this.toolbar.setQualityLevel(qualityId);
		
		switch(qualityId) {
		case 0:
			clearButton.setSelected(true);
			break;
		case 1:
			balanceButton.setSelected(true);
			break;
		case 2:
			fluentButton.setSelected(true);
			break;
		case 3:
			customButton.setSelected(true);
			break;
		default:
			break;
		}
	}
	
	public final void populateOptions(CameraChannel channel, int stream, int resolution, int framerate, int bitrate) {
		// Replaces every group on each call while keeping the same list object.
		groups.clear();
		
		// 码流
		ArrayList options = new ArrayList();
		String streamValue = activity.getString(R.string.kMainStream);
		final QualityOption mainOption = new QualityOption(QualityType.STREAM, 0, streamValue);
		options.add(mainOption);
		// Without sub-stream support only the main option exists, and it is selected even when
		// stream is 1.
		if (channel.streamState.subStreamSupported) {
			streamValue = activity.getString(R.string.kSubStream);
			final QualityOption subStreamOption = new QualityOption(QualityType.STREAM, 1, streamValue);
			options.add(subStreamOption);
			// With sub-stream support, stream 1 selects the sub option and keeps its label as the
			// group value; any other stream selects main.
			if (1 == stream) {
				subStreamOption.selected = true;
			} else {
				mainOption.selected = true;
				streamValue = activity.getString(R.string.kMainStream);
			}
		} else {
			mainOption.selected = true;
			streamValue = activity.getString(R.string.kMainStream);
		}
		String title = activity.getString(R.string.kStreamType);
		QualityGroup group = new QualityGroup(title, streamValue, QualityType.STREAM, options);
		groups.add(group);

		// 分辨率
		String resolutionValue = "";
		options = new ArrayList();
		Resolution ret = null;
		// Stream 1 lists the sub-stream resolutions and every other value lists the main-stream
		// ones; ret keeps the resolution whose index equals the resolution argument.
		if (1 == stream) {
			for (Resolution res : channel.streamState.supportedSubResolutions) {
				final QualityOption option = new QualityOption(QualityType.RESOLUTION, res.getIndex(), res.getName());
				if (res.getIndex() == resolution) {
					option.selected = true;
					ret = res;
					resolutionValue = res.getName();
				} else {
					option.selected = false;
				}
				options.add(option);
			}
		} else {
			for (Resolution res : channel.streamState.supportedResolutions) {
				final QualityOption option = new QualityOption(QualityType.RESOLUTION, res.getIndex(), res.getName());
				if (res.getIndex() == resolution) {
					option.selected = true;
					ret = res;
					resolutionValue = res.getName();
				} else {
					option.selected = false;
				}
				options.add(option);
			}
		}
		title = activity.getString(R.string.kResolution);
		group = new QualityGroup(title, resolutionValue, QualityType.RESOLUTION, options);
		groups.add(group);
		
		// 帧率
		String framerateValue = "";
		// Frame rates come from ret, so the resolution argument must match a listed index;
		// otherwise ret is null and this loop throws NullPointerException.
		options = new ArrayList();
		if (1 == stream) {
			for (FrameRate fr : ret.getFrameRates()) {
				final QualityOption option = new QualityOption(QualityType.FRAMERATE, fr.getIndex(), fr.getName());
				// E.g. framerate 3 among listed indices 1 to 5 marks only option 3 and shows its
				// label; with no match the group value stays empty.
				if (option.index == framerate) {
					option.selected = true;
					framerateValue = option.label;
				} else {
					option.selected = false;
				}
				options.add(option);
			}
		} else {
			for (FrameRate fr : ret.getFrameRates()) {
				final QualityOption option = new QualityOption(QualityType.FRAMERATE, fr.getIndex(), fr.getName());
				if (option.index == framerate) {
					option.selected = true;
					framerateValue = option.label;
				} else {
					option.selected = false;
				}
				options.add(option);
			}
		}
		title = activity.getString(R.string.kFrameRate);
		group = new QualityGroup(title, framerateValue, QualityType.FRAMERATE, options);
		groups.add(group);
		
		// 码率
		String bitrateValue = "";
		options = new ArrayList();
		if (1 == stream) {
			for (Bitrate br : ret.getBitrates()) {
				final QualityOption option = new QualityOption(QualityType.BITRATE, br.getIndex(), br.getName());
				if (option.index == bitrate) {
					option.selected = true;
					bitrateValue = option.label;
				} else {
					option.selected = false;
				}
				options.add(option);
			}
		    // A bitrate outside this resolution's listed options, such as a custom value, shows
		    // the sub-stream label stored in qualityState, so qualityState must be set first.
		    if ("".equals(bitrateValue)) {
		        bitrateValue = this.qualityState.subBitrateLabel;
		    }
		} else {
			for (Bitrate br : ret.getBitrates()) {
				final QualityOption option = new QualityOption(QualityType.BITRATE, br.getIndex(), br.getName());
				if (option.index == bitrate) {
					option.selected = true;
					bitrateValue = option.label;
				} else {
					option.selected = false;
				}
				options.add(option);
			}
		    // Same fallback, using the main-stream label.
		    if ("".equals(bitrateValue)) {
		        bitrateValue = this.qualityState.mainBitrateLabel;
		    }
		}
		title = activity.getString(R.string.kBitrate);
		group = new QualityGroup(title, bitrateValue, QualityType.BITRATE, options);
		groups.add(group);
		
		// The adapter is notified only after all four groups exist; then every group is collapsed
		// so the rebuilt list starts closed.
		this.customAdapter.notifyDataSetChanged();
		for (int i = 0; i < groups.size(); i++) {
			customList.collapseGroup(i);
		}
	}
	
	public final void setClearEnabled(boolean enable) {
		// Each enable setter keeps the portrait button and its landscape toolbar twin in the same
		// state.
		this.clearButton.setEnabled(enable);
		this.toolbar.getClearButton().setEnabled(enable);
	}
	
	public final void setBalanceEnabled(boolean enable) {
		this.balanceButton.setEnabled(enable);
		this.toolbar.getBalanceButton().setEnabled(enable);
	}
	
	public final void setFluentEnabled(boolean enable) {
		this.fluentButton.setEnabled(enable);
		this.toolbar.getFluentButton().setEnabled(enable);
	}
	
	public final void setCustomEnabled(boolean enable) {
		this.customButton.setEnabled(enable);
		this.toolbar.getCustomButton().setEnabled(enable);
	}
	
	public final void setPopupVisible(boolean show) {
		// Only the frame's visibility changes here; callers reset popupShown themselves, and GONE
		// also removes the frame from layout.
		if (show) {
			this.customPopFrame.setVisibility(View.VISIBLE);
		} else {
			this.customPopFrame.setVisibility(View.GONE);
		}
	}

}
