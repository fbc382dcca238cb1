package com.calvotor.PuyoTouch;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** Reads what reached the game's native stand-in (its Log lines under "native-activity"). */
public final class NativeLog {
    static {
        System.loadLibrary("native-activity");
    }

    private NativeLog() {
    }

    public static List<String> lines() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("native-activity")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** Idles the main looper until a line starting with {@code prefix} arrives; returns it. */
    public static String await(String prefix) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String line : lines()) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("no native call " + prefix + " in " + lines());
        return null;
    }
}
