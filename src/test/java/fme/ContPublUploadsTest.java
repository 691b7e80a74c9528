package fme;

import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Public contracts (leader page and a public co-promoter), the uploads checklist and the
 * co-promoters' indicators; a form with two co-promoters saved and opened after a restart.
 */
public class ContPublUploadsTest {
  static fmeApp app;

  @BeforeClass
  public static void iniciar() throws Exception {
    fmeApp.iniciar();
    app = new fmeApp();
  }

  /** The messages of every group titled titulo, at any depth. */
  static String msgs(CHValid_Grp g, String titulo) {
    String s = "";
    // Titles must match exactly; every subgroup is searched, matches at several depths are joined
    // one message per line, and no match gives an empty string.
    if (g.titulo.equals(titulo))
      for (CHValid_Msg m : g.msgs) s += m.msg + "\n";
    for (CHValid_Grp x : g.grps) s += msgs(x, titulo);
    return s;
  }

  @Test
  public void contpubl_adjudicante_pede_o_tipo_e_i_abre_ii_a_iv() {
    app.mostrar("ContPublica");
    app.limpar_pagina();
    Frame_ContPublica p = (Frame_ContPublica) fmeApp.Paginas.getPage("ContPublica");
    String tipo = "P.f., identifique o Tipo de Entidade Adjudicante";
    // The year field starts from the ano_cand setting.
    assertEquals(String.valueOf(CParseConfig.hconfig.get("ano_cand")), p.getJTextField_Ano().getText());
    assertTrue(fmeApp.html(app.validar(false)).contains("É Entidade Adjudicante...? - " + CHValid_Msg.OBRIGATORIO));

    // Sim enables upload checkbox 3 and asks for the adjudicating entity type; ii to iv stay
    // disabled until i is ticked.
    p.jCheckBox_Adjudicante_Sim.doClick();
    assertTrue(p.jCheckBox_Aplicavel_3.isEnabled());
    assertTrue(fmeApp.html(app.validar(false)).contains(tipo));
    assertFalse(p.jCheckBox_Sim_1_g_ii.isEnabled());
    p.jCheckBox_Sim_1_g_i.doClick();
    assertTrue(p.jCheckBox_Sim_1_g_ii.isEnabled() && p.jCheckBox_Sim_1_g_iv.isEnabled());
    p.jCheckBox_Sim_1_g_iii.doClick();
    assertFalse(fmeApp.html(app.validar(false)).contains(tipo));
    // Unticking i disables iii and also erases its stored value, so no hidden answer is kept.
    p.jCheckBox_Sim_1_g_i.doClick();
    assertFalse(p.jCheckBox_Sim_1_g_iii.isEnabled());
    assertEquals("", p.cbd_cont_publ.getByName("cp_01_g_iii").v);

    // Não adjudicante: documentos marcados não aplicáveis, só o 2 fica livre
    p.jCheckBox_Adjudicante_Nao.doClick();
    assertEquals("S", CBData.Uploads_ContPubl.getByName("aplicavel_03").v);
    assertTrue(p.jCheckBox_Aplicavel_3.isSelected());
    assertFalse(p.jCheckBox_Aplicavel_3.isEnabled());
    assertTrue(p.jCheckBox_Aplicavel_2.isEnabled());
  }

  static void ent_ne_sii(String v) {
    CBData.ListaCoProm.setColValue("ent_ne_sii_d", 0, v);
    // Stores the value and fires on_update, as a table edit would, so uploads react to the change.
    CBData.ListaCoProm.on_update("ent_ne_sii_d", 0, v);
  }

  @Test
  public void uploads_08_a_11_seguem_a_entidade_ne_sii() {
    app.mostrar("Uploads");
    app.limpar_pagina();
    Frame_Uploads p = (Frame_Uploads) fmeApp.Paginas.getPage("Uploads");
    CBRegisto_Uploads u = CBData.Uploads;
    CBData.ListaCoProm.setColValue("ent_ne_sii", 0, "");
    ent_ne_sii("Não");
    assertEquals("S", u.getByName("aplicavel_01").v);
    assertEquals("", u.getByName("aplicavel_08").v);
    // Label index 7 belongs to document 08: no icon while it does not apply, ICON_FALTA while
    // applicable with no file, ICON_OK once upload_08 is set and on_update fired.
    assertNull(p.jLabel_Estado[7].getIcon());

    ent_ne_sii("Sim");
    for (String d : new String[] {"08", "09", "10", "11"}) assertEquals("S", u.getByName("aplicavel_" + d).v);
    assertEquals(Frame_Uploads.ICON_FALTA, p.jLabel_Estado[7].getIcon());
    assertTrue(fmeApp.html(app.validar(false)).contains("Documento 7 - Upload Obrigatório"));
    u.getByName("file_08").setStringValue("anexo.pdf");
    u.getByName("upload_08").setStringValue("S");
    u.on_update("upload_08");
    assertEquals(Frame_Uploads.ICON_OK, p.jLabel_Estado[7].getIcon());
    assertFalse(fmeApp.html(app.validar(false)).contains("Documento 7 - Upload Obrigatório"));

    ListaCoPromTest.responder("Não"); // recusada a mudança, o documento fica com o ficheiro
    ent_ne_sii("Não");
    assertEquals("S", u.getByName("aplicavel_08").v);
    assertEquals("anexo.pdf", u.getByName("file_08").v);
    ListaCoPromTest.responder("Sim"); // deixa de ser aplicável: o ficheiro sai
    ent_ne_sii("Não");
    assertEquals("", u.getByName("aplicavel_09").v);
    assertEquals("", u.getByName("file_08").v);
    assertNull(p.jLabel_Estado[7].getIcon());
  }

  @Test
  public void copromotor_publico_ne_sii_gravado_e_reaberto_apos_reiniciar() throws Exception {
    app.mostrar("ListaCoProm");
    Frame_ListaCoProm pl = (Frame_ListaCoProm) fmeApp.Paginas.getPage("ListaCoProm");
    pl.jButton_ListaCoPromAdd_mouseClicked(null); // uma empresa privada e uma entidade pública NE do SI&I
    String[][] v = {{"Empresa", "Não", "Privado"}, {"Instituição de ensino superior", "Sim", "Público"}};
    for (int i = 0; i < 2; i++)
      for (int j = 0; j < 3; j++) pl.getJTable_ListaCoProm().setValueAt(v[i][j], i, j + 3);
    try {
      app.mostrar("ContPublica_N");
      ListaCoPromTest.tabs("ContPublica_N").setSelectedIndex(1);
      Frame_ContPublica c = (Frame_ContPublica) ListaCoPromTest.folha("ContPublica_N", 1);
      // The private company's tab 0 is not applicable; tab 1, for the public entity, is, and its
      // messages are titled copromotor nº 3 because the leader counts as nº 1.
      assertTrue(((Frame_ContPublica) ListaCoPromTest.folha("ContPublica_N", 0)).NA);
      c.jCheckBox_Adjudicante_Sim.doClick();
      assertTrue(msgs(app.validar(false), "Contratos Públicos - copromotor nº 3").contains("identifique o Tipo"));
      c.jCheckBox_Sim_1_g_i.doClick();
      assertTrue(c.jCheckBox_Sim_1_g_ii.isEnabled() && c.jCheckBox_Sim_1_g_iv.isEnabled());
      c.jCheckBox_Sim_1_g_iii.doClick();
      ((Frame_IdProm_SCT) ListaCoPromTest.folha("IdProm_SCT_N", 1)).getJCheckBox_IVAGeral().doClick();
      CBData.Uploads.getByName("file_08").setStringValue("anexo.pdf");
      CBData.Uploads.getByName("upload_08").setStringValue("S");
      ((Frame_Indic) ListaCoPromTest.folha("Indic_N", 0)).getJTable_IndicCertif().setValueAt("2", 0, 2);
      JTable d = ((Frame_DominiosPrioritarios) fmeApp.Paginas.getPage("DominiosPrioritarios")).jTable_DominiosLisboa;
      d.setValueAt("Meios criativos e indústrias culturais", 0, 1);
      DominiosTest.itens(d, 0, 2); // o editor abre a lista antes da escolha
      d.setValueAt("Design, arquitetura e moda", 0, 2);
      File f = File.createTempFile("fme", ".xml");
      CBData.gravar(f);

      // iniciar builds new pages and data, so every page reference taken before is stale and is
      // fetched again after abrir; the temporary file is deleted once read.
      iniciar();
      CBData.abrir(f);
      f.delete();
      c = (Frame_ContPublica) ListaCoPromTest.folha("ContPublica_N", 1);
      // A ticked iii with ii enabled shows the enabling rules ran again on the loaded data, not
      // only the stored values.
      assertTrue(c.jCheckBox_Sim_1_g_iii.isSelected() && c.jCheckBox_Sim_1_g_ii.isEnabled());
      assertFalse(c.NA);
      Frame_IdProm_SCT s = (Frame_IdProm_SCT) ListaCoPromTest.folha("IdProm_SCT_N", 1);
      assertTrue(!s.NA && s.getJCheckBox_IVAGeral().isSelected());
      assertEquals("anexo.pdf", CBData.Uploads.getByName("file_08").v);
      assertEquals(Frame_Uploads.ICON_OK, ((Frame_Uploads) fmeApp.Paginas.getPage("Uploads")).jLabel_Estado[7].getIcon());
      assertEquals("2", ((Frame_Indic) ListaCoPromTest.folha("Indic_N", 0)).getJTable_IndicCertif().getValueAt(0, 2));
      // The subdomain picked by its description is stored as a code, and the code is what comes
      // back after reopening.
      assertEquals("0302", CBData.DominiosPrioritariosLisboa.getColValue("subdominio", 0));
    } finally {
      // Rebuilds the form in finally, so later tests start without the two copromotors whatever
      // the outcome.
      iniciar();
    }
  }

  @Test
  public void indic_n_justificacao_obrigatoria_com_dados() {
    // The first copromotor is made a company before the page is shown and cleared.
    CBData.ListaCoProm.setColValue("tipo_ent", 0, "06");
    app.mostrar("Indic_N");
    app.limpar_pagina();
    Frame_Indic_N pn = (Frame_Indic_N) fmeApp.Paginas.getPage("Indic_N");
    // The first tab's page is the first component of the panel in that tab.
    Frame_Indic pg = (Frame_Indic) ((JPanel) pn.jTabbedPane.getComponentAt(0)).getComponent(0);
    String t = "Fundamentação dos Indicadores - copromotor nº 2";
    pg.getJTextArea_Fundam().setText("");
    assertEquals("", msgs(app.validar(false), t));
    // Setting the model value skips the cell editor; any value in the certification indicators
    // makes the justification required.
    pg.getJTable_IndicCertif().getModel().setValueAt("2", 0, 2);
    assertEquals(CHValid_Msg.OBRIGATORIO + "\n", msgs(app.validar(false), t));
    fmeApp.contexto = "";
    // validar_pg with an empty contexto, as in a pass over all pages, reports the same single
    // message as the toolbar validation.
    assertEquals(CHValid_Msg.OBRIGATORIO + "\n", msgs(pn.validar_pg(), t));
    pg.getJTextArea_Fundam().setText("Certificação prevista no fim do projeto.");
    assertEquals("", msgs(app.validar(false), t));

    // O líder tem a sua justificação na página Indic
    Frame_Indic pl = (Frame_Indic) fmeApp.Paginas.getPage("Indic");
    app.mostrar("Indic");
    app.limpar_pagina();
    pl.getJTable_IndicIDT().getModel().setValueAt("1500", 0, 1);
    assertTrue(msgs(app.validar(false), "Fundamentação dos Indicadores").contains(CHValid_Msg.OBRIGATORIO));
  }
}
