// Stands in for the native stream converter (com.hik.streamconvert.StreamConvert), which no registry serves.
// record/RecordSession hands it the stream header and then each packet of a live stream; it writes them as a
// recording file that the player stand-in (org.MediaPlayer.PlayM4.Player.openFile) plays back: the 40-byte
// "SIMV" header of the device SDK stand-in's stream format (see com.hikvision.netsdk.HCNetSDK), then the "SIMF"
// frame packets as they came. Data in another form is wrapped as a frame packet timed when it came. The secret
// key is checked, not used: the file is not encrypted.
package com.hik.streamconvert;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class StreamConvert {

    private static final int HEADER_SIZE = 40;
    private static final int PACKET_HEAD_SIZE = 16;

    private static final StreamConvert instance = new StreamConvert();

    private final Map<Integer, Converter> converters = new HashMap<Integer, Converter>();
    private int nextHandle = 0;

    public static StreamConvert getInstance() {
        return instance;
    }

    /** A converter for the stream that starts with the header; -1 for a header that is not of that format. */
    public synchronized int Create(byte[] header, int headerLength, int targetType) {
        if (header == null || headerLength < HEADER_SIZE || headerLength > header.length || !isTag(header, 0, "SIMV")) {
            return -1;
        }
        int handle = nextHandle++;
        converters.put(handle, new Converter(Arrays.copyOf(header, HEADER_SIZE)));
        return handle;
    }

    public synchronized boolean SetSecretKey(int handle, int keyType, byte[] key, int keyBits) {
        return converters.containsKey(handle) && key != null && keyBits > 0 && keyBits <= key.length * 8;
    }

    /** Opens the target file (srcPath is unused: the data comes through InputData) and writes the header. */
    public synchronized boolean Start(int handle, String srcPath, String targetPath) {
        Converter converter = converters.get(handle);
        if (converter == null || converter.out != null || targetPath == null) {
            return false;
        }
        try {
            converter.out = new BufferedOutputStream(new FileOutputStream(targetPath));
            converter.out.write(converter.header);
            return true;
        } catch (IOException e) {
            converter.out = null;
            return false;
        }
    }

    public synchronized boolean InputData(int handle, int dataType, byte[] data, int length) {
        Converter converter = converters.get(handle);
        if (converter == null || converter.out == null || data == null || length < 0 || length > data.length) {
            return false;
        }
        try {
            if (isTag(data, 0, "SIMV")) {
                return true;
            }
            if (length >= PACKET_HEAD_SIZE && isTag(data, 0, "SIMF")
                    && ByteBuffer.wrap(data, 12, 4).getInt() == length - PACKET_HEAD_SIZE) {
                converter.out.write(data, 0, length);
            } else {
                ByteBuffer head = ByteBuffer.allocate(PACKET_HEAD_SIZE);
                head.put(new byte[] {'S', 'I', 'M', 'F'});
                head.putLong(System.currentTimeMillis());
                head.putInt(length);
                converter.out.write(head.array());
                converter.out.write(data, 0, length);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Finishes the file. */
    public synchronized boolean Stop(int handle) {
        Converter converter = converters.get(handle);
        if (converter == null || converter.out == null) {
            return false;
        }
        try {
            converter.out.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            converter.out = null;
        }
    }

    public synchronized boolean Release(int handle) {
        Converter converter = converters.remove(handle);
        if (converter == null) {
            return false;
        }
        if (converter.out != null) {
            try {
                converter.out.close();
            } catch (IOException e) {
                // released all the same
            }
        }
        return true;
    }

    private static boolean isTag(byte[] data, int offset, String tag) {
        if (data.length - offset < tag.length()) {
            return false;
        }
        for (int i = 0; i < tag.length(); i++) {
            if (data[offset + i] != (byte) tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static final class Converter {
        final byte[] header;
        OutputStream out;

        Converter(byte[] header) {
            this.header = header;
        }
    }
}
