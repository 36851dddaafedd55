/*
 * Loads the URL from the arguments into a WebView that is the layout's root, with JavaScript
 * enabled. A plain WebViewClient keeps link navigation inside this WebView instead of handing it
 * to another app. Without arguments, the view is returned blank.
 */
package com.galridor.techmania.fragment.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galridor.techmania.R;

/**
 * Shows a web page inside the app; links on it open in the same view.
 */
public class WebViewFragment extends Fragment {

    public WebView webView;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The cast requires the layout's root element to be a WebView.
        webView = (WebView) inflater.inflate(R.layout.fragment_webview, container, false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a client set, clicked links would go to an external browser; the default client
        // loads them here.
        webView.setWebViewClient(new WebViewClient());
        if (getArguments() != null) {
            webView.loadUrl(getArguments().getString("url"));
        }
        return webView;
    }
}
