// Stand-in for android.net.http.AndroidHttpClient, gone from the Android SDK: httpclient's
// DefaultHttpClient with the given user agent (execute and close are DefaultHttpClient's).
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient extends DefaultHttpClient {
	/**
	 * Unlike the platform's newInstance, this sets no timeouts and does not refuse requests on the
	 * main thread.
	 */
	public static AndroidHttpClient newInstance(String userAgent) {
		AndroidHttpClient client = new AndroidHttpClient();
		HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
		return client;
	}
}
