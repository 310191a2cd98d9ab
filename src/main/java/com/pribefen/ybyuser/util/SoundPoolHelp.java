/*
 * Keeps one static SoundPool that is shared across the app and limited to a single stream. Each
 * new instance releases the current pool and creates a new one, so sound IDs loaded earlier stop
 * being valid. playSound waits 300 ms and then plays the given ID.
 */
package com.pribefen.ybyuser.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPoolHelp {
	public static SoundPool sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);//声明一个SoundPool
	private HashMap<Integer, Integer> spMap;//声明一个HashMap来存放声音

	Context activity;

	public SoundPoolHelp(Context activity) {
		super();
		this.activity = activity;
		InitSound();
	}

	/**
	 * 初始化声音池，同时播放数量为1
	 */
	public void InitSound() {
		if (sp != null) {
			// Releasing the shared pool affects every other holder of sp, not just this instance.
			sp.release();
		}
		sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);//第一个参数为同时播放数据,第二个参数为声音类型,第三个参数为声音的品质
	}

	/**
	 * 播放声音，放入播放队列中，等待播放
	 *
	 * @param soundID
	 */
	public void playSound(int soundID) {

		try {
			try {
				// Blocks the calling thread for 300 ms before playing, so calling this on the UI
				// thread stalls it.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			sp.play(soundID, 1, 1, 1, 0, 1);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}
}
