/*
 * Static helpers around the WebView support boundary. They read the loaded WebView package through
 * reflection and add or remove web message listeners. Each listener call first checks the feature
 * flag, then wraps the WebView's boundary provider in a BannerListener and calls through it. When
 * adding, the origin rules set is turned into an array, and the callback is wrapped before
 * registration.
 */
package app.webmessage;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.facebook.ads.internal.dynamicloading.g;

import boundary.BannerListener;
import boundary.FeatureFlags;
import boundary.ProviderHolder;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public abstract class WebViewCompat {
	public static final int mode;

	public static PackageInfo getLoadedPackageInfo() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// Reflection on the WebViewFactory class; any failure to look up or invoke the method
		// propagates as one of the declared exceptions.
		Class<?> cls = Class.forName("android.webkit.WebViewFactory");
		return (PackageInfo) cls.getMethod("getLoadedPackageInfo", (Class<?>[]) null).invoke(null, (Object[]) null);
	}

	public static BannerListener createWebViewHolder(WebView webView) {
		// A fresh holder wraps the provider on each call; nothing is cached between calls.
		WebViewProviderBoundaryInterface provider = ProviderHolder.factory.createWebView(webView);
		BannerListener bannerListener = new BannerListener(14);
		bannerListener.delegate = provider;
		return bannerListener;
	}

	public static void addMessageListener(WebView webView, String str, Set<String> originRules, OnPostMessageListener listener) {
		// Unsupported framework or WebView versions fail here, before any provider is created.
		if (!FeatureFlags.messageListener.isSupported()) throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
		BannerListener bannerListener = createWebViewHolder(webView);
		String[] allowedOriginRules = (String[]) originRules.toArray(new String[0]);
		BannerListener listenerHolder = new BannerListener(0);
		listenerHolder.delegate = listener;
		g gVar = new g(listenerHolder, 1);
		((WebViewProviderBoundaryInterface) bannerListener.delegate).addWebMessageListener(str, allowedOriginRules, gVar);
	}

	public static void removeMessageListener(WebView webView, String str) {
		// The same support check guards removal, so listeners can be removed only where they can
		// be added.
		if (!FeatureFlags.messageListener.isSupported()) throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
		((WebViewProviderBoundaryInterface) createWebViewHolder(webView).delegate).removeWebMessageListener(str);
	}

	static {
		mode = 0;
		Uri.parse("*");
		Uri.parse("");
	}
}
