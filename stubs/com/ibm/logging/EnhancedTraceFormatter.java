// Stand-in for the IBM logging toolkit's EnhancedTraceFormatter (com.ibm.logging):
// one line per record (time, level, thread, class.method, text), then any stack trace.
package com.ibm.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class EnhancedTraceFormatter extends Formatter implements IFormatter {
    public String format(LogRecord r) {
        StringWriter s = new StringWriter();
        if (r.getThrown() != null) r.getThrown().printStackTrace(new PrintWriter(s));
        return String.format("%1$tF %1$tT.%1$tL %2$s [%3$d] %4$s.%5$s %6$s%n%7$s", r.getMillis(), r.getLevel(),
                r.getLongThreadID(), r.getSourceClassName(), r.getSourceMethodName(), r.getMessage(), s);
    }
}
