package com.pribefen.ybytv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pribefen.ybytv.blood.SugarGPRS;
import com.pribefen.ybytv.dialog.DownloadActivity;
import com.pribefen.ybytv.dialog.ShareActivity;
import com.pribefen.ybytv.popup.BindPopupActivity;
import com.pribefen.ybytv.user.DeleteQRActivity;
import com.pribefen.ybytv.user.FamilyActivity;
import com.pribefen.ybytv.user.FamilyAddActivity;
import com.pribefen.ybytv.user.FamilyUpdateActivity;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.activity.StandInScreenTest;
import com.pribefen.ybyuser.model.UserFamily;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The TV-box screens: family members, the GPRS devices, sharing and downloading a record. */
public class TvBoxJobsTest extends StandInScreenTest {

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The family list's row that shows the name. */
    private static View row(FamilyActivity family, String name) throws Exception {
        ListView list = family.findViewById(R.id.family_lv);
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (name.equals(((TextView) row.findViewById(R.id.family_item)).getText().toString())) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static UserFamily member(String name) {
        for (UserFamily f : MyApplication.getUser().getFamilyList()) {
            if (name.equals(f.getfName())) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void aFamilyMemberIsAddedEditedAndDeleted() throws Exception {
        FamilyAddActivity add = Robolectric.buildActivity(FamilyAddActivity.class).setup().get();
        View form = add.getWindow().getDecorView();
        type(form, R.id.login_et_name, "王阿姨");
        type(form, R.id.uer_nian, "1956");
        type(form, R.id.user_yue, "4");
        type(form, R.id.user_ri, "12");
        type(form, R.id.regist_height, "160");
        type(form, R.id.regist_weight, "58");
        ((RadioButton) add.findViewById(R.id.nv)).setChecked(true);
        click(add.findViewById(R.id.family_save));
        waitFor(add::isFinishing);
        UserFamily added = member("王阿姨");
        assertEquals("1956-4-12", added.getfBirth());

        FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class).setup().get();
        click(row(family, "王阿姨").findViewById(R.id.btn_xg));
        FamilyUpdateActivity edit = open(nextStarted(family));
        type(edit.getWindow().getDecorView(), R.id.regist_height, "162");
        click(edit.findViewById(R.id.family_save));
        waitFor(edit::isFinishing);
        assertEquals(162f, MyApplication.instance.userFamilySV.get(added.getUid(), added.getfId()).getfHeight(), 0.01);

        click(row(family, "王阿姨").findViewById(R.id.btn_del));
        Intent ask = nextStarted(family);
        DeleteQRActivity confirm = open(ask);
        click(confirm.findViewById(R.id.btn_qud));
        shadowOf(family).receiveResult(ask, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        waitFor(() -> member("王阿姨") == null);
        assertNull(MyApplication.instance.userFamilySV.get(added.getUid(), added.getfId()));
    }

    @Test
    public void aGprsDeviceIsBoundByItsNumberAndListed() throws Exception {
        SugarGPRS devices = Robolectric.buildActivity(SugarGPRS.class).setup().get();
        GridView grid = devices.findViewById(R.id.gridview);
        click(devices.findViewById(R.id.addSugarIns));
        Intent ask = nextStarted(devices);
        BindPopupActivity bind = open(ask);
        click(bind.findViewById(R.id.queding));
        assertEquals(bind.getString(R.string.please_input_sim), ShadowToast.getTextOfLatestToast());
        ((TextView) bind.findViewById(R.id.et_sim)).setText("8986000000000009");
        click(bind.findViewById(R.id.queding));
        waitFor(bind::isFinishing);
        shadowOf(devices).receiveResult(ask, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("8986000000000009", ((com.pribefen.ybyuser.model.GprsInsModel) grid.getAdapter().getItem(0)).getDevSIM());
    }

    /**
     * The text of the QR code that the screen shows, read as the plain generated code that it is:
     * without that hint zxing's finder misses about one code in 140, by its text (here the port).
     */
    private static String qrText(ImageView image) throws Exception {
        Bitmap code = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void aRecordIsSharedAndDownloadedByQrCode() throws Exception {
        ShareActivity.base64_avatar = "aW1hZ2U=";
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("type", 8)).setup().get();
        ImageView shared = share.findViewById(R.id.iv_Rwm);
        waitFor(() -> shared.getDrawable() != null);
        assertTrue(qrText(shared).startsWith(Constant.serverIP + "/hshare/hshare_pc.aspx?id="));

        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, new Intent().putExtra("dataType", 8)).setup().get();
        assertEquals(download.getString(R.string.down_press), ((TextView) download.findViewById(R.id.datatype)).getText().toString());
        click(download.findViewById(R.id.qued));
        ImageView code = download.findViewById(R.id.iv_Rwm);
        waitFor(() -> code.getDrawable() != null);
        assertTrue(qrText(code).startsWith(Constant.serverIP + "/"));

        // Without an answer the share screen says so and closes.
        server.stop();
        ShareActivity failed = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("type", 8)).setup().get();
        waitFor(failed::isFinishing);
    }
}
