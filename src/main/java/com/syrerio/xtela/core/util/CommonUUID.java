package com.syrerio.xtela.core.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

/**
 * Class to generate a very unique world unique ID
 */
public class CommonUUID
{
    /** INVALID_UUID to return on error */
    public final static String INVALID_UUID = "----------------";

    /** random number generator is static and declared only once */
    private static Random m_rand = new Random();

    /**
     * Create a new UUID.
     * Callbacks: None
     *
     * @return String created UUID as an MD5 hex string
     */
    public static String newUUID()
    {
        return newUUID("", "");
    }

    /**
     * Create a new UUID.
     * Callbacks: None
     *
     * @param uuidPrefix String to use as prefix to UUID (can be empty string ("") )
     * @return String created UUID as an MD5 hex string
     */
    public static String newUUID(String uuidPrefix)
    {
        return newUUID(uuidPrefix, "");
    }

    /**
     * Create a new UUID.
     * Callbacks: None
     *
     * @param uuidPrefix String to use as prefix to UUID (can be empty string ("") )
     * @param uuidSuffix String to use as the suffix to UUID (can be empty string ("") )
     * @return String created UUID as an MD5 hex string
     */
    public synchronized static String newUUID(String uuidPrefix,
                                              String uuidSuffix)
    {
        StringBuffer uuid;
        DateFormat df =
            DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                           DateFormat.SHORT);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        uuid = new StringBuffer();
        uuid.append(uuidPrefix);
        uuid.append(m_rand.nextInt());
        uuid.append(df.format(new Date()));
        uuid.append(".");
        uuid.append(String.valueOf(System.currentTimeMillis()));
        uuid.append(uuidSuffix);
        // try to get digest to make it "more unique";
        MessageDigest md;

        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ex) {
            return INVALID_UUID;
        }
        byte[] bts;
        try {
            bts = uuid.toString().getBytes("UTF8");
        } catch (UnsupportedEncodingException ex) {
            return INVALID_UUID;
        }
        md.update(bts, 0, bts.length);
        // return the ascii conversion returning to the user
        return byte2hexasc(md.digest());
    }

    /**
     * Main to do some quick testing.
     * Callbacks: None
     *
     * @param argv String[] command line arguments
     */
    public static void main(String[] argv)
    {
        switch (argv.length) {
        case 0:
            for (int i=0;i < 100;++i)
                System.out.println("New UUID:" + newUUID());
            break;
        case 1:
            System.out.println("New UUID with, ");
            System.out.println("prefix (length:" + argv[0].length() + "):<"
                               + argv[0] + ">");
            System.out.println("New UUID:" + newUUID(argv[0]));
            break;
        case 2:
            System.out.println("New UUID with, ");
            System.out.println("prefix (length:" + argv[0].length() + "):<"
                               + argv[0] + ">");
            System.out.println("suffix (length:" + argv[1].length() + "):<"
                               + argv[1] + ">");
            System.out.println("New UUID:" + newUUID(argv[0], argv[1]));
            break;
        default:
            System.out.println("Usage: " + CommonUUID.class + " [prefix [suffix]]");
        }
    }

    /**
     * Convert byte array to a hex ascii string, no null ended.
     * Callbacks: None
     *
     * @param md byte array to convert to hex characters.
     * @return String string representing hex characters of the byte array.
     */
    private static String byte2hexasc(byte[] md)
    {
        String hexValues = "0123456789abcdef";
        char newch[] = new char[2];
        String s = "";
        int i;
        for (i=0;i < md.length;++i) {
            int byte1 = (md[i] & 0x000000f0) >> 4;
            newch[0] = hexValues.charAt(byte1);
            int byte2 = md[i] & 0x0000000f;
            newch[1] = hexValues.charAt(byte2);
            s = s + new String(newch);
        }
        return s;
    }
}
