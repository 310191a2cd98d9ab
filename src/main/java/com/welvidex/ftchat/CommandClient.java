/*
 * Turns app-level calls into framed protobuf requests over a TcpClient, and turns framed server
 * replies back into callback events. start creates and opens the TcpClient with this object as its
 * callback. Each outgoing method builds a Business protobuf message, and send writes a CommandHead
 * followed by the encoded body. Incoming bytes arrive through onRecv on the TcpClient worker
 * thread and are reassembled in one shared ByteBuffer; processCommand then decodes them, updates
 * the login flag, business id and proxy address, and forwards the result to Callback. The business
 * id from a match-success reply is stamped on later av-control, end-business, image and coordinate
 * requests until an end-business reply resets it to 0.
 */
package com.welvidex.ftchat;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.welvidex.ftchat.client.Business;
import com.welvidex.ftchat.client.CommandHead;
import com.welvidex.ftchat.client.TcpClient;
import com.welvidex.ftchat.message.AVControlParam;
import com.welvidex.ftchat.message.CoordinateInfo;
import com.welvidex.ftchat.message.JsonSerializable;
import com.welvidex.ftchat.message.LoginParam;
import com.welvidex.ftchat.message.RecommendDrug;
import com.google.protobuf.GeneratedMessage;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

// 客户端终端协议处理
// 负责和服务器消息的转换
public class CommandClient implements TcpClient.Callback {
    // 日志TAG
    private static final String TAG = "CommandClient";
    // 单个协议最大字节 body 50Kb
    private static final int MAX_BODY_SIZE = 50 * 1024;
    // 消息处理回调
    private Callback callback;
    // 客户端是否已经登录
    private boolean logined;
    // 业务id
    private int businessId;
    // 代理服务器的ip
    private String proxyServerIp;
    // 代理服务器的端口
    private int proxyServerPort;
    // 缓存对象
    private ByteBuffer byteBuffer = ByteBuffer.allocate(
            CommandHead.SIZE + MAX_BODY_SIZE);
    // TCP客户端
    private TcpClient tcpClient;

    /**
     * Receives decoded server commands and connection status; both methods are invoked from the
     * TcpClient worker thread, not from the thread that called start.
     */
    public interface Callback {
        // 消息通知
        void onCommand(int command, int result, String strValue,
                       JsonSerializable objValue);

        // 状态变更通知
        void onStatus(int status);
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getProxyServerIp() {
        return proxyServerIp;
    }

    public int getProxyServerPort() {
        return proxyServerPort;
    }

    public static String getDeviceType() {
        return Build.HARDWARE + " " + Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public boolean isLogined() {
        return logined;
    }

    /**
     * Reports STATUS_CONNECTING whenever no TcpClient exists, so the status reads as connecting
     * both before start and after stop, never as disconnected.
     */
    public int getStatus() {
        if (tcpClient == null) {
            return TcpClient.STATUS_CONNECTING;
        }
        return tcpClient.getStatus();
    }

    // 打开服务器连接
    public boolean start(String ip, int port) {
        // 防止重复打开连接
        if (tcpClient != null) {
            // A second start returns true without looking at the new ip and port; call stop first
            // to switch servers.
            return true;
        }
        // open only begins a non-blocking connect; whether it succeeds arrives later through
        // onStatus on the worker thread.
        tcpClient = new TcpClient(ip, port, this);
        if (!tcpClient.open()) {
            Log.e(TAG, "TcpClient open fail ");
            // Dropping the failed client lets a later start try again instead of taking the early
            // return above.
            tcpClient = null;
            return false;
        }
        return true;
    }

    // 关闭连接
    public void stop() {
        if (tcpClient == null) {
            return;
        }
        // close waits for the worker thread to end and does not itself report a status, so logined
        // is cleared here rather than through onStatus.
        tcpClient.close();
        tcpClient = null;
        logined = false;
    }

    // 移动端登录
    public void login(LoginParam param, int needSetStrategy,
                      String startFactoryId) {
        if (param == null) {
            Log.e(TAG, "param==null");
            return;
        }
        // At least one of device id and account must be non-empty; otherwise nothing is sent and
        // only a log line records it.
        if (TextUtils.isEmpty(param.getDeviceId()) && TextUtils.isEmpty(param.getAccount())) {
            Log.e(TAG, "deviceId and account is empty");
            return;
        }
        Business.mobile_login_content.Builder builder = Business.mobile_login_content
                .newBuilder();
        // 手机号
        if (!TextUtils.isEmpty(param.getAccount())) {
            builder.setPhoneNum(param.getAccount());
        }
        // 是否需要策略
        builder.setNeedStratey(needSetStrategy);
        // 指定的id
        if (!TextUtils.isEmpty(startFactoryId)) {
            builder.setSpecifiyId(startFactoryId);
        }
        // 设备Id
        if (!TextUtils.isEmpty(param.getDeviceId())) {
            builder.setDeviceId(param.getDeviceId());
        }
        // The whole LoginParam also travels as JSON, next to the fields copied one by one above.
        builder.setJsonValue(serializeJson(param));
        // A FT_PROTO_MOBILE_LOGIN reply whose rtValue is 0 is what sets logined in processCommand.
        send(CommandHead.FT_PROTO_MOBILE_LOGIN, builder.build());
    }

    // 客户终端登录
    public void loginHD(String name, String mac, int needSetStrategy,
                        String startFactoryId) {
        // Both the store id and the MAC are required before anything is sent.
        if (TextUtils.isEmpty(startFactoryId)
                || TextUtils.isEmpty(mac)) {
            Log.e(TAG, "deviceId and account is empty");
            return;
        }
        Business.client_login_content.Builder builder = Business.client_login_content
                .newBuilder();
        builder.setDeviceType("Android");
        builder.setDrugstoreId(startFactoryId);
        builder.setMac(mac);
        builder.setName(name);
        builder.setNeedStrategy(needSetStrategy);
        // processCommand has no case for FT_PROTO_CLIENT_LOGIN, so a reply with that command
        // reaches the callback with result 0 and leaves logined unchanged.
        send(CommandHead.FT_PROTO_CLIENT_LOGIN, builder.build());
    }

    // 登出
    public void logout() {
        // Header-only frame with body size 0; logined is cleared at once without waiting for any
        // reply.
        send(CommandHead.FT_PROTO_LOGOUT);
        logined = false;
    }

    // 心跳
    public void heart() {
        // Also header-only; nothing in this class calls it, so the caller decides how often to
        // send it.
        send(CommandHead.FT_PROTO_HEARTBEAT);
    }

    // 音视频控制
    public void avControl(AVControlParam param) {
        // businessId is 0 until a FT_PROTO_MATCH_SUCCESS reply sets it and goes back to 0 after
        // FT_PROTO_END_BUSINESS, so calls outside a match carry id 0.
        send(
                CommandHead.FT_PROTO_AV_CONTROL,
                Business.business_content.newBuilder().setBusinessId(businessId)
                        .setJsonValue(serializeJson(param)).build());
    }

    // 结束业务
    public void endBusiness(int endReason) {
        send(CommandHead.FT_PROTO_END_BUSINESS, Business.business_content
                .newBuilder().setBusinessId(businessId)
                .setIntValue(endReason).build());
    }

    // 发送图片
    public void sendImage(String filePath) {
        // Only the path string is sent, not the file content; an empty path sends nothing.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        send(CommandHead.FT_PROTO_FILE,
                Business.business_content.newBuilder().setBusinessId(businessId)
                        .setStringValue(filePath).build());
    }

    // 发送当前位置
    public void sendCoordinate(double longitude, double latitude, String address) {
        CoordinateInfo coordinateInfo = new CoordinateInfo();
        coordinateInfo.setLongitude(longitude);
        coordinateInfo.setLatitude(latitude);
        coordinateInfo.setAddress(address);
        send(CommandHead.FT_PROTO_GPS_INFO, Business.business_content
                .newBuilder().setBusinessId(businessId)
                .setJsonValue(serializeJson(coordinateInfo)).build());
    }

    // 发送方位
    public void sendCoordinate(double longitude, double latitude,
                               String address, String storeId) {
        // Same frame as the three-argument overload, with storeId added to the JSON.
        CoordinateInfo coordinateInfo = new CoordinateInfo();
        coordinateInfo.setLongitude(longitude);
        coordinateInfo.setLatitude(latitude);
        coordinateInfo.setAddress(address);
        coordinateInfo.setStoreId(storeId);
        send(CommandHead.FT_PROTO_GPS_INFO, Business.business_content
                .newBuilder().setBusinessId(businessId)
                .setJsonValue(serializeJson(coordinateInfo)).build());
    }

    private void send(int command) {
        if (tcpClient == null) {
            return;
        }
        // A body size of 0 in the header tells the reader that no body follows the 9 header bytes.
        CommandHead head = new CommandHead(command, 0);
        tcpClient.send(head.getBytes());
        Log.e(TAG, String.format("send command :%s(%d) ",
                CommandHead.getCommandString(command), command));
    }

    private void send(int command, GeneratedMessage msg) {
        if (tcpClient == null) {
            return;
        }
        // The size comes from the encoded bytes, so the header's size field matches exactly what
        // follows it.
        byte[] data = msg.toByteArray();
        CommandHead head = new CommandHead(command, data.length);
        // Framing depends only on the header's size field, so sending header and body as two
        // writes puts the same bytes on the wire as one.
        tcpClient.send(head.getBytes());
        tcpClient.send(data);
        Log.e(TAG, String.format("send command :%s(%d) \n%s",
                CommandHead.getCommandString(command), command,
                msg.toString()));
    }

    // Tcp客户端的回调
    @Override
    public void onRecv() throws IOException {
        // 1.接收头部数据
        if (byteBuffer.position() < CommandHead.SIZE) {
            ((Buffer) byteBuffer).limit(CommandHead.SIZE);
            // The limit of SIZE stops this read at the end of the header, so no body bytes, nor
            // bytes of a following frame, are taken before the body size is known.
            int recvSize = tcpClient.recv(byteBuffer);
            // A negative count means end of stream; the IOException makes TcpClient report
            // STATUS_DISCONNECTED.
            if (recvSize < 0) {
                throw new IOException("read size :" + recvSize);
            }
        }
        // A partial header keeps its bytes and position in byteBuffer, and the next onRecv resumes
        // filling it from there.
        if (byteBuffer.position() < CommandHead.SIZE) {
            return;
        }
        // While a body is still arriving, the header read above is skipped and the header is
        // parsed again from array positions 0 to 8 on each call, since only the buffer keeps state
        // between calls.
        CommandHead head = new CommandHead(byteBuffer.array());
        // A size above MAX_BODY_SIZE would not fit the buffer's capacity of SIZE + MAX_BODY_SIZE;
        // clearing drops this header and parsing restarts with the next bytes received.
        if (head.getBodySize() > MAX_BODY_SIZE || head.getBodySize() < 0) {
            Log.e(TAG,
                    String.format("onRecv head.getBodySize():%d",
                            head.getBodySize()));
            // 假如出错,清除数据重新开始解析
            ((Buffer) byteBuffer).clear();
            return;
        }
        // 2.接收Body数据
        if (head.getBodySize() <= 0) {
            // Header-only frames are dispatched at once and the buffer is reset for the next
            // frame.
            processCommand(head);
            ((Buffer) byteBuffer).clear();
            return;
        }
        ((Buffer) byteBuffer).limit(CommandHead.SIZE + head.getBodySize());
        // The limit of SIZE + bodySize stops the read at the frame's end. Example: bodySize 100
        // gives limit 109; a first read of 40 bytes leaves position 49, so the call returns, and a
        // later call reads the other 60 to reach 109 and dispatch.
        int recvSize = tcpClient.recv(byteBuffer);
        if (recvSize < 0) {
            throw new IOException("read size :" + recvSize);
        }
        if (byteBuffer.position() < byteBuffer.limit()) {
            return;
        }
        // 处理body数据,清空缓存
        processCommand(head);
        ((Buffer) byteBuffer).clear();
    }

    // ----下面全是解析问题,和回调问题
    private void processCommand(CommandHead head) {
        // Each case decodes the body into its Business message and fills result, strValue or
        // objValue; result means different things per command: rtValue for mobile login, waiting
        // count for match-wait, match error for match-failure, the int value for end-business.
        int command = head.getCommand();
        String recvString = "";
        int result = 0;
        String strValue = null;
        JsonSerializable objValue = null;
        byte[] bodyData = null;
        // flip sets limit to the end of the received frame and position to 0; moving on to SIZE
        // skips the header, so exactly bodySize bytes are copied out.
        if (head.getBodySize() > 0) {
            // 若body数据存在,则接收body数据
            ((Buffer) byteBuffer).flip();
            ((Buffer) byteBuffer).position(CommandHead.SIZE);
            bodyData = new byte[head.getBodySize()];
            byteBuffer.get(bodyData);
        }
        try {
            switch (command) {
                case CommandHead.FT_PROTO_MOBILE_LOGIN: {
                    Business.login_response_content content = Business.login_response_content
                            .parseFrom(bodyData);
                    result = content.getRtValue();
                    recvString = content.toString();
                    if (result == 0) {
                        logined = true;
                    }
                }
                break;
                case CommandHead.FT_PROTO_MATCH_WAIT: {
                    Business.match_wait_content content = Business.match_wait_content
                            .parseFrom(bodyData);
                    result = content.getWaitCount();
                    recvString = content.toString();
                }
                break;
                // The stored id is put on later business requests, and the proxy address is
                // exposed through the getters; the druggist account goes to the callback as
                // strValue.
                case CommandHead.FT_PROTO_MATCH_SUCCESS: {
                    Business.match_success_content content = Business.match_success_content
                            .parseFrom(bodyData);
                    businessId = content.getBusinessId();
                    proxyServerIp = content.getProxyServerIp();
                    proxyServerPort = content.getProxyServerPort();
                    recvString = content.toString();
                    strValue = content.getDruggistAccount();
                }
                break;
                case CommandHead.FT_PROTO_MATCH_FAILURE: {
                    Business.match_failure_content content = Business.match_failure_content
                            .parseFrom(bodyData);
                    result = content.getMatchError();
                    recvString = content.toString();
                }
                break;
                case CommandHead.FT_PROTO_MATCHER_OFFLINE: {
                    Business.business_content content = Business.business_content
                            .parseFrom(bodyData);
                    recvString = content.toString();
                }
                break;
                case CommandHead.FT_PROTO_PUSH_DRUG: {
                    Business.business_content content = Business.business_content
                            .parseFrom(bodyData);
                    objValue = new RecommendDrug();
                    deserializeJson(objValue, content.getJsonValue());
                    recvString = content.toString();
                }
                break;
                case CommandHead.FT_PROTO_AV_CONTROL: {
                    Business.business_content content = Business.business_content
                            .parseFrom(bodyData);
                    objValue = new AVControlParam();
                    deserializeJson(objValue, content.getJsonValue());
                    recvString = content.toString();
                }
                break;
                case CommandHead.FT_PROTO_AV_START: {
                    Business.business_content content = Business.business_content
                            .parseFrom(bodyData);
                    strValue = content.getStringValue();
                    recvString = content.toString();
                }
                break;
                case CommandHead.FT_PROTO_END_BUSINESS: {
                    Business.business_content content = Business.business_content
                            .parseFrom(bodyData);
                    result = content.getIntValue();
                    recvString = content.toString();
                    // From here until the next match, outgoing business requests carry id 0.
                    businessId = 0;
                }
                break;
                // 其他都不处理了.
                default: {
                }
                // Commands with no case still reach the callback, with result 0 and null values.
                break;
            }
        } catch (Exception e) {
            // A decode failure logs and returns, so the callback never hears about that frame.
            Log.e(TAG, "processCommand fail:" + command, e);
            return;
        }
        Log.e(TAG, String.format("recv command :%s(%d) \n%s",
                CommandHead.getCommandString(command), command, recvString));
        // 将命令结果交付给回调
        if (callback != null) {
            // Runs on the TcpClient worker thread; nothing is delivered if setCallback was never
            // called.
            callback.onCommand(command, result, strValue,
                    objValue);
        }
    }

    /**
     * Returns null for a null object; otherwise the object writes its own fields into a new
     * JSONObject.
     */
    private static String serializeJson(JsonSerializable object) {
        if (object == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        object.serialize(jsonObject);
        return jsonObject.toString();
    }

    /**
     * Empty text or a null object leaves the object as its constructor made it; a JSONException is
     * printed and swallowed, so the caller still receives the object, filled or not.
     */
    private static void deserializeJson(JsonSerializable object, String jsonText) {
        if (TextUtils.isEmpty(jsonText) || object == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonText);
            object.deserialize(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(int status) {
        // logined is cleared before the callback runs, so isLogined already reads false inside
        // onStatus.
        if (status == TcpClient.STATUS_DISCONNECTED) {
            logined = false;
        }
        if (callback != null) {
            callback.onStatus(status);
        }
    }
}
