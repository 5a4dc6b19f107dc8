// Stand-in for the IBM logging toolkit's Gate (com.ibm.logging): the filter of a logger or handler.
package com.ibm.logging;

public interface Gate {
    void removeAllFilters();
    void addFilter(MaskFilter filter);
}
