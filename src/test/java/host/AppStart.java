package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.content.Intent;
import android.hardware.Camera;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.net.BindException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.List;
import java.util.Set;

import com.iflytek.xiri.scene.Scene;
import com.pribefen.callcenter.server.IMServer;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.util.JsonHelper;
import com.welvidex.ftconsulttv.ConsultSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

import standin.devices.SimulatedDevice;
import standin.devices.SimulatedUsbMeter;
import standin.server.ConsultSignal;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * The start: runs the app as Android would, under Robolectric on a TV-sized landscape screen.
 * Not a test (surefire leaves it out); run it with
 * {@code mvn -q test -Dtest=AppStart [-Dactivity=CLASS] [-Dextras=k=v,k2:int=2,k3:CLASS={json}] [-Dkeys=DPAD_DOWN,DPAD_CENTER,BACK,SAY:phrase] [-Dwait=6] [-Dlog=true]
 * [-Dstandin.device=FMD-BP:130,80,72] [-Dstandin.usb=BG:6.1] [-Drunning=true] [-Dconsult=ACCOUNT]}; with -Drunning the
 * launcher opens first (the user signed in), then the given activity, as another app's intent finds the app running;
 * -Dconsult starts a consultation with that doctor account from the screen, as a caller app of ConsultSDK does.
 * It starts the stand-in server on 127.0.0.1:8090 and the consult signalling stand-in on 127.0.0.1:8091
 * ({@code -Dstandin.consult.port}) (unless {@code -Dstandin=false} or they run there), launches the manifest's launcher activity (or the one given, as {@code am start} would), follows
 * each activity that the app starts, presses the given keys on the focused window (a focusable popup or
 * dialog over the screen, else the screen), and after each step prints the texts on screen (and those
 * of that popup or dialog) and saves a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi", shadows = UsbStandIn.class)
public class AppStart {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private ShadowActivity.PermissionsRequest answered;
    private BluetoothStandIn bluetooth;
    private final Map<Activity, ShadowActivity.IntentForResult> startedForResult = new HashMap<>();
    private int step;

    @Test
    public void start() throws Exception {
        StandInServer server = null;
        ConsultSignal signal = null;
        if (!"false".equals(System.getProperty("standin"))) {
            try {
                server = StandInServer.start("127.0.0.1", 8090, Paths.get(StandInServer.SEED));
            } catch (BindException running) {
                System.out.println("(the stand-in server already runs on 127.0.0.1:8090)");
            }
            try {
                signal = ConsultSignal.start("127.0.0.1", Integer.getInteger("standin.consult.port", 8091),
                        server != null ? server.store() : Store.load(Paths.get(StandInServer.SEED), "http://127.0.0.1:8090"));
            } catch (BindException running) {
                System.out.println("(the consult signalling stand-in already runs there)");
            }
        }
        if (Boolean.getBoolean("log")) ShadowLog.stream = System.out;
        // a reading fed to a simulated Bluetooth meter or USB meter (stubs/standin/devices)
        SimulatedDevice meter = SimulatedDevice.fromSetting(System.getProperty("standin.device"));
        if (meter != null) bluetooth = new BluetoothStandIn(RuntimeEnvironment.getApplication(), meter);
        SimulatedUsbMeter usbMeter = SimulatedUsbMeter.fromSetting(System.getProperty("standin.usb"));
        if (usbMeter != null) UsbStandIn.plugIn(RuntimeEnvironment.getApplication(), usbMeter);
        // the TV's camera, which its video calls use (a TV without one gets a QR code to call from a phone)
        Camera.CameraInfo camera = new Camera.CameraInfo();
        camera.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, camera);
        bindIMServer();
        if (Boolean.getBoolean("running") && !System.getProperty("activity", "").isEmpty()) {
            // the app runs already, started from the launcher with its user signed in, when the intent comes
            open(launchIntent("", ""));
        }
        open(launchIntent(System.getProperty("activity", ""), System.getProperty("extras", "")));
        String consult = System.getProperty("consult", "");
        if (!consult.isEmpty() && !stack.isEmpty()) {
            // the SDK's caller: its platform key, its user and app id, and the doctor account asked for
            Activity caller = stack.peek().get();
            ConsultSDK.start(caller, "standin", MyApplication.getUserIdString(), caller.getPackageName(), consult);
            settle("consult " + consult);
        }
        String keys = System.getProperty("keys", "");
        for (String key : keys.split(",")) {
            if (key.trim().isEmpty() || stack.isEmpty()) continue;
            press(key.trim());
        }
        // only the top screen is resumed; those below were paused when it opened
        if (!stack.isEmpty()) stack.peek().pause();
        while (!stack.isEmpty()) stack.pop().stop().destroy();
        for (ServiceController<? extends Service> running : services.values()) running.destroy();
        if (server != null) server.stop();
        if (signal != null) signal.stop();
    }

    private Intent launchIntent(String name, String extras) throws Exception {
        Intent intent;
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) throw new IllegalStateException("the manifest names no launcher activity");
            name = found.get(0).activityInfo.name;
            intent = main;
        } else {
            intent = new Intent(Intent.ACTION_MAIN);
        }
        intent.setClassName(RuntimeEnvironment.getApplication(), name);
        // a comma begins the next extra only where a name and '=' follow it, so a value may hold JSON;
        // name:CLASS={json} puts that object (as an event's intent carries it), name:int=N a number
        for (String pair : extras.split(",(?=\\s*[\\w.:]+=)")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq).trim(), value = pair.substring(eq + 1).trim();
            int colon = key.indexOf(':');
            if (colon < 0) intent.putExtra(key, value);
            else if (key.endsWith(":int")) intent.putExtra(key.substring(0, colon), Integer.parseInt(value));
            else intent.putExtra(key.substring(0, colon), (Serializable) JsonHelper.getObjectMapper()
                    .readValue(value, Class.forName(key.substring(colon + 1))));
        }
        return intent;
    }

    private void open(Intent intent) throws Exception {
        open(intent, null);
    }

    /** Opens the activity; one started for a result hands it to the screen below when it finishes. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent, ShadowActivity.IntentForResult forResult) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (forResult != null && forResult.requestCode >= 0) startedForResult.put(controller.get(), forResult);
        if (!stack.isEmpty()) stack.peek().pause();
        stack.push(controller);
        controller.setup();
        Activity shown = controller.get();
        View decor = shown.getWindow().getDecorView();
        // a device's window tells the activity which view has the focus (getCurrentFocus); Robolectric's doesn't
        decor.getViewTreeObserver().addOnGlobalFocusChangeListener((was, now) -> shadowOf(shown).setCurrentFocus(now));
        if (decor.findFocus() == null) decor.requestFocusFromTouch();
        shadowOf(shown).setCurrentFocus(decor.findFocus());
        settle("open " + type.getSimpleName());
    }

    private void press(String key) throws Exception {
        if (key.startsWith("TAP:")) {
            tap(key.substring(4));
            return;
        }
        if (key.startsWith("SWIPE:")) {
            swipe(key.substring(6));
            return;
        }
        if (key.startsWith("SAY:")) {
            // a spoken phrase, handed to the voice assistant's stand-in as the TV's microphone would
            boolean heard = Scene.speak(key.substring(4));
            settle("say " + key.substring(4) + (heard ? "" : " (no screen listens for it)"));
            return;
        }
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
        if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + key);
        Activity activity = stack.peek().get();
        // the key goes to the focused window: a focusable popup or dialog over the screen, else the screen
        View window = keyWindow(activity);
        boolean screen = window == activity.getWindow().getDecorView();
        if (window.isInTouchMode() || !screen && window.findFocus() == null) {
            // a key press takes the window out of touch mode, as on a device; the focus stays where it is
            View focused = window.findFocus();
            (focused != null ? focused : window).requestFocusFromTouch();
        }
        long now = SystemClock.uptimeMillis();
        KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0);
        KeyEvent up = KeyEvent.changeAction(down, KeyEvent.ACTION_UP);
        boolean handled = screen ? activity.dispatchKeyEvent(down) : window.dispatchKeyEvent(down);
        handled |= screen ? activity.dispatchKeyEvent(up) : window.dispatchKeyEvent(up);
        int direction = direction(code);
        if (!handled && direction != 0) {
            // what the window does with an arrow key that no view takes: move the focus
            View focused = window.findFocus();
            View next = focused == null ? null : focused.focusSearch(direction);
            if (next != null) next.requestFocus(direction);
            else if (focused == null) window.requestFocusFromTouch();
        }
        settle("key " + key);
    }

    /**
     * A finger's touch at the centre of the view that shows the text (or has it as its description), in
     * the topmost window that shows one; fails where that view is 0 px, off the screen or covered there by
     * another view that takes the touch.
     */
    private void tap(String text) throws Exception {
        Activity activity = stack.peek().get();
        View target = null, window = null;
        for (View root : windows(activity)) {
            View found = find(root, text, new int[] {text.contains("/") ? Integer.parseInt(text.substring(text.indexOf('/') + 1)) : 1});
            if (found != null) {
                target = found;
                window = root;
            }
        }
        if (target == null) throw new AssertionError("no view on screen shows " + text);
        View clickable = target;
        while (clickable != null && !clickable.isClickable()) {
            clickable = clickable.getParent() instanceof View ? (View) clickable.getParent() : null;
        }
        // a picture or word that lies partly out of sight is touched on the part of its control that shows
        Rect seen = new Rect();
        if (!target.getGlobalVisibleRect(seen) && clickable != null) clickable.getGlobalVisibleRect(seen);
        View screen = activity.getWindow().getDecorView();
        Rect on = placed(window, screen);
        if (seen.isEmpty() || !new Rect(0, 0, screen.getWidth(), screen.getHeight()).contains(new Rect(seen.left + on.left, seen.top + on.top, seen.right + on.left, seen.bottom + on.top))) {
            throw new AssertionError(text + " is 0 px or off the screen: " + describe(target));
        }
        float x = seen.exactCenterX(), y = seen.exactCenterY();
        View taker = hit(window, x, y);
        if (taker != null && clickable != null && !within(taker, clickable) && !within(clickable, taker)) {
            throw new AssertionError(text + " is covered by " + describe(taker));
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        settle("tap " + text);
    }

    /** A finger drawn across half the screen's width or height from its middle, toward LEFT, RIGHT, UP or DOWN. */
    private void swipe(String toward) throws Exception {
        View screen = stack.peek().get().getWindow().getDecorView();
        float x = screen.getWidth() / 2f, y = screen.getHeight() / 2f;
        float dx = toward.equals("LEFT") ? -x / 10 : toward.equals("RIGHT") ? x / 10 : 0;
        float dy = toward.equals("UP") ? -y / 10 : toward.equals("DOWN") ? y / 10 : 0;
        long start = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(start, start + 50 * i, MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i, 0));
        }
        // the finger rests before it lifts, so the list stops where it was drawn to and flings no further
        screen.dispatchTouchEvent(MotionEvent.obtain(start, start + 1000, MotionEvent.ACTION_MOVE, x + dx * 10, y + dy * 10, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(start, start + 1050, MotionEvent.ACTION_UP, x + dx * 10, y + dy * 10, 0));
        settle("swipe " + toward);
    }

    /** The screen's window and the popups and dialogs over it, bottom to top. */
    protected static List<View> windows(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        List<View> shown = new ArrayList<>();
        shown.add(screen);
        Set<Object> mine = new HashSet<>();
        mine.add(screen.getWindowToken());
        mine.add(activity.getWindow().getAttributes().token);
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root == screen || !(root.getLayoutParams() instanceof WindowManager.LayoutParams)) continue;
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if (params.token == null || !mine.contains(params.token) || !root.isAttachedToWindow()
                    || root.getVisibility() != View.VISIBLE) continue;
            mine.add(root.getWindowToken());
            shown.add(root);
        }
        return shown;
    }

    /** The n-th view shown that shows the text, or (#name[/n]) that has the id of that name. */
    private static View find(View view, String text, int[] n) {
        if (!view.isShown()) return null;
        if ((text.startsWith("#") ? text.split("/")[0].equals(resourceName(view))
                : view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())
                || text.equals(String.valueOf(view.getContentDescription()))) && --n[0] == 0) return view;
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = find(group.getChildAt(i), text, n);
            if (found != null) return found;
        }
        return null;
    }

    /** The view that a touch at (x, y) of the view's window reaches, as the views hand it on (topmost child first). */
    private static View hit(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                Rect at = new Rect();
                if (child.getVisibility() != View.VISIBLE || !child.getGlobalVisibleRect(at) || !at.contains((int) x, (int) y)) continue;
                View taker = hit(child, x, y);
                if (taker != null) return taker;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean within(View view, View group) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at == group) return true;
        }
        return false;
    }

    /** A view's class, id, size and place on the screen (px), and its text. */
    static String describe(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        String id = resourceName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        return view.getClass().getSimpleName() + id + " " + view.getWidth() + "x" + view.getHeight()
                + " at " + at[0] + "," + at[1] + (text != null && text.length() > 0 ? " \"" + text + "\"" : "");
    }

    private static String resourceName(View view) {
        if (view.getId() <= 0) return "";
        try {
            return "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException none) {
            return "";
        }
    }

    /**
     * The window that Android's window manager gives a key: the topmost showing window of the screen
     * (a dialog, or a popup over it or over its dialog) that takes focus (a PopupWindow only with
     * setFocusable(true)), else the screen's own.
     */
    private static View keyWindow(Activity activity) {
        List<View> shown = windows(activity);
        View top = shown.get(0);
        for (View root : shown.subList(1, shown.size())) {
            if ((((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) top = root;
        }
        return top;
    }

    private static int direction(int code) {
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT: return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return View.FOCUS_RIGHT;
            default: return 0;
        }
    }

    /** The app binds IMServer (its messaging client does, at start): Android would create it and hand on its binder. */
    private void bindIMServer() {
        Intent im = new Intent(RuntimeEnvironment.getApplication(), IMServer.class);
        ServiceController<IMServer> server = Robolectric.buildService(IMServer.class, im).create();
        services.put(IMServer.class.getName(), server);
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), IMServer.class);
        IBinder binder = server.get().onBind(im);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(im, name, binder);
        // the client bound while the application started, before the host could answer: hand it the binder now
        for (ServiceConnection bound : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            bound.onServiceConnected(name, binder);
        }
    }

    /** The permission dialog: the person at the TV allows what the screen asks for, and the screen resumes. */
    private void answerPermissions() {
        ActivityController<? extends Activity> top = stack.peek();
        ShadowActivity.PermissionsRequest asked = shadowOf(top.get()).getLastRequestedPermission();
        if (asked == null || asked == answered) return;
        answered = asked;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        System.out.println("   (permissions allowed: " + asked.requestedPermissions.length + ")");
        top.pause();
        top.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        top.resume();
    }

    /** The system's dialog to turn Bluetooth on: the person at the TV agrees, and the screen that asked gets RESULT_OK. */
    private void answerBluetooth(ShadowActivity.IntentForResult asked) {
        ActivityController<? extends Activity> top = stack.peek();
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        System.out.println("   (Bluetooth turned on)");
        top.pause();
        shadowOf(top.get()).receiveResult(asked.intent, Activity.RESULT_OK, null);
        top.resume();
    }

    /** Runs each service that the app started, as Android would: created once, then each start delivered. */
    @SuppressWarnings("unchecked")
    private void startServices() throws Exception {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent() == null) continue;
            String name = started.getComponent().getClassName();
            ServiceController<? extends Service> running = services.get(name);
            if (running == null) {
                running = Robolectric.buildService((Class<? extends Service>) Class.forName(name), started).create();
                services.put(name, running);
                System.out.println("   (service " + name + " started)");
            }
            running.withIntent(started).startCommand(0, services.size());
        }
    }

    /**
     * Lets time pass as on a device (up to -Dwait seconds, default 6, the app's clock running twice as
     * fast: its threads answer and its delayed messages come due), stopping early when an activity starts or finishes; follows that
     * activity, then shows the screen.
     */
    private void settle(String what) throws Exception {
        Activity activity = stack.peek().get();
        long until = System.currentTimeMillis() + 1000L * Long.getLong("wait", 6);
        Intent next;
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            startServices();
            answerPermissions();
            if (bluetooth != null) bluetooth.serve();
            next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // an intent for another app or for the system (the permission dialog, a browser): noted, not followed
                System.out.println("   (asks the system: " + shadowOf(activity).getNextStartedActivity().getAction() + ")");
                ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
                if (asked != null && BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(asked.intent.getAction())) answerBluetooth(asked);
                next = null;
            }
        } while (next == null && !activity.isFinishing() && System.currentTimeMillis() < until);
        next = shadowOf(activity).getNextStartedActivity();
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        if (next != null && next.getComponent() != null) {
            show(what, activity);
            open(next, forResult);
            return;
        }
        if (activity.isFinishing()) {
            show(what + " (finished)", activity);
            ShadowActivity finished = shadowOf(activity);
            stack.pop().pause().stop().destroy();
            if (stack.isEmpty()) return;
            ShadowActivity.IntentForResult asked = startedForResult.remove(activity);
            if (asked != null) {
                // the screen that started it for a result gets it, as Android hands it on
                shadowOf(stack.peek().get()).receiveResult(asked.intent, finished.getResultCode(), finished.getResultIntent());
            }
            stack.peek().resume();
            // back on the screen below: follow what it does next
            settle("back");
            return;
        }
        show(what, activity);
    }

    private void show(String what, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        step++;
        System.out.println("== " + step + ": " + what + " -> " + activity.getClass().getName());
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        View over = keyWindow(activity);
        if (over != root) {
            // a popup or dialog that takes the keys shows its focus at once, as a TV (never in touch mode) gives it
            if (over.findFocus() == null) over.requestFocusFromTouch();
            int type = ((WindowManager.LayoutParams) over.getLayoutParams()).type;
            texts.append("   [over it, taking the keys: ").append(type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                    && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW ? "popup" : "dialog").append("]\n");
            collect(over, texts);
        }
        if (Boolean.getBoolean("views")) {
            for (View window : windows(activity)) place(window, texts);
        }
        System.out.print(texts);
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (over != root) {
            Rect at = placed(over, root);
            canvas.translate(at.left, at.top);
            over.draw(canvas);
        }
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", step, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getPath());
        shown(activity);
    }

    /** Where the window manager places a popup's or dialog's window on the screen. */
    protected static Rect placed(View window, View screen) {
        Rect at = new Rect(0, 0, screen.getWidth(), screen.getHeight());
        if (window == screen) return at;
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        Gravity.apply(Gravity.getAbsoluteGravity(params.gravity, View.LAYOUT_DIRECTION_LTR), window.getWidth(),
                window.getHeight(), new Rect(at), params.x, params.y, at);
        return at;
    }

    /** What a walk checks on each screen that it reaches. */
    protected void shown(Activity activity) {
    }

    /** With -Dviews=true: the size and place of each view shown that takes a touch or shows a text or picture. */
    private static void place(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view.isClickable() || view instanceof TextView || view instanceof ImageView) out.append("   . ").append(describe(view)).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) place(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append("   ").append(view.hasFocus() ? "> " : "").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
