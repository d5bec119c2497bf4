/*
 * Holds a login type and an open user info string for a third-party login request. Gson maps
 * openUserInfo to the JSON key open_user_info, while type keeps its field name.
 */
package com.dalrevex.network.request;

import com.google.gson.annotations.SerializedName;

public class ThirdLoginBody {
    private String type;
    @SerializedName("open_user_info")
    private String openUserInfo;

    public ThirdLoginBody(String type, String openUserInfo) {
        this.type = type;
        this.openUserInfo = openUserInfo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenUserInfo() {
        return openUserInfo;
    }

    public void setOpenUserInfo(String openUserInfo) {
        this.openUserInfo = openUserInfo;
    }
}
