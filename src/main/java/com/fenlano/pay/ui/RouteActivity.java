/*
 * Shows the route query for one business office passed in the Intent under "business". A back
 * button finishes the screen, and the title and route text sizes are scaled to the screen height.
 * Tapping the navigation row opens WebView2Activity on a map marker page built from the office's
 * coordinates, name and address.
 */
package com.fenlano.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.domain.BusinessOffic;
import com.fenlano.pay.utils.FenlanoUtils;

//查询路线
public class RouteActivity extends Activity implements View.OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Added to the global activity list before super.onCreate, so code that walks
		// GlobleData.ACTIVITYS can reach this screen.
		GlobleData.ACTIVITYS.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route);
		initWidgets();
	}

	private void initWidgets() {
		Button backImg = (Button)findViewById(R.id.leftImgId);
		backImg.setVisibility(View.VISIBLE);
		backImg.setText("返回");
		backImg.setOnClickListener(this);
		backImg.setBackgroundResource(R.drawable.tab_black_selector);
		TextView title = (TextView)findViewById(R.id.centTextId);
		title.setText("路线查询");
		
		// 按屏幕高度调整标题TextView的大小
		int height = getWindowManager().getDefaultDisplay().getHeight();
		FenlanoUtils.declareleftViewsize(height, title, 4);
		
		final BusinessOffic buss = getIntent().getParcelableExtra("business");
		
		FenlanoUtils.initRouteTextSize(this, height, buss);

		LinearLayout daozhlLay = (LinearLayout)this.findViewById(R.id.daozhlLayId);
		daozhlLay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Name and address are percent-encoded with Uri.encode so spaces and Chinese
				// characters survive in the query; x and y are appended unchanged as location=x,y.
				String url = "http://api.map.baidu.com/marker?location="+buss.x+","+buss.y+"&title="+Uri.encode(buss.name)+"&content="+Uri.encode(buss.adress)+"&output=html";
				
				Intent skipIntent = new Intent();
				skipIntent.putExtra("url", url);
				skipIntent.putExtra("title", "路线查询");
				skipIntent.setClass(RouteActivity.this.getApplicationContext(), WebView2Activity.class);
				RouteActivity.this.startActivity(skipIntent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.leftImgId:
			this.finish();
			break;
		}
	}

}
