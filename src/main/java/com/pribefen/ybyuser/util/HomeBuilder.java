/*
 * Builds the home screen from a list of ChangeSquare pages and keeps its parts in step. It adds a
 * row of MainTextView tab labels to table, but only when there is more than one page, and adds a
 * MainScreen3 pager to ScrollParent; label focus, the current page and the tabDescribe header then
 * follow each other. Item clicks are routed to PageJumpUtils. checkBuyNumeber opens a doctor
 * through MyApplication.startWWZ either at once or only after a LoadWEPlay payment. The
 * HttpControl made in the constructor handles getTuijianDoc replies by opening QueueActivity or
 * showing a toast. Builder() must run before requestFirstFocus can act, since it creates
 * mainScreen3.
 */
package com.pribefen.ybyuser.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pribefen.callcenter.mode.UserData;
import com.pribefen.callcenter.utils.TextYbyUtils;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.OnHomeBuilderInterface;
import com.pribefen.ybyuser.activity.QueueActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.dlg.CallDoctorDialog;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.fragmentpager.mode.ChangeSquare;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.listener.OnActivityListener;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.pribefen.ybyuser.myview.MainScreen3;
import com.pribefen.ybyuser.myview.MainTextView;
import com.pribefen.ybyuser.popup.MyToastPopup;
import com.pribefen.ybyuser.response.GetTuijianDoc;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeBuilder {
    /**
     * Tab labels in cSList order, so index i is the label for page i. The list stays empty when
     * Builder() skips the tab row, which is why onselectPage checks its size.
     */
    ArrayList<MainTextView> views = new ArrayList<MainTextView>();
    ArrayList<ChangeSquare> cSList;
    LinearLayout table;
    int pageHeight;
    MainScreen3 mainScreen3;
    OnActivityListener mOnActivityListener;
    OnHomeBuilderInterface mOnHomeBuilderInterface;
    LinearLayout tabDescribe;
    String tipname;
    PageJumpUtils mPageJumpUtils = new PageJumpUtils();
    /**
     * 自动咨询医生相关
     */
    View consultDoc;
    /**
     * 自动咨询医生相关
     */
    private HttpControl mHttpControl;
    UserData mBindData;
    /**
     * Filled from the tag_first tag on each item click; a later getTuijianDoc reply copies the
     * last clicked title into UserData.setCustom.
     */
    String itemsTitle;
    int itemType;
    String itemData;
    Intent intent;

    /**
     * Only stores references and creates mHttpControl; no view is built until Builder() is called.
     */
    public HomeBuilder(ArrayList<ChangeSquare> cSList, int pageHeight, FrameLayout ScrollParent, LinearLayout table
            , LinearLayout tabDescribe, OnHomeBuilderInterface mOnHomeBuilderInterface, String tipname) {
        this.mOnHomeBuilderInterface = mOnHomeBuilderInterface;
        this.cSList = cSList;
        this.pageHeight = pageHeight;
        this.table = table;
        this.ScrollParent = ScrollParent;
        this.tabDescribe = tabDescribe;
        this.tipname = tipname;
        initHttp();
    }

    FrameLayout ScrollParent;

    /**
     * A null cSList shows a toast and returns with mainScreen3 still null. A single page, or a
     * null table, gets the pager but no tab labels. Returns this so calls can be chained.
     */
    public HomeBuilder Builder() {
        if (cSList == null) {
            Toast.makeText(ScrollParent.getContext(), "没有获取到主页数据", Toast.LENGTH_SHORT).show();
            return this;
        }

        if (cSList.size() > 1 && table != null) {
            Log.i("msgt", cSList.size() + "个");
            for (int i = 0; i < cSList.size(); i++) {
                // selectPage with push true makes every label focusable; with push false it turns
                // the pager to page i and refreshes the header. setEd makes every label whose int
                // tag differs from i unfocusable, leaving only label i focusable.
                MainTextView mainTabTextView = new MainTextView(ScrollParent.getContext(), i) {
                    @Override
                    public void selectPage(int i, boolean push) {

                        if (push) {
                            for (int j = 0; j < views.size(); j++) {
                                views.get(j).setFocusable(true);
                            }
                        } else {
                            mainScreen3.selectPage(i, true);
                            if (tabDescribe != null && cSList.get(i).getTabDescribe() != null) {
                                settabDescribeView(tabDescribe, cSList.get(i).getTabDescribe());
                            }
                        }

                    }

                    @Override
                    public void setEd(int i) {
                        for (int j = 0; j < views.size(); j++) {
                            if ((int) views.get(j).getTag() != i) {
                                views.get(j).setFocusable(false);
                            }
                        }
                    }
                };

                mainTabTextView.setText(cSList.get(i).getTabTitle());
                MyToast.makeText("cSList.get(i).getTabTitle()=" + cSList.get(i).getTabTitle());
                table.addView(mainTabTextView);
                views.add(mainTabTextView);

            }
        }

        // Sizes the pager from ScrollParent's height at this moment, not from the constructor's
        // pageHeight; Android reports 0 for a view that has not been laid out yet.
        initMainView(cSList, ScrollParent.getHeight());

        return this;
    }

    public void requestFirstFocus() {

        if (mainScreen3 != null) {
            mainScreen3.requestFirstFocus();
        }
    }

    /**
     * Each call adds one more MainScreen3 to ScrollParent and points mainScreen3 at the newest
     * one, whose callbacks below react to page changes and item clicks.
     */
    public void initMainView(ArrayList<ChangeSquare> cSList, int pageHeight) {
        mainScreen3 = new MainScreen3(ScrollParent.getContext(), cSList, pageHeight, mOnHomeBuilderInterface, this) {
            CallGuideDoctorDialog mCallGuideDoctorDialog;
            CallDoctorDialog callDoctorDialog;

            @Override
            public void onselectPage(int i, View view) {
                // Only the chosen label and its neighbours change: with five labels and i = 2,
                // label 2 gains focus and labels 1 and 3 lose it, while 0 and 4 keep their state.
                if (views.size() > i) {
                    views.get(i).setFoucTrue();
                    if (i < views.size() - 1) {

                        views.get(i + 1).setFoucFalse();
                    }
                    if (i > 0) {
                        views.get(i - 1).setFoucFalse();
                    }
                }

                if (tabDescribe != null && HomeBuilder.this.cSList.get(i).getTabDescribe() != null) {
                    settabDescribeView(tabDescribe, HomeBuilder.this.cSList.get(i).getTabDescribe());
                }
            }

            @Override
            public void onClickListener(View itemView) {
                // The item's data comes from its tags: tag_Four must hold an Integer, and
                // tag_first and tag_Three must hold Strings, or these casts throw.
                itemType = (int) itemView.getTag(R.id.tag_Four);
                itemsTitle = (String) (itemView.getTag(R.id.tag_first));
                itemData = (String) itemView.getTag(R.id.tag_Three);
                MenueSet menueSet = new MenueSet();
                menueSet.setItemData(itemData);
                menueSet.setItemType(itemType);
                MenueSet menueSet1 = (MenueSet) itemView.getTag(R.id.tag_Six);
                MyToast.makeText(itemData + "=医院=" + itemType);
                // Navigation uses the MenueSet stored under tag_Six; appending "" turns a null
                // tipname into the text "null".
                mPageJumpUtils.pageJump(itemView, menueSet1, null, tipname + "");

            }
        };
        ScrollParent.addView(mainScreen3);
    }

    /**
     * Checks run in order. If Constant.appID equals 1030, or the price is 0 or less, the doctor
     * opens at once. With a positive price it also opens when getBuyNumber() or the saved int "ww"
     * + docId is above 0. Otherwise a payment starts. For docId 12 with a positive price, no buys
     * and no saved "ww12", the LoadWEPlay dialog appears.
     */
    public void checkBuyNumeber(final DoctorM mDoctorM) {

        if (Constant.appID == 1030) {
            MyToast.makeText("还跳转 ");
            MyApplication.instance.startWWZ(mDoctorM);
            return;
        }

        if (mDoctorM.getDocPrice() > 0) {
            if (mDoctorM.getBuyNumber() > 0 || MyPreferences.getSharedPreferencesInt("ww" + mDoctorM.getDocId(), 0) > 0) {
                MyToast.makeText("还有购买次数，直接跳转 ");
                MyApplication.instance.startWWZ(mDoctorM);
                return;
            }
        } else {
            MyApplication.instance.startWWZ(mDoctorM);
            return;
        }
        // Only one payment runs at a time; the flag is cleared again in updateView or loadpaySucc.
        if (LoadWEPlay) {
            return;
        }
        LoadWEPlay = true;
        new LoadWEPlay(ScrollParent, Constant.weixinBindText + "(￥:" + mDoctorM.getDocPrice() + "元/月)", mDoctorM.getDocId() + "", 1, mDoctorM.getDocName()) {
            @Override
            public void updateView() {
                LoadWEPlay = false;
            }

            @Override
            public void loadpaySucc() {
                LoadWEPlay = false;
                // Saving "ww" + docId as 1 makes later calls for this doctor skip payment, even
                // while getBuyNumber() is still 0.
                MyPreferences.setSharedPreferencesInt("ww" + mDoctorM.getDocId(), 1);
                new MyToastPopup(ScrollParent, "正在向医生发起请求。。请稍等。。").showPopuptWindow();
                MyApplication.instance.startWWZ(mDoctorM);
            }
        }.Play();
    }


    boolean LoadWEPlay = false;


    /**
     * tabDescribetext is "name;image". For "Li;img/a.png" the image loads from serverIP +
     * "/img/a.png". A value containing "http:" or "https:" is loaded as it is. With no second
     * part, as in "Li" or "Li;", the icon is hidden.
     */
    public void settabDescribeView(LinearLayout tabDescribe, String tabDescribetext) {
        CircleImageView imgIoc = (CircleImageView) tabDescribe.findViewById(R.id.doc_ioc);
        TextView tDname = (TextView) tabDescribe.findViewById(R.id.main_style_text);
        if (imgIoc == null || tabDescribetext == null) {
            return;
        }

        String[] names = tabDescribetext.split(";");
        tDname.setText(names[0]);
        try {
            if (names.length > 1 && names[1] != null) {
                imgIoc.setVisibility(View.VISIBLE);
                // The test matches anywhere in the string, so any value containing "http:" or
                // "https:" is loaded as a full URL.
                if (names[1].contains("http:") || names[1].contains("https:")) {
                    Glide.with(tabDescribe.getContext()).load(names[1]).into(imgIoc);
                } else {
                    Glide.with(tabDescribe.getContext()).load(Constant.serverIP + "/" + names[1]).into(imgIoc);
                }
            } else {
                imgIoc.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }


    /**
     * 以下是获取自动咨询医生的网络请求
     */
    private void initHttp() {
        // Every response is logged, but only replies for the getTuijianDoc URL are acted on.
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE, 1) {

            @Override
            public void handleResponse(final String accessUrl, final JSONObject jsonObject, String httpData) {
                try {
                    Log.e("网络请求", jsonObject.toString());
                    if (accessUrl.equals("/ybysys/rest/userTvController/getTuijianDoc")) {
                        int _state = jsonObject.getInt("status");
                        // Whatever the status, consultDoc becomes clickable again five seconds
                        // after a getTuijianDoc reply.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                consultDoc.setClickable(true);
                            }
                        }, 5000);
                        // Status 1 opens the queue for the returned doctor and 3 shows a toast.
                        // Any other value reads msg, sends it to mHandler and shows a toast.
                        switch (_state) {
                            case 1:

                                // The whole reply is parsed again with the Jackson ObjectMapper
                                // into GetTuijianDoc; a parse failure falls into the catch below.
                                GetTuijianDoc getTuijianDoc = JsonHelper.getObjectMapper().readValue(
                                        jsonObject.toString(), GetTuijianDoc.class);
                                DoctorM docM = getTuijianDoc.getDoctor();
                                // A txCode failing TextYbyUtils.minLength(..., 2) ends handling
                                // with a toast, before any UserData is built.
                                if (!TextYbyUtils.minLength(docM.getTxCode(), 2)) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(consultDoc.getContext(), "获取失败", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                    break;
                                }
                                // A new UserData per reply carries the doctor's txCode, id, role
                                // and name plus the last clicked title, and is passed to
                                // QueueActivity as the "mUserData" extra.
                                mBindData = new UserData();
                                mBindData.setDocAccount(docM.getTxCode());
                                mBindData.setDocUid(docM.getDocId());
                                mBindData.setCustom(itemsTitle);
                                mBindData.setDocType(docM.getRole());
                                mBindData.setDocName(docM.getDocName());
                                // Unlike the toasts, this startActivity runs directly on the
                                // thread that delivered the response.
                                ScrollParent.getContext().startActivity(new Intent(ScrollParent.getContext(), QueueActivity.class)
                                        .putExtra("mUserData", mBindData));
                                break;
                            case 3:
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(consultDoc.getContext(), "客服不在线", Toast.LENGTH_LONG)
                                                .show();
                                    }
                                });
                                break;
                            default:
                                String errMsg = jsonObject.getString("msg");
                                mHandler.obtainMessage(0, errMsg).sendToTarget();
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(consultDoc.getContext(), "客服获取失败", Toast.LENGTH_LONG)
                                                .show();
                                    }
                                });
                                break;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from reading status or msg, parsing or starting the activity
                    // ends here with one posted toast.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(consultDoc.getContext(), "客服获取失败，请稍后再试！", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        };

    }

    /**
     * Created without a Looper argument during construction, so it is bound to the constructing
     * thread's Looper; the toasts and the delayed re-enable are posted through it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    public OnActivityListener getmOnActivityListener() {
        return mOnActivityListener;
    }

    public void setmOnActivityListener(OnActivityListener mOnActivityListener) {
        this.mOnActivityListener = mOnActivityListener;
    }


}
