package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.pribefen.ybyhttp.BaseRequest;
import com.pribefen.ybyhttp.HttpControl;

import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.RobolectricTestRunner;

/** The stand-in server, spoken to as the app does: through HttpControl and through the SOAP client. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {
    StandInServer server;
    String root;
    HttpControl control;
    final BlockingQueue<JSONObject> answers = new LinkedBlockingQueue<>();

    @Before
    public void start() throws Exception {
        server = StandInServer.start("127.0.0.1", 0, Paths.get(StandInServer.SEED));
        root = "http://127.0.0.1:" + server.port();
        control = new HttpControl(root, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE) {
            @Override
            public void handleResponse(String url, JSONObject json, String requestJson) {
                answers.add(json);
            }
        };
    }

    @After
    public void stop() {
        control.shutdown();
        server.stop();
    }

    JSONObject post(String path, String json) throws Exception {
        control.sendTextPost(path, json);
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void signsATvInOnceAndReturnsTheMeasurementsItSent() throws Exception {
        String login = "/ybysys/rest/userTvController/userLoginOrRegister";
        int uid = post(login, "{\"TVCode\":\"TV-A\"}").getJSONObject("user").getInt("id");
        assertEquals(uid, post(login, "{\"TVCode\":\"TV-A\"}").getJSONObject("user").getInt("id"));
        assertNotEquals(uid, post(login, "{\"TVCode\":\"TV-B\"}").getJSONObject("user").getInt("id"));

        JSONObject saved = post("/ybysys/rest/healthDeviceController/uploadHealthData",
                "{\"id\":\"m1\",\"uid\":" + uid + ",\"fId\":0,\"type\":2,\"data\":\"6.1\"}");
        assertEquals(1, saved.getInt("status"));
        JSONArray mine = post("/ybysys/rest/healthDeviceController/getHealthData", "{\"uid\":" + uid + "}").getJSONArray("data");
        assertEquals(1, mine.length());
        assertEquals("6.1", mine.getJSONObject(0).getString("data"));
    }

    @Test
    public void anUnknownCallReachesTheFailureBranch() throws Exception {
        JSONObject answer = post("/ybysys/rest/nothingController/nothing", "{}");
        assertEquals(BaseRequest.req_fiall, answer.getInt("resp_status"));
    }

    static JSONObject soap(String url, String method, String... properties) throws Exception {
        SoapObject request = new SoapObject("http://jiankang.com/", method);
        for (int i = 0; i < properties.length; i += 2) {
            request.addProperty(properties[i], properties[i + 1]);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        new HttpTransportSE(url).call("http://jiankang.com/" + method, envelope);
        return new JSONObject(envelope.getResponse().toString());
    }

    @Test
    public void soapCallsQueueAtADoctorAndUnknownMethodsFault() throws Exception {
        String url = root + "/JKDoctorIMSev.asmx?op=queueUp";
        assertEquals(1, soap(url, "queueUp", "uid", "41", "docId", "2").getJSONObject("data").getInt("queueLocation"));
        JSONObject second = soap(url, "queueUp", "uid", "42", "docId", "2");
        assertEquals(2, second.getJSONObject("data").getInt("queueLocation"));
        assertEquals(2, second.getJSONObject("data").getJSONArray("userList").length());
        try {
            soap(url, "noSuchMethod");
            fail();
        } catch (SoapFault expected) {
            assertEquals("soap:Client", expected.faultcode);
        }
    }
}
