package com.syrerio.xtela.core.task;

/**
 * Base of the parameters a task runs with.
 */
public abstract class Parameters
{
}
