/* Replacement for Tencent IM (com.tencent.imsdk), not served by any registry: written from the project's callers. */
package com.tencent.imsdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A message: its text elements, its sender and whether the signed-in user sent it. */
public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    private String sender = "";
    private boolean self;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    @Override
    public String toString() {
        return "TIMMessage{sender=" + sender + ", elems=" + elems.size() + "}";
    }

    byte[] encode(String from) throws JSONException {
        JSONArray texts = new JSONArray();
        for (TIMElem elem : elems) {
            if (elem instanceof TIMTextElem) {
                texts.put(((TIMTextElem) elem).getText());
            }
        }
        sender = from;
        self = true;
        return new JSONObject().put("sender", from).put("texts", texts).toString().getBytes(StandardCharsets.UTF_8);
    }

    static TIMMessage decode(byte[] payload, String me) throws JSONException {
        JSONObject o = new JSONObject(new String(payload, StandardCharsets.UTF_8));
        TIMMessage msg = new TIMMessage();
        msg.sender = o.getString("sender");
        msg.self = msg.sender.equals(me);
        JSONArray texts = o.getJSONArray("texts");
        for (int i = 0; i < texts.length(); i++) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(texts.getString(i));
            msg.elems.add(elem);
        }
        return msg;
    }
}
