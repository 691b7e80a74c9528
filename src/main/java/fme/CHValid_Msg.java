package fme;

/**
 * A validation message about a field (or a table cell): an error, or a warning when tipo is 'W'.
 * %o in the text stands for the wording of a required field.
 */
class CHValid_Msg {
  static final String OBRIGATORIO = "preenchimento obrigat\u00f3rio";

  String tag;
  char tipo = 'E';
  String msg;
  /**
   * row and col stay -1 for a message about a field rather than a table cell.
   */
  int row = -1;
  int col = -1;

  CHValid_Msg(String tag, String msg) {
    this.tag = tag;
    // msg must not be null. %o is replaced once, at construction.
    this.msg = msg.replace("%o", OBRIGATORIO);
  }

  CHValid_Msg(String tag, char tipo, String msg) {
    this(tag, msg);
    this.tipo = tipo;
  }

  CHValid_Msg(String tag, String msg, int row, int col) {
    this(tag, msg);
    this.row = row;
    this.col = col;
  }
}
