/*
 * Shows an upload button and a back button, and logs each click and, when the activity is
 * destroyed, the time spent on the page. Clicking up opens a NewsPopup with a fixed drawable and
 * an empty dismiss callback, while back finishes the activity and then logs the click.
 */
package com.pribefen.hebei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.hebei.popup.NewsPopup;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.util.HBUploadLog;

public class UpVideoActivity extends BasicActivity {
    @BindView(R.id.up)
    Button up;
    @BindView(R.id.back)
    Button back;
    /**
     * Set when the activity is constructed; onDestroy sends it as the start of the browse span.
     */
    long hbstarttime=System.currentTimeMillis();
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    @OnClick({R.id.up, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.up://点击上传
                HBUploadLog.getInstance().upload("click","点击上传视频","健康健康选择页面",System.currentTimeMillis(),0);
                // A new popup is built on every click, anchored to the clicked button.
                NewsPopup hb=new NewsPopup() {
                    @Override
                    public void ondismiss() {

                    }
                };
                hb.creatView(view,this,getResources().getDrawable(R.drawable.hb_join_popup));
                break;
            case R.id.back://退出
                // finish() does not end this method, so the log upload below still runs.
                finish();
                HBUploadLog.getInstance().upload("click","点击退出","健康健康选择页面",System.currentTimeMillis(),0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HBUploadLog.getInstance().upload("browse","","上传视频页面",hbstarttime,System.currentTimeMillis());
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_up_video;
    }
}
