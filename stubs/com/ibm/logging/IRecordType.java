// Stand-in for the IBM logging toolkit's IRecordType (com.ibm.logging): the record-type bits the
// tree's literals use. MaskFilterFactory selects them by the text after "TYPE_".
package com.ibm.logging;

public interface IRecordType {
    long TYPE_INFO = 0x1L;
    long TYPE_ERROR = 0x4L;
    long TYPE_ENTRY = 0x80L;
    long TYPE_EXIT = 0x100L;
    long TYPE_EXCEPTION = 0x200L;
    long TYPE_API = 0x2000L;
    long TYPE_MISC = 0x4000L;
    long TYPE_LEVEL1 = 0x10000L;
    long TYPE_LEVEL2 = 0x40000L;
    long TYPE_LEVEL3 = 0x80000L;
    long TYPE_LEVEL4 = 0x100000L;
}
