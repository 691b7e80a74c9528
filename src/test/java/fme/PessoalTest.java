package fme;

import static org.junit.Assert.*;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Technical staff (pages Tecnicos, Tecnicos2) and its allocation to the activities (ActRecursos).
 */
public class PessoalTest {
  static fmeApp app;
  static Frame_Tecnicos p;
  static JTable t, rec;

  @BeforeClass
  public static void iniciar() throws Exception {
    fmeApp.iniciar();
    app = new fmeApp();
    p = (Frame_Tecnicos) fmeApp.Paginas.getPage("Tecnicos");
    t = p.getJTable_Tecnicos();
    rec = ((Frame_ActRecursos) fmeApp.Paginas.getPage("ActRecursos")).getJTable_ActRecursosInt();
  }

  @Before
  public void limpar() {
    CBData.ActLista.mostrar(0);
    app.mostrar("ActRecursos");
    app.limpar_pagina();
    app.mostrar("Tecnicos");
    app.limpar_pagina();
  }

  /** Tecnicos grid, view columns: 2 perfil, 3 vínculo, 7 método, 8 taxa SS, 9 remuneração mensal. */
  static void tecnico(int row, String perfil, String vinculo, String taxa, String venc_mes) {
    t.setValueAt(perfil, row, 2);
    t.setValueAt(vinculo, row, 3);
    if (t.isCellEditable(row, 7)) t.setValueAt("Custos reais", row, 7);
    t.setValueAt(taxa, row, 8);
    t.setValueAt(venc_mes, row, 9);
  }

  /** Closes the message box that a refusal shows. */
  static void fechar_aviso() {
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
    t.setValueAt("Bolsa de investigação", 0, 3);
    assertEquals("02", CBData.Tecnicos.getColValue("vinculo", 0));
    assertEquals("R", CBData.Tecnicos.getColValue("metodo", 0));
    assertFalse(t.isCellEditable(0, 7));
    t.setValueAt("Estágio", 0, 3);
    assertEquals("X", CBData.Tecnicos.getColValue("metodo", 0));
    assertEquals("Sem imputação direta", t.getValueAt(0, 7));
    t.setValueAt("Contrato de trabalho sem termo", 0, 3);
    assertEquals("", CBData.Tecnicos.getColValue("metodo", 0));
    assertTrue(t.isCellEditable(0, 7));
  }

  @Test
  public void custo_anual_e_mensal_no_tecnicos2() {
    tecnico(0, "Engenheiro", "Contrato de trabalho sem termo", "23.75", "1000");
    tecnico(1, "Bolseiro", "Bolsa de investigação", "23.75", "1000");
    JTable t2 = ((Frame_Tecnicos2) fmeApp.Paginas.getPage("Tecnicos2")).getJTable_Tecnicos2();
    assertEquals(17325, _lib.to_double((String) t2.getValueAt(0, 7)), 0.001); // 1000 x 1,2375 x 14
    assertEquals(1575, _lib.to_double((String) t2.getValueAt(0, 8)), 0.001);  // / 11
    assertEquals(14850, _lib.to_double((String) t2.getValueAt(1, 7)), 0.001); // bolsa: x 12
    assertEquals(1237.5, _lib.to_double((String) t2.getValueAt(1, 8)), 0.001); // / 12
  }

  @Test
  public void apagar_tecnico_com_atividades_e_recusado() {
    tecnico(0, "Engenheiro", "Contrato de trabalho sem termo", "23.75", "1000");
    tecnico(1, "Técnico", "Contrato de trabalho sem termo", "23.75", "800");
    rec.setValueAt("1 - Engenheiro", 0, 0);
    assertEquals("1", CBData.ActLista.PgRec.CBData_ActRecursosInt.getColValue("tecnico", 0));

    t.setRowSelectionInterval(0, 0);
    fechar_aviso();
    p.jButton_TecnicosDel.doClick();
    assertEquals(6, CBData.Tecnicos.dados.size());
    assertEquals(6, CBData.Tecnicos2.dados.size());

    t.setRowSelectionInterval(1, 1);
    p.jButton_TecnicosDel.doClick();
    assertEquals(5, CBData.Tecnicos.dados.size());
    assertEquals(5, CBData.Tecnicos2.dados.size());
    assertEquals("1 - Engenheiro", rec.getValueAt(0, 0));
  }

  @Test
  public void ano_vazio_dentro_do_projeto_e_reportado() {
    CBData.DadosProjecto.getByName("dt_inicio").setStringValue("2026-03-01");
    CBData.DadosProjecto.getByName("dt_fim").setStringValue("2027-06-30");
    ((Frame_ActLista) fmeApp.Paginas.getPage("ActLista")).getJTable_ActLista().setValueAt("Desenvolvimento", 0, 1);
    tecnico(0, "Engenheiro", "Contrato de trabalho sem termo", "23.75", "1000");
    rec.setValueAt("1 - Engenheiro", 0, 0);
    rec.setValueAt("Coordenação", 0, 2);
    rec.setValueAt("6", 0, 3); // 2026; 2027 and later left empty
    app.mostrar("ActRecursos");
    String html = fmeApp.html(app.validar(false));
    assertTrue(html, html.contains("Nº Pessoas-Mês - 2027 - " + CHValid_Msg.OBRIGATORIO + ", inserir o valor zero"));
    assertFalse(html, html.contains("Nº Pessoas-Mês - 2028"));
    assertFalse(html, html.contains("Nº Pessoas-Mês - 2026"));
  }
}
