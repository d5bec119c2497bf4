/*
 * Example that plays Unity's part, and no more, under Robolectric: the app starts from the
 * manifest (AndroidApplication), the platform server's stand-in runs on this machine, the game's
 * activity is launched and handed to UnityPlayer.currentActivity, and each line read from standard
 * input names a GoatSDKWrapper static method with its arguments, for example
 *   InitLog
 *   GameRole 10006 r1 Hero 3 s1 S1 0 0 p P 0 x 1 0
 * SDKCallback arguments are filled with a callback that prints each call. Besides the bridge's
 * methods, the person at the screen has:
 *   tap ID_NAME      click the view with that id name in the dialog on top
 *   grant | deny     answer the permission request that is open
 *   wait SECONDS     move the main looper's clock on
 *   screen           print the dialog on top and its web view's URL
 *   channel-logout   the Oasis channel signs the player out
 * After each line the main looper is left to settle.
 */
package com.velsavik.snd.example;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrevex.base.permission.PermissionFragment;
import com.dalrevex.stub.server.PlatformServer;
import com.oasissdk.common.OasisSDK;
import com.unity3d.player.UnityPlayer;
import com.velsavik.snd.sdk.GoatSDKWrapper;
import com.velsavik.snd.sdk.SDKCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    /** Every SDKCallback call, as "Name [arg, arg]", in order. */
    public final List<String> calls = new ArrayList<>();
    public ActivityController<GameActivity> controller;

    public final SDKCallback callback = (SDKCallback) Proxy.newProxyInstance(
            SDKCallback.class.getClassLoader(), new Class<?>[]{SDKCallback.class},
            (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
                }
                String call = method.getName() + " " + Arrays.toString(args == null ? new Object[0] : args);
                calls.add(call);
                System.out.println("< " + call);
                return null;
            });

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(UnityHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.ensureStarted();
    }

    /** The start: reads commands from standard input until it ends. */
    @Test
    public void run() throws Exception {
        launch();
        System.out.println("ready: " + controller.get().getApplication().getClass().getName()
                + " with the server stand-in at " + PlatformServer.ensureStarted().url());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                Object result = exec(line);
                if (result != null) {
                    System.out.println("= " + result);
                }
            } catch (Exception e) {
                System.out.println("! " + e);
            }
        }
        controller.pause().stop().destroy();
    }

    /** Launches the game's activity, on a display with a phone's 60 and 90 Hz modes, and hands it to Unity's player. */
    public UnityHost launch() throws Exception {
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY,
                ShadowDisplayManager.ModeBuilder.modeBuilder(1).setWidth(1080).setHeight(2400).setRefreshRate(60f).build(),
                ShadowDisplayManager.ModeBuilder.modeBuilder(2).setWidth(1080).setHeight(2400).setRefreshRate(90f).build());
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        UnityPlayer.currentActivity = controller.get();
        settle();
        return this;
    }

    /** Runs one command line and lets the main looper settle; returns a method's result. */
    public Object exec(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        Object result = null;
        switch (words[0]) {
            case "tap":
                View view = topDialog().findViewById(controller.get().getResources()
                        .getIdentifier(words[1], "id", controller.get().getPackageName()));
                view.performClick();
                break;
            case "grant":
            case "deny":
                answerPermissions(words[0].equals("grant"));
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words[1])));
                break;
            case "screen":
                result = screen();
                break;
            case "channel-logout":
                OasisSDK.fireLogout();
                break;
            default:
                result = invoke(words);
        }
        settle();
        return result;
    }

    private Object invoke(String[] words) throws Exception {
        List<String> values = Arrays.asList(words).subList(1, words.length);
        for (Method method : GoatSDKWrapper.class.getMethods()) {
            if (!method.getName().equals(words[0]) || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            long given = Arrays.stream(types).filter(t -> t != SDKCallback.class).count();
            if (given != values.size()) {
                continue;
            }
            Object[] args = new Object[types.length];
            int next = 0;
            for (int i = 0; i < types.length; i++) {
                args[i] = types[i] == SDKCallback.class ? callback : convert(types[i], values.get(next++));
            }
            return method.invoke(null, args);
        }
        throw new IllegalArgumentException("no GoatSDKWrapper method " + words[0] + " taking " + values.size() + " values");
    }

    private static Object convert(Class<?> type, String value) {
        if (type == int.class) return Integer.parseInt(value);
        if (type == long.class) return Long.parseLong(value);
        if (type == float.class) return Float.parseFloat(value);
        if (type == boolean.class) return Boolean.parseBoolean(value);
        return value;
    }

    /** Runs what is due on the main looper until neither it nor the server has had work for a while. */
    public void settle() throws Exception {
        PlatformServer server = PlatformServer.ensureStarted();
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 10_000;
        int requests = server.requestCount();
        while (System.currentTimeMillis() < deadline) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            if (busy || server.requestCount() != requests) {
                requests = server.requestCount();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The dialog that is showing on top, or null. */
    public Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** What is on screen: the dialog on top, its title and its web view's URL. */
    public String screen() {
        Dialog dialog = topDialog();
        if (dialog == null) {
            return "no dialog";
        }
        StringBuilder text = new StringBuilder(dialog.getClass().getSimpleName());
        View root = dialog.getWindow().getDecorView();
        int titleId = dialog.getContext().getResources().getIdentifier("tv_title", "id", dialog.getContext().getPackageName());
        View title = root.findViewById(titleId);
        if (title instanceof TextView) {
            text.append(" title=\"").append(((TextView) title).getText()).append('"');
        }
        WebView webView = findWebView(root);
        if (webView != null) {
            text.append(" url=").append(shadowOf(webView).getLastLoadedUrl());
        }
        return text.toString();
    }

    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The person's answer to the open request, delivered as the system delivers it. */
    private void answerPermissions(boolean grant) {
        android.app.Fragment asking = controller.get().getFragmentManager().findFragmentByTag(PermissionFragment.TAG);
        if (asking == null) {
            throw new IllegalStateException("no permission request is open");
        }
        String[] permissions = asking.getArguments().getStringArray("permissions");
        int[] results = new int[permissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(controller.get().getApplication()).grantPermissions(permissions);
        } else {
            shadowOf(controller.get().getApplication()).denyPermissions(permissions);
        }
        System.out.println((grant ? "granted " : "denied ") + Arrays.toString(permissions));
        asking.onRequestPermissionsResult(0x5A, permissions, results);
    }
}
