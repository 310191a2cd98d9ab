package com.pribefen.ybyuser.webserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.JmModel;
import com.pribefen.ybyuser.model.UserM;
import com.pribefen.ybytv.models.BloodPressure;
import com.pribefen.ybytv.models.Weight;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** The app's calls to its own server, made as the screens make them, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ServerCallsTest {
    StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start("127.0.0.1", 0, Paths.get(StandInServer.SEED));
        BaseServer.BASE_URL = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void stop() {
        server.stop();
        BaseServer.BASE_URL = Constant.serverIPserver;
    }

    /** Runs the main looper, where the calls hand their answers, until one has come. */
    static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer.get());
        return answer.get();
    }

    static UserSev.ResObj signIn(String tvCode) throws InterruptedException {
        AtomicReference<UserSev.ResObj> answer = new AtomicReference<>();
        new UserSev() {
            @Override
            public void handleResponse(ResObj resObj) {
                answer.set(resObj);
            }
        }.loginTV(tvCode, "TV", "1.0");
        return await(answer);
    }

    @Test
    public void theTvsUserIsSignedInOnceAndReadBack() throws Exception {
        UserM user = (UserM) signIn("TV-TEST-1").getData().get(UserSev.k_user);
        assertEquals(user.getId(), ((UserM) signIn("TV-TEST-1").getData().get(UserSev.k_user)).getId());

        AtomicReference<getOtherUserInfo.ResObj> readBack = new AtomicReference<>();
        new getOtherUserInfo("" + user.getId()) {
            @Override
            public void handleResponse(ResObj resObj) {
                readBack.set(resObj);
            }
        }.excute();
        assertEquals(1, await(readBack).getRET_CODE());
        assertEquals("" + user.getId(), readBack.get().getFriendInfo().getUserId());
    }

    @Test
    public void listsAreFilteredAsAsked() throws Exception {
        AtomicReference<List<DoctorM>> doctors = new AtomicReference<>();
        new GetDocList("1", 1, 300, 1, 0, 1, 0) {
            @Override
            public void handleResponse(ResObj resObj) {
                doctors.set(resObj.getDoctorMs());
            }
        }.excute();
        assertEquals(1, await(doctors).size());
        assertEquals("王医生", doctors.get().get(0).getDocName());

        AtomicReference<List<JmModel[]>> programs = new AtomicReference<>();
        new JMServer(1, 2) {
            @Override
            public void handleResponse(ResObj resObj) {
                programs.set(resObj.getJmModels());
            }
        }.excute();
        assertEquals("糖尿病饮食", await(programs).get(0)[0].getName());
    }

    @Test
    public void aMeasurementIsSentAndReadBackInTheHistory() throws Exception {
        AtomicReference<HealthDataSev.ResObj> sent = new AtomicReference<>();
        HealthDataSev sev = new HealthDataSev() {
            @Override
            public void handleResponse(ResObj mes) {
                sent.set(mes);
            }
        };
        sev.upLoad2("7,0,2024-05-01 08:00:00", 7, 0, 8, "2024-05-01 08:00:00",
                "{\"id\":\"7,0,2024-05-01 08:00:00\",\"userId\":7,\"type\":8,\"datetime\":\"2024-05-01 08:00:00\","
                        + "\"deviceAddress\":\"00:11:22:33:44:55\",\"sysdata\":131,\"disdata\":82,\"herdata\":70}", true);
        assertEquals(1, sent.get().getRET_CODE());

        sent.set(null);
        sev.getByUploadTime(7, 0);
        List<?> history = (List<?>) sent.get().getData().get(HealthDataSev.key_data);
        assertEquals(1, history.size());
        assertEquals(131, ((BloodPressure) history.get(0)).getSysdata());
        assertTrue((Long) sent.get().getData().get(HealthDataSev.key_uploadTime) > 0);

        sev.upLoad2("8,0,2024-05-01 08:00:00", 8, 0, 16, "2024-05-01 08:00:00",
                "{\"id\":\"8,0,2024-05-01 08:00:00\",\"userId\":8,\"type\":16,\"datetime\":\"2024-05-01 08:00:00\","
                        + "\"deviceAddress\":\"00:11:22:33:44:55\",\"weightdata\":65.5,\"fatdata\":20,\"bonedata\":3,\"moisturedata\":55,\"visceralfatdata\":9,"
                        + "\"muscledata\":45,\"heatdata\":1500,\"bmidata\":22}", true);
        sent.set(null);
        sev.getByUploadTime(8, 0);
        Weight weight = (Weight) ((List<?>) sent.get().getData().get(HealthDataSev.key_data)).get(0);
        assertEquals(45, weight.getMuscledata(), 0.001f);
        assertEquals(9, weight.getVisceralfatdata(), 0.001f);
    }

    @Test
    public void anOrderIsMadeAndReadBackUnpaid() throws Exception {
        AtomicReference<ApplyServer.ResObj> made = new AtomicReference<>();
        new ApplyServer(9, "13800000009", 1) {
            @Override
            public void handleResponse(ResObj res) {
                made.set(res);
            }
        }.excute();
        assertEquals("老年体检", await(made).getAdm().getSevName());

        AtomicReference<GoodsOrderListSev.ResObj> orders = new AtomicReference<>();
        new GoodsOrderListSev(9, 1, 10) {
            @Override
            public void handleResponse(ResObj response) {
                orders.set(response);
            }
        }.excute();
        assertEquals(1, await(orders).getData().size());
        assertEquals(2, orders.get().getData().get(0).getState());
        assertEquals("未支付", orders.get().getData().get(0).getStateStr());
    }

    @Test
    public void aQueueUpSendsThePhoneTheUserGave() throws Exception {
        AtomicReference<QueueUpServer.ResObj> queued = new AtomicReference<>();
        new QueueUpServer("1", "13800000009", 0, "", 1, "") {
            @Override
            public void handleResponse(ResObj resObj, String queueGuid, String uTel, int state) {
                queued.set(resObj);
            }
        }.excute();
        assertEquals(1, await(queued).getRET_CODE());
        JsonObject doctor = new JsonObject();
        doctor.addProperty("docId", "1");
        assertEquals("13800000009", server.store().find("queues", doctor).get(0).get("uTel").getAsString());
    }

    @Test
    public void anErrorAnswerAndAnUnreachableServerReachTheErrorBranch() throws Exception {
        AtomicReference<GetDocDetailServer.ResObj> unknown = new AtomicReference<>();
        new GetDocDetailServer("999", "1") {
            @Override
            public void handleResponse(ResObj resObj) {
                unknown.set(resObj);
            }
        }.excute();
        assertEquals(0, await(unknown).getRET_CODE());
        assertEquals("not found", unknown.get().getError());

        BaseServer.BASE_URL = "http://127.0.0.1:1/";
        UserSev.ResObj unreachable = signIn("TV-TEST-2");
        assertEquals(11, unreachable.getRET_CODE());
        assertTrue(unreachable.getData().get(UserSev.k_user) == null);
    }
}
