/*
 * Exercises the copromotor pages through the real main window: each test shows a page, clears it,
 * changes data and reads the validation rendered to HTML by fmeApp.html. All tests share one
 * window and the static CBData, so data left by one test can change another's result; repor resets
 * the first copromotor's entity type after each test, and several tests clear their own data at
 * the end. ano is read once from the ano_cand parameter and used to build the expected year labels
 * and messages.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.event.KeyListener;

import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Per-copromotor pages (brief description, markets, indirect exports, impact on turnover) and the
 * leader's impact on turnover (ActivEconomica).
 */
public class CoPromPaginasTest {
  static fmeApp app;
  static int ano;

  @BeforeClass
  public static void iniciar() throws Exception {
    fmeApp.iniciar();
    app = new fmeApp();
    ano = Integer.parseInt(CBData.Params.getByName("ano_cand").v);
  }

  @After
  public void repor() {
    // Leaves the first copromotor with no entity type, the state in which the company-only checks
    // below stay silent.
    CBData.ListaCoProm.setColValue("tipo_ent", 0, "");
  }

  /** The validation of page tag (its selected tab), as text. */
  static String validar(String tag) {
    // mostrar sets the page shown, so validar(false) checks exactly this page with the toolbar
    // contexto.
    app.mostrar(tag);
    return fmeApp.html(app.validar(false));
  }

  static void empresa() {
    CBData.ListaCoProm.setColValue("tipo_ent", 0, "06");
    // Code "06" is classified as EMPRESA; the assertion makes sure the company-only checks that
    // follow really apply.
    assertEquals("EMPRESA", CBData.ListaCoProm.check_tipo(0));
  }

  @Test
  public void breve_descricao_conta_caracteres_e_e_obrigatoria_com_despesas_de_copromotores() {
    app.mostrar("TxtEvolucao_N");
    app.limpar_pagina();
    CBData.QInv.Clear();
    Frame_Texto1B_1 pg = ((CBRegisto_Texto1B_1) CBData.ListaCoProm.Lista_TxtEvolucao.elementAt(0)).P;
    // With no copromotor expense in QInv the text is optional; one line of class 501 plus
    // on_update makes it required.
    assertFalse(validar("TxtEvolucao_N").contains(CHValid_Msg.OBRIGATORIO));
    CBData.QInv.setColValue("classe", 0, "501"); // m) Despesas das entidades copromotoras
    CBData.QInv.on_update("classe", 0, "501");
    assertTrue(validar("TxtEvolucao_N").contains("Erro: " + CHValid_Msg.OBRIGATORIO));
    JTextArea ta = pg.getJTextArea_Txt();
    ta.setText("Olá mundo");
    // The key listeners are called directly with a null event to refresh the counter: the 9
    // characters typed leave 31991 of 32000.
    for (KeyListener k : ta.getKeyListeners()) k.keyReleased(null);
    assertEquals("31991/32000", pg.jLabel_Count.getText());
    assertFalse(validar("TxtEvolucao_N").contains(CHValid_Msg.OBRIGATORIO));
    CBData.QInv.Clear();
  }

  @Test
  public void mercados_validados_so_para_empresas() {
    app.mostrar("Mercados_N");
    app.limpar_pagina();
    assertFalse(validar("Mercados_N").contains("Distribuição do volume"));
    empresa();
    assertTrue(validar("Mercados_N").contains("Distribuição do volume de negócios por mercado - copromotor nº 2 - "
        + CHValid_Msg.OBRIGATORIO));
    JTable t = ((CBTabela_Mercados) CBData.ListaCoProm.Lista_Mercados.elementAt(0)).handler.j;
    // Column 2 of the markets table is headed with year ano.
    assertTrue(t.getColumnModel().getColumn(2).getHeaderValue().toString().contains("" + ano));
    t.setValueAt("60", 0, 2);
    t.setValueAt("30", 1, 2);
    String html = validar("Mercados_N");
    // 60 + 30 gives 90, so the sum message appears; 10 more in the third row reaches 100 and it
    // goes away.
    assertTrue(html.contains("A soma das % do ano " + ano + " (90.00%) tem de ser 100%"));
    t.setValueAt("10", 2, 2);
    assertFalse(validar("Mercados_N").contains("A soma"));
  }

  @Test
  public void vendas_exterior_validadas_so_para_empresas() {
    app.mostrar("VendasExt_N");
    app.limpar_pagina();
    CBRegisto_VendasExtTxt txt = (CBRegisto_VendasExtTxt) CBData.ListaCoProm.Lista_VendasExtTxt.elementAt(0);
    txt.getByName("vendas_ind").setStringValue("S");
    // Without an entity type nothing about exporters is reported even with vendas_ind "S"; only
    // after empresa() are the list and the characterization required.
    assertFalse(validar("VendasExt_N").contains("exportadores"));
    empresa();
    String html = validar("VendasExt_N");
    assertTrue(html.contains("Lista de clientes exportadores - " + CHValid_Msg.OBRIGATORIO));
    assertTrue(html.contains("Caracterização das vendas ao exterior indirectas - copromotor nº 2"));
    JTable t = txt.P.getJTable_VendasExt();
    t.setValueAt("Cliente A", 0, 2);
    // With a client typed and vendas_ind switched to "N", the half-filled row is reported, the
    // list must be emptied and the characterization is no longer asked for.
    txt.getByName("vendas_ind").setStringValue("N");
    html = validar("VendasExt_N");
    assertTrue(html.contains("Linha 1 incompleta: NIF - " + CHValid_Msg.OBRIGATORIO));
    assertTrue(html.contains("a lista de clientes deve ficar vazia"));
    assertFalse(html.contains("Caracterização"));
  }

  @Test
  public void anos_do_impacto_seguem_ano_cand() {
    Frame_ActivEconomica p = (Frame_ActivEconomica) fmeApp.Paginas.getPage("ActivEconomica");
    String antes = CBData.Params.getByName("ano_cand").v;
    CBData.Params.getByName("ano_cand").setStringValue("2030");
    // on_update relabels the years: with 2030 the first label is 2029, the last 2037 and the tab's
    // first label 2030; finally restores the old year.
    CBData.Params.on_update("ano_cand");
    try {
      assertEquals("2029", p.jLabel_p1.getText());
      assertEquals("2037", p.jLabel_7.getText());
      Frame_ActivEconomica tab = ((CBRegisto_ActivEcon) CBData.ListaCoProm.Lista_ActivEconomica.elementAt(0)).P;
      assertEquals("2030", tab.jLabel_0.getText());
      assertTrue(validar("ActivEconomica").contains("Volume de Negócios Internacional (2031) - " + CHValid_Msg.OBRIGATORIO));
    } finally {
      CBData.Params.getByName("ano_cand").setStringValue(antes);
      CBData.Params.on_update("ano_cand");
    }
  }

  @Test
  public void exportacoes_antes_do_inicio_de_atividade_nao_obrigatorias() {
    app.mostrar("ActivEconomica");
    app.limpar_pagina();
    String p1 = "Volume de Negócios Internacional (" + (ano - 1) + ") - ";
    String a0 = "Volume de Negócios Internacional (" + ano + ") - ";
    // A start of activity inside year ano drops the check for the year before but keeps year ano;
    // a start five years earlier brings the year before back.
    CBData.Promotor.getByName("dt_inicio_act").setStringValue(ano + "-03-01");
    String html = validar("ActivEconomica");
    assertFalse(html.contains(p1));
    assertTrue(html.contains(a0));
    CBData.Promotor.getByName("dt_inicio_act").setStringValue((ano - 5) + "-03-01");
    html = validar("ActivEconomica");
    assertTrue(html.contains(p1));
    CBData.Promotor.getByName("dt_inicio_act").setStringValue("");

    // a co-promoter's own start date counts on its tab
    app.mostrar("ActivEconomica_N");
    app.limpar_pagina();
    // On its own tab a copromotor's start date counts: starting in ano + 1, year ano is no longer
    // asked for but ano + 1 is.
    CHCampo dt = ((CBRegisto_Promotor) CBData.ListaCoProm.Lista_Promotor.elementAt(0)).getByName("dt_inicio_act");
    dt.setStringValue((ano + 1) + "-03-01");
    html = validar("ActivEconomica_N");
    assertFalse(html.contains(a0));
    assertTrue(html.contains("Volume de Negócios Internacional (" + (ano + 1) + ") - "));
    dt.setStringValue((ano - 5) + "-03-01");
    assertTrue(validar("ActivEconomica_N").contains(p1));
    dt.setStringValue("");
  }
}
