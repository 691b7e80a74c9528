package fme;

/**
 * What records (CBRegisto) and tables (CBTabela) share: the XML tag, whether the page was found,
 * the page they belong to and the hooks the shell calls.
 */
abstract class CBData_Comum implements XMLDataHandler {
  String tag = "";
  /**
   * Set once the page is found; CBData.add keeps only started objects.
   */
  boolean started = false;

  public String getPagina() { return ""; }

  /** Called by the objects this one is bound to when one of their values changes. */
  public void on_external_update(String tag) {}

  void Clear() {}

  /** Called once a file has been read. */
  void after_open() {}

  /** The inner content of the object's XML element. */
  String xmlPrint() { return ""; }

  /**
   * Subclasses may append more XML after the closing tag; it ends up as a sibling inside fme.
   */
  public String xmlPrintEnd() { return "</" + tag + ">"; }

  public void xmlBegin(String path) {}

  /**
   * Null: no nested element gets its own handler.
   */
  public XMLDataHandler getHandler(String path) { return null; }

  public void xmlValue(String tag, String v) {}
}
