package com.pribefen.ybyuser.sweep;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pribefen.ybyuser.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The QR codes read back as the text they were made of, Chinese included, and with the logo on them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class)
public class EncodingHandlerTest {

    @Test
    public void theCodesReadBackAsTheirText() throws Exception {
        String call = "https://127.0.0.1/userxcx?callName=呼叫王医生&docId=1";
        assertEquals(call, read(EncodingHandler.createChinaQRCode(call, 300, RuntimeEnvironment.getApplication())));
        assertEquals(call, read(EncodingHandler.createQRCode_LOGO(call, 300, RuntimeEnvironment.getApplication())));
        Bitmap plain = EncodingHandler.createQRCode("pages/pay.html?order=7", 300, RuntimeEnvironment.getApplication());
        assertEquals(300, plain.getWidth());
        assertEquals("pages/pay.html?order=7", read(plain));
    }

    static String read(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
