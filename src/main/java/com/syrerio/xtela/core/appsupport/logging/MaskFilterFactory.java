/*
 * Builds the mask filter for one logger or tracer config name. On first use it reads, by
 * reflection, every static field of IRecordType whose name starts with "TYPE_" into a table of
 * names and long values. It then ORs together the value of each type whose name, without the
 * prefix, appears in the configured mask string. It sets that combined mask on a filter of the
 * configured class.
 */
package com.syrerio.xtela.core.appsupport.logging;

import com.ibm.logging.AnyMaskFilter;
import com.ibm.logging.MaskFilter;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

public class MaskFilterFactory {

	private static Hashtable bitmaps = null;

	// this method get the static bitmaps from IRecordType
	public static void setBitmaps() {
		try {
			Class cls = Class.forName("com.ibm.logging.IRecordType");
			Field fields[] = cls.getDeclaredFields();
			AccessibleObject.setAccessible(fields, true);
			// Read by getMaskFilter after setBitmaps runs; if reflection fails partway, the table
			// may be null or incomplete.
			bitmaps = new Hashtable();
			for (int i=0; i<fields.length; i++) {
				Field field = fields[i];
				String name = field.getName();
				if (name.startsWith("TYPE_")) {
					// getLong(null) reads the static value, and setAccessible above lets
					// non-public fields be read too.
					bitmaps.put(name, new Long(field.getLong(null)));
				}
			}
		} catch (Exception e) {}
	}

	// this method builds a maskfilter for component
	public static MaskFilter getMaskFilter(String component) {

		ResourceBundle config = LoggingConfig.config;
		MaskFilter maskFilter = null;
		long maskValue = 0L;
		String value = null;
		String filterClassName = null;

		if(bitmaps == null) setBitmaps();

		// No separator is added, so for "collector.logger" the key is "collector.loggermask".
		String maskName = new StringBuffer(component).append(LoggingConfig.MASK).toString();
		String maskFilterName = new StringBuffer(component).append(LoggingConfig.MASK_FILTER).toString();

		try { value = config.getString(maskName); }
		catch (Exception e) { value = new String(); }

		try { filterClassName = config.getString(maskFilterName); }
		catch (Exception e) { filterClassName = "com.ibm.logging.AnyMaskFilter"; }

		try {     
			for (Enumeration e=bitmaps.keys(); e.hasMoreElements();) {
				String mark = (String) e.nextElement();
				// substring(5) drops "TYPE_", so a field TYPE_ABC adds its bits when the mask text
				// contains "ABC". A missing bitmaps table throws here and leaves the mask at 0.
				if (value.indexOf(mark.substring(5)) != -1)
					maskValue |= ((Long) bitmaps.get(mark)).longValue();
			}
		} catch (Exception e) { maskValue=0L; }
		
		String description = new StringBuffer(filterClassName).append(" for ").append(maskName).toString();
		try {
			maskFilter = (MaskFilter) (Class.forName(filterClassName).newInstance());
			maskFilter.setName(maskName);
			maskFilter.setDescription(description);
			maskFilter.setMaskValue(maskValue);
		} catch (Exception e) { maskFilter = new AnyMaskFilter(maskName, description, maskValue); }
		return maskFilter;
	}
}
