// Part of the stand-in for the IBM logging toolkit (com.ibm.logging): what TraceLogger and
// MessageLogger share. Hands each record on to a java.util.logging.Logger named after the logger,
// whose filter is the mask filter and whose handlers are this package's handlers.
package com.ibm.logging;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class LoggerBase implements ILogger, LoggerCfg, Gate {
    /** Read as a field by some callers, as isLogging() by others. */
    public boolean isLogging;
    private final Logger jul;

    protected LoggerBase(String name, String description) {
        jul = Logger.getLogger(name);
        jul.setLevel(Level.ALL);
        jul.setUseParentHandlers(false);
    }

    public boolean isLogging() { return isLogging; }
    public void setLogging(boolean on) { isLogging = on; }
    public void addHandler(Handler h) { jul.addHandler(h); }
    public void removeHandler(Handler h) { jul.removeHandler(h); }
    /** Only keyed messages would read it, and the tree logs none. */
    public void setMessageFile(String bundleName) { }
    public void removeAllFilters() { jul.setFilter(null); }
    public void addFilter(MaskFilter filter) { jul.setFilter(filter); }

    public void entry(long type, String cls, String method) { entry(type, cls, method, new Object[0]); }
    public void entry(long type, String cls, String method, Object arg) { entry(type, cls, method, new Object[] {arg}); }
    public void entry(long type, String cls, String method, Object a1, Object a2) { entry(type, cls, method, new Object[] {a1, a2}); }
    public void entry(long type, String cls, String method, Object[] args) { log(type, cls, method, "ENTRY " + Arrays.toString(args), null); }
    public void exit(long type, String cls, String method) { log(type, cls, method, "EXIT", null); }
    public void exit(long type, String cls, String method, Object result) { log(type, cls, method, "EXIT " + result, null); }
    public void text(long type, String cls, String method, String text) { log(type, cls, method, text, null); }
    public void text(long type, String cls, String method, String text, Object in) { text(type, cls, method, text, new Object[] {in}); }
    public void text(long type, String cls, String method, String text, Object i1, Object i2) { text(type, cls, method, text, new Object[] {i1, i2}); }
    /** The inserts fill the text's {0}, {1}...; a text without them is followed by the inserts. */
    public void text(long type, String cls, String method, String text, Object[] ins) {
        if (text.indexOf('{') >= 0) {
            log(type, cls, method, MessageFormat.format(text, ins), null);
            return;
        }
        StringBuilder line = new StringBuilder(text);
        for (Object in : ins)
            line.append(line.length() == 0 || line.charAt(line.length() - 1) == ' ' ? "" : " ").append(in);
        log(type, cls, method, line.toString(), null);
    }
    public void exception(long type, String cls, String method, Throwable t) { log(type, cls, method, "EXCEPTION", t); }

    private void log(long type, String cls, String method, String text, Throwable t) {
        if (!isLogging) return;
        MaskFilter.Record r = new MaskFilter.Record(type, (type & 0x204L) != 0 ? Level.WARNING
                : (type & 0x1L) != 0 ? Level.INFO : Level.FINER, text);
        r.setSourceClassName(cls);
        r.setSourceMethodName(method);
        r.setThrown(t);
        r.setLoggerName(jul.getName());
        jul.log(r);
    }
}
