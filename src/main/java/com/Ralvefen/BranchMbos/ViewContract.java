/*
 * Displays the page at the "url" extra in a zoomable WebView, titled with Constants.Filename.
 */
package com.Ralvefen.BranchMbos;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.Constants;

/**
 * Shows a document that is not a PDF (a contract note or Form 10DB as a web page) from the "url"
 * extra.
 */
public class ViewContract extends AppCompatActivity {
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_contract);
        ((TextView) findViewById(R.id.toolTitlenew)).setText(Constants.Filename);
        webView = findViewById(R.id.webview);
        // With a WebViewClient set, links open inside this WebView rather than in an external
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
