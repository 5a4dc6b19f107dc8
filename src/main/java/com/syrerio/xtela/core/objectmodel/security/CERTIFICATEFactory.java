package com.syrerio.xtela.core.objectmodel.security;

import java.util.Hashtable;

/**
 * Shares CERTIFICATE objects, keyed by certificateid.
 */
public class CERTIFICATEFactory
{
    private static final CERTIFICATEFactory theInstance = new CERTIFICATEFactory();
    private static final Hashtable cache = new Hashtable();

    public static CERTIFICATEFactory instance()
    {
        return theInstance;
    }

    public static void cacheReference(CERTIFICATE c)
    {
        cache.put(c.getCertificateid(), c);
    }

    public static void removeReference(CERTIFICATE c)
    {
        cache.remove(c.getCertificateid());
    }

    /** The shared CERTIFICATE, or a new unread one (not shared) that the caller fills. */
    public static CERTIFICATE createCERTIFICATENoSync(int id)
    {
        CERTIFICATE c = (CERTIFICATE) cache.get(id);
        return c != null ? c : new CERTIFICATE(id);
    }
}
