/*
 * Drives the permission flow in two ways. Through the Unity host, denying the permission must
 * still let SDK init finish. Through UnionPermissions directly, answers are simulated by feeding
 * results to the PermissionFragment. The shared recorder turns each callback into one line in
 * answers, and ask() clears that list, answers the request and returns a copy, so each step is
 * checked on its own.
 */
package com.dalrevex.base.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dalrevex.stub.server.PlatformServer;
import com.velsavik.snd.example.UnityHost;
import com.velsavik.snd.sdk.GoatSDKWrapper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.ensureStarted();
    }

    @Test
    public void deniedPermissionsStillGoOnToInit() throws Exception {
        UnityHost host = new UnityHost().launch();
        // Same script as DialogsTest up to the agreement's positive button, but it ends by denying
        // the permission request instead of granting it.
        for (String line : new String[]{"InitLog", "wait 1", "tap btn_positive", "deny"}) {
            host.exec(line);
        }

        // Init still completes, the phone permission stays ungranted, and no asking fragment is
        // left behind.
        assertTrue(GoatSDKWrapper.sdkInitCompleted);
        assertFalse(Permission.checkPermission(host.controller.get(), PHONE));
        assertNull(host.controller.get().getFragmentManager().findFragmentByTag(PermissionFragment.TAG));
        // Only log lines reach Unity; the denial must not raise any other SDKCallback method.
        for (String call : host.calls) {
            assertTrue(call, call.startsWith("OnLog "));
        }
    }

    private final List<String> answers = new ArrayList<>();
    private final OnPermission recorder = new OnPermission() {
        @Override
        public void hasPermission(List<String> granted, boolean isAll) {
            answers.add("granted " + granted + " all=" + isAll);
        }

        @Override
        public void noPermission(List<String> denied, boolean quick) {
            answers.add("denied " + denied + " quick=" + quick);
        }
    };

    /** Asks for the permissions, then the person grants those in granted and denies the rest. */
    private List<String> ask(Activity activity, List<String> granted, String... permissions) {
        // answers is shared by every call, so it is emptied before each request.
        answers.clear();
        UnionPermissions.with(activity).permission(permissions).request(recorder);
        // The request leaves a PermissionFragment under its TAG; the test answers through that
        // fragment, as the system would.
        Fragment asking = activity.getFragmentManager().findFragmentByTag(PermissionFragment.TAG);
        // Each result is mirrored in the shadow application's grant state, so later
        // checkPermission calls agree with the answer given to the fragment.
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            boolean grant = granted.contains(permissions[i]);
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (grant) {
                shadowOf(activity.getApplication()).grantPermissions(permissions[i]);
            } else {
                shadowOf(activity.getApplication()).denyPermissions(permissions[i]);
            }
        }
        asking.onRequestPermissionsResult(0x5A, permissions, results);
        // Callbacks may be posted to the main looper; idling it lets them land in answers before
        // the copy is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return new ArrayList<>(answers);
    }

    @Test
    public void eachAnswerReachesTheCallerAsGrantedOrDenied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> none = new ArrayList<>();

        // With nothing granted and no rationale flag set, one denied callback lists both
        // permissions in request order with quick=true.
        assertEquals(Arrays.asList("denied [" + PHONE + ", " + STORAGE + "] quick=true"),
                ask(activity, none, PHONE, STORAGE));
        // The system still shows its dialog for PHONE, so the denial is not for good.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        // A mixed answer gives two callbacks: granted first with only STORAGE and all=false, then
        // denied with only PHONE and quick=false, because PHONE's rationale flag is set.
        assertEquals(Arrays.asList("granted [" + STORAGE + "] all=false", "denied [" + PHONE + "] quick=false"),
                ask(activity, Arrays.asList(STORAGE), PHONE, STORAGE));
        // When everything is granted there is a single granted callback with all=true and no
        // denied one.
        assertEquals(Arrays.asList("granted [" + PHONE + ", " + STORAGE + "] all=true"),
                ask(activity, Arrays.asList(PHONE, STORAGE), PHONE, STORAGE));
        // After three answered requests no PermissionFragment remains attached.
        assertNull(activity.getFragmentManager().findFragmentByTag(PermissionFragment.TAG));

        answers.clear();
        // An empty permission list calls the recorder straight away, with no fragment answer or
        // looper idle, giving an empty granted list with all=true.
        UnionPermissions.with(activity).permission().request(recorder);
        assertEquals(Arrays.asList("granted [] all=true"), answers);
    }
}
