package com.pribefen.ybyuser.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.StandInScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The orders: an unpaid order shows, paying it offers the code to scan, and the order stays unpaid. */
public class OrderPaymentTest extends StandInScreenTest {

    @Test
    public void unpaidOrderIsOfferedForPayAndStaysUnpaid() throws Exception {
        String uid = "{\"uid\":" + MyApplication.getUserId() + "}";
        callServer("commonAppController/newPaySev", "{\"uid\":" + MyApplication.getUserId() + ",\"goodsId\":1,\"goodsName\":\"电子血压计\",\"type\":3,\"payType\":1}");

        OrderMainActivity orders = Robolectric.buildActivity(OrderMainActivity.class).setup().get();
        LinearLayout list = orders.findViewById(R.id.orderHs);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("立即付款", ((TextView) list.getChildAt(0).findViewById(R.id.btnRightText)).getText().toString());
        PopupWindow before = shadowOf(MyApplication.instance).getLatestPopupWindow();
        click(list.getChildAt(0).findViewById(R.id.btnRight));
        waitFor(() -> shadowOf(MyApplication.instance).getLatestPopupWindow() != before);
        assertTrue(shadowOf(MyApplication.instance).getLatestPopupWindow().isShowing());
        assertTrue(callServer("docController/getOrderListByUid", uid).contains("\"state\":2"));
    }
}
