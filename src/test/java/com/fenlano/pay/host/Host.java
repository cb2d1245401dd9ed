package com.fenlano.pay.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlano.pay.ui.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a run, as a phone's system would do it around the app: it launches the
 * launcher activity, runs the main looper while worker threads finish, starts the activities and
 * services that the app asked for, and finds, reads and draws the views on screen.
 */
public final class Host {

	/**
	 * Controllers of started activities, with the newest last; top() reads the last one.
	 */
	private static final List<ActivityController<? extends Activity>> STACK = new ArrayList<ActivityController<? extends Activity>>();

	private Host() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the app from its manifest's launcher entry. */
	public static Activity launch() {
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// A launch begins a fresh stack.
		STACK.clear();
		return start(intent);
	}

	/** Creates and shows the activity that an intent names, as the system would. */
	public static Activity start(Intent intent) {
		try {
			// The intent must name its component; settle passes on only intents that do.
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// On a phone a WebView's creation allows CookieSyncManager.getInstance(); Robolectric
			// asks for createInstance first.
			CookieSyncManager.createInstance(app());
			// The covered activity is paused and stopped as on a phone. One that is finishing is
			// left for settle to destroy.
			if (top() != null && !top().isFinishing()) {
				STACK.get(STACK.size() - 1).pause().stop();
			}
			// setup() runs create, start, postCreate, resume and visible.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
			STACK.add(controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper for ms milliseconds of time, letting worker threads run meanwhile. */
	public static void idle(long ms) {
		// Each step runs 50 ms of looper time and sleeps 20 ms of real time. So ms = 200 gives 4
		// steps and about 80 ms in which worker threads can run. The final idle() runs whatever is
		// due by then.
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts what the app asked for (activities and services) and returns the screen on top. */
	public static Activity settle() {
		boolean more = true;
		// Repeats until a pass starts neither a service nor an activity, since started work can
		// post more.
		while (more) {
			more = false;
			Intent service = shadowOf(app()).getNextStartedService();
			if (service != null) {
				runService(service);
				more = true;
			}
			Intent next = shadowOf(app()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				start(next);
				more = true;
			}
			idle(200);
		}
		boolean uncovered = false;
		// Walks from the top down, dropping finished or destroyed activities and destroying those
		// not yet destroyed.
		for (int i = STACK.size() - 1; i >= 0; i--) {
			Activity activity = STACK.get(i).get();
			if (activity.isFinishing() || activity.isDestroyed()) {
				if (!activity.isDestroyed()) {
					STACK.get(i).pause().stop().destroy();
				}
				// The size is read before the remove, so this is true whenever the entry being
				// dropped is the current top.
				uncovered |= i == STACK.size() - 1;
				STACK.remove(i);
			}
		}
		if (uncovered && !STACK.isEmpty()) {
			// The activity now exposed is restarted and resumed, as on a phone when the one
			// covering it finishes.
			STACK.get(STACK.size() - 1).restart().resume();
			idle(200);
		}
		return top();
	}

	public static Activity top() {
		return STACK.isEmpty() ? null : STACK.get(STACK.size() - 1).get();
	}

	/** Runs a service that the app started by intent, as the system would. */
	public static void runService(Intent intent) {
		ComponentName name = intent.getComponent();
		if (name == null) {
			ResolveInfo info = app().getPackageManager().resolveService(intent, 0);
			// An intent without a component is resolved through the package manager. info is null
			// when nothing matches.
			name = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
		}
		try {
			Class<? extends Service> cls = Class.forName(name.getClassName()).asSubclass(Service.class);
			// startCommand is called with flags 0 and startId 1.
			Robolectric.buildService(cls, intent).create().startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The roots on screen: the top activity, its embedded activity and a showing dialog. */
	public static List<View> roots() {
		List<View> roots = new ArrayList<View>();
		// Roots are listed front to back (dialog, embedded child, top window), so find returns the
		// frontmost view when an id repeats.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			roots.add(dialog.getWindow().getDecorView());
		}
		Activity top = top();
		if (top instanceof ActivityGroup) {
			Activity child = ((ActivityGroup) top).getLocalActivityManager().getCurrentActivity();
			if (child != null) {
				roots.add(child.getWindow().getDecorView());
			}
		}
		if (top != null) {
			roots.add(top.getWindow().getDecorView());
		}
		return roots;
	}

	/** Finds a view on screen by the name of its R.id. */
	public static View find(String idName) {
		int id;
		try {
			// An unknown id name throws. A null result means the id exists but nothing on screen
			// has it.
			id = R.id.class.getField(idName).getInt(null);
		} catch (Exception e) {
			throw new IllegalArgumentException("no id " + idName);
		}
		for (View root : roots()) {
			View v = root.findViewById(id);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** The texts shown on screen, one a line. */
	public static String texts() {
		StringBuilder sb = new StringBuilder();
		for (View root : roots()) {
			texts(root, sb);
		}
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		// A laid-out view of no width shows nothing (the search box's cancel word while hidden).
		if (!v.isShown() || v.isLaidOut() && v.getWidth() == 0) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// An empty field is reported by its hint instead.
			if (t.length() == 0) {
				t = ((TextView) v).getHint();
			}
			if (t != null && t.length() > 0) {
				sb.append(t).append('\n');
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				texts(g.getChildAt(i), sb);
			}
		}
	}

	/** Draws the top window into a PNG file. */
	public static void savePng(File file) throws Exception {
		View decor = top().getWindow().getDecorView();
		// The decor must already be laid out; a width or height of 0 makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
