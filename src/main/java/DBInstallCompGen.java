/*
 * Converts SQL script files named on the command line into Java source. For each file it writes a
 * class named after the file plus "DBIC" into the current directory; the class extends
 * DBInstallComp and holds each semicolon-terminated statement as an element of a static string
 * array. main walks the arguments in order, so option values kept in the static fields apply to
 * every file that follows them. processFile sets up a tokenizer and calls genPreamble, genSQL and
 * genPostamble in that order, all printing to one writer and reading the shared compName and
 * fgCurFile.
 */
import com.syrerio.xtela.core.util.Assert;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DBInstallCompGen {
  /**
   * Package written into every generated class unless -package replaces it.
   */
  private static String DEFAULT_PACKAGENAME = "com.syrerio.xtela.core.objectmodel.scripts.oracle8";
private static final MessageFormat emfUsage = new MessageFormat("bad argument {0}\n"+
                "Usage: InstallCompGen [-pass p] [-package name] file...\n"+
                "Note: -pass can be mixed between files and will be in effect until the\n"+
               "next -pass argument");

private static final MessageFormat emfProblemDuringFile = new MessageFormat(
                "Error processing file {0}, exception {1}");

/**
 * Name of the input file being processed; main sets it before processFile, genCompname may append
 * ".sql", and main resets it to null after each argument.
 */
static String fgCurFile = null;
/**
 * Level written into the generated constructor; stays at 99 until a -pass argument changes it for
 * the files after it.
 */
static int fgPass=99;
/**
 * Set by -dontstop and never cleared, so every later file is generated with fStopOnErrors = false.
 */
static boolean fDontStop = false;
/**
 * Class name for the current file, set by processFile and read by genPreamble and genPostamble.
 */
static String compName=null;
static String fgICPackage = DEFAULT_PACKAGENAME;
/**
 * Arguments are handled strictly left to right: with "-pass 10 a.sql -pass 20 b.sql", aDBIC gets
 * level 10 and bDBIC level 20.
 */
public static void main(String argv[]) {
        if (argv.length < 1) {
                Object args []= { "no args" };
                System.out.println(emfUsage.format(args));
                System.exit(1);
        }

        for (int i = 0; i < argv.length; i++) {
                String a = argv[i];
                if (a.startsWith("-")) {
                        if (a.equalsIgnoreCase("-pass")) {
                                fgPass = Integer.parseInt(argv[++i]);
                        } else if (a.equalsIgnoreCase("-package")) {
                                fgICPackage = argv[++i];
                        } else if (a.equalsIgnoreCase("-dontstop")) {
                                fDontStop = true;
                        } else {
                                Object args[] = { a };
                                // An unrecognised option is reported through Assert with the usage
                                // text naming the bad argument.
                                Assert.assert_(false, emfUsage.format(args));
                        }
                } else {
                        fgCurFile = a;
                        try {
                                processFile();
                        } catch (Exception e) {
                                Object args[] = { fgCurFile, e.getMessage() };
                                System.out.println(emfProblemDuringFile.format(args));
                                e.printStackTrace();
                        }
                }
                fgCurFile = null;
        }
}

private static void processFile()
{
   // genCompname must run before the reader is opened: for the argument "orders" it changes
   // fgCurFile to "orders.sql", which is the file then read, and yields compName "ordersDBIC" and
   // output "ordersDBIC.java".
   compName = genCompname();
   String fileName = compName + ".java";
   System.out.println("filename = " + fgCurFile + " Comp = " + compName + "\nOut: " + fileName);
   try {
        Reader in = new BufferedReader(new FileReader(fgCurFile));
        try {
        StreamTokenizer st = new StreamTokenizer(in);
        PrintWriter out2 = new PrintWriter(new FileWriter(fileName));
        try {

        st.eolIsSignificant(true);
        // A semicolon comes back as its own token, which genSQL uses to end a statement.
        st.ordinaryChar((int) ';');
        // Making these punctuation characters word characters keeps runs such as "count(*)" or
        // "a.b" together as single words that genSQL copies unchanged.
        st.wordChars('!', '!');
        st.wordChars('*', '*');
        st.wordChars('=', '=');
        st.wordChars('-', '-');
        st.wordChars('.', '.');
        st.wordChars('(', '(');
        st.wordChars(')', ')');
        st.wordChars('_', '_');
        st.wordChars('{', '{');
        st.wordChars('}', '}');
        // The comma is reset and then made a word character, so "a,b" stays one word.
        st.ordinaryChar(',');
        st.wordChars(',', ',');
        // Digits lose their numeric role and become word characters, so "t1" or "100" arrive as
        // words; '-' and '.' keep the default numeric role, which is why genSQL sees a bare '-'
        // and numbers that start with '-' or '.'.
        st.ordinaryChars('0', '9');
        st.wordChars('0', '9');
        st.ordinaryChar('/');
        st.slashStarComments(true);

        // The order matters: the preamble opens the class and the strs array, genSQL writes its
        // elements, and the postamble closes both.
        genPreamble(out2);
        genSQL(st, out2);
        genPostamble(out2);
        } finally {
        out2.close();
        }
        } finally {
        in.close();
        }
    } catch(IOException e) {
        e.printStackTrace();
    }
}
private static String genCompname()
{
        int i = fgCurFile.lastIndexOf(".");
        if (i<0) {      /* no extension in name given on command line */
                fgCurFile = fgCurFile + ".sql";
                i = fgCurFile.lastIndexOf(".");
        }
        // The part of the name before the last '.' becomes the class and output file name, so
        // names containing '/' are refused through Assert.
        Assert.assert_(fgCurFile.indexOf("/")==-1,"filename paths not supported yet");
        return fgCurFile.substring(0, i) + "DBIC";
}


/**
 * {0} receives the creation timestamp and {1} the target package.
 */
static MessageFormat headerMF = new MessageFormat(
"// $Id: $\n"+
"//Creation Date {0}\n\n"+
"package {1};\n\n" +
"import java.lang.*;\n"+
"import java.util.*;\n"+
"import java.sql.*;\n\n");
/**
 * Braces are quoted because MessageFormat would otherwise read them as argument placeholders.
 */
static MessageFormat classTag = new MessageFormat("public class {0} extends com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp '{'\n");
static MessageFormat openStrsMF = new MessageFormat("private static String[] strs = '{'\n");

private static void genPreamble(PrintWriter out)
{
        out.println("/*");
        out.println(" * COMPONENT_NAME: XSiteFramework");
        out.println(" * FUNCTIONS: " + compName + ".java" + " generated from " + fgCurFile);
        out.println(" * ORIGINS:  27");
        out.println(" * (C) COPYRIGHT 1998,1999 Sample Vendor Inc.");
        out.println(" * All Rights Reserved");
        out.println(" * Licensed Materials - Property of Sample Vendor Inc.");
        out.println(" * US Government Users Restricted Rights - Use, duplication or");
        out.println(" * disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.");
        out.println(" */");
        out.println("");

        Date d = new Date();
        DateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        String s = df.format(d);

        Object args[] = new Object[2];
        args[0] = s;
        args[1] = fgICPackage;
        out.println(headerMF.format(args));

        args[0] = compName;
        out.println(classTag.format(args));
        // Formatting with null arguments just yields the pattern with its quoting removed.
        out.println(openStrsMF.format(null));
}


static MessageFormat closeStrsMF = new MessageFormat("\n  };\n\n");
/**
 * {0} is used twice, as constructor name and as the name field; {1} is the level from -pass and
 * {2} the text true or false.
 */
static MessageFormat constructorMF = new MessageFormat("  public {0}() '{'\n    name = \"{0}\";\n    level = {1}"+
	";\n\tfStopOnErrors = {2};\n\t}");
/**
 * The generated install hands the class's own strs array to the install(Connection, String[]) it
 * inherits.
 */
static MessageFormat installMethodMF = new MessageFormat("\n  public int install(Connection conn, ResourceBundle rb)\n    throws SQLException '{'\n    return install(conn, strs);\n  }\n");

private static void genPostamble(PrintWriter out)
{
		Object args[] = new Object[3];
        out.println(closeStrsMF.format(null));
        args[0] = compName;
        args[1] = new Integer(fgPass);
        // fStopOnErrors is the inverse of -dontstop and is emitted as literal source text.
        if (fDontStop)args[2] = "false";
	else args[2] = "true";
        out.println(constructorMF.format(args));

        out.println(installMethodMF.format(null));
        out.println("};");
}

/**
 * Builds each statement in sb from tokens and, at every ';', writes sb as one quoted array
 * element; ";;" adds nothing because sb is empty, and text after the last ';' is not written.
 */
private static void genSQL(StreamTokenizer st, PrintWriter out) throws IOException
{
        // While this flag is 1, token text is dropped instead of appended.
        int comment = 0;
        // Prefix for the next single-quoted literal: a space normally, none when it directly
        // follows another literal.
        String at = " '";
        boolean first = true;

 	// skipToEOL turns end-of-line tokens on and leaves them on, which is why the TT_EOL check
 	// below skips them.
 	st.eolIsSignificant(false);
        StringBuffer sb = new StringBuffer();
        while(st.nextToken() != StreamTokenizer.TT_EOF)
        {
                if (st.ttype == StreamTokenizer.TT_EOL) continue;
                else if (st.ttype == ';') {
                        if (sb.length() > 0) {
                                // Only the first element is written without a leading comma,
                                // keeping the array initializer valid.
                                if (first) {
                                        out.print("\n   \"" + sb + "\"");
                                } else {
                                        out.print(",\n   \"" + sb + "\"");
                                }
                                first = false;
                                sb = new StringBuffer();
                        }
                } else if (st.ttype == '"') {
                        // sval holds the body without quotes; it is written back with escaped
                        // quotes so it stays inside the Java literal, e.g. "Order" becomes
                        // \"Order\".
                        if (comment != 1)
                                sb.append(" \\\"" + javaEscape(st.sval) + "\\" + "\"");
                } else if (st.ttype == '\'') {
                        if (comment != 1) {
                                // Peeking one token joins doubled quotes: 'it''s' arrives as "it"
                                // then "s"; the first appends " 'it'", sees another quote and
                                // clears the space, so the second appends "'s'", giving "
                                // 'it''s'".
                                sb.append(at + javaEscape(st.sval) + "'");
                                st.nextToken();
                                if (st.ttype == '\'') {
                                        at = "'";
                                } else {
                                        at = " '";
                                }
                                st.pushBack();
                        }
                } else if (st.ttype == '*') {
                        comment = (comment == 1) ? 0 : 1;
                } else if (st.ttype == '-') {
                        // A second '-' starts a "--" comment that is dropped to end of line;
                        // otherwise the token is pushed back and a minus is kept.
                        st.nextToken();
                        if (st.ttype == '-') {
                                skipToEOL(st);
                        } else {
                                st.pushBack();
                                sb.append(" -");
                        }
                /* might be <name> '-' '-' or <name> '-' name
                * for dashes without spaces between or just minus sign
                * in either case, pushBack is order irrespective.
                */
                }
                else if (comment != 1 && st.sval != null)
                {
                        // Words get one leading space: "select a,b from t" becomes " select a,b
                        // from t".
                        sb.append(" " + st.sval);
                }
                else if (comment != 1 && st.ttype == StreamTokenizer.TT_NUMBER)
                {
                        /* a token starting with - or . followed by a digit */
                        sb.append(" " + java.math.BigDecimal.valueOf(st.nval).stripTrailingZeros().toPlainString());
                }
                else if (comment != 1 && st.ttype >= 0)
                {
                        /* operator characters: < > + | % / ... */
                        sb.append((char) st.ttype);
                }
        }
}

/* SQL text as the body of a Java string literal */
private static String javaEscape(String s) {
        // Backslashes are doubled first so the ones added before quotes are not doubled again:
        // a\"b becomes a\\\"b.
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
}

/**
 * Consumes tokens through the next end of line or end of file and leaves end-of-line reporting
 * switched on.
 */
private static void skipToEOL(StreamTokenizer st) throws IOException {
        st.eolIsSignificant(true);
        st.nextToken();
        while((st.ttype != StreamTokenizer.TT_EOL)
  	           && (st.ttype != StreamTokenizer.TT_EOF)) {
                st.nextToken();
        }
}

private static void skipToStarSlash(StreamTokenizer st) throws IOException {
        st.nextToken();
        while(st.nextToken() != StreamTokenizer.TT_EOF) {
                if (st.ttype == '*') {
                        st.nextToken();
                        if (st.ttype == '/') {
                                break;
                        }
                }
        }
}
}
