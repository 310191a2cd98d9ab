package com.pribefen.ybyuser.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.pribefen.callcenter.mode.UserData;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The queue at a doctor: the TV's user, sent by the call dialog, waits in the doctor's queue on the server. */
public class QueueForDoctorTest extends StandInScreenTest {

    @Test
    public void userWaitsInTheDoctorsQueue() throws Exception {
        UserData doctor = new UserData();
        doctor.setDocAccount("doc1");
        doctor.setDocUid(1);
        doctor.setCustom("视频问诊");
        doctor.setDocType(1);
        doctor.setDepartName("心内科");
        doctor.setDocName("王医生");
        Intent fromCallDialog = new Intent(MyApplication.instance, QueueActivity.class).putExtra("mUserData", doctor);
        QueueActivity queue = Robolectric.buildActivity(QueueActivity.class, fromCallDialog).setup().get();

        assertEquals("姓名：王医生为您服务", ((TextView) queue.findViewById(R.id.dyname)).getText().toString());
        String waiting = "\"uid\":" + MyApplication.getUserId() + ",";
        waitFor(() -> callServer("userTvController/checkQueueUpMes", "{\"docId\":1,\"uid\":" + MyApplication.getUserId() + "}").contains(waiting));
    }
}
