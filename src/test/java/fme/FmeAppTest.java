/*
 * Checks the application as a whole. It covers page registration at startup, showing and painting
 * every registered page, and saving and reopening a page through an XML file. It also covers
 * validating one page or all pages, the linked checkboxes of TxIncENESII, NIF check-digit
 * reporting, and printing to PDF. The single app instance and CBData state are shared across
 * tests, with no per-test reset.
 */
package fme;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the form, through the program's own start, pages and data.
 */
public class FmeAppTest {
  static fmeApp app;

  @BeforeClass
  public static void iniciar() throws Exception {
    fmeApp.iniciar();
    app = new fmeApp();
  }

  @Test
  public void arranque_regista_as_paginas() {
    // The page list must hold at least four entries, and unknown tags return null.
    assertTrue(app.jList_Paginas.getModel().getSize() >= 4);
    assertTrue(fmeApp.Paginas.getPage("SessaoDemo") instanceof Frame_SessaoDemo);
    assertNull(fmeApp.Paginas.getPage("NaoExiste"));
    // The caption is passed through _lib.get_titulo before being compared.
    assertEquals("Sessão de Demonstração", _lib.get_titulo(fmeApp.Paginas.getCaption("SessaoDemo")));
  }

  @Test
  public void todas_as_paginas_abrem_e_se_desenham() {
    for (String t : fmeApp.Paginas.tags) {
      app.mostrar(t);
      javax.swing.JInternalFrame p = fmeApp.Paginas.getPage(t);
      // Each page is painted into an off-screen RGB image of its own size, so painting errors
      // surface as exceptions without a visible window.
      p.paint(new java.awt.image.BufferedImage(p.getWidth(), p.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics());
    }
    // Exactly 37 pages are registered.
    assertEquals(37, fmeApp.Paginas.tags.size());
  }

  @Test
  public void sessao_demo_grava_limpa_e_abre() throws Exception {
    app.mostrar("SessaoDemo");
    Frame_SessaoDemo p = (Frame_SessaoDemo) fmeApp.Paginas.getPage("SessaoDemo");
    p.getJTextField_NEnt().setText("12");
    p.getJTextArea_Fundamenta().setText("Empresas & <universidades>");
    File f = File.createTempFile("fme", ".xml");
    CBData.gravar(f);
    app.limpar_pagina();
    assertEquals("", p.getJTextField_NEnt().getText());
    assertEquals("", p.getJTextArea_Fundamenta().getText());
    CBData.abrir(f);
    assertEquals("12", p.getJTextField_NEnt().getText());
    assertEquals("Empresas & <universidades>", p.getJTextArea_Fundamenta().getText());
    // The 26-character text leaves 32000 − 26 = 31974 characters free.
    assertEquals("31974/32000", p.jLabel_Count.getText());
    f.delete();
  }

  @Test
  public void validar_pagina_lista_campo_obrigatorio() {
    app.mostrar("SessaoDemo");
    ((Frame_SessaoDemo) fmeApp.Paginas.getPage("SessaoDemo")).getJTextField_NEnt().setText("");
    String html = fmeApp.html(app.validar(false));
    // After a single-page validation, fmeApp.contexto reads "toolbar".
    assertEquals("toolbar", fmeApp.contexto);
    assertTrue(html.contains("Erro: Nº de entidades participantes - " + CHValid_Msg.OBRIGATORIO));
  }

  @Test
  public void validar_tudo_junta_todas_as_paginas() {
    CHValid_Grp grp = app.validar(true);
    // With true, there is one group per registered page, and the empty form yields at least one
    // error ('E').
    assertEquals(fmeApp.Paginas.tags.size(), grp.grps.size());
    assertTrue(grp.count('E') > 0);
  }

  @Test
  public void condicao_b_nao_limpa_e_desativa_subcondicoes() {
    Frame_TxIncENESII p = (Frame_TxIncENESII) fmeApp.Paginas.getPage("TxIncENESII");
    // Answering yes to b and then to i2 stores "S". Switching b to no clears both boxes, disables
    // i2, sets cond_b to "N" and empties cond_b_i_2.
    p.jCheckBox_3_b_Sim.doClick();
    p.jCheckBox_3_b_i2_Sim.doClick();
    assertEquals("S", CBData.MajorIDT.getByName("cond_b_i_2").v);
    p.jCheckBox_3_b_Nao.doClick();
    assertFalse(p.jCheckBox_3_b_Sim.isSelected());
    assertEquals("N", CBData.MajorIDT.getByName("cond_b").v);
    assertFalse(p.jCheckBox_3_b_i2_Sim.isSelected());
    assertFalse(p.jCheckBox_3_b_i2_Sim.isEnabled());
    assertEquals("", CBData.MajorIDT.getByName("cond_b_i_2").v);
  }

  @Test
  public void nif_do_lider_com_digito_errado_e_reportado() {
    app.mostrar("IdProm_1");
    Frame_IdProm_1 p = (Frame_IdProm_1) fmeApp.Paginas.getPage("IdProm_1");
    // The two numbers differ only in their last digit; the first is reported invalid and the
    // second is accepted.
    p.getJTextField_NIF().setText("123456780");
    assertTrue(fmeApp.html(app.validar(false)).contains("NIF - inválido"));
    p.getJTextField_NIF().setText("123456789");
    assertFalse(fmeApp.html(app.validar(false)).contains("NIF - inválido"));
  }

  @Test
  public void imprimir_pagina_gera_pdf() throws Exception {
    // The output folder defaults to a print-to-PDF spool folder unless the fme.pdf system property
    // names another.
    File pasta = new File(System.getProperty("fme.pdf", "/var/spool/cups-pdf/ANONYMOUS"));
    int antes = pasta.exists() ? pasta.list().length : 0;
    app.mostrar("SessaoDemo");
    app.imprimir_pagina();
    // The loop polls every 500 ms, up to 60 times (about 30 seconds), until the folder exists and
    // its file count has changed.
    for (int i = 0; i < 60 && (!pasta.exists() || pasta.list().length == antes); i++) Thread.sleep(500);
    File[] pdfs = pasta.listFiles((d, n) -> n.endsWith(".pdf"));
    assertTrue(pdfs != null && pdfs.length > antes);
  }
}
