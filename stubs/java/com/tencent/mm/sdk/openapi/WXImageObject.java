// Stand-in for the WeChat share SDK: a picture to share (WXUtil's picture shares), as bytes.
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public byte[] imageData;
}
