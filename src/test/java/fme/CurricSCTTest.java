package fme;

import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JPanel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The innovation curriculum (CurricIDT, CurricIDT_N) and the NE SI&I entity data of a copromotor
 * (IdProm_SCT_N).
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
    assertEquals("53", CBData.RegPropIDT.getColValue("tipo", 0));
    String html = fmeApp.html(app.validar(false));
    assertTrue(html.contains("Erro: Lista vazia"));
    assertTrue(html.contains("Erro: Lista - Neste Caso Não Preenche"));
    assertTrue(html.contains("Registo de Propriedade Intelectual - Lista - Neste Caso Não Preenche"));

    p.getJCheckBox_ProgramasIDINao().doClick();
    p.getJCheckBox_InovaIDTSim().doClick();
    p.getJCheckBox_RegPropIDTSim().doClick();
    html = fmeApp.html(app.validar(false));
    assertFalse(html.contains("Erro: Lista vazia"));
    assertFalse(html.contains("Neste Caso Não Preenche"));
    assertTrue(html.contains("Linha 1 incompleta: Designação - " + OBRIG));
  }

  @Test
  public void iva_regime_3_exige_taxa_pro_rata_os_outros_nao() {
    Frame_IdProm_SCT_N n = (Frame_IdProm_SCT_N) fmeApp.Paginas.getPage("IdProm_SCT_N");
    Frame_IdProm_SCT f = (Frame_IdProm_SCT) ((JPanel) n.getJTabbedPane().getComponentAt(0)).getComponent(0);
    CBRegisto_IVA2 iva = (CBRegisto_IVA2) CBData.ListaCoProm.Lista_IVA2.elementAt(0);
    assertSame(iva, f.CBData_IVA2);
    assertEquals(1, iva.tab_index);
    f.set_NA(false);
    app.mostrar("IdProm_SCT_N");
    try {
      f.getJCheckBox_IVAPro().doClick();
      String html = fmeApp.html(app.validar(false));
      assertTrue(html.contains("Regime de IVA - copromotor nº 2"));
      assertTrue(html.contains("Taxa do regime \"pro rata\" - " + OBRIG));
      f.getJCheckBox_IVAGeral().doClick();
      assertFalse(fmeApp.html(app.validar(false)).contains("pro rata"));
    } finally {
      n.clear_page(0);
      f.set_NA(true);
    }
  }

  @Test
  public void imprimir_separador_do_curriculum() throws Exception {
    File pasta = new File(System.getProperty("fme.pdf", "/var/spool/cups-pdf/ANONYMOUS"));
    int antes = pasta.exists() ? pasta.list().length : 0;
    app.mostrar("CurricIDT_N");
    app.imprimir_pagina();
    for (int i = 0; i < 60 && (!pasta.exists() || pasta.list().length == antes); i++) Thread.sleep(500);
    assertTrue(pasta.list().length > antes);
  }
}
