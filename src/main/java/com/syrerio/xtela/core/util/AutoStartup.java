/*
 * Reads a list of class names from a resource bundle and uses reflection to call a public static
 * no-argument startup method on each one. It later calls shutdown on the classes that started, in
 * reverse order. The list is stored under keys built from "autostartup." plus the root parameter:
 * a ".size" key gives the count, and ".elem.N" keys give each name. doStartup must run before
 * doShutdown, because only doStartup fills the list of started classes that doShutdown walks.
 * Messages go to the tracer set by setTracer, or to standard output when no tracer is set.
 */
package com.syrerio.xtela.core.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class assumes that both the MethodName and ClassName are known and "Registered".
 * "Registered" means they have made it in through a resource bundle indirectly.
 */
public class AutoStartup
{
    private static boolean DEBUG = true;

    public static final String STARTUP_METH = "startup";
    public static final String SHUTDOWN_METH = "shutdown";

    protected ResourceBundle m_rbundle;
    protected String m_rootParam;

    protected TraceService m_trace;
    protected int m_traceErrLevel;
    protected int m_traceInfoLevel;
    protected int m_traceFacil;

    /**
     * m_classes holds every configured name, and m_classesStartedOK holds only those whose startup
     * call returned true, in call order; both stay null until doStartup runs.
     */
    protected Vector m_classes;
    protected Vector m_classesStartedOK;

    public AutoStartup(ResourceBundle rbundle, String rootParam)
    {
        m_rbundle = rbundle;
        m_rootParam = rootParam;
        m_trace = null;
        m_classes = null;
        m_classesStartedOK = null;
    }

    public void setTracer(TraceService trace, int traceFacil, int traceErrLevel, int traceInfoLevel)
    {
        m_trace = trace;
        m_traceFacil = traceFacil;
        m_traceErrLevel = traceErrLevel;
        m_traceInfoLevel = traceInfoLevel;
    }

    protected void logError(String msg)
    {
        // A tracer is used only after setTracer has been called; the error and info variants
        // differ only in the trace level they pass.
        if (m_trace == null)
            System.out.println(msg);
        else
            m_trace.log(m_traceFacil, m_traceErrLevel, msg);
    }

    protected void logInfo(String msg)
    {
        if (m_trace == null)
            System.out.println(msg);
        else
            m_trace.log(m_traceFacil, m_traceInfoLevel, msg);
    }

    public boolean doStartup()
    {
        logInfo("Autostart beginning...");
        try {
            // Errors are reported here, so a missing size key or a non-integer size makes the
            // whole startup fail and return false before any class is called.
            m_classes =
                getPropertyStringVectorInternal("autostartup." + m_rootParam, true);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            logError("Problem reading AutoStartup parameters: " + ex);
            return false;
        }

        if (m_classes == null || m_classes.size() == 0) {
            logInfo("Nothing to autostart.");
            return true;
        }

        int allSize = m_classes.size();
        m_classesStartedOK = new Vector(allSize);
        // A class whose startup fails is logged and skipped while the loop goes on, and the method
        // still returns true, so the result only shows whether the configuration could be read.
        for (int i = 0; i < allSize; ++i) {
            String clsName = (String) m_classes.elementAt(i);
            if (callStaticMethod(clsName, STARTUP_METH, true) == true) {
                m_classesStartedOK.addElement(clsName);
            }
        }
        return true;
    }

    public boolean doShutdown()
    {
        // There is nothing to do when doStartup never ran, found no classes, or started none of
        // them.
        if (m_classesStartedOK == null || m_classesStartedOK.size() == 0) {
            return true;
        }

        // The loop walks backwards so classes shut down in the reverse of their startup order;
        // with A, B and C started, C.shutdown() runs first. A missing shutdown method is logged
        // only at info level because mustCall is false here.
        for (int i = (m_classesStartedOK.size() -1); i >= 0; --i) {
            String clsName = (String) m_classesStartedOK.elementAt(i);
            callStaticMethod(clsName, SHUTDOWN_METH, false);
        }
        return true;
    }

    protected boolean callStaticMethod(String clsName,
                                       String methName,
                                       boolean mustCall)
    {
        logInfo("Attempting to call: "
                        + getHumanMethName(clsName, methName));

        // use reflection to find the method on the class
        try {
            Class cls = Class.forName(clsName);
            // getMethods lists public methods, inherited ones included; the first one whose name
            // matches is the one checked below, and later methods with the same name are not
            // looked at.
            Method amethods[] = cls.getMethods();
            int methodsLen = amethods.length;
            boolean methFound = false;
            Method meth = null;

            for (int i=0; i < methodsLen; ++i) {
                meth = amethods[i];
                if (meth.getName().equals(methName)) {
                    methFound = true;
                    break;
                }
            }
            if (!methFound) {
                if (mustCall == true)
                    logError(getHumanMethName(clsName, methName) + " not found.");
                else
                    logInfo(getHumanMethName(clsName, methName) + " not found.");
                return false;
            }
            int methodMods = meth.getModifiers();
            if (!Modifier.isStatic(methodMods)) {
                // soft error, still not found in the correct format
                logError(getHumanMethName(clsName, methName)
                         + " found, but not static.");
                return false;
            }

            if (!Modifier.isPublic(methodMods)) {
                // soft error, still not found in the correct format
                logError(getHumanMethName(clsName, methName)
                         + " found, but not public.");
                return false;
            }

            Class argTypes[] = meth.getParameterTypes();
            int pl = argTypes.length;
            if (pl != 0) {
                logError(getHumanMethName(clsName, methName) +
                         " can't have parameters.");
                return false;
            }
            // "argTypes" is now where the array of objects goes that will be used
            // to actually invoke the method.
            Object[] argVals = argTypes;
            int fake = 1;
            // A null target is accepted because the method was checked to be static, and the
            // argument array is empty, matching the empty parameter list.
            meth.invoke(null, argVals);
            return true;
        }
        catch (InvocationTargetException itex) {
            Throwable targetex = itex.getTargetException();
            logError("Caught target exception: " + targetex);
            targetex.printStackTrace();
        }
        catch (ClassNotFoundException cnfex) {
            logError(cnfex.toString());
        }
        catch (Exception ex) {
            logError(ex.toString());
            ex.printStackTrace();
        }
        return false;
    }

    protected String getHumanMethName(String clsName, String methName)
    {
        return clsName + "." + methName + "()";
    }

    public Vector getPropertyStringVectorInternal(String prop, boolean reportErrs)
        throws MissingResourceException
    {
        // For prop "autostartup.web" the count is read from "autostartup.web.size".
        String propSize = getVectSizeProp(prop);
        int size = 0;
        String szVal = "";
        try {
            logInfo("Looking for resource: " + propSize);
            szVal = m_rbundle.getString(propSize);
            size = Integer.parseInt(szVal);
        } catch (java.lang.NumberFormatException ex) {
            if (reportErrs) {
                throw new MissingResourceException("Bad integer value in property.  value=" +
                                                   szVal + " prop=" + prop,
                                                   m_rbundle.toString(),
                                                   prop);
            }
            return new Vector(1);
        } catch (MissingResourceException ex) {
            if (reportErrs) {
                throw ex;
            }
            return new Vector(1);
        }

        // With size 3, the keys from prop plus ".elem.0" through ".elem.2" are read in order.
        Vector vs = new Vector(size+1);
        for (int i=0;i < size;++i) {
            try {
                vs.addElement(m_rbundle.getString(getVectElemProp(prop, i)));
            }
            catch (MissingResourceException ex) {
                if (reportErrs) {
                    throw new MissingResourceException("Missing StringVector index " +
                                                       getVectElemProp(prop, i),
                                                       "",
                                                       getVectElemProp(prop, i));
                }
            }
        }
        return vs;
    }

    protected String getVectSizeProp(String prop)
    {
        String propSize = prop + ".size";
        return propSize;
    }

    protected String getVectElemProp(String prop, int index)
    {
        // For prop "autostartup.web" and index 4 this gives "autostartup.web.elem.4".
        String elemProp = prop + ".elem." + String.valueOf(index);
        return elemProp;
    }
}
