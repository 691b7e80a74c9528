package fme;

/**
 * A column of a table: its tag, its title, whether it is written to the file (xml), edited and
 * shown, and the type that checks and formats its values. is_check columns hold "S" or "" and are
 * edited as a check box.
 */
class CHTabColModel {
  String col_tag;
  String col_name;
  boolean xml;
  boolean editable;
  boolean visible;
  CFType vld;
  /**
   * Starts false. set_col_check sets it, and from then on the model shows and takes this column's
   * cells as Boolean.
   */
  boolean is_check = false;

  CHTabColModel(String col_tag, String col_name, boolean xml, boolean editable, boolean visible, CFType vld) {
    this.col_tag = col_tag;
    this.col_name = col_name;
    this.xml = xml;
    this.editable = editable;
    this.visible = visible;
    this.vld = vld;
  }
}
