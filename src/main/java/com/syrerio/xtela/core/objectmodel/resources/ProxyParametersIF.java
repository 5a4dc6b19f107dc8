package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.security.ProxyCredentials;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * This interface defines the interface to the proxy parameters
 * of a client.
 *
 */
public interface ProxyParametersIF
{
	/**
	 * Name of the JNDI entry for the machine instance of this
	 * interface.
	 */
	public final static String	JNDI_NAME	= "proxy_parameters";

	/**
	 * Get the proxy parameters for the given endpointID. Returns a
	 * Map containing the domain/ProxyCredentials key value pairs
	 * for the given endpointID.
	 *
	 * @param endpointId    the endpoint ID of the endpoint of interest
	 *
	 * @return Map - key value pairs are the domain and proxy credentials
	 *               for the given endpointId
	 *
	 * @exception DBSyncException
	 * @exception RemoteException
	 *
	 */
	public Map getProxyParameters(String endpointId)
		throws DBSyncException, RemoteException;

	/**
	 * Get the proxy parameters for the given endpointID and list of domains.
	 * Returns a Map containing the domain/ProxyCredentials key value pairs
	 * for the given endpointID. If a domain does not have proxy parameters
	 * set associated with it, the Map will contain empty ProxyCredentials.
	 *
	 * @param endpointId    the endpoint ID of the endpoint of interest
	 * @param domains       the domains of interest
	 *
	 * @return Map - key value pairs are the domain and proxy credentials
	 *               for the given endpointId
	 *
	 * @exception DBSyncException
	 * @exception RemoteException
	 *
	 */
	public Map getProxyParameters(String endpointId, String[] domains)
		throws DBSyncException, RemoteException;

	/**
	 * Set the proxy parameters specified by the parameters to the values
	 * of the ProxyCredentials. If the object specified does not yet exist, 
	 * it will be added to the catalog.
	 *
	 * @param endpointId            the endpoint ID of the endpoint of interest
	 * @param domain                the domain associated with the proxy parameter
	 * @param proxyCredentials      the proxy credentials
	 *
	 * @exception DBPersistException
	 * @exception RemoteException
	 *
	 */
	public void setProxyParameter(String endpointId, String domain, ProxyCredentials proxyCredentials)
		throws DBPersistException, RemoteException;
}
