/*
 * Handles multi-user chat events from the jaxmpp MUC module. Most callbacks only log. Four of them
 * (room created, group message received, occupant comes, occupant leaves) build a Bundle tagged
 * with a msgChannel constant and send it as an Android Message with code 16 through IMServer's
 * client messenger. Because all four share one code, only the msgChannel string separates the
 * event kinds. Received invitations are appended to a static list shared by all instances and
 * exposed through getInvitationList. Each send helper catches and logs its own failures.
 */
package com.pribefen.callcenter.im.handler;

import android.os.Bundle;
import android.util.Log;

import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.callcenter.server.IMServer;
import com.pribefen.callcenter.utils.TimeHelper;

import java.util.ArrayList;
import java.util.Date;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Occupant;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.Presence;

public class MucEvent implements MucModule.MucMessageReceivedHandler,
		MucModule.MessageErrorHandler, MucModule.InvitationDeclinedHandler,
		MucModule.InvitationReceivedHandler, MucModule.JoinRequestedHandler, 
		MucModule.NewRoomCreatedHandler, MucModule.OccupantChangedNickHandler,
		MucModule.OccupantChangedPresenceHandler,
		MucModule.OccupantComesHandler, MucModule.OccupantLeavedHandler,
		MucModule.PresenceErrorHandler, MucModule.RoomClosedHandler,
		MucModule.YouJoinedHandler, MucModule.StateChangeHandler {
	
	public  static String TAG= "YBYIMLOG_"+MucEvent.class.getSimpleName();
	/**
	 * These strings are written under the msgChannel key, which lets the one message code 16 carry
	 * different event kinds.
	 */
	public static final String onNewRoomCreated="onNewRoomCreated";
	public static final String onMucMessageReceived="onMucMessageReceived";
	public static final String onOccupantComes="onOccupantComes";
	public static final String onOccupantLeaved="onOccupantLeaved";
	public static final String joinRoomSuccess="joinRoomSuccess";
	
	/**
	 * Static, so invitations from every MucEvent instance collect in one list in arrival order;
	 * nothing in this class removes them.
	 */
	static ArrayList<MucModule.Invitation> invitationList = new ArrayList<MucModule.Invitation>();
	
	ArrayList<MucMember> mucMemberList =new ArrayList<>();

	
	@Override
	public void onMucMessageReceived(SessionObject sessionObject,
			Message message, Room room, String nickname, Date datetime) {
		// A failure reading the body leaves msg null, so that message is logged but not forwarded.
		String msg=null;
		try {
			msg=	message.getBody();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		if(msg!=null){
			// The date handed over is the one the library supplies with the message; it travels in
			// the bundle as a Serializable.
			sendMucMessageReceived(msg, datetime);
		}
		Log.i(TAG, "onMucMessageReceived="+sessionObject.getUserBareJid().toString()+"="+TimeHelper.toDateTimeStr(datetime)+",msg="+msg);
	}

	
	@Override
	public void onInvitationDeclined(SessionObject sessionObject,
			Message message, Room room, JID invitee, String reason) {
		
		Log.i(TAG, "onInvitationDeclined="+room.toString());
	}

	
	@Override
	public void onInvitationReceived(SessionObject sessionObject,
			MucModule.Invitation invitation, JID invitee, BareJID roomJID) {
		// The invitation is only stored, not accepted; any join is left to code that reads
		// getInvitationList.
		invitationList.add(invitation);
		Log.i(TAG, "onInvitationReceived="+invitation.getInviterJID().toString());
	}

	
	
	@Override
	public void onJoinRequested(SessionObject sessionObject, Room room,
			String excepted, Presence presence) {
		try {
			
			// A failure while reading the presence fields only prints a stack trace; the callback
			// still returns normally.
			Log.i(TAG, "onJoinRequested="+excepted+"="+presence.getPriority()+"="+presence.getShow()+"="+presence.getNickname()+"="+sessionObject.getUserBareJid().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void onMessageError(SessionObject sessionObject, Message message,
			Room room, String nickname, Date datetime) {
		Log.i(TAG, "onMessageError="+room.toString());
	}

	
	@Override
	public void onNewRoomCreated(SessionObject sessionObject, Room room) {
		Log.i(TAG, "onNewRoomCreated="+room.toString());
		// Forwards the room JID together with the local account's bare JID.
		onNewRoomCreateds(sessionObject,room);
	}

	
	@Override
	public void onOccupantChangedNick(SessionObject sessionObject, Room room,
			Occupant occupant, String nickname, String status) {
		Log.i(TAG, "onOccupantChangedNick="+room.toString());
	}

	
	@Override
	public void onOccupantChangedPresence(SessionObject sessionObject,
			Room room, Occupant occupant, Presence presence) {
		Log.i(TAG, "onOccupantChangedPresence="+room.toString());
	}
	
	@Override
	public void onStateChange(SessionObject sessionObject, Room room,
			tigase.jaxmpp.core.client.xmpp.modules.muc.Room.State oldValue,
			tigase.jaxmpp.core.client.xmpp.modules.muc.Room.State newValue) {
		Log.i(TAG, "onStateChange="+oldValue.toString()+"="+newValue.toString());
	}

	
	@Override
	public void onOccupantComes(SessionObject sessionObject, Room room,
			Occupant occupant, String nickname) {
		
		String loginid=sessionObject.getUserBareJid().toString();
		try {
			String from = null ,to =null;
			
			// from and to stay null when the occupant has no presence or the presence lacks that
			// address; they are used only in the log line.
			if(occupant.getPresence()!=null&&occupant.getPresence().getFrom()!=null)
			 from =  occupant.getPresence().getFrom().toString();
			if(occupant.getPresence()!=null&&occupant.getPresence().getTo()!=null)
			 to = occupant.getPresence().getTo().toString();
			Log.i(TAG, "onOccupantComes="+from+"="+nickname+"="+to+"="+loginid);
					
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "onOccupantComes="+nickname+"="+e.toString()+"="+loginid);
		}
		
		// Runs even if the logging above threw, so the nickname and room JID are still forwarded.
		onOccupantComes(room,nickname);
	}

	
	@Override
	public void onOccupantLeaved(SessionObject sessionObject, Room room,
			Occupant occupant) {
		// from is declared outside the try because it is forwarded below as userBareJid; null is
		// forwarded when the presence or its from address is missing.
		String from = null ;
		try {
			if(occupant.getPresence()!=null&&occupant.getPresence().getFrom()!=null)
			from = occupant.getPresence().getFrom().toString();
			String to =null;
			if(occupant.getPresence()!=null&&occupant.getPresence().getTo()!=null)
				to = occupant.getPresence().getTo().toString();
			
				
			Log.i(TAG, "onOccupantLeaved="+from+"="+to);
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "onOccupantLeaved=="+e.toString());
		}
		// Resolves to the two-argument overload, not this callback, passing the presence's from
		// address string and the room.
		onOccupantLeaved(from,room);
	}

	
	@Override
	public void onPresenceError(SessionObject sessionObject, Room room,
			Presence presence, String nickname) {
		try {
			Log.i(TAG, "onPresenceError="+presence.getStatus()+"="+presence.getPriority()+"="+nickname);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "onPresenceError="+nickname);
		}
	}

	
	@Override
	public void onRoomClosed(SessionObject sessionObject, Presence presence,
			Room room) {
		Log.i(TAG, "onRoomClosed="+room.toString());
	}

	
	@Override
	public void onYouJoined(SessionObject sessionObject, Room room, String nickname) {
		Log.i(TAG, "onYouJoined="+nickname);
	}

	public static ArrayList<MucModule.Invitation> getInvitationList() {
		return invitationList;
	}
	
	/**
	 * The bundle holds the body, the channel and the date but no room JID, so a receiver cannot
	 * tell from it which room the message came from.
	 */
	public void sendMucMessageReceived(String msg, Date dateTime){
		
		try {
			Bundle  mBundle=  new Bundle();
			mBundle.putString("msg", msg);
			mBundle.putString("msgChannel", onMucMessageReceived);
			mBundle.putSerializable("date", dateTime);
			
			android.os.Message mMsg = new android.os.Message();
			mMsg.what = 16;
			mMsg.setData(mBundle);

			// If sending throws, the event is logged and dropped; nothing retries it.
			IMServer.getClientMessenger().send(mMsg);
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "MUC=Exception="+e.toString());
		}
	}
	/**
	 * An overload sharing the library callback's name but taking a JID string and a room; jid may
	 * be null.
	 */
	public void onOccupantLeaved(String jid,Room room){
		
		try {
			Bundle  mBundle=  new Bundle();
			mBundle.putString("msgChannel", onOccupantLeaved);
			mBundle.putString("roomJid", room.getRoomJid().toString());
			mBundle.putString("userBareJid", jid);
			
			android.os.Message mMsg = new android.os.Message();
			mMsg.what = 16;
			mMsg.setData(mBundle);

			IMServer.getClientMessenger().send(mMsg);
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "MUC=Exception="+e.toString());
		}
	}
	
	/**
	 * Sends the local account's bare JID alongside the new room's JID.
	 */
	public void onNewRoomCreateds(SessionObject sessionObject, Room room){
		
		try {
			Bundle  mBundle=  new Bundle();
			mBundle.putString("msgChannel", onNewRoomCreated);
			mBundle.putString("roomJid", room.getRoomJid().toString());
			mBundle.putString("userBareJid", sessionObject.getUserBareJid().toString());
			
			android.os.Message mMsg = new android.os.Message();
			mMsg.what = 16;
			mMsg.setData(mBundle);

			IMServer.getClientMessenger().send(mMsg);
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "MUC=Exception="+e.toString());
		}
	}
	
/**
 * Sends the nickname and room JID but no account JID, unlike the leave message, which carries the
 * presence's from address.
 */
public void onOccupantComes( Room room,String nick){
		
		try {
			Bundle  mBundle=  new Bundle();
			mBundle.putString("msgChannel", onOccupantComes);
			mBundle.putString("nickname", nick);
			mBundle.putString("roomJid", room.getRoomJid().toString());
			
			
			android.os.Message mMsg = new android.os.Message();
			mMsg.what = 16;
			mMsg.setData(mBundle);

			IMServer.getClientMessenger().send(mMsg);
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "MUC=Exception="+e.toString());
		}
	}
}
