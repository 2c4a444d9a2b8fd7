/*
 * Routes links opened in a WebView. One embedded viewer address loads in place; every other link
 * is wrapped in an online document-viewer address and handed to another activity through an
 * ACTION_VIEW intent. Load errors are shown as toasts. onPageStarted sets pagedStart so that
 * onPageFinished can reload a second viewer address whose start was never seen.
 */
package com.alnenix.icarusblueplus.other;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alnenix.icarusblueplus.R;

public class WebViewClientImpl extends WebViewClient {
    private final String TAG = WebViewClientImpl.class.getSimpleName();
    private Activity activity = null;
    private ProgressDialog progressDialog;
    /**
     * Set by onPageStarted and never cleared, so the reload in onPageFinished can happen only
     * before any page has started.
     */
    Boolean pagedStart = false;

    public WebViewClientImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A match anywhere in the url counts, and returning false lets the WebView load the page
        // itself.
        if (url.indexOf("https://drive.google.com/viewerng/viewer?embedded=true&url=https://www.device-vendor.example/officialdownloads/manuals/WEBVERSION_R820-R420_EN.pdf") > -1) return false;
        final String googleDocsUrl = "http://docs.google.com/viewer?url=";
        final String embeddedParam = "&embedded=true";
        // The original url is percent-encoded so its own query string does not mix with the
        // viewer's parameters.
        final String newUrl = googleDocsUrl + Uri.encode(url) + embeddedParam;
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
        activity.startActivity(intent);
        // True stops the WebView from loading the url, because the intent shows it instead.
        return true;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.d(TAG, "onReceivedError()");
        Toast
                .makeText(
                        activity.getApplication(),
                        activity.getString(R.string.webview_error)
                                + description, Toast.LENGTH_LONG)
                .show();
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.d(TAG, "onPageStarted()");
        pagedStart = true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        Log.d(TAG, "onLoadResource()   url: " + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d(TAG, "onPageFinished()   url: " + url);
        if ((url.equals("https://drive.google.com/viewerng/viewer?embedded=true&url=https://device-vendor.example/officialdownloads/manuals/WEB_R820_EN-DE-NL.pdf")) && (!pagedStart)){
            Log.d(TAG, "view.reload()");
            view.reload();
        }
    }
}
