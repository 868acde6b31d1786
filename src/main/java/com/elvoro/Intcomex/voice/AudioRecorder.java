/*
 * Captures microphone PCM with AudioRecord and hands encoded frames to a listener. start picks the
 * sample rate and buffer sizes from the encode type, opens an encoder handle and registers itself
 * for a notification every frameSamples frames. Each onPeriodicNotification reads one PCM buffer,
 * encodes it and passes encodedFrameSize bytes to the listener. stop tears down the recorder and
 * encoder; stop, the callback and setDataListener are synchronized on the instance, so the
 * listener and buffers do not change in the middle of a frame.
 */
package com.elvoro.Intcomex.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.hik.audiocodec.AudioCodec;
import com.elvoro.Intcomex.util.LogUtil;

public final class AudioRecorder implements AudioRecord.OnRecordPositionUpdateListener {
	private final String tag = "AudioRecoder";
	
	private int sampleRate 						= 8000;
	private final int channelConfig 			= AudioFormat.CHANNEL_CONFIGURATION_MONO;
	private final int audioFormat 				= AudioFormat.ENCODING_PCM_16BIT;
	private int bufferSize 						= sampleRate * 16;
	/**
	 * Default is 8000/25 = 320 samples, a 40 ms frame; start recomputes this value.
	 */
	private int frameSamples 					= sampleRate / 25 * 1;
	private int pcmBufferSize 					= frameSamples * 2;
	
	private AudioRecord audioRecord 			= null;
	private byte[] pcmBuffer 					= null;
	
	private AudioDataListener dataListener 		= null;
	private int encoderHandle 					= -1;
	private byte[] encodedBuffer 				= null;
	private int encodedBufferSize 				= frameSamples * 2;
	private int encodedFrameSize 				= 160;
	
	public AudioRecorder() {
		this.audioRecord = null;
		this.dataListener = null;
		this.encoderHandle = -1;
		this.encodedBuffer = null;
	}

	/**
	 * <p>Function: start </br>
	 *              Start recording, config of AudioRecord and encoder </br> 
	 * </p>
	 * @param encodeType
	 *              The encode type of the audio data.
	 * @return
	 *              true - Success while others are failed
	 */
	public final boolean start(int encodeType) {
		if (audioRecord != null) {		 
			return false;
		}
		
		// An unknown encode type keeps the previous rate and sizes.
		switch (encodeType) {
		case 3:
			sampleRate = 8000;
			encodedFrameSize = 80;
			// 640 bytes of 16-bit mono at 8 kHz is 320 samples, or 40 ms.
			pcmBufferSize = 640;
			break;
			
		case 0:
			sampleRate = 16000;
			encodedFrameSize = 80;
			// 1280 bytes at 16 kHz is 640 samples, also 40 ms.
			pcmBufferSize = 1280;
			break;
			
		case 1:
		case 2:
			sampleRate = 8000;
			encodedFrameSize = 160;
			// 320 bytes at 8 kHz is 160 samples, or 20 ms.
			pcmBufferSize = 320;
			break;
				
		default:
			break;
		}
		// The recorder buffer is 16 bytes per unit of sample rate, for example 128000 bytes (8 s
		// of 16-bit mono) at 8 kHz; frameSamples is half of pcmBufferSize because each sample
		// takes two bytes.
		bufferSize = sampleRate * 16;
		frameSamples = pcmBufferSize / 2;
		encodedBufferSize= pcmBufferSize;
		
		
		int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, 
			channelConfig, 
			audioFormat);
		LogUtil.debug();		
		
		audioRecord = new AudioRecord (MediaRecorder.AudioSource.MIC,
			sampleRate, 
			channelConfig, 
			audioFormat, 
			bufferSize);

		if (audioRecord == null) {		 
			LogUtil.debug();
			return false;
		}
		
		pcmBuffer = new byte[pcmBufferSize];
		if (pcmBuffer == null) {		 
			LogUtil.debug();
			audioRecord = null;
			return false;
		}
		
		audioRecord.setRecordPositionUpdateListener(this);
		// The period is given in frames, so the callback fires once per PCM buffer's worth of
		// audio.
		audioRecord.setPositionNotificationPeriod(frameSamples);
		
		encoderHandle = AudioCodec.getInstance().OpenAudioEncoder(encodeType);
		encodedBuffer = new byte[encodedBufferSize];
		
		audioRecord.startRecording();
		// The data from this first read is overwritten by the first callback's read into the same
		// buffer.
		audioRecord.read(pcmBuffer, 0, pcmBuffer.length);
		LogUtil.debug();		

		return true;
	}
	
	/**
	 * <p>Function: stop </br>
	 *              Stop recording, release the sources of AudioRecord and encoder </br> 
	 * </p>
	 * @return
	 *              0 - Success while others are failed
	 */
	public synchronized int stop() {
		if (audioRecord != null) {
			audioRecord.stop();
			audioRecord.setRecordPositionUpdateListener(null);
			audioRecord.release();
			audioRecord = null;
			LogUtil.debug();
			// The data listener is cleared too, so after a restart setDataListener must be called
			// again before frames are delivered.
			dataListener = null;
		}
		
		if (encoderHandle >= 0) {
			AudioCodec.getInstance().CloseAudioEncoder(encoderHandle);
			encoderHandle = -1;
		}
		encodedBuffer = null;
		
		return 0;
	}

	/**
	 * <p>Function: onMarkerReached </br>
	 *              Callback when AudioRecord reaches marker position </br> 
	 * </p>
	 */
	public void onMarkerReached(AudioRecord recorder) {
		// do nothing
	}

	/**
	 * <p>Function: onPeriodicNotification </br>
	 *              Callback when AudioRecord reaches notification position </br> 
	 * </p>
	 */
	public synchronized void onPeriodicNotification(AudioRecord recorder) {
		LogUtil.debug();
		if (recorder == null) {
			return;
		}
		
		// Reads up to one PCM buffer; a result of zero or less skips encoding for this
		// notification.
		int inputSize = recorder.read(pcmBuffer, 0, pcmBuffer.length);
		
		if ((inputSize > 0) && (dataListener != null)) {
			int outputSize = AudioCodec.getInstance().EncodeAudioData(encoderHandle, 
				pcmBuffer, 
				inputSize, 
				encodedBuffer);
			
			LogUtil.debug();
			
			// The listener receives the fixed encodedFrameSize for the type, not the outputSize
			// returned by the encoder.
			dataListener.onAudioData(encodedBuffer, encodedFrameSize);
		}
	}
	
	public synchronized void setDataListener(AudioDataListener listener) {
		dataListener = listener;
	}

}
