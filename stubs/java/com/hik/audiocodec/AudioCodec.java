// Stands in for the native audio codec library of the device SDK (com.hik.audiocodec.AudioCodec), which no
// registry serves. It turns 16-bit mono PCM frames into the talk formats that voice/AudioRecorder and
// voice/AudioPlayer size their frames for, and back: type 1 G.711 mu-law and type 2 G.711 A-law (one byte a
// sample), and two plain adaptive delta codes in place of the compressed types, type 3 (two bits a sample,
// 320 samples in 80 bytes) and type 0 (one bit a sample, 640 samples in 80 bytes).
package com.hik.audiocodec;

import java.util.HashMap;
import java.util.Map;

public class AudioCodec {

    private static final AudioCodec instance = new AudioCodec();

    private final Map<Integer, Codec> codecs = new HashMap<Integer, Codec>();
    private int nextHandle = 0;

    public static AudioCodec getInstance() {
        return instance;
    }

    public int OpenAudioEncoder(int encodeType) {
        return open(encodeType);
    }

    public int OpenAudioDecoder(int encodeType) {
        return open(encodeType);
    }

    public synchronized boolean CloseAudioEncoder(int handle) {
        return codecs.remove(handle) != null;
    }

    public synchronized boolean CloseAudioDecoder(int handle) {
        return codecs.remove(handle) != null;
    }

    /** Encodes length bytes of PCM into out; returns the encoded byte count, or -1. */
    public int EncodeAudioData(int handle, byte[] pcm, int length, byte[] out) {
        Codec codec = get(handle);
        if (codec == null || pcm == null || out == null) {
            return -1;
        }
        int samples = length / 2;
        if (codec.type == 1 || codec.type == 2) {
            samples = Math.min(samples, out.length);
            for (int i = 0; i < samples; i++) {
                int s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
                out[i] = codec.type == 1 ? linearToUlaw(s) : linearToAlaw(s);
            }
            return samples;
        }
        int bits = codec.bits();
        samples = Math.min(samples, out.length * 8 / bits);
        int bytes = (samples * bits + 7) / 8;
        for (int i = 0; i < bytes; i++) {
            out[i] = 0;
        }
        for (int i = 0; i < samples; i++) {
            int s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            int code = codec.encode(s);
            int bit = i * bits;
            out[bit / 8] |= (byte) (code << (bit % 8));
        }
        return bytes;
    }

    /** Decodes length encoded bytes into PCM in out; returns the PCM byte count, or -1. */
    public int DecodeAudioData(int handle, byte[] data, int length, byte[] out) {
        Codec codec = get(handle);
        if (codec == null || data == null || out == null) {
            return -1;
        }
        int samples;
        if (codec.type == 1 || codec.type == 2) {
            samples = Math.min(length, out.length / 2);
            for (int i = 0; i < samples; i++) {
                int s = codec.type == 1 ? ulawToLinear(data[i]) : alawToLinear(data[i]);
                out[2 * i] = (byte) s;
                out[2 * i + 1] = (byte) (s >> 8);
            }
            return samples * 2;
        }
        int bits = codec.bits();
        samples = Math.min(length * 8 / bits, out.length / 2);
        for (int i = 0; i < samples; i++) {
            int bit = i * bits;
            int code = (data[bit / 8] >> (bit % 8)) & ((1 << bits) - 1);
            int s = codec.decode(code);
            out[2 * i] = (byte) s;
            out[2 * i + 1] = (byte) (s >> 8);
        }
        return samples * 2;
    }

    private synchronized int open(int encodeType) {
        if (encodeType < 0 || encodeType > 3) {
            return -1;
        }
        int handle = nextHandle++;
        codecs.put(handle, new Codec(encodeType));
        return handle;
    }

    private synchronized Codec get(int handle) {
        return codecs.get(handle);
    }

    /** One open encoder or decoder; types 0 and 3 keep the adaptive state that both sides track alike. */
    private static final class Codec {
        final int type;
        int predicted = 0;
        int step = 64;
        int lastSign = 0;

        Codec(int type) {
            this.type = type;
        }

        int bits() {
            return type == 0 ? 1 : 2;
        }

        int encode(int sample) {
            int diff = sample - predicted;
            int sign = diff < 0 ? 1 : 0;
            int code;
            if (bits() == 1) {
                code = sign;
            } else {
                code = (sign << 1) | (Math.abs(diff) >= step ? 1 : 0);
            }
            decode(code);
            return code;
        }

        int decode(int code) {
            int sign;
            int delta;
            if (bits() == 1) {
                sign = code & 1;
                delta = step;
                step = sign == lastSign ? step * 3 / 2 : step * 2 / 3;
            } else {
                sign = (code >> 1) & 1;
                boolean big = (code & 1) != 0;
                delta = big ? step + step / 2 : step / 2;
                step = big ? step * 2 : step * 3 / 4;
            }
            lastSign = sign;
            step = Math.max(16, Math.min(8192, step));
            predicted += sign == 1 ? -delta : delta;
            predicted = Math.max(-32768, Math.min(32767, predicted));
            return predicted;
        }
    }

    private static byte linearToUlaw(int sample) {
        int sign = (sample >> 8) & 0x80;
        if (sign != 0) {
            sample = -sample;
        }
        sample = Math.min(sample, 32635) + 0x84;
        int exponent = 7;
        for (int mask = 0x4000; (sample & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (sample >> (exponent + 3)) & 0x0f;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }

    private static int ulawToLinear(byte value) {
        int u = ~value & 0xff;
        int t = (((u & 0x0f) << 3) + 0x84) << ((u & 0x70) >> 4);
        return (u & 0x80) != 0 ? 0x84 - t : t - 0x84;
    }

    private static byte linearToAlaw(int sample) {
        int sign = sample >= 0 ? 0x80 : 0;
        if (sign == 0) {
            sample = -sample - 1;
        }
        sample = Math.min(sample, 32767);
        int code;
        if (sample < 256) {
            code = sample >> 4;
        } else {
            int exponent = 1;
            for (int v = sample >> 8; v > 1; v >>= 1) {
                exponent++;
            }
            code = (exponent << 4) | ((sample >> (exponent + 3)) & 0x0f);
        }
        return (byte) ((sign | code) ^ 0x55);
    }

    private static int alawToLinear(byte value) {
        int a = (value ^ 0x55) & 0xff;
        int exponent = (a & 0x70) >> 4;
        int t = (a & 0x0f) << 4;
        t = exponent == 0 ? t + 8 : (t + 0x108) << (exponent - 1);
        return (a & 0x80) != 0 ? t : -t;
    }
}
