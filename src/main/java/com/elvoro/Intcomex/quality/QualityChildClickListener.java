package com.elvoro.Intcomex.quality;

import android.view.View;
import android.widget.ExpandableListView;

import com.elvoro.Intcomex.devicemanager.StreamState;

final class QualityChildClickListener implements ExpandableListView.OnChildClickListener {
	
	final QualityPopup popup;
	
	QualityChildClickListener(QualityPopup popup) {
		this.popup = popup;
	}

	/**
	 * Each case takes the other three parameters from the current qualityState, swaps in the one
	 * picked, then calls configure before populateOptions. This keeps the state and the list in
	 * agreement. Returns false so the list's default click handling still runs.
	 */
	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		final QualityGroup group = (QualityGroup) this.popup.groups.get(groupPosition);
		switch(group.type) {
		case STREAM:
			final QualityOption option = (QualityOption) ((QualityGroup)this.popup.groups.get(groupPosition)).children.get(childPosition);
			final int stream = option.index;
			// Switching stream restores the resolution, frame rate and bitrate saved for that
			// stream, not the ones currently shown.
			StreamState si = this.popup.deviceInfo.streamState;
			int resolution = si.streamParameter.GetResolution(stream);
			int framerate = si.streamParameter.GetFrameRate(stream);
			int bitrate = si.streamParameter.GetBitrate(stream);
			this.popup.qualityState.configure(this.popup.deviceInfo, stream, resolution, framerate, bitrate);
			this.popup.populateOptions(this.popup.deviceInfo, stream, resolution, framerate, bitrate);
			break;
		case RESOLUTION:
			final QualityOption option2 = (QualityOption) ((QualityGroup) this.popup.groups.get(groupPosition)).children.get(childPosition);
			final int s = this.popup.qualityState.streamIndex;
			final int res = option2.index;
			int fr;
			int bt;
			if (1 == s) {
				fr = this.popup.qualityState.subFrameRate.getIndex();
				if (popup.qualityState.subBitrate != null) {
					bt = popup.qualityState.subBitrate.getIndex();
                } else {
                    // With no Bitrate object stored, the raw bitrate value is passed as the index
                    // instead.
                    bt = popup.qualityState.subBitrateValue;
                }
			} else {
				fr = this.popup.qualityState.mainFrameRate.getIndex();
				if (popup.qualityState.mainBitrate != null) {
					bt = popup.qualityState.mainBitrate.getIndex();
                } else {
                    bt = popup.qualityState.mainBitrateValue;
                }
			}
			
			this.popup.qualityState.configure(this.popup.deviceInfo, s, res, fr, bt);
            this.popup.populateOptions(this.popup.deviceInfo, s, res, fr, bt);
			break;
		case FRAMERATE:
			final QualityOption option3 = (QualityOption) ((QualityGroup) this.popup.groups.get(groupPosition)).children.get(childPosition);
			final int st = this.popup.qualityState.streamIndex;
			int re;
			// Here stream 0 means main and anything else means sub. The other cases test for 1
			// instead.
			if (st == 0) {
				re = this.popup.qualityState.mainResolution.getIndex();
			} else {
				re = this.popup.qualityState.subResolution.getIndex();
			}
			final int f = option3.index;
			int bitr;
			if (st == 0) { 
				if (popup.qualityState.mainBitrate != null) {
					bitr = popup.qualityState.mainBitrate.getIndex();
                } else {
                    bitr = popup.qualityState.mainBitrateValue;
                }
			} else {
				if (popup.qualityState.subBitrate != null) {
					bitr = popup.qualityState.subBitrate.getIndex();
                } else {
                    bitr = popup.qualityState.subBitrateValue;
                }
			}
			this.popup.qualityState.configure(this.popup.deviceInfo, st, re, f, bitr);
            this.popup.populateOptions(this.popup.deviceInfo, st, re, f, bitr);
			break;
		case BITRATE:
			final QualityOption option4 = (QualityOption) ((QualityGroup) this.popup.groups.get(groupPosition)).children
					.get(childPosition);
			final int sType = this.popup.qualityState.streamIndex;
			int reso;
			int frameRate;
			if (1 == sType) {
				reso = this.popup.qualityState.subResolution.getIndex();
				frameRate = this.popup.qualityState.subFrameRate.getIndex();
			} else {
				reso = this.popup.qualityState.mainResolution.getIndex();
				frameRate = this.popup.qualityState.mainFrameRate.getIndex();
			}
			final int rate = option4.index;
			this.popup.qualityState.configure(this.popup.deviceInfo, sType, reso, frameRate, rate);
            this.popup.populateOptions(this.popup.deviceInfo, sType, reso, frameRate, rate);
			break;
		default:
			break;
		}
		return false;
	}

}
