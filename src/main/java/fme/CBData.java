package fme;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

/**
 * The form's data: one object a section, created once the pages are registered, and the file
 * they are saved to and read from, &lt;fme&gt; with an element a section named by its tag.
 */
class CBData {
  static boolean reading_xml = false;
  static boolean is_cleaning = false;

  static CBRegisto_Promotor Promotor;
  static CBRegisto_Contacto Contacto;
  static CBRegisto_Consultora Consultora;
  static CBRegisto_MajorIDT MajorIDT;
  static CBRegisto_SessaoDemo SessaoDemo;

  /** The objects whose page is registered, in the order they are saved. */
  static Vector<CBData_Comum> lista = new Vector<CBData_Comum>();

  static void criar() {
    lista.clear();
    add(Promotor = new CBRegisto_Promotor());
    add(Contacto = new CBRegisto_Contacto());
    add(Consultora = new CBRegisto_Consultora());
    add(MajorIDT = new CBRegisto_MajorIDT());
    add(SessaoDemo = new CBRegisto_SessaoDemo());
  }

  static void add(CBData_Comum d) {
    if (d.started) lista.add(d);
  }

  static CBData_Comum getByTag(String tag) {
    for (int i = 0; i < lista.size(); i++)
      if (lista.get(i).tag.equals(tag)) return lista.get(i);
    return null;
  }

  static void Clear() {
    is_cleaning = true;
    try {
      for (int i = 0; i < lista.size(); i++) lista.get(i).Clear();
    } finally {
      is_cleaning = false;
    }
  }

  static void gravar(File f) throws Exception {
    String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<fme>\n";
    for (int i = 0; i < lista.size(); i++) {
      CBData_Comum d = lista.get(i);
      xml += "<" + d.tag + ">\n" + d.xmlPrint() + d.xmlPrintEnd() + "\n";
    }
    xml += "</fme>\n";
    Files.write(f.toPath(), xml.getBytes(StandardCharsets.UTF_8));
  }

  /** Clears the form, reads the file into it, then lets each object finish (after_open). */
  static void abrir(File f) throws Exception {
    Clear();
    reading_xml = true;
    try {
      SAXParserFactory.newInstance().newSAXParser().parse(f, new CParse());
    } finally {
      reading_xml = false;
    }
    for (int i = 0; i < lista.size(); i++) lista.get(i).after_open();
  }
}
