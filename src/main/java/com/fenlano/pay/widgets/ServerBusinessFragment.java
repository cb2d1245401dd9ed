/*
 * Wires up the business-service panel inside a given activity's view. It is a plain helper, not an
 * Android Fragment, and does nothing until execute() is called on an inflated view. Three buttons
 * open web pages through LiMyOnRecentlyClickListener with a title string and a UrlUtils address,
 * and one opens the password screen. Four labels get sizes based on screen height.
 */
package com.fenlano.pay.widgets;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenlano.pay.ui.ModifyPasswordActivity;
import com.fenlano.pay.ui.R;
import com.fenlano.pay.utils.LiMyOnRecentlyClickListener;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.UrlUtils;

public class ServerBusinessFragment {
    public static final String TAG = ServerBusinessFragment.class.getSimpleName();
    private Activity activity;
    private View mView;
    public ServerBusinessFragment(final Activity activity, View busView) {
        this.activity = activity;
        this.mView = busView;
    }

    /**
     * The UrlUtils address fields are read here, so each listener keeps the value they hold when
     * execute() runs.
     */
    public void execute() {
      //点击栏目
		mView.findViewById(R.id.biaojubaoxiuButton).setOnClickListener(
				new LiMyOnRecentlyClickListener(activity, activity.getString(R.string.bjbx),
						UrlUtils.biaojubiaoxiuERURL));

		mView.findViewById(R.id.switchButton).setOnClickListener(
				new LiMyOnRecentlyClickListener(activity, activity.getString(R.string.yckgf),
						UrlUtils.swithERURL));

		mView.findViewById(R.id.lockRayId).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						FenlanoUtils.skipActivity(activity,ModifyPasswordActivity.class);
					}
				});

		mView.findViewById(R.id.phoneButton).setOnClickListener(
				new LiMyOnRecentlyClickListener(activity, activity.getString(R.string.sjhmbg),
						UrlUtils.phoneERURL));
		
		//动态设置字体大小
				TextView sjhmbg=(TextView) mView.findViewById(R.id.sjhmbgId);
				TextView yckg=(TextView) mView.findViewById(R.id.yckgId);
				TextView bjbx=(TextView) mView.findViewById(R.id.bjbxId);
				TextView lockText=(TextView) mView.findViewById(R.id.lockTextId);// 修改密码
				
				// The screen height from the default display is passed with the same last
				// argument, 1, for every label.
				int height= activity.getWindowManager().getDefaultDisplay().getHeight();
				FenlanoUtils.declareleftViewsize(height, sjhmbg, 1);
				FenlanoUtils.declareleftViewsize(height, yckg, 1);
				FenlanoUtils.declareleftViewsize(height, bjbx, 1);
				FenlanoUtils.declareleftViewsize(height, lockText, 1);// 修改密码
    }


}
