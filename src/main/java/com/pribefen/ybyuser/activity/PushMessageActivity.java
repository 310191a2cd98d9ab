/*
 * Shows the messages that doctors and guides sent to this user in a list paged four rows at a
 * time, with on-screen previous and next buttons and the page-up and page-down keys. onCreate
 * wires the views and listeners, reads the list height once after the first layout, and starts a
 * server request whose success callback appends the results through setArrayList. setArrayList
 * derives the page count and reveals the page label. onClick and onKey run the same paging steps:
 * they clamp page, scroll the list to that page's first row, and switch button visibility and
 * focus. Each row is given a quarter of the measured list height, so four rows fill one page.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.DocMsg;
import com.pribefen.ybyuser.webserver.GetDocRecordToUser;
import com.pribefen.ybyuser.myview.UnifiedButton;

import java.util.ArrayList;

public class PushMessageActivity extends Activity implements View.OnClickListener, View.OnKeyListener {
    ListView mListView;
    TextView pags;
    UnifiedButton lastPage;
    UnifiedButton nextPage;
    MyAdapter mMyAdapter = new MyAdapter();
    ArrayList<DocMsg> mArrayList = new ArrayList<DocMsg>();
    Context context;
    /**
     * Measured list height in pixels; it is 0 until the first global layout has run.
     */
    int lv_hight;
    /**
     * Rows per page; used both for the page count and for the row index each page starts at.
     */
    int itemColumn = 4;
    /**
     * Current page, counted from 1.
     */
    int page = 1;
    int pageCount;
    /**
     * Time in milliseconds of the last key event that onKey let through, used for the 100 ms key
     * debounce.
     */
    long downTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.under_layout);
        context = this;
        mListView = (ListView) findViewById(R.id.mListView);
        pags = (TextView) findViewById(R.id.pags);
        lastPage = (UnifiedButton) findViewById(R.id.lastPage);
        nextPage = (UnifiedButton) findViewById(R.id.nextPage);
        lastPage.setOnClickListener(this);
        nextPage.setOnClickListener(this);
        lastPage.setOnKeyListener(this);
        nextPage.setOnKeyListener(this);
        mListView.setAdapter(mMyAdapter);
        // The list itself cannot take focus, so key focus moves between the paging buttons.
        mListView.setFocusable(false);
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the height is read only once.
                mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                lv_hight = mListView.getHeight();
            }
        });
        // The doctors' messages to this user, from the server.
        new GetDocRecordToUser() {
            @Override
            public void handleRespone(ResObj resObj) {
                // Only a response with RET_CODE 1 and a non-null list is used; otherwise the list
                // stays empty and the page label is not shown by this method.
                if (resObj.getRET_CODE() == 1 && resObj.getZfList() != null) {
                    setArrayList(resObj.getZfList());
                }
            }
        }.excute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Appends to the current list instead of replacing it, then recomputes the page count from the
     * full list.
     */
    public void setArrayList(ArrayList<DocMsg> ages) {
        mArrayList.addAll(ages);
        mMyAdapter.notifyDataSetChanged();

        // Rounds up: 10 messages give 10 / 4 = 2 plus 1 for the remainder of 2, so 3 pages; 8
        // messages give exactly 2.
        pageCount = mArrayList.size() / itemColumn + (mArrayList.size() % itemColumn == 0 ? 0 : 1);
        // The label always starts at page 1, whatever the current value of page is.
        pags.setText("1/" + pageCount);
        if (pageCount > 1) {
            nextPage.setVisibility(View.VISIBLE);
        }
        // The label is shown and the tishi view is hidden only when there is at least one message.
        if (pageCount > 0) {
            pags.setVisibility(View.VISIBLE);
            findViewById(R.id.tishi).setVisibility(View.GONE);
        }
    }

    /**
     * Adds one message and refreshes the list; pageCount and the page label keep their values.
     */
    public void setData(DocMsg mDocMsg) {
        mArrayList.add(mDocMsg);
        mMyAdapter.notifyDataSetChanged();
    }

    /**
     * Empties the list; page, pageCount and the button and label states keep their values.
     */
    public void reset() {
        mArrayList.clear();
        mMyAdapter.notifyDataSetChanged();
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return mArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View view = null;
            view = LayoutInflater.from(context).inflate(R.layout.msg_text_layout, null);
            // Each row is a quarter of the list height, e.g. an 800 px list gives 200 px rows.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, lv_hight / 4));
            TextView text_msg = (TextView) view.findViewById(R.id.text_msg);
            TextView text_head = (TextView) view.findViewById(R.id.text_head);
            String head = "";
            // Role 3 gets the guide prefix; any other role gets the doctor prefix.
            if(mArrayList.get(position).getRole()==3){
                head="导医:";
            }else{
                head="医生:";
            }
            head += mArrayList.get(position).getName();
            // A message type of 0 adds the push marker after the sender's name.
            head+=mArrayList.get(position).getMsgType()==0?"(推送)":"";
            text_head.setText(head + "   " + mArrayList.get(position).getTime());
            text_msg.setText(mArrayList.get(position).getStrMsg());




            return view;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Previous page: page drops by one but never below 1.
            case R.id.lastPage:
                page--;
                if (page < 1) {
                    page = 1;
                }
                // Scrolls so the page's first row sits 5 px above the top of the list, e.g. page 3
                // starts at row (3 - 1) * 4 = 8.
                mListView.setSelectionFromTop((page - 1) * itemColumn, -5);
                if (page < pageCount) {
                    nextPage.setVisibility(View.VISIBLE);
                }
                // On page 1 the previous button is hidden and focus moves to the next button, so
                // focus does not stay on a hidden view.
                if (page == 1) {
                    lastPage.setVisibility(View.GONE);
                    if (page < pageCount) {
                        nextPage.setVisibility(View.VISIBLE);
                        nextPage.requestFocus();
                    }
                }
                pags.setText(page + "/" + pageCount);
                break;
            // Next page: page rises by one but never past pageCount.
            case R.id.nextPage:
                page++;
                if (page > pageCount) {
                    page = pageCount;
                }
                mListView.setSelectionFromTop((page - 1) * itemColumn, -5);
                if (page > 1) {
                    lastPage.setVisibility(View.VISIBLE);
                }
                // On the last page the next button is hidden and focus moves to the previous
                // button.
                if (page == pageCount) {
                    nextPage.setVisibility(View.GONE);
                    lastPage.setVisibility(View.VISIBLE);
                    lastPage.requestFocus();
                }
                pags.setText(page + "/" + pageCount);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back and centre keys return false before the debounce check, so they always get
            // their default handling.
            case KeyEvent.KEYCODE_BACK:
                return false;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return false;
            default:
                break;
        }
        //----------防止快速按键
        if (System.currentTimeMillis() > (downTime + 100)) {
            downTime = System.currentTimeMillis();
        } else {
            return true;
        }
        // Key-up events do nothing here, so each press pages only once.
        switch (event.getAction()) {
            case KeyEvent.ACTION_UP:
                break;
            default:
                switch (keyCode) {

                    // Page-up runs the same steps as the previous button.
                    case KeyEvent.KEYCODE_PAGE_UP:
                        page--;
                        if (page < 1) {
                            page = 1;
                        }
                        mListView.setSelectionFromTop((page - 1) * itemColumn, -5);
                        if (page < pageCount) {
                            nextPage.setVisibility(View.VISIBLE);
                        }
                        if (page == 1) {
                            lastPage.setVisibility(View.GONE);
                            if (page < pageCount) {
                                nextPage.setVisibility(View.VISIBLE);
                                nextPage.requestFocus();
                            }
                        }
                        pags.setText(page + "/" + pageCount);
                        break;
                    // Page-down runs the same steps as the next button.
                    case KeyEvent.KEYCODE_PAGE_DOWN:
                        page++;
                        if (page > pageCount) {
                            page = pageCount;
                        }
                        mListView.setSelectionFromTop((page - 1) * itemColumn, -5);
                        if (page > 1) {
                            lastPage.setVisibility(View.VISIBLE);
                        }
                        if (page == pageCount) {
                            nextPage.setVisibility(View.GONE);
                            lastPage.setVisibility(View.VISIBLE);
                            lastPage.requestFocus();
                        }
                        pags.setText(page + "/" + pageCount);
                        break;
                }
        }
        // Returning false lets the event go on to its default handling, such as moving focus.
        return false;
    }
}
