package com.syrerio.xtela.core.objectmodel.kernel;

import java.util.Enumeration;
import java.util.Vector;

//
// This is a class to hold a deletedbobject key.
// It is a key/value tuple
//
public class DBDeleteKey
    {
    /**
     * Type tags stored in nv_type. toUpper quotes only STRING values, and SUBQUERY values hold a
     * subquery clause.
     */
    public static String STRING = "VARCHAR2";
    public static String NUMBER = "NUMBER";
    public static String SUBQUERY = "SUBQUERY";
    public static String DATE = "DATE";
    //	m_elements is a vector of nv_elements
    //	the nv_element class is defined as a name value tuple element with a type
    //  note that if nv_type = SUBQUERY then it won't be a normal name value pair like
    //         "father_id = '1'" but rather "father_id in (select id from father where ...)"
    class NV_element
        {
        public String nv_name;
        public String nv_value;
        public String nv_type;

        public NV_element(String p_name, String p_value, String p_type)
            {
            nv_name = p_name;
            nv_value = p_value;
            nv_type = p_type;
            }

        /**
         * The copy shares the same strings, which cannot change.
         */
        public Object clone()
            {
            return new NV_element(nv_name,
                                  nv_value,
                                  nv_type);
            }	
        }

    public Vector m_elements;

    public DBDeleteKey() {
        m_elements = new Vector();
    }

	public void addElement(String p_name, String p_value, String p_type)
		{
		m_elements.addElement(new NV_element(p_name,
											 p_value,
											 p_type));
		}

    /**
     * The value is cut to its first 19 characters and its quotes are doubled. DB2 keeps the
     * literal as is, while Oracle7, Oracle8 and any other dbinterp wrap it in TO_DATE.
     */
    public void addDateElement(String p_name,
							   String p_value)
        {
		String p_type = DATE;
		String formatted_val = null;
		// only the "YYYY-MM-DD HH:MM:SS" part of the value is used
		String date_val = escapeQuotes((p_value != null && p_value.length() >= 19)
						  ? p_value.substring(0,19) : p_value);
		// May trigger the first properties read through the connection pool.
		String dbinterp = DBConnectionPool.getDBInterp();
		if(dbinterp.equals("DB2"))
			{
			formatted_val = date_val;
			} else if (dbinterp.equals("Oracle7")
					   ||
					   dbinterp.equals("Oracle8"))
				{
			// *** while 8i may differentiate between date and time
			// *** we are only interested in date precision format
			// *** for now
			formatted_val = ("TO_DATE('"+
							 date_val+
							 "', 'YYYY-MM-DD HH24:MI:SS')");
				} else {
			System.out.println("Unknown dbinterp: "+dbinterp+
							   " .. assuming Oracle");
			formatted_val = ("TO_DATE('"+
							 date_val+
							 "', 'YYYY-MM-DD HH24:MI:SS')");
				}

        m_elements.addElement(new NV_element(p_name,
											 formatted_val,
											 p_type));
        }

    public Vector getElements()
        {
        return(m_elements);
        }

    // Doubles single quotes so the value stays inside an SQL string literal
    private static String escapeQuotes(String value)
        {
        if(value == null)
            return(null);
        StringBuffer sb = new StringBuffer(value.length());
        // Example: O'Neil becomes O''Neil.
        for(int i = 0; i < value.length(); i++)
            {
            char ch = value.charAt(i);
            if(ch == '\'')
                sb.append('\'');
            sb.append(ch);
            }
        return(sb.toString());
        }


	/**
	 * Each element is copied, so toUpper on the clone leaves this key unchanged.
	 */
	public Object clone()
		{
		DBDeleteKey clonedkey = new DBDeleteKey();
		Enumeration e = m_elements.elements();
		while(e.hasMoreElements())
			{
			NV_element nv = (NV_element) e.nextElement();
			clonedkey.m_elements.addElement(nv.clone());
			}
		return(clonedkey);
		}


    public void DBG_println()
        {
        Enumeration e = m_elements.elements();
        while (e . hasMoreElements())
        {
        NV_element nv = (NV_element) e . nextElement ();
        }
        }

    // Upper-cases the names and quotes string values in place
    public DBDeleteKey toUpper()
        {		
        Enumeration e = m_elements.elements();
        while (e . hasMoreElements())
        {
        NV_element nv = (NV_element) e . nextElement ();
        nv . nv_name = nv . nv_name.toUpperCase();
        if(nv . nv_type . compareTo(STRING) == 0)
            nv . nv_value = DBManager . quoteStr(nv . nv_value);
        }
        return(this);
        }
    }
