package com.pribefen.ybyuser.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pribefen.ybyuser.response.UserLoginOrRegister;
import com.pribefen.ybyuser.util.JsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * The server's login answer becomes the app's user, as MyHTTPServer reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginAnswerTest {

    private static final String ANSWER = "{\"status\":1,\"msg\":\"ok\",\"appKey\":\" key1 \","
            + "\"secretKey\":\"secret1\",\"unknownKey\":3,\"user\":{\"id\":42,\"uName\":\"Wang\","
            + "\"uTel_\":\"13800000000\",\"gender\":2,\"height\":165.5,\"weight\":60,"
            + "\"birthday\":\"1950-05-01\",\"txCode\":\"tx42\",\"txPwd\":\"pw\","
            + "\"mqttUserName\":\"m42\",\"moneyAccount\":12.5}}";

    @Test
    public void loginAnswerBecomesTheUser() throws Exception {
        UserLoginOrRegister answer = JsonHelper.getObjectMapper().readValue(ANSWER, UserLoginOrRegister.class);

        assertEquals(1, answer.getStatus());
        assertEquals("ok", answer.getMsg());
        assertEquals(" key1 ", answer.getAppKey());
        UserM user = answer.getUser();
        assertNotNull(user);
        assertEquals(42, user.getId());
        assertEquals("Wang", user.getuName());
        assertEquals("13800000000", user.getuTel_());
        assertEquals(165.5, user.getHeight(), 0.001);
        assertEquals(1950, user.getBirthday().get(Calendar.YEAR));
        assertEquals("tx42", user.getTxCode());
        assertEquals("m42", user.getMqttUserName());
        assertEquals(12.5f, user.getMoneyAccount(), 0.001f);
    }

    @Test
    public void userWithoutChosenFamilyMemberShowsThemself() {
        UserM user = new UserM();
        user.setId(7);
        user.setGender(1);
        user.setHeight(170);

        UserFamily self = user.getFamily();

        assertEquals(0, self.getfId());
        assertEquals(7, self.getUid());
        assertEquals(170f, self.getfHeight(), 0.001f);
        UserFamily other = new UserFamily();
        other.setfId(5);
        user.setFamily(other);
        assertEquals(5, user.getFamily().getfId());
    }
}
