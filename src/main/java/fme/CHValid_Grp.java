package fme;

import java.util.Vector;

/**
 * A group of validation messages under a title: a page's group holds the groups of its data.
 */
class CHValid_Grp {
  String titulo;
  CBData_Comum owner = null;
  Vector<CHValid_Msg> msgs = new Vector<CHValid_Msg>();
  Vector<CHValid_Grp> grps = new Vector<CHValid_Grp>();

  CHValid_Grp(String titulo) {
    this.titulo = titulo;
  }

  CHValid_Grp(CBData_Comum owner, String titulo) {
    this(titulo);
    this.owner = owner;
  }

  void add_msg(CHValid_Msg msg) {
    msgs.add(msg);
  }

  void add_grp(CHValid_Grp grp) {
    // A null group is skipped, so callers can pass one that may be absent.
    if (grp != null) grps.add(grp);
  }

  /** Counts the messages of type tipo ('E' errors, 'W' warnings) here and in the groups below. */
  int count(char tipo) {
    int n = 0;
    for (int i = 0; i < msgs.size(); i++)
      if (msgs.get(i).tipo == tipo) n++;
    // Recursive, so the groups must form a tree; a group added under itself would never return.
    for (int i = 0; i < grps.size(); i++) n += grps.get(i).count(tipo);
    return n;
  }
}
