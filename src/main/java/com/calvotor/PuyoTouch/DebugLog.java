/*
 * Private static helpers that turn a format string and arguments into log text, and can also work
 * out where in the source the call came from. The five level helpers differ only in name, and the
 * five WithLocation helpers add a caller lookup before formatting. In logException,
 * printStackTrace is the only call that sends output anywhere.
 */
package com.calvotor.PuyoTouch;

/**
 * Logging helpers; each does work only when AppInfo.isDebugMode() is true, and the results are
 * discarded.
 */
public final class DebugLog {
    /**
     * Exceptions whose message is null are skipped entirely; otherwise the caller location is
     * looked up and the stack trace goes to standard error.
     */
    private static void logException(Exception e) {
        if (AppInfo.isDebugMode() && e.getMessage() != null) {
            getCallerLocation();
            e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * The debug, info, warning, error and verbose helpers share this body: when debug mode is on,
     * they format the message and nothing else.
     */
    private static void logDebug(String format, Object... args) {
        if (AppInfo.isDebugMode()) {
            formatMessage(format, args);
        }
    }

    private static void logInfo(String format, Object... args) {
        if (AppInfo.isDebugMode()) {
            formatMessage(format, args);
        }
    }

    private static void logWarning(String format, Object... args) {
        if (AppInfo.isDebugMode()) {
            formatMessage(format, args);
        }
    }

    private static void logError(String format, Object... args) {
        if (AppInfo.isDebugMode()) {
            formatMessage(format, args);
        }
    }

    private static void logVerbose(String format, Object... args) {
        if (AppInfo.isDebugMode()) {
            formatMessage(format, args);
        }
    }

    /**
     * The WithLocation variants look up the caller location first, then format the message, so
     * each call walks the thread's stack once.
     */
    private static void logDebugWithLocation(String format, Object... args) {
        if (AppInfo.isDebugMode()) {
            getCallerLocation();
            formatMessage(format, args);
        }
    }

    private static void logInfoWithLocation(String format, Object... args) {
        if (AppInfo.isDebugMode()) {
            getCallerLocation();
            formatMessage(format, args);
        }
    }

    private static void logWarningWithLocation(String format, Object... args) {
        if (AppInfo.isDebugMode()) {
            getCallerLocation();
            formatMessage(format, args);
        }
    }

    private static void logErrorWithLocation(String format, Object... args) {
        if (AppInfo.isDebugMode()) {
            getCallerLocation();
            formatMessage(format, args);
        }
    }

    private static void logVerboseWithLocation(String format, Object... args) {
        if (AppInfo.isDebugMode()) {
            getCallerLocation();
            formatMessage(format, args);
        }
    }

    /**
     * Takes the frame at fixed depth 4 of the current thread's stack, so the result depends on how
     * many frames sit above the logging call, and a stack shorter than five frames throws. The
     * frame is formatted as the file name plus the line in parentheses, for example Foo.java(42).
     */
    private static String getCallerLocation() {
        StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
        return ste.getFileName() + "(" + ste.getLineNumber() + ")";
    }

    /**
     * A null format is treated as empty. Any runtime exception from String.format, such as a bad
     * specifier or a missing argument, returns a fixed error text instead of propagating.
     */
    private static String formatMessage(String format, Object... args) {
        try {
            return String.format(format != null ? format : "", args);
        } catch (RuntimeException e) {
            return "log format eror";
        }
    }
}
