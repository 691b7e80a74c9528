package fme;

import java.util.Vector;

import javax.swing.JTable;

/**
 * A table: rows of values (dados), one a column of cols, shown and edited in a JTable through its
 * handler. Fixed tables (a CHTabQuadro handler) keep their rows; the others grow and shrink.
 */
class CBTabela extends CBData_Comum {
  CHTabColModel[] cols;
  Vector<String[]> dados = new Vector<String[]>();
  CHTabela handler;
  GroupableTableHeaderUI ui;
  /** The column that names a fixed row in the file; -1 when rows are read in order. */
  int keyCol = -1;
  /** Writes empty rows too, so that row numbers keep their meaning. */
  boolean force_xml = false;
  /** The row being read from the file. */
  int idx_xml = -1;
  int n_rows_ini = 0;
  /** The fixed left part of a wide table: the same rows, the first columns. */
  CBTabela fixed_buddy;

  CBTabela() {
    super();
  }

  /**
   * Every row has one cell per column, all "", never null; cols must be set before rows are made.
   */
  String[] nova_linha() {
    String[] r = new String[cols.length];
    for (int j = 0; j < r.length; j++) r[j] = "";
    return r;
  }

  void init_dados(int nRows) {
    // Remembered so that Clear takes a growing table back to this many empty rows.
    n_rows_ini = nRows;
    dados.clear();
    for (int i = 0; i < nRows; i++) dados.add(nova_linha());
  }

  void init_handler(JTable table) {
    init_handler(new CHTabela(), table);
  }

  void init_handler(CHTabela h, JTable table) {
    handler = h;
    h.init(this, table);
  }

  int getColIndex(String colTag) {
    for (int j = 0; j < cols.length; j++)
      if (cols[j].col_tag.equals(colTag)) return j;
    return -1;
  }

  String getColValue(String colTag, int row) {
    int j = getColIndex(colTag);
    // An unknown column or a row out of range gives "" instead of an exception.
    if (j < 0 || row < 0 || row >= dados.size()) return "";
    return dados.elementAt(row)[j];
  }

  void setColValue(String colTag, int row, String value) {
    int j = getColIndex(colTag);
    // Unknown columns and rows out of range are ignored without notice; a null value is stored as
    // "".
    if (j < 0 || row < 0 || row >= dados.size()) return;
    dados.elementAt(row)[j] = value == null ? "" : value;
    if (handler != null) handler.fireTableRowsUpdated(row, row);
  }

  double getSum(String colTag) {
    double s = 0;
    for (int i = 0; i < dados.size(); i++) s += _lib.to_double(getColValue(colTag, i));
    return s;
  }

  /** The sum of sumColTag over the rows whose keyColTag is keyValue. */
  double getColSum(String keyColTag, String keyValue, String sumColTag) {
    double s = 0;
    for (int i = 0; i < dados.size(); i++)
      if (getColValue(keyColTag, i).equals(keyValue)) s += _lib.to_double(getColValue(sumColTag, i));
    return s;
  }

  /** The sum of a column over the rows of co-promoter ent (column coprom). */
  double getSumEntidade(String colTag, String ent) {
    return getColSum("coprom", ent, colTag);
  }

  /** Idem in one year; a table with dated rows says how its rows fall in a year. */
  double getSumEntidade(String colTag, String ano, String ent) {
    return getSumEntidade(colTag, ent);
  }

  /** A row with no value in any column the user edits. */
  boolean isRowEmpty(int row) {
    // Columns the user cannot edit do not count, so a row holding only its number is empty.
    for (int j = 0; j < cols.length; j++)
      if (cols[j].editable && dados.elementAt(row)[j].trim().length() > 0) return false;
    return true;
  }

  boolean isEmpty() {
    for (int i = 0; i < dados.size(); i++)
      if (!isRowEmpty(i)) return false;
    return true;
  }

  /** No value of the column stands twice (empty values aside). */
  boolean isUnique(String colTag) {
    // Values are compared exactly, so "1" and "01" are different values.
    Vector<String> vistos = new Vector<String>();
    for (int i = 0; i < dados.size(); i++) {
      String v = getColValue(colTag, i);
      if (v.length() == 0) continue;
      if (vistos.contains(v)) return false;
      vistos.add(v);
    }
    return true;
  }

  /**
   * The faults of a row against a mask, a character a column: 'R' required, '0' required (zero
   * counts), 'N' must be empty, '-' not checked. An empty row has none: all or nothing.
   */
  TabError[] isIncompletAll(int row, String mask) {
    // Columns past the end of the mask are not checked, and extra mask characters are ignored. 'R'
    // and '0' are checked alike here; the TabError keeps the character. Example: mask "R-N" on the
    // row {"", "x", "y"} gives faults in columns 0 and 2.
    if (isRowEmpty(row)) return null;
    Vector<TabError> e = new Vector<TabError>();
    for (int j = 0; j < cols.length && j < mask.length(); j++) {
      char m = mask.charAt(j);
      boolean vazio = dados.elementAt(row)[j].trim().length() == 0;
      if ((m == 'R' || m == '0') && vazio || m == 'N' && !vazio)
        e.add(new TabError(row, j, m, cols[j].col_tag, cols[j].col_name == null ? "" : cols[j].col_name));
    }
    return e.isEmpty() ? null : e.toArray(new TabError[0]);
  }

  TabError isIncomplet(int row, String mask) {
    TabError[] e = isIncompletAll(row, mask);
    return e == null ? null : e[0];
  }

  /** The first fault of any row. */
  TabError isIncomplet(String mask) {
    for (int i = 0; i < dados.size(); i++) {
      TabError e = isIncomplet(i, mask);
      if (e != null) return e;
    }
    return null;
  }

  /** Numbers the rows that hold something, 1, 2, …, in column nCol; empty rows get no number. */
  void numerar(int nCol) {
    // Example: rows "a", empty, "b" are numbered "1", "", "2".
    int n = 1;
    for (int i = 0; i < dados.size(); i++)
      dados.elementAt(i)[nCol] = isRowEmpty(i) ? "" : Integer.toString(n++);
    if (handler != null) handler.fireTableRowsUpdated(0, dados.size() - 1);
  }

  boolean isCellEditable(int row, int col) {
    return cols[col].editable;
  }

  /** Called when a cell has changed, by the user or by reading a file. */
  void on_update(String colTag, int row, String value) {}

  /** Extra XML written after a column, such as the description of a code. */
  String on_xml(String colTag, int row, String value) {
    return "";
  }

  /** Called when a row is selected. */
  void on_row(int row) {}

  boolean fixa() {
    return handler instanceof CHTabQuadro;
  }

  /**
   * Does not check fixa; only on_add_row refuses fixed tables.
   */
  void add_row() {
    dados.add(nova_linha());
    if (handler != null) handler.fireTableDataChanged();
  }

  void ins_row_at(int row) {
    ins_row_at(row, false);
  }

  /** Inserts an empty row at row; select puts the selection on it. */
  void ins_row_at(int row, boolean select) {
    dados.insertElementAt(nova_linha(), row);
    if (handler == null) return;
    handler.fireTableDataChanged();
    if (select) handler.seleccionar(row);
  }

  void del_row_at(int row) {
    dados.removeElementAt(row);
    if (handler != null) handler.fireTableDataChanged();
  }

  boolean on_add_row() {
    if (fixa()) return false;
    // Stops editing first, so the cell being typed is committed before rows move; a table that is
    // not fixed needs a handler here.
    handler.stop_editing();
    add_row();
    handler.seleccionar(dados.size() - 1);
    return true;
  }

  boolean on_ins_row() {
    return on_ins_row(true);
  }

  /** Inserts a row above the one selected; none selected, nothing is inserted. */
  boolean on_ins_row(boolean select) {
    if (fixa()) return false;
    handler.stop_editing();
    int n = handler.j.getSelectedRow();
    if (n < 0) return false;
    ins_row_at(n, select);
    return true;
  }

  boolean on_del_row() {
    return on_del_row(true);
  }

  /** Copying a row and moving it up: tables that allow them say so. */
  boolean on_copy_row() {
    return false;
  }

  boolean on_up_row() {
    return false;
  }

  /** Deletes the row selected; select then selects the row now in its place (or the last). */
  boolean on_del_row(boolean select) {
    if (fixa()) return false;
    handler.stop_editing();
    int n = handler.j.getSelectedRow();
    if (n < 0) return false;
    del_row_at(n);
    // Example: deleting row 2 of 3 selects row 1, now the last.
    if (select && dados.size() > 0) handler.seleccionar(Math.min(n, dados.size() - 1));
    return true;
  }

  /**
   * A fixed or keyed table keeps its rows and what is not edited; the others go back to their
   * first rows.
   */
  void Clear() {
    // Resets the reading position, so the next file starts from the first Reg.
    idx_xml = -1;
    if (fixa() || keyCol >= 0) {
      // Only editable cells are emptied, so keys and computed cells that are not editable stay,
      // and xmlValue can still find rows by key.
      for (int i = 0; i < dados.size(); i++)
        for (int j = 0; j < cols.length; j++)
          if (cols[j].editable) dados.elementAt(i)[j] = "";
    } else
      init_dados(n_rows_ini);
    if (handler != null) handler.fireTableDataChanged();
  }

  /** Extra XML written inside a row's Reg. */
  String xmlPrintInternal(int row) {
    return "";
  }

  String xmlPrint() {
    // Stops editing, so the cell being typed reaches dados.
    if (handler != null) handler.stop_editing();
    String xml = "";
    for (int i = 0; i < dados.size(); i++) {
      String interno = xmlPrintInternal(i);
      // An empty row is skipped unless force_xml is set or the row has extra XML. A table read in
      // order then loses its row positions.
      if (!force_xml && isRowEmpty(i) && interno.length() == 0) continue;
      xml += "<Reg>\n";
      for (int j = 0; j < cols.length; j++) {
        if (!cols[j].xml) continue;
        String v = dados.elementAt(i)[j];
        xml += _lib.xml_encode(cols[j].col_tag, v) + on_xml(cols[j].col_tag, i, v);
      }
      xml += interno + "</Reg>\n";
    }
    return xml;
  }

  /** The table's own element starts the reading; each Reg is the next row, added when missing. */
  public void xmlBegin(String path) {
    if (path.endsWith("/" + tag)) idx_xml = -1;
    if (!path.endsWith("/" + tag + "/Reg")) return;
    idx_xml++;
    // A keyed table never grows; a table read in order gets a row for each Reg past its end.
    if (keyCol < 0 && idx_xml >= dados.size()) add_row();
  }

  /** A fixed row is found by its key; the other values go to the current row. */
  public void xmlValue(String colTag, String v) {
    int j = getColIndex(colTag);
    if (j < 0 || idx_xml < 0) return;
    // The key moves the position to the matching row (the last one, if several match). With no
    // match the position is -1 and the Reg's later values are dropped. The key must come first in
    // the Reg, because values before it go to the row at the Reg's position.
    if (j == keyCol) {
      idx_xml = -1;
      for (int i = 0; i < dados.size(); i++)
        if (dados.elementAt(i)[j].equals(v)) idx_xml = i;
      return;
    }
    // A Reg beyond the last row of a keyed table is dropped.
    if (idx_xml >= dados.size()) return;
    setColValue(colTag, idx_xml, v);
    // Each value read also calls on_update, as an edit by the user would.
    on_update(colTag, idx_xml, v);
  }
}
