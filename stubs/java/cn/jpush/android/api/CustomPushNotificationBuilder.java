// Stand-in for the JPush client SDK: the notification layout a push is shown with. It holds
// only what the app sets; the stand-in shows no notifications itself.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {
	public int statusBarDrawable;
	public int layoutIconDrawable;

	public CustomPushNotificationBuilder(Context context, int layoutId, int iconId, int titleId,
			int textId) {
	}
}
