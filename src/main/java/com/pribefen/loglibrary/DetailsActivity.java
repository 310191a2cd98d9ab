/*
 * Displays the warning and error lines of a log file whose path arrives in the strFileName intent
 * extra. The file is filtered on a background thread by readWantedText, and the result is posted
 * back to the UI thread to fill the details TextView.
 */
package com.pribefen.loglibrary;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class DetailsActivity extends Activity {
    TextView details;
    String mDetails = "";
    String strFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_activity);
        details = (TextView) findViewById(R.id.details);
        strFileName = getIntent().getStringExtra("strFileName");
        Log.e("strFileName", "" + strFileName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Written on the worker thread and read only inside the runnable posted after this
                // assignment.
                mDetails = readWantedText(strFileName);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result of 100 characters or fewer, including an empty or unreadable
                        // file, shows only a completion message instead of the lines.
                        if (mDetails != null && mDetails.length() > 100) {
                            details.setText("已经加载90%。。");
                            details.setText(mDetails);
                        } else {
                            details.setText("加载完成");
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Keeps lines containing "W/" or "E/", each followed by a newline; read errors are printed,
     * and the lines gathered up to that point are still returned.
     */
    public static String readWantedText(String path) {
        StringBuffer rst = new StringBuffer();
        String str = "";
        BufferedReader br = null;
        try {
            FileReader fr = new FileReader(path);
            br = new BufferedReader(fr);
            // Runs until readLine returns null at end of file.
            while (str != null) {
                str = br.readLine();
                if (str != null && (str.contains("W/") || str.contains("E/"))) {
                    rst.append(str + "\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Keeps only the last 20000 characters, e.g. 25000 collected characters return those from
        // index 5000 to 24999.
        if (rst.length() > 20000) {
            return (rst.toString()).substring(rst.length() - 20000, rst.length());
        } else {
            return rst.toString();
        }
    }

}
