/*
 * A ReporterBase whose shouldStart can return true only on its first call. That call reads the
 * stored startup record and allows a start when no record exists, or when the record is pending,
 * in which case it clears the flag and saves the record. sign digests the text plus the formatted
 * current time; buildContent returns null.
 */
package com.brivono.sdk;

import android.content.Context;
import android.os.Looper;

import java.util.Date;
import java.util.List;

/**
 * 检测是否允许启动的检测类
 *
 */
public final class StartupChecker extends ReporterBase {

	private static boolean firstRun = true;

	protected StartupChecker(int serviceType) {
		super(serviceType);
	}

	@Override
	protected final String sign(String plainXML) {
		return DigestUtils.digest(plainXML+CryptoUtils.formatTime(new Date().getTime()));
	}

	@Override
	protected final String buildContent(List<SdkInfo> sdkInfoList) {
		return null;
	}

	/**
	 * 是否允许开始，只有首次调用时可能返回true
	 */
	@Override
	protected final boolean shouldStart(Context context) {
    // The class lock makes test-and-clear of firstRun atomic, so only one concurrent caller goes
    // on to read the record.
    synchronized (StartupChecker.class) {
      if(!firstRun)
        return false;
      firstRun = false;
    }
    // Locking the main looper serializes this read and save with any other code locking the same
    // object.
    synchronized (Looper.getMainLooper()) {
      final LocalRecordStore storeManager = new LocalRecordStore(context);
      // 获取当前的启动记录
      StoredRecord record = storeManager.getRecord();
      if (record == null) {
        // 没有启动记录
        return true;
      }

      if (record.isPending()) {
        // 清除标记并保存记录，然后返回true
        record.setPending(false);
        storeManager.saveRecord(record);
        return true;
      }
    }
		return false;
	}
}
