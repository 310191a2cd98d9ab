/* Stand-in for NetEase's RTC engine (com.netease.nrtc), a video engine that is not served by any
 * registry and is not rebuilt here: written from the project's callers. */
package com.netease.nrtc.engine.api;

import com.netease.nrtc.engine.rawapi.RtcParameters;

/**
 * The engine settings in the obfuscated form that im.yixin calls: EngineParameters under short
 * names. Each letter key stands for the named setting that its callers' values fit.
 */
public class f extends EngineParameters {
    public static final a<String> c = a.of(videoEncoderMode);
    public static final a<String> d = a.of(videoDecoderMode);
    public static final a<Boolean> m = a.of(audioReportSpeaker);
    public static final a<Integer> n = a.of(videoQuality);
    public static final a<Boolean> o = a.of(videoRotateInRendering);
    public static final a<Boolean> p = a.of(audioHighQuality);
    public static final a<Integer> q = a.of(sessionMultiModeUserRole);
    public static final a<Boolean> r = a.of(sessionMultiMode);
    public static final a<Boolean> s = a.of(sessionLiveMode);
    public static final a<Integer> t = a.of(videoMaxBitrate);
    public static final a<Boolean> A = a.of(videoFpsReported);
    public static final a<Boolean> C = a.of(videoDefaultFrontCamera);
    public static final a<Integer> D = a.of(osCategory);
    public static final a<Integer> F = a.of(videoCaptureOrientation);
    public static final a<Boolean> J = a.of(serverAudioRecord);

    /** A setting's key. */
    public static class a<T> extends ParameterKey<T> {
        a(String name, Class<T> type) {
            super(name, type);
        }

        static <T> a<T> of(ParameterKey<T> key) {
            return new a<>(key.getName(), key.getType());
        }

        /** The key of that name, of the type that the engine knows for it. */
        @SuppressWarnings("unchecked")
        public static <T> a<T> a(String name) {
            Class<T> type = RtcParameters.getKeyType(name);
            if (type == null) {
                throw new IllegalArgumentException("Key " + name + " unsupported");
            }
            return new a<>(name, type);
        }
    }

    /** Clears all settings. */
    public void a() {
        clear();
    }

    public <T> void a(a<T> key, T value) {
        putObject(key, value);
    }

    /** The settings by name. */
    public RtcParameters b() {
        return getParameters();
    }
}
