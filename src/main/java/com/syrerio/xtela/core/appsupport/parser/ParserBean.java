package com.syrerio.xtela.core.appsupport.parser;

import com.syrerio.xtela.core.task.ExecutionFailedException;
import com.syrerio.xtela.core.util.TraceService;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * This class parses log records against a set of log templates and fires one
 * property change event per field found.
 */
public class ParserBean {

    /**
     * The trace service used for logging trace records
     */

    private static TraceService traceService = null;

    static {
        // Allocate the Parser Trace for logging trace records
        traceService = ParserTraceService.getTraceService("ParserBean");
    }

    /**
     * Allows other beans to listen for any of the changed properties in this ParserBean class.
     */
    private PropertyChangeSupport propertyChangeSupport;

    /** This varaible is the old value field in the firePropertyChange call */
    private String oldValue;
    /** This varaible is the new value field in the firePropertyChange call */
    private String newValue;

    /**
     * This array holds the log templates currently used by this parser.
     */
    private String[] templates;

    /**
     * Instantiates a ParserBean with the given log templates.
     *
     * @param logTemplates  An array of Strings describing the log record format
     *
     * @exception LogTemplateException  	Thrown if any of the templates is in an invalid format.
     */
    public ParserBean(String logTemplates[]) throws LogTemplateException {
        // Write an entry log to the trace log
        traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Entering ParserBean(String[])");

        // Need to create a new PropertyChangeSupport field for the propertyChangeSupport class variable
        propertyChangeSupport = new PropertyChangeSupport(this);

        int i;

        // Locale.ENGLISH keeps English month names such as "Oct" parseable whatever the default
        // locale is.
        clf = new SimpleDateFormat("dd/MMM/yyy:HH:mm:ss zzzz", Locale.ENGLISH);
        iis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // SimpleDateFormat is lenient by default. Strict mode makes out-of-range IIS date and time
        // values fail instead of rolling over into the next field.
        iis.setLenient(false);

        //set the instance variable to match the logTemplates variable
        this.templates = logTemplates;

        // Validate the log templates
        for (i = 0; i < logTemplates.length; i++) {
            if (!validate(logTemplates[i])) {
                traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Invalid Template <" + logTemplates[i] + ">");
                // Throw an exception if we encountered a log template that wasn't in a valid format
                throw new LogTemplateException("Template failed validation");
            }
            // Unescaping writes back into the caller's array, which is the same array held in
            // templates. The caller's strings therefore change, and matching sees real newline and
            // tab characters. If a later template throws, the earlier entries are already
            // unescaped.
            logTemplates[i] = unescape(logTemplates[i]);
        } // end for loop

        // Instantiate a new vector to hold all of the records that could not be parsed
        errors = new Vector();

        traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Exiting ParserBean(String[])");
    }

    /**
     * Parses a single log record.  The method determines which valid format
     * was used and 'fires' one event per token found.
     *
     * @param logRecord		A single log record
     * @return	Returns true if the log record matched one of the templates provided on the constructor, otherwise false.
     */
    public boolean parse(String logRecord) throws ParseException, ExecutionFailedException {

        // The count is taken before anything else, so every call adds to the total, including
        // records that fail or throw.
        totalRecords++;

        try {

            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Entering parse(String)");

            String template;
            boolean foundTemplate = false;
            int parsedOK = 1;
            int tmpidx = 0;
            int matchidx = 0;
            int matchSize = logRecord.length();
            int tmpSize;

            // Loop through the templates until one of them matches
            for (int templateNum = 0; templateNum < templates.length && !foundTemplate; templateNum++) {

                // get the current template
                template = templates[templateNum];
                traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "try <" + logRecord + "> against " + templates[templateNum]);

                // Every template is tried from the start of both the record and the template.
                matchSize = logRecord.length();
                boolean successful = true;
                tmpSize = template.length();
                matchidx = 0;
                tmpidx = 0;

                // The label lets a mismatch leave both the switch and the while loop in one step.
                // The plain breaks below only leave the switch.
                scan : try { // start block b/c of goto statements
                    // Record characters left over once the template is used up do not fail the
                    // match.
                    while (tmpidx < tmpSize) {
                        char pattern = template.charAt(tmpidx);
                        char match;
                        switch (pattern) {
                            case '%':
                                tmpidx++;
                                // A template ending in a lone '%' throws
                                // StringIndexOutOfBoundsException here. It is handled the same way
                                // as a short record.
                                char key = template.charAt(tmpidx);
                                if (key == '%') {
                                    /* compare a literal percent */
                                    match = logRecord.charAt(matchidx ++);
                                    if (match != pattern) {
                                        // The exception never leaves this method. A record is
                                        // counted as failed once, when no template matches.
                                        try {
                                            throw new ParseException ("Parse Error: template char " + pattern + " source char " + match);
                                        } catch (ParseException ex) {
                                            parsedOK = 0;
                                            successful = false;
                                            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Parse Error: template char " + pattern + " source char " + match);
                                        }
                                        break scan;
                                    }
                                } else {
                                    // The field value runs up to the template character following the key
                                    tmpidx ++;
                                    char delim;
                                    if (tmpidx >= template.length()) {
                                        // When the key is the last template character there is no
                                        // delimiter. 0 is used, the same value the loop below uses
                                        // for end of record, so the end of record ends the field.
                                        delim = 0;
                                    } else {
                                        // The field ends at the first occurrence of this delimiter
                                        // in the record, so the delimiter can never appear inside
                                        // the value. With template "%u [%r]" and record "bob
                                        // [/a]", u reads "bob" and stops at the space, the literal
                                        // '[' matches, and r reads "/a" and stops at ']'.
                                        delim = template.charAt(tmpidx);
                                    }

                                    StringBuffer field = new StringBuffer ();

                                    do {
                                        if (matchidx >= matchSize) {
                                            match = 0;
                                        } else {
                                            match = logRecord.charAt(matchidx ++);
                                        }
                                        if (match != delim) {
                                            field.append(match);
                                        }
                                    } while ((match != delim) && (match != 0));
                                    // match differs from delim only when the record ran out, or
                                    // held a NUL character, before the delimiter was seen. In that
                                    // case the field is not handed to handle.
                                    if (match == delim) {
                                        try {
                                            // handle fires the field's event straight away, so
                                            // listeners see each field before the record is known
                                            // to match. Only "recordTerminated" marks a complete
                                            // match, and fields fired for a template that later
                                            // fails are not withdrawn.
                                            handle(key, field.toString());
                                        } catch (ParseException ex) {
                                            parsedOK = 0;
                                            successful = false;
                                            break scan;
                                        }
                                    } else {
                                        try {
                                            throw new ParseException("Parse error, did not find trailing terminator" + delim);
                                        } catch (ParseException ex) {
                                            parsedOK = 0;
                                            successful = false;
                                            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Parse error, did not find trailing terminator" + delim);
                                            break scan;
                                        }
                                    }
                                }
                                // tmpidx still points at the delimiter, which the field loop has
                                // already consumed from the record. The increment after the switch
                                // steps over it in the template, so template and record stay
                                // aligned.
                                break;

                            default:
                                // A record shorter than the template's literal text makes charAt
                                // throw StringIndexOutOfBoundsException, which the catch at the
                                // end of the scan block handles, so the next template is tried.
                                match = logRecord.charAt(matchidx ++);
                                if (match != pattern) {
                                    try {
                                        throw new ParseException("Parse Error, template char " + pattern + " source char " + match);
                                    } catch (ParseException ex) {
                                        parsedOK = 0;
                                        successful = false;
                                        traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Parse Error, template char " + pattern + " source char " + match);
                                        break scan;
                                    }
                                }
                                break;
                        }
                        tmpidx ++;
                    }
                } catch (StringIndexOutOfBoundsException ex) { /*scan*/
                    parsedOK = 0;
                    successful = false;
                    traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Parse Error, record shorter than template");
                }
                if (successful) {
                    foundTemplate = true;
                    traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Success");

                    // Signal the end of the record with a placeholder value
			        oldValue = null;
                    // With a null old value the event is always delivered. Listeners act on the
                    // property name; this value carries no data.
                    newValue = "blah";
                    firePropertyChange("recordTerminated", oldValue, newValue);

                }
            } // end for loop
            // No match is reported by returning false. The ParseException built here is caught at
            // once and is not propagated.
            if (!foundTemplate) {
                traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "No matching templates found");
                try {
                    throw new ParseException("No matching templates found");
                } catch (ParseException ex) {
                    parsedOK = 0;
                    insertError(logRecord, ex.getMessage());
                    traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Exiting parse(String)");
                    return false;
                }
            }

            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Exiting parse(String)");
            return foundTemplate;
        } catch (StringIndexOutOfBoundsException ex) {
            boolean foundTemplate = false;
            insertError(logRecord, ex.getMessage());
            return false;
        }
    }

    //
    // parser switch statement for all the template patterns
    //
    private void handle(char key, String value)  throws ParseException {
        /* parsed one, so print it out */
        traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Parsed: " + key + "=" + value);
		Integer tempInt = null;

        switch (key) {

        case REMOTE_USER:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "User is " + value);
			// Passing null as the old value makes PropertyChangeSupport fire even when the same
			// value repeats from one record to the next. It only suppresses events whose old and
			// new values are both non-null and equal.
			oldValue = null;
            // Only one trailing space is removed: "bob " becomes "bob", but "bob  " becomes "bob
            // ".
            if (value.endsWith(" ")) {
                newValue = value.substring(0, (value.length() - 1));
            } else {
                newValue = value;
            }
            firePropertyChange("remoteUser", oldValue, newValue);
            break;

        case METHOD:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Method is " + value);
			oldValue = null;
            newValue = value;
            firePropertyChange("method", oldValue, newValue);
            break;

        case REQ_FILE:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Request file is " + value);
			oldValue = null;
            newValue = value;
            firePropertyChange("requestedURL", oldValue, newValue);
            break;

        case HTTPVERSION:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "HTTP Version is " + value);
            // A space here fails the whole template match, because the ParseException reaches
            // parse.
            if (value.indexOf(' ') != -1) {
                // The protocol version string may not contain any whitespace
                throw new ParseException("Invalid protocol version" + value);
            } else {
			    oldValue = null;
                newValue = value;
                firePropertyChange("httpVersion", oldValue, newValue);
            }
            break;

        case DAY:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Day is " + value);
			oldValue = null;
            newValue = value;
            firePropertyChange("day", oldValue, newValue);
            break;

        case HOURS:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Hours is " + value);
			oldValue = null;
            newValue = value;
            firePropertyChange("hours", oldValue, newValue);
            break;

        case MINUTES:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Minutes is " + value);
			oldValue = null;
            newValue = value;
            firePropertyChange("minutes", oldValue, newValue);
            break;

        case SECONDS:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Seconds is " + value);
			oldValue = null;
            newValue = value;
            firePropertyChange("seconds", oldValue, newValue);
            break;

        case MONTH:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Month is " + value);
			oldValue = null;
            newValue = value;
            firePropertyChange("month", oldValue, newValue);
            break;

        case SHORT_YEAR:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Year is " + value);
			oldValue = null;
            newValue = value;
            firePropertyChange("shortYear", oldValue, newValue);
            break;

        case LONG_YEAR:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Year is " + value);
			oldValue = null;
            newValue = value;
            firePropertyChange("longYear", oldValue, newValue);
            break;

        case TEXT_MONTH:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Month is " + value);
			oldValue = null;
            newValue = value;
            firePropertyChange("textMonth", oldValue, newValue);
            break;

        case STATUS:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Status is " + value);
            try {
                // A non-numeric status fails the match, unlike the byte count below.
                firePropertyChange("status", null, new Integer (value));
            } catch (NumberFormatException ex) {
                throw new ParseException ("Cannot convert status of " + value + " to an integer.");
            }
            break;

        case BYTES:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Bytes is " + value);
			try{
                // A non-numeric byte count such as "-" is reported as 0 instead of failing the
                // record.
                tempInt = new Integer(value);
			}catch(NumberFormatException ex){
				tempInt = new Integer(0);
			}
			firePropertyChange("bytes", null, tempInt);
            break;

        case AGGREGATESIZE:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "AS is " + value);
	try {
            // As with the other Long fields (PRT, TOP, RTT, ST), a non-numeric value fails the
            // match.
            firePropertyChange("AS", null, new Long (value));
        } catch (NumberFormatException ex) {
	    throw new ParseException ("Cannot convert AS of " + value + " to an long.");
        }
            break;

        case SESSIONID:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "SID is " + value);
			oldValue = null;
            newValue = value;
            firePropertyChange("SID", oldValue, newValue);
            break;

        case SEARCHSTRINGVIOLATION:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "SSV is " + value);
			oldValue = null;
            newValue = value;
            firePropertyChange("SSV", oldValue, newValue);
            break;

        case SEARCHSTRINGAFFIRMATION:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "SSA is " + value);
			oldValue = null;
            newValue = value;
            firePropertyChange("SSA", oldValue, newValue);
            break;

        case PAGERENDERTIME:
	    traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "PRT is " + value);
	        try {
            	firePropertyChange("PRT", null, new Long (value));
            } catch (NumberFormatException ex) {
		throw new ParseException ("Cannot convert PRT of " + value + " to an long.");
            }
            break;

        case TIMEONPAGE:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "TOP is " + value);
	    try {
		    firePropertyChange("TOP", null, new Long (value));
			} catch (NumberFormatException ex) {
		    	throw new ParseException ("Cannot convert TOP of " + value + " to an long.");
            }
            break;

        case ROUNDTRIPTIME:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "RTT is " + value);
	    try {
		    firePropertyChange("RTT", null, new Long (value));
			} catch (NumberFormatException ex) {
		    	throw new ParseException ("Cannot convert RTT of " + value + " to an long.");
            }
            break;

        case PORTNUMBER:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "PN is " + value);
	        try {
            	// Integer parsing limits the port to the int range; anything non-numeric fails the
            	// match.
            	firePropertyChange("PN", null, new Integer (value));
            } catch (NumberFormatException ex) {
		throw new ParseException ("Cannot convert PN of " + value + " to an integer.");
            }
            break;

        case SERVICETIME:
	    traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "ST is " + value);
            try {
            	firePropertyChange("ST", null, new Long (value));
            } catch (NumberFormatException ex) {
		throw new ParseException ("Cannot convert ST of " + value + " to an long.");
            }
            break;

        case USERAGENT:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "User Agent is " + value);
			oldValue = null;
            newValue = value;
            firePropertyChange("userAgent", oldValue, newValue);
            break;

        case REFERER:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Referrer is " + value);
			oldValue = null;
            newValue = value;
            firePropertyChange("referrerURL", oldValue, newValue);
            break;

        case REFERER_WITH_QUOTE:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Referrer is " + value);
			oldValue = null;
            // This drops the field's last character, such as a closing quote: /a" becomes /a. An
            // empty value makes substring throw StringIndexOutOfBoundsException, which parse
            // catches.
            newValue = value.substring(0, (value.length() - 1));
            firePropertyChange("referrerURL", oldValue, newValue);
            break;

        case CLFDATE:
            /* If the GMT offset has no sign, a "+" is inserted
             * between the date and the GMT offset. */
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "CLF Date" + value);

            String clfDateNewValue = null;
            // The offset is everything after the first space. If there is no space, indexOf gives
            // -1, the whole value is treated as the offset, and "+" ends up in front of the entire
            // value.
            String gmtOffset = value.substring(value.indexOf(" ") + 1, value.length());
            if (!(gmtOffset.startsWith("-") || gmtOffset.startsWith("+"))) {

              // A value ending in " 0700" is sent as ending in " +0700". A value whose offset
              // already has a sign passes unchanged.
              clfDateNewValue = value.substring(0, (value.indexOf(" ") + 1)) + "+" + gmtOffset;

            } else {

              clfDateNewValue = value;

            }

			oldValue = null;
            newValue = clfDateNewValue;

            try {
                // The parse only checks the value; listeners receive the adjusted string, not a
                // Date. clf keeps the default lenient mode, so out-of-range parts may roll over
                // rather than fail.
                clf.parse(newValue);
				firePropertyChange("clfDate", oldValue, newValue);
            } catch (java.text.ParseException ex) {
                throw new ParseException ("Cannot convert clfdate " + value + " to a date");
            }
            break;

        case IISDATE:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "IISDATE is " + value);
			oldValue = null;
            newValue = value;
            // The date is kept on the instance so the next %z can join it with the time. A
            // template must place %Z before %z; otherwise the time is joined to null or to the
            // date left from an earlier record.
            iisDate = newValue;
            firePropertyChange("IISDATE", oldValue, newValue);
            break;

        case IISTIME:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "IISTIME is " + value);
			oldValue = null;
            newValue = value;
            String iisString = null;

            try {
              iisString = iisDate + " " + value;
              // iis is non-lenient, so values such as a month of 13 or an hour of 25 are rejected
              // and fail the match. Only the time string is fired; the parsed Date is discarded.
              iis.parse(iisString);
              firePropertyChange("IISTIME", oldValue, newValue);
            } catch (java.text.ParseException ex) {
              throw new ParseException ("Cannont convert iisDate " + iisString + " to a date.");
            }
            break;

        case REMOTE_HOST:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Requesting host is " + value);
			oldValue = null;
            newValue = value;
            firePropertyChange("remoteHost", oldValue, newValue);
            break;

        case SERVERIP:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "ServerIP is " + value);
			oldValue = null;
            newValue = value;
            firePropertyChange("serverIP", oldValue, newValue);
            break;

        case TASKINFOID:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Task Info ID is " + value);
            oldValue = null;
            newValue = value;
            firePropertyChange("taskInfoID", oldValue, newValue);
            break;

        case RECORDID:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT, "Record ID is " + value);
            oldValue = null;
            newValue = value;
            firePropertyChange("recordID", oldValue, newValue);
            break;

        case USER_NAME:
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT,"UserName is " + value);
            oldValue = null;
            newValue = value;
            firePropertyChange("userName", oldValue, newValue);
            break;

        case JUNK:
            // The field is consumed from the record but no event is fired.
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT,"Ignore junk: " + value);
            break;

        default:
            // Declared keys that have no case here, such as GMTOFFSET, AMPM, UNIX_TIME and
            // ENCODED_USERAGENT, also land here and fail the match.
            traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT,"Parse Error: Unrecognized key " + key);
            throw new ParseException ("Unrecognized key " + key);
        }
    }

    /**
     * Check to see if the given template is in a valid format.
     *
     * @returns true if the template is valid
     */
    private static boolean validate(String template) {
        return true;
    }

    /**
     * Transform a logTemplate to handle things like escaped characters.
     *
     * @returns transformed log
     */
    private static String unescape(String tmpl) throws LogTemplateException {
        int i;
        StringBuffer r = new StringBuffer ();
        // l is the last index. The loop stops one short of it so that charAt(i + 1) stays in
        // range.
        int l = tmpl.length() - 1;

        for (i = 0; i < l; i++) {
            if (tmpl.charAt(i) == '\\') {
                switch (tmpl.charAt(i + 1)) {
                  case 'n':
                    r.append('\n');
                    break;
                  case 'r':
                    r.append('\r');
                    break;
                  case '\\':
                    r.append('\\');
                    break;
                  case 't':
                    r.append('\t');
                    break;
                  default:
                    traceService.log(ParserTraceService.PARSER, ParserTraceService.ENTRYEXIT,"Parse Error, illegal escape character in template");
                    // Any other escaped character rejects the whole template, and construction
                    // fails.
                    throw new LogTemplateException ("Illegal escape character");
                }
                // skip the escaped character
                i++;
            } else {
              r.append(tmpl.charAt(i));
            }
        }

        /* now append the last character, unless it was part of an escape sequence. */
        if (i == l) {
            // i equals l only when the last character was not consumed by an escape. For "ab" (l =
            // 1) the loop copies 'a' and stops at i = 1, so 'b' is appended here. For "a\t"
            // written as backslash-t (l = 2) the escape leaves i = 3, so nothing is appended. A
            // lone trailing backslash is copied as is. An empty template gives l = -1 and i = 0,
            // returning "" without calling charAt.
            r.append(tmpl.charAt(l));
        }

        return r.toString();
    }

//
// BEAN SPECIFIC METHODS GO DOWN HERE
//

    /**
     * Add another Listener to the propertyChangeListener
     *
     * @param	newListener	A property change listener to add
     */
    public void addPropertyChangeListener(PropertyChangeListener newListener) {
        propertyChangeSupport.addPropertyChangeListener(newListener);
    }

    /**
     * Remove a Listener from the propertyChangeListener
     *
     * @param	oldListener	A property change listener to remove
     */
    public void removePropertyChangeListener(PropertyChangeListener oldListener) {
        propertyChangeSupport.removePropertyChangeListener(oldListener);
    }

    /**
     * Notify the property change listeners that a property has changed.
     *
     * @param	propertyName	The name of the property to set the new value to then fire the event associated with it.
     * @param	oldValue		The old value of the property before the change.
     * @param	newValue		The new value of the property after the change.	
     */
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // PropertyChangeSupport calls every listener on the thread running parse, before parsing
        // continues.
        propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    private DateFormat clf; /* Format for CLF dates (accepted by SimpleDateFormat) */
    private DateFormat iis; /* Format for IIS times (accepted by SimpleDateFormat) */
    private String iisDate; /* Holds the last IIS date, so it can be concatenated with the time */

//
// METHODS AND VARIABLES TO PROVIDE ERROR HANDLING FOR THE RECORDS
//

    protected long totalRecords = 0;
    protected long failedRecords = 0;
    protected long emptyRecords = 0;

    /** Vector that stores the malformed records */
    protected Vector errors;

    /**
     * Records a record that could not be parsed.
     *
     * @param	badRecord	The bad log record in the form of a string
     * @param	currError	The parser error that was returned in the record
     */
    public void insertError(String badRecord, String currError)
    {
        int e = errors.size();

		// A record consisting of a single space is counted as empty
		if(badRecord.equals(" "))
		{
			// Only a record of exactly one space counts as empty. "" and other blank strings count
			// as failed and are stored.
			emptyRecords++;
		}
		else
		{
			// the record is real data, so track how many records were malformed
	        failedRecords++;

	        errors.addElement(badRecord);
		}
    }

    /**
     * Returns the total number of records passed to the parser
     *
     * @return	Returns the total records parsed
     */
    public long getTotalRecords()
    {
        return totalRecords;
    }

    /**
     * Returns the number of records that had a parse error
     *
     * @return	Returns the total failed parsed records
     */
    public long getFailedRecords()
    {
        return failedRecords;
    }

    /**
     * Returns the number of records that were empty
     *
     * @return	Returns the total empty records
     */
    public long getEmptyRecords()
    {
        return emptyRecords;
    }

    /**
     * Character value of the key marker '%'.
     */
    public static final int MARKER = 0x25;

    /**
     * Key for the remote user.
     */
    public static final char REMOTE_USER='u';
    /**
     * Key for the user name.
     */
    public static final char USER_NAME='n';
	/**
     * Key for the remote host.
     */
    public static final char REMOTE_HOST='H';
    /**
     * Key for the request file.
     */
    public static final char REQ_FILE='r';

    /**
     * Key for the Useragent
     * from HTTP header field
     */
    public static final char USERAGENT='U';
    /**
     * Key for the Useragent
     * from HTTP header field encoded
     * without whitespace.
     */
    public static final char ENCODED_USERAGENT='A';


    /**
     * Key for the Reference
     * from HTTP header field
     */
    public static final char REFERER='f';
    /**
     * Key for the Reference
     * from HTTP header field, wrapped in quotes
     */
    public static final char REFERER_WITH_QUOTE='F';

	/**
	 *	Key for the unix time
	 */
	public static final char UNIX_TIME='T';
	/**
     * Key for the hour.
     */
	public static final char HOURS='h';
	/**
     * Key for the minute.
     */
	public static final char MINUTES='m';
    /**
     * Key for the second.
     */
	public static final char SECONDS='s';

	/**
     * Key for the ampm.
     */
	public static final char AMPM='a';

	/**
     * Key for the numeric month.
     */
    public static final char MONTH='M';

    /**
     * Key for the text month.
     */
    public static final char TEXT_MONTH='N';

    /**
     * Key for the day of the month.
     */
    public static final char DAY='d';

    /**
     * Key for the two digit year.
     */
    public static final char SHORT_YEAR='y';
    /**
     * Key for the four digit year.
     */
    public static final char LONG_YEAR='Y';
    /**
     * Key for the status code
     */
    public static final char STATUS='c';

    /**
     * Key to ignore an otherwise parsable field
     */
    public static final char JUNK='j';

	/**
     * Key for the method
     */
	public static final char METHOD='E';

    /**
     * Key for the number of bytes server to client
     */
	public static final char BYTES='b';

	/**
     * Key for the HTTP version
     */
	public static final char HTTPVERSION='v';

	/**
     * Key for the GMT offset.
     */
	public static final char GMTOFFSET='G';

	/**
     * Key for the CommmonLogFromat Time.
     */
	public static final char CLFDATE='D';

    /**
     * NEW TEMPLATE TOKEN for RECORDID
     */
    public static final char RECORDID = 'R';

    /**
     * NEW TEMPLATE TOKEN for TASK_INFOID
     */
    public static final char TASKINFOID = 't';

    /**
     * NEW TEMPLATE TOKEN for the Server IP address
     */
    public static final char SERVERIP = 'S';

    /**
     * NEW TEMPLATE TOKEN for the Round trip time
     */
    public static final char ROUNDTRIPTIME = 'o';

    /**
     * NEW TEMPLATE TOKEN for the Service time
     */
    public static final char SERVICETIME = 'e';

    /**
     * NEW TEMPLATE TOKEN for the Page Render time
     */
    public static final char PAGERENDERTIME = 'p';

    /**
     * NEW TEMPLATE TOKEN for the Time on the Page
     */
    public static final char TIMEONPAGE = 'i';

    /**
     * NEW TEMPLATE TOKEN for the Search String Violation
     */
    public static final char SEARCHSTRINGVIOLATION = 'C';

    /**
     * NEW TEMPLATE TOKEN for the Search String Affirmation
     */
    public static final char SEARCHSTRINGAFFIRMATION = 'I';

    /**
     * NEW TEMPLATE TOKEN for the Aggregate Size
     */
    public static final char AGGREGATESIZE = 'g';

    /**
     * NEW TEMPLATE TOKEN for the Port Number
     */
    public static final char PORTNUMBER = 'P';

    /**
     * NEW TEMPLATE TOKEN for the SessionID
     */
    public static final char SESSIONID = 'O';


    /**
     * NEW TEMPLATE TOKEN for the IIS time format date
     */
    public static final char IISDATE = 'Z';

    /**
     * NEW TEMPLATE TOKEN for the IIS time field
     */
    public static final char IISTIME = 'z';
}
