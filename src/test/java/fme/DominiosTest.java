/*
 * Exercises the per-row combo editors of the priority-domain and establishment grids by driving
 * the real application. iniciar starts fmeApp once and fetches the domains page. Each test writes
 * display values into a JTable with setValueAt, then calls itens, which asks the column's
 * FreguesiaCellEditor to rebuild its JComboBox for one row so the offered items can be compared as
 * a single string. The app and the CBData tables are static and shared, so each test clears the
 * tables it touches first, and tests that change configuration or filters restore them in a
 * finally block.
 */
package fme;

import static org.junit.Assert.*;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Combos refilled per row by FreguesiaCellEditor (priority domains, parishes) and the
 * establishments of each company (EstabsF1), through the program's own start, pages and data.
 */
public class DominiosTest {
  static fmeApp app;
  /**
   * Priority-domains page, looked up once after startup and reused by the domain tests.
   */
  static Frame_DominiosPrioritarios pd;

  @BeforeClass
  public static void iniciar() throws Exception {
    // The class-level start runs before the app instance is built and before the page is looked up
    // in fmeApp.Paginas.
    fmeApp.iniciar();
    app = new fmeApp();
    pd = (Frame_DominiosPrioritarios) fmeApp.Paginas.getPage("DominiosPrioritarios");
  }

  /** The items the column's editor offers for a row, "" first, and the one selected. */
  static String itens(JTable t, int row, int col) {
    FreguesiaCellEditor e = (FreguesiaCellEditor) t.getColumnModel().getColumn(col).getCellEditor();
    // Passing isSelected true and the row's current value makes the editor refill its combo for
    // that row, so the per-row filtering can be seen without a click.
    JComboBox c = (JComboBox) e.getTableCellEditorComponent(t, t.getValueAt(row, col), true, row, col);
    String s = "";
    // Each item is followed by "|" and the selection comes after "=". For example, items "", A and
    // B with the empty item selected give "|A|B|=".
    for (int i = 0; i < c.getItemCount(); i++) s += c.getItemAt(i) + "|";
    return s + "=" + c.getSelectedItem();
  }

  @Test
  public void lisboa_dominio_filtra_subdominios_e_subdominio_filtra_areas() {
    JTable t = pd.jTable_DominiosLisboa; // n_ordem, dominio_d, subdominio_d, area (texto: nova ERI)
    // Clearing first means row 0 holds only this test's values.
    CBData.DominiosPrioritariosLisboa.Clear();
    t.setValueAt("Meios criativos e indústrias culturais", 0, 1);
    // Setting the domain in column 1 narrows the subdomain combo in column 2 to that domain's
    // entries, with nothing selected yet.
    assertEquals("|Conteúdos digitais e audiovisuais|Design, arquitetura e moda|=", itens(t, 0, 2));
    t.setValueAt("Design, arquitetura e moda", 0, 2);
    // The grid shows the description, while the data table keeps the subdomain's code in
    // "subdominio".
    assertEquals("0302", CBData.DominiosPrioritariosLisboa.getColValue("subdominio", 0));
    assertTrue(itens(t, 0, 2).endsWith("=Design, arquitetura e moda"));
    t.setValueAt("TI", 0, 3); // área em texto livre, curta
    t.setValueAt("Conteúdos digitais e audiovisuais", 0, 2);
    assertEquals("0301", CBData.DominiosPrioritariosLisboa.getColValue("subdominio", 0));
    // Changing the domain empties the subdomain code, but the free-text area "TI" remains, so the
    // concatenation gives "|TI".
    t.setValueAt("Turismo e hospitalidade", 0, 1);
    assertEquals("|TI", CBData.DominiosPrioritariosLisboa.getColValue("subdominio", 0) + "|" + t.getValueAt(0, 3));
    // With erei_lisboa set to "0", the data table is recreated and the area column offers a list.
    // The finally block restores "1" and recreates the table again, so other tests see the
    // default.
    CParseConfig.hconfig.put("erei_lisboa", "0"); // área escolhida da lista
    try {
      CBData.DominiosPrioritariosLisboa = new CBTabela_DominiosPrioritariosLisboa();
      t.setValueAt("Investigação, tecnologias e serviços de saúde", 0, 1);
      itens(t, 0, 2); // o editor abre a lista antes da escolha
      t.setValueAt("Medicamentos e terapias avançadas", 0, 2);
      assertEquals("|Biofármacos|Medicina regenerativa|=", itens(t, 0, 3));
      t.setValueAt("Medicina regenerativa", 0, 3);
      assertEquals("010102", CBData.DominiosPrioritariosLisboa.getColValue("area", 0));
      // Choosing another subdomain clears the stored area code and reloads the area list for the
      // new subdomain.
      t.setValueAt("Dispositivos médicos e diagnóstico", 0, 2);
      assertEquals("", CBData.DominiosPrioritariosLisboa.getColValue("area", 0));
      assertEquals("|Imagiologia médica|Diagnóstico in vitro|=", itens(t, 0, 3));
    } finally {
      CParseConfig.hconfig.put("erei_lisboa", "1");
      CBData.DominiosPrioritariosLisboa = new CBTabela_DominiosPrioritariosLisboa();
    }
  }

  @Test
  public void dominio_filtra_areas_nas_outras_tabelas() {
    // The same scenario runs over three grid/data pairs held in parallel arrays by index k. dom[k]
    // has the areas listed in areas[k], and outro[k] is a different domain.
    JTable[] ts = { pd.jTable_Dominios, pd.jTable_DominiosCentro, pd.jTable_DominiosAlgarve };
    CBTabela[] ds = { CBData.DominiosPrioritarios, CBData.DominiosPrioritariosCentro, CBData.DominiosPrioritariosAlgarve };
    String[] dom = { "Energia", "Agricultura e floresta", "Mar" }, outro = { "Saúde", "Mar", "Turismo" };
    String[] areas = { "|Energias renováveis|Eficiência energética|=", "|Produção agroalimentar sustentável|Valorização da floresta|=",
        "|Pesca e aquacultura|Biotecnologia azul|=" };
    for (int k = 0; k < 3; k++) {
      ds[k].Clear();
      ts[k].setValueAt(dom[k], 1, 1); // colunas visíveis: n_ordem, dominio_d, area_d
      assertEquals(areas[k], itens(ts[k], 1, 2));
      // Splitting on "|" gives "", first area, second area, "=". For k = 0, index 2 is "Eficiência
      // energética", the second offered area.
      String area = areas[k].split("\\|")[2];
      ts[k].setValueAt(area, 1, 2);
      // Only the last two characters of the stored code are checked; the second area of the list
      // gives "02".
      assertEquals("02", ds[k].getColValue("area", 1).substring(2));
      assertTrue(itens(ts[k], 1, 2).endsWith("=" + area));
      ts[k].setValueAt(outro[k], 1, 1);
      // Switching the domain clears both the area code and its description.
      assertEquals("|", ds[k].getColValue("area", 1) + "|" + ds[k].getColValue("area_d", 1));
      ds[k].Clear();
    }
  }

  @Test
  public void algarve_vazia_so_e_erro_com_percentagem_algarve() {
    CBData.DominiosPrioritariosAlgarve.Clear();
    // With an empty Algarve grid and a blank "algarve" parameter, validation must not report the
    // required-field error.
    CBData.Params.getByName("algarve").setStringValue("");
    app.mostrar("DominiosPrioritarios");
    assertFalse(fmeApp.html(app.validar(false)).contains("Erro: " + CHValid_Msg.OBRIGATORIO));
    // A value such as "30" turns the empty grid into an error. The parameter is blanked again
    // afterwards so later tests start clean.
    CBData.Params.getByName("algarve").setStringValue("30");
    assertTrue(fmeApp.html(app.validar(false)).contains("Erro: " + CHValid_Msg.OBRIGATORIO));
    CBData.Params.getByName("algarve").setStringValue("");
  }

  @Test
  public void freguesias_do_concelho_da_linha() {
    JTable te = ((Frame_IdProm_1) fmeApp.Paginas.getPage("IdProm_1")).getJTable_Estab(); // n_ordem, design, morada, concelho_d, freguesia_d
    CBData.PromLocal.Clear();
    te.setValueAt("Sede", 0, 1);
    // Row 0 has only a municipality, and row 1 has a municipality and a parish, so the two rows
    // show different parish lists and selections.
    te.setValueAt("Coimbra", 0, 3);
    te.setValueAt("Fábrica", 1, 1);
    te.setValueAt("Lisboa", 1, 3);
    te.setValueAt("Lumiar", 1, 4);
    assertEquals("|Santo António dos Olivais|Eiras e São Paulo de Frades|=", itens(te, 0, 4));
    assertEquals("|Alvalade|Areeiro|Arroios|Avenidas Novas|Belém|Lumiar|=Lumiar", itens(te, 1, 4));
    CBData.PromLocal.Clear();
  }

  @Test
  public void estabelecimentos_de_cada_copromotor() {
    // First entry of the co-promoters' establishment list; its grid is reached through
    // cp.handler.j.
    CBTabela_PromLocal cp = (CBTabela_PromLocal) CBData.ListaCoProm.Lista_PromLocal.elementAt(0); // "PromLocal_1"
    try {
      JTable te = ((Frame_IdProm_1) fmeApp.Paginas.getPage("IdProm_1")).getJTable_Estab(), tc = cp.handler.j;
      CBData.PromLocal.Clear();
      te.setValueAt("Sede", 0, 1);
      te.setValueAt("Lisboa", 0, 3);
      tc.setValueAt("Loja", 0, 1);
      tc.setValueAt("Porto", 0, 3);
      tc.setValueAt("Armazém", 1, 1);
      tc.setValueAt("Faro", 1, 3);
      assertEquals("|Bonfim|Campanhã|Paranhos|Ramalde|=", itens(tc, 0, 4));
      JComboBox c = new JComboBox();
      // With column 3 filtered to "2", the combo holds an empty item plus 1 and 2, three items
      // that match the two rows filled in tc.
      CTabelas.EstabsF1.set_filter(3, "2");
      CTabelas.EstabsF1._populateComboBox(c, 0);
      assertEquals("1|2", c.getItemAt(1) + "|" + c.getItemAt(2));
      assertEquals(3, c.getItemCount());
      // lookup returns the column-2 value of the row whose column 0 is "2", the Faro row here.
      assertEquals("0805", CTabelas.EstabsF1.lookup(0, "2", 2));
      // Filter "1" leaves the empty item plus the single leader row from te, two items in all.
      CTabelas.EstabsF1.set_filter(3, "1");
      CTabelas.EstabsF1._populateComboBox(c, 0);
      assertEquals(2, c.getItemCount());
      assertEquals("1106", CTabelas.EstabsF1.lookup(0, "1", 2));
      CTabelas.EstabsF1.set_filter(3, "3");
      // Filter "3" matches none of the filled rows, so code "1" is not found and -1 comes back.
      assertEquals(-1, CTabelas.EstabsF1.getIndexFromCode("1"));
    } finally {
      // Both grids are cleared even after a failed assertion, because the data tables are static
      // and shared with other tests.
      cp.Clear();
      CBData.PromLocal.Clear();
    }
  }
}
