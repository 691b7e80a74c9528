/*
 * Draws a header of nRows equal rows in which each cell added by add_col covers a block of columns
 * and rows. The cell is drawn with the header's default renderer. At the same index, celulas holds
 * a cell's col, row, colSpan and rowSpan, and textos holds its text.
 */
package fme;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumnModel;

/**
 * A table header of several rows, whose cells may span columns and rows: add_col(col, row,
 * colSpan, rowSpan, text) places one.
 */
class GroupableTableHeaderUI extends BasicTableHeaderUI {
  static final int ALTURA_LINHA = 18;

  int nRows = 1;
  Vector<int[]> celulas = new Vector<int[]>();
  Vector<String> textos = new Vector<String>();

  /**
   * nRows must be at least 1, because paint divides the header height by it.
   */
  void setH(int nRows, JTable table) {
    this.nRows = nRows;
  }

  void add_col(int col, int row, int colSpan, int rowSpan, String text) {
    celulas.add(new int[] { col, row, colSpan, rowSpan });
    textos.add(text);
  }

  /** Rows tall enough for the text of every cell over the rows it spans. */
  public Dimension getPreferredSize(JComponent c) {
    Dimension d = super.getPreferredSize(c);
    int h = ALTURA_LINHA;
    for (int i = 0; i < celulas.size(); i++) {
      int alt = header.getDefaultRenderer().getTableCellRendererComponent(header.getTable(), textos.get(i), false,
          false, -1, 0).getPreferredSize().height;
      // Rounds the text height up per spanned row: 40 pixels over 2 rows needs (40 + 1) / 2 = 20
      // per row.
      h = Math.max(h, (alt + celulas.get(i)[3] - 1) / celulas.get(i)[3]);
    }
    return new Dimension(d.width, nRows * h);
  }

  public void paint(Graphics g, JComponent c) {
    TableColumnModel cm = header.getColumnModel();
    int h = header.getHeight() / nRows;
    for (int i = 0; i < celulas.size(); i++) {
      int[] k = celulas.get(i);
      int x = 0, w = 0;
      // x adds up the widths of the columns left of the cell and w those it spans; a span past the
      // last column stops at the column count.
      for (int col = 0; col < k[0] + k[2] && col < cm.getColumnCount(); col++) {
        if (col < k[0]) x += cm.getColumn(col).getWidth();
        else w += cm.getColumn(col).getWidth();
      }
      Component r = header.getDefaultRenderer().getTableCellRendererComponent(header.getTable(), textos.get(i),
          false, false, -1, k[0]);
      rendererPane.paintComponent(g, r, header, x, k[1] * h, w, k[3] * h, true);
    }
  }
}
