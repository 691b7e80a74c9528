/*
 * Tests the project data page by typing into its fields and areas grid, then reading the computed
 * month count, the page's validation text and the data saved to and reopened from a temporary XML
 * file. The helper datas copies typed dates into DadosProjecto and fires the updates that leaving
 * a field would fire. The helper validar shows the page before validating. All tests share one
 * static app and page, and several do not clear it, so each test sets the fields it checks.
 */
package fme;

import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The project data page (Proj_1): calendar, validation, areas grid and saving, through the
 * program's own start, page and data.
 */
public class Proj1Test {
  static fmeApp app;
  static Frame_Proj_1 p;

  @BeforeClass
  public static void iniciar() throws Exception {
    fmeApp.iniciar();
    app = new fmeApp();
    p = (Frame_Proj_1) fmeApp.Paginas.getPage("Proj_1");
  }

  /** Types the dates and leaves each field, as the user does. */
  static void datas(String inicio, String fim) {
    p.getJTextField_Inicio().setText(inicio);
    p.getJTextField_Fim().setText(fim);
    // extract runs first so the on_update handlers see the new dates; the start date is then
    // updated before the end date.
    CBData.DadosProjecto.extract();
    CBData.DadosProjecto.on_update("dt_inicio");
    CBData.DadosProjecto.on_update("dt_fim");
  }

  /** Picks an area by its code in the grid's combo column. */
  static void area(int row, String codigo) {
    JTable t = p.getJTable_AreasTecno();
    // The combo column holds the label that AreasTecno maps from the code, while the page stores
    // the code itself.
    t.getModel().setValueAt(CTabelas.AreasTecno.lookup(0, codigo, 1), row, 0);
  }

  static String validar() {
    // The page is shown first so that the reported validation is the one for Proj_1.
    app.mostrar("Proj_1");
    return fmeApp.html(app.validar(false));
  }

  @Test
  public void datas_dao_numero_de_meses() {
    app.mostrar("Proj_1");
    datas("2024-01-15", "2024-03-10");
    // 15 Jan to 10 Mar 2024 gives 1.87 months.
    assertEquals("1.87", p.getJTextField_Meses().getText());
  }

  @Test
  public void datas_trocadas_deixam_meses_em_branco() {
    app.mostrar("Proj_1");
    datas("2024-03-10", "2024-01-15");
    // An end date before the start date leaves the month count blank.
    assertEquals("", p.getJTextField_Meses().getText());
  }

  @Test
  public void ano_de_inicio_fora_do_intervalo_e_reportado() {
    int ano = _lib.to_int(CBData.Params.getByName("ano_ref_proj").v);
    // A start in the year before ano_ref_proj is reported; a start within that year is not.
    datas((ano - 1) + "-06-01", (ano + 1) + "-06-01");
    assertTrue(validar().contains("Data de Início do Projeto - fora do intervalo de referência aceitável"));
    datas(ano + "-06-01", (ano + 1) + "-06-01");
    assertFalse(validar().contains("Data de Início do Projeto - fora do intervalo"));
  }

  @Test
  public void duracao_acima_do_maximo_avisa_sem_pedido_de_excecao() {
    int ano = _lib.to_int(CBData.Params.getByName("ano_ref_proj").v);
    // 1 Jan of the reference year to 31 Dec three years later spans four years, above the maximum
    // duration.
    datas(ano + "-01-01", (ano + 3) + "-12-31");
    // The request is unticked and the justification emptied first, since earlier tests may have
    // left them set.
    if (p.jCheckBox_Pedido.isSelected()) p.jCheckBox_Pedido.doClick();
    p.getJTextArea_Fundamenta().setText("");
    String html = validar();
    assertTrue(html.contains("Aviso: O seu projeto tem mais de"));
    // Ticking the request stores "S" and replaces the warning with a required-justification error.
    p.jCheckBox_Pedido.doClick();
    assertEquals("S", CBData.DadosProjecto.getByName("pedido").v);
    html = validar();
    assertFalse(html.contains("Aviso: O seu projeto tem mais de"));
    assertTrue(html.contains("Erro: " + CHValid_Msg.OBRIGATORIO));
    // Unticked again so later tests start without the request.
    p.jCheckBox_Pedido.doClick();
  }

  @Test
  public void area_99_sem_outras_areas_e_reportada() {
    app.mostrar("Proj_1");
    app.limpar_pagina();
    area(0, "99");
    assertEquals("99", p.CBData_AreasTecno.getColValue("area_tecno", 0));
    String msg = "Outras Áreas Tecnol. - Quais? - " + CHValid_Msg.OBRIGATORIO;
    assertTrue(validar().contains(msg));
    p.getJTextArea_OutrasAreas().setText("Robótica");
    assertFalse(validar().contains(msg));
  }

  @Test
  public void areas_vazias_ou_repetidas_sao_reportadas() {
    app.mostrar("Proj_1");
    app.limpar_pagina();
    assertTrue(validar().contains("Áreas Tecnológicas - " + CHValid_Msg.OBRIGATORIO));
    area(0, "02");
    area(1, "02");
    assertTrue(validar().contains("Não podem existir Áreas Tecnológicas repetidas"));
    area(1, "05");
    assertFalse(validar().contains("repetidas"));
  }

  @Test
  public void pagina_grava_limpa_e_abre() throws Exception {
    app.mostrar("Proj_1");
    app.limpar_pagina();
    p.getJTextField_Acronimo().setText("ACME");
    // The ampersand and angle brackets test that special characters survive saving and reading the
    // XML.
    p.getJTextField_Designacao().setText("Projeto & <teste>");
    p.getJTextArea_Sintese_PT().setText("Síntese");
    p.getJTextArea_Sintese_EN().setText("Summary");
    p.getJCheckBox_PISim().doClick();
    datas("2026-02-01", "2027-01-31");
    p.getJTextArea_Fundamenta().setText("Porque sim");
    area(0, "03");
    File f = File.createTempFile("fme", ".xml");
    CBData.gravar(f);

    app.limpar_pagina();
    assertEquals("", p.getJTextField_Acronimo().getText());
    assertFalse(p.getJCheckBox_PISim().isSelected());
    // Clearing leaves the PIClear box selected instead of Sim.
    assertTrue(p.jCheckBox_PIClear.isSelected());
    assertEquals("", p.getJTextField_Meses().getText());
    assertEquals("", p.CBData_AreasTecno.getColValue("area_tecno", 0));

    CBData.abrir(f);
    assertEquals("ACME", p.getJTextField_Acronimo().getText());
    assertEquals("Projeto & <teste>", p.getJTextField_Designacao().getText());
    assertEquals("Síntese", p.getJTextArea_Sintese_PT().getText());
    assertEquals("Summary", p.getJTextArea_Sintese_EN().getText());
    assertTrue(p.getJCheckBox_PISim().isSelected());
    assertEquals("2027-01-31", p.getJTextField_Fim().getText());
    // 2026-02-01 to 2027-01-31 gives a month count starting with 12.0.
    assertTrue(p.getJTextField_Meses().getText().startsWith("12.0"));
    assertEquals("Porque sim", p.getJTextArea_Fundamenta().getText());
    // The counter shows 1000 − 10 = 990, the 10 being the characters of "Porque sim".
    assertEquals("990/1000", p.jLabel_Count.getText());
    assertEquals("03", p.CBData_AreasTecno.getColValue("area_tecno", 0));
    assertEquals(CTabelas.AreasTecno.lookup(0, "03", 1), p.getJTable_AreasTecno().getModel().getValueAt(0, 0));
    f.delete();
  }

  @Test
  public void dt_fim_chega_aos_dados_ligados() {
    final StringBuilder ouvido = new StringBuilder();
    CBData.DadosProjecto.bind_dt_fim_update(new CBData_Comum() {
      public void on_external_update(String tag) {
        ouvido.append(tag).append(';');
      }
    });
    datas("2026-01-01", "2026-12-31");
    // Both dates are updated, but only one "dt_fim" notice reaches the bound listener.
    assertEquals("dt_fim;", ouvido.toString());
  }
}
