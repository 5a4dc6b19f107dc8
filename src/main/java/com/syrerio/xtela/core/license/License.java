/*
 * Declares the license contract: whether a valid key is held, accepting a new key, whether each of
 * three feature areas is enabled, and how many endpoints each area is licensed for. Constants give
 * the lookup name, the bundle name and the property keys, one enabled flag and one endpoint count
 * per area.
 */
package com.syrerio.xtela.core.license;

import java.io.IOException;
import java.rmi.RemoteException;

public interface License {

    /**
     * Both this lookup name and bundleName are "license", the same bundle name LicenseTraceService
     * loads for its trace settings.
     */
    public static final String JNDI_NAME = "license";
    public static final String bundleName = "license";
    
    public static final String keyProperty = "license.key";
    public static final String wsmEnabledProperty = "license.wsm.enabled";
    public static final String wsaEnabledProperty = "license.wsa.enabled";
    public static final String wcmEnabledProperty = "license.wcm.enabled";
    
    public static final String wsmEndpointsProperty = "license.qos.endpoints";
    public static final String wsaEndpointsProperty = "license.wsi.endpoints";
    public static final String wcmEndpointsProperty = "license.wcm.endpoints";
    
    public boolean hasValidKey() throws RemoteException;
    /**
     * Only acceptLicenseKey also declares IOException; every method here declares RemoteException,
     * so callers must handle it on each call.
     */
    public boolean acceptLicenseKey( String key ) throws IOException, RemoteException;
    
    public boolean isWebServicesManagerEnabled() throws RemoteException;
    public boolean isWebServicesAnalyzerEnabled() throws RemoteException;
    public boolean isWebComponentEnabled() throws RemoteException;
    
    public long getQoSEndpointLicenseCount() throws RemoteException;
    public long getWSIEndpointLicenseCount() throws RemoteException;
    public long getWCMEndpointLicenseCount() throws RemoteException;
}
