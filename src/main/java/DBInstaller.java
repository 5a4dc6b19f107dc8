/*
 * Installs database components into one JDBC transaction. main reads connection settings either
 * from a properties file or, with -u, from the install directory's configuration, connects with
 * auto-commit off, loads the component classes listed in a resource bundle and runs them level by
 * level from 0 to 99. It commits once after all succeed and rolls back on any failure. Static
 * fields carry state between stages, so initEnviron must run before loadClassesStage, which reads
 * fgDBInterp, and loadClassesStage before installStage, which reads fgRegistry. A stored password
 * passes through checkWord, a keyed byte transform driven by the XSKEY system property, and then
 * ClientCrypto when it starts with a sentinel character.
 */
import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;
import com.syrerio.xtela.core.security.ClientCrypto;
import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.BASE64Decoder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

public class DBInstaller {
/**
 * Levels run from 0 to 99 inclusive, one fgRegistry slot each.
 */
public static final int MIN_LEVEL=0, MAX_LEVEL=99;
public static final String P_DBINTERP = "DBINTERP", P_DBUSER="DBUSER", P_DBPASSWD="DBPASSWD",P_DBURL="DBURL",P_DBDRIVER="DBDRIVER";
public static final String P_XSKEY = "XSKEY";

/**
 * Prefix of the component bundle name; loadClassesStage appends the DBINTERP value.
 */
public static final String DEFAULT_INPUT_BUNDLE ="dbinstall";
public final static String INSTALL = "install", UNINSTALL = "uninstall";

/**
 * Byte value that, as the first character of the stored password, marks it for ClientCrypto
 * decryption.
 */
private static final int sentinelChar = 21;
private static final MessageFormat emfUsage = new MessageFormat(
                "Usage: DBInstaller -i dbcs -u install-dir resourceFile ");
private static final MessageFormat emfInitFailure = new MessageFormat(
                "Failure opening/reading resources file: {0}");
private static final MessageFormat emfNoDBConnect = new MessageFormat(
                "Cannot establish connection to database: DBUser {0}, DBUrl {1}");
private static final MessageFormat emfLoadFailure = new MessageFormat(
                "Could not load one or more required classes ");
private static final MessageFormat emfInstallFailure = new MessageFormat(
                "Failure during installation ");
/**
 * Key given to ClientCrypto; initEnviron replaces it when settings come from the classpath
 * fallback.
 */
private static String baseKey = "BASE_KEY_PLACEHOLDER";
static String fgDBInterp = null;
static String fgDBUser= null;
static String fgDBPasswd = null;
static String fgDBUrl = null;
static String fgDBDriver = null;
static String fgInputBundle = null;
/**
 * Set only when settings are read from the file passed on the command line; handed to each
 * component's install.
 */
static ResourceBundle fgEnvironBundle = null;
static String fgPropFile = null;
static String fgAction = INSTALL;
static String fgInstallDir = null;

static String fXSKey = null;

// raised by each -v switch
private static int fgVerbose=1;

/**
 * Indexed by level; each non-null slot is a Vector of components in the order they were
 * registered.
 */
private static Object [] fgRegistry = new Object[100];

static ResourceBundle installableResources = null;

/**
 * Permutation and indices shared by pregen and postgen; pregen must fill them before postgen reads
 * them.
 */
private static int [] state = new int[256]; // State
private static int stateX;
private static int stateY;

    /**
     * Cached Class used to reach classpath resources, looked up once.
     */
    static Class cachedDBInstallerClass;

/**
 * The Vector for a level is created on first use; registering the same component twice lists it
 * twice, so it is installed twice.
 */
public static void register(DBInstallComp comp, int level)
{
        log("Enter register");
        log("REGISTERING: " +comp.name() +":" +comp +", level: "+level);
        Assert.assert_((level >= MIN_LEVEL) && (level <= MAX_LEVEL),
                        "level between 1 and 100");
        Vector levelComps = null;
        if (fgRegistry[level] == null) {
               levelComps = new Vector();
                fgRegistry[level] = levelComps;
        } else {
                levelComps = (Vector) fgRegistry[level];
        }
        levelComps.addElement(comp);
        log("Exit register");
}

/**
 * u is the properties file path from the command line; on uninstall it is used only if the bundle
 * is still unset after the classpath fallback.
 */
private static void initEnviron(String u) throws IOException, MissingResourceException {
   String KEY_DBINTERP = "DBINTERP", KEY_DBUSER="DBUSER", KEY_DBPASSWD="DBPASSWD";
   String KEY_DBDRIVER="DBDRIVER", KEY_DBURL="DBURL";
	String credentialsFile = null;
	Object obj = null;
	ResourceBundle environBundle;

// Uninstall reads the database settings from the install directory.
   if (fgAction.compareTo(INSTALL)==0) {
     log("Trying to open resource bundle file "+u);
     FileInputStream fin = new FileInputStream(u);
     try {
       fgEnvironBundle = new PropertyResourceBundle(fin);
     } finally { try{ fin.close();} catch(IOException ff) {} }
     environBundle = fgEnvironBundle;
   }
   else {
     try {
	String sepChar = System.getProperty("file.separator");
        
	// With install directory /opt/app on Unix this reads
	// /opt/app/lib/properties/dbconfig.properties, using lower-case keys.
	String propsName =sepChar+"lib"+sepChar+"properties"+sepChar+"dbconfig.properties";
   	credentialsFile = fgInstallDir + propsName;
	KEY_DBINTERP= "dbinterp";KEY_DBUSER="dbuserid"; KEY_DBPASSWD="dbpasswd"; 
	KEY_DBDRIVER="dbdriver"; KEY_DBURL="dburl";
	
	log("Trying to open resource bundle file "+credentialsFile);
	FileInputStream fin = new FileInputStream(credentialsFile);
	try {
	   environBundle = new PropertyResourceBundle( fin );
	} finally { try{ fin.close();} catch(IOException ff) {} }

     } catch (IOException ioe) {
     	System.out.println("File IO exception reading file: " + ioe.getMessage()); 
     	System.out.println("Trying to open alternate resource bundle file cswadbconfig.properties");
     	Class thisClass = cachedDBInstallerClass != null ?
     	                         cachedDBInstallerClass :
     	                         (cachedDBInstallerClass = DBInstaller.classForName("DBInstaller"));
     	InputStream input = thisClass.getResourceAsStream("/cswadbconfig.properties");
     	if (input == null) throw new FileNotFoundException("dbconfig.properties or cswadbconfig.properties not found");
     	System.out.println("Found cswadbconfig.properties");
     	try {
	   		environBundle = new PropertyResourceBundle( input ); 
   		} finally { try{ input.close();} catch(IOException ff) {} }
   		baseKey = "ALT_BASE_KEY_PLACEHOLDER";
   		
   		if (u != null && environBundle == null) {
	   		log("Trying to open instead the resource bundle file: "+u);
   			fgEnvironBundle = new PropertyResourceBundle( new FileInputStream( u ) ); 
   			environBundle = fgEnvironBundle;
   		}
	 }
   }

   // Without the XSKEY system property checkWord returns the stored password unchanged.
   fXSKey = System.getProperty(P_XSKEY);
   Object tmpStr = null;

   // getString throws MissingResourceException for an absent key, which main reports before
   // exiting with status 1.
   fgDBInterp = environBundle.getString(KEY_DBINTERP);
   fgDBUser = environBundle.getString(KEY_DBUSER);
   fgDBPasswd = checkWord(environBundle.getString(KEY_DBPASSWD), fXSKey);
   // Only a password whose first character is the sentinel is decrypted, using the text after it.
   if (fgDBPasswd.startsWith(new String(new byte[]{sentinelChar}))) {
     ClientCrypto crypto = new ClientCrypto(baseKey);
     fgDBPasswd = crypto.decrypt(fgDBPasswd.substring(1));
   }

   fgDBUrl = environBundle.getString(KEY_DBURL);
   fgDBDriver = environBundle.getString(KEY_DBDRIVER);
   return;
   } // initEnviron

/**
 * Letters may be grouped, as in "-vi bundle", but i and u must be the last letter of their group
 * because they take the next argument.
 */
public static void main (String [ ] args) {


//Process the arguments

        if (args.length < 1) {
                System.out.println(emfUsage.format(null));
                System.exit(1);
        }


        for (int i = 0; i < args.length; i++) {
                if (args[i].startsWith("-")) {
                        char chr[] = args[i].toCharArray();
                        for (int j = 1; j < chr.length; j++) {
                               switch(chr[j]) {
                                case 'i': //input package
                                          Assert.assert_(j ==chr.length -1,
                                                        "Illegal placement of -i switch");
                                          Assert.assert_(i+1< args.length,
                                                        "Missing package name");
                                          fgInputBundle = args[++i];
                                          break;

                                case 'u':
                                          Assert.assert_(j ==chr.length -1,
                                                        "Illegal placement of -u switch");
                                          Assert.assert_(i+1< args.length,
                                                        "Missing install path for uninstall");
                                          fgAction = UNINSTALL;
                                          fgInstallDir = args[++i];
                                          break;
                                case 'v': // verbose
                                          fgVerbose++;
					  break;
                                // An unknown switch letter throws out of main without being
                                // caught.
                                default:  throw new IllegalArgumentException(args[i]);
                                } // switch
                         } //for j
                         continue;
                } // if pipe - (option switches)
                fgPropFile = args[i];    	//name of the properties file
	        if (fgPropFile == null) {
        	   System.out.println(emfUsage.format(null));
        	   System.exit(1);
	        }

                // The first argument that is not a switch is the properties file; any arguments
                // after it are ignored.
                break; // done with options
        } //for i
//process the files **PROCESSING* STUFF***********
      	try {
	       initEnviron(fgPropFile);
        } catch (IOException ioe) {
        	System.out.println("File IO exception reading file: " + ioe.getMessage());
        	System.exit(1);
        } catch (MissingResourceException mre) {
        	System.out.println("Failure reading resource bundle file. " + mre.getMessage() + " : " + mre.getKey());
        	System.exit(1);
        } catch (Exception vioe ) {
                System.out.println(emfInitFailure.format(new Object[] { vioe }));
                System.exit(1);
        }
         java.sql.Connection conn = null;
 
         try {
                 // Loading the driver class lets DriverManager find a driver for the URL.
                 Class.forName (fgDBDriver);
		 log("Attempting connection: "+fgDBUrl+", "+fgDBUser );
                 conn = DriverManager.getConnection( fgDBUrl, fgDBUser, fgDBPasswd );
                 log("Got connection, conn = "+conn );
                 // Auto-commit is off so every component's work lands in one transaction that is
                 // committed or rolled back below.
                 conn.setAutoCommit(false);
         } catch (ClassNotFoundException e) {
                 Object args2[] = { fgDBUser, fgDBUrl };
                 System.out.println(e);
                 System.out.println(emfNoDBConnect.format(args2) + e.getMessage());
                 System.exit(2);
         } catch (SQLException e) {
		 Object args2[] = { fgDBUser, fgDBUrl };
        	 System.out.println(e);
		 System.out.println(emfNoDBConnect.format(args2) + e.getMessage());
        	 System.exit(2);
	 }
         try {
                 loadClassesStage();
         } catch (Exception e) {
                 System.out.println(emfLoadFailure.format(null) + e.getMessage());
                 System.exit(2);
         }
         // Exit codes: 1 for settings or bundle errors, 2 for connection, loading or install
         // failures, 3 when closing fails, 0 on success.
         try {
                 installStage(conn);
                 log("Commit");
                 conn.commit ();
         } catch (Exception e) {
                 e.printStackTrace();
                 log("Rollback");
                 try { conn.rollback(); } catch (SQLException re) { System.out.println(re); }
                 System.out.println(emfInstallFailure.format(null) + e.getMessage());
                 System.exit(2);
         } finally {
                try {
                        conn.close();
                } catch (SQLException e) {
                       System.out.println("*** connection.close() failed ***" + e.getMessage());
                       System.exit(3);
        	}
         }
         System.exit(0);
} // main
 

/**
 * Each value in the bundle must name a DBInstallComp subclass with a public no-argument
 * constructor; ResourceBundle defines no key order, so only the level returned by priority()
 * orders components.
 */
public static void loadClassesStage() throws ClassNotFoundException, IllegalAccessException,
				       	InstantiationException
{
        log("Begin loadClassesStage");

         try {
	         if (fgInputBundle == null) {
                         // With DBINTERP "oracle8" the bundle looked up is "dbinstalloracle8".
                         fgInputBundle= DEFAULT_INPUT_BUNDLE + fgDBInterp;
                 }

		 log("DBInstaller loading bundle - " + fgInputBundle);
                 installableResources = ResourceBundle.getBundle(fgInputBundle);
         } catch (MissingResourceException mre) {
                 System.out.println("Cannot open resource bundle, trying to load: "+fgInputBundle);
                 System.exit(1);
         }

         String name;
         String value;
         Enumeration e = installableResources.getKeys();


         //for each class listed in the input bundle


         while (e.hasMoreElements()) {
                Class cls= null;
                DBInstallComp comp = null;
                int level;

		//access another level to get the actual value of the classname
		 name=(String)e.nextElement();
                 value = installableResources.getString(name);

                 if (fgVerbose > 0) {
                         System.out.println(value);
                 }

                 log("loading class: " + value);
                 cls = Class.forName(value);
                 log("new ");
                 comp = (DBInstallComp)cls.newInstance();
                 level = comp.priority();
                 log("Level for newly loaded class = "+level);
		 register(comp, level);
         } //while
         log("Exit loadClassesStage");
} // loadClassesStage

/**
 * Runs levels in ascending order and, within a level, components in registration order; any
 * SQLException leaves the loop and main rolls back everything done so far.
 */
public static void installStage(java.sql.Connection conn) throws SQLException {
        log("Enter installStage");
        for (int level = MIN_LEVEL; level <= MAX_LEVEL; level++) {
                Vector levComp = (Vector) fgRegistry[level];
                if (levComp != null) {
                        Enumeration e = levComp.elements();
                        while (e.hasMoreElements()) {
                                DBInstallComp comp = (DBInstallComp) e.nextElement();
                                log("INSTALLING: " + comp.name() + ", comp: " + comp);
                                // Auto-commit is forced off again before each component, so the
                                // run stays one unit for main's commit or rollback.
                                conn.setAutoCommit(false);
                                if (fgVerbose > 1) {
                                	comp.setVerbose(true);
                                }
                                comp.install(conn, fgEnvironBundle);
                        }
                }
        }
        log("Exit installStage");
}
/**
 * fgVerbose starts at 1, so messages print unless it is lowered; values above 1 also switch
 * components to verbose.
 */
private static void log(String msg) {
        if (fgVerbose >0) {
                System.out.println("[] "+ msg);
        }
}

/**
 * With a key, the stored text is base64-decoded, transformed with a stream seeded from the key and
 * read as UTF-8; a null text or key, or a decoding IOException, returns the input unchanged.
 */
private static String checkWord(String bfr, String key) {
    if (bfr == null || key == null) return bfr;
    try {
        pregen(key.getBytes("UTF8"));
        byte[] t = postgen(new BASE64Decoder().decodeBuffer(bfr));
        bfr = new String(t, "UTF8");
    } catch (IOException e) {
        return bfr;
    }
    return bfr;
}


/**
 * Only the first 5 key bytes are used, so "secretkey" behaves as "secre"; an empty key acts as one
 * zero byte.
 */
private static final void pregen(byte[] key) {
    int i, index1, index2;
    index1 = 0;
    index2 = 0;

    int tmp;
    if (key.length > 5) {
        byte[] b = new byte[5];
        System.arraycopy(key, 0, b, 0, 5);
        key = b;
    }

    // Resets the shared state to the identity permutation, so each checkWord call starts from the
    // same state for a given key.
    for (i = 0; i < 256; i++) {
        state[i] = i;
    }
    stateX = 0;
    stateY = 0;
    i = 0;

    int[] ukey;
    if (!(key.length == 0)) {
        ukey = new int[key.length];
        for (int j = 0; j < ukey.length; j++) {
            // Java bytes are signed; this maps them to 0..255, so -1 becomes 255.
            ukey[j] = (key[j] < 0) ? key[j] + 256 : (int) key[j];
        }
    } else {
        ukey = new int[1];
        ukey[0] = 0;
    }

    // 256 swaps, each at an index driven by the next key byte cycling through ukey, mix the key
    // into the permutation.
    for (i = 0; i < 256; i++) {
        index1 = (ukey[index2] + state[i] + index1) % 256;
        index2 = (index2 + 1) % ukey.length;
        tmp = state[i];
        state[i] = state[index1];
        state[index1] = tmp;
    }
}

private static final int[] getState() {
    return state;
}

private static final int getX() {
    return stateX;
}

private static final int getY() {
    return stateY;
}

private static final void setX(int x) {
    stateX = x;
}

private static final void setY(int y) {
    stateY = y;
}

/**
 * XORs each byte in place with a byte drawn from the evolving permutation and returns the same
 * array; null input gives null.
 */
private static final byte[] postgen(byte[] bfr) {
    int xorIndex;
    final int[] state2 = new int[256];
    if (bfr == null) return null;
    int x = getX();
    int y = getY();
    final int[] state = getState();
    for (int i = 0; i < bfr.length; i++) {
        x = (x + 1) % 256;
        y = (state[x] + y) % 256;
        int tmp = state[x];
        state[x] = state[y];
        state[y] = tmp;
        xorIndex = (state[x] + state[y]) % 256;
        bfr[i] ^= state[xorIndex];
    }
    setX(x);
    setY(x);
    return bfr;
}

    /**
     * Loads the named class, turning a ClassNotFoundException
     * into a NoClassDefFoundError.
     * @param className The name of the class to find
     * @return The class
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
} // class
