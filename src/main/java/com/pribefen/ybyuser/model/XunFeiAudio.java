/*
 * Builds a JSON string made of a scene name, a commands map and a fuzzy-words map, where each map
 * key holds a one-element array. Callers add entries with the put methods and call bulid last.
 * bulid nests both maps into the top object and returns its text.
 */
package com.pribefen.ybyuser.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.json.JSONArray;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class XunFeiAudio {

    JSONObject xiriJSON = new JSONObject();
    String _scene = "_scene";

    String _commands = "_commands";
    String _fuzzy_words = "_fuzzy_words";
    JSONObject _commandsChilds = new JSONObject();
    JSONObject _fuzzy_wordsChild = new JSONObject();

    /**
     * Each call wraps value in a new single-item array. Putting the same key again replaces the
     * earlier array instead of appending to it, and any JSON error is swallowed.
     */
    public void put_CommandsChilds(String key, String value) {
        try {
            JSONArray jsonArray = new JSONArray().put(value);
            _commandsChilds.put(key, jsonArray);
        } catch (Exception ex) {

        }
    }

    public void put_fuzzy_words(String key, String value) {
        try {
            JSONArray jsonArray = new JSONArray().put(value);
            _fuzzy_wordsChild.put(key, jsonArray);
        } catch (Exception ex) {

        }
    }

    /**
     * Writes the literal key "_scene", which is the same text the _scene field holds.
     */
    public void put__scene(String scene) {
        try {
            xiriJSON.put("_scene", scene);
        } catch (Exception ex) {

        }
    }

    /**
     * Both maps are put again on every call, so calling this again after more puts includes the
     * new entries. On an error, it returns whatever the top object holds at that point.
     */
    public String bulid() {
        try {
            xiriJSON.put(_commands, _commandsChilds);
            xiriJSON.put(_fuzzy_words, _fuzzy_wordsChild);
            return xiriJSON.toString();
        } catch (Exception ex) {
            return xiriJSON.toString();

        }

    }


}
