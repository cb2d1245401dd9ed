// Stand-in for the WeChat share SDK: the request that shares a message, to a chat (session)
// or to the timeline of friends.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene = WXSceneSession;

		@Override
		public int getType() {
			return 2;
		}
	}
}
