package com.syrerio.xtela.core.appsupport.wcm.listener;

import com.ibm.logging.ILogger;
import com.ibm.logging.IRecordType;
import com.syrerio.xtela.core.appsupport.logging.LoggerFactory;
import com.syrerio.xtela.core.appsupport.logging.TracerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * This class parses the mapping.xml and provides a mapping of JMX event
 * attributes to TIMS attributes and returns that mapping as an array of
 * MappingData.
 * A shared instance is obtained through getInstance(); the parse state
 * is held in static fields.
 * 
 */

class parseXML implements ErrorHandler, ContentHandler, IRecordType {
	private Locator locator = null;
	private static MappingData[] mappingdata = null;
	/**
	 * Shared by all instances. startDocument empties it, and endDocument copies its entries into
	 * mappingdata.
	 */
	private static Vector vectormap = new Vector(100);
	/**
	 * Starts at -1 and rises once per complete mapping, so N mappings leave N-1; three mappings
	 * give 2.
	 */
	private static int numelements = -1;
	/**
	 * Field of the element being read, chosen by the element's name; 0 outside the five value
	 * elements.
	 */
	private int currentField = 0;
	/**
	 * Text of the element being read; the parser may hand it over in several pieces.
	 */
	private StringBuffer value = new StringBuffer();
	/**
	 * The entry being filled. It is created at a mapping start tag and handed to vectormap at the
	 * end tag when all five values were given.
	 */
	private static MappingData mapobject = null;
	private static final String PROPDIR = "configuration";
	private static final String PROPFILE = "mapping.xml";

	/**
	 * Class name used in trace records; tlog is the tracer, tmsg the message logger
	 */
	private static final String s_Class = "parseXML";
	/**
	 * Both start null. Every method except setTracer and getInstance calls tlog.isLogging(), so
	 * setTracer must run before anything else, including setLogger.
	 */
	private static ILogger tlog = null;
	private static ILogger tmsg = null;

	/** 
	 * Constant values to define which TIMS attribute is currently being parsed
	 * @see MappingData
	 */
	private static final int JMXEVENT = 1;
	/**
	 * Values 1 to 5 stand for the value elements in the order of FIELDS.
	 */
	private static final int TIMSEVENT = 2;
	private static final int TIMSMESSAGE = 3;
	private static final int ATTRIBUTENAME = 4;
	private static final int MBEANNAME = 5;
	private static final List FIELDS = Arrays.asList(new String[] {"jmxevent", "timsevent", "timsmessage", "attributename", "mbeanname"});

	private static parseXML m_local = null;

	/**
	 * Parsing Constructor which is private; use getInstance()
	 */
	private parseXML() {
		super();
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same one afterwards, also to
	 * listeners registering at once: its lock keeps their parses of the static table apart.
	 */
	public static synchronized parseXML getInstance () {
		if ( m_local == null ) {
			m_local = new parseXML();
		}
		return m_local;
	}
	
	/**
     * This method collects the text of the element being read; endElement
     * stores it in the field of the MappingData entry the element names.
     */
    public void characters(char[] ch, int start, int length) throws SAXException {
        String tzn = s_Class;
        String tmn = "characters()";
        if (tlog.isLogging())
            tlog.entry(1065088L, tzn,
                tmn, new Object[] {new String(ch, start, length), new Integer(start), new Integer(length)});
        value.append(ch, start, length);
        if (tlog.isLogging())
            tlog.exit(1065216L, tzn, tmn);
    }

    /**
     * This method is called at the end of the parse.
     * Once an entire document has been processed, we turn the data
     * vector into an array.
     */
    public void endDocument() throws SAXException {
        int size = vectormap.size();
        String tzn = s_Class;
        String tmn = "endDocument()";

        if (tlog.isLogging()) {
            tlog.entry(540800L, tzn, tmn);
            tlog.text(81920L, tzn, tmn,
                "Last index of the vector is : ", new Integer(vectormap.size() - 1));
            tlog.text(81920L, tzn, tmn, "Number of elements is : ", new Integer(numelements));
        }
        // Copied in vector order, so the array keeps document order. This runs only if the parse
        // reaches the end; an exception thrown earlier leaves mappingdata null.
        mappingdata = new MappingData[size];
        for (int i = 0; i < size; i++) {
            mappingdata[i] = (MappingData) vectormap.elementAt(i);
        }
        if (tlog.isLogging())
            tlog.exit(540928L, tzn, tmn);
    }

    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        String tzn = s_Class;
        String tmn = "endElement()";
        if (tlog.isLogging())
            tlog.entry(1065088L, tzn, tmn,
                new Object[] {namespaceURI, localName, qName});
        // Blank text is skipped, so a blank value counts as missing; the stored value is trimmed.
        String text = value.toString().trim();
        if (text.length() > 0) {
        switch (currentField) {

            case JMXEVENT: {
                if (tlog.isLogging())
                	tlog.text(81920L, tzn, tmn,
                    		  "Adding in JMXEVENT", text);
                mapobject.jmxevent = text;
                break;
            }
            case TIMSEVENT: {
                mapobject.timsevent = text;
                if (tlog.isLogging())
                	tlog.text(81920L, tzn, tmn,
                    		  "Adding in TIMSEVENT", text);
                break;
            }
            case TIMSMESSAGE: {
                mapobject.timsmessage = text;
                if (tlog.isLogging())
                	tlog.text(81920L, tzn, tmn,
                               "Adding in TIMSMESSAGE", text);
                break;
            }
            case ATTRIBUTENAME: {
                mapobject.attributename = text;
                if (tlog.isLogging())
                	tlog.text(81920L, tzn, tmn,
                		  "Adding in ATTR Name", text);
                break;
            }
            case MBEANNAME: {
                mapobject.mbeanname = text;
                if (tlog.isLogging())
                	tlog.text(81920L, tzn, tmn,
                		  "Adding in MBEAN Name", text);
                break;
            }
        }
        }
        currentField = 0;
        // Only complete entries reach the vector, which is why every stored field is non-null;
        // numelements counts them, so it stays one below the array length.
        if (qName.equals("mapping") && mapobject.jmxevent != null && mapobject.timsevent != null
                && mapobject.timsmessage != null && mapobject.attributename != null && mapobject.mbeanname != null) {
            vectormap.add(mapobject);
            numelements++;
        }
        if (tlog.isLogging())
            tlog.exit(1065216L, tzn, tmn);
    }

    public void endPrefixMapping(String prefix) throws SAXException {
        String tzn = s_Class;
        String tmn = "endPrefixMapping()";
        if (tlog.isLogging()) {
            tlog.entry(1065088L, tzn, tmn, prefix);

            tlog.exit(1065216L, tzn, tmn);

        }

    }

    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        String tzn = s_Class;
        String tmn = "ignorableWhitespace()";
        if (tlog.isLogging()) {
            tlog.entry(1065088L, tzn, tmn,
                new Object[] {new String(ch, start, length), new Integer(start), new Integer(length)});
            tlog.exit(1065216L, tzn, tmn);
        }

    }

    /**
     * This method drives the SAX parser to parse the mapping.xml file and
     * create the datamap.  This method is synchronized such that there
     * cannot be multiple concurrent invocations from the same JVM memory space.
     * @param validate true to parse with validation enabled
     * @return MappingData[] of all the data read from mapping.xml 
     */
    synchronized public MappingData[] parseXMLfile(boolean validate) {
        // Parsing uses a fresh handler, so currentField starts at 0 even if this instance was used
        // before. Results still go to the static fields.
        parseXML myHandler = new parseXML();
        String methodname = "parseXMLfile()";
        String tzn = s_Class;
        if (tlog.isLogging())
            tlog.entry(540800L,s_Class, methodname, Boolean.valueOf(validate));

        /** If the parsing has already been done, don't do it again*/
        if (mappingdata == null) {

            // mappingdata is set only by endDocument. After a failed parse it stays null, and the
            // next call parses again.
            try {
            	XMLReader xml = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
            	xml.setContentHandler(myHandler);
            	xml.setErrorHandler(myHandler);
                if (validate == true) {
                	// With validation on, the file is read by its system ID as given. A DTD or
                	// schema violation reaches error() and ends the parse.
                	xml.setFeature("http://xml.org/sax/features/validation", true);
                	xml.parse("/com/syrerio/xtela/core/appsupport/wcm/listener/" + PROPFILE);

                } else {
                    // Without validation, the file is loaded through the system class loader;
                    // resource names there take no leading slash.
                    InputStream is = ClassLoader.getSystemResourceAsStream("com/syrerio/xtela/core/appsupport/wcm/listener/" + PROPFILE);
                    try {
                        xml.parse(new InputSource(is));
                    } finally {
                        if (is != null)
                            is.close();
                    }

                }
            } catch (IOException ioe) {
                // Failures are only traced, not rethrown. The caller then gets null from
                // getMappingData.
                if (tlog.isLogging())
                    tlog.text(81920L, tzn, methodname, "Error reading URI: ", ioe.getMessage());

            } catch (SAXException se) {
                if (tlog.isLogging())
                    tlog.text(81920L, tzn, methodname, "Error in parsing: ", se.getMessage());
            }

        } else {
            if (tlog.isLogging())
                tlog.text(81920L, tzn, methodname, "parsing will not be done since it has already completed.");
        }
        if (tlog.isLogging())
            tlog.exit(540928L, tzn, methodname);

        // Once parsed, every call returns the same array, so a change to one element is seen by
        // all callers.
        return getMappingData();

    }

    public void processingInstruction(String target, String data) throws SAXException {
        String tzn = s_Class;
        String tmn = "processingInstruction()";
        if (tlog.isLogging()) {
            tlog.entry(1065088L, tzn, tmn, target, data);
            tlog.exit(1065216L, tzn, tmn);

        }

    }

    public void setDocumentLocator(Locator locator) {
        String tzn = s_Class;
        String tmn = "setDocumentLocator()";
        if (tlog.isLogging())
            tlog.entry(540800L, tzn, tmn, locator);
        this.locator = locator;
        if (tlog.isLogging())
            tlog.exit(540928L, tzn, tmn);

    }

    /**
     * Traces through tlog, so setTracer must have been called first.
     */
    public void setLogger(ILogger logger) {
        String tzn = s_Class;
        String tmn = "setLogger()";
        if (tlog.isLogging())
            tlog.entry(540800L, tzn, tmn, logger);
        tmsg = logger;
        if (tlog.isLogging())
            tlog.exit(540928L, tzn, tmn);

    }

    /**
     * Traces through the argument instead of tlog, which is why this works before any tracer is
     * set. A null argument throws.
     */
    public void setTracer(ILogger logger) {
        String tzn = s_Class;
        String tmn = "setTracer()";
        if (logger.isLogging())
            logger.entry(540800L, tzn, tmn, logger);
        tlog = logger;
        if (logger.isLogging())
            logger.exit(540928L, tzn, tmn);

    }

    public void skippedEntity(String name) throws SAXException {
        String tzn = s_Class;
        String tmn = "skippedEntity()";
        if (tlog.isLogging()) {
            tlog.entry(1065088L, tzn, tmn, name);
            tlog.exit(1065216L, tzn, tmn);

        }

    }

    public void startDocument() throws SAXException {
        String tzn = s_Class;
        String tmn = "startDocument()";
        if (tlog.isLogging()) {
            tlog.entry(540800L, tzn, tmn);
            tlog.exit(540928L, tzn, tmn);
        }
        // Each parse starts afresh, also after one that failed part way.
        vectormap.clear();
        numelements = -1;

    }

    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        String tzn = s_Class;
        String tmn = "startElement()";
        if (tlog.isLogging()) {
            tlog.entry(1065088L, tzn, tmn, new Object[] {namespaceURI, localName, qName, atts});
            tlog.exit(1065216L, tzn, tmn);
        }
        // The element's name chooses the field its text goes to.
        currentField = FIELDS.indexOf(qName) + 1;
        if (qName.equals("mapping"))
            mapobject = new MappingData();
        value.setLength(0);

    }

    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        String tzn = s_Class;
        String tmn = "startPrefixMapping()";
        if (tlog.isLogging()) {
            tlog.entry(1065088L, tzn, tmn, prefix, uri);
            tlog.exit(1065216L, tzn, tmn);
        }

    }

    private MappingData[] getMappingData() {
        String methodname = "getMappingData()";
        if (tlog.isLogging()) {
            tlog.entry(540800L, s_Class, methodname);
            tlog.exit(540928L, s_Class, methodname,  mappingdata);
        }

        return mappingdata;
    }

    /**
     * Returns -1 before any parse and N-1 after N complete mapping elements.
     */
    public int getNumElements() {
        String methodname = "getNumElements()";
        if (tlog.isLogging()) {
            tlog.entry(540800L, s_Class, methodname);
            tlog.exit(540928L, s_Class, methodname, numelements);
        }

        return numelements;
    }

    /**
     * This method handles a Warning XML exception, which it
     * rethrows as a SAXException.
     * @param exception
     */
    public void warning(SAXParseException exception) throws SAXException {
        String tzn = s_Class;
        String tmn = "warning()";
        SAXException rethrowException = null;
        if (tlog.isLogging())
            tlog.entry(1065088L, tzn, tmn);

        // Even a warning becomes an exception, so any warning ends the parse. Because parseXMLfile
        // catches it, no mapping data is produced.
        rethrowException = new SAXException("Warning encountered", exception);
        /* report warning and exception if tracing is turned on */
        if (tlog.isLogging()) {
            String messageB = new String(
            "**Parsing Warning**\n  Line:    "
                    + exception.getLineNumber()
                    + "\n"
                    + "  Column:     "
                    + exception.getColumnNumber()
                    + "\n"
                    + "  Public ID:     "
                    + exception.getPublicId()
                    + "\n"
                    + "  URI:     "
                    + exception.getSystemId()
                    + "\n"
                    + "  Message: "
                    + exception.getMessage());
            tlog.text(1056769L, tzn, tmn, messageB);
            tlog.exception(74240L, tzn,
                    tmn, rethrowException);
            tlog.exit(1065216L, tzn, tmn);

        }
        throw rethrowException;
    }

    /**
     * This handles an error of the XML parsing
     */
    public void error(SAXParseException exception) throws SAXException {
        String tzn = s_Class;
        String tmn = "error()";
        SAXException rethrowException = null;
        if (tlog.isLogging())
            tlog.entry(1065088L, tzn, tmn);

        // Errors, including validation errors when validation is on, end the parse the same way
        // warnings do.
        rethrowException = new SAXException("Error encountered", exception);
        /* report error and exception if tracing is turned on */
        if (tlog.isLogging()) {
            String messageB = new String(
                "**Parsing Error**\n  Line:    "
                    + exception.getLineNumber()
                    + "\n"
                    + "  Column:     "
                    + exception.getColumnNumber()
                    + "\n"
                    + "  Public ID:     "
                    + exception.getPublicId()
                    + "\n"
                    + "  URI:     "
                    + exception.getSystemId()
                    + "\n"
                    + "  Message: "
                    + exception.getMessage());
            tlog.text(1056769L, tzn, tmn, messageB);
            tlog.exception(74240L, tzn,
                    tmn, rethrowException);
            tlog.exit(1065216L, tzn, tmn);
  
        }
        throw rethrowException;
    }

    /**
     * This handles an fatalError of the XML parsing
     */
    public void fatalError(SAXParseException exception) throws SAXException {
        String tzn = s_Class;
        String tmn = "fatalerror()";
        SAXException rethrowException = null;
        if (tlog.isLogging())
            tlog.entry(1065088L, tzn, tmn);

        // Ends the parse like error() and warning().
        rethrowException = new SAXException("Fatal Error encountered", exception);
        /* report fatal error and exception if tracing is turned on */
        if (tlog.isLogging()) {
            String messageB = new String("**Parsing Fatal Error**\n  Line:    "
                    + exception.getLineNumber()
                    + "\n"
                    + "  Column:     "
                    + exception.getColumnNumber()
                    + "\n"
                    + "  Public ID:     "
                    + exception.getPublicId()
                    + "\n"
                    + "  URI:     "
                    + exception.getSystemId()
                    + "\n"
                    + "  Message: "
                    + exception.getMessage());
            tlog.text(1056769L, tzn, tmn, messageB);
            tlog.exception(74240L, tzn,
                    tmn, rethrowException);
            tlog.exit(1065216L, tzn, tmn);
 
        }
        throw rethrowException;
    }

    /**
     * Main method used for test purposes only.
     * 
     */
    public static void main(String argv[]) {
    	// Name passed to both the tracer and the logger factory.
    	String propfilename = "listener";
        // The tool takes no arguments; any argument prints usage and exits.
        if (argv.length > 0) {
            System.out.println("Usage: java parseXML");
            System.exit(0);
        }
        // Create an instance of the parse class
        parseXML instance = getInstance();
        // Must come before setLogger, which traces through tlog.
        instance.setTracer(TracerFactory.getTracer(propfilename));
        instance.setLogger(LoggerFactory.getLogger(propfilename));
        
        MappingData[] testmap;
        MappingData testmap2[];
        // The second call finds mappingdata already set and returns the same array, so this checks
        // the cached path.
        testmap = instance.parseXMLfile(false);
        testmap2 = instance.parseXMLfile(false);
        if (testmap != null && testmap2 != null) {
            System.out.println("mapping data was not null.");
            if (testmap.length != testmap2.length) {
                System.out.println("The number of elements in the mapping data does not match!!");
                System.exit(0);
            }
            for (int i = 0; i < testmap.length; i++) {
                // Stored fields are never null, so these equals calls cannot fail. Entries that
                // differ are skipped without a message.
                if (testmap[i].jmxevent.equals(testmap2[i].jmxevent)
                    && testmap[i].timsevent.equals(testmap2[i].timsevent)
                    && testmap[i].timsmessage.equals(testmap2[i].timsmessage)
                    && testmap[i].attributename.equals(testmap2[i].attributename)
                    && testmap[i].mbeanname.equals(testmap2[i].mbeanname))
                    System.out.println(
                        "Element "
                            + i
                            + " testmap1 and testmap2 equal in data for this timsevent:"
                            + testmap[i].timsevent);
            }
        } else
            System.out.println("mapping data was null.");
    }

}
