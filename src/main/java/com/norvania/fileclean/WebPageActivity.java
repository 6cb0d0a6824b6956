/*
 * Shows one of two fixed web pages in a WebView, chosen by the KEY_ABOUT2RESULT boolean extra,
 * with a title to match. initViews finds the views and loads the page. bindListeners uses the back
 * button that initViews assigned. JavaScript is enabled, and link taps are loaded in the same
 * WebView.
 */
package com.norvania.fileclean;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class WebPageActivity extends BaseActivity {
    private TextView titleView;
    private View backButton;
    private WebView webView;

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(v -> finish());
    }

    private void loadContent() {
        // A missing extra defaults to false, which selects the terms page and its title.
        boolean isAboutResult = getIntent().getBooleanExtra("KEY_ABOUT2RESULT", false);
        if (isAboutResult) {
            titleView.setText(getResources().getString(R.string.bz));
            webView.loadUrl("https://sites.example/view/app-about/home");
        } else {
            titleView.setText(getResources().getString(R.string.d1));
            webView.loadUrl("https://sites.example/view/app-terms/home");
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.bg);
        backButton = findViewById(R.id.bf);
        webView = findViewById(R.id.ir);
        loadContent();
    }

    @Override
    public int getLayoutId() { return R.layout.ab;
    }
}
