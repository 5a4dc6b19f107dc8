/*
 * Holds a time of day as hour, minute and second, built from integers or colon-separated text. It
 * prints as zero-padded HH:MM:SS and compares for equality and ordering. Both constructors end in
 * validateFields, so no instance is returned with an hour outside 0-23 or a minute or second
 * outside 0-59.
 */
package com.syrerio.xtela.core.task;

public
class TimeSpot
{
  protected int m_Hour = 0;
  protected int m_Minute = 0;
  protected int m_Second = 0;


  public
  TimeSpot(String strTime)
  {
    int ColonPos1;
    int ColonPos2;

    // Accepts "H", "H:M" or "H:M:S", and omitted fields stay 0, so "7:05" gives 07:05:00. An empty
    // or non-numeric part, as in "7:", makes Integer.parseInt throw NumberFormatException.
    ColonPos1 = strTime.indexOf(':');
    if (ColonPos1 == -1) {
      m_Hour = Integer.parseInt(strTime);
      validateFields();
      return;
    }

    m_Hour = Integer.parseInt(strTime.substring(0, ColonPos1));

    ColonPos2 = strTime.indexOf(':', ColonPos1 + 1);
    if (ColonPos2 == -1) {
      m_Minute = Integer.parseInt(strTime.substring(ColonPos1 + 1));
      validateFields();
      return;
    }

    m_Minute = Integer.parseInt(strTime.substring(ColonPos1 + 1, ColonPos2));

    // Text after a third colon is ignored: "1:2:3:4" reads second 3 from between the second and
    // third colons.
    ColonPos1 = strTime.indexOf(':', ColonPos2 + 1);
    if (ColonPos1 == -1) {
      m_Second = Integer.parseInt(strTime.substring(ColonPos2 + 1));
      validateFields();
      return;
    }

    m_Second = Integer.parseInt(strTime.substring(ColonPos2 + 1, ColonPos1));
    validateFields();
  }


  public
  TimeSpot(int nHour, int nMinute, int nSecond)
  {
    m_Hour = nHour;
    m_Minute = nMinute;
    m_Second = nSecond;
    validateFields();
  }


  private void
  validateFields()
  {
    if ((m_Hour < 0) ||
        (m_Hour > 23))
      throw new IllegalArgumentException("Hour out of range: " + m_Hour);

    if ((m_Minute < 0) ||
        (m_Minute > 59))
      throw new IllegalArgumentException("Minute out of range: " + m_Minute);

    if ((m_Second < 0) ||
        (m_Second > 59))
      throw new IllegalArgumentException("Second out of range: " + m_Second);
  }


  public final int
  getHour()
  {
    return m_Hour;
  }


  public final int
  getMinute()
  {
    return m_Minute;
  }


  public final int
  getSecond()
  {
    return m_Second;
  }


  public String
  toString()
  {
    // Each field below 10 gets a leading zero, so hour 7, minute 5, second 0 prints as "07:05:00".
    StringBuffer sb = new StringBuffer();

    if (m_Hour < 10) {
      sb.append('0');
    }
    sb.append(m_Hour);
    sb.append(':');

    if (m_Minute < 10) {
      sb.append('0');
    }
    sb.append(m_Minute);
    sb.append(':');

    if (m_Second < 10) {
      sb.append('0');
    }
    sb.append(m_Second);

    return sb.toString();
  }


  /**
   * Takes a TimeSpot parameter, so it overloads Object.equals rather than overriding it.
   */
  public boolean
  equals(TimeSpot spt)
  {
    if (spt == null) {
      return false;
    }

    if (m_Hour != spt.m_Hour) {
      return false;
    }

    if (m_Minute != spt.m_Minute) {
      return false;
    }

    if (m_Second != spt.m_Second) {
      return false;
    }

    return true;
  }


  /**
   * Compares hour, then minute, then second. Equal times and a null argument both return false, so
   * 10:30:00 is before 10:45:00 but not before itself.
   */
  public boolean
  isBefore(TimeSpot spt)
  {
    if (spt == null) {
      return false;
    }

    if (m_Hour < spt.m_Hour) {
      return true;
    }
    if (m_Hour > spt.m_Hour) {
      return false;
    }
    // Hours are equal

    if (m_Minute < spt.m_Minute) {
      return true;
    }
    if (m_Minute > spt.m_Minute) {
      return false;
    }
    // Minutes are equal

    if (m_Second < spt.m_Second) {
      return true;
    }

    return false;
  }
}
