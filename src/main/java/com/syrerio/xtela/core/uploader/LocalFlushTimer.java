/*
 * Runs a background loop that waits until interval milliseconds have passed since previousTime,
 * calls flush(true) on the BatchOutputStream it was given, and repeats while running holds 1.
 * reset restores the configured interval and interrupts the thread, which cuts a pending sleep
 * short, so the flush happens at once and the next wait is measured from that moment.
 */
package com.syrerio.xtela.core.uploader;

import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;
import java.util.Date;

public class LocalFlushTimer extends Thread implements Timer {
    // field to hold the trace service
    private static TraceService traceService = UploaderTraceService.getTraceService("LocalFlushTimer");

    public long configInterval;
    long interval;
    BatchOutputStream bosRef;
    Integer running = null;
    Date previousTime;

    public LocalFlushTimer(long time, BatchOutputStream bos) {
        interval = time;
        configInterval = time;
        bosRef = bos;
        previousTime = new Date();
        running = new Integer(1);
    }
    public void execute() {
        waitForTimeToFlush();
        try {
            // The flush happens only while the running lock is held and its value is 1, so it is
            // skipped once running reads anything else.
            synchronized (running) {
                if (running.intValue() == 1) {
                        traceService.log(
                            4,
                            1,
                            "LocalFlushTimer calling BatchOutputStream.flush");
                    bosRef.flush(true);
                }
            }

        } catch (IOException e) {
            traceService.log(
                2,
                2,
                "IOException in bosRef.flush when invoked by LocalFlushTimer");
        }
    }

    public void run() {

        while (running.intValue() == 1) {
            execute();
        }
    }
    public void reset() {
        interval = configInterval;
        interrupt();
    }

    public void waitForTimeToFlush() {
        try {

            Date now = new Date();

            Date future = new Date(getNextTime());

            // An overdue deadline means no sleep and an immediate flush. Example: interval 5000,
            // previousTime at 1000 ms and now at 3000 ms give a deadline of 6000 and a sleep of
            // 3000 ms.
            if (future.after(now)) {
                long sleepFor = future.getTime() - now.getTime();
                traceService.log(
                    4,
                    1,
                    "LocalFlushTimer is sleeping for " + sleepFor + " milliseconds");
                Thread.sleep(sleepFor);
            }

            previousTime = new Date();
            traceService.log(
                4,
                1,
                "Updating previous time to: " + previousTime.toString());

        } catch (InterruptedException e) {
            // An interrupt, as from reset, still restarts the clock, and execute goes straight on
            // to flush.
            previousTime = new Date();
        }

    }
    public long getNextTime() {
        return interval + previousTime.getTime();
    }


}
