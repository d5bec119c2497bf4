/*
 * Feeds the same success, failure and error to four dispatchers through DispatcherManager and
 * checks which ones react, and in what order.
 */
package com.dalrevex.interfaces;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class DispatcherManagerTest {

    @Test
    public void eachResultGoesOnlyToADispatcherThatTakesIt() {
        final List<String> got = new ArrayList<>();
        DispatcherSuccess<String> successOnly = (message, data) -> got.add("success-only " + message + " " + data);
        DispatcherCallback<String> all = new DispatcherCallback<String>() {
            @Override
            public void onSuccess(String message, String data) {
                got.add("success " + message + " " + data);
            }

            @Override
            public void onFailure(int code, String message) {
                got.add("failure " + code + " " + message);
            }

            @Override
            public void onError(Exception e) {
                got.add("error " + e.getMessage());
            }
        };
        DispatcherManager manager = DispatcherManager.getInstance();
        Exception broken = new Exception("broken");
        // The null dispatcher and the bare Dispatcher take nothing, the success-only lambda takes
        // just onSuccess, and the full callback takes all three.
        for (Dispatcher<String> d : Arrays.asList(null, new Dispatcher<String>() {}, successOnly, all)) {
            manager.onSuccess(d, "ok", "data");
            manager.onFailure(d, 1041, "refused");
            manager.onError(d, broken);
        }

        // Exactly four lines in loop order: nothing reached a dispatcher without the matching
        // method, and null was skipped without throwing.
        assertEquals(Arrays.asList("success-only ok data", "success ok data", "failure 1041 refused", "error broken"), got);
    }
}
