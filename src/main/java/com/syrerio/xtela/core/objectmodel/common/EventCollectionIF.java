package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Interface for Event Logging tasks support.
 */

public interface EventCollectionIF
{
	/**
	 * JNDI context name for this collection
	 */

	public static String JNDI_NAME = "eventcollection";

 	/**
 	 * Returns the count of events
 	 * @exception DBSyncException failed to access database
 	 * @exception RemoteException problem executing remote call
 	 */
	public int getTWxMEventCount()
		throws DBSyncException,
			   RemoteException;

	/**
	 * Returns a collection of events matching the particular constraints.
	 * @param eventName to filter on
	 * @param severity to filter on
	 * @param startTime start of the time range
	 * @param endTime end of the time range
	 * @param maxRows is the maximum number of records to be returned.
	 * @exception DBSyncException failed to access database
	 * @exception RemoteException problem executing remote call
	 */
	public Vector getAllTWxMEvents( java.lang.String eventName,
									         java.lang.Integer severity,
									         java.util.Date startTime,
									         java.util.Date endTime,
									         int maxRows )
		throws DBSyncException,
			   RemoteException;

	/**
	 * Returns a collection of events matching the particular constraints.
	 * @param eventName to filter on
	 * @param severity to filter on
	 * @param startIndex value from which the records are returned.
	 * @param maxRows is the maximum number of records to be returned.
	 * @exception DBSyncException failed to access database
	 * @exception RemoteException problem executing remote call
	 */
	public Vector getAllTWxMEvents( java.lang.String eventName,
									java.lang.Integer severity,
									int startIndex, 
									int maxRows )
		throws DBSyncException,
			   RemoteException;
}
