/*
 * Plays an incoming Opus audio stream: inputMedia checks each package and pushes it into a
 * 100-entry PackageBuffer, while the thread launched by start pulls packages in number order,
 * decodes each into a 20 ms PCM frame and hands it to VoiceEngine in two paced 10 ms halves. The
 * buffer object is both the lock and the wait/notify monitor shared by the two threads. The buffer
 * exists only between start and stop, so inputMedia belongs in that window.
 */
package com.welvidex.ftcodec;

import android.util.Log;

import com.welvidex.ftcodec.buffer.MediaPackage;
import com.welvidex.ftcodec.buffer.PackageBuffer;
import com.welvidex.ftcodec.codec.OPUSDecoder;

/**
 * 独立频道音频解码类
 */

public class AudioDecoder implements Runnable {
	private static String TAG = "AudioDecoder";
	public static boolean ENABLE_LOG = false; //是否开启日志

	private Thread thread;

	private volatile boolean runFlag;

	private PackageBuffer packageBuffer;        //收到的音频数据包

	private int errorBuffCount = 0;

	private int readPackageErrorCount = 0;

	private final int frameSize;                //单声道，一帧样本数

	private int frameBytes;

	private VoiceEngine voiceEngine;

	private int packageNum = 0;

	private long firstPlayTime = 0;

	private long playFrames = 0;

	private OPUSDecoder decoder;

	public AudioDecoder(VoiceEngine voiceEngine) {
		int channels = voiceEngine.getChannels();
		int sampleRate = voiceEngine.getSampleRate();
		this.voiceEngine = voiceEngine;
		// One frame is 1/50 s: at 48000 Hz that is 960 samples, and with 2 channels of 16-bit
		// samples frameBytes is 960*2*2 = 3840.
		this.frameSize = sampleRate / 50;
		this.frameBytes = channels * 2 * frameSize; //每个声道1个采样2个字节

		decoder = new OPUSDecoder(sampleRate, channels, this.frameSize);
	}

	public boolean start() {
		if (thread != null) return true;

		errorBuffCount = 0;
		readPackageErrorCount = 0;

		int ret = decoder.open();
		if (ret != 0) {
			Log.e(TAG, "打开AacDecoder.open失败");
			return false;
		}

		packageBuffer = new PackageBuffer(100);
		if (ENABLE_LOG) {
			packageBuffer.enableLog();
		}
		runFlag = true;
		thread = new Thread(this);
		thread.start();
		return true;
	}

	/**
	 * 输入音频媒体
	 *
	 * @param buffer 音频数据，包含了包头
	 * @param offset
	 * @param size
	 */
	public void inputMedia(byte[] buffer, int offset, int size) {
		// Packages of 4 bytes or less, or over 1024, are rejected; errorBuffCount grows on every
		// rejection but only the first 30 are logged, until start clears it.
		if(size <=4 || size > 1024){
			if (errorBuffCount++ < 30) {
				Log.e(TAG, String.format("check package fail %d: buffSize:%d", errorBuffCount, size));
			}
			return;
		}

		if (!MediaPackage.check(buffer, offset, size, CodecType.OPUS)) {
			if (errorBuffCount++ < 30) {
				Log.e(TAG, String.format("check package fail %d:%02x %02x %02x %02x",
						errorBuffCount, buffer[0], buffer[1], buffer[2], buffer[3]));
			}
			return;
		}
		synchronized (packageBuffer) {
			if (!packageBuffer.push(buffer, offset, size)) {
				if (errorBuffCount++ < 30) {
					Log.e(TAG, String.format("Push fail %d", errorBuffCount));
				}
			}
			packageBuffer.notify();             //通知数据到达
		}
	}

	public void stop() {
		if (thread == null) return;

		runFlag = false;
		// Notify under the lock so a thread blocked in waitData wakes, sees runFlag false and
		// exits; the buffer is released and the decoder closed only after join returns.
		synchronized (packageBuffer) {
			packageBuffer.notify();
		}

		try {
			thread.join();
			thread = null;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		packageBuffer.release();
		packageBuffer = null;
		decoder.close();
	}

	public void release() {
		if (decoder != null) {
			decoder.release();
			decoder = null;
		}
	}

	//播放声音
	private void playSound(byte[] soundData, int offset, int size) {
		if (this.voiceEngine == null)
			return;

		long now = System.nanoTime();          //当前播放时间

		// Each call plays half a frame, so the schedule advances 10 ms (10,000,000 ns) per call
		// from firstPlayTime; sleepTime is cut to whole milliseconds for Thread.sleep.
		long planningTime = firstPlayTime + playFrames * 10000000; //理论上播放时间
		long sleepTime = planningTime - now;

		//sleepTime > 0 早于理论时间，休眠后再播放
		//sleepTime < 0 已落后于理论时间，重置计时并立即播放

		if (sleepTime < 0) //尽快播放
		{
			firstPlayTime = now;
			playFrames = 0;
			sleepTime = 0;
		}

		if (sleepTime > 0) {
			try {
				Thread.sleep(sleepTime / (1000 * 1000));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		voiceEngine.playback(soundData, offset, size);

		playFrames++;
	}

	//等待数据到达
	private void waitData() {
		try {
			// Callers already hold the packageBuffer lock, which wait requires; wait gives it up
			// until inputMedia or stop notifies.
			if (runFlag) packageBuffer.wait();
		} catch (InterruptedException e) {
		}
	}

	//读取包，返回-1：失败，0：丢包需补帧, 1:读到一个包
	//realBuffSize剩余包数量
	private int readPackage(MediaPackage mp, boolean prefilling, int buffSize, int[] realBuffSize) {
		MediaPackage p;
		synchronized (packageBuffer) {
			realBuffSize[0] = packageBuffer.getSize();
			if (prefilling) //预置
			{
				//buff是否预载开始播放
				if (packageBuffer.getSize() >= buffSize) {
					packageBuffer.pop(mp);
					packageNum = mp.getNumber();
					return 1;
				} else {
					waitData();     //等待数据
					return -1;
				}
			}

			short differ = 0;
			while ((p = packageBuffer.front()) != null) {
				// The short cast lets numbering wrap: from 32767 to -32768 the raw difference
				// -65535 truncates to 1, so the package still counts as the next one.
				differ = (short) (p.getNumber() - packageNum);//包号会翻转
				if (differ > 0)      //>0新包
					break;
				else
					//剔除重复和老的包
				{
					if (readPackageErrorCount++ < 10) {
						Log.e(TAG, String.format("ReadPackage %d packageNum:%d ,p.getNumber():%d", readPackageErrorCount, packageNum, p.getNumber()));
					}
					packageBuffer.pop();
				}
			}

			realBuffSize[0] = packageBuffer.getSize();

			if (p == null)      //数据读完了,等待下一次数据
			{
				if (readPackageErrorCount++ < 10) {
					Log.e(TAG, String.format("ReadPackage  %d p == null", readPackageErrorCount));
				}
				waitData();
				return -1;
			} else if (differ == 1) {
				packageNum = p.getNumber();
				packageBuffer.pop(mp);
				return 1;
			} else {
				// A gap (differ > 1): with more than 30 packages queued, p is played at once;
				// otherwise p stays queued, 0 requests a filler frame, and packageNum moves so
				// later calls see differ 2 then 1. Example: packageNum 10, p 15 gives packageNum
				// 13, then 14, then p pops, so two filler frames.
				int returnValue = 0;
				Log.e(TAG, "readPackage differ:" + differ);
				if (packageBuffer.getSize() > 30) {
					packageNum = p.getNumber();
					packageBuffer.pop(mp);
					returnValue = 1;
				} else {
					//最多补3帧
					if (differ <= 3) {
						packageNum = p.getNumber() - differ + 1;
					} else {
						packageNum = p.getNumber() - 3 + 1;
					}

				}

				return returnValue;
			}
		}
	}

	//暴力丢包
	private void popPackage(int packageCount) {
		synchronized (packageBuffer) {
			int c = 0;
			while (packageBuffer.front() != null && c < packageCount) {
				// packageNum tracks the last dropped package so the next readPackage treats the
				// following one as differ 1.
				packageNum = packageBuffer.front().getNumber();
				packageBuffer.pop();
				c++;
			}
		}
	}

	//播放线程体
	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		MediaPackage mp = new MediaPackage();
		byte[] buffer = new byte[frameBytes];      //解码数据
		int minBuf = 100;
		int maxBuf = 0;

		int errorCount = 0;

		//prefilling：预载标志,buffCountBegin:预载数
		boolean prefilling = true;
		// Playback waits for 4 queued packages; each underrun after playback began raises the
		// target by 4, from 4 up to at most 32.
		int buffCountBegin = 4;
		int buffCount = buffCountBegin;
		int halfBuffLen = buffer.length / 2;
		int frameCount = 0;

		int[] bufferSize = new int[1];

		while (runFlag) {
			int ret = readPackage(mp, prefilling, buffCount, bufferSize);
			if (ret < 0) //读取失败
			{
				if (!prefilling) //不是预载,变为预载
				{
					prefilling = true;
					if (buffCount < 30)
						buffCount += 4;
					Log.e(TAG, String.format("buff reset waitSize:%d", buffCount));
				}
				continue;
			} else {
				readPackageErrorCount = 0;
				int decodeLen = -1;
				if (ret > 0) {
					decodeLen = decoder.decode(mp.getPackageData(), mp.getDataOffset(), mp.getSize(), buffer, 0);
				} else {
					decodeLen = decoder.decode(null, 0, 0, buffer, 0);
				}

				if (decodeLen < 0) {
					if (errorCount++ < 10) {
						Log.e(TAG, String.format("opus_decode fail:%d ,ret:%d", errorCount, decodeLen));
					}
					// A decode failure skips playback and the statistics, but clears prefilling so
					// the next read is not a prefill.
					prefilling = false;
					continue;
				} else {
					playSound(buffer, 0, halfBuffLen);
					playSound(buffer, halfBuffLen, halfBuffLen);
					errorCount = 0;
				}
			}

			//丢包
			if (bufferSize[0] < minBuf) {
				minBuf = bufferSize[0];
			}

			if (bufferSize[0] > maxBuf) {
				maxBuf = bufferSize[0];
			}

			frameCount++;
			if (frameCount >= 200) {
				if (ENABLE_LOG) {
					Log.e(TAG, String.format("buffer:[%d,%d]", minBuf, maxBuf));
				}

				// Every 200 played frames (about 4 s), if the smallest queue length seen was at
				// least 12, half the excess over 10 is dropped, e.g. minBuf 20 drops 5; the
				// prefill target then gives back half its growth, e.g. 20 becomes 20 - 16/2 = 12.
				int diJieCount = (minBuf - 10) / 2;
				if (diJieCount > 0) {
					popPackage(diJieCount);
					Log.e(TAG, String.format("popPackage:%d,[%d,%d]", diJieCount, minBuf, maxBuf));
					int reduceCount = buffCount - buffCountBegin;
					if (reduceCount > 2) {
						buffCount -= reduceCount / 2;
						Log.e(TAG, String.format("reduce waitSize:%d", buffCount));
					}
				}

				maxBuf = 0;
				minBuf = 100;
				frameCount = 0;
			}

			prefilling = false;
		}
	}

}
