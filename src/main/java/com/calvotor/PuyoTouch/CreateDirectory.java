/*
 * Ensures the parent directory of a path exists, returning true if it was already there or mkdirs
 * created it.
 */
package com.calvotor.PuyoTouch;

import java.io.File;

@KeepName
public class CreateDirectory {
    @KeepName
    static boolean create(String filepath) {
        boolean result = true;
        File file = new File(filepath).getParentFile();
        if (!file.exists()) {
            result = file.mkdirs();
        }
        return result;
    }
}
