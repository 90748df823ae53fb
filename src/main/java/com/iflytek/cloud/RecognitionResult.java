package com.iflytek.cloud;

/**
 * A speech recognition result, as AudioListener.onResult receives it.
 */
public class RecognitionResult {
}
