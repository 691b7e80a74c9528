package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;

/**
 * A field answered by a group of check boxes, box i standing for opts[i]. At most one box is
 * ticked; untick it and the answer is empty, shown by the hidden dummy box when there is one.
 */
class CHCampo_Opt extends CHCampo {
  String[] opts = {};
  /**
   * Box i pairs with opts[i]. With more boxes than options, extract and setStringValue throw
   * ArrayIndexOutOfBoundsException.
   */
  Vector<JCheckBox> jcomps = new Vector<JCheckBox>();
  JCheckBox dummy = null;

  CHCampo_Opt(String tag, CBRegisto reg) {
    super(tag, null, reg);
  }

  CHCampo_Opt(String tag, String[] options, CBRegisto reg) {
    this(tag, reg);
    opts = options;
  }

  CHCampo_Opt(String tag, String option, CBRegisto reg, JCheckBox c) {
    this(tag, new String[] { option }, reg, c);
  }

  CHCampo_Opt(String tag, String[] options, CBRegisto reg, JCheckBox c) {
    this(tag, options, reg);
    addComponent(c);
  }

  CHCampo_Opt(String tag, String[] options, CBRegisto reg, JCheckBox c1, JCheckBox c2) {
    this(tag, options, reg, c1);
    addComponent(c2);
  }

  void setOptions(String o1, String o2) {
    opts = new String[] { o1, o2 };
  }

  void addComponent(final JCheckBox c) {
    jcomps.add(c);
    c.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Unticking the other boxes keeps at most one ticked, so extract finds a single option or
        // none.
        if (c.isSelected())
          for (int i = 0; i < jcomps.size(); i++)
            if (jcomps.get(i) != c) jcomps.get(i).setSelected(false);
        changed();
      }
    });
  }

  void extract() {
    v = "";
    for (int i = 0; i < jcomps.size(); i++)
      if (jcomps.get(i).isSelected()) v = opts[i];
  }

  void setStringValue(String s) {
    super.setStringValue(s);
    // A value that is not in opts leaves every box unticked. setSelected fires no ActionEvent, so
    // this never calls changed.
    for (int i = 0; i < jcomps.size(); i++)
      jcomps.get(i).setSelected(opts[i].equals(v));
    // dummy is ticked exactly when v is empty.
    if (dummy != null) dummy.setSelected(v.length() == 0);
  }
}
