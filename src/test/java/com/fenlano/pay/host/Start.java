package com.fenlano.pay.host;

import com.fenlano.pay.utils.UrlUtils;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The start: runs the app in Robolectric from its launcher entry, as a phone would (GlobleData,
 * then ContainerActivity), optionally taps through the steps given, prints the texts on screen
 * and saves target/start.png. Options (system properties): fenlano.server = the interface URL of
 * the meter server stand-in; fenlano.steps = "click:idName;touch:idName;type:idName=text;
 * row:listIdName=index;back;wait:ms;start:ActivityName;push:meter,count,text" (start: a screen
 * of the manifest, as "am start" would; push: the push service's message).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		// Read before launch, so the app's very first requests already go to the given address.
		String server = System.getProperty("fenlano.server");
		if (server != null) {
			UrlUtils.serverPath = server;
		}
		Host.launch();
		Host.idle(3000);
		Host.settle();
		// An unset property gives one empty step, which matches no prefix and only gets the idle
		// and settle below.
		for (String step : System.getProperty("fenlano.steps", "").split(";")) {
			if (step.startsWith("click:")) {
				Host.find(step.substring(6)).performClick();
			} else if (step.startsWith("type:")) {
				// Split at the first "=" only, so "type:name=a=b" types "a=b"; a step without "="
				// fails here.
				String[] kv = step.substring(5).split("=", 2);
				((TextView) Host.find(kv[0])).setText(kv[1]);
			} else if (step.equals("back")) {
				Host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				Host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (step.startsWith("touch:")) {
				View v = Host.find(step.substring(6));
				// A down and an up at (1,1), the view's top-left corner, dispatched straight to
				// the view.
				v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
				v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
			} else if (step.startsWith("row:")) {
				String[] kv = step.substring(4).split("=", 2);
				AdapterView<?> list = (AdapterView<?>) Host.find(kv[0]);
				int row = Integer.parseInt(kv[1]);
				// The row's index is passed as both position and id, with a freshly built row
				// view.
				list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
			} else if (step.startsWith("start:")) {
				// the host's part, as "am start" would: a screen of the manifest by its class name
				Host.start(new Intent().setClassName(Host.app(), "com.fenlano.pay.ui." + step.substring(6)));
			} else if (step.startsWith("push:")) {
				// the host's part: the push service delivers a custom message to the app
				String[] parts = step.substring(5).split(",", 3);
				Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
				// The category is the app's package, so the broadcast is addressed to this app.
				intent.addCategory(Host.app().getPackageName());
				// The split stops at three parts, so the text may hold commas: "push:M01,2,hi,
				// all" sends content "hi, all".
				intent.putExtra("cn.jpush.android.MESSAGE", "{\"biaohao\":\"" + parts[0] + "\",\"number\":\"" + parts[1]
						+ "\",\"content\":\"" + parts[2] + "\",\"time\":\"" + new java.util.Date() + "\"}");
				Host.app().sendBroadcast(intent);
			} else if (step.startsWith("wait:")) {
				Host.idle(Long.parseLong(step.substring(5)));
			}
			// Every step, even an unknown one, gets a second of idle and a settle before its toast
			// is read.
			Host.idle(1000);
			Host.settle();
			// The latest toast is never reset, so a toast is printed again after every later step.
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
		System.out.println("screen: " + Host.top().getClass().getSimpleName());
		System.out.print(Host.texts());
		Host.savePng(new File("target/start.png"));
	}
}
