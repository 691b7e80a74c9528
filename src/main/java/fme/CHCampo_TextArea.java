/*
 * Binds a field to a text area with no validator, so v takes the area's text exactly as it stands
 * whenever focus leaves.
 */
package fme;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextArea;

/**
 * A field bound to a text area.
 */
class CHCampo_TextArea extends CHCampo {
  JTextArea jcomp;

  CHCampo_TextArea(String tag, JTextArea comp, CBRegisto reg) {
    super(tag, null, reg);
    jcomp = comp;
    jcomp.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        changed();
      }
    });
  }

  void extract() {
    // Kept untrimmed, with spaces and line breaks intact.
    v = jcomp.getText();
  }

  void setStringValue(String s) {
    super.setStringValue(s);
    jcomp.setText(v);
    // Tells the record directly, since changed() is not called here.
    if (reg != null) reg.on_update(tag);
  }
}
