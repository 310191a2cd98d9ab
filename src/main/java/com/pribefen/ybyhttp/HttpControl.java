/*
 * Sends encrypted text POST requests to a configurable server and passes every outcome to
 * handleResponse callbacks. Each send method wraps the same retry loop: encrypt the payload, post
 * it with BaseRequest.postText, and on any resp_status other than 1 report the failure, sleep and
 * try again. A resp_status of 1 has its "response" field decoded into JSON, which is reported once
 * and ends the loop. One-shot sends run in order on a single worker thread; periodic sends share a
 * ten-thread scheduler and return a ScheduledFuture for cancelling them. Both executors belong to
 * the instance and stay alive until shutdown or shutdownNow.
 */
package com.pribefen.ybyhttp;

import android.util.Log;

import com.pribefen.ybyhttp.config.HttpConfig;
import com.pribefen.ybyhttp.exception.NotFindContextException;
import com.pribefen.ybyhttp.util.AESUtil;
import com.pribefen.ybyhttp.util.DataCollection;
import com.pribefen.ybyhttp.util.HttpLog;
import com.pribefen.ybyhttp.util.RSACoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply handleResponse from HttpListener. Every send method calls it for each failed
 * attempt, for the decoded success and for the synthesized error. The listener overloads then also
 * forward the same arguments to the listener they are given.
 */
public abstract class HttpControl implements HttpListener {
    String TAG = "HttpControl";
    /**
     * Maximum number of attempts per send or per scheduled tick, used as the starting value of the
     * loop counter. With 0 or less the loop never runs, so nothing is posted and no callback
     * fires.
     */
    int requestFailTimes = 1;
    /**
     * Pause in milliseconds passed to Thread.sleep after each failed attempt. The default gives a
     * 1 ms gap between retries.
     */
    int sleepTime = 1;

    /**
     * Base address passed to every BaseRequest.postText call. Without a constructor argument it is
     * read from HttpConfig when the object is created.
     */
    String serverIP = HttpConfig.serverIP;
    /**
     * Single-threaded, so one-shot sends run one at a time in submission order. A slow request
     * with several retries delays every send queued after it.
     */
    ExecutorService mpool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r);
        }
    });

    int mexecCount = 0;
    // 队列满时丢弃最早的任务，再提交新任务
    ScheduledThreadPoolExecutor mexec = new ScheduledThreadPoolExecutor(10, new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // The check on isShutdown means a task rejected after shutdown is dropped without an
            // exception. As a result, a periodic task scheduled after shutdown still returns a
            // future but never runs.
            if (!executor.isShutdown()) {
                executor.getQueue().poll();
                executor.execute(r);
            }
        }
    });

    /**
     * Selects the branch in encrypt; decodeType selects the branch in decode. Any value other than
     * the AES or RSA constants sends or returns the text unchanged.
     */
    int encryptType = AES_ENCRYPT;// 默认为AES
    int decodeType = AES_DECODE;// 默认为AES
    public static final int AES_ENCRYPT = 1;// 描述开启AES
    public static final int RSA_ENCRYPT = 2;// 描述开启RSA
    public static final int NOT_ENCRYPT = 0;// 描述不编码

    public static final int AES_DECODE = 1;// 描述开启AES
    public static final int RSA_EDECODE = 2;// 描述开启RSA
    public static final int NOT_DECODE = 0;// 描述不编码

    /**
     * Keeps the field defaults: HttpConfig's server, AES both ways, one attempt and a 1 ms retry
     * pause.
     */
    public HttpControl() {
    }

    public HttpControl(String serverIP) {
        this.serverIP = serverIP;
    }

    /**
     * Sets the cipher modes explicitly; requestFailTimes and sleepTime keep their defaults of one
     * attempt and 1 ms.
     */
    public HttpControl(String serverIP, int encryptType, int decodeType) {
        this.serverIP = serverIP;
        this.decodeType = decodeType;
        this.encryptType = encryptType;
        try {
            if (HttpConfig.mContext == null)
                throw new NotFindContextException();
        } catch (Exception e) {

        }
    }

    /**
     * Like the three-argument constructor, but also sets the number of attempts per send.
     */
    public HttpControl(String serverIP, int encryptType, int decodeType, int requestFailTimes) {
        this.serverIP = serverIP;
        this.decodeType = decodeType;
        this.encryptType = encryptType;
        this.requestFailTimes = requestFailTimes;
        try {
            if (HttpConfig.mContext == null)
                throw new NotFindContextException();
        } catch (Exception e) {

        }
    }

    /**
     * The fullest constructor, which also sets the millisecond pause between failed attempts.
     */
    public HttpControl(String serverIP, int encryptType, int decodeType, int requestFailTimes, int sleepTime) {
        this.serverIP = serverIP;
        this.decodeType = decodeType;
        this.encryptType = encryptType;
        this.requestFailTimes = requestFailTimes;
        this.sleepTime = sleepTime;
        try {
            if (HttpConfig.mContext == null)
                throw new NotFindContextException();
        } catch (Exception e) {

        }
    }

    /**
     * Queues one request on mpool and returns at once; the result arrives only through
     * handleResponse on the worker thread.
     */
    public void sendTextPost(final String requetUrl, final String reqData) {
        try {
            // 一次性发送请求
            mpool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A local copy, so each send counts its own attempts even if
                        // requestFailTimes changes.
                        int rf = requestFailTimes;
                        boolean isr = true;
                        // Example: with requestFailTimes 3 and a server that always fails, this
                        // posts three times, calls handleResponse three times with the failure
                        // object and sleeps three times before ending.
                        while (isr && rf > 0) {
                            JSONObject response = null;
                            // 加密算法
                            String sendData = null;
                            long systemTime = System.currentTimeMillis();
                            // encrypt() does not throw on failure. It returns a JSON string with
                            // status -2, which BaseRequest.postText refuses to send and reports as
                            // a failed request.
                            sendData = encrypt(reqData);
                            // The payload is re-encrypted on every attempt, so each retry sends
                            // freshly encrypted data.
                            response = BaseRequest.postText(serverIP, requetUrl, sendData);

                            // The raw postText result is passed to handleResponse undecoded. The
                            // callback must therefore tell failures apart by their resp_status.
                            if (response.getInt("resp_status") != 1) {
                                handleResponse(requetUrl, response, reqData);
                                Log.i("mHttpControl", " default:==" + response);
                                Thread.sleep(HttpControl.this.sleepTime);
                                rf--;
                            } else {
                                // Only the "response" field is decoded and parsed. The outer
                                // object with resp_status is replaced, so the callback sees just
                                // the server's decrypted JSON.
                                String res = response.getString("response");
                                String newRes = decode(res);
                                JSONObject jsonObject = new JSONObject(newRes);
                                response = jsonObject;
                                isr = false;
                                handleResponse(requetUrl, response, reqData);

                            }
                            StringBuffer TAGSb = new StringBuffer();
                            // The tag is the start time, a fixed marker and the URL from its last
                            // "/" on. A URL without "/" makes substring(-1) throw here, after the
                            // callback, which leads into the catch below.
                            TAGSb.append(systemTime).append("mHttpControl").append(requetUrl.substring(requetUrl.lastIndexOf("/")));
                            StringBuffer Msgsb = new StringBuffer();
                            HttpLog.i(TAGSb.toString(), Msgsb.append("Url=").append(requetUrl).toString());
                            Msgsb.setLength(0);
                            HttpLog.i(TAGSb.toString(), Msgsb.append("requestData=时间：").append((System.currentTimeMillis() - systemTime)).append("=数据=").append(reqData).toString());
                            Msgsb.setLength(0);
                            HttpLog.i(TAGSb.toString(), Msgsb.append("response=").append(response).toString());


                        }
                    } catch (Exception e) {
                        // Any exception ends all remaining attempts, for example an interrupted
                        // sleep, a missing resp_status key or decoded text that is not JSON. One
                        // object with status -1 and resp_status -4 is reported in its place.
                        e.printStackTrace();
                        JSONObject resp = new JSONObject();
                        try {
                            resp.put("status", -1);
                            resp.put("localMsg", "json转换异常");
                            resp.put("resp_status", -4);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        handleResponse(requetUrl, resp, reqData);
                        HttpLog.i("mHttpControl", "Exception=" + e);
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            // Reached when mpool refuses the task, for example after shutdown. The request is then
            // never sent and no callback fires.
            e.printStackTrace();
            HttpLog.i("ThreadPool=", e.toString());
        }

    }


    //定时任务，首次延时1000毫秒，之后每period毫秒执行一次
    public ScheduledFuture sendScheduledTextPost(final String requetUrl, final String reqData, int period) {
        try {
            // The first run starts 1000 ms after the call, then one starts every period ms. A run
            // lasting longer than the period, for example because of retries, delays the next run
            // rather than overlapping it.
            return mexec.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each tick gets a fresh attempt budget, so a failed tick does not reduce
                        // the retries of the next.
                        int rf = requestFailTimes;
                        Log.i(TAG, requetUrl + "=sendScheduledTextPost=1");
                        boolean isr = true;
                        while (isr && rf > 0) {
                            JSONObject response = null;
                            // 加密算法
                            String sendData = null;
                            long systemTime = System.currentTimeMillis();
                            sendData = encrypt(reqData);
                            response = BaseRequest.postText(serverIP, requetUrl, sendData);
                            Log.i(TAG, requetUrl + "=sendScheduledTextPost=2=" + response);
                            if (response.getInt("resp_status") != 1) {
                                handleResponse(requetUrl, response, reqData);
                                Thread.sleep(HttpControl.this.sleepTime);
                                rf--;
                            } else {
                                String res = response.getString("response");
                                String newRes = decode(res);
                                Log.i(TAG, requetUrl + "=sendScheduledTextPost=3=" + newRes);
                                JSONObject jsonObject = new JSONObject(newRes);
                                response = jsonObject;
                                isr = false;
                                handleResponse(requetUrl, response, reqData);
                                Log.i(TAG, requetUrl + "=sendScheduledTextPost=4=" + response);
                            }
                            StringBuffer TAGSb = new StringBuffer();
                            TAGSb.append(systemTime).append("mHttpControl").append(requetUrl.substring(requetUrl.lastIndexOf("/")));
                            StringBuffer Msgsb = new StringBuffer();
                            HttpLog.i(TAGSb.toString(), Msgsb.append("Url=").append(requetUrl).toString());
                            Msgsb.setLength(0);
                            HttpLog.i(TAGSb.toString(), Msgsb.append("requestData=时间：").append((System.currentTimeMillis() - systemTime)).append("=数据=").append(reqData).toString());
                            Msgsb.setLength(0);
                            HttpLog.i(TAGSb.toString(), Msgsb.append("response=").append(response).toString());
                        }
                    } catch (Exception e) {
                        JSONObject resp = new JSONObject();
                        try {
                            resp.put("status", -1);
                            resp.put("localMsg", "json转换异常");
                            resp.put("resp_status", -4);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        handleResponse(requetUrl, resp, reqData);
                        HttpLog.i(TAG, "Exception=" + e);
                        e.printStackTrace();
                    }
                }
            }, 1000, period, TimeUnit.MILLISECONDS);

        } catch (Exception e) {
            // A period of zero or less makes scheduleAtFixedRate throw IllegalArgumentException,
            // so callers get null instead of a future to cancel.
            e.printStackTrace();
            HttpLog.i("ThreadPool=", e.toString());
            return null;
        }

    }

    /**
     * Like the periodic send, but asks mDataCollection for a new payload on every tick instead of
     * repeating one fixed string.
     */
    public ScheduledFuture sendScheduledDynamicTextPost(final String requetUrl, final DataCollection mDataCollection, int period) {
        try {
            return mexec.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // Declared outside the try so the catch block can pass the same payload to
                    // handleResponse.
                    String dynaData = null;
                    try {
                        dynaData = mDataCollection.getReqData();
                        // A null payload skips this tick without posting or calling back; the
                        // schedule continues and asks again next period.
                        if (dynaData == null) {
                            return;
                        }
                        int rf = requestFailTimes;
                        boolean isr = true;
                        while (isr && rf > 0) {
                            JSONObject response = null;
                            // 加密算法
                            String sendData = null;
                            // All retries within one tick send this same payload; getReqData is
                            // called only once per tick.
                            String reqData = dynaData;
                            long systemTime = System.currentTimeMillis();
                            sendData = encrypt(reqData);
                            response = BaseRequest.postText(serverIP, requetUrl, sendData);

                            if (response.getInt("resp_status") != 1) {
                                handleResponse(requetUrl, response, reqData);
                                Thread.sleep(HttpControl.this.sleepTime);
                                rf--;
                            } else {
                                String res = response.getString("response");
                                String newRes = decode(res);
                                JSONObject jsonObject = new JSONObject(newRes);
                                response = jsonObject;
                                isr = false;
                                handleResponse(requetUrl, response, reqData);

                            }
                            StringBuffer TAGSb = new StringBuffer();
                            TAGSb.append(systemTime).append("mHttpControl").append(requetUrl.substring(requetUrl.lastIndexOf("/")));
                            StringBuffer Msgsb = new StringBuffer();
                            HttpLog.i(TAGSb.toString(), Msgsb.append("Url=").append(requetUrl).toString());
                            Msgsb.setLength(0);
                            HttpLog.i(TAGSb.toString(), Msgsb.append("requestData=时间：").append((System.currentTimeMillis() - systemTime)).append("=数据=").append(reqData).toString());
                            Msgsb.setLength(0);
                            HttpLog.i(TAGSb.toString(), Msgsb.append("response=").append(response).toString());
                        }
                    } catch (Exception e) {
                        JSONObject resp = new JSONObject();
                        try {
                            resp.put("status", -1);
                            resp.put("localMsg", "json转换异常");
                            resp.put("resp_status", -4);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        handleResponse(requetUrl, resp, dynaData);
                        HttpLog.i("mHttpControl", "Exception=" + e);
                        e.printStackTrace();
                    }
                }
            }, 1000, period, TimeUnit.MILLISECONDS);

        } catch (Exception e) {
            e.printStackTrace();
            HttpLog.i("ThreadPool=", e.toString());
            return null;
        }

    }

    /**
     * The same one-shot flow as the two-argument form, with each response also given to
     * mHttpListener after the instance's own handleResponse.
     */
    public void sendTextPost(final String requetUrl, final String reqData, final HttpListener mHttpListener) {
        try {
            // 一次性发送请求
            mpool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        int rf = requestFailTimes;
                        boolean isr = true;
                        while (isr && rf > 0) {
                            JSONObject response = null;
                            // 加密算法
                            String sendData = null;
                            long systemTime = System.currentTimeMillis();
                            sendData = encrypt(reqData);
                            response = BaseRequest.postText(serverIP, requetUrl, sendData);

                            if (response.getInt("resp_status") != 1) {
                                handleResponse(requetUrl, response, reqData);
                                // Failures reach both callbacks in this order on every attempt, so
                                // the listener also sees each intermediate failure.
                                mHttpListener.handleResponse(requetUrl, response, reqData);
                                Log.i("mHttpControl", " default:==" + response);
                                Thread.sleep(HttpControl.this.sleepTime);
                                rf--;
                            } else {
                                String res = response.getString("response");
                                String newRes = decode(res);
                                JSONObject jsonObject = new JSONObject(newRes);
                                response = jsonObject;
                                isr = false;
                                handleResponse(requetUrl, response, reqData);
                                // The decoded success object is shared by both callbacks; a change
                                // made by the first is visible to the second.
                                mHttpListener.handleResponse(requetUrl, response, reqData);
                            }
                            StringBuffer TAGSb = new StringBuffer();
                            TAGSb.append(systemTime).append("mHttpControl").append(requetUrl.substring(requetUrl.lastIndexOf("/")));
                            StringBuffer Msgsb = new StringBuffer();
                            HttpLog.i(TAGSb.toString(), Msgsb.append("Url=").append(requetUrl).toString());
                            Msgsb.setLength(0);
                            HttpLog.i(TAGSb.toString(), Msgsb.append("requestData=时间：").append((System.currentTimeMillis() - systemTime)).append("=数据=").append(reqData).toString());
                            Msgsb.setLength(0);
                            HttpLog.i(TAGSb.toString(), Msgsb.append("response=").append(response).toString());
                        }
                    } catch (Exception e) {
                        JSONObject resp = new JSONObject();
                        try {
                            resp.put("status", -1);
                            resp.put("localMsg", "json转换异常");
                            resp.put("resp_status", -4);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        handleResponse(requetUrl, resp, reqData);
                        // The synthesized -4 object also reaches both callbacks, again the
                        // instance's first.
                        mHttpListener.handleResponse(requetUrl, resp, reqData);
                        HttpLog.i("mHttpControl", "Exception=" + e);
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            HttpLog.i("ThreadPool=", e.toString());
        }

    }

    //定时任务，首次延时1000毫秒，之后每period毫秒执行一次
    public ScheduledFuture sendScheduledTextPost(final String requetUrl, final String reqData, int period, final HttpListener mHttpListener) {
        // The same scheduling rules as the fixed-payload periodic send: a 1000 ms first delay,
        // then every period ms, and null on a scheduling failure.
        try {
            return mexec.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    try {
                        int rf = requestFailTimes;
                        boolean isr = true;
                        while (isr && rf > 0) {
                            JSONObject response = null;
                            // 加密算法
                            String sendData = null;
                            long systemTime = System.currentTimeMillis();
                            sendData = encrypt(reqData);
                            response = BaseRequest.postText(serverIP, requetUrl, sendData);

                            if (response.getInt("resp_status") != 1) {
                                handleResponse(requetUrl, response, reqData);
                                // The listener is called on a scheduler thread, not on the
                                // caller's thread.
                                mHttpListener.handleResponse(requetUrl, response, reqData);
                                Thread.sleep(HttpControl.this.sleepTime);
                                rf--;
                            } else {
                                String res = response.getString("response");
                                String newRes = decode(res);
                                JSONObject jsonObject = new JSONObject(newRes);
                                response = jsonObject;
                                isr = false;
                                handleResponse(requetUrl, response, reqData);
                                mHttpListener.handleResponse(requetUrl, response, reqData);

                            }
                            StringBuffer TAGSb = new StringBuffer();
                            TAGSb.append(systemTime).append("mHttpControl").append(requetUrl.substring(requetUrl.lastIndexOf("/")));
                            StringBuffer Msgsb = new StringBuffer();
                            HttpLog.i(TAGSb.toString(), Msgsb.append("Url=").append(requetUrl).toString());
                            Msgsb.setLength(0);
                            HttpLog.i(TAGSb.toString(), Msgsb.append("requestData=时间：").append((System.currentTimeMillis() - systemTime)).append("=数据=").append(reqData).toString());
                            Msgsb.setLength(0);
                            HttpLog.i(TAGSb.toString(), Msgsb.append("response=").append(response).toString());
                        }
                    } catch (Exception e) {
                        JSONObject resp = new JSONObject();
                        try {
                            resp.put("status", -1);
                            resp.put("localMsg", "json转换异常");
                            resp.put("resp_status", -4);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        handleResponse(requetUrl, resp, reqData);
                        mHttpListener.handleResponse(requetUrl, resp, reqData);
                        HttpLog.i("mHttpControl", "Exception=" + e);
                        e.printStackTrace();
                    }
                }
            }, 1000, period, TimeUnit.MILLISECONDS);

        } catch (Exception e) {
            e.printStackTrace();
            HttpLog.i("ThreadPool=", e.toString());
            return null;
        }

    }

    /**
     * The listener form of the dynamic periodic send; it fetches the payload per tick and notifies
     * both callbacks.
     */
    public ScheduledFuture sendScheduledDynamicTextPost(final String requetUrl, final DataCollection mDataCollection, int period, final HttpListener mHttpListener) {
        try {
            return mexec.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Declared inside the try, so the catch cannot see it and must fetch data
                        // again.
                        String dynaData = mDataCollection.getReqData();
                        if (dynaData == null) {
                            return;
                        }
                        int rf = requestFailTimes;
                        boolean isr = true;
                        while (isr && rf > 0) {
                            JSONObject response = null;
                            // 加密算法
                            String sendData = null;
                            String reqData = dynaData;
                            long systemTime = System.currentTimeMillis();
                            sendData = encrypt(reqData);
                            response = BaseRequest.postText(serverIP, requetUrl, sendData);

                            if (response.getInt("resp_status") != 1) {
                                handleResponse(requetUrl, response, reqData);
                                mHttpListener.handleResponse(requetUrl, response, reqData);
                                Thread.sleep(HttpControl.this.sleepTime);
                                rf--;
                            } else {
                                String res = response.getString("response");
                                String newRes = decode(res);
                                JSONObject jsonObject = new JSONObject(newRes);
                                response = jsonObject;
                                isr = false;
                                handleResponse(requetUrl, response, reqData);
                                mHttpListener.handleResponse(requetUrl, response, reqData);

                            }
                            StringBuffer TAGSb = new StringBuffer();
                            TAGSb.append(systemTime).append("mHttpControl").append(requetUrl.substring(requetUrl.lastIndexOf("/")));
                            StringBuffer Msgsb = new StringBuffer();
                            HttpLog.i(TAGSb.toString(), Msgsb.append("Url=").append(requetUrl).toString());
                            Msgsb.setLength(0);
                            HttpLog.i(TAGSb.toString(), Msgsb.append("requestData=时间：").append((System.currentTimeMillis() - systemTime)).append("=数据=").append(reqData).toString());
                            Msgsb.setLength(0);
                            HttpLog.i(TAGSb.toString(), Msgsb.append("response=").append(response).toString());
                        }
                    } catch (Exception e) {
                        JSONObject resp = new JSONObject();
                        try {
                            resp.put("status", -1);
                            resp.put("localMsg", "json转换异常");
                            resp.put("resp_status", -4);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        HttpLog.i("mHttpControl", "Exception=" + e);
                        e.printStackTrace();
                        // Each callback here receives the result of a separate, new getReqData
                        // call rather than the payload that was sent on this tick.
                        handleResponse(requetUrl, resp, mDataCollection.getReqData());
                        mHttpListener.handleResponse(requetUrl, resp, mDataCollection.getReqData());
                    }
                }
            }, 1000, period, TimeUnit.MILLISECONDS);

        } catch (Exception e) {
            e.printStackTrace();
            HttpLog.i("ThreadPool=", e.toString());
            return null;
        }

    }

    /**
     * Stops new submissions but lets queued one-shot sends finish. By the executor's default
     * policies, periodic tasks on mexec do not run again after shutdown.
     */
    public void shutdown() {
        mpool.shutdown();
        mexec.shutdown();
    }

    /**
     * Also interrupts running tasks. A send that is sleeping between retries then gets an
     * InterruptedException and reports the -4 error object.
     */
    public void shutdownNow() {
        mpool.shutdownNow();
        mexec.shutdownNow();
    }

    /**
     * Turns the plain request text into the string that is posted, as chosen by encryptType. On
     * failure it returns a JSON text with status -2, the exception text and a local message in
     * place of the ciphertext.
     */
    public String encrypt(String reqData) throws Exception {
        String sendData = null;
        try {
            switch (encryptType) {
                case AES_ENCRYPT:
                    // AES uses the shared HttpConfig.AESKey; decode uses the same key, so both
                    // ends must agree on it.
                    sendData = AESUtil.encrypt(reqData, HttpConfig.AESKey);
                    break;
                case RSA_ENCRYPT:
                    // The request is converted with the platform default charset and encrypted
                    // with the private key that AESUtil.toByte builds from HttpConfig.
                    // AESUtil.toHex then turns the resulting bytes into the posted string.
                    byte[] sb = RSACoder.encryptByPrivateKey(reqData.getBytes(), AESUtil.toByte(HttpConfig.RSAencryptPrivate));
                    sendData = AESUtil.toHex(sb);
                    break;
                default:
                    // NOT_ENCRYPT and any unrecognised value post the request text as it is.
                    sendData = reqData;
                    break;
            }
        } catch (Exception e) {
            // The error JSON is returned instead of thrown, so the retry loop still posts it; its
            // handling depends on BaseRequest.postText.
            JSONObject res = new JSONObject();
            res.put("status", -2);
            res.put("Exception", e.toString());
            res.put("localMsg", "加密异常");
            e.printStackTrace();
            sendData = res.toString();
        }
        return sendData;
    }

    /**
     * Turns the server's "response" field back into JSON text, as chosen by decodeType. On failure
     * it returns a JSON text with status -3 and the raw data instead of throwing.
     */
    public String decode(String res) throws Exception {
        String newRes = null;
        try {
            switch (decodeType) {
                case AES_DECODE:
                    // AES input goes through AESUtil.toByte, and the key is taken as UTF-8 bytes
                    // of HttpConfig.AESKey.
                    newRes = AESUtil.decryptString(AESUtil.toByte(res), HttpConfig.AESKey.getBytes("UTF-8"));
                    break;
                case RSA_EDECODE:
                    // Unlike the AES branch, the RSA input is the field's raw bytes without
                    // AESUtil.toByte. The result is turned back into a String with the default
                    // charset.
                    byte[] result = RSACoder.decryptByPublicKey(res.getBytes(), AESUtil.toByte(HttpConfig.RSAdecodePublic));
                    newRes = new String(result);
                    break;
                default:
                    // With NOT_DECODE the field must already be JSON text, or the caller's
                    // JSONObject parse fails and the -4 error is reported.
                    newRes = res;
                    break;
            }
        } catch (Exception e) {
            // This error text parses as valid JSON, so callers hand it to handleResponse on the
            // success path. It arrives with status -3 and no resp_status key.
            JSONObject resp = new JSONObject();
            resp.put("status", -3);
            resp.put("data", res);
            resp.put("Exception", e.toString());
            resp.put("localMsg", "解密异常");
            e.printStackTrace();
            newRes = resp.toString();
        }
        return newRes;
    }

    /**
     * Calls getReqData every period ms after a 1000 ms delay and discards the result. Nothing is
     * posted, so only what getReqData itself does has any effect.
     */
    public ScheduledFuture scheduleAtFixedRate(DataCollection mDataCollection, int period) {

        try {
            return mexec.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // No catch here: an exception from getReqData ends this periodic task for
                    // good.
                    mDataCollection.getReqData();
                }
            }, 1000, period, TimeUnit.MILLISECONDS);

        } catch (Exception e) {
            e.printStackTrace();
            HttpLog.i("ThreadPool=", e.toString());
            return null;
        }
    }


    /**
     * Like the one-shot send, but the payload is produced by mDataCollection on the worker thread
     * instead of by the caller.
     */
    public void sendTextPostAtOtherThread(final DataCollection mDataCollection, final String requetUrl) {
        try {
            // 一次性发送请求
            mpool.execute(new Runnable() {
                @Override
                public void run() {
                    String reqData = null;
                    try {
                        // Called once before the loop, so every retry sends the same payload;
                        // unlike the dynamic periodic sends, a null result is not skipped.
                        reqData = mDataCollection.getReqData();
                        int rf = requestFailTimes;
                        boolean isr = true;
                        while (isr && rf > 0) {
                            JSONObject response = null;
                            // 加密算法
                            String sendData = null;
                            long systemTime = System.currentTimeMillis();
                            sendData = encrypt(reqData);
                            response = BaseRequest.postText(serverIP, requetUrl, sendData);
                            if (response.getInt("resp_status") != 1) {
                                handleResponse(requetUrl, response, reqData);
                                Thread.sleep(HttpControl.this.sleepTime);
                                rf--;
                            } else {
                                String res = response.getString("response");
                                Log.i("wqs", "response=" + res);
                                String newRes = decode(res);
                                JSONObject jsonObject = new JSONObject(newRes);
                                response = jsonObject;
                                isr = false;
                                handleResponse(requetUrl, response, reqData);
                            }
                            // The log tag here is the marker plus the URL from its last "/", with
                            // no timestamp. The same no-"/" rule as the other methods leads to the
                            // catch block.
                            HttpLog.i("mHttpControl" + requetUrl.substring(requetUrl.lastIndexOf("/")), "Url=" + requetUrl);
                            HttpLog.i("mHttpControl" + requetUrl.substring(requetUrl.lastIndexOf("/")), "response=" + response);
                            HttpLog.i("mHttpControl" + requetUrl.substring(requetUrl.lastIndexOf("/")), "requestData" + (System.currentTimeMillis() - systemTime) + "=" + reqData);
                        }
                    } catch (Exception e) {
                        JSONObject resp = new JSONObject();
                        try {
                            resp.put("status", -1);
                            resp.put("localMsg", "json转换异常");
                            resp.put("resp_status", -4);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        handleResponse(requetUrl, resp, reqData);
                        HttpLog.i("mHttpControl", "Exception=" + e);
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            HttpLog.i("ThreadPool=", e.toString());
        }

    }
}
