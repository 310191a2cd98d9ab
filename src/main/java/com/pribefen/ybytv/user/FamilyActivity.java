/*
 * Lists the signed-in user's family members and lets the user pick, edit, add or delete one.
 * onResume reloads familydata from the application's user and refreshes the adapter, so changes
 * made in other screens show on return. A delete goes through DeleteQRActivity for a result, then
 * a UserSev request. On success the local family record and the user's update time change, the
 * user is reloaded and the list is rebuilt. onDestroy uploads a browse log covering the span from
 * hbstarttime to destruction.
 */
package com.pribefen.ybytv.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.db.UserSV;
import com.pribefen.ybyuser.model.UserFamily;
import com.pribefen.ybyuser.model.UserM;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.webserver.UserSev;

import java.util.List;

public class FamilyActivity extends Activity implements View.OnClickListener {
    View familyback, addfamily;
    View mian_layout;
    List<UserFamily> familydata;
    ListView familylv;
    FADP familyadp;
    MyApplication application;
    /**
     * Inside this class these hide Activity.RESULT_OK, so RESULT_OK here means 5.
     */
    public static int RESULT_OK = 5;
    public static int RESULT_ON = 6;
    /**
     * Taken when the activity object is constructed, before onCreate, as the start of the browse
     * log.
     */
    long hbstarttime= System.currentTimeMillis();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family);
        familyback = findViewById(R.id.docdetail_back);
        familylv = (ListView) findViewById(R.id.family_lv);
        addfamily = findViewById(R.id.family_addnew);
        mian_layout = findViewById(R.id.mian_layout);
        addfamily.setOnClickListener(this);
        application = (MyApplication) getApplication();
        familylv.setItemsCanFocus(true);
        familyadp = new FADP();
        familylv.setAdapter(familyadp);
        familyback.setOnClickListener(this);
    }

    protected void onResume() {
        super.onResume();
        familydata = application.getUser().getFamilyList();
        familyadp.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HBUploadLog.getInstance().upload("browse", "",
                "家人界面", hbstarttime, System.currentTimeMillis());
    }



    class FADP extends BaseAdapter {
        @Override
        public int getCount() {
            // familydata stays null until the first onResume, so the list starts empty.
            if(familydata == null) {
                return 0;
            }
            return familydata.size();
        }

        @Override
        public Object getItem(int position) {
            // Items and ids are not used, because rows read familydata directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so visibility and all three click listeners are set again on
            // every bind. Otherwise a reused row would keep another member's state.
            if (convertView == null) {
                convertView = LayoutInflater.from(FamilyActivity.this).inflate(R.layout.family_item, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.family_item);
            Button CK = (Button) convertView.findViewById(R.id.btn_ck);
            Button XG = (Button) convertView.findViewById(R.id.btn_xg);
            Button Del = (Button) convertView.findViewById(R.id.btn_del);
            TextView tvtab = (TextView) convertView.findViewById(R.id.tv_tab);
            // The separator is hidden under the last row only.
            if (position == familydata.size() - 1) {
                tvtab.setVisibility(View.INVISIBLE);
            } else {
                tvtab.setVisibility(View.VISIBLE);
            }
            UserFamily uf = familydata.get(position);
            // An fId of 0 is shown as the "me" string, with no edit or delete buttons.
            if (uf.getfId() == 0) {
               tv.setText(R.string.me);
                XG.setVisibility(View.GONE);
                Del.setVisibility(View.GONE);
            } else {
                tv.setText(""
                        + uf.getfName());
                XG.setVisibility(View.VISIBLE);
                Del.setVisibility(View.VISIBLE);
            }
            CK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picking a member stores it on the application user and closes the list.
                    application.getUser().setFamily(
                            familydata.get(position));
                    finish();
                }
            });
            XG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(FamilyActivity.this, FamilyUpdateActivity.class);
                    // The key casing differs: "fId" here, but "fid" for DeleteQRActivity, which
                    // reads "fid".
                    intent.putExtra("uid", familydata.get(position).getUid());
                    intent.putExtra("fId", familydata.get(position).getfId());
                    startActivity(intent);
                }
            });
            Del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(FamilyActivity.this, DeleteQRActivity.class);
                    intent.putExtra("uid", familydata.get(position).getUid());
                    intent.putExtra("fid", familydata.get(position).getfId());
                    // Request code 1 is what onActivityResult checks before starting the server
                    // delete.
                    startActivityForResult(intent, 1);
                }
            });
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.docdetail_back:
                finish();
                break;
            case R.id.family_addnew:
                Intent intent = new Intent(this, FamilyAddActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the confirm code 5 proceeds. Cancel (6) and a back press, which yields the
        // platform's canceled code and null data, are ignored, so data is non-null here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            int uid = data.getIntExtra("uid", 0);
            long fid = data.getLongExtra("fid", 0);
            UserSev userSev = new UserSev() {
                @Override
                public void handleResponse(UserSev.ResObj responseObj) {
                    if (responseObj.getRET_CODE() == 1) {
                        // The id removed locally is the one the server returns, not the fid that
                        // was sent.
                        long fId = (Long) responseObj.getData().get("k_fId");
                        String lud = (String) responseObj.getData().get("k_lastUpdateTime");
                        application.userFamilySV.delete(fId);
                        application.userSV.setUpdateTime(application.getUser().getId(), lud);
                        // The user is reloaded from storage after the delete so getFamilyList
                        // reflects it. familydata then points at the new list before the adapter
                        // is notified.
                        UserM updatedUser = UserSV.get(application.user.getId());
                        application.user = updatedUser;
                        familydata = null;
                        familydata = application.user.getFamilyList();
                        familyadp.notifyDataSetChanged();
                        MyToast.makeText("提交成功");
                    } else if (responseObj.getRET_CODE() == 0) {
                        MyToast.makeText("提交失败");
                    }
                }
            };
            // The response handler above carries out all the local updates once the request
            // answers.
            userSev.deleteFamily(uid,fid);
        }
    }
}
