package com.pribefen.ybyuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.hebei.activity.VideoShopActivity;
import com.pribefen.ybyuser.activity.AgencyDetailsActivtiy;
import com.pribefen.ybyuser.activity.BloodPressureHosActivity;
import com.pribefen.ybyuser.activity.BloodPruessActivity;
import com.pribefen.ybyuser.activity.BloodSugarActivity;
import com.pribefen.ybyuser.activity.BloodSugarHosActivity;
import com.pribefen.ybyuser.activity.CallFriendEasyActivity;
import com.pribefen.ybyuser.activity.CallIncomingActivity;
import com.pribefen.ybyuser.activity.CommodityPageAcivity;
import com.pribefen.ybyuser.activity.CommunityServicesActivity;
import com.pribefen.ybyuser.activity.DriveListActivity;
import com.pribefen.ybyuser.activity.DrivesBuyActivity;
import com.pribefen.ybyuser.activity.DrivesInfoActivity;
import com.pribefen.ybyuser.activity.PersonalGrxxActivity;
import com.pribefen.ybyuser.activity.MainActivityNew;
import com.pribefen.ybyuser.activity.WarmPromptActivity;
import com.pribefen.ybyuser.activity.ZHZYActivity;
import com.obrolix.BlesConfig;
import com.pribefen.ybytv.models.Weight;
import com.pribefen.ybytv.popup.BindPopupActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.HWLab;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.model.Hospital;
import com.pribefen.ybyuser.model.UserM;
import com.pribefen.ybyuser.myview.MainRLNo;
import com.pribefen.ybyuser.server.MyHTTPServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import host.BluetoothStandIn;
import standin.devices.SimulatedDevice;
import com.pribefen.ybyuser.activity.StandInScreenTest;
import standin.server.StandInServer;

/**
 * The jobs of the app's own screens, each through the screens as the app joins them, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w1280dp-h720dp-land-television")
public class ScreensJobsTest {
    StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInScreenTest.serveTheApp(Paths.get(StandInServer.SEED));
        shadowOf(MyApplication.instance).grantPermissions(WelcomeActivity.permissionString);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the main thread until the activity starts another one. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor("a started screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void theStartSignsTheTvsUserInAndOpensTheHomeScreen() throws Exception {
        MyApplication.user = null;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent service = shadowOf(MyApplication.instance).getNextStartedService();
        while (!MyHTTPServer.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(MyApplication.instance).getNextStartedService();
        }
        Robolectric.buildService(MyHTTPServer.class, service).create();

        Intent home = nextStarted(welcome);

        assertNotNull(MyApplication.getUser());
        assertEquals(CommunityServicesActivity.class.getName(), home.getComponent().getClassName());
    }

    /** Runs the main thread until the screen holds the menu tile of the given type. */
    static View tile(Activity activity, int itemType) throws InterruptedException {
        View[] found = new View[1];
        waitFor("menu tile " + itemType, () -> (found[0] = find(activity.getWindow().getDecorView(), itemType)) != null);
        return found[0];
    }

    static View find(View view, int itemType) {
        if (Integer.valueOf(itemType).equals(view.getTag(R.id.tag_Four))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), itemType);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void signIn() {
        UserM user = new UserM();
        user.setId(1);
        MyApplication.user = user;
    }

    @Test
    public void theHomeMenuLeadsToEachFeatureAndBackAsksBeforeLeaving() throws Exception {
        signIn();
        Intent intent = new Intent().putExtra("itemData", "0,0,0,0").putExtra("pageType", 1)
                .putExtra("itemsTitle", "新主题").putExtra("homeActivity", "作为首页");
        CommunityServicesActivity home = Robolectric.buildActivity(CommunityServicesActivity.class, intent).setup().get();
        Object[][] features = {{15, BloodPruessActivity.class}, {16, BloodSugarActivity.class},
                {23, DriveListActivity.class}, {28, PersonalcenterActivityNew.class},
                {5, CommodityPageAcivity.class}, {21, AgencyDetailsActivtiy.class}, {10, CommunityServicesActivity.class},
                {27, VideoShopActivity.class}};
        for (Object[] feature : features) {
            View tile = tile(home, (Integer) feature[0]);
            waitFor("tile picture", () -> ((ImageView) tile.findViewById(R.id.imageUrl)).getDrawable() != null);
            tile.performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) feature[1]).getName(), next.getComponent().getClassName());
        }

        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertTrue(shadowOf(MyApplication.instance).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aMenuItemThatTheWelcomeOpensIsNotOpenedAgainWhenTheUserComesBack() throws Exception {
        signIn();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent()
                .putExtra("toActivity", "otherActivity").putExtra("menueSetStr", "{\"itemType\":33}")).setup();
        assertEquals(ZHZYActivity.class.getName(), nextStarted(welcome.get()).getComponent().getClassName());

        welcome.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }

    @Test
    public void backOnThePhoneBindingThatTheWelcomeOpensClosesTheWelcome() throws Exception {
        signIn();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent()
                .putExtra("toActivity", "otherActivity").putExtra("menueSetStr", "{\"itemType\":39}")).setup().get();
        waitFor("bind popup", () -> shadowOf(MyApplication.instance).getLatestPopupWindow() != null);
        View popup = shadowOf(MyApplication.instance).getLatestPopupWindow().getContentView().getRootView();
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor("finished welcome", welcome::isFinishing);
    }

    @Test
    public void theHomesFrameStaysOnTheTileThatFocusMovesToRightAfterAScroll() throws Exception {
        signIn();
        Intent intent = new Intent().putExtra("itemData", "0,0,0,0").putExtra("pageType", 1)
                .putExtra("itemsTitle", "新主题").putExtra("homeActivity", "作为首页");
        CommunityServicesActivity home = Robolectric.buildActivity(CommunityServicesActivity.class, intent).setup().get();
        View pressure = tile(home, 15), sugar = tile(home, 16);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(pressure.requestFocus());
        ReflectionHelpers.callInstanceMethod(pressure.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertTrue(sugar.requestFocus());
        View frame = home.findViewById(R.id.fouse_view);
        int left = ((ViewGroup.MarginLayoutParams) frame.getLayoutParams()).leftMargin;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(left, ((ViewGroup.MarginLayoutParams) frame.getLayoutParams()).leftMargin);
    }

    @Test
    public void theWelcomeOf1034FetchesTheHomeMenuThatMainActivityNewPlaces() throws Exception {
        Constant.appID = 1034;
        try {
            signIn();
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            WarmPromptActivity prompt = Robolectric.buildActivity(WarmPromptActivity.class, nextStarted(welcome)).setup().get();
            prompt.findViewById(R.id.confirmed).performClick();
            MainActivityNew home = Robolectric.buildActivity(MainActivityNew.class, nextStarted(prompt)).setup().get();

            ViewGroup screen = home.findViewById(R.id.new_main_activity_fl);
            ArrayList<Object> tiles = new ArrayList<>();
            for (int i = 0; i < screen.getChildCount(); i++) {
                if (screen.getChildAt(i) instanceof MainRLNo) tiles.add(screen.getChildAt(i).getTag(R.id.tag_log));
            }
            assertEquals(4, tiles.size());
            assertTrue(tiles.containsAll(Arrays.asList("健康测量", "视频问诊", "健康视频", "个人中心")));
        } finally {
            Constant.appID = 1000;
        }
    }

    /** Runs the main thread, and lets the server's answers come in, until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) return;
            Thread.sleep(100);
        }
        throw new AssertionError("no " + what);
    }

    @Test
    public void aForgottenPasswordIsSetAgainWithTheTextedCode() throws Exception {
        UserFindPasswordStep1 step1 = Robolectric.buildActivity(UserFindPasswordStep1.class).setup().get();
        ((EditText) step1.findViewById(R.id.old_phone)).setText("13800000001");
        step1.findViewById(R.id.forgot_verify_btn).performClick();
        waitFor("texted code", () -> step1.check_Num != null);

        ((EditText) step1.findViewById(R.id.yan_zm)).setText(step1.check_Num + "0");
        step1.findViewById(R.id.xiayibu).performClick();
        assertEquals(step1.getString(R.string.check_num_iserror), ShadowToast.getTextOfLatestToast());
        ((EditText) step1.findViewById(R.id.yan_zm)).setText(step1.check_Num);
        step1.findViewById(R.id.xiayibu).performClick();
        Intent next = shadowOf(step1).getNextStartedActivity();
        assertEquals("13800000001", next.getStringExtra("phone"));

        UserFindPasswordStep2 step2 = Robolectric.buildActivity(UserFindPasswordStep2.class, next).setup().get();
        ((EditText) step2.findViewById(R.id.queren_pwd1)).setText("abc123");
        ((EditText) step2.findViewById(R.id.queren_pwd2)).setText("abc123");
        step2.findViewById(R.id.done).performClick();
        Intent login = nextStarted(step2);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(step2.getString(R.string.password_modify_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationChecksTheRepeatedPasswordAndSignsInWithIt() throws Exception {
        RegistActivity.check_num = null;
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) regist.findViewById(R.id.regist_tel)).setText("13900000002");
        regist.findViewById(R.id.regist_verify_btn).performClick();
        waitFor("texted code", () -> RegistActivity.check_num != null);

        ((EditText) regist.findViewById(R.id.regist_verify)).setText(RegistActivity.check_num);
        ((EditText) regist.findViewById(R.id.regist_pwd1)).setText("abc123");
        ((EditText) regist.findViewById(R.id.regist_pwd2)).setText("abc124");
        regist.findViewById(R.id.regist_submit).performClick();
        assertEquals(regist.getString(R.string.regist_notify_pwdnot), ShadowToast.getTextOfLatestToast());
        ((EditText) regist.findViewById(R.id.regist_pwd2)).setText("abc123");
        regist.findViewById(R.id.regist_submit).performClick();
        assertEquals(MainActivity2.class.getName(), nextStarted(regist).getComponent().getClassName());
        assertEquals("13900000002", MyApplication.user.getTel());
    }

    @Test
    public void theTextedCodeSignsInAndAWrongCodeIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_ipone)).setText("13800000001");
        login.findViewById(R.id.btn_yzm).performClick();
        waitFor("texted code", () -> login.check_Num != null);

        ((EditText) login.findViewById(R.id.et_yzm)).setText(login.check_Num + "0");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.check_num_iserror), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_yzm)).setText(login.check_Num);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity2.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("13800000001", MyApplication.user.getTel());
    }

    @Test
    public void thePersonalCentreLeadsToTheUsersDataAndTheFormChecksTheBirthday() throws Exception {
        signIn();
        PersonalcenterActivityNew centre = Robolectric.buildActivity(PersonalcenterActivityNew.class).setup().get();
        centre.findViewById(R.id.person_fagment_one_grxx).performClick();
        assertEquals(PersonalGrxxActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        MyApplication.getUser().setuName("电视用户1");
        UserInfoActivity form = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.uer_nian)).setText("1950");
        ((EditText) form.findViewById(R.id.user_yue)).setText("13");
        ((EditText) form.findViewById(R.id.user_ri)).setText("8");
        ((EditText) form.findViewById(R.id.regist_height)).setText("168");
        ((EditText) form.findViewById(R.id.regist_weight)).setText("61");
        form.findViewById(R.id.save_submit).performClick();
        assertEquals("生日填写不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.user_yue)).setText("3");
        form.findViewById(R.id.save_submit).performClick();
        assertTrue(form.isFinishing());
        assertEquals(168, MyApplication.getUser().getHeight(), 0);
        assertEquals(2, MyApplication.getUser().getBirthday().get(Calendar.MONTH));
        assertEquals("电视用户1", MyApplication.getUser().getuName());
    }

    @Test
    public void theWalletAsksForAnAmountThenShowsTheUnpaidTopUpAndAGiftCodeIsHandedOn() throws Exception {
        signIn();
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        View pay = wallet.findViewById(R.id.weixinpay);
        pay.performClick();
        assertEquals(wallet.getString(R.string.please_enter_the_amount), ShadowToast.getTextOfLatestToast());
        wallet.findViewById(R.id.change50).performClick();
        pay.performClick();
        waitFor("top-up code", () -> popupHolds(R.id.zhifufangshi));

        GiftActivity gift = Robolectric.buildActivity(GiftActivity.class).setup().get();
        gift.findViewById(R.id.queding).performClick();
        assertEquals("请输入兑换码!!!", ShadowToast.getTextOfLatestToast());
        ((EditText) gift.findViewById(R.id.inputCode)).setText("GIFT2024");
        gift.findViewById(R.id.queding).performClick();
        assertEquals("GIFT2024", shadowOf(gift).getNextStartedActivity().getStringExtra("keyValue"));
    }

    @Test
    public void pressureAndSugarReadingsAreListedAndTheirHistoriesOpen() throws Exception {
        Robolectric.buildService(MyHTTPServer.class).create();
        waitFor("sign-in", () -> MyApplication.getUser() != null);
        BluetoothStandIn meter = new BluetoothStandIn(MyApplication.instance, new SimulatedDevice("FMD-BP", "00:11:22:33:44:01", 131, 83, 70));
        MyApplication.instance.sendBroadcast(new Intent(MyHTTPServer.BLUETOOTH_STATE_ENABLED));
        waitFor("the meter's reading", meter::serve);
        Intent shown = shadowOf(MyApplication.instance).getNextStartedActivity();

        BloodPruessActivity screen = Robolectric.buildActivity(BloodPruessActivity.class, shown).setup().get();
        waitFor("the listed reading", () -> shows(screen.getWindow().getDecorView(), "131"));
        screen.findViewById(R.id.pressure_history).performClick();
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals(BloodPressureHosActivity.class.getName(), history.getComponent().getClassName());
        BloodPressureHosActivity past = Robolectric.buildActivity(BloodPressureHosActivity.class, history).setup().get();
        waitFor("the reading in the history", () -> shows(past.getWindow().getDecorView(), "131"));

        BluetoothStandIn glucometer = new BluetoothStandIn(MyApplication.instance, new SimulatedDevice("FMD-BG", "00:11:22:33:44:02", 6.1));
        MyApplication.instance.sendBroadcast(new Intent(MyHTTPServer.BLUETOOTH_STATE_ENABLED));
        waitFor("the glucometer's reading", glucometer::serve);
        BloodSugarActivity sugar = Robolectric.buildActivity(BloodSugarActivity.class,
                shadowOf(MyApplication.instance).getNextStartedActivity()).setup().get();
        waitFor("the listed sugar", () -> shows(sugar.getWindow().getDecorView(), "6.1"));
        sugar.findViewById(R.id.btn_blood_sugar_history).performClick();
        assertEquals(BloodSugarHosActivity.class.getName(), shadowOf(sugar).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWeightThatThePressureScreenFetchesKeepsItsMuscleVisceralFatAndHeat() throws Exception {
        signIn();
        HttpURLConnection upload = (HttpURLConnection) new URL(Constant.serverIP + "/uploadHealthData").openConnection();
        upload.setDoOutput(true);
        upload.getOutputStream().write(("{\"id\":\"w1\",\"uid\":1,\"fId\":0,\"type\":16,\"data\":{\"id\":\"w1\",\"userId\":1,"
                + "\"type\":16,\"datetime\":\"2024-01-03 08:00:00\",\"deviceAddress\":\"\",\"weightdata\":65.5,\"fatdata\":20,"
                + "\"bonedata\":3,\"moisturedata\":55,\"muscledata\":45,\"visceralfatdata\":8,\"heatdata\":1500,\"bmidata\":22}}").getBytes("UTF-8"));
        assertEquals(200, upload.getResponseCode());

        Robolectric.buildActivity(BloodPruessActivity.class).setup();
        waitFor("the fetched weight", () -> MyApplication.instance.weightSv.get("w1") != null);
        Weight kept = MyApplication.instance.weightSv.get("w1");
        assertEquals(45, kept.getMuscledata(), 0.01);
        assertEquals(8, kept.getVisceralfatdata(), 0.01);
        assertEquals(1500, kept.getHeatdata(), 0.01);
    }

    @Test
    public void theHistoriesStopAtTheWeekAfterTheNewestReading() throws Exception {
        signIn();
        BloodSugarHosActivity sugar = Robolectric.buildActivity(BloodSugarHosActivity.class).setup().get();
        sugar.findViewById(R.id.sugar_h_t_next).performClick();
        assertEquals(View.INVISIBLE, sugar.findViewById(R.id.sugar_h_t_next).getVisibility());

        BloodPressureHosActivity pressure = Robolectric.buildActivity(BloodPressureHosActivity.class).setup().get();
        pressure.findViewById(R.id.sugar_h_t_next).performClick();
        assertEquals(View.INVISIBLE, pressure.findViewById(R.id.sugar_h_t_next).getVisibility());
    }

    /** Whether the popup shown last is up and holds the given view, as each payment popup does. */
    static boolean popupHolds(int id) {
        PopupWindow popup = shadowOf(MyApplication.instance).getLatestPopupWindow();
        return popup != null && popup.isShowing() && popup.getContentView().findViewById(id) != null;
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    @Test
    public void aFamilyMemberIsCalledByTheNumberTyped() throws Exception {
        signIn();
        CallFriendEasyActivity calls = Robolectric.buildActivity(CallFriendEasyActivity.class).setup().get();
        calls.findViewById(R.id.easy_enter_gb).performClick();
        View popup = shadowOf(MyApplication.instance).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.call_friend_ed)).setText("1");
        popup.findViewById(R.id.call_friend_zb_qd).performClick();
        waitFor("the call", () -> "正在呼叫".equals(text(calls, R.id.easy_enter_tv)));
        assertEquals("01088880001", HWLab.username);

        CallIncomingActivity incoming = Robolectric.buildActivity(CallIncomingActivity.class).setup().get();
        assertEquals("callSession==null", ShadowToast.getTextOfLatestToast());
        incoming.onClick_cancelAnswer(null);
        assertTrue(incoming.isFinishing());
    }

    @Test
    public void aCommodityThatCannotBeBoughtSaysSoAndAnotherIsOfferedUnpaid() throws Exception {
        signIn();
        DriveInfo goods = new DriveInfo();
        goods.setDriveId(1);
        goods.setName("电子血压计");
        goods.setPrice(199);
        goods.setBuyAble(1);
        CommodityPageAcivity page = Robolectric.buildActivity(CommodityPageAcivity.class,
                new Intent().putExtra("DriveInfo", goods)).setup().get();
        page.findViewById(R.id.product_pay).performClick();
        assertEquals("此商品暂时不能购买！", text(page, R.id.progressText));

        goods.setBuyAble(0);
        page = Robolectric.buildActivity(CommodityPageAcivity.class, new Intent().putExtra("DriveInfo", goods)).setup().get();
        page.findViewById(R.id.product_pay).performClick();
        waitFor("the payment code", () -> popupHolds(R.id.payLin));
        assertFalse(MyApplication.instance.WHisMonthly);
    }

    @Test
    public void theDeviceShopListsTheServersDevicesAndADeviceCanBeBoughtUnpaid() throws Exception {
        signIn();
        DriveListActivity shop = Robolectric.buildActivity(DriveListActivity.class).setup().get();
        waitFor("the shop's columns", () -> ((ViewGroup) shop.findViewById(R.id.lm_lv)).getChildCount() == 2);
        waitFor("the shop's devices", () -> "电子血压计".equals(text(shop, R.id.name)));

        DriveInfo goods = new DriveInfo();
        goods.setDriveId(1);
        goods.setType(1);
        DrivesBuyActivity buy = Robolectric.buildActivity(DrivesBuyActivity.class, new Intent().putExtra("DriveInfo", goods)).setup().get();
        buy.findViewById(R.id.payButton).performClick();
        waitFor("the payment code", () -> popupHolds(R.id.play_msg));
    }

    @Test
    public void aShopTabShowsItsDevicesAndABuyScreenClosedBeforeItsDeviceComesDoesNotFail() throws Exception {
        signIn();
        DriveListActivity shop = Robolectric.buildActivity(DriveListActivity.class).setup().get();
        waitFor("the shop's devices", () -> "电子血压计".equals(text(shop, R.id.name)));
        shop.findViewById(R.id.xty).performClick();
        waitFor("the tab's devices", () -> "血糖仪".equals(text(shop, R.id.name)));

        DrivesBuyActivity closed = Robolectric.buildActivity(DrivesBuyActivity.class, new Intent().putExtra("driveId", 1)).create().destroy().get();
        waitFor("the device's answer", () -> ReflectionHelpers.getField(closed, "driveModel") != null);
    }

    @Test
    public void aDevicesInformationShowsAndThePressureScreenAsksToBindAMeterWhenNoneIsBound() throws Exception {
        signIn();
        DrivesInfoActivity info = Robolectric.buildActivity(DrivesInfoActivity.class, new Intent().putExtra("bleModelId", 3)).setup().get();
        assertEquals(BlesConfig.get(3).getName(), text(info, R.id.drive_name));

        BloodPruessActivity pressure = Robolectric.buildActivity(BloodPruessActivity.class).setup().get();
        pressure.findViewById(R.id.zin_input).performClick();
        assertEquals(BindPopupActivity.class.getName(), nextStarted(pressure).getComponent().getClassName());
    }

    @Test
    public void anAgencyShowsItselfAndTheCommunityPageListsItsServices() throws Exception {
        signIn();
        Hospital hospital = new Hospital();
        hospital.setHosName("社区卫生服务中心");
        hospital.setHosPic2("images/hos1.png");
        hospital.setBles(new ArrayList<DriveInfo>());
        AgencyDetailsActivtiy agency = Robolectric.buildActivity(AgencyDetailsActivtiy.class,
                new Intent().putExtra("mHospital", hospital)).setup().get();
        assertEquals("社区卫生服务中心", text(agency, R.id.product_name));

        CommunityServicesActivity services = Robolectric.buildActivity(CommunityServicesActivity.class,
                new Intent().putExtra("itemData", "0,0,304,-1").putExtra("itemsTitle", "为老服务")).setup().get();
        assertEquals("为老服务", text(services, R.id.services_title));
        assertNotNull(tile(services, 21));
    }
}
