package com.syrerio.xtela.core.endpoint;

import com.syrerio.xtela.core.objectmodel.kernel.XtelaDBException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;

import java.io.IOException;

/**
 * Records that an endpoint was heard from. Its row keeps no time of last contact, so the ping
 * records it in the endpoint's state: an endpoint that answers is INSTALLED (unless deleted).
 */
public class EndpointPingService
{
	public void doEndpointPing(String endpointId) throws IOException
	{
		EndPoint ep = new EndPoint(endpointId);
		try {
			ep.sync();
			if (!EndPoint.RECORDED.equals(ep.getState())) {
				ep.setState(EndPoint.INSTALLED);
				ep.persist();
			}
		} catch (XtelaDBException e) {
			throw new IOException(e.getMessage());
		}
	}
}
