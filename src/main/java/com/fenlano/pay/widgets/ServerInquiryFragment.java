/*
 * Sets up the inquiry panel in a given activity's view. Five buttons open web pages through
 * LiMyOnRecentlyClickListener, an alarm badge is shown from saved push settings, and six labels
 * are sized from the screen height. Nothing happens until execute() is called on an inflated view.
 * The badge views are published in GlobleData so code elsewhere can update them later.
 */
package com.fenlano.pay.widgets;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.ui.R;
import com.fenlano.pay.utils.LiMyOnRecentlyClickListener;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.UrlUtils;

public class ServerInquiryFragment implements View.OnClickListener {

    public static final String TAG = ServerInquiryFragment.class.getSimpleName();

    private Activity context;

    private View mView;

    private RelativeLayout pushLay;

    public ServerInquiryFragment(Activity activity, View view) {
        context = activity;
        mView = view;
    }

    public void execute() {

		// 点击栏目
		mView.findViewById(R.id.balanceButton).setOnClickListener(
				new LiMyOnRecentlyClickListener(context, context.getString(R.string.czjl),
						UrlUtils.recordURL));
		mView.findViewById(R.id.recordButton).setOnClickListener(
				new LiMyOnRecentlyClickListener(context, context.getString(R.string.xfmx),
						UrlUtils.xiaofeimingxiURL));
		mView.findViewById(R.id.monthButton).setOnClickListener(
				new LiMyOnRecentlyClickListener(context, context.getString(R.string.ylmx),
						UrlUtils.yongliangmingxi_URL));
		mView.findViewById(R.id.informationButton)
				.setOnClickListener(
						new LiMyOnRecentlyClickListener(context, context.getString(R.string.lyjy),
								UrlUtils.messageURL));
		mView.findViewById(R.id.totalButton).setOnClickListener(
				new LiMyOnRecentlyClickListener(context, context.getString(R.string.bjxx),
						UrlUtils.alarm_infamationURL));

		// Publishing the views in static GlobleData fields lets other code change the badge after
		// this panel is built. Each call to execute() replaces them with this view's instances.
		pushLay = (RelativeLayout) mView.findViewById(R.id.pushLay2Id);
		GlobleData.PUSHLAYALERM = pushLay;
		TextView pushText = (TextView) mView.findViewById(R.id.number2Id);
		GlobleData.PUSHTEXTALERM = pushText;

		SharedPreferences p = FenlanoUtils.getSharePrefefences(context);

		// The badge is made visible only when is_push is saved as true; otherwise it keeps the
		// visibility set by the layout.
		if (p.getBoolean("is_push", false)) {
			pushLay.setVisibility(View.VISIBLE);
			int count = p.getInt("push_count", 0);
			String pushCount;
			// Counts above 9 show as "n": 12 gives "n", 7 gives "7", and a missing count gives
			// "0".
			if (count > 9) {
				pushCount = "n";
			} else {
				pushCount = count + "";
			}
			pushText.setText(pushCount);
		}
		// 动态设置字体大小
		TextView zhangh = (TextView) mView.findViewById(R.id.zhanghuyueId);
		TextView jiaofeijilu = (TextView) mView.findViewById(R.id.jiaofeijiluId);
		TextView yshiymingx = (TextView) mView.findViewById(R.id.yshiymingxId);
		TextView ljishiy = (TextView) mView.findViewById(R.id.ljishiyId);
		TextView bjxinxi = (TextView) mView.findViewById(R.id.bjxinxiId);
		TextView bjinxxi = (TextView) mView.findViewById(R.id.bjinxxiId);
		// Every label gets the same treatment, with the default display height and 1 passed to
		// FenlanoUtils.declareleftViewsize.
		int height = context.getWindowManager().getDefaultDisplay().getHeight();
		FenlanoUtils.declareleftViewsize(height, zhangh, 1);
		FenlanoUtils.declareleftViewsize(height, jiaofeijilu, 1);
		FenlanoUtils.declareleftViewsize(height, yshiymingx, 1);
		FenlanoUtils.declareleftViewsize(height, ljishiy, 1);
		FenlanoUtils.declareleftViewsize(height, bjxinxi, 1);
		FenlanoUtils.declareleftViewsize(height, bjinxxi, 1);


	}

	@Override
	public void onClick(View v) {
	}

}
