package com.syrerio.xtela.core.task;

/**
 * A schedule specification.
 */
public interface ISchedSpec
{
}
