/*
 * Carries a user name, password and cutoff date between callers, handing the date back as text
 * rather than as a Date.
 */
import com.syrerio.xtela.core.util.DateUtility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class NamePwDateVal {
    String userName =  null;
    String userPasswd = null;
    Date beforeDate = null;

    public String getUserName() {
		return userName;
	}

	public void setUserName(String name) {
		this.userName = name;
	}

	public String getUserPasswd() {
		return userPasswd;
	}

	public void setUserPasswd(String passwd) {
		this.userPasswd = passwd;
	}

	/**
	 * Formats the stored Date in GMT with DateUtility's universal pattern, so the text does not
	 * depend on the JVM's default zone; a non-null date must be set first.
	 */
	public String getBeforeDate() {
		SimpleDateFormat sdf =
		   new SimpleDateFormat(DateUtility.getUniversalDateTimeFormat());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		sdf.setLenient(false);
        String beforeDateStr = sdf.format(beforeDate);
		return beforeDateStr;
	}

	public void setBeforeDate(Date date) {
		this.beforeDate = date;
	}

}
