package fme;

import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * A table whose cells show their whole text as a tip.
 */
class JTable_Tip extends JTable {
  private static final long serialVersionUID = 1L;

  JTable_Tip(int rowHeight, int width) {
    super();
    // Only the width is set; the height stays as it is.
    setSize(width, getHeight());
  }

  public String getToolTipText(MouseEvent e) {
    int row = rowAtPoint(e.getPoint()), col = columnAtPoint(e.getPoint());
    // Outside any cell there is no tip.
    if (row < 0 || col < 0) return null;
    Object v = getValueAt(row, col);
    // A null or empty value shows no tip.
    return v == null || v.toString().length() == 0 ? null : v.toString();
  }
}
