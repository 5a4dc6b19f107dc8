/*
 * Runs Patch against test bundles named by its argument. The patchtest run uses Two and Ten, which
 * record themselves in the shared list. The patchfail run uses Fails and goes through Out.java so
 * its exit status and printed output can be checked.
 */
package com.syrerio.xtela.core.patch;

import static org.junit.jupiter.api.Assertions.*;

import com.syrerio.xtela.core.util.Out;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class PatchTest
{
	/**
	 * Static because Patch creates the components itself; only the ordering test reads it.
	 */
	static List<String> ran = new ArrayList<>();

	public static class Two implements PatchComponent { public void patch() { ran.add("2"); } }
	public static class Ten implements PatchComponent { public void patch() { ran.add("10"); } }
	public static class Fails implements PatchComponent { public void patch() throws PatchException { throw new PatchException("no such table"); } }

	@Test
	void runsTheBundlesComponentsInNumericKeyOrder()
	{
		Patch.main(new String[] {"patchtest"});
		// "2" before "10" shows numeric key order; plain string order would put "10" first.
		assertEquals(List.of("2", "10"), ran);
	}

	@Test
	void aStepFailingWithoutACauseIsShownAndEndsTheRun() throws Exception
	{
		// Exit status 1 means the failing step ended the run.
		assertEquals(1, Out.java(null, Patch.class.getName(), "patchfail"));
		assertTrue(Out.printed.contains("PatchException: no such table"), Out.printed);
	}
}
