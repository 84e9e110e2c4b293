package com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the lesson's links (file and http pages) inside the reader's WebView. */
public class CourseWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Loading the URL here and returning true keeps every link in this WebView instead of
        // handing it to another app.
        view.loadUrl(request.getUrl().toString());
        return true;
    }
}
