/*
 * Wraps android.util.Log so a message is printed only when its level is at or above one shared
 * static threshold, logType. The static block sets that threshold to verbose, which lets every
 * level through, and setLogType changes it for all callers at once. Each level method (v, d, i, w,
 * e) turns its level into a priority number through LogType, optionally adds a Throwable's stack
 * trace, and hands the text to printLog.
 */
package com.jalsator.texttospeechyuanli.tool.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 功能：更具日志等级输出需要的日志
 */

public final class MyLog {

    public static boolean isDebug() {
        // True only while the threshold is exactly verbose, so any other threshold makes it false.
        return LogType.verbose == logType;
    }

    /**
     * 日志类型
     */
    public enum LogType {
        /**
         * These numbers match the android.util.Log priority constants (VERBOSE=2 through
         * ASSERT=7), because printLog passes them straight to Log.println.
         */
        verbose(2), debug(3), info(4), warn(5), error(6), asset(7);
        private final int type;

        LogType(int order) {
            this.type = order;
        }

        public int value() {
            return type;
        }

        public static LogType instance(int value) {
            // Stays null for any value outside 2..7, so callers get null rather than an exception.
            LogType instance = null;
            switch (value) {
                case 2:
                    instance = verbose;
                    break;
                case 3:
                    instance = debug;
                    break;
                case 4:
                    instance = info;
                    break;
                case 5:
                    instance = warn;
                    break;
                case 6:
                    instance = error;
                    break;
                case 7:
                    instance = asset;
                    break;
            }
            return instance;
        }
    }

    private MyLog() {
    }

    /**
     * Must hold a non-null value before any log call, since printLog reads logType.value() every
     * time.
     */
    private static LogType logType = null;

    /**
     * 输出的统一tag
     */
    private static final String TAG = MyLog.class.getName();

    static {
        setLogType(LogType.verbose);
    }

    /**
     * 获取系统日志等级
     *
     * @return LogType
     */
    public static LogType getLogType() {
        return logType;
    }

    /**
     * 设置系统日志等级
     *
     * @param logType --
     */
    public static void  setLogType(LogType logType) {
        MyLog.logType = logType;
        // This is logged at info, so it only appears when the new threshold is info or lower;
        // setting error hides it.
        i(TAG, "logType: " + logType);
    }

    public static int v(String tag, String msg) {
        return printLog(LogType.verbose.value(), tag, msg);
    }

    public static int v(String tag, String msg, Throwable tr) {
        // A null Throwable adds an empty string, so the message then just ends with a newline.
        return printLog(LogType.verbose.value(), tag, msg + '\n' + getStackTraceString(tr));
    }

    public static int d(String tag, String msg) {
        return printLog(LogType.debug.value(), tag, msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        return printLog(LogType.debug.value(), tag, msg + '\n' + getStackTraceString(tr));
    }

    public static int i(String tag, String msg) {
        return printLog(LogType.info.value(), tag, msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return printLog(LogType.info.value(), tag, msg + '\n' + getStackTraceString(tr));
    }

    public static int w(String tag, String msg) {
        return printLog(LogType.warn.value(), tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return printLog(LogType.warn.value(), tag, msg + '\n' + getStackTraceString(tr));
    }

    public static int w(String tag, Throwable tr) {
        return printLog(LogType.warn.value(), tag, getStackTraceString(tr));
    }

    public static int e(String tag, String msg) {
        return printLog(LogType.error.value(), tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return printLog(LogType.error.value(), tag, msg + '\n' + getStackTraceString(tr));
    }


    private static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        return sw.toString();
    }

    private static int printLog(int curentLogType, String tag, String msg) {
        // With threshold warn (5), d (3) is dropped and returns -1, while e (6) is printed and
        // returns Log.println's result.
        if (curentLogType >= logType.value()) {
            return Log.println(curentLogType, tag, msg);
        }
        return -1;
    }

}
