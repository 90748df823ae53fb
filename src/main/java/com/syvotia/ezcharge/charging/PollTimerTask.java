/*
 * Runs on the Timer's background thread and only posts the given task to the Handler, so the task
 * itself runs on the Handler's thread.
 */
package com.syvotia.ezcharge.charging;

import android.os.Handler;

import java.util.TimerTask;

final class PollTimerTask extends TimerTask {
    final ChargeStarter starter;
    final Handler handler;
    final Runnable task;

    PollTimerTask(ChargeStarter starter, Handler handler, Runnable task) {
        this.starter = starter;
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        handler.post(this.task);
    }
}
