/*
 * Owns an optional Android MemoryFile and closes it either through an explicit release or when the
 * object is finalized.
 */
package com.iflytek.cloud.audio;

import android.os.MemoryFile;

import com.iflytek.cloud.thirdparty.Logger;

public class AudioMemoryBuffer
{
	
	private MemoryFile		memoryFile;
	
	
	public void release()
	{
		Logger.debug("deleteFile");
		try {
			if(memoryFile != null) {
				memoryFile.close();
				// Clearing the field makes any later release call skip the close.
				memoryFile = null;
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	@Override
	protected void finalize() throws Throwable
	{
		release();
		super.finalize();
	}
}
