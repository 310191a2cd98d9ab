package com.welvidex.ftconsulttv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.google.protobuf.GeneratedMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welvidex.ftchat.client.Business;
import com.welvidex.ftchat.client.CommandHead;
import com.welvidex.ftconsulttv.http.GopharPCClient;
import com.welvidex.ftconsulttv.permission.PermissionActivity;
import com.welvidex.ftconsulttv.service.ConsultService;
import com.welvidex.ftconsulttv.ui.ConsultActivity;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/**
 * The consult screens: the start screen's checks, and a consultation through the data server and
 * the signalling server (both played here by the test) shown on the consult screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer dataServer;
    private ServerSocket signalServer;

    @After
    public void stopServers() throws Exception {
        if (dataServer != null) {
            dataServer.stop(0);
        }
        if (signalServer != null) {
            signalServer.close();
        }
    }

    @Test
    public void theStartScreenAsksForTheCameraThenStartsTheConsultation() {
        ConsultTempActivity asking = Robolectric.setupActivity(ConsultTempActivity.class);
        Intent next = shadowOf(asking).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ConsultTempActivity granted = Robolectric.setupActivity(ConsultTempActivity.class);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(ConsultService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(ConsultActivity.class.getName(), shadowOf(granted).getNextStartedActivity().getComponent().getClassName());
        assertTrue(granted.isFinishing());
    }

    @Test
    public void aConsultationShowsThePharmacistAndTheRecommendedDrugs() throws Exception {
        dataServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        signalServer = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        dataServer.createContext("/sdkService/YBBusi/getDispatchAddr",
                reply("{\"resultCode\":0,\"result\":{\"ip\":\"127.0.0.1\",\"port\":" + signalServer.getLocalPort() + "}}"));
        dataServer.createContext("/sdkService/YBHds/getDocInfo",
                reply("{\"status\":0,\"result\":{\"name\":\"王药师\",\"dpmt\":\"药房\",\"jobTitle\":\"主管药师\"}}"));
        dataServer.start();
        ConsultSDK.path = "127.0.0.1";
        ConsultSDK.port = dataServer.getAddress().getPort();
        // What signing in to the data server (ConsultSDK.start) leaves behind.
        GopharPCClient.getInstance(ConsultSDK.path, ConsultSDK.port).setDeviceID("tv-1");
        Thread signal = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = signalServer.accept()) {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    byte[] head = new byte[CommandHead.SIZE];
                    in.readFully(head);
                    CommandHead login = new CommandHead(head);
                    Business.mobile_login_content content = Business.mobile_login_content.parseFrom(read(in, login.getBodySize()));
                    OutputStream out = socket.getOutputStream();
                    send(out, CommandHead.FT_PROTO_MOBILE_LOGIN, Business.login_response_content.newBuilder()
                            .setRtValue(content.getSpecifiyId().equals("yao01") ? 0 : 1).build());
                    send(out, CommandHead.FT_PROTO_MATCH_SUCCESS, Business.match_success_content.newBuilder()
                            .setBusinessId(5).setDruggistAccount("yao01").build());
                    send(out, CommandHead.FT_PROTO_PUSH_DRUG, Business.business_content.newBuilder().setBusinessId(5)
                            .setJsonValue("{\"storeId\":3,\"name\":\"社区药房\",\"drugInfos\":[{\"id\":9,\"cnName\":\"感冒灵\",\"count\":2,\"price\":12.5}]}")
                            .build());
                    Thread.sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        signal.start();

        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ServiceController<ConsultService> service = Robolectric.buildService(ConsultService.class,
                new Intent().putExtra(ConsultService.KEY_DOCTOR_ACCOUNT, "yao01")).create().startCommand(0, 1);
        final ConsultActivity activity = Robolectric.buildActivity(ConsultActivity.class).setup().get();

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "王药师".contentEquals(((TextView) activity.findViewById(R.id.txt_doc_name)).getText());
            }
        });
        assertEquals("药房  主管药师", ((TextView) activity.findViewById(R.id.txt_doc_job)).getText().toString());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) activity.findViewById(R.id.txtRecommend)).getText().length() > 0;
            }
        });
        assertEquals("\t感冒灵(x2)", ((TextView) activity.findViewById(R.id.txtRecommend)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.txtRcmCount)).getText().toString());
        assertEquals("等待接听", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        service.destroy();
    }

    private static HttpHandler reply(final String json) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] body = json.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        };
    }

    private static byte[] read(DataInputStream in, int size) throws java.io.IOException {
        byte[] body = new byte[size];
        in.readFully(body);
        return body;
    }

    private static void send(OutputStream out, int command, GeneratedMessage message) throws java.io.IOException {
        byte[] body = message.toByteArray();
        out.write(new CommandHead(command, body.length).getBytes());
        out.write(body);
        out.flush();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }
}
