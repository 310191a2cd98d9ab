package com.pribefen.ybyuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/**
 * The doctors' consultation: a department's doctors, a month of consultations offered for pay and
 * answered unpaid, a free department's doctors, and the video consultation that a doctor with an
 * account opens from the card (a TV without a camera is told so), waiting in that doctor's queue.
 */
public class WwzConsultationTest extends StandInScreenTest {

    @Test
    public void departmentShowsItsDoctorsAndTheMonthStaysUnpaid() throws Exception {
        WwzOneActivity departments = VideoAndWebPageTest.openMenuItem(19, "");
        ViewGroup firstRow = departments.findViewById(R.id.wwz_ll_1);
        waitFor(() -> firstRow.getChildCount() == 2);
        click(((ViewGroup) firstRow.getChildAt(0)).getChildAt(0));
        WwzTwoActivity doctors = open(nextStarted(departments));
        assertEquals("心内科", doctors.getIntent().getStringExtra("departName"));
        waitFor(() -> doctors.weiDocs.size() == 1);

        click(doctors.findViewById(R.id.wwz_two_baoyue_btn));
        waitFor(() -> callServer("docController/getOrderListByUid", "{\"uid\":" + MyApplication.getUserId() + "}").contains("未支付"));
        waitFor(() -> doctors.findViewById(R.id.wwz_two_baoyue_btn).isClickable());
        assertFalse(MyApplication.instance.WHisMonthly);
    }

    @Test
    public void freeDepartmentListsItsDoctors() throws Exception {
        Intent fromFreeDepartment = new Intent(MyApplication.instance, Wwz_freeActivity.class)
                .putExtra("departId", 1).putExtra("departName", "心内科").putExtra("number", 3);
        Wwz_freeActivity free = Robolectric.buildActivity(Wwz_freeActivity.class, fromFreeDepartment).setup().get();
        waitFor(() -> free.doc_layout.getChildCount() == 1);
    }

    @Test
    public void doctorsCardOpensTheVideoConsultationThatWaitsInTheDoctorsQueue() throws Exception {
        Intent fromDepartment = new Intent(MyApplication.instance, WwzTwoActivity.class)
                .putExtra("departId", 1).putExtra("departName", "心内科");
        WwzTwoActivity doctors = Robolectric.buildActivity(WwzTwoActivity.class, fromDepartment).setup().get();
        waitFor(() -> doctors.doc_layout.getChildCount() == 1);
        View card = ((ViewGroup) doctors.doc_layout.getChildAt(0)).getChildAt(0);
        click(card);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView progress = ShadowDialog.getLatestDialog().findViewById(R.id.progressText);
        waitFor(() -> progress.getText().toString().contains("无法检测到摄像头"));
        assertNull(shadowOf(MyApplication.instance).getNextStartedActivity());

        Camera.CameraInfo camera = new Camera.CameraInfo();
        camera.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, camera);
        click(card);
        Intent[] chatOpened = new Intent[1];
        waitFor(() -> (chatOpened[0] = shadowOf(MyApplication.instance).getNextStartedActivity()) != null);
        VideoChatActivity chat = open(chatOpened[0]);
        String waiting = "\"uid\":" + MyApplication.getUserId() + ",";
        waitFor(() -> callServer("userTvController/checkQueueUpMes", "{\"docId\":1,\"uid\":" + MyApplication.getUserId() + "}").contains(waiting));
        chat.finish();
    }
}
