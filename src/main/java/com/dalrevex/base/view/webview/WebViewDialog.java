/*
 * Hosts a DefaultWebView in a full-screen translucent dialog whose "SDK" script interface forwards
 * recharge, event and consume calls to the WebDispatcher given to the constructor. The constructor
 * builds the view, progress bar and clients, and openUrl records the host, then loads the page and
 * shows the dialog on the main thread. Each time a page reports a title, a javascript: URL
 * defining auth and device variables runs in it. Links containing "questionnaire" on the opened
 * host get token and role parameters, taken from a static role shared by every instance. File
 * chooser callbacks wait until the host activity forwards onActivityResult, and dismiss notifies
 * the DispatcherSuccess.
 */
package com.dalrevex.base.view.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.dalrevex.base.phone.Device;
import com.dalrevex.base.reflection.Resource;
import com.dalrevex.base.utils.MetaData;
import com.dalrevex.bean.UnionRole;
import com.dalrevex.bean.UnionUser;
import com.dalrevex.interfaces.DispatcherSuccess;
import com.dalrevex.network.http.BaseReq;
import com.dalrevex.network.storage.AccessUserStorage;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class WebViewDialog extends DefaultDialog {

    private final String TAG = "WebViewDialog";
    
    /**
     * Built once in the constructor, so the page sees the auth and device values as they were when
     * the dialog was created.
     */
    private String requestJsString;
    /**
     * Request codes the host activity must pass back into onActivityResult so the waiting callback
     * receives the picked file.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 5173;
    private static final int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 5174;

    private Activity activity;
    /**
     * Set by openUrl; while it is null, onOpenedHost returns false and no URL gets the token.
     */
    private String openedHost;
    private OrientationEventListener orientationListener;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Pending chooser callbacks, one per API style; each is answered once and then cleared.
     */
    private ValueCallback<Uri> mFilePathCallback;
    private ValueCallback<Uri[]> mFilePathCallback5;

    private DispatcherSuccess dispatcherSuccess;

    private DefaultWebChromeClient webChromeClient = new DefaultWebChromeClient() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // An earlier request still waiting is answered with null first, so the page's previous
            // chooser call completes before a new one is stored.
            if (mFilePathCallback5 != null) {
                mFilePathCallback5.onReceiveValue(null);
                mFilePathCallback5 = null;
            }

            mFilePathCallback5 = filePathCallback;
            Intent contentSelectionIntent = fileChooserParams.createIntent();
            // The page's accepted types are overridden, so this chooser only offers images.
            contentSelectionIntent.setType("image/*");
            try {
                // Started on the activity, so the result lands in the activity's onActivityResult;
                // returning false on failure tells the WebView no chooser was shown.
                activity.startActivityForResult(contentSelectionIntent, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5);
            } catch(ActivityNotFoundException e1) {
                mFilePathCallback5 = null;
                return false;
            } catch(Exception e2) {
                mFilePathCallback5 = null;
                return false;
            }
            return true;
        }

        // Handles the older single-file request: any file type through a system chooser; if
        // starting fails the exception is dropped and the callback stays stored.
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            mFilePathCallback = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            try {
                activity.startActivityForResult(Intent.createChooser(i, "File Browser"), FILE_CHOOSER_RESULT_CODE);
            } catch (Exception e) {
            }
        }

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

        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs the variables script each time a title arrives, so every page that
                    // reports a title gets the globals defined.
                    view.loadUrl(requestJsString);
                }
            });
        }
    };


    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags on each focus change; before KitKat LOW_PROFILE stands in
        // for IMMERSIVE_STICKY.
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        getWindow().getDecorView().setSystemUiVisibility(flag);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        if(webview == null || activity == null){
            return;
        }
        ViewGroup.LayoutParams layoutParams = webview.getLayoutParams();
        // Stretches the web view to the real screen height, system bars included.
        layoutParams.height = getScreenRealHeight();
        webview.setLayoutParams(layoutParams);
    }

    /**
     * getRealSize counts the area behind system bars; on failure it falls back to heightPixels,
     * which can be smaller, e.g. 2214 instead of 2340 with a 126 px navigation bar.
     */
    private int getScreenRealHeight(){
        try{
            WindowManager windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
            Display d = windowManager.getDefaultDisplay();
            Point realDisplaySize = new Point();
            d.getRealSize(realDisplaySize);
            return realDisplaySize.y;
        }catch (Exception e){

        }
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public WebViewDialog(Activity activity,WebDispatcher dispatcher,DispatcherSuccess dispatcherSuccess) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        this.activity = activity;
        // The variable script is built before the view exists; it reads the stored auth user, so a
        // user must be signed in.
        requestJsString = makeJsVars(activity);
        jsIDispatcher = dispatcher;
        this.dispatcherSuccess = dispatcherSuccess;

        if(activity != null){
            // Keeps the web view at full screen height when the device rotates
            orientationListener = new OrientationEventListener(activity) {
                @Override
                public void onOrientationChanged(int orientation) {
                    try{
                        if(webview != null && activity != null){
                            ViewGroup.LayoutParams layoutParams = webview.getLayoutParams();
                            layoutParams.height = getScreenRealHeight();
                            webview.setLayoutParams(layoutParams);
                        }
                    }catch (Exception e){

                    }
                }
            };
            // Each orientation change resizes the web view to the new real height; dismiss
            // disables the listener.
            orientationListener.enable();
        }



        webview = createWebView(activity, activity.getWindow().getDecorView());

        mProgressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8);
        mProgressBar.setLayoutParams(layoutParams);

        Drawable drawable = activity.getResources().getDrawable(Resource.getDrawable(activity, "union_custom_web_progress"));
        mProgressBar.setProgressDrawable(drawable);
        // The 8 px progress bar is added inside the web view, so it overlays the top of the page.
        webview.addView(mProgressBar);

        setContentView(webview);

        // Alpha 140 of 255 makes the window background about 55% opaque.
        int backgroundColor = Color.argb(140, 0x7d, 0x7d, 0);
        getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        AndroidBug5497Workaround.assistWebView(webview);
        this.setCancelable(true);
        webview.setWebChromeClient(webChromeClient);
        // Replaces DefaultWebView's WebViewClient, so here other schemes are no longer handed to
        // external apps and non-questionnaire links load normally.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    Log.d(TAG, "shouldOverrideUrlLoading: " + request.getUrl());
                    // A questionnaire link on the opened host is reloaded with the token and role
                    // appended; returning true stops the original load.
                    if(request.getUrl() != null && !TextUtils.isEmpty(request.getUrl().toString()) && request.getUrl().toString().contains("questionnaire") && onOpenedHost(request.getUrl().toString())){
                        view.loadUrl(spliceUrl(request.getUrl().toString()));
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(!TextUtils.isEmpty(url) && url.contains("questionnaire") && onOpenedHost(url)){
                    Log.d(TAG, "shouldOverrideUrlLoading: " + url);
                    view.loadUrl(spliceUrl(url));
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

    }


    @Override
    public void dismiss() {
        super.dismiss();
        // The order is close, stop orientation updates, tell the manager to destroy, then report
        // dismissal to the callback if one was given.
        orientationListener.disable();
        WebViewDialogManager.getInstance().destroy();
        if(dispatcherSuccess != null){
            dispatcherSuccess.onSuccess("WebViewDialog dismiss",null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        window.getDecorView().setSystemUiVisibility(flag);
    }

    // Only links on the host that the dialog was opened with get the user's token
    private boolean onOpenedHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(openedHost);
    }

    // Appends the user's token and role details to questionnaire URLs
    private String spliceUrl(String url){
        try {
            if(unionRole != null){
                UnionUser mAuthUser = AccessUserStorage.getAuthUser(activity);
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append(url);
                // A URL that already has a query gets "&token=", otherwise "?token=":
                // "…/questionnaire" becomes "…/questionnaire?token=T&user_id=U&server_id=S…".
                if (url.contains("?")) {
                    urlBuilder.append("&token=");
                } else {
                    urlBuilder.append("?token=");
                }
                urlBuilder
                        .append(mAuthUser.getSourceToken())
                        .append("&user_id=")
                        .append(mAuthUser.getUserId())
                        .append("&server_id=")
                        .append(unionRole.getUnionServerId())
                        .append("&role_id=")
                        .append(unionRole.getUnionRoleId())
                        .append("&server_name=")
                        .append(URLEncoder.encode(unionRole.getUnionServerName(), "UTF-8"))
                        .append("&role_name=")
                        .append(URLEncoder.encode(unionRole.getUnionRoleName(), "UTF-8"))
                        .append("&open_source=sdk")
                ;
                // url is replaced only after the whole builder succeeds, so on an exception the
                // finally block returns the original URL and still logs success.
                url = urlBuilder.toString();
            }
        }catch (Exception e){
            Log.e(TAG,"WebViewDialog - spliceUrl error: " + e.toString());
        }finally {
            Log.d(TAG,"WebViewDialog - spliceUrl success");
            return url;
        }
    }

    public void openUrl(final String url) {
        // The host is recorded at once on the calling thread; loading and showing are posted to
        // the main thread.
        openedHost = Uri.parse(url).getHost();
        handler.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl(url);
                show();
            }
        });
    }

    private WebView createWebView(Context context, View decorView) {
        return new DefaultWebView(context) {

            @JavascriptInterface
            public void close() {
                WebViewDialog.this.dismiss();
            }
            
            @JavascriptInterface
            public void jsAskBack(String params) {
                mGoBack();
            }

            @JavascriptInterface
            public String jsAskInfo(String params) {
                // Returns the info JSON to the caller and also pushes it into the page through its
                // sendJSInfo function.
                return sendJSInfo(context, handler, webview);
            }

            @JavascriptInterface
            public void jsAskUserAgrAndStatement(String params){
            }

            @android.webkit.JavascriptInterface
            public void rechargeResult(String params){
                // The three WebDispatcher calls are forwarded only when a dispatcher was given;
                // otherwise they are ignored.
                if(jsIDispatcher != null){
                    jsIDispatcher.rechargeResult(params);
                }
            }

            @Override
            @JavascriptInterface
            public void gtEvent(String params){
                if(jsIDispatcher != null){
                    jsIDispatcher.gtEvent(params);
                }
            }

            @Override
            @JavascriptInterface
            public void jsAskConsume(String url) {
                if(jsIDispatcher != null){
                    jsIDispatcher.jsAskConsume(url);
                }
            }

        };
    }

    private void mGoBack() {
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                if (webview != null && webview.canGoBack()) {
                    webview.goBack();
                } else {
                    WebViewDialog.this.dismiss();
                }
            }
        });
    }

    /**
     * The host activity must forward its results here; a cancelled result or missing intent gives
     * the legacy callback null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(requestCode == FILE_CHOOSER_RESULT_CODE){
            if(mFilePathCallback == null) {
                return;
            }
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            mFilePathCallback.onReceiveValue(result);
            mFilePathCallback = null;
        }else if(requestCode == FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5){
            if(mFilePathCallback5 == null) {
                return;
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // parseResult turns the result code and intent into the Uri array the newer
                // callback expects; the callback is cleared either way.
                mFilePathCallback5.onReceiveValue(android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            }
            mFilePathCallback5 = null;
        }
    }

    private WebView webview;
    private ProgressBar mProgressBar;

    /**
     * The dispatcher from the constructor, read by the forwarding interface methods.
     */
    private WebDispatcher jsIDispatcher;


    public void setUnionRole(UnionRole unionRole) {
        // Writes the static field, so the role applies to every WebViewDialog and stays after
        // dismissal.
        WebViewDialog.unionRole = unionRole;
    }

    /**
     * Builds a javascript: URL that defines globals such as authorization, userId, deviceId,
     * language, gameId, appId and advertisingId, each value placed between single quotes.
     */
    private String makeJsVars(Context context) {
        UnionUser mAuthUser = AccessUserStorage.getAuthUser(context);
        String userId = mAuthUser.getUserId();
        BaseReq req = new BaseReq(context);

        StringBuilder authorizationBuilder = new StringBuilder()
                .append("javascript:")
                .append("var authorization=('").append(req.getAuthorization()).append("');")
                .append("var userId =('").append(userId).append("');")
                .append("var deviceType =('android');")
                .append("var deviceId =('").append(req.getDeviceId()).append("');")
                .append("var language =('").append(Device.get(Device.Info.LANGUAGE)).append("');")
                .append("var gameId=('").append(req.getGameId()).append("');")
                .append("var appId=('").append(req.getAppId()).append("');")
                .append("var advertisingId='").append(req.getAdvertisingId()).append("'");
        return authorizationBuilder.toString();

    }

    /**
     * Serializes a fresh BaseReq through Gson into a Map, adds userId, the UNION_TARGET metadata
     * value and, when a role is set, its role and server fields, with the level turned into a
     * string. Returns "" when no web view exists.
     */
    private String sendJSInfo(Context context,Handler handler, WebView webview) {
        if(webview == null){
            return "";
        }
        Gson gson = new Gson();

        String json = gson.toJson(new BaseReq(context));
        Map baseReq = gson.fromJson(json, Map.class);

        UnionUser mAuthUser = AccessUserStorage.getAuthUser(context);
        String userId = mAuthUser.getUserId();
        baseReq.put("userId", userId);
        MetaData metaData = MetaData.getInstance(activity);
        baseReq.put("target",metaData.getValue("UNION_TARGET"));
        if(unionRole != null){
            baseReq.put("roleId", unionRole.getUnionRoleId());
            baseReq.put("roleName", unionRole.getUnionRoleName());
            baseReq.put("roleLevel", unionRole.getUnionRoleLevel()+"");
            baseReq.put("serverId", unionRole.getUnionServerId());
            baseReq.put("serverName", unionRole.getUnionServerName());
        }

        final String userInfo = new JSONObject(baseReq).toString();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The JSON is written into the script as an object literal for the page's
                // sendJSInfo function, posted because loadUrl must run on the UI thread.
                webview.loadUrl("javascript:sendJSInfo(" + userInfo + ")");
            }
        });
        return userInfo;
    }

    /**
     * Static, so setUnionRole on any instance sets the role used by every instance's spliceUrl and
     * sendJSInfo.
     */
    private static UnionRole unionRole;

}
