package com.syrerio.xtela.core.appsupport.util;

/**
 * The log file server of this management server; one per process (LocalDomain.logInstance()).
 */
public class LogFileServer
{
    private static final LogFileServer theInstance = new LogFileServer();

    private LogFileServer()
    {
    }

    public static LogFileServer instance()
    {
        return theInstance;
    }
}
