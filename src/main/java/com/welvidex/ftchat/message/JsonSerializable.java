package com.welvidex.ftchat.message;

/**
 * The signalling messages' JSON form: the same contract as the consult models'.
 */
public interface JsonSerializable extends com.welvidex.ftconsulttv.model.JsonSerializable {
}
