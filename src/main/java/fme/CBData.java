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
  /**
   * True only while abrir's parser runs; the finally block resets it even when parsing throws.
   */
  static boolean reading_xml = false;
  /**
   * True only inside Clear, and reset there in a finally block.
   */
  static boolean is_cleaning = false;
  static String T = "";
  static boolean contratuais = false;
  static String investimento = "", elegivel = "", perc_internac = "";
  static String nuts_ii_norte = "", nuts_ii_centro = "", nuts_ii_lisboa = "", nuts_ii_alentejo = "", nuts_ii_algarve = "";
  static String nuts_ii_lider_norte = "", nuts_ii_lider_centro = "", nuts_ii_lider_lisboa = "",
      nuts_ii_lider_alentejo = "", nuts_ii_lider_algarve = "";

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
  static CBTabela_ListaCoProm ListaCoProm;
  static CBRegisto_CoProm CoProm;
  static CBTabela_ListaParceiros ListaParceiros;
  static CBTabela_Parceiros Parceiros;
  static CBRegisto_ActivEcon ActivEcon;
  static CBTabela_Finan Finan;
  static CBTabela_QInv QInv;
  static CBTabela_QInv_CP QInv_CP;
  static CBTabela_QInv_CP_Ext QInv_CP_Ext;
  static CBTabela_Amortizacoes Amortizacoes;
  static CBTabela_ActLista ActLista;
  static CBTabela_Tecnicos Tecnicos;
  static CBTabela_Tecnicos2 Tecnicos2;
  static CBTabela_PessoalSC PessoalSC;
  static CBTabela_PessoalSC2 PessoalSC2;
  static CBRegisto_CurricIDT CurricIDT;
  static CBTabela_InovaIDT InovaIDT;
  static CBTabela_ProgramasIDI ProgramasIDI;
  static CBTabela_RegPropIDT RegPropIDT;
  static CBTabela_PropIntelectual PropIntelectual;
  static CBRegisto_Uploads Uploads;
  static CBRegisto_Uploads_ContPubl Uploads_ContPubl;
  static CBTabela_DominiosPrioritarios DominiosPrioritarios;
  static CBTabela_DominiosPrioritariosCentro DominiosPrioritariosCentro;
  static CBTabela_DominiosPrioritariosAlgarve DominiosPrioritariosAlgarve;

  /** The objects whose page is registered, in the order they are saved. */
  static Vector<CBData_Comum> lista = new Vector<CBData_Comum>();

  /**
   * Clears lista first, so a second call drops the objects from the first one. An object whose
   * page is not registered stays unstarted and add leaves it out, so it is neither saved nor read.
   */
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
    // Os documentos antes dos copromotores, cujas respostas dizem os que se aplicam
    add(Uploads = new CBRegisto_Uploads());
    add(Uploads_ContPubl = new CBRegisto_Uploads_ContPubl());
    add(ListaCoProm = new CBTabela_ListaCoProm());
    add(CoProm = new CBRegisto_CoProm());
    add(ListaParceiros = new CBTabela_ListaParceiros());
    add(Parceiros = new CBTabela_Parceiros());
    add(ActivEcon = new CBRegisto_ActivEcon());
    add(new CBRegisto_EstrutIDT());
    add(CurricIDT = new CBRegisto_CurricIDT());
    add(new CBTabela_DespesasIDI());
    add(ProgramasIDI = new CBTabela_ProgramasIDI());
    add(InovaIDT = new CBTabela_InovaIDT());
    add(RegPropIDT = new CBTabela_RegPropIDT());
    add(PropIntelectual = new CBTabela_PropIntelectual());
    add(new CBRegisto_UnidadeIDT());
    add(new CBRegisto_IVA2());
    add(new CBTabela_RegPropIDT2());
    add(new CBTabela_TecnolIDT());
    add(DadosProjecto = new CBRegisto_DadosProjecto());
    add(new CBTabela_AreasTecno());
    add(DominiosPrioritarios = new CBTabela_DominiosPrioritarios());
    add(DominiosPrioritariosCentro = new CBTabela_DominiosPrioritariosCentro());
    add(DominiosPrioritariosLisboa = new CBTabela_DominiosPrioritariosLisboa());
    add(DominiosPrioritariosAlgarve = new CBTabela_DominiosPrioritariosAlgarve());
    add(Finan = new CBTabela_Finan());
    add(new CBRegisto_FinanTxt());
    // Os gémeos de cálculo antes das tabelas que os numeram; o pessoal antes das atividades,
    // que o referem, e tudo antes do quadro de investimentos, que o soma
    // (e gravados depois delas, que ao abrir lhes acrescentam as linhas)
    Tecnicos2 = new CBTabela_Tecnicos2();
    add(Tecnicos = new CBTabela_Tecnicos());
    add(Tecnicos2);
    PessoalSC2 = new CBTabela_PessoalSC2();
    add(PessoalSC = new CBTabela_PessoalSC());
    add(PessoalSC2);
    add(ActLista = new CBTabela_ActLista());
    add(QInv = new CBTabela_QInv());
    add(QInv_CP = new CBTabela_QInv_CP());
    add(QInv_CP_Ext = new CBTabela_QInv_CP_Ext());
    add(Amortizacoes = new CBTabela_Amortizacoes());
    add(IndicCertif = new CBTabela_IndicCertif());
    add(IndicIDT = new CBTabela_IndicIDT());
    add(IndicRealiz = new CBRegisto_IndicRealiz());
    add(IndicResult = new CBRegisto_IndicResult());
    add(new CBRegisto_IndicTxt());
    CBRegisto_ContPubl contPubl = new CBRegisto_ContPubl();
    add(contPubl);
    // Runs after_open at creation as well, and only when the page was found.
    if (contPubl.started) contPubl.after_open();
    add(MajorIDT = new CBRegisto_MajorIDT());
    add(SessaoDemo = new CBRegisto_SessaoDemo());
    // Fired only once every object exists, so all that bound to a year hear the configured value
    // at least once: ano_ref_proj first, then ano_cand.
    Params.on_update("ano_ref_proj");
    Params.on_update("ano_cand");
    // Runs last, after the copromotor objects it may depend on have been made.
    if (Uploads.started) Uploads.after_open();
  }

  /**
   * The static field still holds an unstarted object, but getByTag, gravar and abrir never see it.
   */
  static void add(CBData_Comum d) {
    if (d.started) lista.add(d);
  }

  /**
   * With a repeated tag the first object in lista wins; null when no started object has the tag.
   */
  static CBData_Comum getByTag(String tag) {
    for (int i = 0; i < lista.size(); i++)
      if (lista.get(i).tag.equals(tag)) return lista.get(i);
    return null;
  }

  /** Clears every object, then the pages of each co-promoter clear the tabs of the row left. */
  static void Clear() {
    is_cleaning = true;
    // The context is emptied while clearing and always restored, even if a Clear throws.
    String contexto = fmeApp.contexto;
    fmeApp.contexto = "";
    try {
      for (int i = 0; i < lista.size(); i++) lista.get(i).Clear();
      // Every page whose tag ends in "_N" must be a Pagina_Base, or the cast fails.
      for (String t : fmeApp.Paginas.tags)
        if (t.endsWith("_N")) ((Pagina_Base) fmeApp.Paginas.getPage(t)).clear_page();
    } finally {
      is_cleaning = false;
      fmeApp.contexto = contexto;
    }
  }

  /**
   * The order of lista is the order of the file. Each object writes its own opening tag, and
   * xmlPrintEnd closes it and may add siblings after it. The document is built in memory and
   * replaces the content of f in one write.
   */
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
    // Clears first, so nothing the file lacks survives from the form shown before.
    Clear();
    reading_xml = true;
    try {
      SAXParserFactory.newInstance().newSAXParser().parse(f, new CParse());
    } finally {
      reading_xml = false;
    }
    // Skipped when parsing throws, which leaves the form holding whatever was read up to the
    // error.
    for (int i = 0; i < lista.size(); i++) lista.get(i).after_open();
  }
}
