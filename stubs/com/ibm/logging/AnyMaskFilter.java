// Stand-in for the IBM logging toolkit's AnyMaskFilter (com.ibm.logging): passes a record whose type
// has any bit of the mask.
package com.ibm.logging;

import java.util.logging.LogRecord;

public class AnyMaskFilter extends MaskFilter {
    public AnyMaskFilter() { }

    public AnyMaskFilter(String name, String description, long mask) {
        setName(name);
        setDescription(description);
        setMaskValue(mask);
    }

    public boolean isLoggable(LogRecord r) {
        return r instanceof Record && (((Record) r).type & mask) != 0;
    }
}
