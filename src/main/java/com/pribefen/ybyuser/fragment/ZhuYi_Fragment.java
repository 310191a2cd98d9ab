/*
 * Shows the user's bound family doctor and lets them pick a new one from a four-column grid of
 * doctors grouped by district tabs. Every server call goes through the one HttpControl made in
 * initHttp, and handleResponse dispatches on the request path. The chain runs from the city's
 * districts to the district tabs and the first district's doctors; choosing a doctor posts
 * upUserInfo, whose reply re-fetches the bound doctor to refresh the panel. Response-driven UI
 * changes are posted to views so they run on the UI thread, and title_position ties the selected
 * tab to the doctor list shown.
 */
package com.pribefen.ybyuser.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.adapter.ZhuYiAdapter;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.CallDoctorDialog;
import com.pribefen.ybyuser.model.DistrictByCityBean;
import com.pribefen.ybyuser.model.DistrictByCityModel;
import com.pribefen.ybyuser.model.DocBean;
import com.pribefen.ybyuser.model.DocDetailByUidBean;
import com.pribefen.ybyuser.model.DocListByDistrictBean;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.pribefen.ybyuser.myview.YiZhuFocusView;
import com.pribefen.ybyuser.popup.BaseHintPopup;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuYi_Fragment extends BaseFragment {
    @BindView(R.id.linlayout)
    LinearLayout linlayout;
    @BindView(R.id.icon)
    CircleImageView icon;
    @BindView(R.id.msg_title)
    TextView msgTitle;
    @BindView(R.id.hospital)
    TextView hospital;
    @BindView(R.id.doc_msg)
    TextView docMsg;
    @BindView(R.id.meg_icon)
    ImageView megIcon;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.lm_layout)
    LinearLayout lmLayout;
    @BindView(R.id.jiating)
    LinearLayout jiating;
    @BindView(R.id.duoren_title)
    LinearLayout duoren_title;
    @BindView(R.id.secondRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.shuaxin)
    TextView shuaxin;
    @BindView(R.id.enter)
    TextView enter;
    @BindView(R.id.lin_duoren)
    LinearLayout linDuoren;
    ZhuYiAdapter adapter;
    String TAG = ZhuYi_Fragment.class.getSimpleName();
    List<DocBean> list = new ArrayList<>();
    /**
     * Last number reported by the adapter's focus-number listener.
     */
    int adaptersion = 0;
    int hyid;
    String roomname = "";
    /**
     * Set when a doctor is chosen and reset from the upUserInfo status; while true, a refreshed
     * bound-doctor panel shows the success toast and takes focus.
     */
    Boolean isbind = false;
    DistrictByCityBean district;
    DocListByDistrictBean listByDistrictBean;
    /**
     * Bound-doctor reply, or null when the last fetch had a status other than 1; the lm_layout
     * click only opens the call dialog when it is non-null.
     */
    DocDetailByUidBean detail;
    /**
     * District tab views in the order addDRTitle created them; indexes match district.getData()
     * and title_position.
     */
    List<TextView> textViewList = new ArrayList<>();
    private HttpControl mHttpControl;
    CallDoctorDialog callDoctorDialog;
    /**
     * Index of the district whose doctors were last requested; it starts at 0 because the
     * districts reply loads the first district.
     */
    private int title_position = 0;
    private Boolean check_title = false;

    /**
     * Order matters: mHttpControl must exist before any request is sent, and the adapter must
     * exist before a doctor-list reply calls setData on it.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        initHttp();
        RecyclerViewGridLayout();
        getdata();
        getDocDetailByUid();
        // City id 107 is passed to the server as it stands.
        getDistrictByCity(107);
    }

    private void RecyclerViewGridLayout() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        createData(recyclerView);
    }

    /**
     * The adapter starts on the empty list; doctor-list replies later swap its data through
     * setData.
     */
    private void createData(RecyclerView view) {
        adapter = new ZhuYiAdapter(list);
        view.setAdapter(adapter);
        view.scrollToPosition(0);
        adapter.setOnItemClickListener(new ZhuYiAdapter.OnItemClickListener() {
            @Override
            public void onClick(DocBean mMeeting) {
                // The popup callback marks isbind and sends upUserInfo with the chosen doctor's
                // id; the reply is handled in handleResponse.
                new BaseHintPopup() {
                    @Override
                    public void back(boolean isConfirmed) {
                        isbind = true;
                        upUserInfo(mMeeting.getDocId());
                    }
                }.creatView(linlayout, MyApplication.instance, "是否确认把【" + mMeeting.getDocName() + "】绑定为您的家庭医生？");

            }
        });
        adapter.setOnFocusChangeListener(new ZhuYiAdapter.OnFocusChangeListener() {
            @Override
            public void OnFocus(Boolean hasFocus) {
                // When a grid item takes focus, ImageFocus leaves only the selected district tab
                // focusable.
                if (hasFocus) {
                    ImageFocus();
                }
            }
        });
        adapter.setOnFocusNumberListener(new ZhuYiAdapter.OnFocusNumberListener() {
            @Override
            public void OnFocus(int number) {
                adaptersion = number;
            }
        });

    }

    @OnClick({R.id.back, R.id.lm_layout})
    public void onViewClicked(View view) {
        // Only lm_layout is handled; a click on back matches no case and does nothing.
        switch (view.getId()) {
            case R.id.lm_layout:
                if (detail != null) {
                    // Opens the call dialog for the currently bound doctor, anchored on the back
                    // view.
                    callDoctorDialog = new CallDoctorDialog(back, detail.getData().getDocName(), detail.getData().getDocId());
                    callDoctorDialog.show();
                }
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_zhuyi;
    }

    /**
     * 获取区县数据
     */
    void getDistrictByCity(int cityId) {
        // A JSONException from put is only printed; the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cityId", cityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/docController/getDistrictByCity", jsonObject.toString());
    }

    /**
     * 获取该区县下的所有医生
     */
    void getDocListByDistrict(int districtId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("districtId", districtId);
            // Requests only the first page of up to 100 doctors, so a district with more shows
            // just those.
            jsonObject.put("pageCurrent", 1);
            jsonObject.put("pageSize", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/docController/getDocListByDistrict", jsonObject.toString());
    }

    /**
     * 设置家庭医生
     */
    void upUserInfo(int docid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", MyApplication.getUserId());
            jsonObject.put("familyDocId", docid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/upUserInfo", jsonObject.toString());
    }

    /**
     * 获取已经设置过的签约医生
     */
    void getDocDetailByUid() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/getDocDetailByUid", jsonObject.toString());
    }

    private void initHttp() {
        // Requests are AES-encrypted and replies AES-decoded by HttpControl; the path passed to
        // sendTextPost returns here as method, so the strings in the branches below must match the
        // request paths exactly.
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE, 1) {

            @Override
            public void handleResponse(String method, JSONObject response, String raw) {
                try {
                    Log.e(TAG, method + "");
                    Log.e(TAG, raw + "");
                    Log.e(TAG, response + "");
                    // A reply without an integer status throws here and is only printed by the
                    // catch below, so nothing in the UI changes.
                    int status = response.getInt("status");
                    if (method.equals("/ybysys/rest/userTvController/getDocDetailByUid")) {
                        // The bean is parsed before the status is checked, so detail always
                        // reflects the latest reply.
                        detail = JsonHelper.getObjectMapper().readValue(response.toString(), DocDetailByUidBean.class);
                        if (status == 1) {
                            jiating.post(new Runnable() {
                                public void run() {
                                    if (detail.getData() != null) {
                                        jiating.setVisibility(View.VISIBLE);
                                        msgTitle.setText(detail.getData().getDocName());
                                        hospital.setText("青松诊所");
                                        String text = detail.getData().getDocGoodat();
                                        docMsg.setText("个人简介：" + text);
                                        // The icon URL joins the server address and the doctor's
                                        // icon path with backslashes turned into slashes, so
                                        // "img\a.png" becomes "img/a.png".
                                        imageLoader.displayImage(Constant.serverIPserver + detail.getData().getDocIco().replace("\\", "/"), icon);
                                        if (isbind) {
                                            showToast("绑定成功");
                                            jiating.requestFocus();
                                        }
                                    } else {
                                        jiating.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            // Clearing detail stops the lm_layout click from opening a dialog for
                            // a doctor who is no longer bound.
                            detail = null;
                            jiating.post(new Runnable() {
                                public void run() {
                                    jiating.setVisibility(View.GONE);
                                }
                            });
                        }

                    } else if (method.equals("/ybysys/rest/userTvController/upUserInfo")) {
                        // After a bind, the bound doctor is fetched again to refresh the panel,
                        // whatever the status was; only status 1 keeps the success toast.
                        isbind = status == 1;
                        getDocDetailByUid();
                    } else if (method.equals("/ybysys/rest/docController/getDistrictByCity")) {
                        district = JsonHelper.getObjectMapper().readValue(response.toString(), DistrictByCityBean.class);
                        if (status == 1) {
                            linlayout.post(new Runnable() {
                                public void run() {
                                    // With no districts, no tabs are built and the grid stays
                                    // empty; otherwise the first district's doctors load, which
                                    // matches title_position starting at 0.
                                    if (district.getData().size() != 0) {
                                        addDRTitle();
                                        getDocListByDistrict(district.getData().get(0).getId());
                                    }

                                }
                            });
                        }
                    } else if (method.equals("/ybysys/rest/docController/getDocListByDistrict")) {
                        listByDistrictBean = JsonHelper.getObjectMapper().readValue(response.toString(), DocListByDistrictBean.class);
                        if (status == 1) {
                            linlayout.post(new Runnable() {
                                public void run() {
                                    // Replaces the field too, so the list and the adapter stay on
                                    // the same data.
                                    list = listByDistrictBean.getData();
                                    adapter.setData(list);
                                    list.size();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * Builds one tab per district; only the first starts focusable and highlighted, and the rest
     * become focusable once any tab gains focus.
     */
    private void addDRTitle() {
        duoren_title.removeAllViews();
        for (int i = 0; i < district.getData().size(); i++) {
            final TextView textView = new TextView(getActivity());
            textView.setPadding(20, 10, 20, 10);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 20, 0);//4个参数按顺序分别是左上右下
            textView.setLayoutParams(lp);
            textView.setTextSize(20);
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setBackground(getResources().getDrawable(R.drawable.blue_bg));
            textView.setText(district.getData().get(i).getName());
            // The copy of i lets the listeners below know which district their tab stands for.
            final int finalI = i;
            if (i == 0) {
                textView.setFocusable(true);
                textView.setBackground(getResources().getDrawable(R.drawable.blue_select));
            } else {
                textView.setFocusable(false);
            }
            textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On focus, every tab is reset to the plain background and made focusable, and
                    // the district's doctors are re-requested only when the index differs from
                    // title_position; moving from tab 0 to tab 2 requests district 2 and sets
                    // title_position to 2.
                    if (hasFocus) {
                        Log.e("焦点", "获得");
                        for (TextView item : textViewList) {
                            item.setBackground(getResources().getDrawable(R.drawable.blue_bg));
                            item.setFocusable(true);
                        }
                        check_title=true;
                        if (title_position != finalI) {
                            getDocListByDistrict(district.getData().get(finalI).getId());
                        }
                        title_position = finalI;
                    } else {
                        // A tab losing focus keeps the selected background, so the last focused
                        // tab stays marked while focus is in the grid.
                        Log.e("焦点", "失去");
                        for (int j = 0; j < textViewList.size(); j++) {
                            if (textViewList.get(j) == textView) {
                                textViewList.get(j).setBackground(getResources().getDrawable(R.drawable.blue_select));
                            }
                        }
                    }

                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same index check as the focus listener keeps a repeated click on the
                    // current tab from re-requesting its doctors.
                    if (title_position != finalI) {
                        getDocListByDistrict(district.getData().get(finalI).getId());
                    }
                    title_position = finalI;
                }
            });
            textViewList.add(textView);
            duoren_title.addView(textView);
        }
    }

    /**
     * Drawables for the three focus views built by getdata, and the layout params of the spacers
     * between them.
     */
    List<Integer> listdata = new ArrayList<>();
    LinearLayout.LayoutParams lp;
    LinearLayout.LayoutParams lp2;

    /**
     * Called when a grid item gains focus; it makes only the tab at title_position focusable.
     */
    public void ImageFocus() {
        check_title = false;
        for (int j = 0; j < textViewList.size(); j++) {
            if (j == title_position) {
                textViewList.get(j).setFocusable(true);
            } else {
                textViewList.get(j).setFocusable(false);
            }
        }

    }

    private void getdata() {
        listdata.add(R.drawable.xueya_zy);
        listdata.add(R.drawable.xuetang_zy);
        listdata.add(R.drawable.shuimian_zy);

        // Spacer widths scale from a 1920-wide design by multiplying before the integer division:
        // at a screenWidth of 1280, lp is 23*1280/1920 = 15 and lp2 is 40*1280/1920 = 26.
        lp = new LinearLayout.LayoutParams(MyApplication.screenWidth * 23 / 1920, LinearLayout.LayoutParams.MATCH_PARENT);
        lp2 = new LinearLayout.LayoutParams(MyApplication.screenWidth * 40 / 1920, LinearLayout.LayoutParams.MATCH_PARENT);
        // The row becomes a spacer of width lp, then the three focus views with spacers of width
        // lp2 between them and none after the last.
        for (int i = 0; i < listdata.size(); i++) {
            if (i == 0) {
                TextView textView = new TextView(getActivity());
                textView.setLayoutParams(lp);
                linlayout.addView(textView);
            }
            // Each focus view gets its drawable, its index and this fragment.
            linlayout.addView(new YiZhuFocusView(getActivity(), listdata.get(i), i, this));
            if (i != listdata.size() - 1) {
                TextView textView = new TextView(getActivity());
                textView.setLayoutParams(lp2);
                linlayout.addView(textView);
            }
        }
    }
}
