package com.pribefen.oldchild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.callcenter.msg.ChatRoomMsg;
import com.pribefen.oldchild.activity.ChildMainActivity;
import com.pribefen.oldchild.activity.DuoRenChildActivity;
import com.pribefen.oldchild.activity.MsgActivity;
import com.pribefen.oldchild.activity.WelcomeChildActivity;
import com.pribefen.oldchild.config.Constant;
import com.pribefen.oldchild.moldes.IptvUser;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.StandInScreenTest;

import im.yixin.tv.yrtc.endpoint.ServerEndpoints;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The elder-child flavour: the IPTV account's welcome, the rooms, my room and an invitation. */
public class ElderChildJobsTest extends StandInScreenTest {

    @Before
    public void pointTheFlavourAtTheServer() {
        Constant.serverIPserver = "http://127.0.0.1:" + server.port() + "/";
        Constant.otherIPserver = Constant.serverIPserver;
        ServerEndpoints.pubServer = "http://127.0.0.1:" + server.port();
    }

    private WelcomeChildActivity welcome(String account) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WelcomeChildActivity.class)
                .putExtra("key_tmresult", "{\"IPTVaccount\":\"" + account + "\"}");
        return Robolectric.buildActivity(WelcomeChildActivity.class, start).setup().get();
    }

    /** The next activity of this app that the screen starts (what it asks of the system is passed by). */
    private static Intent nextScreen(Activity activity) throws Exception {
        Intent next = nextStarted(activity);
        while (next.getComponent() == null) {
            next = nextStarted(activity);
        }
        return next;
    }

    @Test
    public void aBoundAccountIsSignedInAndSeesTheRoomsOfTheFirstType() throws Exception {
        ChildMainActivity main = open(nextScreen(welcome("IPTV-0001")));
        assertEquals("iptv-u1", MyApplication.getmIptvUser().getUserid());
        RecyclerView rooms = main.findViewById(R.id.roomListRecyclerView);
        waitFor(() -> rooms.getAdapter().getItemCount() > 0 && rooms.findViewHolderForAdapterPosition(0) != null);
        TextView room = rooms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textView);
        assertEquals("健康讲座室", room.getText().toString());
        assertTrue(((RecyclerView) main.findViewById(R.id.hytypeRecyclerView)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void anAccountNotYetBoundIsShownItsBindCode() throws Exception {
        welcome("IPTV-0002");
        waitFor(() -> {
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing();
        });
    }

    @Test
    public void myRoomButtonOpensTheAccountsRoom() throws Exception {
        IptvUser me = new IptvUser();
        me.setUserid("iptv-u1");
        me.setNickname("张大爷");
        MyApplication.setmIptvUser(me);
        ChildMainActivity main = Robolectric.buildActivity(ChildMainActivity.class).setup().get();
        click(main.findViewById(R.id.jump_one));
        Intent room = nextScreen(main);
        assertEquals(DuoRenChildActivity.class.getName(), room.getComponent().getClassName());
        DuoRenChildActivity chat = open(room);
        assertEquals("老伙伴聊天室", ((TextView) chat.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void anInvitationThatArrivesOpensItsMessageScreen() throws Exception {
        MucMember inviter = new MucMember();
        inviter.setNickname("李奶奶");
        ChatRoomMsg invitation = new ChatRoomMsg(1, 4, inviter);
        invitation.setSendUser(inviter);
        EventBus.getDefault().post(invitation);
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), shown.getComponent().getClassName());
    }

    @Test
    public void anInvitationAgreedToJoinsItsRoom() throws Exception {
        MucMember inviter = new MucMember();
        inviter.setNickname("李奶奶");
        ChatRoomMsg invitation = new ChatRoomMsg(1, 4, inviter);
        invitation.setSendUser(inviter);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class).putExtra("mChatRoomMsg", invitation);
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class, start).setup().get();
        assertEquals("【李奶奶】邀请你加入聊天室", ((TextView) msg.findViewById(R.id.textHint)).getText().toString());
        click(msg.findViewById(R.id.agree));
        assertEquals(DuoRenChildActivity.class.getName(), nextScreen(msg).getComponent().getClassName());
    }
}
