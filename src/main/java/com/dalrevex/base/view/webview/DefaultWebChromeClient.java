/*
 * Replaces the WebView's script alert, confirm and prompt handling with native dialogs titled
 * "Prompt". Each dialog swallows every key, including back. When the view's context is not a live
 * activity, the script result is cancelled instead. Other callbacks pass straight to the base
 * client so subclasses can override them.
 */
package com.dalrevex.base.view.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

public class DefaultWebChromeClient extends WebChromeClient {

	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
	}

	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
		return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
	}

	public boolean onShowFileChooser(WebView webView,
			ValueCallback<Uri[]> filePathCallback,
			WebChromeClient.FileChooserParams fileChooserParams) {
		return super.onShowFileChooser(webView, filePathCallback,
				fileChooserParams);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		// No dialog is built when the context is not an Activity or is finishing. Cancel releases
		// the waiting script, and returning true stops the WebView from showing its own dialog.
		if (finishing(view)) {
			result.cancel();
			return true;
		}

		final AlertDialog.Builder dialog = new AlertDialog.Builder(view
				.getContext());
		dialog.setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null);
		// Returning true consumes every key, including back, so the dialog cannot be closed from
		// the keyboard.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface view, int keyCode,
					KeyEvent event) {
				return true;
			}
		});

		dialog.setCancelable(false);
		dialog.create().show();
		// The result is confirmed as soon as the dialog appears, so the script resumes without
		// waiting for OK; the button only closes the dialog.
		result.confirm();// 确定

		return true;
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message,
			JsResult result) {
		return super.onJsBeforeUnload(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		if (finishing(view)) {
			result.cancel();
			return true;
		}

		final AlertDialog.Builder dialog = new AlertDialog.Builder(view
				.getContext());

		// OK confirms and Cancel cancels, giving the script's confirm() true or false.
		dialog.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								result.cancel();
							}
						});
		// Any other cancellation of the dialog also reports false, so the pending result is
		// answered either way.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				result.cancel();
			}
		});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface view, int keyCode,
					KeyEvent event) {
				return true;
			}
		});

		dialog.create().show();

		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, final JsPromptResult result) {
		if (finishing(view)) {
			result.cancel();
			return true;
		}

		final AlertDialog.Builder dialog = new AlertDialog.Builder(view
				.getContext());
		dialog.setTitle(title);

		// A single-line field prefilled with the page's default value; OK returns its current
		// text, possibly empty, to the script.
		final EditText et = new EditText(view.getContext());
		et.setSingleLine();
		et.setText(defaultValue);

		dialog.setView(et)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm(et.getText().toString());
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								result.cancel();
							}
						});
		// A tap outside cancels the dialog without a button, so the script is not left waiting.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				result.cancel();
			}
		});

		// As with the other dialogs, consuming all keys keeps back from closing it.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface view, int keyCode,
					KeyEvent event) {
				return true;

			}
		});

		dialog.create().show();
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onRequestFocus(WebView view) {
		super.onRequestFocus(view);
	}

	/**
	 * Shared title for all three script dialogs. The page's message is shown as the body for alert
	 * and confirm, while the prompt shows no message.
	 */
	private final String title = "Prompt";

	/**
	 * True when there is no window to host a dialog: the context is not an Activity, or the
	 * Activity is finishing.
	 */
	private boolean finishing(View view) {
		Context context = view.getContext();
		return !(context instanceof Activity) || ((Activity) context).isFinishing();
	}
}
