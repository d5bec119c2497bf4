/*
 * Holds the relative path of the heartbeat log endpoint as a string constant.
 */
package com.dalrevex.bean;

public class ApiConstants {

    /*心跳*/
    public static final String POST_LOG_HEARTBEAT = "/sdkhblog/v1/";
}
