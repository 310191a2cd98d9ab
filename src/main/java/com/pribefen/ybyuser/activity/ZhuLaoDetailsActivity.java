/*
 * Shows the detail page for one ZhuLaoBean passed in the launching intent under the key "bean":
 * its name, detail text, two icon resources and a horizontal row of introduction image tiles.
 * ZhuLaoDetailsActivity_ViewBinding fills the view fields and routes clicks on the back button and
 * the consult view to onViewClicked. initAllMembersView then reads the bean and fills those views
 * from it.
 */
package com.pribefen.ybyuser.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.model.ZhuLaoBean;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.pribefen.ybyuser.myview.MyLoadingImage;
import com.pribefen.ybyuser.myview.PersonalView;
import com.pribefen.ybyuser.myview.ReImageLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/**
 * 产品详情页
 */

public class ZhuLaoDetailsActivity extends BasicActivity {
    Button personalGbBack;
    ImageView headIcon;
    TextView productName;
    TextView productIntroduce;
    CircleImageView mainDocIco;
    PersonalView consultDoc;
    LinearLayout productIntroducePic;
    View fouseView;
    MyLoadingImage guideIv;
    TextView progressText;
    LinearLayout progressLog;
    TXCloudVideoView bootVideo;
    ZhuLaoBean zhuLaoBean;
    CallGuideDoctorDialog mCallGuideDoctorDialog;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // If the extra is missing, zhuLaoBean stays null and every view keeps its layout default.
        if (getIntent() != null) {
            zhuLaoBean = (ZhuLaoBean) getIntent().getSerializableExtra("bean");
        }
        if (zhuLaoBean != null) {
            productName.setText(zhuLaoBean.getName());
            productIntroduce.setText(zhuLaoBean.getDetail());
            // Both icons are drawable resource ids held in the bean and are set directly.
            headIcon.setImageResource(zhuLaoBean.getDoc_ico());
            mainDocIco.setImageResource(zhuLaoBean.getIco());
            intIntroduceImage(zhuLaoBean.getList());
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_gb_back:
                finish();
                break;
            case R.id.consult_doc://在线咨询主健康
                // A new dialog is built on every click from the clicked view and the product name,
                // so the bean is read at click time.
                mCallGuideDoctorDialog=new CallGuideDoctorDialog(view,zhuLaoBean.getName());
                mCallGuideDoctorDialog.show();
                break;
        }
    }

    /**
     * Nothing is added unless the list holds at least one image, so an empty list shows no
     * tiles. Each tile gets the whole list plus its own index.
     */
    public void intIntroduceImage(List<Integer> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ReImageLayout reImageLayout = new ReImageLayout(this);
                // Each tile is 91/350 of widthPixels wide, multiplied first and then divided in
                // integer math: for 1400 pixels, 1400 * 91 = 127400, and 127400 / 350 = 364
                // pixels. The tile's height fills the row.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthPixels * 91 / 350, ViewGroup.LayoutParams.MATCH_PARENT);
                // Only tiles after the first get a 20 pixel left margin, so the row starts flush
                // and the gaps between tiles are equal.
                if (i > 0) {
                    params.leftMargin = 20;
                }
                reImageLayout.setLayoutParams(params);
                reImageLayout.initView(null, list, i);
                productIntroducePic.addView(reImageLayout);
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_zhu_lao_details;
    }
}
