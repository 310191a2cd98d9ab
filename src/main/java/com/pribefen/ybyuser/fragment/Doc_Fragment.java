package com.pribefen.ybyuser.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DocBean;
import com.pribefen.ybyuser.model.DocDetailByUidBean;
import com.pribefen.ybyuser.model.MyDocListBean;
import com.pribefen.ybyuser.myview.ZhzyDocloc;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The doctors of ZHZYActivity as a row of doctor cards: the famous doctors (setdata(1)) from the
 * server's doctor list, or the user's family doctor (setdata(2)), the one bound to the user.
 */
public class Doc_Fragment extends BaseFragment {
    @BindView(R.id.linlayout)
    LinearLayout linlayout;
    @BindView(R.id.nodata)
    TextView nodata;

    String TAG = Doc_Fragment.class.getSimpleName();
    /** 1 the famous doctors, 2 the family doctor; setdata must run before init. */
    int type = 1;
    private HttpControl mHttpControl;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_doc;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initHttp();
        getdata();
    }

    public void setdata(int type) {
        this.type = type;
    }

    /** Asks the server for the doctors again; the reply replaces the cards. */
    public void getdata() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (type == 2) {
                jsonObject.put("uid", MyApplication.getUserId());
            } else {
                jsonObject.put("pageCurrent", 1);
                jsonObject.put("pageSize", 4);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost(type == 2 ? "/ybysys/rest/userTvController/getDocDetailByUid"
                : "/ybysys/rest/docController/getMyListDoctor", jsonObject.toString());
    }

    private void initHttp() {
        mHttpControl = new HttpControl(Constant.serverIPserver) {
            @Override
            public void handleResponse(String method, JSONObject response, String raw) {
                final List<DocBean> docs = new ArrayList<>();
                try {
                    Log.e(TAG, method + " " + response);
                    if (response.getInt("status") == 1) {
                        if (type == 2) {
                            DocBean doc = JsonHelper.getObjectMapper().readValue(response.toString(), DocDetailByUidBean.class).getData();
                            if (doc != null) {
                                docs.add(doc);
                            }
                        } else {
                            List<DocBean> data = JsonHelper.getObjectMapper().readValue(response.toString(), MyDocListBean.class).getData();
                            if (data != null) {
                                docs.addAll(data);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                linlayout.post(new Runnable() {
                    public void run() {
                        showDocs(docs);
                    }
                });
            }
        };
    }

    private void showDocs(List<DocBean> docs) {
        if (getActivity() == null || linlayout == null) {
            return;
        }
        linlayout.removeAllViews();
        for (DocBean doc : docs) {
            linlayout.addView(new ZhzyDocloc(getActivity(), doc));
        }
        nodata.setVisibility(docs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        if (mHttpControl != null) {
            mHttpControl.shutdown();
        }
        super.onDestroy();
    }
}
