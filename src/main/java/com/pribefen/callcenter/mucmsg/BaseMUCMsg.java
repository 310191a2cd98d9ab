package com.pribefen.callcenter.mucmsg;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 群聊（MUC）消息的基类：msgType 见 MUC_MSG_TYPE，recDate 为收到的时间戳（毫秒）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseMUCMsg {
    protected int msgType;
    protected long recDate;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getRecDate() {
        return recDate;
    }

    public void setRecDate(long recDate) {
        this.recDate = recDate;
    }
}
