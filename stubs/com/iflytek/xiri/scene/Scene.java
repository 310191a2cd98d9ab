/*
 * Stand-in for the TV voice assistant's scene SDK (com.iflytek.xiri), a service of the TV that this
 * machine lacks. It keeps the screen's listener; a phrase that the host hands to speak() is matched,
 * as the assistant would, against the commands that the listener's query lists, and the matching
 * command is handed to the listener with the scene's name.
 */
package com.iflytek.xiri.scene;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

public class Scene {
    private static Scene current;
    private ISceneListener listener;

    public Scene(Context context) {
    }

    public void init(ISceneListener listener) {
        this.listener = listener;
        current = this;
    }

    public void release() {
        listener = null;
        if (current == this) current = null;
    }

    /** What the assistant does with a spoken phrase: false when no screen listens or none of its commands names it. */
    public static boolean speak(String phrase) throws Exception {
        Scene scene = current;
        if (scene == null || scene.listener == null) return false;
        JSONObject query = new JSONObject(scene.listener.onQuery());
        JSONObject commands = query.getJSONObject("_commands");
        for (Iterator<String> keys = commands.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONArray phrases = commands.getJSONArray(key);
            for (int i = 0; i < phrases.length(); i++) {
                if (phrase.equals(phrases.getString(i))) {
                    scene.listener.onExecute(new Intent().putExtra("_scene", query.optString("_scene"))
                            .putExtra("_command", key));
                    return true;
                }
            }
        }
        return false;
    }
}
