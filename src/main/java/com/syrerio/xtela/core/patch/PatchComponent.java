package com.syrerio.xtela.core.patch;

/**
 * One step of a patch; Patch creates it with its no-argument constructor and runs it.
 */
public interface PatchComponent
{
	void patch() throws PatchException;
}
