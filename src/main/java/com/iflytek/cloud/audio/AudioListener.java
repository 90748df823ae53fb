/*
 * Callback interface for open/close state changes, audio data slices, end of input and recognition
 * results.
 */
package com.iflytek.cloud.audio;

import com.iflytek.cloud.RecognitionResult;

public interface AudioListener {
	void onStateChanged(boolean open);
	void onData(byte[] data, int offset, int length);
	void onEnd();
	void onResult(RecognitionResult result);
}
