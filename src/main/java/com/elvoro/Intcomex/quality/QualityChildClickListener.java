/*
 * Handles a click on an option in the custom quality list. The clicked group's type decides
 * whether stream, resolution, frame rate or bitrate changes, and the other three values come from
 * the popup's current qualityState for the active stream. The new combination is written with
 * qualityState.configure and then redrawn with populateOptions. groupPosition indexes popup.groups
 * directly, so it relies on the order in which populateOptions builds the groups.
 */
package com.elvoro.Intcomex.quality;

import android.view.View;
import android.widget.ExpandableListView;

import com.elvoro.Intcomex.devicemanager.StreamState;

final class QualityChildClickListener implements ExpandableListView.OnChildClickListener {
	
	final QualityPopup popup;
	
	QualityChildClickListener(QualityPopup popup) {
		this.popup = popup;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		final QualityGroup group = (QualityGroup) this.popup.groups.get(groupPosition);
		switch(group.type) {
		case STREAM:
			// The option index is the stream number that populateOptions assigned: 0 for main, 1
			// for sub.
			final QualityOption streamOption = (QualityOption) ((QualityGroup)this.popup.groups.get(groupPosition)).children.get(childPosition);
			final int stream = streamOption.index;
			// Switching streams discards the current choices and loads that stream's own
			// resolution, frame rate and bitrate from the channel's stream parameters.
			StreamState streamState = this.popup.deviceInfo.streamState;
			int resolution = streamState.streamParameter.GetResolution(stream);
			int framerate = streamState.streamParameter.GetFrameRate(stream);
			int bitrate = streamState.streamParameter.GetBitrate(stream);
			this.popup.qualityState.configure(this.popup.deviceInfo, stream, resolution, framerate, bitrate);
			this.popup.populateOptions(this.popup.deviceInfo, stream, resolution, framerate, bitrate);
			break;
		case RESOLUTION:
			final QualityOption resolutionOption = (QualityOption) ((QualityGroup) this.popup.groups.get(groupPosition)).children.get(childPosition);
			final int streamIndex = this.popup.qualityState.streamIndex;
			final int newResolution = resolutionOption.index;
			int frameRateIndex;
			int bitrateIndex;
			// Stream 1 reads the sub-stream fields and any other index reads the main ones; e.g.
			// with stream 1 and subBitrate null, the raw subBitrateValue is kept.
			if (1 == streamIndex) {
				frameRateIndex = this.popup.qualityState.subFrameRate.getIndex();
				if (popup.qualityState.subBitrate != null) {
					bitrateIndex = popup.qualityState.subBitrate.getIndex();
                } else {
                    bitrateIndex = popup.qualityState.subBitrateValue;
                }
			} else {
				frameRateIndex = this.popup.qualityState.mainFrameRate.getIndex();
				if (popup.qualityState.mainBitrate != null) {
					bitrateIndex = popup.qualityState.mainBitrate.getIndex();
                } else {
                    bitrateIndex = popup.qualityState.mainBitrateValue;
                }
			}
			
			this.popup.qualityState.configure(this.popup.deviceInfo, streamIndex, newResolution, frameRateIndex, bitrateIndex);
            this.popup.populateOptions(this.popup.deviceInfo, streamIndex, newResolution, frameRateIndex, bitrateIndex);
			break;
		case FRAMERATE:
			final QualityOption frameRateOption = (QualityOption) ((QualityGroup) this.popup.groups.get(groupPosition)).children.get(childPosition);
			final int currentStream = this.popup.qualityState.streamIndex;
			int resolutionIndex;
			// Here stream 0 selects the main fields and any other index selects the sub fields.
			if (currentStream == 0) {
				resolutionIndex = this.popup.qualityState.mainResolution.getIndex();
			} else {
				resolutionIndex = this.popup.qualityState.subResolution.getIndex();
			}
			final int newFrameRate = frameRateOption.index;
			int currentBitrate;
			// When no Bitrate object is held, the stored raw bitrate value stands in for its
			// index.
			if (currentStream == 0) { 
				if (popup.qualityState.mainBitrate != null) {
					currentBitrate = popup.qualityState.mainBitrate.getIndex();
                } else {
                    currentBitrate = popup.qualityState.mainBitrateValue;
                }
			} else {
				if (popup.qualityState.subBitrate != null) {
					currentBitrate = popup.qualityState.subBitrate.getIndex();
                } else {
                    currentBitrate = popup.qualityState.subBitrateValue;
                }
			}
			this.popup.qualityState.configure(this.popup.deviceInfo, currentStream, resolutionIndex, newFrameRate, currentBitrate);
            this.popup.populateOptions(this.popup.deviceInfo, currentStream, resolutionIndex, newFrameRate, currentBitrate);
			break;
		case BITRATE:
			final QualityOption bitrateOption = (QualityOption) ((QualityGroup) this.popup.groups.get(groupPosition)).children
					.get(childPosition);
			final int streamType = this.popup.qualityState.streamIndex;
			int currentResolution;
			int frameRate;
			// A bitrate change keeps the active stream's resolution and frame rate indices.
			if (1 == streamType) {
				currentResolution = this.popup.qualityState.subResolution.getIndex();
				frameRate = this.popup.qualityState.subFrameRate.getIndex();
			} else {
				currentResolution = this.popup.qualityState.mainResolution.getIndex();
				frameRate = this.popup.qualityState.mainFrameRate.getIndex();
			}
			final int newBitrate = bitrateOption.index;
			// configure runs before populateOptions because populateOptions can read bitrate
			// labels from qualityState when the bitrate matches no listed option.
			this.popup.qualityState.configure(this.popup.deviceInfo, streamType, currentResolution, frameRate, newBitrate);
            this.popup.populateOptions(this.popup.deviceInfo, streamType, currentResolution, frameRate, newBitrate);
			break;
		default:
			break;
		}
		// Returning false reports the click to the ExpandableListView as not handled.
		return false;
	}

}
