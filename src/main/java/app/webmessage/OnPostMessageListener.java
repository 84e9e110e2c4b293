/*
 * Callback for messages posted from web content, with the source URI and a reply proxy.
 */
package app.webmessage;

import android.net.Uri;
import android.webkit.WebView;

public interface OnPostMessageListener {
	void onPostMessage(WebView view, WebMessageData webMessageData, Uri uri, boolean flag, ReplyProxy replyProxy);
}
