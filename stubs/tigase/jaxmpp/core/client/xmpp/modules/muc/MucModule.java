/* Stand-in for tigase jaxmpp (not served): multi-user chat rooms, handing on to Smack's MultiUserChatManager. */
package tigase.jaxmpp.core.client.xmpp.modules.muc;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException.XMPPErrorException;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.muc.packet.GroupChatInvitation;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.EntityFullJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tigase.jaxmpp.core.client.AsyncCallback;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.XMPPException;
import tigase.jaxmpp.core.client.XmppModule;
import tigase.jaxmpp.core.client.eventbus.Event;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.Presence;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;

public class MucModule extends XmppModule {

    /** An invitation to a room, received from another user. */
    public static class Invitation {
        private final JID inviterJID;
        private final BareJID roomJID;
        private final String reason;

        Invitation(JID inviterJID, BareJID roomJID, String reason) {
            this.inviterJID = inviterJID;
            this.roomJID = roomJID;
            this.reason = reason;
        }

        public JID getInviterJID() {
            return inviterJID;
        }

        public BareJID getRoomJID() {
            return roomJID;
        }

        public String getReason() {
            return reason;
        }
    }

    public interface MucMessageReceivedHandler {
        void onMucMessageReceived(SessionObject sessionObject, Message message, Room room, String nickname, Date timestamp);

        class MucMessageReceivedEvent extends Event<MucMessageReceivedHandler> {
            public MucMessageReceivedEvent(Dispatch<MucMessageReceivedHandler> d) {
                super(d);
            }
        }
    }

    public interface MessageErrorHandler {
        void onMessageError(SessionObject sessionObject, Message message, Room room, String nickname, Date timestamp);

        class MessageErrorEvent extends Event<MessageErrorHandler> {
            public MessageErrorEvent(Dispatch<MessageErrorHandler> d) {
                super(d);
            }
        }
    }

    public interface InvitationDeclinedHandler {
        void onInvitationDeclined(SessionObject sessionObject, Message message, Room room, JID invitee, String reason);

        class InvitationDeclinedEvent extends Event<InvitationDeclinedHandler> {
            public InvitationDeclinedEvent(Dispatch<InvitationDeclinedHandler> d) {
                super(d);
            }
        }
    }

    public interface InvitationReceivedHandler {
        void onInvitationReceived(SessionObject sessionObject, Invitation invitation, JID inviterJID, BareJID roomJID);

        class InvitationReceivedEvent extends Event<InvitationReceivedHandler> {
            public InvitationReceivedEvent(Dispatch<InvitationReceivedHandler> d) {
                super(d);
            }
        }
    }

    public interface JoinRequestedHandler {
        void onJoinRequested(SessionObject sessionObject, Room room, String nickname, Presence presence);

        class JoinRequestedEvent extends Event<JoinRequestedHandler> {
            public JoinRequestedEvent(Dispatch<JoinRequestedHandler> d) {
                super(d);
            }
        }
    }

    public interface NewRoomCreatedHandler {
        void onNewRoomCreated(SessionObject sessionObject, Room room);

        class NewRoomCreatedEvent extends Event<NewRoomCreatedHandler> {
            public NewRoomCreatedEvent(Dispatch<NewRoomCreatedHandler> d) {
                super(d);
            }
        }
    }

    public interface OccupantChangedNickHandler {
        void onOccupantChangedNick(SessionObject sessionObject, Room room, Occupant occupant, String nickname, String status);

        class OccupantChangedNickEvent extends Event<OccupantChangedNickHandler> {
            public OccupantChangedNickEvent(Dispatch<OccupantChangedNickHandler> d) {
                super(d);
            }
        }
    }

    public interface OccupantChangedPresenceHandler {
        void onOccupantChangedPresence(SessionObject sessionObject, Room room, Occupant occupant, Presence presence);

        class OccupantChangedPresenceEvent extends Event<OccupantChangedPresenceHandler> {
            public OccupantChangedPresenceEvent(Dispatch<OccupantChangedPresenceHandler> d) {
                super(d);
            }
        }
    }

    public interface OccupantComesHandler {
        void onOccupantComes(SessionObject sessionObject, Room room, Occupant occupant, String nickname);

        class OccupantComesEvent extends Event<OccupantComesHandler> {
            public OccupantComesEvent(Dispatch<OccupantComesHandler> d) {
                super(d);
            }
        }
    }

    public interface OccupantLeavedHandler {
        void onOccupantLeaved(SessionObject sessionObject, Room room, Occupant occupant);

        class OccupantLeavedEvent extends Event<OccupantLeavedHandler> {
            public OccupantLeavedEvent(Dispatch<OccupantLeavedHandler> d) {
                super(d);
            }
        }
    }

    public interface PresenceErrorHandler {
        void onPresenceError(SessionObject sessionObject, Room room, Presence presence, String nickname);

        class PresenceErrorEvent extends Event<PresenceErrorHandler> {
            public PresenceErrorEvent(Dispatch<PresenceErrorHandler> d) {
                super(d);
            }
        }
    }

    public interface RoomClosedHandler {
        void onRoomClosed(SessionObject sessionObject, Presence presence, Room room);

        class RoomClosedEvent extends Event<RoomClosedHandler> {
            public RoomClosedEvent(Dispatch<RoomClosedHandler> d) {
                super(d);
            }
        }
    }

    public interface YouJoinedHandler {
        void onYouJoined(SessionObject sessionObject, Room room, String nickname);

        class YouJoinedEvent extends Event<YouJoinedHandler> {
            public YouJoinedEvent(Dispatch<YouJoinedHandler> d) {
                super(d);
            }
        }
    }

    public interface StateChangeHandler {
        void onStateChange(SessionObject sessionObject, Room room, Room.State oldState, Room.State newState);

        class StateChangeEvent extends Event<StateChangeHandler> {
            public StateChangeEvent(Dispatch<StateChangeHandler> d) {
                super(d);
            }
        }
    }

    private final Map<String, Room> rooms = new ConcurrentHashMap<>();

    @Override
    protected void onConnection(XMPPConnection connection) {
        rooms.clear();
        MultiUserChatManager.getInstanceFor(connection).addInvitationListener((conn, muc, inviter, reason, password, message, invite) -> {
            final Invitation invitation = new Invitation(JID.jidInstance(inviter.toString()), BareJID.bareJIDInstance(muc.getRoom().toString()), reason);
            fire(new InvitationReceivedHandler.InvitationReceivedEvent(
                    h -> h.onInvitationReceived(session(), invitation, invitation.getInviterJID(), invitation.getRoomJID())));
        });
    }

    /** Enters the room roomName@server as nickname, creating it if needed; a room already entered is returned as it is. */
    public Room join(String roomName, String server, String nickname, String password) throws JaxmppException {
        String jid = roomName + "@" + server;
        Room known = rooms.get(jid);
        if (known != null && known.muc.isJoined()) {
            return known;
        }
        try {
            MultiUserChat muc = MultiUserChatManager.getInstanceFor(connection()).getMultiUserChat(JidCreate.entityBareFrom(jid));
            final Room room = known != null ? known : listen(new Room(muc, nickname, password));
            rooms.put(jid, room);
            setState(room, Room.State.requested);
            boolean created = muc.createOrJoin(muc.getEnterConfigurationBuilder(Resourcepart.from(nickname)).withPassword(password).build()) != null;
            setState(room, Room.State.joined);
            fire(new YouJoinedHandler.YouJoinedEvent(h -> h.onYouJoined(session(), room, nickname)));
            if (created) {
                fire(new NewRoomCreatedHandler.NewRoomCreatedEvent(h -> h.onNewRoomCreated(session(), room)));
            }
            return room;
        } catch (JaxmppException e) {
            throw e;
        } catch (Exception e) {
            throw new JaxmppException(e);
        }
    }

    private Room listen(final Room room) {
        room.muc.addMessageListener(smack -> {
            final Message message = Message.of(smack);
            final String nickname = smack.getFrom() == null ? null : smack.getFrom().getResourceOrNull() == null ? null : smack.getFrom().getResourceOrNull().toString();
            DelayInformation delay = DelayInformation.from(smack);
            final Date date = delay != null ? delay.getStamp() : new Date();
            if (smack.getType() == org.jivesoftware.smack.packet.Message.Type.error) {
                fire(new MessageErrorHandler.MessageErrorEvent(h -> h.onMessageError(session(), message, room, nickname, date)));
            } else if (smack.getBody() != null) {
                fire(new MucMessageReceivedHandler.MucMessageReceivedEvent(h -> h.onMucMessageReceived(session(), message, room, nickname, date)));
            }
        });
        room.muc.addParticipantListener(smack -> {
            if (smack.getFrom() == null || smack.getFrom().getResourceOrNull() == null) {
                return;
            }
            final String nickname = smack.getFrom().getResourceOrNull().toString();
            final Occupant occupant = new Occupant(Presence.of(smack));
            if (!smack.isAvailable()) {
                room.tempOccupants.remove(nickname);
                fire(new OccupantLeavedHandler.OccupantLeavedEvent(h -> h.onOccupantLeaved(session(), room, occupant)));
            } else if (room.tempOccupants.put(nickname, occupant) != null) {
                fire(new OccupantChangedPresenceHandler.OccupantChangedPresenceEvent(h -> h.onOccupantChangedPresence(session(), room, occupant, occupant.getPresence())));
            } else if (!nickname.equals(room.nickname)) {
                fire(new OccupantComesHandler.OccupantComesEvent(h -> h.onOccupantComes(session(), room, occupant, nickname)));
            }
        });
        room.muc.addInvitationRejectionListener((invitee, reason, message, decline) -> fire(new InvitationDeclinedHandler.InvitationDeclinedEvent(
                h -> h.onInvitationDeclined(session(), Message.of(message), room, JID.jidInstance(invitee.toString()), reason))));
        return room;
    }

    private void setState(final Room room, final Room.State state) {
        final Room.State old = room.state;
        room.state = state;
        fire(new StateChangeHandler.StateChangeEvent(h -> h.onStateChange(session(), room, old, state)));
    }

    /**
     * Submits the room's configuration (its defaults; form is not read) on a thread of its own. The
     * owner's submit succeeds; anyone else gets forbidden (403).
     */
    public void setRoomConfiguration(final Room room, Object form, final AsyncCallback callback) throws JaxmppException {
        connection();
        new Thread(() -> {
            try {
                Stanza answer = new Stanza();
                answer.setFrom(JID.jidInstance(room.getRoomJid().toString()));
                try {
                    room.muc.sendConfigurationForm(room.muc.getConfigurationForm().getFillableForm());
                    callback.onSuccess(answer);
                } catch (XMPPErrorException e) {
                    callback.onError(answer, XMPPException.ErrorCondition.byName(e.getStanzaError().getCondition().toString()));
                } catch (SmackException | InterruptedException e) {
                    callback.onTimeout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public Collection<Room> getRooms() {
        return new ArrayList<>(rooms.values());
    }

    public void leave(Room room) throws JaxmppException {
        try {
            if (room.muc.isJoined()) {
                room.muc.leave();
            }
            rooms.remove(room.getRoomJid().toString());
            room.tempOccupants.clear();
            setState(room, Room.State.not_joined);
        } catch (Exception e) {
            throw new JaxmppException(e);
        }
    }

    /** A mediated invitation, sent through the room. */
    public void invite(Room room, JID invitee, String reason) throws JaxmppException {
        try {
            room.muc.invite(JidCreate.entityBareFrom(invitee.getBareJid().toString()), reason);
        } catch (Exception e) {
            throw new JaxmppException(e);
        }
    }

    /** Removes the occupant whose real jid is occupant's bare jid (the room shows real jids to its moderators). */
    public void kick(Room room, JID occupant, String reason) throws JaxmppException {
        try {
            for (EntityFullJid nick : room.muc.getOccupants()) {
                Jid real = room.muc.getOccupant(nick).getJid();
                if (real != null && real.asBareJid().toString().equals(occupant.getBareJid().toString())) {
                    room.muc.kickParticipant(nick.getResourcepart(), reason);
                }
            }
        } catch (Exception e) {
            throw new JaxmppException(e);
        }
    }

    /** A direct invitation (XEP-0249), sent to the user. */
    public void inviteDirectly(Room room, JID invitee, String reason, String password) throws JaxmppException {
        XMPPConnection connection = connection();
        try {
            connection.sendStanza(connection.getStanzaFactory().buildMessageStanza()
                    .to(JidCreate.from(invitee.toString()))
                    .addExtension(new GroupChatInvitation(room.getRoomJid().toString()))
                    .build());
        } catch (Exception e) {
            throw new JaxmppException(e);
        }
    }

    public void declineInvitation(Invitation invitation, String reason) throws JaxmppException {
        try {
            EntityBareJid roomJid = JidCreate.entityBareFrom(invitation.getRoomJID().toString());
            EntityBareJid inviter = JidCreate.entityBareFrom(invitation.getInviterJID().getBareJid().toString());
            MultiUserChatManager.getInstanceFor(connection()).decline(roomJid, inviter, reason);
        } catch (JaxmppException e) {
            throw e;
        } catch (Exception e) {
            throw new JaxmppException(e);
        }
    }
}
