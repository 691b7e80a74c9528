/*
 * Edits a grid of external technical staff, one row per person, and mirrors every row addition,
 * insertion, deletion and most column edits into the companion table CBData.PessoalSC2 at the same
 * row index. Column 0 holds a running number that numerar rewrites after each change, and then
 * remaps the "tecnico" references in every activity resource table so they still point at the same
 * person. on_update keeps each code column and its description column paired through CTabelas
 * lookups. del_ins_ok refuses a row deletion or insertion when activities already reference that
 * row's number or a higher one. XML reading adds rows as records arrive, and XML writing emits
 * each description next to its code.
 */
package fme;

import javax.swing.JOptionPane;

// -----------------------------------------------------------------
class CBTabela_PessoalSC extends CBTabela
{
  public String getPagina() { return "PessoalSC"; }

  // --[CHTabela]-----------------------------
  public SteppedComboBox cboEntidades = null;
  public SteppedComboBox cboEstabs = null;

  // =========================================================================

  Frame_PessoalSC PAG;
  // -----------------------------------------------------------------
  CBTabela_PessoalSC()
  {
    tag  = "PessoalSC";
    // The page comes from the page registry; if it is absent, initialize is skipped and handler
    // and the columns stay unset.
    PAG = (Frame_PessoalSC)fmeApp.Paginas.getPage("PessoalSC");
    if (PAG==null) return;
    initialize();
  }
  // -----------------------------------------------------------------
  CBTabela_PessoalSC(Frame_PessoalSC frame)
  {
    tag  = "PessoalSC";
    PAG  = frame;
    initialize();
  }
  // -----------------------------------------------------------------
  void initialize()
  {
    force_xml = true;
    // validar returns its list without checks unless started is true.
    started = true;

    // Codes and descriptions come in pairs (entidade/entidade_d, categ/categ_d, classe/classe_d,
    // coprom/coprom_d) that on_update keeps consistent; the handler below configures only columns
    // 0, 1, 3, 5, 7, 9, 10 and 11.
    cols = new CHTabColModel[12];
    cols[0]  = new CHTabColModel("n_ordem", "Nº" , true, false, true, null);
    cols[1]  = new CHTabColModel("perfil", "Perfil" , true, true, true, null);

    cols[2]  = new CHTabColModel("entidade", null, true, false, false, null);
    cols[3]  = new CHTabColModel("entidade_d", "Entidade<br>Externa", false, true, true, null);

    cols[4]  = new CHTabColModel("categ", "Categoria (id)", true, false, false, null);
    cols[5]  = new CHTabColModel("categ_d", "Categoria", false, true, true, null);

    cols[6]  = new CHTabColModel("classe", null, true, false, false, null);
    cols[7]  = new CHTabColModel("classe_d", "Classificação<br>da Despesa", false, true, true, null);


    cols[8]  = new CHTabColModel("coprom", "Copromotor (id)", true, true, false, null);
    cols[9]  = new CHTabColModel("coprom_d", "Copromotor", false, true, true, null);
    cols[10]  = new CHTabColModel("estab", "Estab.", true, true, true, null);
    cols[11] = new CHTabColModel("custo", "Custo<br>Pessoa/Mês", true, true, true, CFLib.VLD_VALOR);
    init_dados(6);
    init_handler(PAG.getJTable_PessoalSC());
    // ----------------------------------------------------
    PAG.getJTable_PessoalSC().addKeyListener(new TableKeyListener(this));
    // ----------------------------------------------------
    // Largura da tabela a partir da largura do painel de scroll de Frame_PessoalSC
    handler.width = PAG.getJScrollPane_PessoalSC().getWidth()-20;

    on_external_update("");

    handler.set_col_text(0, 0.04, "C");
    handler.set_col_text(1, 0.25, null);

    handler.set_col_comboS(3, 0.133, null, CTabelas.Entidades, 1, 175);
    handler.set_col_comboS(5, 0.120, null, CTabelas.Categorias, 1, 320);

    {
      handler.set_col_comboS(7, 0.120, null, CTabelas.Honorarios, 1, 280);
    }
    // The copromotor combo is stored in cboEntidades; on_update clears estab on a copromotor
    // change only when this field is set.
    cboEntidades = handler.set_col_comboS(9, 0.18, null, CTabelas.Empresas, 1, 200);
    cboEstabs = handler.set_col_comboFD(10, 0.06, "C", CTabelas.EstabsF1, 1, 200);
    handler.set_col_text(11, 0.1, "R");
  }

  // ---------------------------------------------------------------
  public void Clear()
  {
    // Resetting the counter makes the next XML read start again at record 0.
    xml_input_counter = -1;
    super.Clear();
    init_dados(6);
    actualizar();
    handler.j.revalidate();
    handler.j.repaint();
  }
  // ---------------------------------------------------------------

  // =============================================================
  // -----------------------------------------------------------------
  boolean on_add_row()
  {
    // Size taken before adding, so n is the new row's index: with 3 rows, the new row is at index
    // 3.
    int n = dados.size();
    if (!super.on_add_row()) return false;
    // The mirror row must exist before actualizar, because numerar writes PessoalSC2.dados at
    // every index of dados.
    CBData.PessoalSC2.add_row();
    actualizar();
    on_row(n);
    return true;
  }
  // -----------------------------------------------------------------
  boolean on_copy_row()
  {
    // Copying and moving rows up are refused for this table.
    return false;
  }
  // -----------------------------------------------------------------
  boolean on_ins_row()
  {
    // The selected row is read before super.on_ins_row changes the selection, so both tables
    // insert at the same index.
    int n = handler.j.getSelectedRow();
    if (!super.on_ins_row(false)) return false;
    CBData.PessoalSC2.ins_row_at(n, false);
    actualizar();
    on_row(n);
    return true;
  }
  // -----------------------------------------------------------------
  boolean on_up_row()
  {
    return false;
  }
  // -----------------------------------------------------------------
  boolean on_del_row(int n)
  {
    if (!super.on_del_row(true)) return false;
    // The same index is removed from the mirror to keep both tables aligned.
    CBData.PessoalSC2.del_row_at(n);
    actualizar();
    return true;
  }
  // -----------------------------------------------------------------
  boolean on_del_row()
  {
    int n = handler.j.getSelectedRow();
    if (!super.on_del_row(true)) return false;
    CBData.PessoalSC2.del_row_at(n);
    actualizar();
    return true;
  }
  // --------------------------------------------------
  void numerar(int nCol)
  {
    // Old and new numbers are kept per row so references can be remapped. Example: deleting the
    // second of four rows leaves old numbers 1,3,4, which become 1,2,3; an activity with tecnico
    // "3" becomes "2", while one still holding "2" matches nothing, keeps "2" and gets a blank
    // description.
    String[] velho = new String[dados.size()];
    String[] novo  = new String[dados.size()];
    int n = 1;
    for (int i=0; i<dados.size(); i++)
    {
      velho[i] = dados.elementAt(i)[nCol];
      novo[i] = Integer.toString(n++);
      dados.elementAt(i)[nCol] = novo[i];
      CBData.PessoalSC2.dados.elementAt(i)[nCol] = novo[i];
    }
    // --- [ActLista] ------------------------------------------------
    { // Recursos: (actualizar ordenação)
      // RecursoExt is refreshed before the lookups below read descriptions for the new numbers.
      CTabelas.RecursoExt.refresh();
      for (int t=0; t<CBData.ActLista.Lista_RecursosExt.size(); t++)
      {
        CBTabela_ActRecursosExt tab = (CBTabela_ActRecursosExt)CBData.ActLista.Lista_RecursosExt.elementAt(t);
        // Stopping the cell editor first keeps a pending edit from overwriting the values set
        // here.
        tab.handler.stop_editing();

        for (int i=0; i<tab.dados.size(); i++)
        {
          String tecnico = tab.getColValue("tecnico", i);
          if (tecnico.equals("")) continue;
          String tecnico_d = "";
          for (int j = 0; j < dados.size(); j++)
          {
            if (tecnico.equals(velho[j]))
            {
              tecnico = novo[j];
              if (tecnico.length() > 0)
                tecnico_d = CTabelas.RecursoExt.lookup(0, tecnico, 1);
              break;
            }
          }
          // The description is set from the remapped number, or blank when no old number matched.
          tab.setColValue("tecnico_d", i, tecnico_d);
          tab.setColValue("tecnico", i, tecnico);
        }
        // The activity table's staff combo is rebuilt after its references change.
        if (tab.pessoalSC != null)
          CTabelas.RecursoExt._populateComboBox(tab.pessoalSC);
      }
    }
  }
  // --------------------------------------------------
  void actualizar()
  {
    numerar(0);
  }
  // --------------------------------------------------
  boolean del_ins_ok(String option)
  {
    handler.stop_editing();
    int n = handler.j.getSelectedRow();
    int m = handler.j.getRowCount();
    if (n<0 || (m-1)< n) return false;

    boolean em_uso = false;
    String msg = "";
    String n_ordem = getColValue("n_ordem",n);
    if (n_ordem.length() > 0)
    {
      // With the activity list not started there are no references to check, so the operation is
      // allowed.
      if (!CBData.ActLista.started) return true;
      for (int x=0; x<CBData.ActLista.Lista_RecursosExt.size();x++)
      {
        CBTabela_ActRecursosExt rec_ext =
          (CBTabela_ActRecursosExt)CBData.ActLista.Lista_RecursosExt.elementAt(x);

        for (int j=0; j < rec_ext.dados.size(); j++)
        {
          String tecnico = rec_ext.getColValue("tecnico", j);
          // Deleting or inserting shifts every number from this row on, so any reference equal to
          // or above it blocks. Example: selected row numbered 3, an activity with tecnico "5"
          // blocks.
          if ((tecnico.length() > 0) &&
              (Integer.parseInt(tecnico) >= Integer.parseInt(n_ordem)))
          {
            em_uso = true;
            msg = "Já existem Atividades atribuídas ao Técnico com o Nº " + n_ordem + " ou superior.\n" +
                  "Impossível " + option + " Linha!";
            break;
          }
        }
        if (em_uso)
        {
          // The error is shown for the first activity table with a conflict, and the check stops
          // there.
          JOptionPane.showMessageDialog(null,
              msg, option + " Linha", JOptionPane.ERROR_MESSAGE, null);
          return false;
        }
      }
    }

    return true;
  }
  // ---------------------------------------------------------------
  void on_update(String colname, int nRow, String v)
  {
    // Every edit renumbers column 0 and remaps activity references first.
    numerar(0);
    // Description-to-code lookups read column 1 and return column 0; code-to-description lookups
    // go the other way; an empty value clears the partner without a lookup.
    if (colname.equals("coprom_d"))
    {
      String coprom = "";
      if (v.length() > 0)
      {
        coprom = CTabelas.Empresas.lookup(1, v, 0);
      }
      setColValue("coprom", nRow, coprom);
    }
    if (colname.equals("coprom"))
    {
      String coprom_d = "";
      if (v.length() > 0)
      {
        coprom_d = CTabelas.Empresas.lookup(0, v, 1);
      }
      setColValue("coprom_d", nRow, coprom_d);
      // A code change pushes the new description straight into the mirror, since coprom itself is
      // not in the mirrored list below.
      CBData.PessoalSC2.setColValue("coprom_d", nRow, coprom_d);
      CBData.PessoalSC2.on_update("coprom_d", nRow, coprom_d);
    }

    if (colname.equals("classe"))
    {
      String classe_d = "";
      if (v.length() > 0)
      {
         classe_d = CTabelas.Honorarios.lookup(0, v, 1);
      }
      setColValue("classe_d", nRow, classe_d);
    }
    if (colname.equals("classe_d"))
    {
      String classe = "";
      if (v.length() > 0)
      {
         classe = CTabelas.Honorarios.lookup(1, v, 0);
      }
      setColValue("classe", nRow, classe);
    }

    if (colname.equals("entidade"))
    {
      String entidade_d = "";
      if (v.length() > 0)
      {
         entidade_d = CTabelas.Entidades.lookup(0, v, 1);
      }
      setColValue("entidade_d", nRow, entidade_d);
    }
    if (colname.equals("entidade_d"))
    {
      String entidade = "";
      if (v.length() > 0)
      {
         entidade = CTabelas.Entidades.lookup(1, v, 0);
      }
      setColValue("entidade", nRow, entidade);
    }

    if (colname.equals("categ"))
    {
      String categoria_d = "";
      if (v.length() > 0)
      {
         categoria_d = CTabelas.Categorias.lookup(0, v, 1);
      }
      setColValue("categ_d", nRow, categoria_d);
    }
    if (colname.equals("categ_d"))
    {
      String categoria = "";
      if (v.length() > 0)
      {
         categoria = CTabelas.Categorias.lookup(1, v, 0);
      }
      setColValue("categ", nRow, categoria);
    }
    if (colname.equals("estab"))
    {
      boolean existe = false;
      // Only while reading XML is a non-empty establishment checked against its copromotor: coprom
      // 1 or below uses the main promoter's PromLocal, higher values use Lista_PromLocal at emp-2
      // (coprom 3 gives element 1).
      if (CBData.reading_xml && (v.length() > 0))
      {
        String empresa = getColValue("coprom", nRow);
        int emp = Integer.parseInt(empresa);
        if (emp > 1)
        {
          CBTabela_PromLocal pl = (CBTabela_PromLocal)
            CBData.ListaCoProm.Lista_PromLocal.elementAt(emp-2);
          existe = pl.existe_estab(v);
        }
        else
          existe = CBData.PromLocal.existe_estab(v);
        if (!existe)
        {
          // The recursive call with "" still reaches the PessoalSC2 sync below, so the mirror is
          // blanked as well before returning.
          on_update("estab", nRow, "");
          setColValue("estab", nRow, "");
          return;
        }
      }
    }

    // Establishments depend on the copromotor, so estab is cleared. Activity rows whose tecnico
    // equals nRow+1, this row's number (index 0 is "1"), receive the new copromotor description.
    if (colname.equals("coprom_d"))
    {
      if (cboEntidades != null)
      {
        setColValue("estab", nRow, "");
        on_update("estab", nRow, "");
      }
      for (int i=0; i<CBData.ActLista.Lista_RecursosExt.size(); i++)
      {
        CBTabela_ActRecursosExt tab = (CBTabela_ActRecursosExt)CBData.ActLista.Lista_RecursosExt.elementAt(i);
        tab.handler.stop_editing();
        for (int j = 0; j < tab.dados.size(); j++)
        {
          String tecnico = tab.getColValue("tecnico", j);
          if (tecnico.equals(Integer.toString(nRow+1)))
          {
            tab.setColValue("coprom_d", j, v);
            tab.on_update("coprom_d", j, v);
          }
        }
      }
    }

    // These columns are copied to the mirror and its own on_update is run with the same value.
    if (colname.equals("coprom_d") ||
        colname.equals("estab") ||
        colname.equals("perfil") ||
        colname.equals("classe") ||
        colname.equals("classe_d"))
    {
      CBData.PessoalSC2.setColValue(colname, nRow, v);
      CBData.PessoalSC2.on_update(colname, nRow, v);
    }
    if (colname.equals("custo"))
    {
      // Sincronizar PessoalSC2 com o custo arredondado
      if ((v.length() > 0) && (!v.equals("0")))
      {
        // The mirror gets the stored cell value rounded by _lib.round, not v itself; empty or "0"
        // blanks the mirror's cost.
        String d = dados.elementAt(nRow)[getColIndex(colname)];
        CBData.PessoalSC2.setColValue(colname, nRow, String.valueOf(_lib.round(Double.parseDouble(d))));
        CBData.PessoalSC2.on_update(colname, nRow, String.valueOf(_lib.round(Double.parseDouble(d))));
      }
      else
      {
        CBData.PessoalSC2.setColValue(colname, nRow, "");
        CBData.PessoalSC2.on_update(colname, nRow, "");
      }
    }
  }
  // ---------------------------------------------------------------
  void _filter_populate_estabs(SteppedComboBox cboEstabs, int row)
  {
    // Without a copromotor the combo holds one blank item; otherwise EstabsF1 is filtered on its
    // column 3 by the copromotor code.
    String empresa = getColValue("coprom", row);
    String estabs = getColValue("estab", row);
    if (empresa.length() == 0)
    {
      cboEstabs.removeAllItems();
      cboEstabs.addItem("");
    }
    else
    {
      CTabelas.EstabsF1.set_filter(3, empresa);
      CTabelas.EstabsF1._populateComboBox(cboEstabs, 0);
    }
    if (estabs.length() > 0)
    {
      // The selection is set one past the table index, so one combo entry is taken to precede the
      // table rows; a code not found (n < 0) leaves the selection as it is.
      int n = CTabelas.EstabsF1.getIndexFromCode(estabs);
      if (n >= 0)
        cboEstabs.setSelectedIndex(n+1);
    }
  }

  // --------------------------------------------------
  int xml_input_counter = -1;
  public void xmlBegin(String path)
  {
    // Only PessoalSC Reg elements are counted and passed on; other paths are ignored here.
    if (path.endsWith("/PessoalSC/Reg"))
    {
      // The counter starts at -1, so the first record maps to row 0; after Clear's initial rows
      // run out, each further record adds a row.
      xml_input_counter++;

      // Acrescentar linha se o registo lido exceder as linhas existentes
      if (dados.size() < xml_input_counter+1)
        on_add_row();

      super.xmlBegin(path);
    }
  }
  // --------------------------------------------------
  String on_xml(String tag, int row, String v)
  {
    // For each code tag the matching description is appended as its own element; any other tag
    // adds nothing.
    String s = "";
    if (tag.equals("coprom"))  s += _lib.xml_encode("coprom_d", getColValue("coprom_d", row));
    if (tag.equals("entidade"))  s += _lib.xml_encode("entidade_d", getColValue("entidade_d", row));
    if (tag.equals("classe"))  s += _lib.xml_encode("classe_d", getColValue("classe_d", row));
    if (tag.equals("categ"))  s += _lib.xml_encode("categ_d", getColValue("categ_d", row));
    return s;
  }

  // =============================================================
  // # VALIDATION
  CHValid_Grp validar(CHValid_Grp err_list)                             { return validar(err_list, ""); }
  CHValid_Grp validar(CHValid_Grp err_list, String nt)
  {
    // A new error group is created when none is passed in; nt is appended to its title.
    if (err_list == null)
      err_list = new CHValid_Grp(this, "Pessoal Técnico das Entidades Externas" + nt);
    if (!started) return err_list;

    for (int j = 0; j < dados.size(); j++)
    {
      if (isRowEmpty(j)) continue;

      // One mask character per column (twelve); the R marks fall on perfil, entidade_d, categ_d,
      // classe_d, coprom_d, estab and custo, which isIncompletAll checks on each non-empty row.
      String mask = "-R-R-R-R-RRR";
      TabError[] e;
      e = isIncompletAll(j, mask);
      for (int ii=0; e!=null && ii<e.length; ii++)
      {
        err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")));
      }
    }
    return err_list;
  }
}
