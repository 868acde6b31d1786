package com.elvoro.Intcomex.voice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.hik.audiocodec.AudioCodec;
import com.elvoro.Intcomex.util.LogUtil;

/**
 * Decodes compressed voice frames received from the network and plays the PCM through an
 * AudioTrack. Call open(), then feedAudioData() for each chunk, then close().
 */
public final class AudioPlayer {
	private final String tag 						= "AudioPlayer";
	
	private int sampleRate 							= 8000;
	private final int channelConfig 				= AudioFormat.CHANNEL_CONFIGURATION_MONO;
	private final int audioFormat 					= AudioFormat.ENCODING_PCM_16BIT;
	private AudioTrack audioTrack 					= null;
	private int minBufferSize 						= 0;
	
	private int decoderHandle 						= -1;
	private byte[] decodeOutBuffer 					= null;
	
	private byte[] pcmBuffer = null;
	private final int defaultSampleRate 			= 8000;
	
	private byte[] frameBuffer 						= null;
	private int frameSize 							= 320;
	private int bufferedBytes 						= 0;
    /**
     * 8000 * 80 / 1000 = 640 bytes. This only applies until open() sets the size for encode types
     * 0 to 3.
     */
    private int outputFrameSize 					= defaultSampleRate * 80 / 1000;
	
    
	/** 
	 * <p>Function: close </br>
	 *              Stops and releases the AudioTrack and the decoder </br> 
	 * </p>
	 * @return
	 *              true - Success while others are failed
	 */
	public final boolean close(){
		if (audioTrack != null) {
			audioTrack.flush();
			audioTrack.stop();
			audioTrack.release();
			audioTrack = null;	
			LogUtil.debug();
		}
		
		if (decoderHandle != -1){
			AudioCodec.getInstance().CloseAudioDecoder(decoderHandle);
			decoderHandle = -1;
		}
		
		decodeOutBuffer = null;
		frameBuffer = null;
		pcmBuffer = null;
		bufferedBytes = 0;
		return true;
	}
	
	/**
	 * <p>Function: open </br>
	 *              Opens the decoder and starts the AudioTrack </br> 
	 * </p>
	 * @param encodeType
	 *              The encode type of the audio data.
	 * @return
	 *              true - Success while others are failed
	 */
	public final boolean open(int encodeType) {
		// Refuses a second open while a track exists; call close() first.
		if (audioTrack != null) {
			return false;
		}
		
		// frameSize is the compressed bytes per frame and outputFrameSize is the decoded 16-bit
		// mono PCM per frame. For example, 1280 bytes at 16000 Hz is 640 samples, or 40 ms. Other
		// types keep the previous values.
		switch (encodeType) {
			
		case 3:
			sampleRate = 8000;
			frameSize = 80;
			outputFrameSize = 640;
			LogUtil.debug();
			break;
			
		case 0:
			sampleRate = 16000;
			frameSize = 80;
			outputFrameSize = 1280;
			LogUtil.debug();
			break;
			
		case 1:
		case 2:
			sampleRate = 8000;
			frameSize = 160;
			outputFrameSize = 320;
			LogUtil.debug();
			break;
			
		default:
			break;
		}
		 
		decoderHandle = AudioCodec.getInstance().OpenAudioDecoder(encodeType);
		
		frameBuffer = new byte[frameSize];
		decodeOutBuffer = new byte[outputFrameSize];	
		// Input staging buffer of 8000 bytes at every sample rate; feedAudioData rejects chunks
		// that would overflow it.
		pcmBuffer = new byte[defaultSampleRate];

		// The track buffer is exactly the platform minimum for this rate and format.
		minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
		LogUtil.debug();
		
		try
		{
			audioTrack = new AudioTrack(
					AudioManager.STREAM_MUSIC,						// StreamType	
					sampleRate,										// SampleRate
					channelConfig,									// ChannelConfig
					audioFormat,									// AudioFormat
					minBufferSize,									// BufferSize
					AudioTrack.MODE_STREAM);						// Mode
		}
		catch (IllegalArgumentException e){
			e.printStackTrace();
			return false;
		}
		
		try {
			audioTrack.play();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			audioTrack.release();
			audioTrack = null;
			return false;
		}
		
		LogUtil.debug();
		return true;
	}

	/** 
	 * <p>Function:  feedAudioData </br>
	 *               Decodes and plays the audio stream </br> 
	 * </p>
	 * @param data
	 *               Audio data
	 * @param length
	 *               Audio data length
	 * @return
	 *               0 - Success while others are failed
	 */
	public final int feedAudioData(byte[] data, int length) {
		
		// Must follow a successful open(), because pcmBuffer is allocated there. A chunk over 1600
		// bytes, or one that does not fit after the bytes already buffered, returns -1 and nothing
		// is kept.
		if((length > 1600)||(bufferedBytes+length>pcmBuffer.length)) {
			return -1;
		}

		System.arraycopy(data, 0, pcmBuffer, bufferedBytes, length);
		bufferedBytes += length;
		
		// Integer division leaves the partial frame buffered. With frameSize 160, 8 leftover bytes
		// plus 400 new gives 2 frames and 88 bytes left over.
		int frames = bufferedBytes/frameSize;
		LogUtil.debug();
		for(int i=0; i<frames; i++) {
			System.arraycopy(pcmBuffer, i*frameSize, frameBuffer, 0, frameSize);
			
			// The decoder's return value is used directly as the write length.
			int outputLen = AudioCodec.getInstance().DecodeAudioData(
					decoderHandle, 
					frameBuffer, 
					frameSize, 
					decodeOutBuffer);
			audioTrack.write(decodeOutBuffer, 0, outputLen);
			
			// After the loop this holds only the length of the trailing partial frame.
			bufferedBytes -= frameSize;
		}
		
		// keep the incomplete frame at the start of the buffer
		System.arraycopy(pcmBuffer, frames*frameSize, pcmBuffer, 0, bufferedBytes);
		
		return 0;
	}
}
