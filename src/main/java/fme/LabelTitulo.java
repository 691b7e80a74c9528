package fme;

import java.awt.Rectangle;

import javax.swing.JLabel;

/**
 * The title at the top left of a page.
 */
class LabelTitulo extends JLabel {
  private static final long serialVersionUID = 1L;

  LabelTitulo(String text) {
    super(text);
    // Ends at fmeApp.width-320, 20 px before Label2020 begins, so the two never overlap.
    setBounds(new Rectangle(15, 15, fmeApp.width - 35 - 300, 25));
    setFont(fmeComum.letra_titulo);
  }
}
