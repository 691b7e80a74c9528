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

  static CBRegisto_Params Params;
  static CBRegisto_Promotor Promotor;
  static CBRegisto_Contacto Contacto;
  static CBRegisto_Consultora Consultora;
  static CBTabela_PromCae PromCae;
  static CBTabela_PromLocal PromLocal;
  static CBTabela_Socios Socios;
  static CBRegisto_Dimensao Dimensao;
  static CBRegisto_ParamProj ParamProj;
  static CBRegisto_DadosProjecto DadosProjecto;
  static CBTabela_DominiosPrioritariosLisboa DominiosPrioritariosLisboa;
  static CBTabela_IndicCertif IndicCertif;
  static CBTabela_IndicIDT IndicIDT;
  static CBRegisto_IndicRealiz IndicRealiz;
  static CBRegisto_IndicResult IndicResult;
  static CBRegisto_MajorIDT MajorIDT;
  static CBRegisto_SessaoDemo SessaoDemo;

  /** The objects whose page is registered, in the order they are saved. */
  static Vector<CBData_Comum> lista = new Vector<CBData_Comum>();

  static void criar() {
    lista.clear();
    // Os parâmetros vêm antes dos objetos que se ligam aos anos; não são gravados no ficheiro
    Params = new CBRegisto_Params();
    add(Promotor = new CBRegisto_Promotor());
    add(Contacto = new CBRegisto_Contacto());
    add(Consultora = new CBRegisto_Consultora());
    add(PromCae = new CBTabela_PromCae());
    add(PromLocal = new CBTabela_PromLocal());
    add(Socios = new CBTabela_Socios());
    add(Dimensao = new CBRegisto_Dimensao());
    add(ParamProj = new CBRegisto_ParamProj());
    add(DadosProjecto = new CBRegisto_DadosProjecto());
    add(new CBTabela_AreasTecno());
    add(DominiosPrioritariosLisboa = new CBTabela_DominiosPrioritariosLisboa());
    add(IndicCertif = new CBTabela_IndicCertif());
    add(IndicIDT = new CBTabela_IndicIDT());
    add(IndicRealiz = new CBRegisto_IndicRealiz());
    add(IndicResult = new CBRegisto_IndicResult());
    add(MajorIDT = new CBRegisto_MajorIDT());
    add(SessaoDemo = new CBRegisto_SessaoDemo());
    Params.on_update("ano_ref_proj");
    Params.on_update("ano_cand");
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
