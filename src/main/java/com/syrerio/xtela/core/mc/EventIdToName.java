/*
 * Maps event name strings to hex ID strings and back, built in the constructor from two parallel
 * arrays matched by index. IDs stay as text, so lookups compare strings exactly rather than
 * numbers. Like EventFamily, the object enumerates itself through a shared cursor that keys()
 * rewinds, but it yields ID strings instead of names. getEventFamily derives a family number from
 * an ID's leading hex digits. main prints the table twice: once as name with ID, and once as name
 * with the ID looked back up from the name.
 */
package com.syrerio.xtela.core.mc;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

public class EventIdToName implements Enumeration {
	/**
	 * Event names, each paired with the id entry at the same index; the constructor loops over
	 * this array's length, so id must be at least as long or construction throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[] name = {
				"ENDPOINT_UNINSTALLED",
				"HEARTBEATMISSING",
				"AUTHORIZATIONFAILURE",
				"AUTHSERVICESUCCESS",
				"AUTHSERVICEFAILURE",
				"SERVERAUTHFAILED",
				"MAILSERVICEFAILED",
				"SNMPSERVICEFAILED",
				"TECSERVICEFAILED",
				"EXECSERVICEFAILED",
				"ENDPOINT_INSTALLATION",
				"EXECSTATUSFAILED",
				"EXECFAILED",
				"UNKNOWN_ENDPOINT",
				"TECEVENTLOSTDATA",
				"EXEC_COMPLETE",
				"GENERIC_EVENT",
				"TESMSERVICEFAILED",
				"EVENT_SUBSYSTEM_EXCEPTION",
				"AUTOUPDATE_STARTED",
				"AUTOUPDATE_COMPLETE",
				"AUTOUPDATE_FAILED",
				"HEARTBEATRECOVERY",
				"TPMTASKEVENT",
				"TPMRTTVIOLATION",
				"TPMRTTRECOVERY",
				"TPMSTVIOLATION",
				"TPMSTRECOVERY",
				"TPMRCVIOLATION",
				"TPMRCRECOVERY",
				"TPMSSVVIOLATION",
				"TPMSSVRECOVERY",
				"TPMSSAVIOLATION",
				"TPMSSARECOVERY",
				"TPMURLVIOLATION",
				"TPMURLRECOVERY",
				"QOSTASKEVENT",
				"QOSRTTVIOLATION",
				"QOSRTTRECOVERY",
				"QOSSTVIOLATION",
				"QOSSTRECOVERY",
				"QOSPDTVIOLATION",
				"QOSPDTRECOVERY",
				"SITASKEVENT",
				"SIAPSVIOLATION",
				"SIRCVIOLATION",
				"SISSVVIOLATION",
				"SISSAVIOLATION",
				"CSWATASKEVENT",
				"WCMTASKEVENT",
				"EP_FMES_EXIST",
				"EP_FMES_EXIST_RECOVERY",
				"EP_FMES_NOT_EXIST",
				"EP_FMES_NOT_EXIST_RECOVERY",
				"EP_FC_STATUS_CHANGED",
				"EP_FS_UPPERVIOLATION",
				"EP_FS_RECOVERY",
				"EP_PMU_UPPERVIOLATION",
				"EP_PMU_RECOVERY",
				"EP_NTHR_UPPERVIOLATION",
				"EP_NTHR_RECOVERY",
				"EP_PPCPU_UPPERVIOLATION",
				"EP_PPCPU_RECOVERY",
				"EP_PPM_UPPERVIOLATION",
				"EP_PPM_RECOVERY",
				"EP_SCPU_UPPERVIOLATION",
				"EP_SCPU_RECOVERY",
				"EP_UCPU_UPPERVIOLATION",
				"EP_UCPU_RECOVERY",
				"EP_TCPU_UPPERVIOLATION",
				"EP_TCPU_RECOVERY",
				"EP_EL_WINEVENT_GENERATED",
				"EP_SS_NOT_RUNNING",
				"EP_SS_NOT_RUNNING_RECOVERY",
				"EP_SS_RUNNING",
				"EP_SS_RUNNING_RECOVERY",
				"EP_PFSU_UPPERVIOLATION",
				"EP_PFSU_RECOVERY",
				"EP_MFSU_UPPERVIOLATION",
				"EP_MFSU_RECOVERY",
				"EP_IFSF_LOWERVIOLATION",
				"EP_IFSF_RECOVERY",
				"EP_PIFSF_LOWERVIOLATION",
				"EP_PIFSF_RECOVERY",
				"EP_PDU_UPPERVIOLATION",
				"EP_PDU_RECOVERY",
				"EP_KDU_UPPERVIOLATION",
				"EP_KDU_RECOVERY",
				"WS_AP_WSA_NOT_AVAILABLE",
				"WS_AP_WSA_AVAILABLE",
				"WS_AP_RPS_UPPERVIOLATION",
				"WS_AP_RPS_RECOVERY",
				"WS_AP_KBS_UPPERVIOLATION",
				"WS_AP_KBS_RECOVERY",
				"WS_IIS_WSA_NOT_AVAILABLE",
				"WS_IIS_WSA_AVAILABLE",
				"WS_IIS_PCH_UPPERVIOLATION",
				"WS_IIS_PCH_RECOVERY",
				"WS_IIS_RPS_UPPERVIOLATION",
				"WS_IIS_RPS_RECOVERY",
				"WS_IIS_KBSS_UPPERVIOLATION",
				"WS_IIS_KBSS_RECOVERY",
				"WS_IIS_KBRS_UPPERVIOLATION",
				"WS_IIS_KBRS_RECOVERY",
				"WS_IIS_CAC_UPPERVIOLATION",
				"WS_IIS_CAC_RECOVERY",
				"WS_IIS_EPS_UPPERVIOLATION",
				"WS_IIS_EPS_RECOVERY",
				"WS_IIS_MA_UPPERVIOLATION",
				"WS_IIS_MA_RECOVERY",
				"WS_IIS_RET_UPPERVIOLATION",
				"WS_IIS_RET_RECOVERY",
				"WS_IIS_RWT_UPPERVIOLATION",
				"WS_IIS_RWT_RECOVERY",
				"WS_IIS_RE_UPPERVIOLATION",
				"WS_IIS_RE_RECOVERY",
				"WS_IIS_RQ_UPPERVIOLATION",
				"WS_IIS_RQ_RECOVERY",
				"WS_IIS_CS_UPPERVIOLATION",
				"WS_IIS_CS_RECOVERY",
				"WS_IIS_TP_UPPERVIOLATION",
				"WS_IIS_TP_RECOVERY",
				"WS_IIS_TPS_UPPERVIOLATION",
				"WS_IIS_TPS_RECOVERY",
				"WAS_WS_ADSS_NOT_AVAILABLE",
				"WAS_WS_ADSS_NOT_AVAILABLE_RECOVERY",
				"WAS_WS_ADSS_AVAILABLE",
				"WAS_WS_ADSS_AVAILABLE_RECOVERY",
				"WAS_WS_APSS_NOT_AVAILABLE",
				"WAS_WS_APSS_NOT_AVAILABLE_RECOVERY",
				"WAS_WS_APSS_AVAILABLE",
				"WAS_WS_APSS_AVAILABLE_RECOVERY",
				"WAS_WS_DBCC_UPPERVIOLATION",
				"WAS_WS_DBCC_RECOVERY",
				"WAS_WS_DBCPM_UPPERVIOLATION",
				"WAS_WS_DBCPM_RECOVERY",
				"WAS_WS_DBCWT_UPPERVIOLATION",
				"WAS_WS_DBCWT_RECOVERY",
				"WAS_WS_DBCTN_UPPERVIOLATION",
				"WAS_WS_DBCTN_RECOVERY",
				"WAS_WS_EJBMC_UPPERVIOLATION",
				"WAS_WS_EJBMC_RECOVERY",
				"WAS_WS_EJBMRT_UPPERVIOLATION",
				"WAS_WS_EJBMRT_RECOVERY",
				"WAS_WS_EJBAN_UPPERVIOLATION",
				"WAS_WS_EJBAN_RECOVERY",
				"WAS_WS_JVMPU_UPPERVIOLATION",
				"WAS_WS_JVMPU_RECOVERY",
				"WAS_WS_SRVLL_UPPERVIOLATION",
				"WAS_WS_SRVLL_RECOVERY",
				"WAS_WS_SRVLR_UPPERVIOLATION",
				"WAS_WS_SRVLR_RECOVERY",
				"WAS_WS_SRVLRT_UPPERVIOLATION",
				"WAS_WS_SRVLRT_RECOVERY",
				"WAS_WS_SRVLEAS_UPPERVIOLATION",
				"WAS_WS_SRVLEAS_RECOVERY",
				"WAS_WS_SRVLEIS_UPPERVIOLATION",
				"WAS_WS_SRVLEIS_RECOVERY",
				"WAS_WS_ORBTC_UPPERVIOLATION",
				"WAS_WS_ORBTC_RECOVERY",
				"WAS_WS_ORBTAA_UPPERVIOLATION",
				"WAS_WS_ORBTAA_RECOVERY",
				"WAS_WS_ORBTAN_UPPERVIOLATION",
				"WAS_WS_ORBTAN_RECOVERY",
				"WAS_WS_ORBTPM_UPPERVIOLATION",
				"WAS_WS_ORBTPM_RECOVERY",
				"WCMTASKSTARTEXCEPTION",
				"WCMTASKSTARTFAILURE",
				"WCMTASKSTARTSUCCESS",
				"WCMTASKEXECEXCEPTION",
				"WCMTASKEXECFAILED",
				"WCMTASKSTOPCOMPLETE",
				"WCMTASKABORTED",
				"WCMREPORTTASKEVENT"
       	};

	  /**
	   * ID strings in lower-case hex with a 0x prefix; because they are stored and compared as
	   * text, a caller passing "0x2000A" gets null from getEventName rather than the name stored
	   * under "0x2000a".
	   */
	  private String[] id = {
			"0x20009",
			"0x2000a",
			"0x2000b",
			"0x2000c",
			"0x2000d",
			"0x2000e",
			"0x2000f",
			"0x20010",
			"0x20011",
			"0x20012",
			"0x20013",
			"0x20014",
			"0x20015",
			"0x20016",		
			"0x20017",
			"0x20018",
			"0x20019",
			"0x2001a",
			"0x2001b",
			"0x2001c",
			"0x2001d",
			"0x2001e",
			"0x2001f",
			"0x40000",
			"0x40001",
			"0x40002",
			"0x40003",
			"0x40004",
			"0x40005",
			"0x40006",
			"0x40007",
			"0x40008",
			"0x40009",
			"0x4000a",
			"0x4000b",
			"0x4000c",
			"0x80000",
			"0x80001",
			"0x80002",
			"0x80003",
			"0x80004",
			"0x80005",
			"0x80006",
			"0x100000",
			"0x100001",
			"0x100002",
			"0x100003",
			"0x100004",
			"0x120000",
			"0x140000",		
			"0x140001",
			"0x140002",
			"0x140003",
			"0x140004",
			"0x140005",
			"0x140006",
			"0x140007",
			"0x140008",
			"0x140009",
			"0x14000a",
			"0x14000b",
			"0x14000c",
			"0x14000d",
			"0x14000e",
			"0x14000f",
			"0x140010",
			"0x140011",
			"0x140012",
			"0x140013",
			"0x140014",
			"0x140015",
			"0x140016",
			"0x140017",
			"0x140018",
			"0x140019",
			"0x14001a",
			"0x14001b",
			"0x14001c",
			"0x14001d",
			"0x14001e",
			"0x14001f",
			"0x140020",
			"0x140021",
			"0x140022",
			"0x140023",
			"0x140024",
			"0x140025",
			"0x140026",
			"0x140027",
			"0x140028",
			"0x140029",
			"0x14002a",
			"0x14002b",
			"0x14002c",
			"0x14002d",
			"0x14002e",
			"0x14002f",
			"0x140030",
			"0x140031",
			"0x140032",
			"0x140033",
			"0x140034",
			"0x140035",
			"0x140036",
			"0x140037",
			"0x140038",
			"0x140039",
			"0x14003a",
			"0x14003b",
			"0x14003c",
			"0x14003d",
			"0x14003e",
			"0x14003f",
			"0x140040",
			"0x140041",
			"0x140042",
			"0x140043",
			"0x140044",
			"0x140045",
			"0x140046",
			"0x140047",
			"0x140048",
			"0x140049",
			"0x14004a",
			"0x14004b",
			"0x14004c",
			"0x14004d",
			"0x14004e",
			"0x14004f",
			"0x140050",
			"0x140051",
			"0x140052",
			"0x140053",
			"0x140054",
			"0x140055",
			"0x140056",
			"0x140057",
			"0x140058",
			"0x140059",
			"0x14005a",
			"0x14005b",
			"0x14005c",
			"0x14005d",
			"0x14005e",
			"0x14005f",
			"0x140060",
			"0x140061",
			"0x140062",
			"0x140063",
			"0x140064",
			"0x140065",
			"0x140066",
			"0x140067",
			"0x140068",
			"0x140069",
			"0x14006a",
			"0x14006b",
			"0x14006c",
			"0x14006d",
			"0x14006e",
			"0x14006f",
			"0x140070",
			"0x140071",
			"0x140072",
			"0x140073",
			"0x140074",
			"0x141000",
			"0x141001",
			"0x141002",
			"0x141003",
			"0x141004",
			"0x141005",
			"0x141006",
			"0x180000"
		};
	
	private Hashtable fIdToName;
	private Hashtable fNameToId;
	/**
	 * Shared cursor for the self-enumeration; it belongs to the object, not to each call of
	 * keys(), and the enumeration methods read and advance it in place.
	 */
	private int index=0;

	public EventIdToName() {
		fIdToName = new Hashtable();
		fNameToId= new Hashtable();
		// If a name or ID appears twice, the later pair overwrites the earlier entry in that map,
		// so the two maps would no longer mirror each other.
		for (int i=0; i<name.length; i++) 
		{
			fIdToName.put( id[i], name[i] );
			fNameToId.put( name[i], id[i]);
		}
	}
	
	/**
	 * Returns null for any ID not in the table; a null argument makes Hashtable.get throw
	 * NullPointerException.
	 */
	public String getEventName(String id) {
		return (String)fIdToName.get(id);
	}

	/**
	 * Reverse lookup under the same rules: exact string match, null when absent,
	 * NullPointerException on a null name.
	 */
	public String getEventIDFromName(String name) {
		return (String)fNameToId.get(name);
	}

	/**
	 * Resets the shared cursor and returns this object, so any enumeration already in progress
	 * restarts too; main relies on this reset to walk the IDs a second time.
	 */
	public Enumeration keys () {
		index=0;
        	return this;
	}

	/**
	 * Yields id entries in array order, advancing the cursor; past the end it throws
	 * NoSuchElementException rather than returning null.
	 */
	public Object nextElement() throws NoSuchElementException {
	        if (index < id.length) return id[index++];
		throw new NoSuchElementException();
	}

	public boolean hasMoreElements() {
	        if (index < id.length) return true;
		return false;
	}

	/**
	 * Takes the hex digits just after "0x": two of them when the ID is longer than seven
	 * characters, otherwise one. For "0x140005" (eight characters) it parses "14" to 20, and for
	 * "0x20009" (seven characters) it parses "2" to 2. These values match IDs kept in
	 * EventFamily's table, such as 0x14 and 0x2.
	 */
	public int getEventFamily(String eid) {
		if (eid.length()>7)
		  return Integer.valueOf(eid.substring(2,4), 16).intValue();
		// An ID shorter than three characters throws StringIndexOutOfBoundsException, and a
		// non-hex digit throws NumberFormatException; the maps are not consulted, so any
		// well-formed string gets a number.
		return Integer.valueOf(eid.substring(2,3), 16).intValue();
	}

	/**
	 * Prints every entry in two passes over the same object, calling keys() before each pass so
	 * the shared cursor starts at zero.
	 */
	public static void main (String args[]) {
		EventIdToName eitn = new EventIdToName();
		String id;
		String name;
		String newID;

		System.out.println();
		Enumeration e = eitn.keys();
		while (e.hasMoreElements()) {
		        id = (String)e.nextElement();
		        name   = eitn.getEventName(id);
			  // Picks a tab count from the name length so the ID column lines up: names under 16
			  // characters get four tabs, under 24 three, under 32 two, and longer ones one. For
			  // example "EXECFAILED" (10 characters) gets four and "EVENT_SUBSYSTEM_EXCEPTION"
			  // (25) gets two.
			  if ( name.length()<16 ) 
		      	System.out.println("Name:  " + name + ",\t\t\t\tID:  " + id);
			  else
			  if ( name.length()<24 ) 
		      	System.out.println("Name:  " + name + ",\t\t\tID:  " + id);
			  else
			  if ( name.length()<32 ) 
		      	System.out.println("Name:  " + name + ",\t\tID:  " + id);
			  else
		        System.out.println("Name:  " + name + ",\tID:  " + id);
		}
		System.out.println();
		Enumeration e1 = eitn.keys();
		while (e1.hasMoreElements()) {
		        id   = (String)e1.nextElement();
		        name   = eitn.getEventName(id);
		        // Looks the name back up, so each line shows whether the reverse map returns the
		        // ID that this pass started from.
		        newID = eitn.getEventIDFromName(name);
			  if ( name.length()<16 ) 
		      	System.out.println("Name:  " + name + ",\t\t\t\tnewID:  " + newID);
			  else
			  if ( name.length()<24 ) 
		      	System.out.println("Name:  " + name + ",\t\t\tnewID:  " + newID);
			  else
			  if ( name.length()<32 ) 
		      	System.out.println("Name:  " + name + ",\t\tnewID:  " + newID);
			  else
		        System.out.println("Name:  " + name + ",\tnewID:  " + newID);
		}
	}
}
