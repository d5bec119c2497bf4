package com.dalrevex.network.request;

/**
 * Data of /api/v1/checkBind: whether the queried third-party account is already bound.
 */
public class BindStatus {
    private boolean bind;
}
