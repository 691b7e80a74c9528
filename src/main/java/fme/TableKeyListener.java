package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The row keys of a table: Insert inserts a row above the selection, Ctrl+Delete deletes the
 * selected row, Down on the last row adds one.
 */
class TableKeyListener extends KeyAdapter {
  CBTabela tabela;

  TableKeyListener(CBTabela tabela) {
    this.tabela = tabela;
  }

  public void keyPressed(KeyEvent e) {
    // A grid shared by several tables (one per activity) acts for the one it shows
    if (tabela.handler.j.getModel() != tabela.handler) return;
    int k = e.getKeyCode();
    int n = tabela.handler.j.getSelectedRow();
    if (k == KeyEvent.VK_INSERT) tabela.on_ins_row();
    else if (k == KeyEvent.VK_DELETE && e.isControlDown()) tabela.on_del_row();
    else if (!(k == KeyEvent.VK_DOWN && n >= 0 && n == tabela.dados.size() - 1 && tabela.on_add_row())) return;
    e.consume();
  }
}
