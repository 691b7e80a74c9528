/*
 * Manages the activity rows and keeps the rest of the program in step with them. Every change to
 * the rows ends in acertar, which renumbers column 0 from 1, republishes number and designation
 * into CTabelas.Actividades (and into the QInv activity combo when it exists), and shows an
 * activity's resource tables. The copromotor id and name columns mirror each other through the
 * Empresas lookup. On save each row also writes its two resource tables. On load, getHandler hands
 * nested elements to the pair of the row being read.
 */
package fme;

import java.util.Vector;

import javax.swing.JTable;

/**
 * List of activities (page ActLista). Row i owns Lista_RecursosInt[i] = new CBTabela_ActRecursosInt(PgRec,i)
 * and Lista_RecursosExt[i] = new CBTabela_ActRecursosExt(PgRec,i), kept index-aligned by add/ins/del and Clear;
 * PgRec is the registered ActRecursos page, whose single JTable pair shows the tables of the activity
 * selected on ActLista: mostrar(i) binds the JTables and the page's CBData_ActRecursosInt/Ext to activity i
 * (sel = the activity shown). The tables are saved nested in each activity's Reg.
 */
class CBTabela_ActLista extends CBTabela {
  Frame_ActLista P;
  Frame_ActRecursos PgRec;
  Vector Lista_RecursosInt = new Vector();
  Vector Lista_RecursosExt = new Vector();
  SteppedComboBox cboEntidades = null;
  int sel = 0;

  @Override
  public String getPagina() { return "ActLista"; }

  CBTabela_ActLista() {
    tag = "ActLista";
    P = (Frame_ActLista) fmeApp.Paginas.getPage("ActLista");
    PgRec = (Frame_ActRecursos) fmeApp.Paginas.getPage("ActRecursos");
    // Without both pages the table stays unstarted, with no columns and no rows.
    if (P == null || PgRec == null) return;
    started = true;
    force_xml = true;

    cols = new CHTabColModel[4];
    cols[0] = new CHTabColModel("n_ordem", "N\u00ba", true, false, true, CFLib.VLD_INT);
    cols[1] = new CHTabColModel("design", "Designa\u00e7\u00e3o da Atividade", true, true, true, null);
    cols[2] = new CHTabColModel("coprom", "Copromotor (id)", true, true, false, null);
    cols[3] = new CHTabColModel("coprom_d", "Copromotor Respons\u00e1vel", false, true, true, null);

    // Starts with three empty activities; init_dados also creates their resource pairs, so both
    // Vectors match the rows before mostrar(0) runs.
    init_dados(3);
    init_handler(P.getJTable_ActLista());
    P.getJTable_ActLista().addKeyListener(new TableKeyListener(this));
    handler.width = P.getJScrollPane_ActLista().getWidth();
    handler.set_col_text(0, 0.06, "C");
    handler.set_col_text(1, 0.64, null);
    // The name column is a combo over CTabelas.Empresas; the hidden id column 2 follows it through
    // on_update.
    cboEntidades = handler.set_col_comboS(3, 0.30, null, CTabelas.Empresas, 1, 250);
    mostrar(0);
  }

  /** Creates the resource tables of activity i. */
  void novos_recursos(int i) {
    // Both new tables are given the project reference year before they are stored, just as when
    // that parameter changes.
    CBTabela_ActRecursosInt ri = new CBTabela_ActRecursosInt(PgRec, i);
    CBTabela_ActRecursosExt re = new CBTabela_ActRecursosExt(PgRec, i);
    ri.on_external_update("ano_ref_proj");
    re.on_external_update("ano_ref_proj");
    // Inserting at i keeps the pair aligned with activity row i; i equal to the current size
    // appends.
    Lista_RecursosInt.insertElementAt(ri, i);
    Lista_RecursosExt.insertElementAt(re, i);
  }

  void init_dados(int n) {
    super.init_dados(n);
    if (PgRec == null) return;
    // Extra pairs past n are dropped, the kept pairs are cleared rather than replaced, and missing
    // ones are appended; with 5 pairs and n = 3, three cleared pairs remain.
    while (Lista_RecursosInt.size() > n) { Lista_RecursosInt.removeElementAt(n); Lista_RecursosExt.removeElementAt(n); }
    for (int i = 0; i < Lista_RecursosInt.size(); i++) {
      ((CBTabela) Lista_RecursosInt.get(i)).Clear();
      ((CBTabela) Lista_RecursosExt.get(i)).Clear();
    }
    while (Lista_RecursosInt.size() < n) novos_recursos(Lista_RecursosInt.size());
    // The constructor reaches this before init_handler, which is why acertar checks handler for
    // null.
    acertar(0);
  }

  void add_row() {
    super.add_row();
    // The base class has appended the row, so its pair goes at the last index.
    novos_recursos(dados.size() - 1);
    acertar(dados.size() - 1);
  }

  void ins_row_at(int row, boolean select) {
    // Selection is held back until the new pair exists and has been shown.
    super.ins_row_at(row, false);
    novos_recursos(row);
    acertar(row);
    if (select) handler.seleccionar(row);
  }

  void del_row_at(int row) {
    super.del_row_at(row);
    Lista_RecursosInt.removeElementAt(row);
    Lista_RecursosExt.removeElementAt(row);
    // After deleting the last row the new last one is shown; with no rows left the index is -1 and
    // mostrar does nothing.
    acertar(Math.min(row, dados.size() - 1));
  }

  /** Numbers every activity by position, refreshes the Actividades lookup and shows activity row. */
  void acertar(int row) {
    // After row 2 of three is deleted, the remaining rows read 1 and 2 again.
    for (int i = 0; i < dados.size(); i++) dados.elementAt(i)[0] = Integer.toString(i + 1);
    if (handler != null) handler.fireTableRowsUpdated(0, dados.size() - 1);
    upd_actividades();
    mostrar(row);
  }

  void upd_actividades() {
    // The lookup is rebuilt from scratch, so it holds exactly the current rows in order.
    CTabelas.Actividades.data_table.clear();
    for (int i = 0; i < dados.size(); i++)
      CTabelas.Actividades.data_table.add(new String[] { getColValue("n_ordem", i), getColValue("design", i) });
    if (CBData.QInv != null && CBData.QInv.cboActiv != null) CTabelas.Actividades._populateComboBox(CBData.QInv.cboActiv, 0);
  }

  /** Shows the resource tables of activity i on the ActRecursos page. */
  void mostrar(int i) {
    // An out-of-range index, including -1 from an empty list, leaves the current binding and sel
    // as they were.
    if (i < 0 || i >= Lista_RecursosInt.size()) return;
    sel = i;
    CBTabela_ActRecursosInt ri = (CBTabela_ActRecursosInt) Lista_RecursosInt.get(i);
    CBTabela_ActRecursosExt re = (CBTabela_ActRecursosExt) Lista_RecursosExt.get(i);
    ligar(ri, PgRec.getJTable_ActRecursosInt());
    ligar(re, PgRec.getJTable_ActRecursosExt());
    // The page fields point at the shown pair, so page-level code works on the selected activity.
    PgRec.CBData_ActRecursosInt = ri;
    PgRec.CBData_ActRecursosExt = re;
  }

  static void ligar(CBTabela t, JTable j) {
    // Already bound to this model; rebinding would only reset the view.
    if (j.getModel() == t.handler) return;
    // A pending edit is committed to the old model before the switch, so the typed value does not
    // move to another activity.
    if (j.isEditing()) j.getCellEditor().stopCellEditing();
    // Keeps the column layout set up by the handler; with auto-create on, setModel would rebuild
    // default columns.
    j.setAutoCreateColumnsFromModel(false);
    j.setModel(t.handler);
    if (t.ui != null) j.getTableHeader().setUI(t.ui);
  }

  void on_row(int row) {
    mostrar(row);
  }

  void on_update(String colname, int nRow, String v) {
    // Each copromotor column sets the other one; an empty value empties both.
    if (colname.equals("coprom_d")) setColValue("coprom", nRow, v.length() > 0 ? CTabelas.Empresas.lookup(1, v, 0) : "");
    if (colname.equals("coprom")) setColValue("coprom_d", nRow, v.length() > 0 ? CTabelas.Empresas.lookup(0, v, 1) : "");
    // A renamed activity is republished to the lookup at once.
    if (colname.equals("design")) upd_actividades();
  }

  String on_xml(String colTag, int row, String v) {
    // The copromotor element is followed by the copromotor name.
    return colTag.equals("coprom") ? _lib.xml_encode("coprom_d", getColValue("coprom_d", row)) : "";
  }

  String xmlPrintInternal(int row) {
    CBTabela ri = (CBTabela) Lista_RecursosInt.get(row), re = (CBTabela) Lista_RecursosExt.get(row);
    // Each resource table is wrapped in an element named by its own tag.
    return "<" + ri.tag + ">\n" + ri.xmlPrint() + "</" + ri.tag + ">\n<" + re.tag + ">\n" + re.xmlPrint() + "</" + re.tag + ">\n";
  }

  public XMLDataHandler getHandler(String path) {
    // idx_xml is the row being read; with no pair at that index the nested element gets no
    // handler.
    if (idx_xml < 0 || idx_xml >= Lista_RecursosInt.size()) return null;
    if (path.endsWith("/ActLista/Reg/ActRecursosInt")) return (XMLDataHandler) Lista_RecursosInt.get(idx_xml);
    if (path.endsWith("/ActLista/Reg/RecursosExt")) return (XMLDataHandler) Lista_RecursosExt.get(idx_xml);
    return null;
  }

  CHValid_Grp validar(CHValid_Grp err_list) {
    handler.stop_editing();
    if (err_list == null) err_list = new CHValid_Grp(this, "Lista de Atividades");
    if (isEmpty()) err_list.add_msg(new CHValid_Msg("actlista", "Lista vazia"));
    for (int i = 0; i < dados.size(); i++) {
      // In the pattern "-R-R" designation (1) and copromotor id (3) are required; the number and
      // column 2 are not checked.
      TabError[] e = isIncompletAll(i, "-R-R");
      for (int ii = 0; e != null && ii < e.length; ii++)
        err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")));
    }
    return err_list;
  }
}
