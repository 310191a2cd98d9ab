package com.pribefen.callcenter.event;

/**
 * 收到的MQTT消息：主题与内容，作为 code 2 的 Event 数据发送
 */
public class MqttReceiveMsg {
    private String topic;
    private String msg;

    public MqttReceiveMsg(String topic, String msg) {
        this.topic = topic;
        this.msg = msg;
    }

    public String getTopic() {
        return topic;
    }

    public String getMsg() {
        return msg;
    }
}
