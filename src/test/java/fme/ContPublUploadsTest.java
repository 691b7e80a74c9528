package fme;

import static org.junit.Assert.*;

import javax.swing.JPanel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Public contracts (leader page), the uploads checklist and the co-promoters' indicators.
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
    assertEquals(String.valueOf(CParseConfig.hconfig.get("ano_cand")), p.getJTextField_Ano().getText());
    assertTrue(fmeApp.html(app.validar(false)).contains("É Entidade Adjudicante...? - " + CHValid_Msg.OBRIGATORIO));

    p.jCheckBox_Adjudicante_Sim.doClick();
    assertTrue(p.jCheckBox_Aplicavel_3.isEnabled());
    assertTrue(fmeApp.html(app.validar(false)).contains(tipo));
    assertFalse(p.jCheckBox_Sim_1_g_ii.isEnabled());
    p.jCheckBox_Sim_1_g_i.doClick();
    assertTrue(p.jCheckBox_Sim_1_g_ii.isEnabled() && p.jCheckBox_Sim_1_g_iv.isEnabled());
    p.jCheckBox_Sim_1_g_iii.doClick();
    assertFalse(fmeApp.html(app.validar(false)).contains(tipo));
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

    p.jCheckBox_Aplicavel[7].doClick(); // deixa de ser aplicável: o ficheiro sai
    assertEquals("", u.getByName("file_08").v);
    assertNull(p.jLabel_Estado[7].getIcon());

    ent_ne_sii("");
    assertEquals("", u.getByName("aplicavel_09").v);
  }

  @Test
  public void indic_n_justificacao_obrigatoria_com_dados() {
    CBData.ListaCoProm.setColValue("tipo_ent", 0, "06");
    app.mostrar("Indic_N");
    app.limpar_pagina();
    Frame_Indic_N pn = (Frame_Indic_N) fmeApp.Paginas.getPage("Indic_N");
    Frame_Indic pg = (Frame_Indic) ((JPanel) pn.jTabbedPane.getComponentAt(0)).getComponent(0);
    String t = "Fundamentação dos Indicadores - copromotor nº 2";
    pg.getJTextArea_Fundam().setText("");
    assertEquals("", msgs(app.validar(false), t));
    pg.getJTable_IndicCertif().getModel().setValueAt("2", 0, 2);
    assertEquals(CHValid_Msg.OBRIGATORIO + "\n", msgs(app.validar(false), t));
    fmeApp.contexto = "";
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
