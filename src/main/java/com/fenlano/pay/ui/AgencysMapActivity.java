/*
 * Displays the agency_map layout as a plain Activity. onCreate calls the superclass and then
 * inflates that layout, with no further setup. The static fields belong to the class, so they are
 * shared by every instance and outlive any one activity.
 */
package com.fenlano.pay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlano.pay.domain.BusinessOffic;

import java.util.List;

/**
 * 显示附近的营业厅位置
 */

public class AgencysMapActivity extends Activity {

	/**
	 * Static, so one value is shared by every instance of this page.
	 */
	static View mPopView = null;
	int iZoom = 0;

	private Button btnTab;
	private ImageView backImg, rightImg;
	private TextView title;
	private RelativeLayout banner;

	private RelativeLayout location;
	/**
	 * Public and static, so any class can read or write this value without an instance.
	 */
	public static String tel;
	static int screenWidth, screenHeigth;
	private List<BusinessOffic> models;
	private BusinessOffic businessOffic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agency_map);

	}

}
