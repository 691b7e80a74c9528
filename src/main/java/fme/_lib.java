package fme;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Helpers shared by records, tables and pages.
 */
class _lib {

  /** A page caption is written "page - title": the page label before the first " - ". */
  static String get_pagina(String caption) {
    // For "3 - Dados" this gives "3"; a caption with no " - " gives "".
    int i = caption.indexOf(" - ");
    return i < 0 ? "" : caption.substring(0, i);
  }

  /** The title after the page label of a caption. */
  static String get_titulo(String caption) {
    int i = caption.indexOf(" - ");
    // The 3 skips the separator itself: "3 - Dados" gives "Dados", and a caption with no separator
    // is returned whole.
    return i < 0 ? caption : caption.substring(i + 3);
  }

  /** The number in s, with a decimal point or comma; 0 when s is empty or not a number. */
  static double to_double(String s) {
    // A NaN, whether from null or from numero, becomes 0 on the next line.
    double d = s == null ? Double.NaN : CFType.numero(s.trim());
    return Double.isNaN(d) ? 0 : d;
  }

  /** The whole number in s; 0 when s is empty or not a number. */
  static int to_int(String s) {
    // The cast drops the fraction toward zero: 2.9 gives 2 and -2.9 gives -2.
    return (int) to_double(s);
  }

  /** The whole number in s, 0 for null or empty. */
  static int numUnNull(String s) {
    return to_int(s);
  }

  /** v rounded to two decimals. */
  static double round(double v) {
    // For example 12.3456 becomes 1234.56, rounds to 1235, and returns 12.35.
    return Math.round(v * 100) / 100.0;
  }

  /** v for a message: no decimals beyond those it has, at most two. */
  static String to_format(double v) {
    // Locale.ROOT keeps "." as the decimal point on any machine: 2.5 gives "2.5", 3 gives "3", and
    // 1.239 gives "1.24".
    return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(v);
  }

  static String to_string(double v) {
    // Always two decimals with ".": 3 gives "3.00".
    return String.format(Locale.ROOT, "%.2f", v);
  }

  static String xml_encode(String tag, String value) {
    String v = value == null ? "" : value;
    // "&" is replaced first, or the "&" of each "&lt;" would become "&amp;lt;".
    v = v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    return "<" + tag + ">" + v + "</" + tag + ">\n";
  }
}
