/*
 * Holds a typed set of engine settings, keyed by ParameterKey constants and stored by key name in
 * one RtcParameters instance. Each key wraps an RtcKey of name and value class, and asks
 * RtcParameters once, when it is built, whether that name is writable and whether it can be
 * changed at runtime. Writers box primitives and go through putObject, and readers go through
 * getValue, which casts the stored object back to the key's type. copyFrom and getParameters move
 * whole sets between this wrapper and a raw RtcParameters.
 */
package com.netease.nrtc.engine.api;

import com.netease.nrtc.engine.media.CompositingLayout;
import com.netease.nrtc.base.annotation.IntDef;
import com.netease.nrtc.base.annotation.StringDef;
import com.netease.nrtc.base.Assertions;
import com.netease.nrtc.engine.rawapi.RtcKey;
import com.netease.nrtc.engine.rawapi.RtcParameters;

import java.io.Serializable;
import java.util.Set;

public class EngineParameters {
    /**
     * StringDef lists the three mode strings this key is declared to take; the gain-control and
     * noise-suppressor keys declare the same three.
     */
    @StringDef({"audio_effect_mode_disable", "audio_effect_mode_platform_builtin_priority", "audio_effect_mode_sdk_builtin_priority"})
    public static final ParameterKey<String> audioEffectAcousticEchoCanceler = new ParameterKey<>("key_audio_effect_acoustic_echo_canceler", String.class);
    @StringDef({"audio_effect_mode_disable", "audio_effect_mode_platform_builtin_priority", "audio_effect_mode_sdk_builtin_priority"})
    public static final ParameterKey<String> audioEffectAutomaticGainControl = new ParameterKey<>("key_audio_effect_automatic_gain_control", String.class);
    public static final ParameterKey<Boolean> audioExternalCapture = new ParameterKey<>("key_audio_external_capture", Boolean.class);
    public static final ParameterKey<Float> audioMixingStreamVolume = new ParameterKey<>("key_audio_mixing_stream_volume", Float.class);
    @StringDef({"audio_effect_mode_disable", "audio_effect_mode_platform_builtin_priority", "audio_effect_mode_sdk_builtin_priority"})
    public static final ParameterKey<String> audioEffectNoiseSuppressor = new ParameterKey<>("key_audio_effect_noise_suppressor", String.class);
    /**
     * IntDef lists the integers declared for this key, but the put methods here only null-check
     * the key, so a value outside the list is not rejected at this layer.
     */
    @IntDef({0, 1, 2, 3})
    public static final ParameterKey<Integer> deviceDefaultRotation = new ParameterKey<>("key_device_default_rotation", Integer.class);
    @IntDef({0, 1, 2, 3})
    public static final ParameterKey<Integer> deviceRotationFixedOffset = new ParameterKey<>("key_device_rotation_fixed_offset", Integer.class);
    @StringDef({"media_codec_auto", "media_codec_hardware", "media_codec_software"})
    public static final ParameterKey<String> videoEncoderMode = new ParameterKey<>("key_video_encoder_mode", String.class);
    public static final ParameterKey<Boolean> audioCallProximity = new ParameterKey<>("key_audio_call_proximity", Boolean.class);
    @IntDef({5, 10, 15, 20, 25})
    public static final ParameterKey<Integer> videoFrameRate = new ParameterKey<>("key_video_frame_rate", Integer.class);
    public static final ParameterKey<Boolean> audioHighQuality = new ParameterKey<>("key_audio_high_quality", Boolean.class);
    public static final ParameterKey<Boolean> audioReportSpeaker = new ParameterKey<>("key_audio_report_speaker", Boolean.class);
    @IntDef({0, 2, 3, 1})
    public static final ParameterKey<Integer> videoCaptureOrientation = new ParameterKey<>("key_video_capture_orientation", Integer.class);
    public static final ParameterKey<Boolean> videoDefaultFrontCamera = new ParameterKey<>("key_video_default_front_camera", Boolean.class);
    public static final ParameterKey<Boolean> videoLocalPreviewMirror = new ParameterKey<>("key_video_local_preview_mirror", Boolean.class);
    @IntDef({13, 1})
    public static final ParameterKey<Integer> videoFrameFilterFormat = new ParameterKey<>("key_video_frame_filter_format", Integer.class);
    public static final ParameterKey<Boolean> videoRotateInRendering = new ParameterKey<>("key_video_rotate_in_rending", Boolean.class);
    public static final ParameterKey<Boolean> videoTransportMirror = new ParameterKey<>("key_video_transport_mirror", Boolean.class);
    @StringDef({"media_codec_auto", "media_codec_hardware", "media_codec_software"})
    public static final ParameterKey<String> videoDecoderMode = new ParameterKey<>("key_video_decoder_mode", String.class);
    public static final ParameterKey<Boolean> audioDtxEnable = new ParameterKey<>("key_audio_dtx_enable", Boolean.class);
    public static final ParameterKey<Boolean> audioHowlingSuppress = new ParameterKey<>("key_audio_howling_suppress", Boolean.class);
    public static final ParameterKey<Boolean> audioFrameFilter = new ParameterKey<>("key_audio_frame_filter", Boolean.class);
    public static final ParameterKey<Boolean> videoFrameFilter = new ParameterKey<>("key_video_frame_filter", Boolean.class);
    @IntDef({0, 4, 2, 1})
    public static final ParameterKey<Integer> videoFixedCropRatio = new ParameterKey<>("key_video_fixed_crop_ratio", Integer.class);
    public static final ParameterKey<Boolean> videoFpsReported = new ParameterKey<>("key_video_fps_reported", Boolean.class);
    @IntDef({1, 2, 3, 4, 6, 5, 0})
    public static final ParameterKey<Integer> videoQuality = new ParameterKey<>("key_video_quality", Integer.class);
    public static final ParameterKey<String> sessionLiveUrl = new ParameterKey<>("key_session_live_url", String.class);
    public static final ParameterKey<Boolean> serverAudioRecord = new ParameterKey<>("key_server_audio_record", Boolean.class);
    @IntDef({1, 0})
    public static final ParameterKey<Integer> sessionMultiModeUserRole = new ParameterKey<>("key_session_multi_mode_user_role", Integer.class);
    public static final ParameterKey<Boolean> sessionMultiMode = new ParameterKey<>("key_session_multi_mode", Boolean.class);
    public static final ParameterKey<Boolean> sessionLiveMode = new ParameterKey<>("key_session_live_mode", Boolean.class);
    public static final ParameterKey<Boolean> serverLiveRecord = new ParameterKey<>("key_server_live_record", Boolean.class);
    public static final ParameterKey<Integer> videoMaxBitrate = new ParameterKey<>("key_video_max_bitrate", Integer.class);
    public static final ParameterKey<Boolean> videoSupportedHwDecoder = new ParameterKey<>("key_video_supported_hw_decoder", Boolean.class);
    public static final ParameterKey<Boolean> videoSupportedHwEncoder = new ParameterKey<>("key_video_supported_hw_encoder", Boolean.class);
    @IntDef({1, 6})
    public static final ParameterKey<Integer> osCategory = new ParameterKey<>("key_os_category", Integer.class);
    public static final ParameterKey<Boolean> serverVideoRecord = new ParameterKey<>("key_server_video_record", Boolean.class);
    public static final ParameterKey<String> compatibilityConfigServer = new ParameterKey<>("key_compatibility_config_server", String.class);
    public static final ParameterKey<String> compatibilityConfigLocal = new ParameterKey<>("key_compatibility_config_local", String.class);
    /**
     * The only key whose value class comes from this package rather than being a boxed primitive
     * or String; getValue casts the stored object to CompositingLayout.
     */
    public static final ParameterKey<CompositingLayout> sessionLiveCompositingLayout = new ParameterKey<>("key_session_live_compositing_layout", CompositingLayout.class);
    /**
     * Backing store for every put and get. copyFrom reassigns it rather than clearing it, so a
     * reference taken earlier from getParameters no longer reflects this object after a copy.
     */
    private RtcParameters parameters = new RtcParameters();

    /**
     * Typed handle for one parameter. The type argument fixes which put method accepts it and what
     * getValue returns; for example, ParameterKey<Integer> pairs with putInt.
     */
    public static class ParameterKey<T> implements Serializable {
        private final RtcKey<T> key;
        /**
         * Both flags are final and computed once in the constructor from static RtcParameters
         * lookups on the name, so they keep the answer RtcParameters gave when the key was
         * created.
         */
        private final boolean runtimeSupported;
        private final boolean writeSupported;

        /**
         * Package-private, so outside code gets keys from the constants above or from forName.
         */
        ParameterKey(String name, Class<T> clazz) {
            this.key = new RtcKey<>(name, clazz);
            this.writeSupported = RtcParameters.writeSupported(name);
            this.runtimeSupported = RtcParameters.runtimeSupported(name);
        }

        /**
         * Resolves a key by its string name, taking the value class from RtcParameters.getKeyType.
         * A null type means the name is unknown, and IllegalArgumentException is thrown. Each call
         * builds a new instance, so compare results with equals, not ==.
         */
        public static ParameterKey<?> forName(String name) {
            Class cls = RtcParameters.getKeyType(name);
            if (cls == null) {
                throw new IllegalArgumentException("Key " + name + " unsupported！");
            }
            // The class comes back raw and the method returns ParameterKey<?>, so callers must
            // cast to the matching ParameterKey<T> themselves, and that cast is unchecked.
            return new ParameterKeyImpl(name, cls);
        }

        public String getName() {
            return this.key.getName();
        }

        public boolean isRuntimeSupported() {
            return this.runtimeSupported;
        }

        public boolean isWriteSupported() {
            return this.writeSupported;
        }

        public final Class<T> getType() {
            return this.key.getType();
        }

        /**
         * Equality and hashing depend only on the wrapped RtcKey, not on the two support flags or
         * on the concrete subclass.
         */
        public final boolean equals(Object other) {
            return (other instanceof ParameterKey) && ((ParameterKey) other).key.equals(this.key);
        }

        public final int hashCode() {
            return this.key.hashCode();
        }

        public String toString() {
            // For videoFrameRate with both flags false, this yields Key(Name:key_video_frame_rate,
            // Type:class java.lang.Integer, Writable:false, Runtime:false).
            return String.format("Key(Name:%s, Type:%s, Writable:%s, Runtime:%s)", new Object[]{getName(), getType(), Boolean.valueOf(isWriteSupported()), Boolean.valueOf(isRuntimeSupported())});
        }

        private static class ParameterKeyImpl<T> extends ParameterKey<T> {
            ParameterKeyImpl(String name, Class<T> clazz) {
                super(name, clazz);
            }
        }
    }

    /**
     * Records the key's name on the backing store through setRequestKey and returns this, so calls
     * can be chained. The raw parameter type accepts a key of any value type, and a null key fails
     * the assertion before anything is recorded.
     */
    public final EngineParameters requestKey(ParameterKey parameterKey) {
        Assertions.checkNotNull(parameterKey);
        this.parameters.setRequestKey(parameterKey.getName());
        return this;
    }

    /**
     * Empties the current backing store in place, unlike copyFrom, which swaps in a new one.
     */
    public void clear() {
        this.parameters.clear();
    }

    /**
     * Boxes the int and delegates to putObject. putString and putBoolean do the same, so every
     * write shares putObject's null-key check.
     */
    public final void putInt(ParameterKey<Integer> key, int value) {
        putObject(key, Integer.valueOf(value));
    }

    /**
     * Stores the value under the key's name. The generic signature keeps the value class in step
     * with the key at compile time, and a null value is handed to RtcParameters as it is.
     */
    public final <T> void putObject(ParameterKey<T> key, T value) {
        Assertions.checkNotNull(key);
        this.parameters.setObject(key.getName(), value);
    }

    public final void putString(ParameterKey<String> key, String value) {
        putObject(key, value);
    }

    public final void putBoolean(ParameterKey<Boolean> key, boolean value) {
        putObject(key, Boolean.valueOf(value));
    }

    /**
     * Replaces the backing store with a fresh RtcParameters and copies every entry of otherParams
     * into it by name, which discards anything put here before. If otherParams returns a null key
     * set, this object ends up empty instead of throwing.
     */
    public void copyFrom(RtcParameters otherParams) {
        this.parameters = new RtcParameters();
        Set<String> keys = otherParams.keys();
        if (keys != null) {
            for (String name : keys) {
                this.parameters.setObject(name, otherParams.getObject(name));
            }
        }
    }

    /**
     * Returns the live backing object, not a snapshot, so a change made through either side is
     * visible to the other until the next copyFrom.
     */
    public RtcParameters getParameters() {
        return this.parameters;
    }

    /**
     * Unboxes the result of getValue; if it yields null, the unboxing throws NullPointerException,
     * so call containsKey first when a key may be absent.
     */
    public final boolean getBoolean(ParameterKey<Boolean> key) {
        return getValue(key).booleanValue();
    }

    public final boolean containsKey(ParameterKey<?> key) {
        Assertions.checkNotNull(key);
        return this.parameters.containsKey(key.getName());
    }

    /**
     * The cast to T is unchecked because of erasure, so a stored object of another class is not
     * caught here and fails with ClassCastException where the caller uses it as T.
     */
    public final <T> T getValue(ParameterKey<T> key) {
        Assertions.checkNotNull(key);
        return (T) this.parameters.getObject(key.getName());
    }
}
