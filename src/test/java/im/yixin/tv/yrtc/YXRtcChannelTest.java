package im.yixin.tv.yrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The YX RTC wrapper against the stand-in engine: channel events reach the app's callback. */
@RunWith(RobolectricTestRunner.class)
public class YXRtcChannelTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records each callback as "name arg1 arg2 ...". */
    private static YXRtcCallBack recorder(final List<String> events) {
        return (YXRtcCallBack) Proxy.newProxyInstance(YXRtcCallBack.class.getClassLoader(),
                new Class<?>[]{YXRtcCallBack.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        StringBuilder event = new StringBuilder(method.getName());
                        for (Object arg : args == null ? new Object[0] : args) {
                            event.append(' ').append(arg);
                        }
                        events.add(event.toString());
                        return null;
                    }
                });
    }

    @After
    public void noKey() {
        RtcBootstrap.rtcKey = null;
    }

    @Test
    public void twoUsersSeeEachOtherJoinAndLeave() {
        RtcBootstrap.rtcKey = "test-key";
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        String logs = context.getCacheDir().getPath();
        YXRtc a = YXRtc.create(context, "app", "secret", logs, recorder(first));
        YXRtc b = YXRtc.create(context, "app", "secret", logs, recorder(second));

        assertEquals(0, a.joinChannel("room-1", "", 1001));
        assertEquals(0, b.joinChannel("room-1", "", 1002));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onJoinedChannel 1001", "onUserJoined 1002", "onFirstVideoFrameAvailable 1002"), first);
        assertEquals(Arrays.asList("onJoinedChannel 1002", "onUserJoined 1001", "onFirstVideoFrameAvailable 1001"), second);

        assertEquals(0, b.leaveChannel());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.contains("onLeftChannel"));
        assertEquals("onUserLeft 1002 0", first.get(first.size() - 1));
        a.dispose();
    }

    @Test
    public void withoutAKeyThereIsNoEngineAndCallsReportTheError() {
        List<String> events = new ArrayList<>();
        YXRtc rtc = YXRtc.create(context, "app", "secret", context.getCacheDir().getPath(), recorder(events));

        assertEquals(-1, rtc.joinChannel("room-1", "", 1001));
        assertEquals(Arrays.asList("onError 3 13053"), events);

        events.clear();
        rtc.initRtc(false, "", 1001, 1, 6);
        assertEquals(Arrays.asList("getRtcInfoError 13052"), events);
    }
}
