/*
 * Reports external storage state from Environment. sdcardIsAlready is the same as writable, so a
 * read-only mount counts as not ready.
 */
package com.fenlano.pay.utils;

import android.os.Environment;

/**
 * 外部存储（SD卡）的状态
 */
public class SdcardUtil {

	/** SD卡是否可读（已挂载，或只读挂载） */
	public static boolean isSdcardReadable() {
		String state = Environment.getExternalStorageState();
		// Read-only mounts count as readable here.
		return Environment.MEDIA_MOUNTED.equals(state)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	/** SD卡是否可写 */
	public static boolean isSdcardWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/** SD卡是否已挂载 */
	public static boolean sdcardIsAlready() {
		return isSdcardWritable();
	}
}
