/*
 * Turns a camera channel's current stream parameters, which are index numbers, into the matching
 * Resolution, FrameRate and Bitrate objects from the channel's supported lists, with display names
 * for the quality popup. The constructor always configures the main stream (index 0), then the sub
 * stream (index 1) only when the channel supports one and its qualityLevel is 1. As a result,
 * streamIndex and streamName end up describing the last stream configured.
 */
package com.elvoro.Intcomex.quality;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.StreamState;
import com.mobile.streamconfig.Bitrate;
import com.mobile.streamconfig.FrameRate;
import com.mobile.streamconfig.Resolution;

public final class StreamQuality
{
    public Bitrate subBitrate;
    public int subBitrateValue;
    public Resolution subResolution;
    public FrameRate subFrameRate;
    public int streamIndex;
    public Bitrate mainBitrate;
    public int mainBitrateValue;
    public Resolution mainResolution;
    public FrameRate mainFrameRate;
    /**
     * Filled only when the stream's bitrate index matches no preset of its resolution.
     */
    String subBitrateLabel;
    String mainBitrateLabel;
    private String streamName = "";
    final QualityPopup host;

    public StreamQuality(QualityPopup qualityPopup, CameraChannel c)
    {
        this.host = qualityPopup;
        this.streamIndex = 0;
        this.streamName = "";
        StreamState streamState = c.streamState;
        configure(c, 0, streamState.streamParameter.GetResolution(0), streamState.streamParameter.GetFrameRate(0), streamState.streamParameter.GetBitrate(0));
        if ((c.streamState.subStreamSupported) && (1 == c.qualityLevel))
            configure(c, 1, streamState.streamParameter.GetResolution(1), streamState.streamParameter.GetFrameRate(1), streamState.streamParameter.GetBitrate(1));
    }

    public final void configure(CameraChannel c, int streamIndex, int resolution, int frameRate, int bitrate)
    {
        StreamState streamState = c.streamState;
        this.streamIndex = streamIndex;
        // An index other than 0 or 1 keeps the previous name but still takes the sub stream
        // branches below.
        if (streamIndex == 0)
            this.streamName = this.host.activity.getString(R.string.kMainStream);
        else if (1 == streamIndex)
            this.streamName = this.host.activity.getString(R.string.kSubStream);
        if (streamIndex == 0)
        {
            // Linear search by index: if two entries share an index the last one wins, and with no
            // match the field keeps its earlier value.
            for (Resolution r : streamState.supportedResolutions)
                if (r.getIndex() == resolution)
                    this.mainResolution = r;
        }
        else
        {
            for (Resolution r : streamState.supportedSubResolutions)
                if (r.getIndex() == resolution)
                    this.subResolution = r;
        }
        if (streamIndex == 0)
        {
            // Frame rates and bitrates are searched among those of the resolution just chosen, so
            // the resolution step must come first.
            FrameRate[] mainFrameRates = this.mainResolution.getFrameRates();
            for (FrameRate r: mainFrameRates)
                if (r.getIndex() == frameRate)
                    this.mainFrameRate = r;
        }
        else
        {
            FrameRate[] subFrameRates = this.subResolution.getFrameRates();
            for (FrameRate s : subFrameRates)
                if (s.getIndex() == frameRate)
                    this.subFrameRate = s;
        }
        if (streamIndex == 0)
        {
            Bitrate[] mainBitrates = this.mainResolution.getBitrates();
            for (Bitrate b : mainBitrates)
                if (b.getIndex() == bitrate)
                    this.mainBitrate = b;
            // no preset matches: show the custom bitrate value
            if (this.mainBitrate == null)
            {
                // The raw value is read from the channel; for example, a value of 2048 gives the
                // kQualityCustom text, a space and 2048.
                this.mainBitrateValue = streamState.streamParameter.GetBitrateValue(streamIndex);
                this.mainBitrateLabel = (this.host.activity.getResources().getString(R.string.kQualityCustom) + " " + this.mainBitrateValue);
            }
        }
        else
        {
            Bitrate[] subBitrates = this.subResolution.getBitrates();
            for (Bitrate b : subBitrates)
                if (b.getIndex() == bitrate)
                    this.subBitrate = b;
            if (this.subBitrate == null)
            {
                this.subBitrateValue = streamState.streamParameter.GetBitrateValue(streamIndex);
                this.subBitrateLabel = (this.host.activity.getResources().getString(R.string.kQualityCustom) + " " + this.subBitrateValue);
            }
        }
    }
}
