// Stands in for the stream configuration library (com.mobile.streamconfig.StreamConfig), which no registry
// serves. For one channel it reads what the device allows (its video ability XML, through IGetVideoAbility)
// and the compression settings of the main and sub stream (through IGetCompressInfo / ISetCompressInfo, which
// the app implements on the device SDK), and computes from them the quality levels that the live view offers:
// 0 clear (main stream), 1 balanced and 2 fluent (sub stream), 3 custom (settings of the user's own). Each
// preset level has a setting for Wi-Fi (net 0) and one for other networks (net 1), fitted to what the
// ability allows (the nearest picture size, frame rate and bitrate).
//
// Ability XML read (the device SDK stand-in's, see HCNetSDK): <MainStream> and <SubStream> hold
// <Resolution index="code" name="W*H"> elements with <FrameRates> (frames a second) and <Bitrates> (kbit/s),
// comma-separated. Where the device gives no such XML, a plain default ability stands in.
package com.mobile.streamconfig;

import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_INFO_V30;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StreamConfig {

    /** Preset levels: {picture width, height, frames a second, kbit/s} on Wi-Fi [0] and other networks [1]. */
    private static final int[][][] PRESETS = {
        {{1280, 720, 25, 2048}, {704, 576, 15, 1024}},
        {{352, 288, 15, 512}, {352, 288, 12, 256}},
        {{176, 144, 10, 128}, {176, 144, 6, 64}},
    };

    private final int channelNo;
    private final IGetVideoAbility abilityGetter;
    private final IGetCompressInfo compressGetter;
    private final ISetCompressInfo compressSetter;

    /** Resolutions the main [0] and sub [1] stream allow; null until the ability is read. */
    private Resolution[][] ability;
    private boolean subStreamSupported = true;

    public StreamConfig(int channelNo, IGetVideoAbility abilityGetter, IGetCompressInfo compressGetter,
            ISetCompressInfo compressSetter) {
        this.channelNo = channelNo;
        this.abilityGetter = abilityGetter;
        this.compressGetter = compressGetter;
        this.compressSetter = compressSetter;
    }

    public boolean isSupportSubStream() {
        return subStreamSupported && getAbility()[1].length > 0;
    }

    /** The device refused the sub stream: from now on only the main stream is offered. */
    public void setNotSupportSubStream() {
        subStreamSupported = false;
    }

    public Resolution[] getSupportedResolutions(int stream) {
        if (stream == 1 && !subStreamSupported) {
            return new Resolution[0];
        }
        return getAbility()[stream];
    }

    public boolean isSupportQualityLevel(int level) {
        switch (level) {
            case 0:
            case 3:
                return getAbility()[0].length > 0;
            case 1:
            case 2:
                return isSupportSubStream();
            default:
                return false;
        }
    }

    /**
     * The level that the stream's present settings match (a preset of either network), else 3; 255 when the
     * settings cannot be read.
     */
    public int getQualityLevel(int stream, int net) {
        StreamPara para = getStreamParameter();
        if (para == null) {
            return 255;
        }
        int[] levels = stream == 0 ? new int[] {0} : new int[] {1, 2};
        for (int level : levels) {
            for (int n : new int[] {net, 1 - net}) {
                StreamPara preset = new StreamPara();
                applyPreset(preset, level, n);
                int s = level == 0 ? 0 : 1;
                if (preset.resolution[s] == para.resolution[s] && preset.frameRate[s] == para.frameRate[s]
                        && preset.bitrate[s] == para.bitrate[s]) {
                    return level;
                }
            }
        }
        return 3;
    }

    /** The main and sub stream settings as the device holds them now; null when they cannot be read. */
    public StreamPara getStreamParameter() {
        NET_DVR_COMPRESSIONCFG_V30 config = new NET_DVR_COMPRESSIONCFG_V30();
        if (compressGetter.GetCompressInfoImpl(channelNo, config) != 0) {
            return null;
        }
        StreamPara para = new StreamPara();
        read(config.struNormHighRecordPara, para, 0);
        read(config.struNetPara, para, 1);
        return para;
    }

    /** Writes both streams' settings to the device. */
    public boolean setStreamParameter(StreamPara para) {
        NET_DVR_COMPRESSIONCFG_V30 config = new NET_DVR_COMPRESSIONCFG_V30();
        if (compressGetter.GetCompressInfoImpl(channelNo, config) != 0) {
            return false;
        }
        write(para, 0, config.struNormHighRecordPara);
        write(para, 1, config.struNetPara);
        return compressSetter.SetCompressInfoImpl(channelNo, config) == 0;
    }

    /** Writes a preset level (0..2) for the network to its stream; result holds the device's result code. */
    public boolean setQualityLevel(int level, int net, IntValue result) {
        if (level < 0 || level > 2) {
            result.value = -1;
            return false;
        }
        NET_DVR_COMPRESSIONCFG_V30 config = new NET_DVR_COMPRESSIONCFG_V30();
        result.value = compressGetter.GetCompressInfoImpl(channelNo, config);
        if (result.value != 0) {
            return false;
        }
        StreamPara para = new StreamPara();
        applyPreset(para, level, net);
        if (level == 0) {
            write(para, 0, config.struNormHighRecordPara);
        } else {
            write(para, 1, config.struNetPara);
        }
        result.value = compressSetter.SetCompressInfoImpl(channelNo, config);
        return result.value == 0;
    }

    private static void read(NET_DVR_COMPRESSION_INFO_V30 info, StreamPara para, int stream) {
        para.resolution[stream] = info.byResolution & 0xff;
        para.frameRate[stream] = info.dwVideoFrameRate;
        para.bitrate[stream] = info.dwVideoBitrate;
    }

    private static void write(StreamPara para, int stream, NET_DVR_COMPRESSION_INFO_V30 info) {
        info.byResolution = (byte) para.resolution[stream];
        info.dwVideoFrameRate = para.frameRate[stream];
        info.dwVideoBitrate = para.bitrate[stream];
    }

    /** Fits the preset of a level and network to what the stream's ability allows. */
    private void applyPreset(StreamPara para, int level, int net) {
        int stream = level == 0 ? 0 : 1;
        int[] preset = PRESETS[level][net];
        Resolution chosen = null;
        for (Resolution r : getAbility()[stream]) {
            if (chosen == null || Math.abs(pixels(r) - preset[0] * preset[1])
                    < Math.abs(pixels(chosen) - preset[0] * preset[1])) {
                chosen = r;
            }
        }
        if (chosen == null) {
            return;
        }
        para.resolution[stream] = chosen.getIndex();
        int[] rates = new int[chosen.getFrameRates().length];
        for (int i = 0; i < rates.length; i++) {
            rates[i] = chosen.getFrameRates()[i].getIndex();
        }
        para.frameRate[stream] = nearest(rates, preset[2]);
        int[] bitrates = new int[chosen.getBitrates().length];
        for (int i = 0; i < bitrates.length; i++) {
            bitrates[i] = chosen.getBitrates()[i].getIndex();
        }
        para.bitrate[stream] = nearest(bitrates, preset[3]);
    }

    /** The listed value nearest to the wanted one; the wanted one when nothing is listed. */
    private static int nearest(int[] values, int wanted) {
        int best = wanted;
        for (int i = 0; i < values.length; i++) {
            if (i == 0 || Math.abs(values[i] - wanted) < Math.abs(best - wanted)) {
                best = values[i];
            }
        }
        return best;
    }

    /** Width times height, from a name such as "1280*720"; 0 for another name. */
    private static int pixels(Resolution resolution) {
        String[] size = resolution.getName().split("\\*");
        try {
            return size.length == 2 ? Integer.parseInt(size[0].trim()) * Integer.parseInt(size[1].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private synchronized Resolution[][] getAbility() {
        if (ability == null) {
            Resolution[][] parsed = parseAbility(abilityGetter.GetVideoAbilityImpl(channelNo));
            if (parsed == null) {
                // no ability from the device (yet): the default stands in, and the device is asked again
                return defaultAbility();
            }
            ability = parsed;
        }
        return ability;
    }

    private static Resolution[][] parseAbility(String xml) {
        if (xml == null || xml.trim().length() == 0) {
            return null;
        }
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.trim().getBytes("UTF-8")));
            Resolution[] main = parseStream(document, "MainStream");
            Resolution[] sub = parseStream(document, "SubStream");
            if (main.length == 0) {
                return null;
            }
            return new Resolution[][] {main, sub};
        } catch (Exception e) {
            return null;
        }
    }

    private static Resolution[] parseStream(Document document, String tag) {
        List<Resolution> list = new ArrayList<Resolution>();
        NodeList streams = document.getElementsByTagName(tag);
        if (streams.getLength() > 0) {
            NodeList entries = ((Element) streams.item(0)).getElementsByTagName("Resolution");
            for (int i = 0; i < entries.getLength(); i++) {
                Element entry = (Element) entries.item(i);
                list.add(resolution(Integer.parseInt(entry.getAttribute("index").trim()), entry.getAttribute("name"),
                        values(text(entry, "FrameRates")), values(text(entry, "Bitrates"))));
            }
        }
        return list.toArray(new Resolution[list.size()]);
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
    }

    private static int[] values(String text) {
        if (text.length() == 0) {
            return new int[0];
        }
        String[] parts = text.split(",");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return values;
    }

    private static Resolution resolution(int index, String name, int[] rates, int[] bitrates) {
        FrameRate[] frameRates = new FrameRate[rates.length];
        for (int i = 0; i < rates.length; i++) {
            frameRates[i] = new FrameRate(rates[i]);
        }
        Bitrate[] presets = new Bitrate[bitrates.length];
        for (int i = 0; i < bitrates.length; i++) {
            presets[i] = new Bitrate(bitrates[i]);
        }
        return new Resolution(index, name, frameRates, presets);
    }

    /** Used while the device gives no ability: a CIF, D1 and 720p main stream and a QCIF and CIF sub stream. */
    private static Resolution[][] defaultAbility() {
        int[] rates = {1, 2, 4, 6, 8, 10, 12, 15, 16, 18, 20, 22, 25};
        int[] mainBitrates = {128, 256, 384, 512, 768, 1024, 1536, 2048};
        int[] subBitrates = {32, 64, 128, 256, 512};
        return new Resolution[][] {
            {resolution(1, "352*288", rates, mainBitrates), resolution(3, "704*576", rates, mainBitrates),
                resolution(4, "1280*720", rates, mainBitrates)},
            {resolution(0, "176*144", rates, subBitrates), resolution(1, "352*288", rates, subBitrates)},
        };
    }
}
