/*
 * A screen of six buttons, each of which opens a page described by a hard-coded JSON string.
 * Activity2_ViewBinding fills the Button fields and routes every button's click to onViewClicked.
 * onViewClicked picks the string by view id and hands it to PageJumpUtils.pageJump with a fixed
 * last argument. No state is kept between clicks.
 */
package com.pribefen.ybyuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.PageJumpUtils;

public class Activity2 extends BasicActivity{
    /**
     * Filled by Activity2_ViewBinding from the views with the same ids and set back to null by its
     * unbind; only id6 is read here, as the view passed to pageJump.
     */
    Button id1;
    Button id2;
    Button id3;
    Button id4;
    Button id15;
    Button id6;

    @Override
    public int getContentViewId() {
        return R.layout.activity2_test_layout;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    /**
     * Click handler for all six buttons: each case sets jsonStr with itemType, itemData and
     * itemTitle keys, and one pageJump call follows. An id that matches no case leaves jsonStr
     * null, and pageJump is still called with it.
     */
    public void onViewClicked(View view) {
        String jsonStr=null;
        switch (view.getId()) {
            case R.id.id1:
                // Here itemData is itself a JSON object written as a string, so its quotes carry a
                // second level of escaping; a parser reading the outer object gets a string and
                // must parse it again to reach fields such as docId or mDoctorM.
                jsonStr="{\"itemType\":5,\"itemData\":\"{\\\"amount\\\":0,\\\"buttonText\\\":\\\"\\\","+
"\\\"docId\\\":1899,\\\"driveId\\\":113,\\\"dytype\\\":0,\\\"hos\\\":{},\\\"ico\\\":\\\"/webUpload/bledevice/20181212/20181212140238959.jpg\\\","+
"\\\"ico1\\\":\\\"/webUpload/bledevice/20181212/20181212151859595.jpg\\\",\\\"images\\\":\\\"\\\","+
"\\\"images1\\\":\\\"\\\",\\\"imagesTV\\\":\\\"/webUpload/bledevice/20181212/20181212151923390.jpg;/webUpload/bledevice/20181212/20181212151927783.jpg;/webUpload/bledevice/20181212/20181212151931863.jpg\\\","+
"\\\"introduce\\\":\\\"针对中高端人群或特殊需求用户，提供各大医院特有的高端VIP用户服务通道。包括预约挂号，预约专家，"+
"全程就医陪同，全程医护陪同，甚至上门接送以及一线知名专家的远程会诊等等。具体医院费用另付。\\\","+
"\\\"isRentOut\\\":1,\\\"lastUpdateTime\\\":\\\"2018-03-21 16:42:59 355\\\",\\\"mDoctorM\\\":{\\\"GUID\\\":\\\"\\\","+
"\\\"accessToken\\\":\\\"\\\",\\\"account\\\":\\\"\\\",\\\"addTime\\\":\\\"\\\",\\\"balance\\\":0,\\\"buyNumber\\\":0,"+
"\\\"channelId\\\":\\\"\\\",\\\"departId\\\":0,\\\"departName\\\":\\\"\\\",\\\"docCertificate\\\":\\\"\\\",\\\"docFeature\\\":\\\"\\\","+
"\\\"docGender\\\":0,\\\"docGoodat\\\":\\\"\\\",\\\"docGrade\\\":0,\\\"docIco\\\":\\\"\\\",\\\"docId\\\":0,\\\"docName\\\":\\\"\\\","+
"\\\"docPrice\\\":0,\\\"docProfession\\\":\\\"\\\",\\\"docSevId\\\":0,\\\"docSuccessCase\\\":\\\"\\\",\\\"docTel\\\":\\\"\\\","+
"\\\"docTips\\\":\\\"\\\",\\\"docVideo\\\":\\\"\\\",\\\"dymenutype\\\":0,\\\"endDate\\\":\\\"\\\",\\\"fromId\\\":0,"+
"\\\"hosId\\\":0,\\\"hosName\\\":\\\"\\\",\\\"hwaccount\\\":\\\"\\\",\\\"hwpsw\\\":\\\"\\\",\\\"isCheck\\\":0,\\\"isLast\\\":0,"+
"\\\"isshow\\\":0,\\\"iswh\\\":0,\\\"lastCallTime\\\":\\\"\\\",\\\"latitude\\\":0,\\\"loginIP\\\":\\\"\\\",\\\"loginPwd\\\":\\\"\\\",\\\"longitude\\\":0,"+
"\\\"online\\\":0,\\\"orgId\\\":0,\\\"orgName\\\":\\\"\\\",\\\"otherDocId\\\":\\\"\\\",\\\"pic1\\\":\\\"\\\",\\\"pullUrl\\\":\\\"\\\","+
"\\\"pushUrl\\\":\\\"\\\",\\\"qrCodeUrl\\\":\\\"\\\",\\\"queueCount\\\":0,\\\"remain\\\":0,\\\"role\\\":0,\\\"serialNum\\\":\\\"\\\","+
"\\\"shelve\\\":0,\\\"sort\\\":0,\\\"strQQ\\\":\\\"\\\",\\\"titleId\\\":0,\\\"tuijianCount\\\":0,\\\"txCode\\\":\\\"\\\",\\\"txPwd\\\":\\\"\\\","+
"\\\"weixinhao\\\":\\\"\\\",\\\"weixinpic\\\":\\\"\\\"},\\\"name\\\":\\\"绿色就医通道\\\",\\\"oldPrice\\\":0,\\\"orgId\\\":0,"+
"\\\"pic1\\\":\\\"/webUpload/bledevice/20181212/20181212140609557.jpg\\\",\\\"pic2\\\":\\\"\\\",\\\"pic3\\\":\\\"\\\","+
"\\\"price\\\":0,\\\"saleAmount\\\":0,\\\"saleNum\\\":0,\\\"saleUrl\\\":\\\"\\\",\\\"saleUrl_skyworth\\\":\\\"\\\","+
"\\\"trolleyId\\\":0,\\\"type\\\":16,\\\"unit_name\\\":\\\"\\\"}\",\"itemTitle\":\"绿色就医通道\"}";
                break;
            case R.id.id2:
                jsonStr="{\"itemType\":27,\"itemData\":\"\",\"itemTitle\":\"健康视频观看\"}";
                break;
            case R.id.id3:
                jsonStr="{\"itemType\":2,\"itemData\":\"\",\"itemTitle\":\"在线问医生\"}";
                break;
            case R.id.id4:
                // For these two buttons itemData is a comma-separated list of four numbers rather
                // than JSON; both use itemType 8 and differ only in which position is non-zero.
                jsonStr="{\"itemType\":8,\"itemData\":\"11,0,0,0\",\"itemTitle\":\"健康陪护\"}";
                break;
            case R.id.id15:
                jsonStr="{\"itemType\":8,\"itemData\":\"0,0,308,0\",\"itemTitle\":\"社区服务\"}";
                break;
            case R.id.id6:
                jsonStr="{\"itemType\":22,\"itemData\":\"\",\"itemTitle\":\"健康检测\"}";
                break;
        }
        // The id6 button is passed as the view whichever button was clicked, and the last argument
        // is the same for every case.
        PageJumpUtils pageJumpUtils=new PageJumpUtils();
        pageJumpUtils.pageJump(id6,null,jsonStr,"欢迎页面");

    }
}
