/*
 * Shows the bundled subscription service agreement in a WebView. It shares activity_agreement with
 * the other agreement screens and differs only in title, asset and listeners. Back goes through
 * DialogClickListener with action 1 and this activity rather than finishing directly.
 */
package com.ralbenex.batterymanager.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.fullstack.mobilephonenfc.R;

import app.handlers.DialogClickListener;
import app.handlers.UrlOverrideWebViewClient;
import app.handlers.WebValueCallback;
import base.BaseActivity;

/**
 * The subscription service agreement.
 */
public class SubServiceAgreementActivity extends BaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.pk_sub_service_agreement);
        findViewById(R.id.tv_back).setOnClickListener(new DialogClickListener(this, 1));
        webView = findViewById(R.id.webView);
        // Needed so the scroll script evaluated after the load can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new UrlOverrideWebViewClient());
        webView.loadUrl("file:///android_asset/sub_service_agreement.html");
        // The page starts at its top; the script's result is not used.
        webView.evaluateJavascript("window.scrollTo(0, 0);", new WebValueCallback(1));
    }
}
