package fme;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The form's name at the top right of a page.
 */
class Label2020 extends JLabel {
  private static final long serialVersionUID = 1L;

  Label2020() {
    super(fmeComum.title);
    // The right edge lands at fmeApp.width-50, 15 px inside the page width fmeApp.width-35.
    setBounds(new Rectangle(fmeApp.width - 35 - 265, 15, 250, 25));
    setHorizontalAlignment(SwingConstants.RIGHT);
    setFont(fmeComum.letra_pequena);
  }
}
