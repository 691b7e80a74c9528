package fme;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The row keys of a table: Insert inserts a row above the selection, Ctrl+Delete deletes the
 * selected row, Down on the last row adds one. Each key presses the matching button of the table's
 * block, so it asks, renumbers and keeps other tables in step as the page does; a table whose block
 * has no such button (rows that mirror another table's) takes no row key.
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
    Icon botao = k == KeyEvent.VK_INSERT ? fmeComum.inserirLinha
        : k == KeyEvent.VK_DELETE && e.isControlDown() ? fmeComum.apagarLinha
        : k == KeyEvent.VK_DOWN && n >= 0 && n == tabela.dados.size() - 1 ? fmeComum.novaLinha : null;
    if (botao == null) return;
    // Consumed so the table doesn't also act on the key, even when no button is found.
    e.consume();
    // The block is the parent of the table's scroll pane, and its buttons are matched by icon
    // identity.
    Container bloco = SwingUtilities.getAncestorOfClass(JScrollPane.class, tabela.handler.j).getParent();
    for (Component c : bloco.getComponents())
      if (c instanceof JButton && ((JButton) c).getIcon() == botao && c.isEnabled()) {
        // the page's buttons listen for actions or for mouse clicks
        ((JButton) c).doClick(0);
        // Also sent as a click for buttons that listen only for mouse clicks.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, e.getWhen(), 0, 1, 1, 1, false));
      }
  }
}
