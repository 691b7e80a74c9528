package fme;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date written aaaa-mm-dd.
 */
class CFType_Data extends CFType {

  CFType_Data() {
    super(DATA);
  }

  boolean valida(String s) {
    return parse_date(s) != null;
  }

  /** The date, or null when s is not a real date aaaa-mm-dd. */
  static Date parse_date(String s) {
    // The pattern comes first because parse reads only a leading date and ignores any text after
    // it.
    if (s == null || !s.trim().matches("\\d{4}-\\d{2}-\\d{2}")) return null;
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
    // Non-lenient, so a day past the month's end, such as 31 in April, fails instead of rolling
    // over.
    f.setLenient(false);
    try {
      return f.parse(s.trim());
    } catch (ParseException e) {
      return null;
    }
  }
}
