package com.pribefen.ybyuser.fragmentpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.MedicalServiceActivity;
import com.pribefen.ybyuser.dlg.CallDoctorDialog;
import com.pribefen.ybyuser.dlg.DlgAlert;
import com.pribefen.ybyuser.fragmentpager.mode.Doctor;
import com.pribefen.ybyuser.fragmentpager.mode.Schedules;
import com.pribefen.ybyuser.fragmentpager.yuyuegh.SchedulesDetailsView;
import com.pribefen.ybyuser.fragmentpager.yuyuegh.YYueRecordActivity;
import com.pribefen.ybyuser.model.UserM;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.pribefen.ybyuser.activity.StandInScreenTest;
import standin.server.StandInServer;

/**
 * The medical-service screen's pages, each opened from its category as the app opens it, with their
 * data from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class MedicalServicePagesTest {
    StandInServer server;
    ActivityController<? extends Activity> controller;

    /**
     * Starts the server on the seed, its categories and appointments replaced by the given records;
     * the image loader is set up as the app's first screen sets it up.
     */
    void serve(String... records) throws Exception {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(StandInServer.SEED), StandardCharsets.UTF_8)) {
            if (!line.startsWith("categories ") && !line.startsWith("appointments ")) lines.add(line);
        }
        for (String record : records) lines.add(record);
        File seed = File.createTempFile("seed", ".txt");
        seed.deleteOnExit();
        Files.write(seed.toPath(), lines, StandardCharsets.UTF_8);
        server = StandInScreenTest.serveTheApp(seed.toPath());
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    @Before
    public void signIn() {
        UserM user = new UserM();
        user.setId(1);
        user.setTel("13800000001");
        MyApplication.setUser(user);
    }

    @After
    public void stop() {
        if (controller != null) controller.pause().stop().destroy();
        if (server != null) server.stop();
    }

    static String category(int id, String name) {
        return "categories {\"id\":" + id + ",\"version\":1,\"cateName\":\"" + name + "\",\"feature\":\"" + name
                + "服务\",\"pic\":\"images/cate" + id + ".png\",\"tips\":\"" + name + "\"}";
    }

    /** The medical-service screen on the page of the category, as an entry naming the service opens it. */
    Activity open(int category) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicalServiceActivity.class)
                .putExtra("itemData", category);
        controller = Robolectric.buildActivity(MedicalServiceActivity.class, intent).setup();
        return controller.get();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text view whose text holds the given one, or null. */
    static TextView text(View view, String text) {
        if (view == null || !view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    TextView waitForText(Activity activity, String text) throws Exception {
        View root = activity.getWindow().getDecorView();
        try {
            waitFor(() -> text(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" among " + texts(root, new StringBuilder()));
        }
        return text(root, text);
    }

    static StringBuilder texts(View view, StringBuilder out) {
        if (view.isShown() && view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The view that holds the text view and takes the click. */
    static View clickable(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        return view;
    }

    @Test
    public void booksAnAppointmentThroughProvinceCityHospitalDepartmentDoctorAndTime() throws Exception {
        serve(category(9, "预约挂号"));
        Activity activity = open(9);
        waitForText(activity, "北京市");
        waitForText(activity, "第一人民医院");
        activity.findViewById(R.id.spinner1).performClick();
        clickable(text(latestPopup(), "上海市")).performClick();
        waitForText(activity, "中心医院");
        assertEquals("上海", ((TextView) activity.findViewById(R.id.tv_cs)).getText().toString());
        activity.findViewById(R.id.spinner1).performClick();
        clickable(text(latestPopup(), "北京市")).performClick();
        waitForText(activity, "第一人民医院");
        activity.findViewById(R.id.kuangkuang).performClick();
        waitForText(activity, "心内科");
        clickable(waitForText(activity, "2024-01-02 上午")).performClick();
        TextView hospital = waitForText(activity, "第一人民医院");
        View form = hospital.getRootView();
        assertEquals("王医生", ((TextView) form.findViewById(R.id.yuyue_doc_input)).getText().toString());
        waitFor(() -> !form.findViewById(R.id.loadingbar).isShown());

        form.findViewById(R.id.yuyue_submit).performClick();
        assertEquals("请选择号源", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.yuyue_hid_input).performClick();
        ListView list = latestPopup().findViewById(R.id.hidlist);
        list.getAdapter().getView(1, null, list).findViewById(R.id.yuyue_hidlist_time).performClick();
        assertEquals("09:30", ((TextView) form.findViewById(R.id.yuyue_hid_input)).getText().toString());
        ((EditText) form.findViewById(R.id.yuyue_uname_input)).setText("张大爷");
        ((TextView) form.findViewById(R.id.yuyue_idcard_input)).setText("110101195001010011");
        ((TextView) form.findViewById(R.id.yuyue_utel_input)).setText("13800000001");
        form.findViewById(R.id.yuyue_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DlgAlert && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.findViewById(R.id.yuyue_submit).isEnabled());
    }

    @Test
    public void theBookingFormAsksForEachMissingOrWrongField() throws Exception {
        serve();
        controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        Doctor doctor = new Doctor();
        doctor.setHospitalID("H1");
        doctor.setDeptCode("D1");
        doctor.setDoctorCode("Y1");
        Schedules clinic = new Schedules();
        clinic.setClinicDate("2024-01-02");
        clinic.setClinicDuration("上午");
        View form = SchedulesDetailsView.newInstance().onCreateView(activity, doctor, clinic, new FrameLayout(activity));
        activity.setContentView(form);
        waitFor(() -> !form.findViewById(R.id.loadingbar).isShown());
        form.findViewById(R.id.yuyue_hid_input).performClick();
        ListView list = latestPopup().findViewById(R.id.hidlist);
        list.getAdapter().getView(0, null, list).findViewById(R.id.yuyue_hidlist_time).performClick();

        form.findViewById(R.id.yuyue_submit).performClick();
        assertEquals("请输入真实的姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.yuyue_uname_input)).setText("张大爷");
        form.findViewById(R.id.yuyue_submit).performClick();
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.yuyue_idcard_input)).setText("110101195001010011");
        ((TextView) form.findViewById(R.id.yuyue_utel_input)).setText("1380000000");
        form.findViewById(R.id.yuyue_submit).performClick();
        assertEquals("请输入真确的号码", ShadowToast.getTextOfLatestToast());
        assertTrue(form.findViewById(R.id.yuyue_submit).isEnabled());
    }

    @Test
    public void showsTheAppointmentsAndCancelsOne() throws Exception {
        serve("appointments {\"id\":1,\"uid\":1,\"regID\":\"R1\",\"hospitalName\":\"第一人民医院\",\"deptName\":\"心内科\","
                + "\"doctorName\":\"王医生\",\"patientName\":\"张大爷\",\"IDCardNumber\":\"110101195001010011\",\"cardNum\":\"\","
                + "\"phoneNum\":\"13800000001\",\"clinicDate\":\"2024-01-02 09:30\",\"timeUpdate\":\"2024-01-01 10:00\","
                + "\"businessType\":\"0\",\"message\":\"预约成功\",\"canCancel\":1}");
        controller = Robolectric.buildActivity(YYueRecordActivity.class).setup();
        Activity activity = controller.get();
        waitForText(activity, "王医生");
        assertEquals("预约", ((TextView) activity.findViewById(R.id.type)).getText().toString());

        activity.findViewById(R.id.btn).performClick();
        latestPopup().findViewById(R.id.yuyue_cancel_ok).performClick();
        waitFor(() -> activity.findViewById(R.id.layout_no).isShown());
    }

    /** Cancelling the second of two appointments shows the one left, not a position past the list's end. */
    @Test
    public void cancellingTheLastOfTwoAppointmentsShowsTheOneLeft() throws Exception {
        String first = "appointments {\"id\":1,\"uid\":1,\"regID\":\"R1\",\"hospitalName\":\"第一人民医院\",\"deptName\":\"心内科\","
                + "\"doctorName\":\"王医生\",\"patientName\":\"张大爷\",\"IDCardNumber\":\"110101195001010011\",\"cardNum\":\"\","
                + "\"phoneNum\":\"13800000001\",\"clinicDate\":\"2024-01-02 09:30\",\"timeUpdate\":\"2024-01-01 10:00\","
                + "\"businessType\":\"0\",\"message\":\"预约成功\",\"canCancel\":1}";
        serve(first, first.replace("\"id\":1", "\"id\":2").replace("R1", "R2").replace("王医生", "李医生"));
        controller = Robolectric.buildActivity(YYueRecordActivity.class).setup();
        Activity activity = controller.get();
        waitForText(activity, "1/2");
        activity.findViewById(R.id.btn_x).performClick();
        String cancelled = ((TextView) activity.findViewById(R.id.doc_name)).getText().toString();

        activity.findViewById(R.id.btn).performClick();
        latestPopup().findViewById(R.id.yuyue_cancel_ok).performClick();
        waitForText(activity, "1/1");
        assertEquals(cancelled.equals("王医生") ? "李医生" : "王医生",
                ((TextView) activity.findViewById(R.id.doc_name)).getText().toString());
    }

    @Test
    public void greenChannelShowsTheHospitalsServicesAndAServiceWithItsDoctors() throws Exception {
        serve(category(1, "绿色通道"));
        Activity activity = open(1);
        waitForText(activity, "中心医院");
        clickable(waitForText(activity, "海外就医咨询")).performClick();
        waitForText(activity, "李医生");
    }

    @Test
    public void healthExaminationListsItsServicesAndOpensOne() throws Exception {
        serve(category(5, "健康体检"), "services {\"id\":93,\"sevId\":93,\"categoryId\":5,\"cityId\":1,\"orgId\":1,"
                + "\"citys\":\"北京\",\"sevName\":\"老年全面体检\",\"sevIco\":\"images/sev93.png\",\"sevTips1\":\"体检\","
                + "\"sevIntroduction\":\"血压血糖心电图\",\"sevProIntroduction\":\"一次\",\"sevIntroPic\":\"images/sevintro93.png\","
                + "\"sevTopPic\":\"images/sevtop93.png\",\"topTxt\":\"体检\",\"sevOrgName\":\"第一人民医院\",\"sevOrgIntroduction\":\"综合医院\","
                + "\"sevPriceNow\":\"299\",\"sevPriceOriginal\":\"399\",\"sevTel\":\"010-00000000\",\"sevZhuanjie\":\"\",\"sevTime\":\"周一至周五\"}");
        Activity activity = open(5);
        clickable(waitForText(activity, "老年全面体检")).performClick();
        waitForText(activity, "周一至周五");
    }

    /** The column of titles turns the pages: left inside a page moves the focus and leaves the page where it is. */
    @Test
    public void leftInAPageDoesNotTurnThePage() throws Exception {
        serve(category(4, "私人医生"), category(5, "健康体检"));
        MedicalServiceActivity activity = (MedicalServiceActivity) open(5);
        assertTrue(clickable(waitForText(activity, "老年体检")).requestFocus());
        for (int press = 0; press < 2; press++) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, activity.mPager.getCurrentItem());
    }

    @Test
    public void backLeavesTheScreenWhenNoPagesCame() throws Exception {
        serve();
        Activity activity = open(5);
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(activity::isFinishing);
    }

    /** Back inside a page goes back within it, and the current title alone stays focusable. */
    @Test
    public void backInsideAPageReturnsToItsList() throws Exception {
        serve(category(4, "私人医生"), category(5, "健康体检"));
        MedicalServiceActivity activity = (MedicalServiceActivity) open(5);
        clickable(waitForText(activity, "老年体检")).performClick();
        waitFor(() -> !MedicalServiceActivity.backUp.get(1).empty());
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(() -> MedicalServiceActivity.backUp.get(1).empty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(MedicalServiceActivity.titleList.get(0).isFocusable());
        assertTrue(MedicalServiceActivity.titleList.get(1).isFocusable());
    }

    @Test
    public void choosesAPrivateDoctor() throws Exception {
        serve(category(4, "私人医生"));
        Activity activity = open(4);
        clickable(waitForText(activity, "王医生")).performClick();
        waitForText(activity, "一年服务");
    }

    @Test
    public void callsAVideoDoctorBoughtAlready() throws Exception {
        serve(category(8, "视频问诊"));
        Activity activity = open(8);
        clickable(waitForText(activity, "王医生")).performClick();
        waitForText(activity, "在线");
        activity.getWindow().getDecorView().findViewById(R.id.oncall).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CallDoctorDialog);
    }

    @Test
    public void telephoneConsultationAsksForTheNumberToCall() throws Exception {
        serve(category(3, "电话咨询"));
        Activity activity = open(3);
        waitFor(() -> activity.findViewById(R.id.scrollLinear) != null
                && ((ViewGroup) activity.findViewById(R.id.scrollLinear)).getChildCount() > 0);
        activity.findViewById(R.id.pay).performClick();
        assertTrue(latestPopup().isShown());
    }

    @Test
    public void overseasCareListsItsServicesAndOpensOne() throws Exception {
        serve(category(7, "海外就医"));
        Activity activity = open(7);
        clickable(waitForText(activity, "海外就医咨询")).performClick();
        waitForText(activity, "咨询服务");
    }
}
