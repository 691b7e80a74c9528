/*
 * Widens the combo's popup to popupWidth each time it opens, if popupWidth is more than the
 * combo's width, and keeps the popup's height. At the default of 0 the popup keeps its normal
 * size. Because the check runs at every opening, setPopupWidth takes effect at the next one.
 */
package fme;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A combo whose list may be wider than the combo itself.
 */
class SteppedComboBox extends JComboBox {
  private static final long serialVersionUID = 1L;

  int popupWidth = 0;

  SteppedComboBox() {
    super();
    addPopupMenuListener(new PopupMenuListener() {
      public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        Object p = getUI().getAccessibleChild(SteppedComboBox.this, 0);
        if (popupWidth > getWidth() && p instanceof JComponent) {
          JComponent lista = (JComponent) ((JComponent) p).getComponent(0);
          Dimension d = lista.getPreferredSize();
          lista.setPreferredSize(new Dimension(popupWidth, d.height));
        }
      }
      public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}
      public void popupMenuCanceled(PopupMenuEvent e) {}
    });
  }

  void setPopupWidth(int w) {
    popupWidth = w;
  }
}
