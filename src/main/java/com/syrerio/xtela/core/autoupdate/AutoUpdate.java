package com.syrerio.xtela.core.autoupdate;

import com.syrerio.xtela.core.objectmodel.kernel.XtelaDBException;

import java.rmi.RemoteException;

/**
 * Contract between an alignstack and its parent for fetching updates and the AutoUpdater. Most
 * methods declare RemoteException, but getUpdate and getAutoUpdater declare Exception, so callers
 * must handle any failure.
 */
public interface AutoUpdate {
    /**
     * Name under which implementations are looked up through JNDI. Changing it breaks every lookup
     * that uses this constant.
     */
    public final static String JNDI_NAME="autoupdate";
    
    /**
     * determines if there is an update available form this alignstack (false if no parent)
     * @return
     * @throws RemoteException
     */
    boolean isUpdateAvailable() throws RemoteException;

    
    /**
     * returns an array of Strings describing the new updates; tokens are detailed with NewUpdateState
     */
    String [] getUpdateInfo() throws RemoteException;
    
    /**
     * returns an AutoUpdateData object containing the zipped update and the update type.
     * update types are either bugfix or full.  bugfix updates are applied to the alignstack
     * below the current one.  full updates are applied to the current alignstack.
     * 
     * @return
     * @throws Exception
     */
    AutoUpdateData getUpdate() throws Exception;

    
    /**
     * called with true if the update was successfully installed on a immediately below alignstack.  Or the stack
     * below it... so on.
     * 
     * if called with false, XTELA's knowledge of it latest version is reset and new versions will be retrieved from parent again.
     * @throws XtelaDBException
     * @throws RemoteException
     */
    void udpateSuccessful(boolean result) throws XtelaDBException, RemoteException;

    
    boolean isGlobalUpdateFlagEnabled() throws RemoteException;
    
    /**
     * determines if there exists a new AutoUpdater.  if AutoUpdaterFlag is turned on in the configuration
     * 
     * @return
     * @throws RemoteException
     */
    boolean isNewAutoUpdaterAvailable() throws RemoteException;
    
    
    /**
     * returns the AutoUpdater if any.
     * @return
     * @throws Exception
     */
    AutoUpdateData getAutoUpdater() throws Exception;
    
    
    void setRequestedVersionInfo(String requestedVersionInfo) throws RemoteException;
    
    /**
     * return the list of versions
     * @return
     * @throws RemoteException
     */
    String [] getAvailableVersions() throws RemoteException;
}
