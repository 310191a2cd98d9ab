/*
 * Captures microphone PCM from VoiceEngine on its own thread, encodes each 20 ms frame to Opus and
 * passes it, wrapped in a numbered MediaPackage, to MediaCallback as audio. start opens the
 * encoder and launches the thread, stop joins it before closing the encoder, and release frees the
 * encoder for good. A one-time check after 200 capture loops sets the static HAS_VOICE flag.
 */
package com.welvidex.ftcodec;

import android.util.Log;

import com.welvidex.ftcodec.buffer.MediaPackage;
import com.welvidex.ftcodec.codec.OPUSEncoder;

/**
 * 独立频道音频编码类
 */

public class AudioEncoder implements Runnable {
	private static final String TAG = "AudioEncoder";
	public static boolean HAS_VOICE = true;

	private final int frameSize;            //单声道每帧采样数
	private int frameBytes;                 //每帧的字节数

	private MediaCallback callback;         //输出音频媒体数据包的渠道
	private volatile boolean runFlag;       // 线程运行标志
	private Thread thread;                  // 录音线程
	private VoiceEngine voiceEngine;        // 录音设备

	private OPUSEncoder encoder;

	public AudioEncoder(MediaCallback callback,
						VoiceEngine voiceEngine, int coderSpeed) {

		int channels = voiceEngine.getChannels();
		int sampleRate = voiceEngine.getSampleRate();

		HAS_VOICE = true;
		this.callback = callback;
		this.voiceEngine = voiceEngine;
		this.frameSize = sampleRate / 50;
		this.frameBytes = channels * 2 * frameSize; //每个声道1个采样2个字节

		encoder = new OPUSEncoder(sampleRate, channels, this.frameSize, coderSpeed);
	}

	// 开始录音
	public boolean start() {
		if (thread != null) return true;

		int ret = encoder.open();
		if (ret != 0) {
			return false;
		}

		runFlag = true;
		thread = new Thread(this);
		thread.start();
		return true;
	}

	public void stop() {
		if (thread == null) return;

		runFlag = false;
		try {
			thread.join();
			thread = null;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		encoder.close();
	}

	public void release() {
		if (encoder != null) {
			encoder.release();
			encoder = null;
		}
	}

	// 采集声音，每次请求reqBytes字节
	private int readData(byte[] buff, byte[] temp, int reqBytes) {
		// capture is asked for reqBytes at offset total in both arrays; the loop repeats until
		// buff.length bytes are gathered or a read returns 0 or less, and then returns the partial
		// total.
		int total = 0;

		//采集直到填满buff或采集失败
		do {
			int bytesRead = voiceEngine.capture(buff, total, temp, total, reqBytes);
			if (bytesRead <= 0) {
				break;
			}

			total += bytesRead;
		} while (total < buff.length);
		return total;
	}

	@Override
	public void run() {
		final int DATA_SIZE = 512;
		int bytesRead;
		byte[] soundBuffer = new byte[frameBytes]; //原始PCM数据
		byte[] temp = new byte[frameBytes];
		byte[] mediaBuff = new byte[DATA_SIZE];
		MediaPackage mp = new MediaPackage();
		short packageNumber = 0;
		TestVoice testVoice = new TestVoice();

		while (runFlag) {
			//先采集原始PCM数据
			bytesRead = readData(soundBuffer, temp, frameBytes / 2);

			testVoice.test(soundBuffer, bytesRead);

			if (bytesRead <= 0) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}

			//录到的数据
			byte[] pcmBuff = temp;

			//开始编码,生成OPUS数据包
			int encodeLen = encoder.encode(pcmBuff, 0, mediaBuff, 0, mediaBuff.length);
			if (encodeLen > 0) {
				//语音数字封包并发出
				mp.init(CodecType.OPUS, packageNumber, mediaBuff, 0, encodeLen);
				callback.onMediaData(
						mp.getPackageData(),
						mp.getPackageSize(),
						MediaType.AUDIO,
						CodecType.OPUS,
						this);

				// Numbers advance only for encoded packets and wrap as a short, which the
				// decoder's short difference expects.
				packageNumber++;
			}
		}
	}

	/**
	 * 检测麦克风是否工作正常的工具类
	 */
	private class TestVoice {
		int frameCount = 0;
		boolean testVoice = false;

		public void test(byte[] pcmBuff, int bufferSzie) {
			if (testVoice) return;

			frameCount++;
			// Runs once, on the 200th loop, counting empty reads too; HAS_VOICE turns false if
			// that read was empty or the frame was all zero bytes.
			if (frameCount < 200)
				return;

			if (bufferSzie <= 0) {
				HAS_VOICE = false;
				Log.e(TAG, "hasVoice=false,readSize:" + bufferSzie);
			} else {
				HAS_VOICE = hasVoice(pcmBuff);
				Log.e(TAG, "hasVoice= " + HAS_VOICE);
			}

			testVoice = true;
		}

		private boolean hasVoice(byte[] pcmBuff) {
			for (int i = 0; i < pcmBuff.length; i++) {
				if (pcmBuff[i] != 0)
					return true;
			}
			return false;
		}
	}
}
