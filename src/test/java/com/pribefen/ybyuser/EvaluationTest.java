package com.pribefen.ybyuser;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.pribefen.ybyuser.activity.StandInScreenTest;
import com.pribefen.ybyuser.model.EvaM;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The evaluation of a consultation: the stars chosen with the remote go to the server for the user's place in the queue. */
public class EvaluationTest extends StandInScreenTest {
    @Test
    public void theStarsChosenWithTheRemoteAreSentForTheConsultation() throws Exception {
        String user = "{\"docId\":1,\"uid\":" + MyApplication.getUserId() + "}";
        EvaM consultation = new EvaM();
        consultation.setDocName("王医生");
        consultation.setQueueId(new JSONObject(callServer("userTvController/queueUp", user)).getString("queueId"));
        EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class,
                new Intent().putExtra("evam", consultation)).setup().get();
        View confirm = evaluation.findViewById(R.id.queding);
        confirm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        confirm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        click(confirm);

        assertTrue(evaluation.isFinishing());
        waitFor(() -> callServer("userTvController/checkQueueUpMes", user).contains("\"uComment\":\"3\""));
    }
}
