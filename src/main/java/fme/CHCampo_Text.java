package fme;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * A field bound to a text field. On leaving the field a valid value is put in the validator's
 * format; an invalid one is kept as typed, for validation to report.
 */
class CHCampo_Text extends CHCampo {
  JTextField jcomp;

  CHCampo_Text(String tag, JTextField comp, CFType vld) {
    this(tag, comp, vld, null);
  }

  CHCampo_Text(String tag, JTextField comp, CFType vld, CBRegisto reg) {
    super(tag, vld, reg);
    jcomp = comp;
    jcomp.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        changed();
      }
    });
  }

  void extract() {
    String s = jcomp.getText().trim();
    // Empty or invalid text is kept as typed, trimmed. formata is only reached after valida
    // accepts the text.
    if (vld != null && s.length() > 0 && vld.valida(s)) {
      s = vld.formata(s);
      // The text is only rewritten when formatting changed it.
      if (!s.equals(jcomp.getText())) jcomp.setText(s);
    }
    v = s;
  }

  void setStringValue(String s) {
    super.setStringValue(s);
    jcomp.setText(v);
    // Running extract after setting the text leaves both v and the text field in the validator's
    // format.
    extract();
  }
}
