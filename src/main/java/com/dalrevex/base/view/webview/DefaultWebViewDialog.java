/*
 * Shows a full-screen dialog that loads one URL into a DefaultWebView, with a thin progress bar
 * and a title bar that shows the page title. The views are built in onCreate from layout, id and
 * drawable resources looked up by name. Page script can call SDK.close() and SDK.jsAskBack(); the
 * other interface methods do nothing here. The back button and close both dismiss, and dismissing
 * destroys the web view.
 */
package com.dalrevex.base.view.webview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrevex.base.reflection.Resource;

public class DefaultWebViewDialog extends DefaultDialog {
	private Handler handler = new Handler(Looper.getMainLooper());
	private Context mContext;
	private WebView webview;
	private String url;
	private ProgressBar mProgressBar;
	private TextView titleTv;
	/**
	 * Shows the bar while loading and hides it at 100; mProgressBar is set in onCreate before this
	 * client is attached.
	 */
	private DefaultWebChromeClient webChromeClient = new DefaultWebChromeClient() {
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				mProgressBar.setVisibility(View.GONE);
			} else {
				if (mProgressBar.getVisibility() == View.GONE) {
					mProgressBar.setVisibility(View.VISIBLE);
				}
				mProgressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		public void onReceivedTitle(WebView view, final String title) {
			super.onReceivedTitle(view, title);
			handler.post(new Runnable() {
				@Override
				public void run() {
					// An empty title leaves the text already in the title bar.
					if (!TextUtils.isEmpty(title)) {
						titleTv.setText(title);
					}
				}
			});
		}
	};


	public DefaultWebViewDialog(Context context, String url) {
		super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        // The context is kept because no views are created until onCreate.
        this.mContext = context;
		this.url = url;
		this.setCancelable(true);
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(Resource.getLayout(getContext(), "union_view_default_webview"));

		RelativeLayout webviewContentView = findViewById(Resource.getId(getContext(), "wv_content"));

        webview = createWebView(mContext);
		mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
		// Height 5 is in pixels, since LayoutParams takes raw pixel sizes.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5);
		mProgressBar.setLayoutParams(layoutParams);

		Drawable drawable = mContext.getResources().getDrawable(Resource.getDrawable(mContext, "union_custom_web_progress"));
		mProgressBar.setProgressDrawable(drawable);
		// The progress bar is added to the container before the web view.
		webviewContentView.addView(mProgressBar);

		webview.setBackgroundColor(Color.TRANSPARENT);

		// Replaces the chrome client DefaultWebView installed so progress and title reach this
		// dialog; DefaultWebView's WebViewClient stays in place.
		webview.setWebChromeClient(webChromeClient);
		webview.loadUrl(url);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        webview.setLayoutParams(params);

        webviewContentView.addView(webview);

		findViewById(Resource.getId(getContext(), "btn_back")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		titleTv = findViewById(Resource.getId(getContext(), "tv_title"));

        // Stretches the dialog window over the whole screen once the content is set.
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
	}

	private WebView createWebView(Context context) {
		return new DefaultWebView(context) {

			@JavascriptInterface
			public void close() {
				// Script calls arrive on a WebView background thread, so the dismissal is posted
				// to the main thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						DefaultWebViewDialog.this.dismiss();
					}
				});
			}
			
			@JavascriptInterface
			public void jsAskBack(String params) {
				mGoBack();
			}

			@JavascriptInterface
			public void gtEvent(String params) {
			}

			@JavascriptInterface
			public void jsAskConsume(String params) {
			}

			@JavascriptInterface
			public String jsAskInfo(String params) {
				return null;
			}

			@JavascriptInterface
			public void rechargeResult(String params){
			}

			@JavascriptInterface
			public void jsAskUserAgrAndStatement(String params){
			}


		};
	}

	/**
	 * Posted to the main thread because canGoBack and goBack must run on the UI thread; with no
	 * history left the dialog closes instead.
	 */
	private void mGoBack() {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if (webview != null && webview.canGoBack()) {
					webview.goBack();
				} else {
					DefaultWebViewDialog.this.dismiss();
				}
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (webview != null) {
			// Destroys the web view once the dialog is closed, releasing its page and resources.
			webview.destroy();
		}
	}
}
