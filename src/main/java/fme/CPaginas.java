/*
 * Builds the form's pages from /paginas.xml on the classpath. Each pagina element names a class in
 * package fme, which is created through its no-argument constructor, must also be a Pagina_Base,
 * and is stored under its tag with its caption and then given its params. tags keeps the file's
 * order; the two maps look a page or caption up by tag. carregar must run before getPage or
 * getCaption, which give null for a tag never loaded.
 */
package fme;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The registered pages, in the order of paginas.xml: each page by its tag, with its caption,
 * "page label - title".
 */
class CPaginas {
  Vector<String> tags = new Vector<String>();
  HashMap<String, JInternalFrame> paginas = new HashMap<String, JInternalFrame>();
  HashMap<String, String> captions = new HashMap<String, String>();

  /** Builds each page of paginas.xml and gives it its tag and parameters. */
  void carregar() throws Exception {
    InputStream in = CPaginas.class.getResourceAsStream("/paginas.xml");
    NodeList nl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
        .getElementsByTagName("pagina");
    in.close();
    for (int i = 0; i < nl.getLength(); i++) {
      Element e = (Element) nl.item(i);
      String tag = e.getAttribute("tag");
      HashMap<String, String> params = new HashMap<String, String>();
      NodeList pl = e.getElementsByTagName("param");
      // A param repeating an earlier nome replaces its value; getElementsByTagName also finds
      // param elements nested deeper within the pagina.
      for (int j = 0; j < pl.getLength(); j++)
        params.put(((Element) pl.item(j)).getAttribute("nome"), ((Element) pl.item(j)).getAttribute("valor"));
      JInternalFrame p = (JInternalFrame) Class.forName("fme." + e.getAttribute("classe"))
          .getDeclaredConstructor().newInstance();
      tags.add(tag);
      paginas.put(tag, p);
      captions.put(tag, e.getAttribute("caption"));
      ((Pagina_Base) p).set_params(tag, params);
    }
  }

  JInternalFrame getPage(String tag) {
    return paginas.get(tag);
  }

  String getCaption(String tag) {
    return captions.get(tag);
  }
}
