package com.elrotec.framework.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.elrotec.framework.proxy.ProxyActivity;
import com.elrotec.framework.proxy.ProxyService1;
import com.elrotec.plugable.api.IServiceTvPayment;
import com.elrotec.plugable.tvpayment.TvPaymentService;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.AuthResult;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.entry.Payment;
import com.sdk.commplatform.entry.PaymentState;
import com.sdk.commplatform.entry.QueryPayment;
import com.sdk.commplatform.listener.CallbackListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * The store's payment plug-in (the billing stand-in) as the framework finds it: its service
 * mapping parsed into the ServiceCenter, its class found through a plug-in class loader. A JVM
 * cannot run the framework's class-loader injection, so the framework's finished state is set
 * here as init would leave it; everything after that runs the project's own code.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentPluginTest {
    private static final String MAPPING = "<odin>"
            + "<service name=\"Orphan\">x.Orphan</service>"
            + "<api name=\"com.elrotec.plugable.api.IServiceTvPayment\" version=\"1\">"
            + "<service name=\"TvPaymentService\">com.elrotec.plugable.tvpayment.TvPaymentService</service>"
            + "<service name=\"Empty\"/>"
            + "</api></odin>";

    private Application app;
    private PluginClassFinder finder;
    private ServiceCenter serviceCenter;
    private final Object[] answer = new Object[2];

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        finder = new PluginClassFinder();
        // The installed stand-in plug-in: its loader holds the stand-in service class.
        PluginClassLoader loader = new PluginClassLoader("/nonexistent/odin_plugin_tvpayment_1x0x0.apk", null, null,
                getClass().getClassLoader()) {
            @Override
            public Class searchClass(String className) {
                return className.startsWith("com.elrotec.plugable.tvpayment.")
                        || className.equals(PayScreen.class.getName()) ? load(className) : null;
            }
        };
        loader.pluginDetailInfo = PluginDetailInfo.fetch("odin_plugin_tvpayment_1x0x0.apk", true);
        finder.onPulginInstalled(loader);
        serviceCenter = new ServiceCenter(app, finder);
        ServiceMappingFileParser parser = new ServiceMappingFileParser();
        parser.setOnServiceListener(serviceCenter);
        parser.parse(write(MAPPING).getAbsolutePath(), "odin_plugin_tvpayment");
        set(Framework.getInstance(), "serviceCenter", serviceCenter);
        set(Framework.getInstance(), "initState", 0);
    }

    private static Class load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private File write(String xml) throws IOException {
        File file = File.createTempFile("service_mapping", ".xml");
        FileWriter writer = new FileWriter(file);
        writer.write(xml);
        writer.close();
        return file;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = Framework.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private <T> CallbackListener<T> record() {
        return new CallbackListener<T>() {
            @Override
            public void callback(int code, T result) {
                answer[0] = code;
                answer[1] = result;
            }
        };
    }

    @Test
    public void initAnswersAsThePluginSays() {
        AppInfo appInfo = new AppInfo();
        appInfo.setCtx(app);
        Commplatform.getInstance().Init(0, appInfo, this.<Integer>record());
        assertEquals(0, answer[0]);
    }

    @Test
    public void paymentAndQueryAnswerUnpaid() {
        Payment payment = new Payment();
        payment.setTradeNo("T1");
        payment.setAmount(9.5);
        assertEquals(0, Commplatform.getInstance().uniPayExt(payment, app, this.<PayResult>record()));
        assertEquals(TvPaymentService.CODE_UNPAID, answer[0]);
        assertEquals("9", ((PayResult) answer[1]).getTradeStatus());

        QueryPayment query = new QueryPayment();
        query.setTradeNo("T1");
        Commplatform.getInstance().queryPayment(query, app, this.<PaymentState>record());
        assertEquals("T1", ((PaymentState) answer[1]).getTradeNo());
        assertEquals("9", ((PaymentState) answer[1]).getTradeStatus());
    }

    @Test
    public void permissionFailsAndNamesTheProductToBuy() {
        Commplatform.getInstance().authPermission("tjlhcsby", "2", "tjlhcsby", this.<AuthResult>record());
        assertEquals(TvPaymentService.CODE_UNPAID, answer[0]);
        assertEquals("tjlhcsby", ((AuthResult) answer[1]).productInfos[0].productId);
    }

    @Test
    public void serviceMappingPicksApiServiceAndNewestVersion() throws IOException {
        assertTrue(serviceCenter.findService("TvPaymentService", ".IServiceTvPayment", 0) instanceof IServiceTvPayment);
        // flag 0 keeps one instance, any other flag makes a new one
        assertTrue(serviceCenter.findService(null, ".IServiceTvPayment", 0) == serviceCenter.findService(null, ".IServiceTvPayment", 0));
        assertTrue(serviceCenter.findService(null, ".IServiceTvPayment", 1) != serviceCenter.findService(null, ".IServiceTvPayment", 0));
        // a service before any api, or without impl text, is not mapped
        assertNull(serviceCenter.findService("Orphan", ".IServiceTvPayment", 0));
        assertNull(serviceCenter.findService("Empty", ".IServiceTvPayment", 0));
        assertNull(serviceCenter.findService(null, ".standard.ILogger", 0));
        // the newest version wins; a class that no plug-in holds gives no service
        ServiceMappingFileParser parser = new ServiceMappingFileParser();
        parser.setOnServiceListener(serviceCenter);
        parser.parse(write("<odin><api name=\"com.elrotec.plugable.api.IServiceTvPayment\" version=\"2\">"
                + "<service name=\"TvPaymentService\">com.elrotec.plugable.tvpayment.Missing</service></api></odin>")
                .getAbsolutePath(), "odin_plugin_tvpayment");
        assertNull(serviceCenter.findService("TvPaymentService", ".IServiceTvPayment", 1));
    }

    @Test
    public void pluginFileNamesGiveNameAndVersion() {
        PluginDetailInfo info = PluginDetailInfo.fetch("odin_plugin_map_v2_1x2x13.apk", true);
        assertEquals("odin_plugin_map_v2", info.pluginName);
        assertEquals("1.2.13", info.toInfo().version);
        assertEquals("odin_plugin_map_1x0x0.apk", PluginDetailInfo.fetch("odin_plugin_map_1x0x0", false).fullName);
        assertNull(PluginDetailInfo.fetch("odin_plugin_map_1x0x0", true));
        assertNull(PluginDetailInfo.fetch("other_map_1x0x0.apk", true));
        assertNull(PluginDetailInfo.fetch("odin_plugin_map_1x2.apk", true));
        assertNull(PluginDetailInfo.fetch("odin_plugin_map_1xax3.apk", true));
    }

    /** A plug-in's activity. */
    public static class PayScreen extends BasePluginActivity {
        static Bundle created;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            created = extras;
        }
    }

    @Test
    public void pluginComponentsRunInTheProxies() {
        Intent real = new Intent().setComponent(new ComponentName(app, PayScreen.class.getName()));
        real.putExtra("order", "T1");
        assertTrue(ProxyActivityBase.isNeedProxy(app, real));
        Intent proxy = ProxyActivityBase.generateProxyIntent(app, real);
        assertEquals(ProxyActivity.class.getName(), proxy.getComponent().getClassName());
        assertEquals(PayScreen.class.getName(), proxy.getStringExtra(ProxyBase.EXTRA_CLASS));
        assertEquals("T1", proxy.getBundleExtra(ProxyBase.EXTRA_BUNDLE).getString("order"));
        assertTrue((proxy.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent service = ProxyServiceBase.generateProxyIntent(app, real);
        assertEquals(ProxyService1.class.getName(), service.getComponent().getClassName());
        assertNotNull(service.getStringExtra(ProxyBase.EXTRA_CLASS));
        // the proxy activity makes the plug-in's activity and hands it the extras
        ProxyBase.classFinderer = finder;
        Robolectric.buildActivity(ProxyActivity.class, proxy).create();
        assertEquals("T1", PayScreen.created.getString("order"));
    }

    @Test
    public void backFinishesAPluginScreenThatLeavesKeysToTheHost() {
        Intent real = new Intent().setComponent(new ComponentName(app, PayScreen.class.getName()));
        ProxyBase.classFinderer = finder;
        ProxyActivity screen = Robolectric.buildActivity(ProxyActivity.class,
                ProxyActivityBase.generateProxyIntent(app, real)).setup().get();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }
}
