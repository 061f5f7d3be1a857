/*
 * One screen for two bundled documents. The boolean isAgreement inside the bundle extra bun picks
 * both the title and the asset: true shows the user agreement, false the privacy policy. Back
 * finishes directly, and the scroll-to-top script answers to AgreementValueCallback.
 */
package com.ralbenex.batterymanager.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.fullstack.mobilephonenfc.R;

import app.handlers.AgreementValueCallback;
import app.handlers.UrlOverrideWebViewClient;
import base.BaseActivity;

/**
 * The user agreement, or the privacy policy when the "bun" bundle's isAgreement is false.
 */
public class UserAgreeActivity extends BaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // The bun bundle must be present; a bundle without isAgreement reads false and shows the
        // privacy policy.
        boolean isAgreement = getIntent().getBundleExtra("bun").getBoolean("isAgreement");
        ((TextView) findViewById(R.id.tv_title)).setText(isAgreement ? R.string.pk_user_agreement : R.string.pk_privacy_policy);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new UrlOverrideWebViewClient());
        webView.loadUrl(isAgreement ? "file:///android_asset/user_agreement.html" : "file:///android_asset/privacy_policy.html");
        // The page starts at its top; the script's result is not used.
        webView.evaluateJavascript("window.scrollTo(0, 0);", new AgreementValueCallback());
    }
}
