// Stand-in for the IBM logging toolkit's MaskFilter (com.ibm.logging): a java.util.logging.Filter
// on the record type that the loggers of this package carry in their records.
package com.ibm.logging;

import java.util.logging.Filter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public abstract class MaskFilter implements Filter {
    protected String name;
    protected String description;
    protected long mask;

    public void setName(String name) { this.name = name; }
    public void setDescription(String description) { this.description = description; }
    public void setMaskValue(long mask) { this.mask = mask; }

    /** A record of the given type (IRecordType bits). */
    static final class Record extends LogRecord {
        final long type;

        Record(long type, Level level, String text) {
            super(level, text);
            this.type = type;
        }
    }
}
