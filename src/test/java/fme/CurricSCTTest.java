package fme;

import static org.junit.Assert.*;

import javax.swing.JTable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The innovation curriculum (CurricIDT, CurricIDT_N) and the NE SI&I entity data of the leader and
 * of a copromotor (IdProm_SCT, IdProm_SCT_N).
 */
public class CurricSCTTest {
  static fmeApp app;
  static Frame_CurricIDT p;
  static final String OBRIG = CHValid_Msg.OBRIGATORIO;

  @BeforeClass
  public static void iniciar() throws Exception {
    fmeApp.iniciar();
    app = new fmeApp();
    p = (Frame_CurricIDT) fmeApp.Paginas.getPage("CurricIDT");
  }

  @Before
  public void limpar() {
    app.mostrar("CurricIDT");
    app.limpar_pagina();
  }

  @Test
  public void departamento_abre_e_exige_eti_e_data() {
    // ETI and constitution date are editable only after Sim; Não clears a typed ETI and both
    // messages disappear.
    assertFalse(p.getJTextField_N_ETI().isEditable());
    p.getJCheckBox_DepartSim().doClick();
    assertTrue(p.getJTextField_N_ETI().isEditable());
    assertTrue(p.getJTextField_DtConst().isEditable());
    String html = fmeApp.html(app.validar(false));
    assertTrue(html.contains("Nº ETI - " + OBRIG));
    assertTrue(html.contains("Data de Constituição - " + OBRIG));

    p.getJTextField_N_ETI().setText("3");
    p.getJCheckBox_DepartNao().doClick();
    assertFalse(p.getJTextField_N_ETI().isEditable());
    assertEquals("", p.getJTextField_N_ETI().getText());
    html = fmeApp.html(app.validar(false));
    assertFalse(html.contains("Nº ETI"));
    assertFalse(html.contains("Data de Constituição"));
  }

  @Test
  public void sim_sem_linhas_e_nao_com_linhas_sao_reportados() {
    p.getJCheckBox_ProgramasIDISim().doClick();
    p.getJCheckBox_InovaIDTNao().doClick();
    p.getJTable_InovaIDT().setValueAt("Produto novo", 0, 0);
    p.getJCheckBox_RegPropIDTNao().doClick();
    p.getJTable_RegPropIDT().setValueAt("Marca", 0, 0);
    // The type chosen by name is stored as a code in RegPropIDT.
    assertEquals("53", CBData.RegPropIDT.getColValue("tipo", 0));
    String html = fmeApp.html(app.validar(false));
    // Sim with an empty list and Não with rows typed are both errors, and each message names its
    // list.
    assertTrue(html.contains("Erro: Lista vazia"));
    assertTrue(html.contains("Erro: Lista - Neste Caso Não Preenche"));
    assertTrue(html.contains("Registo de Propriedade Intelectual - Lista - Neste Caso Não Preenche"));

    p.getJCheckBox_ProgramasIDINao().doClick();
    p.getJCheckBox_InovaIDTSim().doClick();
    p.getJCheckBox_RegPropIDTSim().doClick();
    html = fmeApp.html(app.validar(false));
    // After the answers are flipped, rows typed earlier are now checked for completeness, giving
    // the incomplete-row message instead.
    assertFalse(html.contains("Erro: Lista vazia"));
    assertFalse(html.contains("Neste Caso Não Preenche"));
    assertTrue(html.contains("Linha 1 incompleta: Designação - " + OBRIG));
  }

  @Test
  public void iva_regime_3_exige_taxa_pro_rata_os_outros_nao() {
    Frame_IdProm_SCT f = (Frame_IdProm_SCT) ListaCoPromTest.folha("IdProm_SCT_N", 0);
    CBRegisto_IVA2 iva = (CBRegisto_IVA2) CBData.ListaCoProm.Lista_IVA2.elementAt(0);
    assertSame(iva, f.CBData_IVA2);
    // The tab's page and the copromotor list share one IVA record; the first copromotor's tab
    // index is 1.
    assertEquals(1, iva.tab_index);
    JTable t = ((Frame_ListaCoProm) fmeApp.Paginas.getPage("ListaCoProm")).getJTable_ListaCoProm();
    t.setValueAt("Sim", 0, 4); // entidade NE do SI&I: a página aplica-se
    assertFalse(f.NA);
    app.mostrar("IdProm_SCT_N");
    try {
      f.getJCheckBox_IVAPro().doClick();
      String html = fmeApp.html(app.validar(false));
      assertTrue(html.contains("Regime de IVA - copromotor nº 2"));
      assertTrue(html.contains("Taxa do regime \"pro rata\" - " + OBRIG));
      f.getJCheckBox_IVAGeral().doClick();
      assertFalse(fmeApp.html(app.validar(false)).contains("pro rata"));
    } finally {
      // Accepting the confirmation lets the change back to Não remove the data, so the page is NA
      // again with the IVA box cleared, whether or not the checks above passed.
      ListaCoPromTest.responder("Sim"); // deixa de o ser: os dados saem
      t.setValueAt("Não", 0, 4);
    }
    assertTrue(f.NA);
    assertFalse(f.getJCheckBox_IVAGeral().isSelected());
  }

  @Test
  public void sct_do_lider_com_sim_pede_as_listas() {
    app.mostrar("IdProm_SCT");
    app.limpar_pagina();
    Frame_IdProm_SCT s = (Frame_IdProm_SCT) fmeApp.Paginas.getPage("IdProm_SCT");
    s.getJCheckBox_RegPropIDTSim().doClick();
    s.getJCheckBox_TecnolIDTSim().doClick();
    CHValid_Grp g = app.validar(false);
    // msgs matches titles exactly, so each list's message is checked apart from the others; typing
    // one technology row clears that list's message.
    assertEquals("Registo de Propriedade Intelectual - Lista vazia\n", ContPublUploadsTest.msgs(g, "Propriedade Intelectual"));
    assertEquals("Lista vazia\n", ContPublUploadsTest.msgs(g, "Tecnologia"));
    s.getJTable_TecnolIDT().setValueAt("Licença do processo X", 0, 0);
    assertEquals("", ContPublUploadsTest.msgs(app.validar(false), "Tecnologia"));
    app.limpar_pagina();
  }
}
