/*
 * Drives the staff pages through their JTables. The helper tecnico fills a Tecnicos row, and the
 * tests then read back the mirrored Tecnicos2 row, the ActRecursos allocations and the stored
 * codes. Before each test the first activity is selected and the allocations, technicians and
 * external staff are cleared. After each test, sem_copromotor undoes what copromotor builds.
 * Message boxes shown by refused deletes are closed by fechar_aviso, which must be started before
 * the blocking call, and tecla sends key presses straight to a table's listeners.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Technical staff (pages Tecnicos, Tecnicos2), external staff (PessoalSC, PessoalSC2) and their
 * allocation to the activities (ActRecursos).
 */
public class PessoalTest {
  static fmeApp app;
  static Frame_Tecnicos p;
  /**
   * t is the Tecnicos grid, rec and rex hold the internal and external allocations, and ts is the
   * external staff grid.
   */
  static JTable t, rec, ts, rex;

  @BeforeClass
  public static void iniciar() throws Exception {
    fmeApp.iniciar();
    app = new fmeApp();
    p = (Frame_Tecnicos) fmeApp.Paginas.getPage("Tecnicos");
    t = p.getJTable_Tecnicos();
    rec = ((Frame_ActRecursos) fmeApp.Paginas.getPage("ActRecursos")).getJTable_ActRecursosInt();
    rex = ((Frame_ActRecursos) fmeApp.Paginas.getPage("ActRecursos")).getJTable_ActRecursosExt();
    ts = ((Frame_PessoalSC) fmeApp.Paginas.getPage("PessoalSC")).getJTable_PessoalSC();
  }

  @Before
  public void limpar() {
    // Selects the first activity, whose allocations rec and rex show.
    CBData.ActLista.mostrar(0);
    app.mostrar("ActRecursos");
    app.limpar_pagina();
    app.mostrar("Tecnicos");
    app.limpar_pagina();
    app.mostrar("PessoalSC");
    app.limpar_pagina();
  }

  @After
  public void depois() {
    // Runs after every test, including those that never call copromotor.
    sem_copromotor();
  }

  static void sem_copromotor() {
    ((CBTabela) CBData.ListaCoProm.Lista_PromLocal.elementAt(0)).Clear();
    CBData.PromLocal.Clear();
    CBData.ListaCoProm.setColValue("design", 0, "");
    CBData.ListaCoProm.on_update("design", 0, "");
  }

  /** Project 2025-01-01..2026-06-30; leader with one establishment, co-promoter nº 2 "Beta, Lda" with two. */
  static void copromotor() {
    // These dates make the project years 2025 and 2026.
    CBData.DadosProjecto.getByName("dt_inicio").setStringValue("2025-01-01");
    CBData.DadosProjecto.getByName("dt_fim").setStringValue("2026-06-30");
    CBData.PromLocal.Clear();
    JTable te = ((Frame_IdProm_1) fmeApp.Paginas.getPage("IdProm_1")).getJTable_Estab();
    te.setValueAt("Sede", 0, 1);
    te.setValueAt("Lisboa", 0, 3);
    CBData.Promotor.getByName("nome").setStringValue(""); // the leader unnamed: "1 - " in the combos
    CBData.ListaCoProm.setColValue("design", 0, "Beta, Lda"); // as the lookup by NIF names it
    CBData.ListaCoProm.on_update("design", 0, "Beta, Lda");
    // The JTable owned by co-promoter 0's establishment data, shown on its IdProm_1_N tab.
    JTable tc = ((CBTabela) CBData.ListaCoProm.Lista_PromLocal.elementAt(0)).handler.j; // its IdProm_1_N tab
    tc.setValueAt("Loja", 0, 1);
    tc.setValueAt("Porto", 0, 3);
    tc.setValueAt("Armazém", 1, 1);
    tc.setValueAt("Faro", 1, 3);
  }

  /** The items the row's establishment combo offers when it opens. */
  static String estabs(JTable j, int row, int col) {
    // Gets the editor component as editing would start, so the combo holds the items for that row.
    // The items are joined with "|" after each one, so an empty first item gives a leading "|".
    JComboBox c = (JComboBox) j.getCellEditor(row, col).getTableCellEditorComponent(j, j.getValueAt(row, col), true, row, col);
    String s = "";
    for (int i = 0; i < c.getItemCount(); i++) s += c.getItemAt(i) + "|";
    return s;
  }

  /** Tecnicos grid, view columns: 2 perfil, 3 vínculo, 7 método, 8 taxa SS, 9 remuneração mensal. */
  static void tecnico(int row, String perfil, String vinculo, String taxa, String venc_mes) {
    t.setValueAt(perfil, row, 2);
    t.setValueAt(vinculo, row, 3);
    // Cells locked for some vínculos are skipped, so the same helper works for both contracts and
    // grants.
    if (t.isCellEditable(row, 7)) t.setValueAt("Custos reais", row, 7);
    if (t.isCellEditable(row, 8)) t.setValueAt(taxa, row, 8);
    t.setValueAt(venc_mes, row, 9);
  }

  /** Closes the message box that a refusal shows. */
  static void fechar_aviso() {
    // A daemon thread checks every 100 ms, up to 100 times (about 10 s), and disposes the first
    // showing JDialog on the event thread. Being a daemon, it does not keep the JVM alive if no
    // dialog ever shows.
    Thread th = new Thread(() -> {
      for (int i = 0; i < 100; i++) {
        try { Thread.sleep(100); } catch (InterruptedException e) { return; }
        for (Window w : Window.getWindows())
          if (w instanceof JDialog && w.isShowing()) { SwingUtilities.invokeLater(w::dispose); return; }
      }
    });
    th.setDaemon(true);
    th.start();
  }

  @Test
  public void vinculo_bolseiro_fixa_custos_reais_e_estagio_sem_imputacao() {
    // A research grant sets vínculo "02" and locks the method at "R".
    t.setValueAt("Bolsa de investigação", 0, 3);
    assertEquals("02", CBData.Tecnicos.getColValue("vinculo", 0));
    assertEquals("R", CBData.Tecnicos.getColValue("metodo", 0));
    assertFalse(t.isCellEditable(0, 7));
    // Estágio sets method "X", which the grid shows as text.
    t.setValueAt("Estágio", 0, 3);
    assertEquals("X", CBData.Tecnicos.getColValue("metodo", 0));
    assertEquals("Sem imputação direta", t.getValueAt(0, 7));
    // A plain contract clears the method and unlocks the cell again.
    t.setValueAt("Contrato de trabalho sem termo", 0, 3);
    assertEquals("", CBData.Tecnicos.getColValue("metodo", 0));
    assertTrue(t.isCellEditable(0, 7));
  }

  @Test
  public void custo_anual_e_mensal_no_tecnicos2() {
    tecnico(0, "Engenheiro", "Contrato de trabalho sem termo", "23.75", "1000");
    tecnico(1, "Bolseiro", "Bolsa de investigação", "23.75", "1000");
    JTable t2 = ((Frame_Tecnicos2) fmeApp.Paginas.getPage("Tecnicos2")).getJTable_Tecnicos2();
    // Column 7 of Tecnicos2 is the annual cost and column 8 the monthly cost.
    assertEquals(17325, _lib.to_double((String) t2.getValueAt(0, 7)), 0.001); // 1000 x 1,2375 x 14
    assertEquals(1575, _lib.to_double((String) t2.getValueAt(0, 8)), 0.001);  // / 11
    assertEquals(12000, _lib.to_double((String) t2.getValueAt(1, 7)), 0.001); // bolsa: no SS rate, x 12
    assertEquals(1000, _lib.to_double((String) t2.getValueAt(1, 8)), 0.001); // / 12
    t.setValueAt("Custos simplificados", 0, 7); // the other method's costs leave Tecnicos2 too
    assertEquals("|", CBData.Tecnicos2.getColValue("taxa_segs", 0) + "|" + CBData.Tecnicos2.getColValue("venc_mes", 0));
    // Annual pay typed in column 10 under the simplified method is dropped when switching back to
    // real costs.
    t.setValueAt("20000", 0, 10);
    t.setValueAt("Custos reais", 0, 7);
    assertEquals("", CBData.Tecnicos2.getColValue("venc_ano", 0));
  }

  @Test
  public void apagar_tecnico_com_atividades_e_recusado() {
    tecnico(0, "Engenheiro", "Contrato de trabalho sem termo", "23.75", "1000");
    tecnico(1, "Técnico", "Contrato de trabalho sem termo", "23.75", "800");
    // Allocating technician 1 stores its number "1" in the allocation row.
    rec.setValueAt("1 - Engenheiro", 0, 0);
    assertEquals("1", CBData.ActLista.PgRec.CBData_ActRecursosInt.getColValue("tecnico", 0));

    t.setRowSelectionInterval(0, 0);
    // Started before the click, because the refusal message box blocks until it is closed.
    fechar_aviso();
    p.jButton_TecnicosDel.doClick();
    // Both tables keep their six rows, since deleting row 0 is refused while it has an allocation.
    assertEquals(6, CBData.Tecnicos.dados.size());
    assertEquals(6, CBData.Tecnicos2.dados.size());

    t.setRowSelectionInterval(1, 1);
    // Row 1 has no allocation, so it is deleted and Tecnicos2 follows. The allocation still names
    // technician 1, because the deleted row came after it.
    p.jButton_TecnicosDel.doClick();
    assertEquals(5, CBData.Tecnicos.dados.size());
    assertEquals(5, CBData.Tecnicos2.dados.size());
    assertEquals("1 - Engenheiro", rec.getValueAt(0, 0));
  }

  static void tecla(JTable j, int k, int mod) {
    // Builds a KEY_PRESSED event and calls each KeyListener directly, bypassing focus and event
    // dispatch.
    KeyEvent e = new KeyEvent(j, KeyEvent.KEY_PRESSED, 0, mod, k, KeyEvent.CHAR_UNDEFINED);
    for (KeyListener l : j.getKeyListeners()) l.keyPressed(e);
  }

  @Test
  public void teclas_de_linha_fazem_o_que_os_botoes_fazem() {
    tecnico(0, "Engenheiro", "Contrato de trabalho sem termo", "23.75", "1000");
    rec.setValueAt("1 - Engenheiro", 0, 0);
    t.setRowSelectionInterval(0, 0);
    fechar_aviso();
    // Ctrl+Delete acts like the delete button and is refused in the same way.
    tecla(t, KeyEvent.VK_DELETE, InputEvent.CTRL_DOWN_MASK);
    assertEquals("1 - Engenheiro", rec.getValueAt(0, 0));
    assertEquals(6, CBData.Tecnicos.dados.size());

    // Tecnicos2 mirrors Tecnicos row for row: no key adds, inserts or deletes there
    JTable t2 = ((Frame_Tecnicos2) fmeApp.Paginas.getPage("Tecnicos2")).getJTable_Tecnicos2();
    // Row 5 is the last of the six rows.
    t2.setRowSelectionInterval(5, 5);
    tecla(t2, KeyEvent.VK_INSERT, 0);
    tecla(t2, KeyEvent.VK_DOWN, 0);
    assertEquals(6, CBData.Tecnicos2.dados.size());

    // the partners list keeps "Identificação dos Parceiros" in step, numbered
    Frame_ListaCoProm lp = (Frame_ListaCoProm) fmeApp.Paginas.getPage("ListaCoProm");
    JTable tp = lp.getJTable_ListaParceiros();
    lp.jButton_ListaParceirosAdd_mouseClicked(null);
    tp.setRowSelectionInterval(0, 0);
    // Down on the first row, then Insert, leaves three rows, with the third numbered "3".
    tecla(tp, KeyEvent.VK_DOWN, 0);
    tecla(tp, KeyEvent.VK_INSERT, 0);
    assertEquals(3, CBData.Parceiros.dados.size());
    assertEquals("3", CBData.Parceiros.getColValue("n_ordem", 2));
    // Three Ctrl+Delete presses empty ListaParceiros and its mirror Parceiros.
    for (int i = 0; i < 3; i++) tecla(tp, KeyEvent.VK_DELETE, InputEvent.CTRL_DOWN_MASK);
    assertEquals(0, CBData.ListaParceiros.dados.size());
    assertEquals(0, CBData.Parceiros.dados.size());
  }

  @Test
  public void ano_vazio_dentro_do_projeto_e_reportado() {
    CBData.DadosProjecto.getByName("dt_inicio").setStringValue("2025-01-01");
    CBData.DadosProjecto.getByName("dt_fim").setStringValue("2026-06-30");
    ((Frame_ActLista) fmeApp.Paginas.getPage("ActLista")).getJTable_ActLista().setValueAt("Desenvolvimento", 0, 1);
    tecnico(0, "Engenheiro", "Contrato de trabalho sem termo", "23.75", "1000");
    rec.setValueAt("1 - Engenheiro", 0, 0);
    rec.setValueAt("Coordenação", 0, 2);
    rec.setValueAt("6", 0, 3); // 2025 (ano_ref_proj); 2026 and later left empty
    app.mostrar("ActRecursos");
    String html = fmeApp.html(app.validar(false));
    // 2026 falls within the project and is required, with a hint to enter zero. 2027 lies after
    // the end date and 2025 is filled, so neither is reported.
    assertTrue(html, html.contains("Nº Pessoas-Mês - 2026 - " + CHValid_Msg.OBRIGATORIO + ", inserir o valor zero"));
    assertFalse(html, html.contains("Nº Pessoas-Mês - 2027"));
    assertFalse(html, html.contains("Nº Pessoas-Mês - 2025"));
  }

  @Test
  public void tecnico_do_copromotor_no_seu_estabelecimento_com_meses_por_ano() {
    copromotor();
    tecnico(0, "Engenheiro", "Contrato de trabalho sem termo", "23.75", "1000");
    // Column 5 assigns the technician to co-promoter nº 2.
    t.setValueAt("2 - Beta, Lda", 0, 5);
    assertEquals("|1|2|", estabs(t, 0, 6)); // the co-promoter's establishments, not the leader's
    t.setValueAt("1", 0, 6);
    rec.setValueAt("1 - Engenheiro", 0, 0);
    // The allocation copies the technician's co-promoter into its column 1.
    assertEquals("2 - Beta, Lda", rec.getValueAt(0, 1));
    assertTrue(rec.getColumnName(3).contains("2025"));
    // 6 goes into the 2025 column and "1,5" (decimal comma) into the 2026 column, so column 9
    // totals 6 + 1.5 = 7.5.
    rec.setValueAt("6", 0, 3);
    rec.setValueAt("1,5", 0, 4);
    assertEquals(7.5, _lib.to_double((String) rec.getValueAt(0, 9)), 0);
    JTable t2 = ((Frame_Tecnicos2) fmeApp.Paginas.getPage("Tecnicos2")).getJTable_Tecnicos2();
    assertTrue(t2.getColumnName(9).contains("2025"));
    // Tecnicos2 columns 9 and 10 repeat the months per year.
    assertEquals(6, _lib.to_double((String) t2.getValueAt(0, 9)), 0);
    assertEquals(1.5, _lib.to_double((String) t2.getValueAt(0, 10)), 0);
    // The co-promoter and establishment are stored as the codes "2" and "1".
    assertEquals("2|1", CBData.Tecnicos2.getColValue("coprom", 0) + "|" + CBData.Tecnicos2.getColValue("estab", 0));
  }

  @Test
  public void pessoal_externo_do_copromotor_com_meses_das_atividades() {
    copromotor();
    String[] v = { "Consultor", "Empresa", "Técnico", "a.ii) Pessoal técnico externo - prestação de serviços", "2 - Beta, Lda" };
    // Fills columns 1 to 5 of row 0 with the values of v.
    for (int c = 0; c < v.length; c++) ts.setValueAt(v[c], 0, c + 1);
    assertEquals("|1|2|", estabs(ts, 0, 6));
    ts.setValueAt("2", 0, 6);
    ts.setValueAt("2000", 0, 7);
    rex.setValueAt("1 - Consultor", 0, 0);
    assertEquals("2 - Beta, Lda", rex.getValueAt(0, 1));
    // Three months are allocated to the activity.
    rex.setValueAt("3", 0, 3);
    CBTabela d = CBData.PessoalSC, d2 = CBData.PessoalSC2;
    // The chosen names are stored as codes. PessoalSC2 mirrors profile, class, co-promoter and
    // establishment, plus cost 2000, and holds the 3 months as n_meses_0.
    assertEquals("02|4|102|2", d.getColValue("entidade", 0) + "|" + d.getColValue("categ", 0) + "|" + d.getColValue("classe", 0) + "|" + d.getColValue("coprom", 0));
    assertEquals("Consultor|102|2|2", d2.getColValue("perfil", 0) + "|" + d2.getColValue("classe", 0) + "|" + d2.getColValue("coprom", 0) + "|" + d2.getColValue("estab", 0));
    assertEquals(2000, _lib.to_double(d2.getColValue("custo", 0)), 0);
    assertEquals(3, _lib.to_double(d2.getColValue("n_meses_0", 0)), 0);
  }

  @Test
  public void setima_linha_de_pessoal_gravada_e_lida_sem_linhas_a_mais() throws Exception {
    // The tables start with six rows, so on_add_row adds a seventh at index 6.
    CBData.Tecnicos.on_add_row(); // the Add button
    CBData.PessoalSC.on_add_row();
    tecnico(6, "Engenheiro", "Contrato de trabalho sem termo", "23.75", "1000");
    ts.setValueAt("Consultor", 6, 1);
    File f = File.createTempFile("fme", ".xml");
    CBData.gravar(f);
    CBData.abrir(f);
    f.delete();
    // After the round trip each table has exactly seven rows, and row 7's annual cost is again
    // 1000 × 1.2375 × 14 = 17325.00.
    assertEquals(7, CBData.Tecnicos.dados.size());
    assertEquals(7, CBData.Tecnicos2.dados.size());
    assertEquals(7, CBData.PessoalSC2.dados.size());
    assertEquals("17325.00", CBData.Tecnicos2.getColValue("custo_ano", 6));
    assertEquals("Consultor", CBData.PessoalSC2.getColValue("perfil", 6));
  }
}
