/*
 * Gson-mapped login result fields, where the JSON keys sessid and gametoken bind to sessionId and
 * gameToken.
 */
package com.dalrevex.sdk.oasis.bean;

import com.google.gson.annotations.SerializedName;

public class LoginInfo {
  public String result;
  public String msg;
  public String uid;
  @SerializedName("sessid")
  public String sessionId;
  @SerializedName("gametoken")
  public String gameToken;
}
