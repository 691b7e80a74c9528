/*
 * Loads /config.xml into the static hconfig, one entry per element named by its tag, the root
 * config excepted; ler must run before settings are read.
 */
package fme;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the settings (config.xml, one element a setting) into hconfig.
 */
class CParseConfig extends DefaultHandler {
  static HashMap<String, String> hconfig = new HashMap<String, String>();

  StringBuilder text = new StringBuilder();

  static void ler() throws Exception {
    InputStream in = CParseConfig.class.getResourceAsStream("/config.xml");
    SAXParserFactory.newInstance().newSAXParser().parse(in, new CParseConfig());
    in.close();
  }

  public void startElement(String uri, String localName, String qName, Attributes atts) {
    text.setLength(0);
  }

  public void characters(char[] ch, int start, int length) {
    text.append(ch, start, length);
  }

  public void endElement(String uri, String localName, String qName) {
    // text is cleared at every start, so an element with children stores only the text after its
    // last child; a repeated name keeps the last value.
    if (!qName.equals("config")) hconfig.put(qName, text.toString().trim());
  }
}
