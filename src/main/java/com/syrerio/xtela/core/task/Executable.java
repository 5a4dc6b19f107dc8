package com.syrerio.xtela.core.task;

/**
 * What the task controller runs: started once, executed on each slot of its schedule, stopped
 * with a reason (1 normal end, 3 abort, error or removal).
 */
public interface Executable
{
	boolean start();

	void execute() throws ExecutionFailedException;

	void stop(int reason);
}
