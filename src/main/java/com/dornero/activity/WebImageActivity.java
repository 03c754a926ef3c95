/*
 * Shows the page for a home-screen banner: the URL from the "urls" extra loads in a WebView with
 * JavaScript enabled. The title bar follows each page's title as the WebChromeClient reports it.
 */
package com.dornero.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dornero.R;

/**
 * 首页轮播图点开的网页（地址在 "urls" 中）
 */
public class WebImageActivity extends BaseActivity {

    private WebView mWebView;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_image_activity);
        tvTitle = (TextView) findViewById(R.id.web_image_title);
        mWebView = (WebView) findViewById(R.id.web_image_web);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps navigation inside
                // the app instead of handing links to an external browser.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("urls"));
    }
}
