/*
 * Mutable record of device, account, game-role, network and memory details that extends LogValue.
 * It is built from a Context passed to the LogValue constructor, then filled through setters one
 * field at a time. Most values are strings, even numeric-looking ones such as cpu_core or ram,
 * while battery, r_level and vip_level are ints. ping, tcp and http hold network diagnosis result
 * objects. Besides its own fields it exposes the inherited packageName, and toString prints every
 * plain field but leaves out the three diagnosis results.
 */
package com.dalrevex.network.request;

import android.content.Context;

import com.dalrevex.event.LogValue;
import com.dalrevex.network.utils.netdiagnosis.bean.HttpDiagResult;
import com.dalrevex.network.utils.netdiagnosis.bean.PingDiagResult;
import com.dalrevex.network.utils.netdiagnosis.bean.TcpDiagResult;

public class HeartbeatLogValue extends LogValue {

    private String adjustId;
    private String reg_type;
    /**
     * Preset so every instance reports Android unless a caller overrides it with setBelong.
     */
    private String belong = "Android";
    private String timezone;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String real_ratio;
    private String view_ratio;
    /**
     * MANUFACTURER and phone_brand are separate fields, each filled by its own setter; nothing
     * here derives one from the other.
     */
    private String MANUFACTURER;
    private String phone_brand;
    private String net_type;
    private String net_op;
    private String cpu_model;
    private String cpu_core;
    private String cpu_hz;
    private String ram;
    private String last_open_phone_ts;
    private String is_harmony;
    /**
     * Defaults to the string "1", not a number; it stays a String like the other numeric-looking
     * values.
     */
    private String heart_beat_frq = "1";
    private String sys_free_ram;
    private String app_use_ram;
    private String appVersionCode;
    private String env;
    /**
     * battery and vip_level are primitives, so they read 0 until set, while unset String fields
     * stay null; r_level starts at 1.
     */
    private int battery;
    private int r_level = 1;
    private int vip_level;
    /**
     * The three diagnosis results start null and are left out of toString, so a printed heartbeat
     * never shows them even when they are set.
     */
    private PingDiagResult ping;
    private TcpDiagResult tcp;
    private HttpDiagResult http;

    /**
     * All Context handling lives in the LogValue constructor; this class adds no setup of its own.
     */
    public HeartbeatLogValue(Context context) {
        super(context);
    }

    public String getAdjustId() {
        return this.adjustId;
    }

    public void setAdjustId(String adjustId) {
        this.adjustId = adjustId;
    }

    public String getReg_type() {
        return this.reg_type;
    }

    public void setReg_type(String reg_type) {
        this.reg_type = reg_type;
    }

    public String getBelong() {
        return this.belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getServerId() {
        return this.serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return this.serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * packageName is not declared here; these accessors read and write the field inherited from
     * LogValue, which must stay visible to this subclass.
     */
    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    public String getReal_ratio() {
        return this.real_ratio;
    }

    public void setReal_ratio(String real_ratio) {
        this.real_ratio = real_ratio;
    }

    public String getView_ratio() {
        return this.view_ratio;
    }

    public void setView_ratio(String view_ratio) {
        this.view_ratio = view_ratio;
    }

    public String getMANUFACTURER() {
        return this.MANUFACTURER;
    }

    public void setMANUFACTURER(String MANUFACTURER) {
        this.MANUFACTURER = MANUFACTURER;
    }

    public String getPhone_brand() {
        return this.phone_brand;
    }

    public void setPhone_brand(String phone_brand) {
        this.phone_brand = phone_brand;
    }

    public String getNet_type() {
        return this.net_type;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public String getNet_op() {
        return this.net_op;
    }

    public void setNet_op(String net_op) {
        this.net_op = net_op;
    }

    public String getCpu_model() {
        return this.cpu_model;
    }

    public void setCpu_model(String cpu_model) {
        this.cpu_model = cpu_model;
    }

    public String getCpu_core() {
        return this.cpu_core;
    }

    public void setCpu_core(String cpu_core) {
        this.cpu_core = cpu_core;
    }

    public String getCpu_hz() {
        return this.cpu_hz;
    }

    public void setCpu_hz(String cpu_hz) {
        this.cpu_hz = cpu_hz;
    }

    public String getRam() {
        return this.ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    /**
     * Held as a String; the timestamp format is left to the caller.
     */
    public String getLast_open_phone_ts() {
        return this.last_open_phone_ts;
    }

    public void setLast_open_phone_ts(String last_open_phone_ts) {
        this.last_open_phone_ts = last_open_phone_ts;
    }

    public String getIs_harmony() {
        return this.is_harmony;
    }

    public void setIs_harmony(String is_harmony) {
        this.is_harmony = is_harmony;
    }

    public String getHeart_beat_frq() {
        return this.heart_beat_frq;
    }

    public void setHeart_beat_frq(String heart_beat_frq) {
        this.heart_beat_frq = heart_beat_frq;
    }

    public String getSys_free_ram() {
        return this.sys_free_ram;
    }

    /**
     * sys_free_ram and app_use_ram are strings with no unit fixed here, so callers decide the
     * formatting.
     */
    public void setSys_free_ram(String sys_free_ram) {
        this.sys_free_ram = sys_free_ram;
    }

    public String getApp_use_ram() {
        return this.app_use_ram;
    }

    public void setApp_use_ram(String app_use_ram) {
        this.app_use_ram = app_use_ram;
    }

    public String getAppVersionCode() {
        return this.appVersionCode;
    }

    /**
     * The version code is stored as a String, so callers convert any integer code before calling
     * this.
     */
    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getEnv() {
        return this.env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public int getBattery() {
        return this.battery;
    }

    /**
     * No range check is made: any int, including a negative value, is stored as given.
     */
    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getR_level() {
        return this.r_level;
    }

    /**
     * Overwrites the default 1 with no bounds check.
     */
    public void setR_level(int r_level) {
        this.r_level = r_level;
    }

    public int getVip_level() {
        return this.vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public PingDiagResult getPing() {
        return this.ping;
    }

    /**
     * The reference is stored as given, and passing null clears an earlier result.
     */
    public void setPing(PingDiagResult ping) {
        this.ping = ping;
    }

    public TcpDiagResult getTcp() {
        return this.tcp;
    }

    public void setTcp(TcpDiagResult tcp) {
        this.tcp = tcp;
    }

    public HttpDiagResult getHttp() {
        return this.http;
    }

    public void setHttp(HttpDiagResult http) {
        this.http = http;
    }

    /**
     * Concatenates quoted string fields and bare ints, and a null string prints as null inside the
     * quotes, for example roleId='null' when no role was set. Inherited LogValue fields other than
     * packageName are not included, and neither are ping, tcp and http.
     */
    @Override
    public String toString() {
        return "HeartbeatLogValue{" +
                "adjustId='" + adjustId + '\'' +
                ", reg_type='" + reg_type + '\'' +
                ", belong='" + belong + '\'' +
                ", timezone='" + timezone + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", real_ratio='" + real_ratio + '\'' +
                ", view_ratio='" + view_ratio + '\'' +
                ", MANUFACTURER='" + MANUFACTURER + '\'' +
                ", phone_brand='" + phone_brand + '\'' +
                ", net_type='" + net_type + '\'' +
                ", net_op='" + net_op + '\'' +
                ", cpu_model='" + cpu_model + '\'' +
                ", cpu_core='" + cpu_core + '\'' +
                ", cpu_hz='" + cpu_hz + '\'' +
                ", ram='" + ram + '\'' +
                ", last_open_phone_ts='" + last_open_phone_ts + '\'' +
                ", is_harmony='" + is_harmony + '\'' +
                ", heart_beat_frq='" + heart_beat_frq + '\'' +
                ", sys_free_ram='" + sys_free_ram + '\'' +
                ", app_use_ram='" + app_use_ram + '\'' +
                ", appVersionCode='" + appVersionCode + '\'' +
                ", env='" + env + '\'' +
                ", battery=" + battery +
                ", r_level=" + r_level +
                ", vip_level=" + vip_level +
                '}';
    }
}
