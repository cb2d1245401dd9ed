// Stand-in for the WeChat share SDK: a shared message and the object it carries.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public String title;
	public String description;
	public IMediaObject mediaObject;

	public interface IMediaObject {
	}
}
