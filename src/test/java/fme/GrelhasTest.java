/*
 * Drives the grids of the leader's identification page and the Lisboa domains grid. It covers
 * adding, inserting and deleting rows by button and by key, CAE validation, saving and reopening
 * through XML, and establishment rules. Values go in through JTable.setValueAt on view columns and
 * are read back from the underlying CBTabela by column tag, so each test also covers the mapping
 * between the two. The keyboard test runs on the event dispatch thread with the window shown; the
 * others call Swing directly.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The grids of the leader's identification (CAE, establishments) and of the Lisboa priority
 * domains, through the program's own start, pages and data.
 */
public class GrelhasTest {
  static fmeApp app;
  static Frame_IdProm_1 p1;
  static Frame_DominiosPrioritarios pd;

  @BeforeClass
  public static void iniciar() throws Exception {
    fmeApp.iniciar();
    app = new fmeApp();
    p1 = (Frame_IdProm_1) fmeApp.Paginas.getPage("IdProm_1");
    pd = (Frame_DominiosPrioritarios) fmeApp.Paginas.getPage("DominiosPrioritarios");
  }

  static void tecla(JTable t, int key, int mods) {
    // A synthetic KEY_PRESSED event with the given modifiers and no key character is sent straight
    // to the table.
    t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), mods, key, KeyEvent.CHAR_UNDEFINED));
  }

  static String validar(String tag) {
    app.mostrar(tag);
    return fmeApp.html(app.validar(false));
  }

  /** Keys reach only a table on screen; the window is then painted, so the rows change on its thread. */
  @Test
  public void linhas_com_botoes_e_teclas() throws Throwable {
    try {
      SwingUtilities.invokeAndWait(() -> linhas());
    } catch (InvocationTargetException e) {
      // The cause is rethrown so an assertion failure inside linhas is reported as itself rather
      // than wrapped.
      throw e.getCause();
    }
  }

  void linhas() {
    app.setVisible(true);
    app.mostrar("IdProm_1");
    JTable[] ts = { p1.getJTable_CAE(), p1.getJTable_Estab() };
    JButton[][] bs = { { p1.jButton_CAEAdd, p1.jButton_CAEIns, p1.jButton_CAEDel },
        { p1.jButton_EstabAdd, p1.jButton_EstabIns, p1.jButton_EstabDel } };
    String[] col = { "cae", "design" };
    for (int k = 0; k < 2; k++) {
      JTable t = ts[k];
      // The table model is a CHTabela whose d field is the data table behind the grid.
      CBTabela d = ((CHTabela) t.getModel()).d;
      d.Clear();
      // Row counts are checked relative to n, the count left after Clear, rather than to zero.
      int n = d.dados.size();
      // Row 0 is marked "X" so its position can be tracked. Add appends a row, and insert with row
      // 0 selected puts a new row before it, pushing X to row 1.
      d.setColValue(col[k], 0, "X");
      bs[k][0].doClick();
      assertEquals(n + 1, t.getRowCount());
      t.setRowSelectionInterval(0, 0);
      bs[k][1].doClick();
      assertEquals(n + 2, t.getRowCount());
      assertEquals("X", d.getColValue(col[k], 1));
      t.setRowSelectionInterval(0, 0);
      // Deleting with row 0 selected removes the new empty row, bringing X back to row 0.
      bs[k][2].doClick();
      assertEquals(n + 1, t.getRowCount());
      assertEquals("X", d.getColValue(col[k], 0));
      t.setRowSelectionInterval(0, 0);
      // The Insert key and Ctrl+Delete repeat the insert and delete on the selected row.
      tecla(t, KeyEvent.VK_INSERT, 0);
      assertEquals(n + 2, t.getRowCount());
      assertEquals("X", d.getColValue(col[k], 1));
      tecla(t, KeyEvent.VK_DELETE, KeyEvent.CTRL_DOWN_MASK);
      assertEquals(n + 1, t.getRowCount());
      assertEquals("X", d.getColValue(col[k], 0));
      // The down arrow on the last row, index n, appends a row.
      t.setRowSelectionInterval(n, n);
      tecla(t, KeyEvent.VK_DOWN, 0);
      assertEquals(n + 2, t.getRowCount());
      d.Clear();
    }
    app.setVisible(false);
  }

  @Test
  public void cae_repetida_e_percentagens_pos_sem_100() {
    CBData.PromCae.Clear();
    JTable t = p1.getJTable_CAE(); // colunas visíveis: cae, cae_d, perc_pre, perc_pos
    // The same CAE 10711 in two rows and post-project shares of 60 + 30 = 90 produce both the
    // duplicate error and the not-100% error.
    t.setValueAt("10711", 0, 0);
    t.setValueAt("10711", 1, 0);
    t.setValueAt("60", 0, 3);
    t.setValueAt("30", 1, 3);
    // Entering a CAE code fills its description in cae_d.
    assertEquals("Panificação", CBData.PromCae.getColValue("cae_d", 1));
    String html = validar("IdProm_1");
    assertTrue(html.contains("Erro: Não podem existir CAE's repetidas"));
    assertTrue(html.contains("Erro: Deve indicar as CAE's correspondentes a 100% da atividade (pós-projeto)"));
    // A different CAE and 60 + 40 = 100 remove both errors.
    t.setValueAt("21100", 1, 0);
    t.setValueAt("40", 1, 3);
    html = validar("IdProm_1");
    assertFalse(html.contains("repetidas"));
    assertFalse(html.contains("(pós-projeto)"));
    CBData.PromCae.Clear();
  }

  @Test
  public void grelhas_gravam_limpam_e_abrem() throws Exception {
    JTable tl = pd.jTable_DominiosLisboa; // n_ordem, dominio_d, subdominio_d, area
    tl.setValueAt("Investigação, tecnologias e serviços de saúde", 0, 1);
    tl.setValueAt("Medicamentos e terapias avançadas", 0, 2);
    tl.setValueAt("Ensaios clínicos", 0, 3);
    p1.getJTable_CAE().setValueAt("10711", 0, 0);
    p1.getJTable_CAE().setValueAt("100", 0, 3);
    JTable te = p1.getJTable_Estab(); // n_ordem, design, morada, concelho_d, freguesia_d, cod_postal
    te.setValueAt("Sede", 0, 1);
    te.setValueAt("Rua Direita, 1", 0, 2);
    te.setValueAt("Aveiro", 0, 3);
    te.setValueAt("Esgueira", 0, 4);
    te.setValueAt("3800-000", 0, 5);
    File f = File.createTempFile("fme", ".xml");
    // Both pages are cleared after saving, and the three tables are checked empty before the file
    // is reopened.
    CBData.gravar(f);
    app.mostrar("DominiosPrioritarios");
    app.limpar_pagina();
    app.mostrar("IdProm_1");
    app.limpar_pagina();
    assertTrue(CBData.DominiosPrioritariosLisboa.isEmpty() && CBData.PromCae.isEmpty() && CBData.PromLocal.isEmpty());
    CBData.abrir(f);
    CBTabela d = CBData.DominiosPrioritariosLisboa;
    // The reopened Lisboa row carries its order number, the domain and subdomain codes, the
    // subdomain description, and the area in free text.
    assertEquals("1|01|0101|Medicamentos e terapias avançadas|Ensaios clínicos", d.getColValue("n_ordem", 0) + "|"
        + d.getColValue("dominio", 0) + "|" + d.getColValue("subdominio", 0) + "|" + d.getColValue("subdominio_d", 0)
        + "|" + d.getColValue("area", 0));
    assertEquals("Panificação", CBData.PromCae.getColValue("cae_d", 0));
    assertEquals(100, _lib.to_double(CBData.PromCae.getColValue("perc_pos", 0)), 0);
    d = CBData.PromLocal;
    assertEquals("1|Sede|0105|Aveiro|010501|Esgueira|3800-000", d.getColValue("n_ordem", 0) + "|"
        + d.getColValue("design", 0) + "|" + d.getColValue("concelho", 0) + "|" + d.getColValue("concelho_d", 0) + "|"
        + d.getColValue("freguesia", 0) + "|" + d.getColValue("freguesia_d", 0) + "|" + d.getColValue("cod_postal", 0));
    // Establishment "1" exists and "2" does not, matching the single row saved.
    assertTrue(CBData.PromLocal.existe_estab("1") && !CBData.PromLocal.existe_estab("2"));
    // CBData.Clear resets all data so later tests start blank.
    CBData.Clear();
    f.delete();
  }

  @Test
  public void lisboa_vazia_so_e_erro_com_percentagem_lisboa() {
    CBData.DominiosPrioritariosLisboa.Clear();
    // An empty Lisboa grid is an error only when the lisboa parameter has a value, such as 12.5.
    CBData.Params.getByName("lisboa").setStringValue("");
    assertFalse(validar("DominiosPrioritarios").contains("Erro: " + CHValid_Msg.OBRIGATORIO));
    CBData.Params.getByName("lisboa").setStringValue("12.5");
    assertTrue(validar("DominiosPrioritarios").contains("Erro: " + CHValid_Msg.OBRIGATORIO));
    CBData.Params.getByName("lisboa").setStringValue("");
  }

  @Test
  public void estabelecimentos_exigem_um_e_freguesia_do_concelho() {
    CBData.PromLocal.Clear();
    // With no rows at all, validation asks for at least one establishment.
    assertTrue(validar("IdProm_1").contains("Erro: Deve indicar pelo menos um estabelecimento"));
    JTable te = p1.getJTable_Estab();
    te.setValueAt("Sede", 0, 1);
    te.setValueAt("Aveiro", 0, 3);
    te.setValueAt("Eiras e São Paulo de Frades", 0, 4); // freguesia de Coimbra
    // A parish from another municipality is not accepted, so freguesia_d stays empty. The row
    // still counts but is reported incomplete.
    assertEquals("", CBData.PromLocal.getColValue("freguesia_d", 0));
    String html = validar("IdProm_1");
    assertFalse(html.contains("pelo menos um estabelecimento"));
    assertTrue(html.contains("Erro: Linha 1 incompleta: Freguesia - " + CHValid_Msg.OBRIGATORIO));
    CBData.PromLocal.Clear();
  }
}
