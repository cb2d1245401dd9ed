/*
 * Shows a fixed-text screen and writes the "content", "time" and "biaohao" string extras of its
 * launching Intent to the debug log under TAG.
 */
package com.fenlano.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

public class TestActivity extends Activity{
	 private static final String TAG = "JPush";

	    @Override
	    protected void onCreate(Bundle savedInstanceState){
	        super.onCreate(savedInstanceState);
	        TextView tv = new TextView(this);
	        tv.setText("用户自定义打开的Activity");
	        setContentView(tv);
	        
	        Intent intent = getIntent();
	        // An extra that is absent from the Intent is logged as null.
	        if (null != intent) {
	            String content = intent.getStringExtra("content");
	            String biaohao = intent.getStringExtra("biaohao"); 
	            String time = intent.getStringExtra("time");  
	            Log.d(TAG, "content: " + content);
	            Log.d(TAG, "time: " + time);
	            Log.d(TAG, "biaohao: " + biaohao);
	        }
	    }
	
}
