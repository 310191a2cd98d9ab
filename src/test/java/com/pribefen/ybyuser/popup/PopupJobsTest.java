package com.pribefen.ybyuser.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pribefen.ybyuser.AboutUsActivity;
import com.pribefen.loglibrary.LogActivity;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.CallDoctorDialog;
import com.pribefen.ybyuser.model.KTVRoom;
import com.pribefen.ybyuser.model.UserAgreementModel;
import com.pribefen.ybyuser.model.UserM;
import com.pribefen.ybyuser.model.VersionM;
import com.pribefen.ybyuser.update.UpdateDialog;
import com.pribefen.ybyuser.update.UpdateManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.pribefen.ybyuser.activity.StandInScreenTest;
import standin.server.StandInServer;

/**
 * The popups' jobs as the screens use them, against the stand-in server: pay, bind a phone, add a
 * friend, enter an address, leave, call a doctor, update the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w1280dp-h720dp-land-television")
public class PopupJobsTest {
    StandInServer server;
    Activity activity;
    View anchor;
    Object result;

    @Before
    public void start() throws Exception {
        // The seed, with a doctor who can be called (an IM account) and a version above the app's.
        Path seed = Files.createTempFile("seed", ".txt");
        Files.write(seed, (new String(Files.readAllBytes(Paths.get(StandInServer.SEED)), StandardCharsets.UTF_8)
                + "\ndoctors {\"id\":3,\"docId\":3,\"docName\":\"赵医生\",\"online\":1,\"txCode\":\"doc3\",\"hosName\":\"第一人民医院\"}"
                + "\nversions {\"id\":2,\"mstatic\":0,\"apVersionId\":900,\"apVersionName\":\"9.0\",\"apDownloadUrl\":\"apk/app-9.0.apk\",\"apUpdateExplain\":\"9.0;更快\"}\n")
                .getBytes(StandardCharsets.UTF_8));
        server = StandInScreenTest.serveTheApp(seed);
        UserM user = new UserM();
        user.setId(1);
        MyApplication.user = user;
        activity = Robolectric.setupActivity(LogActivity.class);
        anchor = new Button(activity);
        activity.addContentView(anchor, new ViewGroup.LayoutParams(200, 80));
    }

    @After
    public void stop() {
        server.stop();
        MyApplication.user = null;
    }

    @Test
    public void choosingWeChatShowsTheOrdersQrCodeAndItStaysUnpaid() throws Exception {
        YBYPayPopup choice = new YBYPayPopup() {
            @Override
            public void back(int payType) {
                assertEquals(1, payType);
                new WxPayTypePopup() {
                    @Override
                    public void setResult(boolean isPlay) {
                        result = isPlay;
                    }
                }.show(activity, anchor, 5, 1, "5");
            }
        };
        choice.show(activity, anchor, 5, 1, 1);
        choice.wxplay.performClick();

        PopupWindow weChat = shadowOf(activity.getApplication()).getLatestPopupWindow();
        final ImageView qrCode = (ImageView) weChat.getContentView().findViewById(R.id.wxPlayewm);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return qrCode.getDrawable() instanceof BitmapDrawable;
            }
        });
        assertNull(result);
        assertTrue(weChat.isShowing());
    }

    @Test
    public void aBalancePaymentIsNotRetriedAfterThePopupIsClosed() throws Exception {
        WeiXinPayPopup pay = new WeiXinPayPopup() {
            @Override
            public void setResult(boolean isPlay) {
                result = isPlay;
            }
        };
        pay.show(anchor, 5, 1, "5");
        final View shown = pay.rootView.findViewById(R.id.layout_show);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown.getVisibility() == View.VISIBLE;
            }
        });
        // The wallet order is gone from the server, so the payment fails; the user then closes.
        JsonObject order = new JsonObject();
        order.addProperty("payId", "5");
        server.store().delete("orders", order);
        pay.rootView.findViewById(R.id.btn_fk).performClick();
        final TextView message = (TextView) pay.rootView.findViewById(R.id.play_msg);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return message.getText().toString().equals("not found");
            }
        });
        pay.rootView.findViewById(R.id.btn_qx).performClick();

        // Once the order is back, a payment that was still being retried would go through.
        server.store().save("orders", order, null);
        for (int i = 0; i < 120; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertNull(result);
    }

    @Test
    public void eachPaymentOptionNamesItsPayType() {
        final List<Integer> chosen = new ArrayList<>();
        YBYPayPopup choice = new YBYPayPopup() {
            @Override
            public void back(int payType) {
                chosen.add(payType);
            }
        };
        choice.show(activity, anchor, 5, 1, 1);
        for (View option : new View[] {choice.hdplay, choice.wxplay, choice.alplay, choice.xmplay, choice.cwplay, choice.yeplay}) {
            option.performClick();
        }
        assertEquals(Arrays.asList(9, 1, 4, 8, 7, 3), chosen);
        assertFalse(choice.mPopupWindow.isShowing());
    }

    @Test
    public void bindsAPhoneNumberOnceOneIsEntered() throws Exception {
        BindPhonePopup bind = new BindPhonePopup() {
            @Override
            public void back(String values) {
                result = values;
            }
        };
        bind.creatView(anchor, activity);
        bind.gyszll.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        bind.edit.setText("13800000002");
        bind.gyszll.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return result != null;
            }
        });
        assertEquals("13800000002", result);
        assertFalse(bind.mPopupWindow.isShowing());
    }

    @Test
    public void acceptsAFriend() throws Exception {
        AddFriendsPopup add = new AddFriendsPopup() {
            @Override
            public void back() {
                result = "added";
            }
        };
        add.creatView(anchor, activity, 2, "张小明想加你为好友");
        assertEquals("张小明想加你为好友", add.comment.getText().toString());
        add.queding.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !AddFriendsPopup.mPopupWindow.isShowing();
            }
        });
        assertEquals("added", result);
    }

    @Test
    public void aPaidOrderAsksForTheAddressByQrCode() {
        QrCodePay address = new QrCodePay() {
            @Override
            public void paySucc(boolean paySucc2) {
            }

            @Override
            public void back() {
            }
        };
        address.show(anchor, 3, true, "SO1", 5);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请扫描二维码输入联系人地址", address.titles.getText().toString());
        assertTrue(address.iamg.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void leavingTheQueueIsConfirmedBeforeTheScreenCloses() {
        BackPopup leave = new BackPopup() {
            @Override
            public void back(boolean isBack) {
                result = isBack;
            }
        };
        leave.show(anchor, activity, 1, 0, "");
        assertEquals("您当前正在排队等候中,是否真的要退出？", leave.tv_msg.getText().toString());

        leave.btn_qd.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(true, result);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNoCameraNoticeLeadsToOneCall() {
        final List<String> calls = new ArrayList<>();
        CheckCameraPopup notice = new CheckCameraPopup() {
            @Override
            public void ondismiss() {
                calls.add("call");
            }
        };
        notice.show(activity, anchor);
        notice.login_iv.performClick();
        assertEquals(1, calls.size());
        assertFalse(notice.mPopupWindow.isShowing());
    }

    @Test
    public void callingADoctorWithoutCameraShowsTheCallQrCode() throws Exception {
        new CallDoctorDialog(anchor, "问诊", 3).show();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final ImageView qrCode = (ImageView) dialog.findViewById(R.id.image);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return qrCode.getDrawable() instanceof BitmapDrawable;
            }
        });
        assertEquals("赵医生已到位，即将为自动你呼叫", ((TextView) dialog.findViewById(R.id.progressText)).getText().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void callingAnOfflineDoctorWithoutCameraSaysSoAndCloses() throws Exception {
        new CallDoctorDialog(anchor, "问诊", 2).show();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        assertEquals("李医生不在线", ((TextView) dialog.findViewById(R.id.progressText)).getText().toString());
    }

    @Test
    public void aNewerVersionIsShownAndItsDownloadStarts() throws Exception {
        new UpdateManager(activity, 1, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                result = msg.obj;
            }
        }).checkUpdateInfo();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return result != null;
            }
        });
        VersionM version = (VersionM) result;
        final UpdateDialog update = new UpdateDialog(activity, version.getUrl(), version.getInfo());
        update.show();
        assertEquals("9.0\n更快", ((TextView) update.findViewById(R.id.updateinfo)).getText().toString());

        // The server is gone by then: the download ends and says so.
        server.stop();
        update.findViewById(R.id.down).performClick();
        assertEquals(View.VISIBLE, update.findViewById(R.id.downloading).getVisibility());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !update.isShowing();
            }
        });
        assertEquals("下载失败，稍后再试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAboutScreensUpdateEntryShowsTheNewerVersion() throws Exception {
        Robolectric.setupActivity(AboutUsActivity.class).findViewById(R.id.update).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    @Test
    public void agreeingToTheUserTreatyIsNotTakenAsRefusing() {
        final List<String> calls = new ArrayList<>();
        UserAgreementModel treaty = new UserAgreementModel();
        treaty.setTittle("用户协议");
        treaty.setContent("协议内容");
        treaty.setIsMustRead(1);
        new User_Treaty_Popup() {
            @Override
            public void onaffirm() {
                calls.add("同意");
            }

            @Override
            public void ondismiss() {
                calls.add("不同意");
            }
        }.creatView(anchor, activity, treaty, 0);
        PopupWindow window = User_Treaty_Popup.mPopupWindow;
        window.getContentView().findViewById(R.id.check).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("同意"), calls);
        assertFalse(window.isShowing());
    }

    @Test
    public void aFailedFollowPutsTheRoomsFollowButtonBack() throws Exception {
        KTVRoom room = new KTVRoom();
        room.setId(7);
        room.setName("K歌房");
        room.setTxCode("room7");
        final KTVSelectPopup select = new KTVSelectPopup(anchor);
        select.show(room);
        server.stop();
        select.attention.performClick();
        assertEquals("取消关注", select.attention.getText().toString());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return select.attention.getText().toString().equals("关注房间");
            }
        });
        assertEquals(0, room.getIsFollow());
    }

    @Test
    public void aCodeIsCheckedForTheMobileNumberItWasSentTo() {
        MobilePhonePopup phone = new MobilePhonePopup() {
            @Override
            public void phoneNumber(Context context, String tel) {
            }

            @Override
            public String submitVerify() {
                return "1234";
            }

            @Override
            public void passedValidation(String tel) {
                result = tel;
            }
        };
        phone.getMobilePhonePopup(activity, anchor, "1", "1");
        phone.tel_Str.setText("13800000002");
        phone.submit.performClick();
        phone.tel_Str.setText("12800000002");
        phone.submit.performClick();
        phone.verify.setText("1234");
        phone.submit_verify.performClick();

        assertEquals("13800000002", result);
    }

    @Test
    public void aCodeIsCheckedForTheDialledNumberItWasSentTo() {
        PhonePopup phone = new PhonePopup() {
            @Override
            public void phoneNumber(Context context, String tel) {
            }

            @Override
            public String submitVerify() {
                return "1234";
            }

            @Override
            public void passedValidation(String tel) {
                result = tel;
            }

            @Override
            public void back() {
            }
        };
        phone.getPhonePopup(anchor, "1");
        TextView[] digits = {phone.tv10, phone.tv11, phone.tv12, phone.tv13, phone.tv14, phone.tv15, phone.tv16,
                phone.tv17, phone.tv18, phone.tv19, phone.tv110, phone.tv111, phone.tv112, phone.tv113, phone.tv114};
        String typed = "138000000021234";
        for (int i = 0; i < digits.length; i++) {
            digits[i].setText(typed.substring(i, i + 1));
        }
        phone.submit.performClick();
        phone.tv11.setText("2");
        phone.submit.performClick();
        phone.submit_verify.performClick();

        assertEquals("13800000002", result);
    }

    @Test
    public void theCameraPopupStillOpensAfterTheNoCameraToast() {
        // The test's TV has no camera: appID 1047 only toasts, the others offer one to buy.
        int appID = Constant.appID;
        Constant.appID = 1047;
        try {
            new OnLinePopup() {
                @Override
                public void callBack(boolean isOk) {
                }
            }.creatView(anchor, activity, null);
        } finally {
            Constant.appID = appID;
        }
        new OnLinePopup() {
            @Override
            public void callBack(boolean isOk) {
            }
        }.creatView(anchor, activity, null);

        assertNotNull(OnLinePopup.mPopupWindow);
        assertTrue(OnLinePopup.mPopupWindow.isShowing());
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(condition.call());
    }
}
