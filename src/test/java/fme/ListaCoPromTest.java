/*
 * Exercises the co-promoter list. Each row there is an entity numbered from 2, since the leader is
 * 1, and each row has its own tab on every _N page in PAGINAS_N. Tests press the page's buttons
 * and type into its JTable so the page's listeners run. The helper nome stands in for the lookup
 * by NIF that names a row, and responder answers confirmation dialogs. Before each test the list
 * is cleared back to one row with one tab. The checks then follow the rows into tab titles, the
 * Empresas lookup, saved files and validation output.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.*;
import java.io.File;

import javax.swing.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The co-promoter list (page ListaCoProm): rows and their tabs, partners, save/open, entity type. */
public class ListaCoPromTest {
  static fmeApp app;
  static Frame_ListaCoProm p;
  static CBTabela_ListaCoProm l;
  /**
   * Pages that keep one tab per co-promoter; separadores checks each of them in turn.
   */
  static final String[] PAGINAS_N = {"IdProm_1_N", "IdProm_3_N", "TxtEvolucao_N", "Mercados_N", "VendasExt_N",
      "ActivEconomica_N", "Balanco_SNC_N", "DR_SNC_N", "PTrabalho_N", "Financ_N", "CurricIDT_N", "IdProm_SCT_N",
      "Indic_N", "ContPublica_N"};

  @BeforeClass
  public static void iniciar() throws Exception {
    fmeApp.iniciar();
    app = new fmeApp();
    p = (Frame_ListaCoProm) fmeApp.Paginas.getPage("ListaCoProm");
    l = CBData.ListaCoProm;
  }

  @Before
  public void limpar() {
    app.mostrar("ListaCoProm");
    app.limpar_pagina();
  }

  static JTabbedPane tabs(String tag) {
    // Returns the first JTabbedPane among the content pane's direct children, or null when there
    // is none.
    for (Component c : fmeApp.Paginas.getPage(tag).getContentPane().getComponents())
      if (c instanceof JTabbedPane) return (JTabbedPane) c;
    return null;
  }

  /** Every _N page has n tabs, tab i titled s. */
  static void separadores(int n, int i, String s) {
    for (String t : PAGINAS_N) {
      // The page tag is passed as the assert message, so a failure names the page that broke.
      assertEquals(t, n, tabs(t).getTabCount());
      assertEquals(t, s, tabs(t).getTitleAt(i));
    }
  }

  static Component folha(String tag, int i) {
    // Each tab holds a JPanel whose first child is that co-promoter's own page object; callers
    // cast it to the page class.
    return ((JPanel) tabs(tag).getComponentAt(i)).getComponent(0);
  }

  /** Names a co-promoter as the lookup by NIF does. */
  static void nome(int row, String nome) {
    // Both steps are needed: on_update is what renames the tabs and the Empresas entries after the
    // value is set.
    l.setColValue("design", row, nome);
    l.on_update("design", row, nome);
  }

  /** Answers the next dialog (JOptionPane) with the button of that text. */
  static void responder(String texto) {
    // The Timer fires every 100 ms on the event thread and keeps firing while a modal dialog
    // blocks the caller. It must therefore be started before the call that opens the dialog. It
    // stops once it finds a showing JDialog with that button, then clicks the button.
    Timer tm = new Timer(100, null);
    tm.addActionListener(e -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && botao(w, texto) != null) { tm.stop(); botao(w, texto).doClick(); }
    });
    tm.start();
  }

  static JButton botao(Container c, String texto) {
    // Depth-first search through nested containers, comparing trimmed button text. Returns the
    // first match, or null.
    for (Component x : c.getComponents()) {
      if (x instanceof JButton && ((JButton) x).getText().trim().equals(texto)) return (JButton) x;
      JButton b = x instanceof Container ? botao((Container) x, texto) : null;
      if (b != null) return b;
    }
    return null;
  }

  @Test
  public void copromotores_acrescentados_inseridos_e_apagados_com_os_seus_separadores() {
    // Add makes a second row, and naming the two rows titles their tabs "2 - Alfa, SA" and "3 -
    // Beta, Lda".
    p.jButton_ListaCoPromAdd_mouseClicked(null);
    nome(0, "Alfa, SA");
    nome(1, "Beta, Lda");
    separadores(2, 1, "3 - Beta, Lda");
    l.handler.j.setRowSelectionInterval(0, 0);
    // Insert with row 0 selected puts a new row first. The three rows renumber to 2, 3 and 4,
    // Alfa's data moves to index 1, Beta's tab reads "4 - Beta, Lda" and the Empresas lookup of
    // "3" gives Alfa.
    p.jButton_ListaCoPromIns_mouseClicked(null);
    for (int i = 0; i < 3; i++) assertEquals("" + (i + 2), l.getColValue("n_ordem", i));
    assertEquals("Alfa, SA", ((CBRegisto_Promotor) l.Lista_Promotor.elementAt(1)).getByName("nome").v);
    assertEquals("4 - Beta, Lda", tabs("Indic_N").getTitleAt(2));
    assertEquals("3 - Alfa, SA", CTabelas.Empresas.lookup(0, "3", 1));

    l.handler.j.setRowSelectionInterval(0, 0);
    // Deleting the new empty first row shrinks per-row lists such as Lista_ContPubl to 2, and Beta
    // is number 3 again.
    p.jButton_ListaCoPromDel_mouseClicked(null);
    assertEquals(2, l.Lista_ContPubl.size());
    separadores(2, 0, "2 - Alfa, SA");
    assertEquals("3 - Beta, Lda", CTabelas.Empresas.lookup(0, "3", 1));

    // Deletes from the last row upward. The list still keeps one empty row, with a single tab
    // titled "2 - ".
    for (int i = 1; i >= 0; i--) {
      l.handler.j.setRowSelectionInterval(i, i);
      p.jButton_ListaCoPromDel_mouseClicked(null);
    }
    assertEquals(1, l.dados.size());
    separadores(1, 0, "2 - ");
  }

  @Test
  public void nif_passa_ao_separador_e_com_digito_errado_nao_e_aceite() {
    p.getJTable_ListaCoProm().setValueAt("503145866", 0, 1);
    // The second NIF differs from the first only in its last digit and is refused, so the IdProm_1
    // tab keeps the first value.
    p.getJTable_ListaCoProm().setValueAt("503145867", 0, 1);
    app.mostrar("IdProm_1_N");
    assertEquals("503145866", ((Frame_IdProm_1) folha("IdProm_1_N", 0)).getJTextField_NIF().getText());
  }

  @Test
  public void nome_do_lider_passa_as_listas_das_entidades() {
    CBRegisto_Promotor lider = CBData.Promotor;
    lider.PAG.getJTextField_Nome().setText("Alfa, S.A.");
    // Firing changed on the leader's nome field puts "1 - Alfa, S.A." into the Empresas lookup.
    lider.getByName("nome").changed();
    assertEquals("1 - Alfa, S.A.", CTabelas.Empresas.lookup(0, "1", 1));
    nome(0, "Beta, Lda");
    app.limpar_pagina(); // the list's row left unnumbered: the entities are the leader alone
    lider.getByName("nome").changed();
    assertEquals(1, CTabelas.Empresas.data_table.size());
    // The leader's name is emptied again so later tests start without it.
    lider.PAG.getJTextField_Nome().setText("");
    lider.getByName("nome").changed();
  }

  @Test
  public void parceiro_portugues_sem_nif_e_nif_repetido_sao_reportados() {
    JTable t = p.getJTable_ListaParceiros();
    // Three partner rows are added; the Parceiros table mirrors the rows of ListaParceiros.
    for (int i = 0; i < 3; i++) p.jButton_ListaParceirosAdd_mouseClicked(null);
    String[][] v = {{"Portugal", "", "A"}, {"Alemanha", "123456789", "B"}, {"Portugal", "123456789", "C"}};
    for (int i = 0; i < 3; i++)
      for (int j = 0; j < 3; j++) t.setValueAt(v[i][j], i, j + 1);
    // The country typed as a name is stored as the code "PT" in ListaParceiros, while Parceiros
    // keeps the name in pais_d.
    assertEquals("PT", CBData.ListaParceiros.getColValue("pais", 0));
    assertEquals("Alemanha", CBData.Parceiros.getColValue("pais_d", 1));
    String html = fmeApp.html(app.validar(false));
    // NIF is required only on Portuguese rows. The same NIF on the German row and the Portuguese
    // row is reported as a repeat. Morada is required on every row, but Código Postal only on
    // Portuguese rows.
    assertTrue(html.contains("Linha 1 incompleta: NIF - " + CHValid_Msg.OBRIGATORIO));
    assertFalse(html.contains("Linha 2 incompleta: NIF"));
    assertTrue(html.contains("Não podem existir NIF's repetidos"));
    assertTrue(html.contains("Linha 2 incompleta: Morada - " + CHValid_Msg.OBRIGATORIO));
    assertTrue(html.contains("Linha 1 incompleta: Código Postal"));
    assertFalse(html.contains("Linha 2 incompleta: Código Postal"));

    t.setRowSelectionInterval(2, 2);
    // Deleting the third row leaves two mirrored rows and removes the repeated NIF.
    p.jButton_ListaParceirosDel_mouseClicked(null);
    assertEquals(2, CBData.Parceiros.dados.size());
    assertEquals("Alemanha", CBData.Parceiros.getColValue("pais_d", 1));
    assertFalse(fmeApp.html(app.validar(false)).contains("repetidos"));
  }

  @Test
  public void gravar_e_abrir_repoe_copromotores_e_os_dados_dos_separadores() throws Exception {
    p.jButton_ListaCoPromAdd_mouseClicked(null);
    nome(0, "Alfa, SA");
    nome(1, "Beta, Lda");
    // "Sim" in column 6 is stored as "S" in res_proj, and "Público" in column 5 is stored as "2"
    // in publ_priv, as the checks after reopening show.
    p.getJTable_ListaCoProm().setValueAt("Sim", 0, 6);
    p.getJTable_ListaCoProm().setValueAt("Público", 1, 5);
    ((Frame_IdProm_1) folha("IdProm_1_N", 1)).getJTextField_Morada().setText("Rua B, 2");
    File f = File.createTempFile("fme", ".xml");
    CBData.gravar(f);
    // After clearing, only one row and one tab remain, so the reopen has to rebuild the second
    // co-promoter.
    app.limpar_pagina();
    assertEquals(1, l.dados.size());
    assertEquals(1, tabs("IdProm_1_N").getTabCount());

    CBData.abrir(f);
    assertEquals("Alfa, SA", l.getColValue("design", 0));
    assertEquals("S", l.getColValue("res_proj", 0));
    assertEquals("2", l.getColValue("publ_priv", 1));
    separadores(2, 1, "3 - Beta, Lda");
    assertEquals("Rua B, 2", ((Frame_IdProm_1) folha("IdProm_1_N", 1)).getJTextField_Morada().getText());
    // The Socios not-applicable label shows only on the public entity's tab.
    assertTrue(((Frame_IdProm_3) folha("IdProm_3_N", 1)).jLabel_Socios_NA.isVisible());
    assertFalse(((Frame_IdProm_3) folha("IdProm_3_N", 0)).jLabel_Socios_NA.isVisible());

    // Reading the same file again must give the same two rows and titles, rather than adding to
    // what the first read built.
    CBData.abrir(f); // a second file read in the same session
    assertEquals("Alfa, SA", l.getColValue("design", 0));
    separadores(2, 1, "3 - Beta, Lda");
    f.delete();
  }

  @Test
  public void deixar_de_ser_empresa_pede_confirmacao_e_poe_curriculo_nao_aplicavel() throws Exception {
    JTable t = p.getJTable_ListaCoProm();
    // "Empresa" is stored as type code "06".
    t.setValueAt("Empresa", 0, 3);
    assertEquals("06", l.getColValue("tipo_ent", 0));
    Frame_CurricIDT fc = (Frame_CurricIDT) folha("CurricIDT_N", 0);
    assertFalse(fc.NA);
    CHCampo n_eti = ((CBRegisto_EstrutIDT) l.Lista_EstrutIDT.elementAt(0)).getByName("n_eti");
    n_eti.setStringValue("3");

    // Answering "Não" refuses the change, keeping type "06", the curriculum applicable and n_eti
    // at 3.
    responder("Não");
    t.setValueAt("Outra entidade", 0, 3);
    assertEquals("06", l.getColValue("tipo_ent", 0));
    assertEquals("Empresa", l.getColValue("tipo_ent_d", 0));
    assertFalse(fc.NA);
    assertEquals("3", n_eti.v);

    t.setValueAt("Público", 0, 5);
    Frame_ContPublica cp = (Frame_ContPublica) folha("ContPublica_N", 0);
    // Adjudicante is ticked while the entity is public, so the later switch to Privado has
    // contract data to drop.
    cp.jCheckBox_Adjudicante_Sim.doClick();
    responder("Sim");
    t.setValueAt("Privado", 0, 5); // confirmed: the contracts data goes
    assertEquals("", cp.cbd_cont_publ.getByName("adjudicante").v);

    // Answering "Sim" to leaving Empresa sets type "07", marks the curriculum tab not applicable
    // and clears n_eti.
    responder("Sim");
    t.setValueAt("Outra entidade", 0, 3);
    assertEquals("07", l.getColValue("tipo_ent", 0));
    assertTrue(fc.NA);
    assertEquals("", n_eti.v);
  }

  /** The messages of the validation group of that title. */
  static String grupo(String html, String titulo) {
    // Cuts from the group's bold title up to the first closing list tag after it, and returns ""
    // when the title is absent.
    int i = html.indexOf(titulo + "</b>");
    return i < 0 ? "" : html.substring(i).split("</ul>")[0];
  }

  @Test
  public void empresa_e_entidade_publica_validadas_impressas_gravadas_e_lidas() throws Exception {
    // All data is emptied first, because this test checks validation of the whole file, including
    // the co-promoter tabs.
    CBData.Clear();
    p.jButton_ListaCoPromAdd_mouseClicked(null);
    JTable t = p.getJTable_ListaCoProm();
    nome(0, "Alfa, SA");
    nome(1, "Universidade B");
    t.setValueAt("Empresa", 0, 3);
    t.setValueAt("Privado", 0, 5);
    t.setValueAt("Instituição de ensino superior", 1, 3);
    t.setValueAt("Sim", 1, 4);
    t.setValueAt("Público", 1, 5);
    JTable cae = ((Frame_IdProm_1) folha("IdProm_1_N", 0)).getJTable_CAE();
    // Two CAE codes are entered, with 100% only in the first code's pre-project column 3.
    cae.setValueAt("10711", 0, 0);
    cae.setValueAt("21100", 1, 0);
    cae.setValueAt("100", 0, 3);
    CBTabela_PromCae pc = (CBTabela_PromCae) l.Lista_PromCae.elementAt(0);
    pc.setColValue("perc_pre", 0, "60"); // % pré come from the lookup by NIF
    pc.setColValue("perc_pre", 1, "30");
    Frame_CurricIDT fc = (Frame_CurricIDT) folha("CurricIDT_N", 0);
    fc.getJCheckBox_ProgramasIDISim().doClick();
    fc.getJCheckBox_InovaIDTNao().doClick();
    fc.getJTable_InovaIDT().setValueAt("Produto novo", 0, 0);

    // validar(true) reports each co-promoter tab as its own group, titled with " - copromotor nº
    // N".
    String html = fmeApp.html(app.validar(true));
    String cp2 = " - copromotor nº 2", cp3 = " - copromotor nº 3";
    // Only the company, nº 2, gets the pre-project share message, and no post-project one.
    assertTrue(grupo(html, "Atividade(s) Económica(s) do Beneficiário" + cp2).contains("100% da atividade (pré-projeto)"));
    assertFalse(grupo(html, "Atividade(s) Económica(s) do Beneficiário" + cp2).contains("(pós-projeto)"));
    assertTrue(html.contains("Escalão dimensional do Beneficiário" + cp2) && !html.contains("Escalão dimensional do Beneficiário" + cp3));
    // These groups are reported for the company, nº 2, and never for the public institution, nº 3.
    for (String g : new String[] { "Distribuição do volume de negócios por mercado", "Vendas ao exterior indirectas",
        "Estruturas e Atividades de I&DT", "Fez registo de Propriedade Intelectual?", "Balanço",
        "Demonstração dos Resultados", "Pessoal ao Serviço" }) {
      assertTrue(g, html.contains(g + cp2 + "</b>"));
      assertFalse(g, html.contains(g + cp3 + "</b>"));
    }
    assertTrue(grupo(html, "Participação em programas internacionais de IDI?" + cp2).contains("Erro: Lista vazia"));
    assertTrue(grupo(html, "Lançou inovações nos últimos três anos?" + cp2).contains("Lista - Neste Caso Não Preenche"));
    // The financial and staff pages show their not-applicable labels on the public entity's tab
    // (tab 1) but not on the company's.
    assertTrue(((Frame_Balanco_SNC) folha("Balanco_SNC_N", 1)).jLabel_Balanco_NA.isVisible());
    assertTrue(((Frame_DR_SNC) folha("DR_SNC_N", 1)).jLabel_DR_SNC_NA.isVisible());
    assertTrue(((Frame_PTrabalho) folha("PTrabalho_N", 1)).jLabel_PTrabalho_NA.isVisible());
    assertFalse(((Frame_PTrabalho) folha("PTrabalho_N", 0)).jLabel_PTrabalho_NA.isVisible());

    // The print output folder comes from the system property fme.pdf, or falls back to a default
    // spool folder.
    File pasta = new File(System.getProperty("fme.pdf", "/var/spool/cups-pdf/ANONYMOUS"));
    app.mostrar("CurricIDT_N");
    tabs("CurricIDT_N").setSelectedIndex(1);
    app.imprimir_pagina();
    boolean impresso = false;
    // Polls up to 60 times at 500 ms, about 30 s, for a printed curriculum file for tab 2 modified
    // in the last 60 s, so an older printout does not count.
    for (int i = 0; i < 60 && !impresso; i++, Thread.sleep(500))
      for (String n : pasta.exists() ? pasta.list() : new String[0])
        impresso |= n.startsWith("Curriculum") && n.contains("_-_2-job") && new File(pasta, n).lastModified() > System.currentTimeMillis() - 60000;
    assertTrue(impresso);

    File f = File.createTempFile("fme", ".xml");
    CBData.gravar(f);
    CBData.abrir(f);
    f.delete();
    // The validation HTML is identical after save and reopen, so the round trip kept every value
    // it depends on.
    assertEquals(html, fmeApp.html(app.validar(true)));
    assertTrue(((Frame_Balanco_SNC) folha("Balanco_SNC_N", 1)).jLabel_Balanco_NA.isVisible());
    assertTrue(((Frame_CurricIDT) folha("CurricIDT_N", 1)).NA);
    assertTrue(((Frame_CurricIDT) folha("CurricIDT_N", 0)).getJCheckBox_ProgramasIDISim().isSelected());
    assertEquals("30", ((CBTabela_PromCae) l.Lista_PromCae.elementAt(0)).getColValue("perc_pre", 1));

    String antes = CBData.Params.getByName("ano_cand").v;
    try {
      CBData.Params.getByName("ano_cand").setStringValue("2030");
      CBData.Params.on_update("ano_cand");
      // With ano_cand at 2030, the label shows 2029, the year before.
      assertEquals("2029", ((Frame_ActivEconomica) folha("ActivEconomica_N", 1)).jLabel_p1.getText());
    } finally {
      CBData.Params.getByName("ano_cand").setStringValue(antes);
      CBData.Params.on_update("ano_cand");
      // Everything is cleared after restoring the parameter, so none of this test's data reaches
      // later tests.
      CBData.Clear();
    }
  }

  @Test
  public void freguesias_do_estabelecimento_seguem_o_copromotor_quando_outro_e_inserido_antes() {
    JTable te = ((Frame_IdProm_1) folha("IdProm_1_N", 0)).getJTable_Estab();
    te.setValueAt("Sede", 0, 1);
    te.setValueAt("Aveiro", 0, 3);
    l.handler.j.setRowSelectionInterval(0, 0);
    p.jButton_ListaCoPromIns_mouseClicked(null);
    // Inserting a row before it moves the establishment table along with its co-promoter: the same
    // JTable object is now on tab 1.
    assertSame(te, ((Frame_IdProm_1) folha("IdProm_1_N", 1)).getJTable_Estab());
    // Asks column 4's editor for its component, as if editing starts, and looks for Esgueira among
    // the items offered for the municipality typed in column 3.
    JComboBox<?> cb = (JComboBox<?>) te.getColumnModel().getColumn(4).getCellEditor()
        .getTableCellEditorComponent(te, "", false, 0, 4);
    boolean esgueira = false;
    for (int i = 0; i < cb.getItemCount(); i++) esgueira |= "Esgueira".equals("" + cb.getItemAt(i));
    assertTrue(esgueira);
    ((CBTabela_PromLocal) l.Lista_PromLocal.elementAt(1)).Clear();
  }
}
