/*
 * Represents one channel of a device connection and lets the StreamConfig library read and change
 * its stream settings through HCNetSDK. StreamConfig calls back through VideoAbilityCallback,
 * CompressInfoGetter and CompressInfoSetter into getVideoAbilityXml, getCompressInfo and
 * setCompressInfo. Each of these logs in to the owning DeviceConnection, makes its SDK call and
 * releases the login. refreshStreamSettings then copies StreamConfig's answers into streamState.
 * compressInfoValid links the two paths: getCompressInfo sets it, and refreshStreamSettings and
 * hasStreamInfo read it.
 */
package com.elvoro.Intcomex.devicemanager;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;
import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.util.LogUtil;
import com.elvoro.Intcomex.util.NetworkUtils;
import com.elvoro.Intcomex.util.StreamUtils;
import com.mobile.streamconfig.StreamConfig;
import com.mobile.streamconfig.StreamPara;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class CameraChannel extends Device {
    public String channelName = "";
    /**
     * When set, getName returns channelName alone instead of the labelled camera name.
     */
    public boolean useNameOnly = false;
    public int channelNo = -1;
    public boolean isStored = true;
    /**
     * Preferred level that refreshStreamSettings hands to StreamConfig.getQualityLevel; the mapped
     * result goes into streamState.qualityLevel, not here.
     */
    public int qualityLevel = 1;
    /**
     * 3 marks the main device itself (isMainDevice) and shows the bare name; 0 adds an "Ip" prefix
     * in getName.
     */
    public int channelType = 0;
    public long deviceId = -1L;
    private final NET_DVR_COMPRESSIONCFG_V30 compressConfig = new NET_DVR_COMPRESSIONCFG_V30();
    private boolean compressInfoLoaded = false;
    private StreamMode streamMode;
    public final StreamState streamState;
    public StreamConfig streamConfig;
    /**
     * Records whether the last getCompressInfo read succeeded; refreshStreamSettings clears all
     * quality options while it is false.
     */
    boolean compressInfoValid;
    public boolean isOnline;

    /**
     * channelNo is assigned before the StreamConfig is built because that constructor receives it.
     * The three adapters let StreamConfig call back into this channel for ability XML and for
     * reading and writing compression config.
     */
    public CameraChannel(long deviceId, String channelName, int channelType, int channelNo, boolean isStored) {
        this.streamMode = StreamMode.NORMAL;
        this.streamState = new StreamState(this);
        this.compressInfoValid = false;
        this.isOnline = false;
        this.channelName = channelName;
        this.channelType = channelType;
        this.channelNo = channelNo;
        this.isStored = isStored;
        this.deviceId = deviceId;
        this.streamConfig = new StreamConfig(this.channelNo, new VideoAbilityCallback(this), new CompressInfoGetter(this), new CompressInfoSetter(this));
    }

    /**
     * Logs in to the owning DeviceConnection, reads the compression config for channelNo into
     * config, and releases the login. Returns the SDK's last error if the read fails and 0
     * otherwise, including when login fails. In every case compressInfoValid records whether
     * config was filled.
     */
    final int getCompressInfo(NET_DVR_COMPRESSIONCFG_V30 config) {
        int result = 0;
        // A FAIL from login(false) leaves no login to release, so this branch skips releaseLogin.
        if (ConnectResult.FAIL == ((DeviceConnection) this.deviceInfo).login(false)) {
            String message = "GetCompressInfo device invalide : " + ((DeviceConnection) this.deviceInfo).getName();
            LogUtil.log();
            this.compressInfoValid = false;
            result = 0;
        } else if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(((DeviceConnection) this.deviceInfo).getLoginId(), 1040, this.channelNo, config)) {
            String message = "GetCompressInfo fail" + HCNetSDK.getInstance().NET_DVR_GetLastError();
            LogUtil.log();
            this.compressInfoValid = false;
            ((DeviceConnection) this.deviceInfo).releaseLogin();
            result = HCNetSDK.getInstance().NET_DVR_GetLastError();
        } else {
            this.compressInfoValid = true;
            ((DeviceConnection) this.deviceInfo).releaseLogin();
        }

        return result;
    }

    /**
     * Builds the request; channel 2 gives
     * <AudioVideoCompressInfo><VideoChannelNumber>2</VideoChannelNumber></AudioVideoCompressInfo>
     * with no XML declaration. Any exception yields null.
     */
    private static String buildCompressInfoXml(int channelNo) {
        String xml = null;

        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = document.createElement("AudioVideoCompressInfo");
            Element channelElement = document.createElement("VideoChannelNumber");
            channelElement.setTextContent(String.valueOf(channelNo));
            root.appendChild(channelElement);
            document.appendChild(root);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty("encoding", "UTF-8");
            transformer.setOutputProperty("omit-xml-declaration", "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            xml = writer.toString();
        } catch (Exception e) {
        }

        return xml;
    }

    /**
     * Strips zero padding by counting the non-zero bytes and keeping that many from the front of
     * the buffer. For text written from index 0 into a zeroed buffer, this is exactly the text.
     * Returns null if reading the bytes fails.
     */
    private static String decodeXml(byte[] buffer) {
        String xml;
        try {
            byte[] trimmed = null;
            int length = 0;

            int index;
            for (index = 0; index < buffer.length; ++index) {
                if (buffer[index] != 0) {
                    ++length;
                }
            }

            trimmed = new byte[length];

            for (index = 0; index < length; ++index) {
                trimmed[index] = buffer[index];
            }

            return StreamUtils.readStreamAsString(new ByteArrayInputStream(trimmed));
        } catch (Exception e) {
            e.printStackTrace();
            xml = null;
        }

        return xml;
    }

    /**
     * Writes config to this channel. Returns the SDK's last error when the login or the write
     * fails, else 0. A login is released only when it succeeded.
     */
    final int setCompressInfo(NET_DVR_COMPRESSIONCFG_V30 config) {
        int result = 0;
        String message;

        if (ConnectResult.FAIL == ((DeviceConnection) this.deviceInfo).login(false)) {
            message = "SetCompressInfo device invalide : " + ((DeviceConnection) this.deviceInfo).getName();
            LogUtil.log();
            result = HCNetSDK.getInstance().NET_DVR_GetLastError();
        } else if (!HCNetSDK.getInstance().NET_DVR_SetDVRConfig(((DeviceConnection) this.deviceInfo).getLoginId(), 1041, this.channelNo, config)) {
            ((DeviceConnection) this.deviceInfo).releaseLogin();
            result = HCNetSDK.getInstance().NET_DVR_GetLastError();
        } else {
            ((DeviceConnection) this.deviceInfo).releaseLogin();
            result = 0;
        }

        return result;
    }

    /**
     * Casts the inherited deviceInfo, so a non-null deviceInfo of another type throws
     * ClassCastException.
     */
    public final DeviceConnection getDevice() {
        return (DeviceConnection) this.deviceInfo;
    }

    /**
     * With channelType 0 and channelName "2", the result is "Ip" + the kCamera string + " 2"; type
     * 3 or useNameOnly give just "2". The "" + turns a null channelName into "null".
     */
    @Override
    public final String getName() {
        String name;
        if (3 == this.channelType) {
            name = "" + this.channelName;
        } else if (this.useNameOnly) {
            name = "" + this.channelName;
        } else {
            String cameraLabel = GlobalApplication.getInstance().getApplicationContext().getResources().getString(R.string.kCamera);
            StringBuilder builder = new StringBuilder();
            if (this.channelType == 0) {
                builder.append("Ip");
            }

            builder.append(cameraLabel + " " + this.channelName);
            name = builder.toString();
        }

        return name;
    }

    @Override
    public final int getChannelNo() {
        return this.channelNo;
    }

    /**
     * Logs in, sends the channel request to the SDK's XML ability query and decodes the reply.
     * Returns "" when login fails, and null when encoding fails or the retried query fails. Every
     * path after a successful login releases it.
     */
    final String getVideoAbilityXml() {
        String xml;
        if (ConnectResult.FAIL == ((DeviceConnection) this.deviceInfo).login(false)) {
            String message = "GetCompressInfoImpl device invalide : " + ((DeviceConnection) this.deviceInfo).getName();
            LogUtil.log();
            xml = "";
        } else {
            String request = buildCompressInfoXml(this.channelNo);
            byte[] requestBytes = null;

            // A null request from buildCompressInfoXml also throws here and takes this catch.
            try {
                requestBytes = request.getBytes("UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                ((DeviceConnection) this.deviceInfo).releaseLogin();
                return null;
            }
            // The first query uses 64 KiB; only error 1001 leads to a second query with 128 KiB.
            byte[] buffer = new byte[65536];
            INT_PTR outLength = new INT_PTR();
            if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(((DeviceConnection) this.deviceInfo).getLoginId(), 8, requestBytes, requestBytes.length, buffer, 65536, outLength)) {
                int error = HCNetSDK.getInstance().NET_DVR_GetLastError();
                String message = "Get xml ability failed 1! Error: " + HCNetSDK.getInstance().NET_DVR_GetLastError();
                LogUtil.log();
                if (1001 == error) {
                    // retry with a larger buffer
                    buffer = new byte[131072];
                    INT_PTR retryLength = new INT_PTR();
                    if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(((DeviceConnection) this.deviceInfo).getLoginId(), 8, requestBytes, requestBytes.length, buffer, 131072, retryLength)) {
                        String retryMessage = " Get xml ability failed 2! Error: " + HCNetSDK.getInstance().NET_DVR_GetLastError();
                        LogUtil.log();
                        ((DeviceConnection) this.deviceInfo).releaseLogin();
                        return null;
                    }
                }
            }

            xml = decodeXml(buffer);
            ((DeviceConnection) this.deviceInfo).releaseLogin();
        }

        return xml;
    }

    /**
     * Copies StreamConfig's capability answers into streamState: main resolutions (stream 0) and
     * support for quality levels 0 to 3. Sub-stream resolutions (stream 1) are fetched only when
     * the sub-stream is supported.
     */
    public final void refreshStreamSettings() {
        this.streamState.subStreamSupported = this.streamConfig.isSupportSubStream();
        if (this.streamState.subStreamSupported) {
            this.streamState.supportedSubResolutions = this.streamConfig.getSupportedResolutions(1);
        }

        this.streamState.supportedResolutions = this.streamConfig.getSupportedResolutions(0);
        this.streamState.supportsLevel0 = this.streamConfig.isSupportQualityLevel(0);
        this.streamState.supportsLevel1 = this.streamConfig.isSupportQualityLevel(1);
        this.streamState.supportsLevel2 = this.streamConfig.isSupportQualityLevel(2);
        this.streamState.supportsLevel3 = this.streamConfig.isSupportQualityLevel(3);
        // A level of 3 already in streamState is kept. Otherwise the preferred level is mapped
        // with 0 on Wi-Fi and 1 on any other connection.
        if (3 != this.streamState.qualityLevel) {
            if (NetworkUtils.isWifiConnected()) {
                this.streamState.qualityLevel = this.streamConfig.getQualityLevel(this.qualityLevel, 0);
            } else {
                this.streamState.qualityLevel = this.streamConfig.getQualityLevel(this.qualityLevel, 1);
            }
        }

        StreamPara streamParameter = this.streamConfig.getStreamParameter();
        // Without valid compression info or a stream parameter, every level is cleared and
        // qualityLevel becomes 255, as in a new StreamState; an earlier streamParameter stays.
        if (this.compressInfoValid && streamParameter != null) {
            this.streamState.streamParameter = streamParameter;
        } else {
            this.streamState.supportsLevel0 = false;
            this.streamState.supportsLevel1 = false;
            this.streamState.supportsLevel2 = false;
            this.streamState.supportsLevel3 = false;
            this.streamState.qualityLevel = 255;
        }

    }

    /**
     * True once the channel's compression info was read, which the quality levels come from.
     */
    public final boolean hasStreamInfo() {
        return this.compressInfoValid;
    }

    @Override
    public final boolean isMainDevice() {
        return 3 == this.channelType;
    }

    /**
     * Returns the same object as getDevice.
     */
    @Override
    public final DeviceBase getServerDevice() {
        return (DeviceConnection) this.deviceInfo;
    }
}
