package com.syrerio.xtela.core.uploader;

/**
 * A timer that flushes a batch stream when its time comes.
 */
public interface Timer
{
	void execute();

	void reset();

	void waitForTimeToFlush();

	long getNextTime();
}
