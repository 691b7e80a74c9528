/*
 * Drives the leader's indicators page through the running application and checks its tables,
 * fields and check boxes. Each test first calls pagina, which shows the page and clears it, so a
 * test does not depend on another test's entries. Tests type values, save to a temporary XML file
 * and reopen it, or read the page's validation messages. The static app is built once before all
 * the tests, and tests that change the shared ano_cand parameter restore it in a finally block.
 */
package fme;

import static org.junit.Assert.*;

import java.io.File;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The leader's indicators page (Indic): its tables, indicators and their rules.
 */
public class IndicTest {
  static fmeApp app;

  @BeforeClass
  public static void iniciar() throws Exception {
    fmeApp.iniciar();
    app = new fmeApp();
  }

  static Frame_Indic pagina() {
    // Each call shows Indic and then clears it, so every test starts from an empty page.
    app.mostrar("Indic");
    app.limpar_pagina();
    return (Frame_Indic) fmeApp.Paginas.getPage("Indic");
  }

  /** The messages of the data group titled titulo, within the page's validation. */
  static String msgs(CHValid_Grp pg, String titulo) {
    // Joins the messages of every group whose title matches exactly, one message per line. It
    // yields "" when no group matches or the matching group has no messages.
    String s = "";
    for (CHValid_Grp g : pg.grps)
      if (g.titulo.equals(titulo))
        for (CHValid_Msg m : g.msgs) s += m.msg + "\n";
    return s;
  }

  @Test
  public void anos_do_quadro_idt_seguem_ano_cand() {
    JTable t = pagina().getJTable_IndicIDT();
    // The old value is kept so the finally block can put it back, because the parameter is shared
    // by every page and test.
    String antes = CBData.Params.getByName("ano_cand").v;
    // With ano_cand at 2030, the three year headers read 2028, 2029 and 2030: the two years before
    // ano_cand, then ano_cand itself.
    CBData.Params.getByName("ano_cand").setStringValue("2030");
    // Only the on_update call makes the headers follow the new value, so it must come before the
    // headers are read.
    CBData.Params.on_update("ano_cand");
    try {
      assertTrue(t.getColumnModel().getColumn(1).getHeaderValue().toString().contains("2028"));
      assertTrue(t.getColumnModel().getColumn(2).getHeaderValue().toString().contains("2029"));
      assertTrue(t.getColumnModel().getColumn(3).getHeaderValue().toString().contains("2030"));
    } finally {
      CBData.Params.getByName("ano_cand").setStringValue(antes);
      // on_update is fired again so the headers go back to the restored year for later tests.
      CBData.Params.on_update("ano_cand");
    }
  }

  @Test
  public void indicadores_gravam_limpam_e_abrem() throws Exception {
    Frame_Indic p = pagina();
    TableModel certif = p.getJTable_IndicCertif().getModel();
    TableModel idt = p.getJTable_IndicIDT().getModel();
    certif.setValueAt("2", 0, 2);   // Qualidade - ISO 9001, pré-projeto
    certif.setValueAt("1", 25, 3);  // Outra, pós-projeto
    // "1500" is typed here and reads back as "1500.00" after the file round trip.
    idt.setValueAt("1500", 0, 1);
    p.getJTextField_NEntRealiz().setText("3");
    p.getJTextField_NEntResult().setText("4");
    p.getJCheckBox_MediaAlta().doClick();
    File f = File.createTempFile("fme", ".xml");
    CBData.gravar(f);

    // Clearing empties the entered values but keeps the fixed row labels: column 1 of certif and
    // column 0 of idt.
    app.limpar_pagina();
    assertEquals("", certif.getValueAt(0, 2));
    assertEquals("", idt.getValueAt(0, 1));
    assertEquals("", p.getJTextField_NEntRealiz().getText());
    assertFalse(p.getJCheckBox_MediaAlta().isSelected());
    assertEquals("Qualidade - ISO 9001", certif.getValueAt(0, 1));
    assertEquals("Outra. Qual?", certif.getValueAt(25, 1));
    assertEquals("Total das despesas de I&D", idt.getValueAt(0, 0));

    CBData.abrir(f);
    assertEquals("2", certif.getValueAt(0, 2));
    assertEquals("1", certif.getValueAt(25, 3));
    assertEquals("Outra. Qual?", certif.getValueAt(25, 1));
    assertEquals("1500.00", idt.getValueAt(0, 1));
    assertEquals("3", p.getJTextField_NEntRealiz().getText());
    assertEquals("4", p.getJTextField_NEntResult().getText());
    assertTrue(p.getJCheckBox_MediaAlta().isSelected());
    assertEquals("MA", CBData.IndicResult.getByName("prob_sucesso").v);
    f.delete();
  }

  @Test
  public void validar_pede_o_nivel_de_sucesso_com_o_numero_dado() {
    Frame_Indic p = pagina();
    // The probability message stays required until one of the level check boxes is ticked.
    String falta = "Previsão da Probabilidade de Sucesso... - " + CHValid_Msg.OBRIGATORIO;
    String html = fmeApp.html(app.validar(false));
    assertTrue(html.contains("Nº de entidades previstas... - " + CHValid_Msg.OBRIGATORIO));
    assertTrue(html.contains(falta));

    // With both entity counts filled, their message disappears but the probability message
    // remains.
    p.getJTextField_NEntRealiz().setText("3");
    p.getJTextField_NEntResult().setText("4");
    html = fmeApp.html(app.validar(false));
    assertFalse(html.contains("Nº de entidades previstas"));
    assertTrue(html.contains(falta));

    // Ticking Baixa fills the last missing item, so the whole page reports only its caption
    // followed by "sem erros."
    p.getJCheckBox_Baixa().doClick();
    assertEquals("<p>" + fmeApp.Paginas.getCaption("Indic") + ": sem erros.</p>", fmeApp.html(app.validar(false)));
  }

  @Test
  public void demonstradores_pede_o_numero_em_vez_do_nivel() {
    Frame_Indic p = pagina();
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("demonstradores", "S");
    // Passing demonstradores as "S" makes the result indicator ask for the number of entities
    // instead of the success level.
    p.set_params("Indic", params);
    try {
      String r = msgs(app.validar(false), "Indicador de Resuldado");
      assertTrue(r.contains("Nº de entidades previstas"));
      assertFalse(r.contains("Probabilidade de Sucesso"));
    } finally {
      // The flag is reset directly so that later tests run in the default mode.
      p.demonstradores = false;
    }
  }

  @Test
  public void despesa_idt_num_ano_pede_os_outros_anos() {
    Frame_Indic p = pagina();
    assertEquals("", msgs(app.validar(false), "Indicadores de I&DT"));
    // A zero counts as an entry. One value in row 1's first year column makes that row's
    // post-project value required, while the name of column 2 gets no message.
    p.getJTable_IndicIDT().getModel().setValueAt("0", 0, 1);
    String r = msgs(app.validar(false), "Indicadores de I&DT");
    assertTrue(r.contains("Linha 1 incompleta: No Ano Pós-Projeto - " + CHValid_Msg.OBRIGATORIO));
    assertFalse(r.contains(CBData.IndicIDT.cols[2].col_name + " - "));
  }
}
