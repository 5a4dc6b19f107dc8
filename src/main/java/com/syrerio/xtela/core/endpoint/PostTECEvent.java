/*
 * Declares a single operation that posts a message for a handle, reporting failure by IOException.
 */
package com.syrerio.xtela.core.endpoint;

import java.io.IOException;

public interface PostTECEvent { 
	public void postTECEvent(String oserHandle, String message) throws IOException;
}
