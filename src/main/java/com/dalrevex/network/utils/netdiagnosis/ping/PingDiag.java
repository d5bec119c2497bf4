/*
 * Runs the system ping command against a host and reports the parsed statistics. start strips any
 * URL scheme from the target with Utils.removeUrlProtocol and hands run() to Utils.runInBack. run
 * calls pingCmd, which executes ping, collects its output and lets PingDiagTools.parseResult turn
 * it into a PingDiagResult, then stamps the bare host on it and dispatches it as "completed".
 */
package com.dalrevex.network.utils.netdiagnosis.ping;

import com.dalrevex.interfaces.Dispatcher;
import com.dalrevex.interfaces.DispatcherManager;
import com.dalrevex.network.utils.netdiagnosis.Utils;
import com.dalrevex.network.utils.netdiagnosis.bean.PingDiagResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * ping 诊断
 */
public final class PingDiag {

    public static final String TAG = "PingDiag";
    /**
     * Passed to ping's -c option as the number of echo requests to send.
     */
    private final int count;//执行次数
    private final String dest;//目标地址
    private final Dispatcher dispatcherCallback;//回调

    private PingDiag(String dest, int count, Dispatcher dispatcherCallback) {
        this.dest = dest;
        this.count = count;
        this.dispatcherCallback = dispatcherCallback;
    }

    public static void start(final String dest, final int count, final Dispatcher dispatcherCallback) {
        try {
            final String host = Utils.removeUrlProtocol(dest);
            final PingDiag pingDiag = new PingDiag(host, count, dispatcherCallback);
            Utils.runInBack(new Runnable() {
                @Override
                public void run() {
                    pingDiag.run();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void run() {
        try {
            // parseResult never returns null, so even when ping could not be started an empty
            // result is still dispatched.
            final PingDiagResult diagResult = pingCmd();
            diagResult.setDest(dest);
            DispatcherManager.getInstance().onSuccess(dispatcherCallback, "completed", diagResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PingDiagResult pingCmd() {
        Process process = null;
        //目标地址作为单个参数传入，避免被拆分成额外的命令参数
        final String[] command = {"ping", "-c", String.valueOf(count), dest};
        final StringBuilder builder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            //执行ping命令，返回执行的结果
            process = Runtime.getRuntime().exec(command);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
                //读取结果
                BufferedReader errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                String lineStr;
                // stdout is read to its end before stderr is touched; each stdout line keeps its
                // newline so parseResult can split on it.
                while ((lineStr = bufferedReader.readLine()) != null)
                    builder.append(lineStr).append("\n");
                // stderr lines are appended with no separator, so they run together after the
                // stdout text.
                while ((lineStr = errorReader.readLine()) != null)
                    builder.append(lineStr);
                bufferedReader.close();
                errorReader.close();
                // Both streams have reached end of file by now, so this only waits for ping to
                // exit before the finally block destroys it.
                process.waitFor();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //返回结果详情
        return PingDiagTools.parseResult(builder.toString());
    }

}
