/*
 * Covers the leader's shareholders grid, size checkbox, and worker and turnover fields on page
 * IdProm_3. Before each test the page is shown and cleared, so every test starts from an emptied
 * page. socio fills rows through the view, and the tests read them back either from the grid or
 * from CBData.Socios.
 */
package fme;

import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JTable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The leader's shareholders, size and project parameters (page IdProm_3).
 */
public class IdProm3Test {
  static fmeApp app;
  static Frame_IdProm_3 p;
  static JTable t;

  @BeforeClass
  public static void iniciar() throws Exception {
    fmeApp.iniciar();
    app = new fmeApp();
    p = (Frame_IdProm_3) fmeApp.Paginas.getPage("IdProm_3");
    // The shareholders grid is fetched once and reused by every test and by socio.
    t = p.getJTable_Socios();
  }

  @Before
  public void limpar() {
    app.mostrar("IdProm_3");
    app.limpar_pagina();
  }

  /** Fills a shareholder row through the grid: name, NIF, country, % (view columns 1..4). */
  static void socio(int row, String nome, String nif, String pais, String perc) {
    t.setValueAt(nome, row, 1);
    t.setValueAt(nif, row, 2);
    t.setValueAt(pais, row, 3);
    t.setValueAt(perc, row, 4);
  }

  @Test
  public void dados_gravados_limpos_e_lidos() throws Exception {
    socio(0, "Acme & Filhos, SA", "123456789", "Portugal", "60");
    // Typing the country name stores the code "PT" in pais.
    assertEquals("PT", CBData.Socios.getColValue("pais", 0));
    p.getJCheckBox_Pequena().doClick();
    p.getJTextField_NTrab().setText("25");
    p.getJTextField_VolNegocios().setText("1500000");
    File f = File.createTempFile("fme", ".xml");
    CBData.gravar(f);

    app.limpar_pagina();
    assertEquals("", CBData.Socios.getColValue("nome", 0));
    assertFalse(p.getJCheckBox_Pequena().isSelected());
    assertEquals("", p.getJTextField_NTrab().getText());

    CBData.abrir(f);
    // Reopened values come back formatted: n_ordem "1", 60 shown as 60.00, and the turnover as
    // 1500000.00. The Pequena checkbox restores dimensao "2".
    assertEquals("1", t.getValueAt(0, 0));
    assertEquals("Acme & Filhos, SA", t.getValueAt(0, 1));
    assertEquals("Portugal", t.getValueAt(0, 3));
    assertEquals("60.00", t.getValueAt(0, 4));
    assertTrue(p.getJCheckBox_Pequena().isSelected());
    assertEquals("2", CBData.Dimensao.getByName("dimensao").v);
    assertEquals("25", p.getJTextField_NTrab().getText());
    assertEquals("1500000.00", p.getJTextField_VolNegocios().getText());
    f.delete();
  }

  @Test
  public void validar_pagina_reporta_dimensao_e_capital_acima_de_100() {
    socio(0, "A", "", "Alemanha", "70");
    socio(1, "B", "", "Bélgica", "40");
    String html = fmeApp.html(app.validar(false));
    assertTrue(html.contains("Dimensão - " + CHValid_Msg.OBRIGATORIO));
    // 70 + 40 = 110.00%, which exceeds 100.
    assertTrue(html.contains("A soma das % do Capital (110.00%) não pode ser superior a 100%"));
    assertTrue(html.contains("Nº de trabalhadores no ano pré-projeto - " + CHValid_Msg.OBRIGATORIO));
  }

  @Test
  public void linhas_adicionadas_inseridas_e_apagadas() {
    int n = CBData.Socios.dados.size();
    p.jButton_SociosAdd.doClick();
    assertEquals(n + 1, CBData.Socios.dados.size());
    // After Add, the new row at index n is selected.
    assertEquals(n, t.getSelectedRow());
    socio(0, "A", "", "Alemanha", "50");
    socio(1, "B", "", "Bélgica", "50");

    // Inserting with row 1 selected puts an empty row at 1 and moves B to row 2.
    t.setRowSelectionInterval(1, 1);
    p.jButton_SociosIns.doClick();
    assertEquals(n + 2, CBData.Socios.dados.size());
    assertEquals("", CBData.Socios.getColValue("nome", 1));
    assertEquals("B", CBData.Socios.getColValue("nome", 2));

    // Deleting row 0 (A) leaves B at row 1, and B's n_ordem then reads "1".
    t.setRowSelectionInterval(0, 0);
    p.jButton_SociosDel.doClick();
    assertEquals(n + 1, CBData.Socios.dados.size());
    assertEquals("B", CBData.Socios.getColValue("nome", 1));
    assertEquals("1", CBData.Socios.getColValue("n_ordem", 1));
  }

  @Test
  public void nif_so_obrigatorio_para_socios_portugueses() {
    socio(0, "A", "", "Portugal", "50");
    socio(1, "B", "", "Alemanha", "50");
    String html = fmeApp.html(app.validar(false));
    // The NIF is required only on the Portugal row, and 50 + 50 stays within the capital limit.
    assertTrue(html.contains("Linha 1 incompleta: NIF - " + CHValid_Msg.OBRIGATORIO));
    assertFalse(html.contains("Linha 2 incompleta"));
    assertFalse(html.contains("% do Capital"));
  }

  @Test
  public void capital_em_partes_que_somam_100_e_volume_zero_sao_aceites() {
    // 33.33 + 33.33 + 33,34 (comma decimal) = 100.00, which is accepted.
    socio(0, "A", "", "Alemanha", "33.33");
    socio(1, "B", "", "Alemanha", "33.33");
    socio(2, "C", "", "Alemanha", "33,34");
    // Zero workers and zero turnover count as filled, so no pré-projeto message appears.
    p.getJTextField_NTrab().setText("0");
    p.getJTextField_VolNegocios().setText("0");
    String html = fmeApp.html(app.validar(false));
    assertFalse(html.contains("% do Capital"));
    assertFalse(html.contains("pré-projeto"));
  }
}
