package fme;

/**
 * Receives the elements of an XML file as CParse reads them: the start of each element, the
 * section that some other object handles, and the text of each element as it ends.
 */
interface XMLDataHandler {
  public void xmlBegin(String path);
  /**
   * The object that takes over the section at path.
   */
  public XMLDataHandler getHandler(String path);
  public void xmlValue(String tag, String v);
}
