package fme;

import java.util.Vector;

/**
 * A record: a set of named fields (CHCampo), each bound to a component of a page.
 */
class CBRegisto extends CBData_Comum {
  Vector<CHCampo> Campos = new Vector<CHCampo>();

  CBRegisto() {
    super();
  }

  CHCampo getByName(String tag) {
    for (int i = 0; i < Campos.size(); i++)
      if (Campos.elementAt(i).tag.equals(tag)) return Campos.elementAt(i);
    return null;
  }

  /** Copies what the components show into the fields. */
  void extract() {
    for (int i = 0; i < Campos.size(); i++) Campos.elementAt(i).extract();
  }

  /** Called when a field changes. */
  void on_update(String tag) {}

  /** Extra XML written after the field tag. */
  String on_xml(String tag) { return ""; }

  void Clear() {
    for (int i = 0; i < Campos.size(); i++) Campos.elementAt(i).clear();
  }

  /**
   * Extracts first, so the file holds what the components show, not the values held before.
   */
  String xmlPrint() {
    extract();
    String xml = "";
    for (int i = 0; i < Campos.size(); i++) {
      CHCampo c = Campos.elementAt(i);
      xml += _lib.xml_encode(c.tag, c.v);
      xml += on_xml(c.tag);
    }
    return xml;
  }

  /**
   * Tags with no field are ignored, so a file with extra elements still opens. Each value read
   * calls on_update as an edit by the user would.
   */
  public void xmlValue(String tag, String v) {
    CHCampo c = getByName(tag);
    if (c == null) return;
    c.setStringValue(v);
    on_update(tag);
  }
}
