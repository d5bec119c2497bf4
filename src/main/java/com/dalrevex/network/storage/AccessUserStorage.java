/*
 * Keeps the signed-in user in a static in-memory UnionUser backed by a JSON copy in the file
 * cache. getAuthUser falls back from memory, to the cached JSON, to a bare token key. setAuthUser
 * replaces the user, while updateAuthUser merges only non-empty fields, and both rewrite the JSON.
 * upsertFromNetwork picks one of these, or clear, based on the response URL.
 */
package com.dalrevex.network.storage;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalrevex.base.cache.Cache;
import com.dalrevex.bean.UnionUser;
import com.dalrevex.network.bean.Resp;
import com.dalrevex.network.service.AuthService;
import com.dalrevex.network.service.UserService;

import retrofit2.Response;

public class AccessUserStorage {
    private static final String UNION_USER_TOKEN = "union_user_token";
    private static final String UNION_AUTH_USER = "union_auth_user";

    /**
     * Stripped from tokens read under the bare token key, so "gt abc" becomes "abc".
     */
    private static final String TOKEN_PREFIX = "gt ";

    /**
     * Starts as an empty user rather than null, so getAuthUser can read its token before anything
     * is loaded.
     */
    private static UnionUser authUser = new UnionUser();
    private static Gson gson = new Gson();

    public static UnionUser getAuthUser(Context context) {
        // A non-empty token in memory counts as loaded, and the file cache is not read again.
        if (!TextUtils.isEmpty(authUser.getToken())) {
            return authUser;
        }

        // 从缓存中读取
        String cacheAuthUser = Cache.getInstance().getFileCache(context).readString(UNION_AUTH_USER, "");
        if (!TextUtils.isEmpty(cacheAuthUser)) {
            try {
                // A parse failure is only printed, which leaves the previous in-memory user in
                // place.
                authUser = gson.fromJson(cacheAuthUser, UnionUser.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(authUser.getToken())) {
            return authUser;
        }

        // 从老缓存中读取
        // compatible to old cache mode
        String token = Cache.getInstance().getFileCache(context).readString(UNION_USER_TOKEN, "");
        if (!TextUtils.isEmpty(token)) {
            // Only the token is recovered from this key; the other fields keep whatever they held.
            if (token.startsWith(TOKEN_PREFIX)) {
                token = token.replace(TOKEN_PREFIX, "");
            }
            authUser.setToken(token);
        }
        return authUser;
    }

    public static void setAuthUser(Context context, UnionUser user) {
        authUser = user;
        saveToCache(context);
    }

    public static void updateAuthUser(Context context, UnionUser user) {
        // Booleans are merged only when true, so an update can set adult or authentication but
        // never clear them.
        if (user.isAdult()) {
            authUser.setAdult(user.isAdult());
        }
        if (user.isAuthentication()) {
            authUser.setAuthentication(user.isAuthentication());
        }

        if (!TextUtils.isEmpty(user.getAvatar())) {
            authUser.setAvatar(user.getAvatar());
        }

        if (!TextUtils.isEmpty(user.getEmail())) {
            authUser.setEmail(user.getEmail());
        }

        if (!TextUtils.isEmpty(user.getNick())) {
            authUser.setNick(user.getNick());
        }

        if (!TextUtils.isEmpty(user.getOpenId())) {
            authUser.setOpenId(user.getOpenId());
        }

        if (!TextUtils.isEmpty(user.getToken())) {
            authUser.setToken(user.getToken());
        }

        if (!TextUtils.isEmpty(user.getUsername())) {
            authUser.setUsername(user.getUsername());
        }

        if (!TextUtils.isEmpty(user.getUserType())) {
            authUser.setUserType(user.getUserType());
        }
        // An age of 0 counts as absent and leaves the stored age unchanged.
        if(user.getAge() != 0){
            authUser.setAge(user.getAge());
        }
        saveToCache(context);
    }

    public static void clear(Context context) {
        authUser = new UnionUser();
        // The legacy token key is emptied too, so a later getAuthUser cannot pick up a token from it.
        Cache.getInstance().getFileCache(context).writeString(UNION_AUTH_USER, "");
        Cache.getInstance().getFileCache(context).writeString(UNION_USER_TOKEN, "");
    }

    public static boolean exist(Context context) {
        // May read the file cache through getAuthUser when memory holds no token.
        return !TextUtils.isEmpty(getAuthUser(context).getToken());
    }

    private static void saveToCache(Context context) {
        String str = gson.toJson(authUser);
        Cache.getInstance().getFileCache(context).writeString(UNION_AUTH_USER, str);
    }

    /**
     * On a matching URL, the response body must be non-null and its data a UnionUser, or the cast
     * or dereference throws. Each loop stops at its first match.
     */
    public static <T> void upsertFromNetwork(Context context, String url, Response<Resp<T>> response) {
        // A logout URL clears the user whatever the response contains.
        if (!url.contains(AuthService.LOGOUT)) {
            for (String u : AuthService.URLS) {
                if (url.contains(u)) {
                    setAuthUser(context, (UnionUser) response.body().getData());
                    break;
                }
            }

            for (String u : UserService.URLS) {
                if (url.contains(u)) {
                    updateAuthUser(context, (UnionUser) response.body().getData());
                    break;
                }
            }

        } else {
            clear(context);
        }
    }
}
