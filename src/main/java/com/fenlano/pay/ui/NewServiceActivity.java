/*
 * Builds the "more services" menu screen that is shown inside ContainerActivity, where each of
 * nine rows is looked up from the layout and given a click handler. Eight rows pass a title from
 * string resources and a UrlUtils address to LiMyOnRecentlyClickListener. The password row starts
 * ModifyPasswordActivity directly. The container's shared top bar is switched on during setup and
 * again, with its title, on every resume.
 */
package com.fenlano.pay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlano.pay.utils.LiMyOnRecentlyClickListener;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.UrlUtils;

//更多服务
public class NewServiceActivity extends Activity {
	/**
	 * Row views of the menu; each is assigned once in initView and used only to attach its click
	 * handler.
	 */
	private RelativeLayout rl_chongzhijilu, rl_xiaofeimingxi,
			rl_yongliangmingxi, rl_baojingxinxi, rl_liuyanjianyi,
			rl_biaojubaoxiu, rl_yuanchengkaiguan, rl_shoujihaoma,
			rl_xiugaimima;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_service);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The top bar and tv_title are static members of ContainerActivity, so another hosted
		// screen may have hidden or retitled them; resetting them here restores this screen's
		// header each time it comes back to the front.
		ContainerActivity.showTopActionBar(true);
		ContainerActivity.tv_title.setText("更多服务");
		ContainerActivity.tv_title.setVisibility(View.VISIBLE);

	}

	private void initView() {
		ContainerActivity.showTopActionBar(true);
		rl_chongzhijilu = (RelativeLayout) findViewById(R.id.rl_chongzhijilu);
		rl_xiaofeimingxi = (RelativeLayout) findViewById(R.id.rl_xiaofeimingxi);
		rl_yongliangmingxi = (RelativeLayout) findViewById(R.id.rl_yongliangmingxi);
		rl_baojingxinxi = (RelativeLayout) findViewById(R.id.rl_baojingxinxi);
		rl_liuyanjianyi = (RelativeLayout) findViewById(R.id.rl_liuyanjianyi);
		rl_biaojubaoxiu = (RelativeLayout) findViewById(R.id.rl_biaojubaoxiu);
		rl_yuanchengkaiguan = (RelativeLayout) findViewById(R.id.rl_yuanchengkaiguan);
		rl_shoujihaoma = (RelativeLayout) findViewById(R.id.rl_shoujihaoma);
		rl_xiugaimima = (RelativeLayout) findViewById(R.id.rl_xiugaimima);

		// Each listener gets this activity, a title resolved from resources now, and the URL value
		// held by the UrlUtils field at the moment the listener is built.
		rl_chongzhijilu.setOnClickListener(new LiMyOnRecentlyClickListener(
				NewServiceActivity.this, getString(R.string.czjl),
				UrlUtils.recordURL));

		rl_xiaofeimingxi.setOnClickListener(new LiMyOnRecentlyClickListener(
				NewServiceActivity.this, getString(R.string.xfmx),
				UrlUtils.xiaofeimingxiURL));

		rl_yongliangmingxi.setOnClickListener(new LiMyOnRecentlyClickListener(
				NewServiceActivity.this, getString(R.string.ylmx),
				UrlUtils.yongliangmingxi_URL));

		rl_baojingxinxi.setOnClickListener(new LiMyOnRecentlyClickListener(
				NewServiceActivity.this, getString(R.string.bjxx),
				UrlUtils.alarm_infamationURL));
		rl_liuyanjianyi.setOnClickListener(new LiMyOnRecentlyClickListener(
				NewServiceActivity.this, getString(R.string.lyjy),
				UrlUtils.messageURL));

		rl_biaojubaoxiu.setOnClickListener(new LiMyOnRecentlyClickListener(
				NewServiceActivity.this, getString(R.string.bjbx),
				UrlUtils.biaojubiaoxiuERURL));

		rl_yuanchengkaiguan.setOnClickListener(new LiMyOnRecentlyClickListener(
				NewServiceActivity.this, getString(R.string.yckgf),
				UrlUtils.swithERURL));
		rl_shoujihaoma.setOnClickListener(new LiMyOnRecentlyClickListener(
				NewServiceActivity.this, getString(R.string.sjhmbg),
				UrlUtils.phoneERURL));
		// Password change opens a screen of this app rather than a URL page, so this row uses a
		// plain listener that switches activity through FenlanoUtils.skipActivity.
		rl_xiugaimima.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FenlanoUtils.skipActivity(NewServiceActivity.this,
						ModifyPasswordActivity.class);
			}
		});

	}

}
