package com.syvotia.ezcharge.utils;

import android.os.AsyncTask;

/**
 * Runs an AsyncTask with its parameters.
 */
public interface AsyncTaskRunner {
    <T> void execute(AsyncTask<T, ?, ?> task, T... params);
}
