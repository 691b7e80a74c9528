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
    for (Component c : fmeApp.Paginas.getPage(tag).getContentPane().getComponents())
      if (c instanceof JTabbedPane) return (JTabbedPane) c;
    return null;
  }

  /** Every _N page has n tabs, tab i titled s. */
  static void separadores(int n, int i, String s) {
    for (String t : PAGINAS_N) {
      assertEquals(t, n, tabs(t).getTabCount());
      assertEquals(t, s, tabs(t).getTitleAt(i));
    }
  }

  static Component folha(String tag, int i) {
    return ((JPanel) tabs(tag).getComponentAt(i)).getComponent(0);
  }

  /** Names a co-promoter as the lookup by NIF does. */
  static void nome(int row, String nome) {
    l.setColValue("design", row, nome);
    l.on_update("design", row, nome);
  }

  /** Answers the next dialog (JOptionPane) with the button of that text. */
  static void responder(String texto) {
    Timer tm = new Timer(100, null);
    tm.addActionListener(e -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && botao(w, texto) != null) { tm.stop(); botao(w, texto).doClick(); }
    });
    tm.start();
  }

  static JButton botao(Container c, String texto) {
    for (Component x : c.getComponents()) {
      if (x instanceof JButton && ((JButton) x).getText().trim().equals(texto)) return (JButton) x;
      JButton b = x instanceof Container ? botao((Container) x, texto) : null;
      if (b != null) return b;
    }
    return null;
  }

  @Test
  public void copromotores_acrescentados_inseridos_e_apagados_com_os_seus_separadores() {
    p.jButton_ListaCoPromAdd_mouseClicked(null);
    nome(0, "Alfa, SA");
    nome(1, "Beta, Lda");
    separadores(2, 1, "3 - Beta, Lda");
    l.handler.j.setRowSelectionInterval(0, 0);
    p.jButton_ListaCoPromIns_mouseClicked(null);
    for (int i = 0; i < 3; i++) assertEquals("" + (i + 2), l.getColValue("n_ordem", i));
    assertEquals("Alfa, SA", ((CBRegisto_Promotor) l.Lista_Promotor.elementAt(1)).getByName("nome").v);
    assertEquals("4 - Beta, Lda", tabs("Indic_N").getTitleAt(2));

    l.handler.j.setRowSelectionInterval(0, 0);
    p.jButton_ListaCoPromDel_mouseClicked(null);
    assertEquals(2, l.Lista_ContPubl.size());
    separadores(2, 0, "2 - Alfa, SA");
    assertEquals("3 - Beta, Lda", CTabelas.Empresas.lookup(0, "3", 1));

    for (int i = 1; i >= 0; i--) {
      l.handler.j.setRowSelectionInterval(i, i);
      p.jButton_ListaCoPromDel_mouseClicked(null);
    }
    assertEquals(1, l.dados.size());
    separadores(1, 0, "2 - ");
  }

  @Test
  public void nif_com_digito_errado_passa_ao_separador_e_e_reportado() {
    p.getJTable_ListaCoProm().setValueAt("503145867", 0, 1);
    app.mostrar("IdProm_1_N");
    assertEquals("503145867", ((Frame_IdProm_1) folha("IdProm_1_N", 0)).getJTextField_NIF().getText());
    assertTrue(fmeApp.html(app.validar(false)).contains("NIF - inválido"));
  }

  @Test
  public void parceiro_portugues_sem_nif_e_nif_repetido_sao_reportados() {
    JTable t = p.getJTable_ListaParceiros();
    for (int i = 0; i < 3; i++) p.jButton_ListaParceirosAdd_mouseClicked(null);
    String[][] v = {{"Portugal", "", "A"}, {"Alemanha", "123456789", "B"}, {"Portugal", "123456789", "C"}};
    for (int i = 0; i < 3; i++)
      for (int j = 0; j < 3; j++) t.setValueAt(v[i][j], i, j + 1);
    assertEquals("PT", CBData.ListaParceiros.getColValue("pais", 0));
    assertEquals("Alemanha", CBData.Parceiros.getColValue("pais_d", 1));
    String html = fmeApp.html(app.validar(false));
    assertTrue(html.contains("Linha 1 incompleta: NIF - " + CHValid_Msg.OBRIGATORIO));
    assertFalse(html.contains("Linha 2 incompleta: NIF"));
    assertTrue(html.contains("Não podem existir NIF's repetidos"));
    assertTrue(html.contains("Linha 2 incompleta: Morada - " + CHValid_Msg.OBRIGATORIO));
    assertTrue(html.contains("Linha 1 incompleta: Código Postal"));
    assertFalse(html.contains("Linha 2 incompleta: Código Postal"));

    t.setRowSelectionInterval(2, 2);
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
    p.getJTable_ListaCoProm().setValueAt("Sim", 0, 6);
    p.getJTable_ListaCoProm().setValueAt("Público", 1, 5);
    ((Frame_IdProm_1) folha("IdProm_1_N", 1)).getJTextField_Morada().setText("Rua B, 2");
    File f = File.createTempFile("fme", ".xml");
    CBData.gravar(f);
    app.limpar_pagina();
    assertEquals(1, l.dados.size());
    assertEquals(1, tabs("IdProm_1_N").getTabCount());

    CBData.abrir(f);
    assertEquals("Alfa, SA", l.getColValue("design", 0));
    assertEquals("S", l.getColValue("res_proj", 0));
    assertEquals("2", l.getColValue("publ_priv", 1));
    separadores(2, 1, "3 - Beta, Lda");
    assertEquals("Rua B, 2", ((Frame_IdProm_1) folha("IdProm_1_N", 1)).getJTextField_Morada().getText());
    assertTrue(((Frame_IdProm_3) folha("IdProm_3_N", 1)).jLabel_Socios_NA.isVisible());
    assertFalse(((Frame_IdProm_3) folha("IdProm_3_N", 0)).jLabel_Socios_NA.isVisible());

    CBData.abrir(f); // a second file read in the same session
    assertEquals("Alfa, SA", l.getColValue("design", 0));
    separadores(2, 1, "3 - Beta, Lda");
    f.delete();
  }

  @Test
  public void deixar_de_ser_empresa_pede_confirmacao_e_poe_curriculo_nao_aplicavel() throws Exception {
    JTable t = p.getJTable_ListaCoProm();
    t.setValueAt("Empresa", 0, 3);
    assertEquals("06", l.getColValue("tipo_ent", 0));
    Frame_CurricIDT fc = (Frame_CurricIDT) folha("CurricIDT_N", 0);
    assertFalse(fc.NA);
    CHCampo n_eti = ((CBRegisto_EstrutIDT) l.Lista_EstrutIDT.elementAt(0)).getByName("n_eti");
    n_eti.setStringValue("3");

    responder("Não");
    t.setValueAt("Outra entidade", 0, 3);
    assertEquals("06", l.getColValue("tipo_ent", 0));
    assertEquals("Empresa", l.getColValue("tipo_ent_d", 0));
    assertFalse(fc.NA);
    assertEquals("3", n_eti.v);

    responder("Sim");
    t.setValueAt("Outra entidade", 0, 3);
    assertEquals("07", l.getColValue("tipo_ent", 0));
    assertTrue(fc.NA);
    assertEquals("", n_eti.v);
  }
}
