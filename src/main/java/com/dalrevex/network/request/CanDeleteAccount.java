/*
 * Gson-mapped value holder in which regret_time maps to an int and delete_time to a long, each
 * with a plain getter and setter and no checks or conversions.
 */
package com.dalrevex.network.request;

import com.google.gson.annotations.SerializedName;

public class CanDeleteAccount {
    @SerializedName("regret_time")
    private int regretTime;
    @SerializedName("delete_time")
    private long deleteTime;

    public int getRegretTime() {
        return regretTime;
    }

    public void setRegretTime(int regretTime) {
        this.regretTime = regretTime;
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }
}
