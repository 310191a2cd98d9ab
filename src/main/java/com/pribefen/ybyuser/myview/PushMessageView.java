/*
 * Shows doctor messages in a list paged four at a time, with previous and next buttons, a
 * current/total label, and page up and page down keys. setArrayList appends messages and derives
 * the page count. Clicks and keys then move page between 1 and pageCount and scroll the list so
 * that page's first row sits at the top. Each row is a quarter of the list height measured after
 * the first layout, so four rows fill a page. reset clears the messages, returns to page 1 and
 * hides both buttons.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.DocMsg;

import java.util.ArrayList;

public class PushMessageView extends LinearLayout implements View.OnClickListener , View.OnKeyListener{

	public PushMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	ListView mListView;
	TextView pags;
	UnifiedButton lastPage;
	UnifiedButton nextPage;
	MyAdapter mMyAdapter = new MyAdapter();
	ArrayList<DocMsg> mArrayList = new ArrayList<DocMsg>();
	/**
	 * Rows per page; the page count, the scroll target and the row height all depend on it.
	 */
	int itemColumn = 4;
	int page = 1;
	int pageCount;
	Context _context;
	/**
	 * List height in pixels, set once after the first layout; rows built before then get height 0.
	 */
	int lv_hight;
	public PushMessageView(final Context context){
		super(context);
		_context = context;
		LayoutInflater.from(getContext()).inflate(R.layout.under_layout, this);
		mListView=(ListView) findViewById(R.id.mListView);
	    pags=(TextView) findViewById(R.id.pags);
	    lastPage = (UnifiedButton) findViewById(R.id.lastPage);
	    nextPage = (UnifiedButton) findViewById(R.id.nextPage);
	    lastPage.setOnClickListener(this);
	    nextPage.setOnClickListener(this);
	    lastPage.setOnKeyListener(this);
	    nextPage.setOnKeyListener(this);
	    mListView.setAdapter(mMyAdapter);
	    mListView.setFocusable(false);
	    mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// Removed on the first call so later layouts do not change the measured height.
				mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				lv_hight = mListView.getHeight();
			}
		});
	}
	public void setArrayList(ArrayList<DocMsg> array){
		// Appends rather than replaces, so call reset first to show a fresh set.
		this.mArrayList.addAll(array);
		mMyAdapter.notifyDataSetChanged();
		// Ceiling division: 9 messages give 9/4 = 2 plus 1 for the remainder, so 3 pages, while 8
		// give exactly 2.
		pageCount = mArrayList.size()/itemColumn+ (mArrayList.size()%itemColumn==0 ? 0:1);
		// The label says page 1 without changing the page field or scrolling the list.
		pags.setText("1/"+pageCount);
		if(pageCount > 1){
			nextPage.setVisibility(View.VISIBLE);
		}
		if(pageCount > 0){
			pags.setVisibility(View.VISIBLE);
			findViewById(R.id.tishi).setVisibility(View.GONE);
		}
	}
	public void setData(DocMsg data){
		// Adds one row but leaves pageCount and the label unchanged.
		this.mArrayList.add(data);
		mMyAdapter.notifyDataSetChanged();
	}
	public void reset(){
		mArrayList.clear();
		mMyAdapter.notifyDataSetChanged();
		page = 1;
		lastPage.setVisibility(View.GONE);
		nextPage.setVisibility(View.GONE);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lastPage://上一页
			
			// Clamped at 1, so pressing on the first page only scrolls there again.
			page--;
			if(page<1)
				page=1;
			
			 // Page 3 scrolls to row (3-1)*4 = 8, placed 5 pixels above the list top.
			 mListView.setSelectionFromTop((page-1)*itemColumn, -5);
			 if(page < pageCount){
					nextPage.setVisibility(View.VISIBLE);
				}
			// On the first page the previous button hides, so focus moves to next when another
			// page exists.
			if(page==1){
				lastPage.setVisibility(View.GONE);
				if(page < pageCount){
					nextPage.setVisibility(View.VISIBLE);
					nextPage.requestFocus();
				}
			}
			pags.setText(page+"/"+pageCount);
			break;
		case R.id.nextPage://下一页
			page++;
			// Clamped at pageCount, so the last page stays selected.
			if(page>pageCount)
				page=pageCount;
			 mListView.setSelectionFromTop((page-1)*itemColumn, -5);
			if(page>1)
				lastPage.setVisibility(View.VISIBLE);
			// Reaching the last page hides next and hands focus to previous.
			if(page==pageCount){
				nextPage.setVisibility(View.GONE);
				lastPage.setVisibility(View.VISIBLE);
				lastPage.requestFocus();
			}
			pags.setText(page+"/"+pageCount);
			break;
		}
	}
	long downTime;
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Back and center are passed on before the debounce check, so they are never swallowed.
		if(keyCode==KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_DPAD_CENTER)
			return false;
		// Swallow keys repeated within 100 ms
		if(System.currentTimeMillis()>downTime+100){
			downTime=System.currentTimeMillis();
		}else {
			return true;
		}
		// Key-up events still restarted the timer above, but are left to default handling.
		if(event.getAction()==KeyEvent.ACTION_UP)
			return false;
		// Page up and page down repeat the button logic; other keys fall through unhandled.
		switch (keyCode) {
		case KeyEvent.KEYCODE_PAGE_UP:
			page--;
			if(page<1)
				page=1;
			
			 mListView.setSelectionFromTop((page-1)*itemColumn, -5);
			 if(page < pageCount){
					nextPage.setVisibility(View.VISIBLE);
				}
			if(page==1){
				lastPage.setVisibility(View.GONE);
				if(page < pageCount){
					nextPage.setVisibility(View.VISIBLE);
					nextPage.requestFocus();
				}
			}
			pags.setText(page+"/"+pageCount);
			break;
		case KeyEvent.KEYCODE_PAGE_DOWN:
			
			page++;
			if(page>pageCount)
				page=pageCount;
			 mListView.setSelectionFromTop((page-1)*itemColumn, -5);
			if(page>1)
				lastPage.setVisibility(View.VISIBLE);
			if(page==pageCount){
				nextPage.setVisibility(View.GONE);
				lastPage.setVisibility(View.VISIBLE);
				lastPage.requestFocus();
			}
			pags.setText(page+"/"+pageCount);
			break;
		}
		// Returning false after paging lets the event go on to other handlers.
		return false;
	}
	
public class MyAdapter extends BaseAdapter{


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
		// Each call inflates a new row instead of reusing convertView.
		View v =  LayoutInflater.from(getContext()).inflate(R.layout.msg_text_layout, null);
		v.setLayoutParams(new AbsListView.LayoutParams( AbsListView.LayoutParams.FILL_PARENT,lv_hight/4));
		TextView text_msg =(TextView) v.findViewById(R.id.text_msg);
		TextView text_head =(TextView) v.findViewById(R.id.text_head);
		// Role 3 picks the first prefix and any other role the second; message type 0 adds the
		// suffix, and three spaces separate the name from the time.
		String title = mArrayList.get(position).getRole()==3?"导医:":"医生:";
		text_head.setText(title+mArrayList.get(position).getName()+((mArrayList.get(position).getMsgType()==0)?"(推送)":"")+"   "+mArrayList.get(position).getTime());
		text_msg.setText(mArrayList.get(position).getStrMsg());
		return v;
	}

}

}
