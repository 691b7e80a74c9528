package fme;

/**
 * A field type: checks a value typed by the user and puts a valid one in its format.
 * The kinds are those of CFLib.
 */
class CFType {
  /**
   * The order of these codes matters: formata treats VALOR to PERC_0 (5 to 9) as numbers by that
   * range.
   */
  static final int NIF = 1, NIB = 2, INT = 3, NUM = 4, VALOR = 5, VALOR_0 = 6, VALOR_S = 7,
      PERC = 8, PERC_0 = 9, ANO_MES = 10, DATA = 11;

  int tipo;

  CFType(int tipo) {
    this.tipo = tipo;
  }

  /**
   * s must not be null. DATA and the number kinds fall out of the switch and are checked as
   * numbers. INT allows a minus sign and NUM does not; VALOR_S takes negatives, while the other
   * number kinds need zero or more.
   */
  boolean valida(String s) {
    s = s.trim();
    switch (tipo) {
      case NIF: return s.matches("\\d{9}") && digito_nif(s) == s.charAt(8) - '0';
      case NIB: return s.matches("\\d{21}") && digitos_nib(s) == Integer.parseInt(s.substring(19));
      case INT: return s.matches("-?\\d+");
      case NUM: return s.matches("\\d+");
      case ANO_MES: return s.matches("\\d{4}-(0[1-9]|1[0-2])");
    }
    double d = numero(s);
    if (Double.isNaN(d)) return false;
    if (tipo == VALOR_S) return true;
    // Both ends count, so "0" and "100" pass.
    if (tipo == PERC || tipo == PERC_0) return d >= 0 && d <= 100;
    return d >= 0;
  }

  /** A valid value in its format: numbers with two decimals, zero left out by VALOR and PERC. */
  String formata(String s) {
    s = s.trim();
    if (tipo < VALOR || tipo > PERC_0) return s;
    double d = numero(s);
    if (d == 0 && (tipo == VALOR || tipo == PERC)) return "";
    return _lib.to_string(d);
  }

  /** A number written with a decimal point or comma, or NaN. */
  static double numero(String s) {
    // "3,5" gives 3.5 and "12," gives 12; a plus sign, thousands separators and exponents are
    // rejected.
    if (!s.matches("-?\\d+([.,]\\d*)?")) return Double.NaN;
    return Double.parseDouble(s.replace(',', '.'));
  }

  /** The check digit of a NIF: 11 less the weighted sum (weights 9..2) mod 11, 0 for 10 or 11. */
  static int digito_nif(String s) {
    int soma = 0;
    for (int i = 0; i < 8; i++) soma += (s.charAt(i) - '0') * (9 - i);
    // Example: 12345678 weighs to 156, and 156 mod 11 is 2, so the digit is 9 and 123456789
    // passes.
    int d = 11 - soma % 11;
    return d >= 10 ? 0 : d;
  }

  /** The two check digits of a NIB: 98 less the first 19 digits times 100, mod 97. */
  static int digitos_nib(String s) {
    int r = 0;
    // Taking mod 97 at each digit keeps r under 97, so the int cannot overflow over 19 digits. The
    // result lies in 2..98.
    for (int i = 0; i < 19; i++) r = (r * 10 + (s.charAt(i) - '0')) % 97;
    return 98 - (r * 100) % 97;
  }
}
