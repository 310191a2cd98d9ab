/*
 * Shows the warm_prompt_dialog layout in a dialog with the MyDialog style; the layout is set in
 * onCreate, which runs when the dialog is first shown.
 */
package com.pribefen.ybyuser.dlg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

public class WarmPromptDialog extends Dialog {

    LinearLayout downloading;
    TextView progress_;

    public WarmPromptDialog(Context context, String app_name, String info) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Set here and not in the constructor, so the content exists only once onCreate has run.
        this.setContentView(R.layout.warm_prompt_dialog
        );
    }

}
