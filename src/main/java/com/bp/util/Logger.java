/*
 * Static logging facade over a private singleton that writes to logcat under a shared, changeable
 * tag. Every message is prefixed with the file and line of the first stack frame outside Thread
 * and Logger, so it names the caller, as in "[Foo.java:42] - text". debug output is dropped unless
 * the static enabled flag is set, which it is not by default; info, error and logException always
 * log.
 */
package com.bp.util;

import android.util.Log;

public class Logger {
    public static boolean verbose = true;
    public static String tag = "bpset";
    public static boolean enabled = false;

    private static final Logger instance = new Logger();

    private Logger() {

    }

    /**
     * Thread.getStackTrace starts with native VM frames, then Thread itself, then the Logger
     * methods; skipping those yields the frame that called the public logging method. Returns null
     * when no such frame exists.
     */
    private String callerLocation() {
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        if(stacks == null) {
            return null;
        }

        for(StackTraceElement e : stacks) {
            if(!e.isNativeMethod() &&
                    !e.getClassName().equals(Thread.class.getName()) &&
                    !e.getClassName().equals(Logger.class.getName())) {
                StringBuilder sb = new StringBuilder();
                sb.append("[");
                sb.append(e.getFileName());
                sb.append(":");
                sb.append(e.getLineNumber());
                sb.append("]");
                return sb.toString();
            }
        }
        return null;
    }

    /**
     * Builds one multi-line string so the header and every frame arrive in a single Log.e entry,
     * each line ending in \r\n and showing only file and line, not method names.
     */
    private void printException(Exception e) {
        StringBuffer stringBuffer = new StringBuffer();
        String locate = callerLocation();
        StackTraceElement[] traceElements = e.getStackTrace();

        if(locate != null) {
            stringBuffer.append(locate).append(" - ").append(e).append("\r\n");
        }
        else {
            stringBuffer.append(e).append("\r\n");
        }

        if(traceElements!= null && traceElements.length > 0) {
            for(StackTraceElement element : traceElements) {
                if(null != element) {
                    stringBuffer.append("[ ").append(element.getFileName()).append(":").append(element.getLineNumber()).append(" ]\r\n");
                }
            }
        }

        Log.e(tag, stringBuffer.toString());
    }

    public static void info(Object message) {
        Logger.instance.printInfo(message);
    }

    private void printDebug(Object message) {
        String result = null;
        String locate = callerLocation();

        if(locate != null) {
            result = locate + " - " + message;
        }
        else {
            // Reached only when no caller frame was found; unlike the concatenation above,
            // toString requires a non-null message.
            result = message.toString();
        }
        Log.d(tag, result);
    }

    private void printError(Object message) {
        String result = null;
        String locate = callerLocation();
        if(locate != null) {
            result = locate + " - " + message;
        }
        else {
            result = message.toString();
        }
        Log.e(tag, result);
    }

    private void printInfo(Object message) {
        String result = null;
        String locate = callerLocation();
        if(locate != null) {
            result = locate + " - " +message;
        }
        else {
            result = message.toString();
        }
        Log.i(tag, result);
    }

    public static void logException(Exception e) {
        Logger.instance.printException(e);
    }

    public static void debug(Object message) {
        if(enabled) {
            Logger.instance.printDebug(message);
        }
    }

    public static void error(Object message) {
        Logger.instance.printError(message);
    }
}
