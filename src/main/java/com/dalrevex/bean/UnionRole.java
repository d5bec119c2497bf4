/*
 * Carries the in-game role data that the integrating game fills in. Six int constants from 10001
 * to 10006 name report kinds: server selection, role creation, entering the game, level-up, exit
 * and entering a server. The class is a plain Serializable bean built through the empty
 * constructor and filled through setters, and WebViewDialogManager hands a non-null instance to
 * its dialogs through setUnionRole. No setter checks its input, so any value, including null, is
 * stored as given.
 */
package com.dalrevex.bean;

import java.io.Serializable;

/**
 * Disc  游戏内角色数据：需要接入方在进入游戏的时候填写游戏内角色数据到该实体
 */
public class UnionRole implements Serializable {

    /*选择服务器*/
    public static final int TYPE_SELECT_SERVER = 10001;
    /*创建角色*/
    public static final int TYPE_CREATE_ROLE = 10002;
    /*进入游戏*/
    public static final int TYPE_ENTER_GAME = 10003;
    /*升级*/
    public static final int TYPE_LEVEL_UP = 10004;
    /*退出游戏*/
    public static final int TYPE_EXIT_GAME = 10005;
    /*进入服务器*/
    public static final int TYPE_ENTER_SERVER = 10006;

    private String unionServerId;//  游戏服务器ID

    private String unionServerName;//游戏服务器名称

    private String unionRoleId;//  游戏服务器内角色ID

    private String unionRoleName;//游戏服务器内角色名称

    /**
     * Levels are ints while the balance is kept as a String, so the balance is stored as text
     * rather than as a number.
     */
    private int unionRoleLevel;//游戏服务器内角色等级

    private String unionBalance;//游戏服务器内角色余额

    private int unionVipLevel;//游戏服务器内vip等级

    private String unionPartyId;//  游戏服务器内帮派ID

    private String unionPartyName;//  游戏服务器内帮派名

    /**
     * Both time fields are stored as longs; nothing here converts or checks them.
     */
    private long unionLevelUpTime;//角色升级时间 1541764404

    /**
     * Stored as an int, with no constants defined for its values.
     */
    private int unionGender;// 性别

    private long unionCreateTime;// 游戏服务器内角色创建时间   1541764404

    /**
     * Stays false unless the caller sets it. It is independent of unionEnterType, so setting
     * TYPE_CREATE_ROLE there does not set this flag.
     */
    private boolean create;  //需要接入方判断区分是创建角色还是提交角色

    /**
     * A plain int; nothing in this class ties it to the TYPE_ constants above, so any number is
     * accepted.
     */
    private int unionEnterType; //接入方上报的数据类型

    private String unionExt; //扩展字段

    /**
     * Leaves every field at its default, so strings stay null, numbers 0 and create false until
     * the setters run.
     */
    public UnionRole() {
    }

    public String getUnionServerId() {
        return unionServerId;
    }

    public void setUnionServerId(String unionServerId) {
        this.unionServerId = unionServerId;
    }

    public String getUnionServerName() {
        return unionServerName;
    }

    public void setUnionServerName(String unionServerName) {
        this.unionServerName = unionServerName;
    }

    public String getUnionRoleId() {
        return unionRoleId;
    }

    public void setUnionRoleId(String unionRoleId) {
        this.unionRoleId = unionRoleId;
    }

    public String getUnionRoleName() {
        return unionRoleName;
    }

    public void setUnionRoleName(String unionRoleName) {
        this.unionRoleName = unionRoleName;
    }

    public int getUnionRoleLevel() {
        return unionRoleLevel;
    }

    public void setUnionRoleLevel(int unionRoleLevel) {
        this.unionRoleLevel = unionRoleLevel;
    }

    public String getUnionBalance() {
        return unionBalance;
    }

    public void setUnionBalance(String unionBalance) {
        this.unionBalance = unionBalance;
    }

    public int getUnionVipLevel() {
        return unionVipLevel;
    }

    public void setUnionVipLevel(int unionVipLevel) {
        this.unionVipLevel = unionVipLevel;
    }

    public String getUnionPartyId() {
        return unionPartyId;
    }

    public void setUnionPartyId(String unionPartyId) {
        this.unionPartyId = unionPartyId;
    }

    public String getUnionPartyName() {
        return unionPartyName;
    }

    public void setUnionPartyName(String unionPartyName) {
        this.unionPartyName = unionPartyName;
    }

    public int getUnionGender() {
        return unionGender;
    }

    public void setUnionGender(int unionGender) {
        this.unionGender = unionGender;
    }

    public long getUnionCreateTime() {
        return unionCreateTime;
    }

    public void setUnionCreateTime(long unionCreateTime) {
        this.unionCreateTime = unionCreateTime;
    }

    public int getUnionEnterType() {
        return unionEnterType;
    }

    public void setUnionEnterType(int unionEnterType) {
        this.unionEnterType = unionEnterType;
    }

    public String getUnionExt() {
        return unionExt;
    }

    public void setUnionExt(String unionExt) {
        this.unionExt = unionExt;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }

    public long getUnionLevelUpTime() {
        return unionLevelUpTime;
    }

    public void setUnionLevelUpTime(long unionLevelUpTime) {
        this.unionLevelUpTime = unionLevelUpTime;
    }

}
