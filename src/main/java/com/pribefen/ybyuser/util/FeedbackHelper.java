/*
 * Connects an Activity to voice-command scenes. The Scene first asks for the command set this
 * screen offers, then hands back a recognised command. That command is answered through Feedback
 * and turned into an injected key event, a back press or a click on a view. The owning Activity
 * must call onResume to bind the scene and onPause to release it. onQuery builds the command JSON
 * from mXunFeiAudio and keeps it in strQuery; onExecute parses that same string again to map the
 * returned command key to its phrase, so it depends on an earlier onQuery.
 */
package com.pribefen.ybyuser.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.Scene;
import com.pribefen.ybyuser.activity.GuideEasyActivity;
import com.pribefen.ybyuser.activity.UrlVideoPlay;
import com.pribefen.ybyuser.model.XunFeiAudio;

import org.json.JSONObject;

public class FeedbackHelper {
    private Feedback feedback;
    Activity mContext;
    private Scene focusScene;
    String strQuery;
    /**
     * When set, command view ids are looked up under this view instead of across the whole
     * Activity.
     */
    private View prentView=null;
    /**
     * Field initializers, including mXunFeiAudio declared further down, run before this body, so
     * put__scene is called on an existing object. The scene is named after the concrete Activity
     * class.
     */
    public FeedbackHelper(Activity context) {
        mContext = context;
        feedback = new Feedback(mContext);
        focusScene = new Scene(mContext);
        mXunFeiAudio.put__scene(context.getClass().getName());

    }

    public View getPrentView() {
        return prentView;
    }

    public void setPrentView(View prentView) {
        this.prentView = prentView;
    }

    private void startXiri() {
        Log.e("WQS", "语点开启");
        /**
         * 绑定语点服务，该服务执行结束之后调用release()解除绑定
         */
        focusScene.init(new ISceneListener() {

            @Override
            public String onQuery() {
                // Rebuilt on every query and kept, so that onExecute parses exactly the JSON the
                // service was given.
                strQuery=mXunFeiAudio.bulid();
                Log.e("WQS", strQuery);
                return strQuery;
            }

            @Override
            public void onExecute(Intent intent) {

                /**
                 * 开始语点反馈
                 */
                Log.e("WQS", intent.toString());
                feedback.begin(intent);
                Log.e("WQS", intent.toString());

                /**
                 * 只处理带有场景信息的指令
                 */
                if (intent.hasExtra("_scene")) {
                    try {
                        // strQuery is expected to hold a "_commands" object whose keys are the
                        // _command values and whose arrays start with the spoken phrase. A null
                        // strQuery, a parse error or a missing key throws and is caught below,
                        // where it is only logged.
                        JSONObject jsonObj=new JSONObject(strQuery);
                        String ispart = intent.getStringExtra("_command");
                        JSONObject objcommands = jsonObj.getJSONObject("_commands");
                        String _commandstr = objcommands.getJSONArray(ispart).getString(0);
                        // Video playback checks its own phrases first. A matched phrase returns
                        // early so the generic handling below never runs for it; unmatched phrases
                        // fall through to that handling.
                        if(mContext instanceof UrlVideoPlay) {
                            UrlVideoPlay urlVideoPlay = (UrlVideoPlay) mContext;
                            if (_commandstr.equals("快进")) {
                                ((UrlVideoPlay) mContext).showSeekbar(10000);
                                // Shell input injection of DPAD_RIGHT (22) after the seek bar is
                                // shown; the 快退 branch sends DPAD_LEFT (21) the same way.
                                Runtime.getRuntime().exec("input keyevent 22");
                                feedback.feedback("正在为您"+_commandstr,2);
                                return;
                            } else if (_commandstr.equals("快退")) {
                                ((UrlVideoPlay) mContext).showSeekbar(10000);
                                Runtime.getRuntime().exec("input keyevent 21");
                                feedback.feedback("正在为您" + _commandstr, 2);
                                return;
                            } else if (_commandstr.equals("暂停")) {
                                return;
                            } else if (_commandstr.equals("播放")) {
                                return;
                            } else if (_commandstr.equals("返回") || _commandstr.equals("退出")) {
                                // After BACK the command is finished.
                                Runtime.getRuntime().exec("input keyevent 4");
                                feedback.feedback("正在为您" + _commandstr, 2);
                                return;
                            }
                        }
                        // A key without a comma is treated as a back command: the phrase is
                        // announced and then onBackPressed runs.
                        if (!ispart.contains(",")) {
                            feedback.feedback("正在为您"+_commandstr,2);
                            mContext.onBackPressed();
                        } else {
                            // Other keys take the form "viewId,mode". For "123,2" with phrase P,
                            // view 123 is found; if it is visible, "正在为您打开P" is announced and the
                            // view is focused and clicked.
                            String[] audio = ispart.split(",");
                            String _command = audio[0];
                            Log.e("WQS", "_command = " + _command);
                            if(mContext instanceof GuideEasyActivity ){
                                Log.e("WQS", "是呼叫页面");
                                // On this screen, while QueueUpServer_static is 11, the "开始咨询"
                                // phrase is dropped before any view lookup.
                                if(((GuideEasyActivity)mContext).QueueUpServer_static==11){
                                    if(_commandstr.equals("开始咨询"))
                                    return;
                                }
                            }
                            // A non-numeric id, an id with no matching view (null btn) or an empty
                            // mode part such as "123," all throw before the click. The catch below
                            // handles them, so nothing is clicked.
                            View btn = prentView==null?mContext.findViewById(Integer.parseInt(_command)):
                                    prentView.findViewById(Integer.parseInt(_command));
                            // Mode 0 announces even when the view is hidden. Modes 1 to 3 announce
                            // only for a visible view, and any other mode announces nothing but
                            // still clicks a visible view.
                            if (audio[1].equals("0")) {
                                feedback.feedback("正在为您" + _commandstr,2);
                            } else if (audio[1].equals("1")) {
                                if (btn.getVisibility() == View.VISIBLE)
                                    feedback.feedback("正在处理中",2);
                            } else if (audio[1].equals("2")) {
                                if (btn.getVisibility() == View.VISIBLE)
                                    feedback.feedback("正在为您打开"+_commandstr,2);
                            } else if (audio[1].equals("3")) {
                                if (btn.getVisibility() == View.VISIBLE)
                                    feedback.feedback("正在为您点击" + _commandstr,2);
                            }
                            // Focus is moved to the view before its click listeners run.
                            if (btn.getVisibility() == View.VISIBLE) {
                                Log.e("WQS", "执行点击");
                                btn.requestFocus();
                                btn.callOnClick();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("WQS", e.toString()+"抛异常");
                    }
                }
            }

        });
    }
  /**
   * Meant for the Activity's onResume; exceptions from binding the scene are caught, so resume
   * continues.
   */
  public   void onResume(){
        Log.e("WQS", "语点开启onResume");
      try{
          startXiri();
      }catch (Exception e){
          e.printStackTrace();
      }

    }

  public   void onPause(){
        Log.e("WQS", "语点停止onPause");
        stopXiri();
    }

  /**
   * Any exception from release is caught and printed, so onPause never fails because of it.
   */
  public   void stopXiri() {
      Log.e("WQS", "语点停止stopXiri");

        try{
            /**
             * Activity退出需要解绑语点服务
             */
            focusScene.release();

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    XunFeiAudio mXunFeiAudio=new XunFeiAudio();

    public XunFeiAudio getmXunFeiAudio() {
        return mXunFeiAudio;
    }

    /**
     * Replacing the object after construction means onQuery builds from the new one; the scene
     * name put in the constructor went to the old object.
     */
    public void setmXunFeiAudio(XunFeiAudio mXunFeiAudio) {
        this.mXunFeiAudio = mXunFeiAudio;
    }
}
