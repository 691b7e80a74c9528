package fme;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Loads a form file into the data objects. Each element under the root goes to the object whose
 * tag it is; within it, to the object that getHandler names for a section, until the section
 * ends. Every start is told to the current object (xmlBegin) and every end with its text
 * (xmlValue).
 */
class CParse extends DefaultHandler {
  String path = "";
  int depth = 0;
  StringBuilder text = new StringBuilder();
  Vector<XMLDataHandler> handlers = new Vector<XMLDataHandler>();
  Vector<Integer> depths = new Vector<Integer>();

  CParse() {
    super();
  }

  /**
   * path grows as "/root/a/b"; depth 1 is the root.
   */
  public void startElement(String uri, String localName, String qName, Attributes atts) {
    depth++;
    path += "/" + qName;
    // Text is reset at every start and end, so an element with children passes only the text after
    // its last child.
    text.setLength(0);
    XMLDataHandler h = handlers.isEmpty() ? null : handlers.lastElement();
    // Elements directly under the root look up their data object; deeper ones ask the current
    // handler. A null result keeps the current handler.
    XMLDataHandler novo = depth == 2 ? CBData.getByTag(qName) : h == null ? null : h.getHandler(path);
    if (novo != null) {
      handlers.add(novo);
      depths.add(depth);
      h = novo;
    }
    // A new handler also receives the start of its own element.
    if (h != null) h.xmlBegin(path);
  }

  public void characters(char[] ch, int start, int length) {
    // The parser may deliver one text in several pieces, so they are appended.
    text.append(ch, start, length);
  }

  public void endElement(String uri, String localName, String qName) {
    if (!handlers.isEmpty()) {
      // lastElement is an Integer and depth an int, so this compares values. A handler's own end
      // element pops it and is not passed to xmlValue.
      if (depths.lastElement() == depth) {
        handlers.remove(handlers.size() - 1);
        depths.remove(depths.size() - 1);
      } else
        handlers.lastElement().xmlValue(qName, text.toString());
    }
    text.setLength(0);
    path = path.substring(0, path.lastIndexOf('/'));
    depth--;
  }
}
