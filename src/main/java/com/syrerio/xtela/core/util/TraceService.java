package com.syrerio.xtela.core.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The TraceService class defines an interface 
 * for logging and managing the filtering of 
 * trace and log messages. To be used with
 * the Trace facility.
 * 
 * @see Trace
 */
public abstract class TraceService {
  protected boolean fTimestamp = false;

  protected String fClassName = "";
  protected int[] fSwitches = null;

  /**
   * Used to log an object
   *
   * @param switchId the switch value that should be associated with the
   * logged message
   * @param level the level associated with this logged message
   * @param message the message to be logged
   *
   * @return true iff the message was logged
   */
  public abstract boolean log(int switchId, int level, String message);

  /**
   * Used to log a message together with a set of objects
   *
   * @param switchId the switch value that should be associated with the
   * logged message
   * @param level the level associated with this logged message
   * @param message the message to be logged
   * @param o the objects to be logged with the message
   *
   * @return true iff the message was logged
   */
  public abstract boolean log(int switchId, int level, String message, Object[]
    o);

  /**
   * Determine if the current switch/level setting in the trace
   * service will result in the associated log message being
   * flushed to the log service.
   *
   * @return true iff a trace with the given switch setting
   * should be sent to the log service
   */
  public boolean checkSwitchLevel(int switchId, int level) {
    if ((switchId < fSwitches.length) &&
      (fSwitches[switchId] != 0) &&
      (fSwitches[switchId] <= level)) {
      return true;
    }

    return false;
  };

  /**
   * Set the trace switches based on the trace switch specification.
   *
   * @param spec the string specification.
   * @throws IllegalArgumentException if the specification is
   * invalid.
   */
  public void setSwitches(String spec) throws IllegalArgumentException {
    // spec is separated by commas
    Vector switches = new Vector();
    StringTokenizer commaTokens = new StringTokenizer(spec, ",");
    while (commaTokens.hasMoreElements()) {
      String element = (String)commaTokens.nextElement();
      StringTokenizer switchTokens = new StringTokenizer(element, ".");
      String elementSwitches = null;
      String elementLevel = null;
      try {
        elementSwitches = (String)switchTokens.nextElement();
        elementLevel = (String)switchTokens.nextElement();
      } catch (NoSuchElementException x) {
        throw new IllegalArgumentException(spec);
      }
      // determine if this element's switches is a range or not
      if (elementSwitches.indexOf('-') < 0) {
        // only one switch in the element.
        String switchString = elementSwitches;
        try {
          int[] pair = {Integer.parseInt(switchString),
                        Integer.parseInt(elementLevel)};
          switches.addElement(pair);
        } catch (NumberFormatException x) {
          throw new IllegalArgumentException(spec);
        }
      } else {
        // a switch range
        String switchRange = elementSwitches;
        StringTokenizer rangeTokens = new StringTokenizer(switchRange, "-");
        String startSwitch = null;
        String endSwitch = null;
        try {
          startSwitch = (String)rangeTokens.nextElement();
          endSwitch = (String)rangeTokens.nextElement();
          int start = Integer.parseInt(startSwitch);
          int end = Integer.parseInt(endSwitch);
          if (start >= end) {
            throw new IllegalArgumentException(spec);
          }
          for (int ii = start; ii <= end; ii++) {
            int[] pair = {ii, Integer.parseInt(elementLevel)};
            switches.addElement(pair);
          }
        } catch (NumberFormatException x) {
          throw new IllegalArgumentException(spec);
        } catch (NoSuchElementException x) {
          throw new IllegalArgumentException(spec);
        }
      }
    }
    // now compile the final set of switches
    Enumeration e = switches.elements();
    int max = 0;
    while (e.hasMoreElements()) {
      int[] pair = (int[])e.nextElement();
      if ((pair[0] < 0) || (pair[1] < 0)) {
        // negative numbers are not allowed
        throw new IllegalArgumentException(spec);
      }
      if (pair[0] >= max) {
        max = pair[0];
      }
    }
    fSwitches = new int[max + 1];
    e = switches.elements();
    while (e.hasMoreElements()) {
      int[] pair = (int[])e.nextElement();
      fSwitches[pair[0]] = pair[1];
    }
  }

  /**
   * Set the name of the class to associate with logged messages
   *
   * @param className the name of the class to associated with
   * any messages logged from this TraceService object.
   */
  public void setClass(String className) {
    fClassName = className;
  }

  /**
   * Set the tracing timestamp flag. If the
   * flag is set, any log entry will 
   * have a timestamp associated with it.
   * If not, no timestamp information will
   * be logged. Defaults to false.
   *
   * @param timestamp true if log entries
   * are to be timestamped, false otherwise.
   */
  public void setTimestamp(boolean timestamp) {
    fTimestamp = timestamp;
  }
}
