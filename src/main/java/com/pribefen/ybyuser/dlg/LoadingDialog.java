/*
 * Non-cancelable loading dialog whose show and dismiss are posted to a parent view, so they run on
 * that view's UI thread in the order called. The views are bound with ButterKnife in onCreate, and
 * the search key is swallowed.
 */
package com.pribefen.ybyuser.dlg;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.MyLoadingImage;

public class LoadingDialog extends Dialog{
    @BindView(R.id.guide_iv)
    MyLoadingImage guideIv;
    @BindView(R.id.progressText)
    TextView progressText;
    View parentView;
	public LoadingDialog(View parentView) {
		super(parentView.getContext(),R.style.MyDialog);
        this.parentView=parentView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_layout);
        ButterKnife.bind(this);
        setOnKeyListener(mOnKeyListener);
        setCancelable(false);
	}

	 /**
	  * Consuming the search key keeps it from acting while loading; since the dialog is
	  * non-cancelable, back does not close it either.
	  */
	 DialogInterface.OnKeyListener mOnKeyListener =new DialogInterface.OnKeyListener() {
	        @Override
	        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	            if (keyCode == KeyEvent.KEYCODE_SEARCH) {
	                return true;
	            }
	            return false;
	        }
	    };
	 /**
	  * The text is set after super.show(), because onCreate, which binds progressText, runs on the
	  * first show.
	  */
	 public void  show(final String text){
	        parentView.post(new Runnable() {
	            @Override
	            public void run() {
	                LoadingDialog.super.show();
	                progressText.setText("" + text);
	            }
	        });
	    }

	@Override
	public void dismiss() {

		 // Posted like show, so a dismiss that follows show from any thread runs after the dialog
		 // has appeared.
		 parentView.post(new Runnable() {
	            @Override
	            public void run() {
	                LoadingDialog.super.dismiss();
	            }
	        });
	}
	
	
	
}
