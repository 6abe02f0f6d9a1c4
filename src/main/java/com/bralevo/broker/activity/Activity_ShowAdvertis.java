/*
 * Full-screen WebView with JavaScript on, where the back key walks the page history before leaving
 * the activity.
 */
package com.bralevo.broker.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bralevo.shop.mobile.broker.R;

/**
 * A web page: extras "url" and "title". Links open in the same page; back goes back in it first.
 */
public class Activity_ShowAdvertis extends UIFragmentActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_advertis);
        ((TextView) findViewById(R.id.title_textView)).setText(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.advertis_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only once the history is exhausted.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
