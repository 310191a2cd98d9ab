/* Stand-in for tigase jaxmpp (not served): a joined room, handing on to Smack's MultiUserChat. */
package tigase.jaxmpp.core.client.xmpp.modules.muc;

import org.jivesoftware.smackx.muc.MultiUserChat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;

public class Room {
    public enum State {
        not_joined, requested, joined
    }

    final MultiUserChat muc;
    final String nickname;
    final String password;
    final Map<String, Occupant> tempOccupants = new ConcurrentHashMap<>();
    volatile State state = State.not_joined;

    Room(MultiUserChat muc, String nickname, String password) {
        this.muc = muc;
        this.nickname = nickname;
        this.password = password;
    }

    public BareJID getRoomJid() {
        return BareJID.bareJIDInstance(muc.getRoom().toString());
    }

    public String getNickname() {
        return nickname;
    }

    public State getState() {
        return state;
    }

    /** The occupants present in the room, by nickname. */
    public Map<String, Occupant> getTempOccupants() {
        return tempOccupants;
    }

    public void sendMessage(String body) throws JaxmppException {
        try {
            muc.sendMessage(body);
        } catch (Exception e) {
            throw new JaxmppException(e);
        }
    }

    @Override
    public String toString() {
        return "Room[" + getRoomJid() + ", " + state + "]";
    }
}
