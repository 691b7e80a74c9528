package fme;


import java.awt.Dimension;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The model between a table's data (d) and its JTable (j): the JTable shows the visible columns,
 * cdx giving the data column of each. A value typed in a cell is put in its column's format and
 * told to the data (on_update).
 */
class CHTabela extends AbstractTableModel {
  private static final long serialVersionUID = 1L;

  JTable j;
  CBTabela d;
  int[] cdx;
  /** The width that the set_col_* fractions are of. */
  int width;

  CHTabela() {
    super();
  }

  void init(CBTabela d, JTable j) {
    this.d = d;
    this.j = j;
    int n = 0;
    // Two passes: the first counts the visible columns to size cdx, the second fills it. Example:
    // columns 0, 2 and 3 visible give cdx {0, 2, 3}.
    for (int c = 0; c < d.cols.length; c++)
      if (d.cols[c].visible) n++;
    cdx = new int[n];
    n = 0;
    for (int c = 0; c < d.cols.length; c++)
      if (d.cols[c].visible) cdx[n++] = c;
    // Taken once. If the JTable is not yet laid out, this is 0, and every set_col width becomes 0.
    width = j.getWidth();
    // cdx must be built before setModel, because setModel asks getColumnCount to create the
    // columns.
    j.setModel(this);
    // coluna and repaint_col_names take the view position as the index into cdx, which holds only
    // while columns cannot be reordered.
    j.getTableHeader().setReorderingAllowed(false);
    // As tall as the tallest title (Swing measures the first one only)
    j.getTableHeader().setUI(new BasicTableHeaderUI() {
      public Dimension getPreferredSize(JComponent c) {
        Dimension dim = super.getPreferredSize(c);
        for (int i = 0; i < header.getColumnModel().getColumnCount(); i++)
          dim.height = Math.max(dim.height, header.getDefaultRenderer().getTableCellRendererComponent(j,
              header.getColumnModel().getColumn(i).getHeaderValue(), false, false, -1, i).getPreferredSize().height);
        return dim;
      }
    });
    // A keystroke starts an edit and moves focus into the editor.
    j.setSurrendersFocusOnKeystroke(true);
    // An edit in progress is committed when focus leaves the table, so the value typed is not
    // lost.
    j.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    j.getSelectionModel().addListSelectionListener(e -> {
      // A new row is selected before what it shows exists (a co-promoter's tabs are made after).
      if (!e.getValueIsAdjusting() && j.getSelectedRow() >= 0) try { d.on_row(j.getSelectedRow()); } catch (IndexOutOfBoundsException x) {}
    });
  }

  public int getRowCount() {
    return d.dados.size();
  }

  public int getColumnCount() {
    return cdx.length;
  }

  public String getColumnName(int col) {
    String s = d.cols[cdx[col]].col_name;
    if (s == null || s.isEmpty()) return "";
    return s.startsWith("<html>") ? s : "<html><div align='center'>" + s + "</div></html>";
  }

  public Class<?> getColumnClass(int col) {
    return d.cols[cdx[col]].is_check ? Boolean.class : String.class;
  }

  public Object getValueAt(int row, int col) {
    // Check columns need non-null cells, or equals throws; other cells may return null.
    String v = d.dados.elementAt(row)[cdx[col]];
    return d.cols[cdx[col]].is_check ? Boolean.valueOf(v.equals("S")) : v;
  }

  public boolean isCellEditable(int row, int col) {
    return d.isCellEditable(row, cdx[col]);
  }

  public void setValueAt(Object value, int row, int col) {
    CHTabColModel c = d.cols[cdx[col]];
    // A check box's true is stored as "S" and false as "". Text is trimmed before it is validated.
    String v = value == null ? "" : value instanceof Boolean ? ((Boolean) value ? "S" : "") : value.toString().trim();
    if (c.vld != null && v.length() > 0) {
      // a value its column's type rejects is not taken: the cell keeps what it held
      if (!c.vld.valida(v)) return;
      v = c.vld.formata(v);
    }
    // The data is stored before on_update runs, so the handler reads the new value.
    d.dados.elementAt(row)[cdx[col]] = v;
    d.on_update(c.col_tag, row, v);
    // All rows are repainted, not just row, so anything on_update changed in other rows shows as
    // well.
    fireTableRowsUpdated(0, getRowCount() - 1);
  }

  /** The JTable column showing data column col, or null when it is not shown. */
  TableColumn coluna(int col) {
    for (int i = 0; i < cdx.length; i++)
      if (cdx[i] == col) return j.getColumnModel().getColumn(i);
    return null;
  }

  /** Width as a fraction of width, alignment null (left), "C" or "R". */
  void set_col(int col, double frac, String align) {
    TableColumn tc = coluna(col);
    if (tc == null) return;
    tc.setPreferredWidth((int) (frac * width));
    DefaultTableCellRenderer r = new DefaultTableCellRenderer();
    r.setHorizontalAlignment("R".equals(align) ? SwingConstants.RIGHT
        : "C".equals(align) ? SwingConstants.CENTER : SwingConstants.LEFT);
    // set_col_check sets is_check before calling here, so check columns keep the Boolean renderer
    // instead of this one.
    if (!d.cols[col].is_check) tc.setCellRenderer(r);
  }

  void set_col_text(int col, double frac, String align) {
    set_col(col, frac, align);
    TableColumn tc = coluna(col);
    if (tc != null) tc.setCellEditor(new DefaultCellEditor(new JTextField()));
  }

  void set_col_check(int col, double frac) {
    // Set before set_col, which uses it to skip the text renderer.
    d.cols[col].is_check = true;
    set_col(col, frac, "C");
    TableColumn tc = coluna(col);
    if (tc == null) return;
    tc.setCellRenderer(j.getDefaultRenderer(Boolean.class));
    tc.setCellEditor(j.getDefaultEditor(Boolean.class));
  }

  /** A combo of column tabCol of the lookup table tab; the cell holds the text chosen. */
  SteppedComboBox set_col_comboS(int col, double frac, String align, CTabela tab, int tabCol, int popupWidth) {
    set_col(col, frac, align);
    SteppedComboBox cbo = new SteppedComboBox();
    cbo.setPopupWidth(popupWidth);
    // With a null tab the combo gets no items at all, not even the empty one.
    if (tab != null) tab._populateComboBox(cbo, tabCol);
    TableColumn tc = coluna(col);
    if (tc != null) {
      DefaultCellEditor e = new DefaultCellEditor(cbo);
      // A single click starts the edit. The cell stores the item text chosen from column tabCol.
      e.setClickCountToStart(1);
      tc.setCellEditor(e);
    }
    return cbo;
  }

  /** As set_col_comboS, for a column that holds the code itself. */
  SteppedComboBox set_col_comboD(int col, double frac, String align, CTabela tab, int tabCol, int popupWidth) {
    return set_col_comboS(col, frac, align, tab, tabCol, popupWidth);
  }

  /** A combo whose items depend on the row (filled while editing). */
  SteppedComboBox set_col_comboF(int col, double frac, String align, CTabela tab, int tabCol, int popupWidth) {
    SteppedComboBox cbo = set_col_comboS(col, frac, align, tab, tabCol, popupWidth);
    TableColumn tc = coluna(col);
    // Replaces the editor that set_col_comboS installed; the combo and its items stay the same.
    if (tc != null) tc.setCellEditor(new FreguesiaCellEditor(cbo));
    return cbo;
  }

  SteppedComboBox set_col_comboFD(int col, double frac, String align, CTabela tab, int tabCol, int popupWidth) {
    return set_col_comboF(col, frac, align, tab, tabCol, popupWidth);
  }

  /** Ends an edit in progress, keeping what was typed. */
  void stop_editing() {
    // stopCellEditing can refuse; the edit then stays open.
    if (j != null && j.isEditing()) j.getCellEditor().stopCellEditing();
  }

  void repaint_col_names() {
    // Each TableColumn keeps its own header value, copied when the column was created, so a
    // changed title has to be set again here.
    for (int i = 0; i < cdx.length; i++) j.getColumnModel().getColumn(i).setHeaderValue(getColumnName(i));
    j.getTableHeader().repaint();
  }

  void seleccionar(int row) {
    // row must be a valid index, or setRowSelectionInterval throws IllegalArgumentException.
    j.setRowSelectionInterval(row, row);
    j.scrollRectToVisible(j.getCellRect(row, 0, true));
  }
}
