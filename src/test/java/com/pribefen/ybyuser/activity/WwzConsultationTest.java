package com.pribefen.ybyuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.DoctorM;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The doctors' consultation: a department's doctors, a month of consultations offered for pay and
 * answered unpaid, a free department's doctors, and the video consultation that a doctor's card
 * opens, waiting in that doctor's queue.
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
    public void doctorsVideoConsultationWaitsInTheDoctorsQueue() throws Exception {
        DoctorM doctor = new DoctorM();
        doctor.setDocId(1);
        doctor.setDocName("王医生");
        MyApplication.instance.startWWZ(doctor);
        VideoChatActivity chat = open(shadowOf(MyApplication.instance).getNextStartedActivity());
        String waiting = "\"uid\":" + MyApplication.getUserId() + ",";
        waitFor(() -> callServer("userTvController/checkQueueUpMes", "{\"docId\":1,\"uid\":" + MyApplication.getUserId() + "}").contains(waiting));
        chat.finish();
    }
}
