/*
 * Web screen driven by two Intent extras: a null title shows as empty text, and a null url loads
 * nothing. A WebViewClient keeps navigation inside the view unless overrideUrl claims the link,
 * and it shows the progress bar when a page starts and hides it when the page finishes. A
 * WebChromeClient moves the bar as loading advances. The back text finishes the screen at once,
 * while the back key first walks the page history.
 */
package com.albelix.botostar.view.webviewprogress;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albelix.botostar.R;
import com.albelix.botostar.activity.BaseActivity;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.Tools;

/**
 * Shows the page of extra "url" under the title of extra "title", with a thin progress bar while
 * it loads. Links open in the same view; back goes back in the page history, then closes.
 */
public class WebViewHorizontal extends BaseActivity {

    TextView title_text;
    TextView tv_back;
    ProgressBar progress;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or every lookup returns null.
        setContentView(R.layout.activity_webview_horizontal);
        AppManager.getAppManager().addActivity(this);
        title_text = (TextView) findViewById(R.id.webview_title_text);
        tv_back = (TextView) findViewById(R.id.webview_back);
        progress = (ProgressBar) findViewById(R.id.webview_progress);
        webView = (WebView) findViewById(R.id.webview_page);
        initViews();
    }

    private void initViews() {
        String title = getIntent().getStringExtra("title");
        title_text.setText(title == null ? "" : title);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Tools.webViewSetting(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView not to load the link; subclasses decide per
                // url, and this class's own version lets every link load.
                return overrideUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar is hidden once progress reaches 100, even if onPageFinished has not
                // arrived yet.
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Whether the screen handles this link itself instead of loading it in the page.
     */
    protected boolean overrideUrl(String url) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The back key steps through the page history first; only on the first page does it fall
        // through to the normal close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }
}
