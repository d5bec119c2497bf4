/*
 * Receives SDK-side account and exit events and is registered through setUnionListener.
 * CnApiImpl.bindPhone calls updateUserInfo with the user returned by a successful binding.
 */
package com.dalrevex.open.interfaces;

import com.dalrevex.bean.UnionUser;

@SuppressWarnings({"unused", "EmptyMethod"})
public interface UnionListener {

    /**
     * 登出
     */
    void logout();

    /**
     * 退出游戏
     */
    void exitGame();

    /**
     * 登录
     */
    void loginEvent(UnionUser unionUser);

    /**
     * 变更用户信息
     */
    void changeAccountEvent(UnionUser unionUser);

    /**
     * 用于更新UnionUser内的一些数据, 如(phone)({@see bindPhone}).
     */
    void updateUserInfo(UnionUser unionUser);

}
