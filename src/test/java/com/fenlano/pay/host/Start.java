package com.fenlano.pay.host;

import com.fenlano.pay.utils.UrlUtils;

import android.widget.TextView;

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
 * the meter server stand-in; fenlano.steps = "click:idName;type:idName=text;back;wait:ms" ...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		String server = System.getProperty("fenlano.server");
		if (server != null) {
			UrlUtils.serverPath = server;
		}
		Host.launch();
		Host.idle(3000);
		Host.settle();
		for (String step : System.getProperty("fenlano.steps", "").split(";")) {
			if (step.startsWith("click:")) {
				Host.find(step.substring(6)).performClick();
			} else if (step.startsWith("type:")) {
				String[] kv = step.substring(5).split("=", 2);
				((TextView) Host.find(kv[0])).setText(kv[1]);
			} else if (step.equals("back")) {
				Host.top().onBackPressed();
			} else if (step.startsWith("wait:")) {
				Host.idle(Long.parseLong(step.substring(5)));
			}
			Host.idle(1000);
			Host.settle();
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
		System.out.println("screen: " + Host.top().getClass().getSimpleName());
		System.out.print(Host.texts());
		Host.savePng(new File("target/start.png"));
	}
}
