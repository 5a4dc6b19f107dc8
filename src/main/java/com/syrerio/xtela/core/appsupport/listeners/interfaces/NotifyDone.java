package com.syrerio.xtela.core.appsupport.listeners.interfaces;

/**
 * Told when a listener's source has no more statistics to send.
 */
public interface NotifyDone
{
	void done();
}
