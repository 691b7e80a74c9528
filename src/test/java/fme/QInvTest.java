/*
 * Drives the investment (QInv), depreciation, activity-list and activity-resources pages of a
 * running application through their JTable views and table models, then checks the stored codes,
 * the rows that validation generates, the error messages and the save-and-reopen round trip. The
 * application and the four tables are built once and held in static fields that every test shares.
 * As a result, the @Before method has to empty the pages and reset the project dates to
 * 2026-01-01…2027-06-30, and the @After method has to drop the co-promoter and technician data
 * that some tests add.
 */
package fme;

import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Investment table (QInv), its indirect costs, the depreciation page and the activities list
 * with the resources of each activity.
 */
public class QInvTest {
  /**
   * Set once in iniciar and shared by every test, so data one test leaves behind is seen by the
   * next unless limpar or depois removes it.
   */
  static fmeApp app;
  static CBTabela_QInv q;
  static JTable tq, ta, tl, rec;

  @BeforeClass
  public static void iniciar() throws Exception {
    // The static start-up runs before the instance is built, and the pages are fetched from
    // fmeApp.Paginas only after both have run.
    fmeApp.iniciar();
    app = new fmeApp();
    q = CBData.QInv;
    // The tests write through these views rather than the models, so values pass through the same
    // column mapping and combo decoding as user edits.
    tq = ((Frame_QInv) fmeApp.Paginas.getPage("QInv")).getJTable_QInv();
    ta = ((Frame_Amortizacoes) fmeApp.Paginas.getPage("Amortizacoes")).getJTable_Amortizacoes();
    tl = ((Frame_ActLista) fmeApp.Paginas.getPage("ActLista")).getJTable_ActLista();
    rec = ((Frame_ActRecursos) fmeApp.Paginas.getPage("ActRecursos")).getJTable_ActRecursosInt();
  }

  @Before
  public void limpar() {
    // limpar_pagina takes no page argument, so each page is first made current with mostrar.
    for (String pg : new String[] { "ActLista", "Amortizacoes", "QInv" }) {
      app.mostrar(pg);
      app.limpar_pagina();
    }
    // The date tests depend on this window: 2027-09 falls after the end and is an error, while
    // 2027-06 is still allowed.
    CBData.DadosProjecto.getByName("dt_inicio").setStringValue("2026-01-01");
    CBData.DadosProjecto.getByName("dt_fim").setStringValue("2027-06-30");
  }

  @After
  public void depois() {
    PessoalTest.sem_copromotor();
    CBData.Tecnicos2.Clear();
    CBData.Tecnicos.Clear();
  }

  /** The rows of the table that are not empty, one a line. */
  static String linhas(CBTabela d) {
    String s = "";
    // Used to compare whole tables before and after saving and reopening, so a row lost or changed
    // by the round trip makes the strings differ.
    for (int i = 0; i < d.dados.size(); i++) if (!d.isRowEmpty(i)) s += String.join("|", d.dados.elementAt(i)) + "\n";
    return s;
  }

  /** The view column of a QInv column. */
  static int vcol(String tag) {
    int c = q.getColIndex(tag);
    // cdx maps each view column to a model column, and this is the inverse search; for example, if
    // cdx is {0, 3} and the tag's model index is 3, the result is 1; a column that is not shown
    // gives -1.
    for (int i = 0; i < q.handler.cdx.length; i++) if (q.handler.cdx[i] == c) return i;
    return -1;
  }

  /** A leader's row at establishment 1, given as the program fills a row (value, then on_update). */
  static void linha(int r, String design, String calend, String classe, String inv, String eleg) {
    // n_ordem is 1-based (row 0 gets 1), and coprom 1 with estab 1 marks the row as the leader's.
    String[][] v = { { "n_ordem", "" + (r + 1) }, { "design", design }, { "calendario", calend }, { "classe", classe },
        { "investimento", inv }, { "elegivel", eleg }, { "coprom", "1" }, { "estab", "1" } };
    for (String[] c : v) {
      q.setColValue(c[0], r, c[1]);
      q.on_update(c[0], r, c[1]);
    }
  }

  static String validar(String pg) {
    app.mostrar(pg);
    // The validation result is rendered as HTML so the tests can search it for message text.
    return fmeApp.html(app.validar(false));
  }

  @Test
  public void combos_de_classe_e_atividade() {
    // Choosing a description in the class combo column stores only its code in the model, and
    // clearing the description clears the code.
    tq.setValueAt("c) Equipamento científico e técnico", 0, vcol("classe_d"));
    assertEquals("105", q.getColValue("classe", 0));
    tq.setValueAt("", 0, vcol("classe_d"));
    assertEquals("", q.getColValue("classe", 0));
    // Naming row 1 numbers it 2, and the Actividades lookup then resolves code 2 to that name; the
    // combo, when it exists, has one item more than the list has rows.
    tl.setValueAt("Desenvolvimento", 1, 1);
    assertEquals("2", CBData.ActLista.getColValue("n_ordem", 1));
    assertEquals("Desenvolvimento", CTabelas.Actividades.lookup(0, "2", 1));
    if (q.cboActiv != null) assertEquals(CBData.ActLista.dados.size() + 1, q.cboActiv.getItemCount());
  }

  @Test
  public void validar_gera_custos_indiretos_de_25_por_cento() {
    // 25% of the base gives 2500 from 10000 and 2000 from 8000; the class 111 row's 3000 adds
    // nothing.
    linha(0, "Microscópio", "2026-05", "105", "10000", "8000");
    linha(1, "Patente", "2026-07", "111", "3000", "3000"); // 111 fica fora da base
    validar("QInv");
    // The second validation has to replace the generated row, which the count n == 1 confirms.
    validar("QInv"); // regenerated, not added twice
    int n = 0;
    for (int i = 0; i < q.dados.size(); i++) {
      // Rows marked calculado "S" are the ones validation generated.
      if (!q.getColValue("calculado", i).equals("S")) continue;
      n++;
      assertEquals("200", q.getColValue("classe", i));
      assertEquals("s626", q.getColValue("snc", i));
      // The generated row is dated 2026-12, December of the year of its base rows.
      assertEquals("2026-12", q.getColValue("calendario", i));
      assertEquals(2500, _lib.to_double(q.getColValue("investimento", i)), 0.001);
      assertEquals(2000, _lib.to_double(q.getColValue("elegivel", i)), 0.001);
      assertFalse(q.isCellEditable(i, q.getColIndex("investimento")));
    }
    assertEquals(1, n);
  }

  @Test
  public void linha_depois_do_fim_do_projeto_e_erro() {
    linha(0, "Microscópio", "2027-09", "105", "1000", "1000");
    String html = validar("QInv");
    // linha overwrites row 0, so the second run checks the same row with the end month itself,
    // which is accepted.
    assertTrue(html, html.contains("Linha 1: Calendarização Ano-Mês posterior à Data de Fim do Projeto"));
    linha(0, "Microscópio", "2027-06", "105", "1000", "1000");
    assertFalse(validar("QInv").contains("posterior à Data de Fim"));
  }

  @Test
  public void elegivel_acima_do_investimento_e_erro() {
    linha(0, "Microscópio", "2026-05", "105", "1000", "1500");
    String html = validar("QInv");
    assertTrue(html, html.contains("Linha 1: o Elegível não pode ser superior ao Investimento"));
  }

  @Test
  public void amortizacoes_refeitas_das_linhas_105_mantendo_a_taxa() {
    linha(0, "Microscópio", "2026-05", "105", "10000", "8000");
    // Only the class 105 row becomes a depreciation row; the class 104 row is skipped, so the
    // table has one row.
    linha(1, "Reagentes", "2026-05", "104", "500", "500");
    String html = validar("Amortizacoes");
    CBTabela_Amortizacoes a = CBData.Amortizacoes;
    assertEquals(1, a.dados.size());
    assertEquals("Microscópio", ta.getValueAt(0, 1));
    // The new row has no rate or start date yet, so validation reports it as incomplete.
    assertTrue(html, html.contains("Linha 1 incompleta"));
    assertFalse(ta.isCellEditable(0, 1));
    // View columns 4 and 5 hold the annual rate and start date, as the tx_anual and dt_inicio
    // checks below show.
    ta.setValueAt("5", 0, 4);
    ta.setValueAt("2026-05-01", 0, 5);
    // Inserting at the top moves Microscópio to row 1, yet it keeps its rate 5 and date after the
    // rebuild, so the kept values follow the item, not the position; the new Centrífuga starts
    // with an empty rate.
    q.ins_row_at(0);
    linha(0, "Centrífuga", "2026-06", "105", "2000", "2000");
    validar("Amortizacoes");
    assertEquals(2, a.dados.size());
    assertEquals("Centrífuga", a.getColValue("design", 0));
    assertEquals("", a.getColValue("tx_anual", 0));
    assertEquals("Microscópio", a.getColValue("design", 1));
    assertEquals(5, _lib.to_double(a.getColValue("tx_anual", 1)), 0.001);
    assertEquals("2026-05-01", a.getColValue("dt_inicio", 1));
  }

  @Test
  public void cada_atividade_tem_os_seus_recursos_gravados_e_lidos() throws Exception {
    CBTabela_ActLista al = CBData.ActLista;
    int n = al.dados.size();
    // Each added activity gets its own internal and external resource list, and the new list
    // becomes rec's model, so the write on the next line lands in activity n.
    al.on_add_row();
    assertEquals(n + 1, al.Lista_RecursosInt.size());
    assertEquals(n + 1, al.Lista_RecursosExt.size());
    assertEquals("" + (n + 1), al.getColValue("n_ordem", n));
    assertSame(((CBTabela) al.Lista_RecursosInt.get(n)).handler, rec.getModel());
    rec.setValueAt("Ensaios", 0, 2);
    tl.setValueAt("Testes", n, 1);
    // A temporary XML file carries the data through gravar and abrir.
    File f = File.createTempFile("fme", ".xml");
    CBData.gravar(f);
    CBData.abrir(f);
    f.delete();
    assertEquals(n + 1, al.Lista_RecursosInt.size());
    assertEquals("Testes", al.getColValue("design", n));
    assertEquals("Ensaios", ((CBTabela) al.Lista_RecursosInt.get(n)).getColValue("design", 0));
    // Activity 0's list stays empty, which shows the resource was not shared between activities.
    assertTrue(((CBTabela) al.Lista_RecursosInt.get(0)).isEmpty());
    // mostrar switches rec's model to the chosen activity's own table.
    al.mostrar(0);
    assertSame(((CBTabela) al.Lista_RecursosInt.get(0)).handler, rec.getModel());
  }

  @Test
  public void linha_do_copromotor_tem_concelho_e_nuts_do_estabelecimento_escolhido() {
    PessoalTest.copromotor();
    tq.setValueAt("2 - Beta, Lda", 0, vcol("coprom_d"));
    // The establishment options are blank, 1 and 2 for the co-promoter Beta.
    assertEquals("|1|2|", PessoalTest.estabs(tq, 0, vcol("estab")));
    tq.setValueAt("2", 0, vcol("estab"));
    // Establishment 2 fills the codes 0805 and 15 in the model, and the view shows their names.
    assertEquals("0805|Faro|15|Algarve", q.getColValue("concelho", 0) + "|" + tq.getValueAt(0, vcol("concelho_d")) + "|"
        + q.getColValue("nuts_ii", 0) + "|" + tq.getValueAt(0, vcol("nuts_ii_d")));
    // Switching to the leader clears the establishment, municipality and NUTS II values and
    // narrows the options to the leader's single establishment.
    tq.setValueAt("1 - ", 0, vcol("coprom_d")); // the leader, still unnamed
    assertEquals("1|||", q.getColValue("coprom", 0) + "|" + q.getColValue("estab", 0) + "|" + q.getColValue("concelho", 0) + "|" + q.getColValue("nuts_ii", 0));
    assertEquals("|1|", PessoalTest.estabs(tq, 0, vcol("estab")));
  }

  @Test
  public void copromotor_com_pessoal_custos_indiretos_totais_e_financiamento_gravado_e_lido() throws Exception {
    PessoalTest.copromotor();
    JTable t = ((Frame_Tecnicos) fmeApp.Paginas.getPage("Tecnicos")).getJTable_Tecnicos();
    String[] tec = { "", "", "Engenheiro", "Contrato de trabalho sem termo", "", "2 - Beta, Lda", "1", "Custos reais", "23.75", "1000" };
    for (int c = 2; c < tec.length; c++) if (tec[c].length() > 0) t.setValueAt(tec[c], 0, c);
    rec.setValueAt("1 - Engenheiro", 0, 0);
    // The model column n_meses_0 later reads 6, so column 3 holds months in the first year.
    rec.setValueAt("6", 0, 3); // 2025
    String[][] v = { { "n_ordem", "1" }, { "design", "Serviços de I&D" }, { "calendario", "2025-05" },
        { "classe_d", "e) Aquisição de serviços de I&D" }, { "investimento", "10000" }, { "elegivel", "8000" },
        { "coprom_d", "2 - Beta, Lda" }, { "estab", "2" } };
    for (String[] c : v) tq.setValueAt(c[1], 0, vcol(c[0]));
    validar("QInv");
    String calc = "";
    for (int i = 0; i < q.dados.size(); i++)
      if (q.getColValue("calculado", i).equals("S")) calc += q.getColValue("classe", i) + " " + q.getColValue("coprom", i) + "/"
          + q.getColValue("estab", i) + " " + q.getColValue("calendario", i) + " " + _lib.to_double(q.getColValue("investimento", i))
          + " " + _lib.to_double(q.getColValue("elegivel", i)) + ";";
    // Personnel cost gives a 101 row of 9450 and its 25% indirect row of 2362.5 at the
    // technician's establishment 1; the service gives 2500/2000 at establishment 2.
    assertEquals("101 2/1 2025-12 9450.0 9450.0;200 2/1 2025-12 2362.5 2362.5;200 2/2 2025-12 2500.0 2000.0;", calc);
    Frame_Proj_1 p1 = (Frame_Proj_1) fmeApp.Paginas.getPage("Proj_1");
    // Investment is 10000+9450+2362.5+2500 = 24312.5, and eligible is 8000+9450+2362.5+2000 =
    // 21812.5.
    assertEquals(24312.5, _lib.to_double(p1.getJTextField_InvTotal().getText()), 0);
    assertEquals(21812.5, _lib.to_double(p1.getJTextField_Eleg().getText()), 0);
    // Regional shares follow investment: establishment 1 has 11812.5/24312.5 = 48.59% and
    // establishment 2 has 12500/24312.5 = 51.41%.
    assertEquals("48.59|51.41|05;09", CBData.Params.getByName("norte").v + "|" + CBData.Params.getByName("algarve").v + "|"
        + CBData.Params.getByName("aut_gestao").v);
    CBTabela_Finan fin = (CBTabela_Finan) CBData.ListaCoProm.Lista_Financiamento.elementAt(0);
    assertEquals("2025", fin.cols[3].col_name);
    // The rows coded 27 and 28 carry the totals into the first-year column, written with two
    // decimals.
    assertEquals("24312.50|21812.50", fin.getColValue("val_0", fin.linha_cod(27)) + "|" + fin.getColValue("val_0", fin.linha_cod(28)));

    String antes = linhas(q) + linhas(CBData.Tecnicos) + linhas(fin);
    File f = File.createTempFile("fme", ".xml");
    CBData.gravar(f);
    CBData.abrir(f);
    f.delete();
    assertEquals(antes, linhas(q) + linhas(CBData.Tecnicos) + linhas(fin));
    assertEquals("Beta, Lda|Armazém", CBData.ListaCoProm.getColValue("design", 0) + "|"
        + ((CBTabela) CBData.ListaCoProm.Lista_PromLocal.elementAt(0)).getColValue("design", 1));
    // The technician's months survive the round trip as well.
    assertEquals(6, _lib.to_double(CBData.Tecnicos2.getColValue("n_meses_0", 0)), 0);
  }

  @Test
  public void celula_nao_guarda_valor_que_o_tipo_recusa() {
    int c = vcol("calendario"), inv = vcol("investimento");
    // Text the column type rejects is not stored, so the empty cells stay empty and the later
    // "20x5-05" leaves 2025-05 in place.
    tq.setValueAt("abc", 0, c);
    tq.setValueAt("xyz", 0, inv);
    assertEquals("", q.getColValue("calendario", 0));
    assertEquals("", q.getColValue("investimento", 0));
    tq.setValueAt("2025-05", 0, c);
    tq.setValueAt("20x5-05", 0, c);
    tq.setValueAt("10000", 0, inv);
    assertEquals("2025-05", tq.getValueAt(0, c));
    // Stored numbers are shown in the format _lib.to_string produces.
    assertEquals(_lib.to_string(10000), tq.getValueAt(0, inv));
    assertTrue(validar("QInv").length() > 0);
  }
}
