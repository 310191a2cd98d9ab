package com.pribefen.ybyuser.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.iflytek.xiri.scene.Scene;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.PersonalcenterActivityNew;
import com.pribefen.ybyuser.activity.PersonalGrxxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A spoken command reaches the screen that registered it, through the assistant's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class VoiceCommandTest {

    @Test
    public void aPhraseClicksThePinnedViewAndBackClosesTheScreen() throws Exception {
        ActivityController<PersonalcenterActivityNew> screen = Robolectric.buildActivity(PersonalcenterActivityNew.class).setup();

        assertTrue(Scene.speak("个人信息"));
        assertEquals(PersonalGrxxActivity.class.getName(),
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());

        assertFalse(Scene.speak("没有这个命令"));
        assertTrue(Scene.speak("返回"));
        assertTrue(screen.get().isFinishing());

        screen.pause();
        assertFalse(Scene.speak("个人信息"));
    }
}
