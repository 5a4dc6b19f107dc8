/*
 * A TimerTask that, when its timer fires, interrupts the thread given at construction.
 */
package com.syrerio.xtela.core.task;

import java.util.TimerTask;

public class ThreadInterruptTask extends TimerTask {
    private Thread thread;

    public ThreadInterruptTask(Thread thread) {
        this.thread = thread;
    }

    public void run() {
        thread.interrupt();
    }
}
