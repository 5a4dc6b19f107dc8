/*
 * Opens an SSL socket to a URL's host, sends a bare HTTP/1.0 POST request line with headers over
 * it, and parses the status line of the reply. The calls run in order. openSecureConnection sets
 * up the context, socket and streams; setRequestProperty collects headers; sendPostRequest writes
 * them, after which a body can be written to getOutputStream. getResponseCode then reads and
 * caches the status, and only after that does getResponseMessage hold the reason text.
 */
package com.syrerio.xtela.core.security;

import com.ibm.sslight.SSLCert;
import com.ibm.sslight.SSLContext;
import com.ibm.sslight.SSLGenSock;
import com.ibm.sslight.SSLSocket;
import com.ibm.sslight.SSLightKeyRing;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

public class SecureConnection {
    private  static final String _id = "@(#)17 1.1 99/09/08 18:47:48";
    public static final int HTTP_OK = 200;

    private SSLContext m_sctxt = null;
    private URL m_URL = null;
    private SSLSocket m_ssocket = null;
    private InputStream m_istr = null;
    private OutputStream m_ostr = null;
    private Hashtable m_ht = null;
    private int m_returnedresponse = 0;
    private boolean m_haveprocessedresponse = false;
    private String m_responsestring = "";

    /**
     * Returns the fingerprint of the peer's first certificate as colon-separated hex. A non-null
     * context marks the instance as opened. closeSecureConnection does not clear it, so an
     * instance opens once, whereas a key-ring failure resets it and allows another try.
     */
    public String openSecureConnection(URL securl)
        throws java.io.IOException
    {
        String fingerprint = "";

        if (m_sctxt != null)
        {
            throw new java.io.IOException("Secure Socket already open");
        }
        m_sctxt = new SSLContext();
        m_URL = securl;
        String ascii = null;
        try
        {
            // The key ring is loaded by class name at run time. Any failure to find or create the
            // KeyRing class, or to import its data, is reported as the same IOException.
            SSLightKeyRing
                ring = (SSLightKeyRing) Class.forName("KeyRing").newInstance(); 
            ascii = ring.getKeyRingData();
            m_sctxt.importKeyRings(ascii, "");
        }
        catch (Exception e){
            m_sctxt = null;
            throw new java.io.IOException("[SecureConnection]: failed to find KeyRing.class");
        }

        int port = m_URL.getPort();
        // URL.getPort returns -1 when the URL names no port, and the HTTPS default 443 is used
        // then.
        port = (port > 0) ? port : 443;

        m_ssocket = new SSLSocket(m_URL.getHost(), port, m_sctxt, false, null);

        m_istr = ((SSLGenSock) m_ssocket).getInputStream();
        m_ostr = ((SSLGenSock) m_ssocket).getOutputStream();
        SSLCert[] chain = m_ssocket.getPeerCertificateChain();
        fingerprint = getFingerPrint(chain[0].fingerprint());

        return fingerprint;
    }

    public void closeSecureConnection()
    {
        try
        {
            ((SSLGenSock)m_ssocket).close();
        }
        catch(java.io.IOException e){}
        m_ssocket = null;
    }

    public InputStream getInputStream()
    {
        return m_istr;
    }

    public OutputStream getOutputStream()
    {
        return m_ostr;
    }

    public void sendPostRequest()
    {
        // HTTP lines end in CRLF whatever the platform's line separator
        PrintWriter ostr = new PrintWriter(m_ostr, true) { public void println() { print("\r\n"); flush(); } };
        // Only the path part of the URL goes on the request line. Headers follow in Hashtable
        // enumeration order, which need not be the order they were set, and the final empty
        // println ends the header block.
        ostr.println("POST " + m_URL.getFile() + " HTTP/1.0");

        if (m_ht != null) {
            Enumeration e = m_ht.keys();
            while (e.hasMoreElements()) {
                String key = (String)e.nextElement();
                ostr.println(key + ": " + ((String)m_ht.get(key)));
            }
        }
        ostr.println();
    }

    public int getResponseCode()
        throws java.io.IOException
    {
        if(m_haveprocessedresponse)
        {
            return m_returnedresponse;
        }

        // The code stays 500 when the reply does not start with an HTTP protocol token or has
        // nothing after the code. For "HTTP/1.0 200 OK", proto is "HTTP/1.0" and resultcode
        // becomes "200 OK". nextspace is 3, so the code is 200 and the message is "OK".
        m_returnedresponse = 500;

        String status = readLine(m_istr);
        String proto = status.substring(0, status.indexOf(' '));

        if(proto.toLowerCase().startsWith("http")) {
            String resultcode = status.substring(status.indexOf(' ') + 1);
            int nextspace = resultcode.indexOf(' ');
            if(nextspace > 0) {
                m_responsestring = resultcode.substring(nextspace + 1);
                resultcode = resultcode.substring(0, nextspace);
                m_returnedresponse = Integer.parseInt(resultcode);
            }
            // skip the response headers up to the blank line
            String iheaders = readLine(m_istr);
            // readLine returns an empty string at end of stream as well as on a blank line, so the
            // loop also stops if the connection closes.
            while(iheaders != null && iheaders.length() > 0)
            {
                iheaders = readLine(m_istr);
            }
        }

        m_haveprocessedresponse = true;
        return m_returnedresponse;
    }

    public String getResponseMessage()
    {
        return m_responsestring;
    }

    public void setRequestProperty(String in_key, String in_value)
    {
        if (m_ht == null) {
            m_ht = new Hashtable();
        }
        m_ht.put(in_key, in_value);
    }

    private static String byte2hexasc(byte b)
    {
        char[] hexarr = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d',
                         'e', 'f'};
        // Splits the byte into its high and low nibbles. Masking keeps sign extension out, so
        // (byte)0xA5 gives "a5".
        int   fb      = (b & 0xf0) >> 4;
        char[] strtmp = { hexarr[fb], hexarr[b & 0x0f] };
        return(new String(strtmp));
    }

    /**
     * Hex pairs are joined by colons with none after the last. {0x01, 0xAB} gives "01:ab", and an
     * empty array gives an empty string.
     */
    private static String getFingerPrint(byte[] fp)
    {
        String result = "";
        if (fp.length > 0)
        {
            int i=0;
            for (i=0;i<fp.length-1;i++)
            {
                result += byte2hexasc(fp[i])+":";
            }
            result += byte2hexasc(fp[i]);
        }
        return(result);
    }

    /**
     * Reads one byte at a time until LF, CR or end of stream and returns the text without the
     * terminator. After a CR, one more byte is consumed as the LF of a CRLF pair. Each byte
     * becomes one char, and an IOException ends the line with what was read so far.
     */
    private static String readLine(InputStream istr)
    {
        String returnVal = "";
        try {
            int ic = istr.read();
            while(ic != -1)
            {
                if(ic == 0x0D)
                {
                    istr.read();         // eat next character
                }

                if(ic == 0x0A || ic == 0x0D)
                {
                    break;
                }
                returnVal += (char)ic;

                ic = istr.read();
            }
        }
        catch(java.io.IOException e){
        }
        return(returnVal);
    }
}
