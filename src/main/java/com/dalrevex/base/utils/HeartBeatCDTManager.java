/*
 * Uploads a heartbeat log and then waits one minute after each upload completes before sending the
 * next. startCountDownTimer stores the context, discards any earlier timer and uploads at once.
 * Each upload callback, whether success, failure or error, starts a one-minute
 * CountDownTimerSupport, whose onFinish triggers the next upload, so the cycle goes on until stop
 * is called. Each payload is built fresh from device data, manifest meta-data, the current role
 * and account, and the stored network diagnosis results. All of this runs through one shared
 * instance that holds the context and the timer.
 */
package com.dalrevex.base.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalrevex.base.cache.ConstData;
import com.dalrevex.base.phone.Device;
import com.dalrevex.base.utils.countdowntimer.CountDownTimerSupport;
import com.dalrevex.base.utils.countdowntimer.OnCountDownTimerListener;
import com.dalrevex.interfaces.DispatcherCallback;
import com.dalrevex.network.UnionHttpApi;
import com.dalrevex.network.request.HeartbeatLogValue;
import com.dalrevex.network.storage.AccessUserStorage;
import com.dalrevex.network.utils.netdiagnosis.bean.HttpDiagResult;
import com.dalrevex.network.utils.netdiagnosis.bean.PingDiagResult;
import com.dalrevex.network.utils.netdiagnosis.bean.TcpDiagResult;
import com.dalrevex.network.utils.netdiagnosis.storage.NetDiagStorage;

public class HeartBeatCDTManager implements OnCountDownTimerListener {
    private static final String TAG = "HeartBeatCDTManager";
    private static HeartBeatCDTManager INSTANCE;
    private CountDownTimerSupport mCDTimer;
    private Context context;
    /**
     * doCountDown turns this into 1 * 60 * 1000 = 60000 ms and uses it both as the timer's total
     * length and as its tick interval.
     */
    private final int minute = 1;

    private HeartBeatCDTManager() {}

    /**
     * Lazily creates the one shared instance, with a second null check inside the lock so that
     * concurrent first calls build it only once.
     */
    public static HeartBeatCDTManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HeartBeatCDTManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HeartBeatCDTManager();
                }
            }
        }
        return INSTANCE;
    }

    public void startCountDownTimer(Context context) {
        // The context is kept and reused by every later upload that onFinish starts.
        this.context = context;
        // Stopping first keeps an earlier timer from running alongside the new cycle. The upload's
        // callback then arms a fresh timer.
        stop();
        uploadHbLogs();
    }

    public void pause() {
        if (mCDTimer != null) {
            mCDTimer.pause();
        }
    }

    public void resume() {
        if (mCDTimer != null) {
            mCDTimer.resume();
        }
    }

    public void stop() {
        if (mCDTimer != null) {
            mCDTimer.stop();
            // Clearing the field makes the next doCountDown build a new timer instead of resetting
            // the stopped one.
            mCDTimer = null;
        }
    }

    private void uploadHbLogs() {
        // With a null context the payload is "", and the upload is still sent with it.
        String hbLogsData = generateHeartbeatData(context);
        UnionHttpApi.uploadHeartbeatLogs(context,
                hbLogsData,
                new DispatcherCallback<JsonObject>() {

                    // All three outcomes schedule the next beat, so a failed or erroring upload
                    // does not end the cycle.
                    @Override
                    public void onSuccess(String message, JsonObject data) {
                        doCountDown();
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        doCountDown();
                    }

                    @Override
                    public void onError(Exception e) {
                        doCountDown();
                    }
                });
    }

    private void doCountDown() {
        // The first round creates the timer and registers this object as its listener. Later
        // rounds reset and reuse the same timer.
        if(mCDTimer == null) {
            mCDTimer = new CountDownTimerSupport(minute * 60 * 1000L, minute * 60 * 1000L);
            mCDTimer.setOnCountDownTimerListener(this);
        } else {
            mCDTimer.reset();
        }
        mCDTimer.start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59,999 ms logs as 59s.
        Log.d(TAG, "OnTick : " + millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        Log.d(TAG, "OnFinish");
        // Continues the loop: this upload's callback arms the timer again.
        uploadHbLogs();
    }

    @Override
    public void onCancel() {
        // Only logs. Unlike onFinish, it does not start another upload.
        Log.d(TAG, "OnCancel");
    }

    /***
     * 生成心跳数据体
     * @return 心跳数据的 json 数组字符串，context 为空时返回空串
     */
    private String generateHeartbeatData(Context context) {
        // Without a context nothing can be collected, so "" is returned instead of a JSON array.
        if (null == context) {
            Log.e(TAG, "generateHeartbeatData context is null");
            return "";
        }

        HeartbeatLogValue heartbeatLogValue = new HeartbeatLogValue(context);
        // adjust 的 ADJUST_TOKEN
        heartbeatLogValue.setAdjustId(MetaData.getInstance(context).getValue("ADJUST_TOKEN"));
        // 时区
        heartbeatLogValue.setTimezone(Device.getTimeZone());
        // 版本号(versionCode)
        heartbeatLogValue.setAppVersionCode(String.valueOf(Device.getVersionCode(context)));
        // 应用包名
        try {
            // If this call fails, the package name stays unset while the rest of the payload is
            // still built.
            heartbeatLogValue.setPackageName(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "context.getPackageName() error");
        }

        // 屏幕分辨率及可见区域分辨率
        heartbeatLogValue.setReal_ratio(Device.get(Device.Info.PHONE_RESOLUTION));
        heartbeatLogValue.setView_ratio(Device.getVisibleResolution(context));
        // 手机厂商
        heartbeatLogValue.setMANUFACTURER(Device.get(Device.Info.MANUFACTURER));
        // 手机品牌
        heartbeatLogValue.setPhone_brand(Device.get(Device.Info.PHONE_BRAND));
        // 网络类型
        heartbeatLogValue.setNet_type(Device.getNetworkType(context));
        heartbeatLogValue.setNet_op(Device.get(Device.Info.SIM_OPERATOR_NAME));
        // CPU信息
        heartbeatLogValue.setCpu_model(Device.get(Device.Info.CPU_NAME));
        heartbeatLogValue.setCpu_core(Device.get(Device.Info.CPU_CORE));
        heartbeatLogValue.setCpu_hz(Device.get(Device.Info.CPU_HZ));
        // 运行内存总量
        heartbeatLogValue.setRam(Device.get(Device.Info.RAM));
        // 鸿蒙
        heartbeatLogValue.setIs_harmony(Device.get(Device.Info.IS_HARMONY));

        // 注册方式，UnionRole角色信息
        if (null != ConstData.unionRole) {
            if (AccessUserStorage.exist(context)) {
                heartbeatLogValue.setReg_type(AccessUserStorage.getAuthUser(context).getSourceType());
            }
            // 区服及角色
            // 角色、等级
            heartbeatLogValue.setServerId(ConstData.unionRole.getUnionServerId());
            heartbeatLogValue.setServerName(ConstData.unionRole.getUnionServerName());
            heartbeatLogValue.setRoleId(ConstData.unionRole.getUnionRoleId());
            heartbeatLogValue.setRoleName(ConstData.unionRole.getUnionRoleName());
            heartbeatLogValue.setR_level(ConstData.unionRole.getUnionRoleLevel());
            // VIP等级
            heartbeatLogValue.setVip_level(ConstData.unionRole.getUnionVipLevel());
        }

        // 亮屏时间
        heartbeatLogValue.setLast_open_phone_ts(Device.get(Device.Info.LAST_OPEN_PHONE_TIME));
        // 获得电量
        heartbeatLogValue.setBattery(Device.getBattery(context));
        // 剩余内存
        heartbeatLogValue.setSys_free_ram(Device.getAvailMemory(context));
        // 应用占用内存
        heartbeatLogValue.setApp_use_ram(Device.getAppUseRam(context));
        // 环境
        heartbeatLogValue.setEnv(MetaData.getInstance(context).getValue(MetaData.MetaDataKey.UNION_ENV).toLowerCase());

        // ping拨测数据
        PingDiagResult netPingDiagResult = (PingDiagResult) NetDiagStorage.getInstance(context).getNetDiagResult("PING_DIAG_RESULT_KEY", PingDiagResult.class);
        if (null != netPingDiagResult) {
            heartbeatLogValue.setPing(netPingDiagResult);
        }

        // tcp网络拨测数据
        TcpDiagResult netTcpDiagResult = (TcpDiagResult) NetDiagStorage.getInstance(context).getNetDiagResult("TCP_DIAG_RESULT_KEY", TcpDiagResult.class);
        if (null != netTcpDiagResult) {
            heartbeatLogValue.setTcp(netTcpDiagResult);
        }

        // http网络拨测数据
        HttpDiagResult netHttpDiagResult = (HttpDiagResult) NetDiagStorage.getInstance(context).getNetDiagResult("HTTP_DIAG_RESULT_KEY", HttpDiagResult.class);
        if (null != netHttpDiagResult) {
            heartbeatLogValue.setHttp(netHttpDiagResult);
        }

        // 将对象转换成json
        JsonObject logDataObj = new Gson().toJsonTree(heartbeatLogValue).getAsJsonObject();
        // 将json对象添加到jsonArray内
        JsonArray resultArray = new JsonArray();
        resultArray.add(logDataObj);
        // 将jsonArray转换成字符串
        return resultArray.toString();
    }

}
