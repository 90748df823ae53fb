package com.iflytek.cloud.audio;

/**
 * 
 * <p>
 * <strong>线程同步值support类。</strong>
 * </p>
 * 
 */
public class VolatileIntHolder {
	/**
	 * Volatile so a read on any thread sees the latest write.
	 */
	private volatile int value; 
	
	/** 
	 *  
	 *<p> Description: 获取内容值</p>
	 */
	public int getValue() {
		return value;
	}
}
