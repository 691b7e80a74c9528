/*
 * Tests the first co-promoter's financial tabs (balance sheet, income statement, staff, financing)
 * and the leader's financing page by typing into their JTables and then validating. The static
 * setup takes element 0 of each CBData.ListaCoProm list. Before each test, limpar clears the
 * investment table when it has started, resets the public/private choice, and shows then clears
 * each page in turn. Helpers reach the frame inside a page's first tab, map a data-column tag to
 * its view column, and return validation output as HTML text.
 */
package fme;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

import java.io.File;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Balance sheet, income statement, staff and financing plan of the first co-promoter tab, and
 * the leader's financing plan (page "Financ").
 */
public class FinancSNCTest {
  static fmeApp app;
  static CBTabela_Balanco_SNC bal;
  static CBTabela_DR_SNC dr;
  static CBTabela_PTrabalho pt;
  static CBTabela_Finan fin;

  @BeforeClass public static void iniciar() throws Exception {
    fmeApp.iniciar();
    app = new fmeApp();
    // Index 0 in each co-promoter list is the tab under test, the same one tipo addresses through
    // row 0 of ListaCoProm.
    bal = (CBTabela_Balanco_SNC) CBData.ListaCoProm.Lista_Balanco.elementAt(0);
    dr = (CBTabela_DR_SNC) CBData.ListaCoProm.Lista_DR.elementAt(0);
    pt = (CBTabela_PTrabalho) CBData.ListaCoProm.Lista_PTrabalho.elementAt(0);
    fin = (CBTabela_Finan) CBData.ListaCoProm.Lista_Financiamento.elementAt(0);
  }

  @Before public void limpar() {
    // Clear is called on QInv only when its started flag is set.
    if (CBData.QInv.started) CBData.QInv.Clear();
    tipo("");
    for (String pg : new String[] { "Balanco_SNC_N", "DR_SNC_N", "PTrabalho_N", "Financ_N", "Financ" }) limpar(pg);
  }

  static void limpar(String pg) {
    app.mostrar(pg);
    app.limpar_pagina();
  }

  /** Public ("Público") or no public/private choice ("") for co-promoter nº 2. */
  static void tipo(String publ_priv_d) {
    CBData.ListaCoProm.setColValue("publ_priv_d", 0, publ_priv_d);
    // on_update follows setColValue with the same value. The first test relies on this pairing to
    // see the "não aplicável" labels appear on the Balanco, DR and PTrabalho tabs.
    CBData.ListaCoProm.on_update("publ_priv_d", 0, publ_priv_d);
  }

  static Object tab(String pg) {
    // The path is content pane, then its first component (a JTabbedPane), then the first tab's
    // JPanel, then that panel's first component. Callers cast this last component to the tab's
    // frame class.
    JTabbedPane tp = (JTabbedPane) ((JPanel) fmeApp.Paginas.getPage(pg).getContentPane()).getComponent(0);
    return ((JPanel) tp.getComponentAt(0)).getComponent(0);
  }

  /** The view column of a data column. */
  static int vcol(CBTabela d, String tag) {
    // handler.cdx holds, for each view column, the data-column index it shows. The loop returns
    // the first view index whose entry matches the tag, or -1 when the column is not displayed.
    for (int i = 0; i < d.handler.cdx.length; i++) if (d.handler.cdx[i] == d.getColIndex(tag)) return i;
    return -1;
  }

  static String validar(String pg) {
    app.mostrar(pg);
    return fmeApp.html(app.validar(false));
  }

  @Test
  public void linhas_fixas_e_nao_aplicavel_para_entidade_publica() {
    // The balance sheet has 37 fixed rows. linha_cod maps a line code to a row index; for example,
    // code 27 maps to row 26.
    assertEquals(37, bal.fixed_buddy.dados.size());
    assertEquals("    Caixa e depósitos bancários", bal.fixed_buddy.getColValue("design", 17));
    assertEquals("Resultado líquido do período", dr.fixed_buddy.getColValue("design", 23));
    assertEquals(26, fin.linha_cod(27));
    assertEquals("Despesas elegíveis", fin.getColValue("design", fin.linha_cod(28)));
    assertTrue(validar("Balanco_SNC_N").contains("Balanço - " + CHValid_Msg.OBRIGATORIO));
    assertTrue(validar("PTrabalho_N").contains("Pessoal ao Serviço - " + CHValid_Msg.OBRIGATORIO));

    // Marking the co-promoter public shows the three NA labels and removes the errors from balance
    // sheet and staff. Resetting to "" hides them again.
    tipo("Público");
    assertTrue(((Frame_Balanco_SNC) tab("Balanco_SNC_N")).jLabel_Balanco_NA.isVisible());
    assertTrue(((Frame_DR_SNC) tab("DR_SNC_N")).jLabel_DR_SNC_NA.isVisible());
    assertTrue(((Frame_PTrabalho) tab("PTrabalho_N")).jLabel_PTrabalho_NA.isVisible());
    assertFalse(validar("Balanco_SNC_N").contains("Erro"));
    assertFalse(validar("PTrabalho_N").contains("Erro"));
    tipo("");
    assertFalse(((Frame_Balanco_SNC) tab("Balanco_SNC_N")).jLabel_Balanco_NA.isVisible());
  }

  @Test
  public void balanco_soma_e_exige_ativo_igual_a_capital_proprio_e_passivo() {
    JTable t = ((Frame_Balanco_SNC) tab("Balanco_SNC_N")).getJTable_Balanco();
    // Row 0 of the balance sheet is a computed total and cannot be edited.
    assertFalse(t.isCellEditable(0, 0));
    t.setValueAt("1000", 2, 0);  // Ativos fixos tangíveis, Ano -1
    // Comma decimals are accepted. Entering 1000 in row 2 and 250,5 in row 17 gives 1250.50 in
    // total row 0, and row 1 shows 1000.00, the row-2 value alone.
    t.setValueAt("250,5", 17, 0); // Caixa e depósitos bancários
    assertEquals("1250.50", bal.getColValue("val_p1", 0));
    assertEquals("1000.00", bal.getColValue("val_p1", 1));
    // Total assets of 1250.5 against 0 on the other side produce the mismatch message for year -1.
    assertTrue(validar("Balanco_SNC_N").contains(
        "Ano -1: o Total do Ativo (1250.5) difere do Total do Capital Próprio e do Passivo (0)"));
    // 1000 + 250.50 = 1250.50 in row 18 matches the asset total, so the balance error disappears.
    t.setValueAt("1000", 20, 0);  // Capital subscrito
    t.setValueAt("250.50", 32, 0); // Fornecedores
    assertEquals("1250.50", bal.getColValue("val_p1", 18));
    assertFalse(validar("Balanco_SNC_N").contains("Erro"));
  }

  @Test
  public void resultados_e_total_de_pessoal_somam_as_linhas() {
    JTable t = ((Frame_DR_SNC) tab("DR_SNC_N")).getJTable_DR();
    // 500 − 200 = 300 in row 15; minus 30 of depreciation gives 270 in row 18; minus 20 of tax
    // gives 250 in row 23, which is read-only.
    t.setValueAt("500", 0, 1);   // Vendas, Ano 0
    t.setValueAt("-200", 6, 1);  // FSE
    t.setValueAt("-30", 16, 1);  // Depreciações
    t.setValueAt("-20", 22, 1);  // Imposto
    assertEquals("300.00", dr.getColValue("val_0", 15));
    assertEquals("270.00", dr.getColValue("val_0", 18));
    assertEquals("250.00", dr.getColValue("val_0", 23));
    assertFalse(t.isCellEditable(23, 1));
    JTable p = ((Frame_PTrabalho) tab("PTrabalho_N")).getJTable_PTrabalho();
    // Entering 3 and 4 in rows 1 and 5 gives 7 in row 0.
    p.setValueAt("3", 1, 2);
    p.setValueAt("4", 5, 2);
    assertEquals("7", pt.getColValue("val_0", 0));
    // The header of data column 3 is the application year from Params.
    assertEquals(Integer.toString(_lib.to_int(CBData.Params.getByName("ano_cand").v)), pt.cols[3].col_name);
  }

  @Test
  public void investimento_e_elegivel_por_ano_vem_do_quadro_de_investimento() {
    // The test is skipped rather than failed when the investment table has not started.
    assumeTrue(CBData.QInv.started);
    String ano = CBData.Params.getByName(CBData.Finan.ano_val).v;
    // One investment line in year ano: 1000 invested, 800 eligible, assigned to co-promoter "2".
    // Each value is stored and then passed to on_update.
    String[][] v = { { "n_ordem", "1" }, { "design", "Equipamento" }, { "calendario", ano + "-05" }, { "classe", "101" },
        { "investimento", "1000" }, { "elegivel", "800" }, { "coprom", "2" } };
    for (String[] c : v) { CBData.QInv.setColValue(c[0], 0, c[1]); CBData.QInv.on_update(c[0], 0, c[1]); }
    // After the calculation, fin shows 1000 and 800 on codes 27 and 28, while the leader's
    // CBData.Finan total for code 27 stays empty.
    CBData.QInv.calc_dados_projecto();
    assertEquals("1000.00", fin.getColValue("val_0", fin.linha_cod(27)));
    assertEquals("800.00", fin.getColValue("val_0", fin.linha_cod(28)));
    assertEquals("1000.00", fin.getColValue("total", fin.linha_cod(27)));
    assertEquals("", CBData.Finan.getColValue("total", CBData.Finan.linha_cod(27)));
    assertEquals(ano, fin.cols[3].col_name);
    // With no financing sources filled in, the plan is off by the full 1000.
    assertTrue(validar("Financ_N").contains(
        "Ano " + ano + ": o total das fontes de financiamento (0) difere do investimento (1000)"));

    JTable t = ((Frame_Financ) tab("Financ_N")).getJTable_Financ();
    // vcol maps val_0 to its view column for both the read-only check on the investment row and
    // the later input.
    assertFalse(t.isCellEditable(fin.linha_cod(27), vcol(fin, "val_0")));
    // After 1000 is entered as Capital social, data row 0 reads 1000.00, matching the investment,
    // and validation passes.
    t.setValueAt("1000", 2, vcol(fin, "val_0")); // Capital social
    assertEquals("1000.00", fin.getColValue("val_0", 0));
    assertFalse(validar("Financ_N").contains("Erro"));

    // Clearing the page empties the typed source but keeps the investment row that comes from
    // QInv.
    limpar("Financ_N");
    assertEquals("", fin.getColValue("val_0", 2));
    assertEquals("1000.00", fin.getColValue("val_0", fin.linha_cod(27)));
  }

  @Test
  public void separador_gravado_limpo_e_lido() throws Exception {
    // val_1 of row 4 is set to 70.00 in each of the three tables, each time with setColValue and
    // then on_update.
    for (CBTabela d : new CBTabela[] { bal, dr, fin }) { d.setColValue("val_1", 4, "70.00"); d.on_update("val_1", 4, "70.00"); }
    Frame_Financ pf = (Frame_Financ) tab("Financ_N");
    pf.getJTextArea_Financ().setText("Empréstimo & capitais <próprios>");
    CBData.ListaCoProm.setColValue("nif", 0, "123456789"); // an empty co-promoter row is not saved
    File f = File.createTempFile("fme", ".xml");
    CBData.gravar(f);

    for (String pg : new String[] { "Balanco_SNC_N", "DR_SNC_N", "Financ_N" }) limpar(pg);
    assertEquals("", bal.getColValue("val_1", 4));
    assertEquals("", pf.getJTextArea_Financ().getText());
    // The counter reads remaining over maximum characters, so an empty text shows 32000/32000.
    assertEquals("32000/32000", pf.jLabel_Count.getText());

    CBData.abrir(f);
    assertEquals("70.00", bal.getColValue("val_1", 4));
    // Reading the file restores row 4 and the derived rows: balance row 0, DR row 23 and financing
    // row 0 each show 70.00 again.
    assertEquals("70.00", bal.getColValue("val_1", 0));
    assertEquals("70.00", dr.getColValue("val_1", 23));
    assertEquals("70.00", fin.getColValue("val_1", 0));
    // The ampersand and angle brackets survive the XML round trip unchanged.
    assertEquals("Empréstimo & capitais <próprios>", pf.getJTextArea_Financ().getText());
    f.delete();
  }
}
