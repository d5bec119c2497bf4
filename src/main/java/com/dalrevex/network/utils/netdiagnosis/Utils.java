package com.dalrevex.network.utils.netdiagnosis;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class Utils {

    public static void runInMain(Runnable runnable) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(runnable);
    }

    public static void runInBack(Runnable runnable) {
        // THREAD_POOL_EXECUTOR needs API 11 or higher, and older versions get a new thread for
        // each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
        } else {
            new Thread(runnable).start();
        }
    }

    public static String removeUrlProtocol(String strUrl) {
        String newUrl = strUrl.replace("http://", "");
        newUrl = newUrl.replace("https://", "");
        return newUrl;
    }
}
