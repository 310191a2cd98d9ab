/*
 * Serializable snapshot of one session's statistics: up-link network quality, bytes received and
 * sent with per-second rates, audio and video packet rates, system and app CPU use, memory figures
 * and CPU frequency. It reaches the app through onSessionStats and is stored on MucMember and
 * StudentIM. Every field is public and also has a getter and setter that work on that same field,
 * so both routes see one value.
 */
package com.pribefen.callcenter.mode;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Jackson fills it through the setters or public fields and ignores unknown keys; any field
 * missing from the JSON stays 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionStats implements Serializable {

    /** 上行网络质量 */
    public int netQuality;
    /** java收数据字节数 */
    public long rxBytes;
    /** java发数据字节数 */
    public long txBytes;
    /** 每秒收数据的速率 */
    public float rxBytesPerSecond;
    /** 每秒发数据的速率 */
    public float txBytesPerSecond;
    /** 每秒收音频包 */
    public long rxAudioPacketsPerSecond;
    /** 每秒收视频包总数 */
    public int rxVideoPacketsPerSecond;
    /** 系统cpu利用率 */
    public int sysCpuRate;
    /** app cpu利用率 */
    public int appCpuRate;
    /** app memory KB*/
    public long appMemoryUse;
    /** sys available memory KB*/
    public long sysMemoryAvailable;
    /** app cpu 频率 */
    public long appCpuFreq;


    public long getRxBytes() {
        return rxBytes;
    }

    public void setRxBytes(long rxBytes) {
        this.rxBytes = rxBytes;
    }

    public long getTxBytes() {
        return txBytes;
    }

    public void setTxBytes(long txBytes) {
        this.txBytes = txBytes;
    }

    /**
     * The video packet rate is an int while the audio one is a long, so their setters take
     * different parameter types.
     */
    public int getRxVideoPacketsPerSecond() {
        return rxVideoPacketsPerSecond;
    }

    public void setRxVideoPacketsPerSecond(int rxVideoPacketsPerSecond) {
        this.rxVideoPacketsPerSecond = rxVideoPacketsPerSecond;
    }

    public int getSysCpuRate() {
        return sysCpuRate;
    }

    public void setSysCpuRate(int sysCpuRate) {
        this.sysCpuRate = sysCpuRate;
    }

    public int getAppCpuRate() {
        return appCpuRate;
    }

    public void setAppCpuRate(int appCpuRate) {
        this.appCpuRate = appCpuRate;
    }

    /**
     * Both memory figures are in kilobytes, so a value of 2048 means 2 MB.
     */
    public long getAppMemoryUse() {
        return appMemoryUse;
    }

    public void setAppMemoryUse(long appMemoryUse) {
        this.appMemoryUse = appMemoryUse;
    }

    public long getSysMemoryAvailable() {
        return sysMemoryAvailable;
    }

    public void setSysMemoryAvailable(long sysMemoryAvailable) {
        this.sysMemoryAvailable = sysMemoryAvailable;
    }

    public long getAppCpuFreq() {
        return appCpuFreq;
    }

    public void setAppCpuFreq(long appCpuFreq) {
        this.appCpuFreq = appCpuFreq;
    }

    public long getRxAudioPacketsPerSecond() {
        return rxAudioPacketsPerSecond;
    }

    public void setRxAudioPacketsPerSecond(long rxAudioPacketsPerSecond) {
        this.rxAudioPacketsPerSecond = rxAudioPacketsPerSecond;
    }

    /**
     * The two byte rates are floats, so they can carry fractions, while the totals rxBytes and
     * txBytes are longs.
     */
    public float getRxBytesPerSecond() {
        return rxBytesPerSecond;
    }

    public void setRxBytesPerSecond(float rxBytesPerSecond) {
        this.rxBytesPerSecond = rxBytesPerSecond;
    }

    public float getTxBytesPerSecond() {
        return txBytesPerSecond;
    }

    public void setTxBytesPerSecond(float txBytesPerSecond) {
        this.txBytesPerSecond = txBytesPerSecond;
    }

    public int getNetQuality() {
        return netQuality;
    }

    public void setNetQuality(int netQuality) {
        this.netQuality = netQuality;
    }
}
