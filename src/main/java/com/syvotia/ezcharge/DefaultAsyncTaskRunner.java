/*
 * Implements AsyncTaskRunner by passing the task and its parameters straight to AsyncTask.execute.
 */
package com.syvotia.ezcharge;

import android.os.AsyncTask;

import com.syvotia.ezcharge.utils.AsyncTaskRunner;

public final class DefaultAsyncTaskRunner implements AsyncTaskRunner {
    @Override
    public <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
        task.execute(params);
    }
}
