/*
 * Reports whether the filesystem that holds path has more than requred bytes available, using
 * StatFs block counts; any exception gives false.
 */
package com.calvotor.PuyoTouch;

import android.os.StatFs;

@KeepName
public class Strage {
	@KeepName
	static public boolean IsFreeSpace(String path, int requred){
		try{
			StatFs statFs = new StatFs(path);
			long blockSize = statFs.getBlockSize();
			long availableBlocks = statFs.getAvailableBlocks();
			// Multiplying as long avoids int overflow. The comparison is strict: 1000 blocks of
			// 4096 bytes against requred 4096000 gives false.
			long availableSize = availableBlocks * blockSize;
			if(availableSize > requred) return true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
}
