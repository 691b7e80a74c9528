package fme;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Table model for the QInv page with 27 columns; column positions matter, because validar's mask
 * string addresses columns by index.
 */
class CBTabela_QInv extends CBTabela
{

  @Override
  public String getPagina() { return "QInv"; }

  /**
   * Combo for the estab column; _filter_populate_estabs refills it for each row so it lists only
   * the establishments of that row's copromoter.
   */
  public SteppedComboBox cboEstabs=null;
  /**
   * Combo on coprom_d; after a copromoter change, on_update clears the row's establishment only
   * when this combo has been created.
   */
  public SteppedComboBox cboEntidades=null;
  public SteppedComboBox cboActiv=null;
  public SteppedComboBox cboActivIDT=null;
  /**
   * Page objects fetched at construction: P12 supplies the JTable, the scroll pane and the column
   * flags, while PgAmort and PgAct serve as the outer instances for the inner row holders built in
   * preenche_amortizacoes and calc_ci.
   */
  Frame_QInv P12;
  Frame_Amortizacoes PgAmort;
  Frame_ActLista      PgAct  = (Frame_ActLista)     (fmeApp.Paginas.getPage("ActLista"));
  /**
   * Set from P12's settings in the constructor; col_activ and col_activ_idt decide whether those
   * columns are shown, get a combo, and are required in validar.
   */
  boolean col_coop = false;
  boolean col_conj = false;
  boolean col_activ = false;
  boolean col_activ_idt = false;
  /**
   * When false, calc_ci leaves the copromoter cells of generated rows blank and filters
   * establishments by entity 1 instead of by the group's copromoter.
   */
  boolean copromocao=true;
// -----------------------------------------------------------------------------
  CBTabela_QInv ()
  {
    tag = "Inv2";
    P12 = ((Frame_QInv )(fmeApp.Paginas.getPage("QInv")));
    PgAmort = ((Frame_Amortizacoes )(fmeApp.Paginas.getPage("Amortizacoes")));
    // Without the QInv page the constructor stops here, so started stays false and no columns are
    // defined.
    if (P12==null) return;
    started = true;
    // A flag is true only for the exact string S; any other value, including an empty one, turns
    // the matching column off.
    col_coop = P12.coluna_coop.equals("S");
    col_activ = P12.coluna_activ.equals("S");
    col_activ_idt = P12.coluna_activ_idt.equals("S");

    // Column order is fixed: validar's 27-character mask depends on these positions, so a new
    // column added in the middle must be matched by shifting the mask.
    cols = new CHTabColModel[27];
    cols[ 0] = new CHTabColModel("n_ordem"      , "N\u00ba"  , true , true , true , CFLib.VLD_INT);
    cols[ 1] = new CHTabColModel("design"       , "Designa\u00e7\u00e3o", true , true , true , null);
    cols[ 2] = new CHTabColModel("excepcao"     , "Exce\u00e7\u00e3o" , false, true , false, null); cols[2].is_check = true; // string mas com tratamento como checkbox
    cols[ 3] = new CHTabColModel("calendario"   , "Aquisi\u00e7\u00e3o<br>(aaaa-mm)"         , true , true , true , CFLib.VLD_ANO_MES);
    cols[ 4] = new CHTabColModel("unidade"      , "Unidade"    , true , true , true , null);
    cols[ 5] = new CHTabColModel("quantidade"   , "Quantidade", true , true , true , CFLib.VLD_VALOR);
    cols[ 6] = new CHTabColModel("custo_unit"   , "Custo<br>Unit\u00e1rio", true , true , true , CFLib.VLD_VALOR);
    cols[ 7] = new CHTabColModel("investimento" , "Investimento", true , true , true , CFLib.VLD_VALOR);
    cols[ 8] = new CHTabColModel("elegivel"     , "Eleg\u00edvel" , true , true , true , CFLib.VLD_VALOR_0);
    cols[ 9] = new CHTabColModel("classe"       , "Classifica\u00e7\u00e3o das Despesas (id)", true , true , false, null);
    cols[10] = new CHTabColModel("classe_d"     , "Classifica\u00e7\u00e3o das Despesas", false, true , true , null);
    cols[11] = new CHTabColModel("actividade"   , "Atividade"              , true , true, true && col_activ    , null);
    cols[12] = new CHTabColModel("activ"        , "Atividade"                  , false, true, false , null);
    cols[13] = new CHTabColModel("activ_d"      , "Atividade"                   , false, true, false, null);
    cols[14] = new CHTabColModel("activ_idt"    , "C\u00f3d. Ativ.<br>I&DT"    , true , true, true && col_activ_idt, null);
    cols[15] = new CHTabColModel("snc"          , "SNC (id)"                   , true , true, false, null);
    cols[16] = new CHTabColModel("snc_d"        , "SNC"               , false, true, true , null);
    cols[17] = new CHTabColModel("tx_amort"     , "%<br>Amortiza\u00e7\u00e3o"          , false, true, false, CFLib.VLD_PERC);
    cols[18] = new CHTabColModel("coprom"       , "Copromotor (id)"            , true , true, false, null);
    cols[19] = new CHTabColModel("coprom_d"     , "Copromotor"        , false, true, true , null);
    cols[20] = new CHTabColModel("estab"        , "Estab."               , true , true, true , null);
    cols[21] = new CHTabColModel("concelho"     , "Concelho (id)"              , true , true, false, null);
    cols[22] = new CHTabColModel("concelho_d"   , "Concelho"          , false, false, true , null);
    cols[23] = new CHTabColModel("nuts_ii"      , "NUTS II (id)"               , false, true, false, null);
    cols[24] = new CHTabColModel("nuts_ii_d"    , "NUTS II"         , false, false, true , null);
    cols[25] = new CHTabColModel("calculado"    , "Calculado"                  , true , true, false, null);
    cols[26] = new CHTabColModel("base_ci"      , "Base CI"                    , true , true, false, null);

    init_dados(14);
    // Binds the model to the page's JTable and registers a key listener on it.
    init_handler(P12.getJTable_QInv());
    P12.getJTable_QInv().addKeyListener(new TableKeyListener(this));
    handler.width = P12.getJScrollPane_QInv().getWidth();
    handler.set_col_text(0, 0.08, "C");
    handler.set_col_text(1, 0.25, null);
    handler.set_col_text(3, 0.1, "C");
    handler.set_col_text(4, 0.1, "C");
    handler.set_col_text(5, 0.1, "R");
    handler.set_col_text(6, 0.1, "R");
    handler.set_col_text(7, 0.15, "R");
    handler.set_col_text(8, 0.15, "R");
    // The combos for classe_d, snc_d and coprom_d edit the description column; on_update then
    // writes the matching id into its partner column.
    handler.set_col_comboS(10, 0.25, null, CTabelas.TipoDesp, 1, 320);
    // cboActiv exists only when the activity column is switched on.
    if (col_activ) cboActiv = handler.set_col_comboD(11, 0.1, "C", CTabelas.Actividades, 0, 280);
    handler.set_col_comboS(16, 0.25, null, CTabelas.RubricasSNC, 1, 250);
    cboEntidades = handler.set_col_comboS (19, 0.20, null, CTabelas.Empresas, 1, 200);
    cboEstabs = handler.set_col_comboFD (20, 0.075, "C", CTabelas.EstabsF1, 1,200); // fixed to col 3 (filter by entidade)
    handler.set_col_text (22, 0.15, null);
    handler.set_col_text (24, 0.15, null);

    started = true;
  }
// -----------------------------------------------------------------------------
  void calc_custos_indirectos()
  {
    // Start and end times go to standard output to time the whole recalculation.
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss"); 
    System.out.println("calc_custos_indirectos INI " + sdf.format(Calendar.getInstance().getTime()));

    // Ends any cell edit in progress so its value is in dados before rows are deleted and columns
    // are summed.
    handler.stop_editing();

  // remover custos indiretos calculados
    for (int i = dados.size() - 1; i >= 0; i--)
    {
      // Walks from the last row down so that deleting a row does not shift indexes still to be
      // visited; this removes every indirect-cost row from an earlier run, and calc_ci then
      // regenerates them.
      if (getColValue("calculado", i).equals("S")) del_row_at(i);
    }
  // calcular custos c/pessoal nas entidades
    CBData.QInv_CP    .custos_pessoal_xml();
    CBData.QInv_CP_Ext.custos_pessoal_xml();
  // calcular custos indiretos
    calc_ci();
  // calcular dados do projecto
    CBData.QInv.calc_dados_projecto();
    // Rows were removed and inserted, so the JTable is told to lay out again and repaint.
    handler.j.revalidate();
    handler.j.repaint();

    System.out.println("calc_custos_indirectos FIM " + sdf.format(Calendar.getInstance().getTime()));
  }
// -----------------------------------------------------------------------------
  void calc_ci()
  {
    // Groups are keyed as copromoter-establishment-year, each part zero-padded to four characters,
    // and the TreeMap's sorted keys set the order of the generated rows; for example coprom 2,
    // estab 15 and year 2024 give 0002-0015-2024, which sorts before 0002-0016-2023.
    Map<String, Frame_ActLista.CQInv> tab_qinv_final = new TreeMap<String,Frame_ActLista.CQInv> ();

  // acumular para cada entidade/ano o valor dos investimentos elegíveis
    for (int i=0; i<dados.size(); i++)
    {
      String calendario = getColValue("calendario", i);
      String classe     = getColValue("classe", i);
      String coprom     = getColValue("coprom", i);
      String estab      = getColValue("estab", i);
      double investimento = _lib.to_double(getColValue("investimento", i));
      double elegivel     = _lib.to_double(getColValue("elegivel", i));
      double base_ci      = _lib.to_double(getColValue("base_ci", i));

      // Rows missing a date, class, copromoter or establishment cannot be grouped and add nothing
      // to indirect costs.
      if (calendario.equals("") || classe.equals("") || coprom.equals("") || estab.equals("")) continue;
      // String.matches tests the whole value, so classes starting with 104 or 109 and exactly 110,
      // 111, 112 or 999 are left out of the base; 1041 is excluded but 1101 is not.
      if (classe.matches("104.*|109.*|110|111|112|999")) continue;

      // Keeps only the year, relying on the aaaa-mm form of this column, so a 2024-03 row and a
      // 2024-11 row fall in the same group.
      calendario = calendario.substring(0, 4);
    //procurar a entidade na tab_qinv, caso exista acumular o custo
      boolean existe = false;
      // The existing group is found by comparing the same three values the key is built from, and
      // the loop stops at the first match.
      for (String k : tab_qinv_final.keySet())
      {
        if
        (
          coprom.equals(tab_qinv_final.get(k).coprom) &&
          estab .equals(tab_qinv_final.get(k).estab ) &&
          calendario.equals(tab_qinv_final.get(k).calendario)
        )
        {
          // Class 101 rows add their base_ci value to both totals in place of investimento and
          // elegivel; other rows add their own investment and eligible amounts.
          if (classe.equals("101")) { tab_qinv_final.get(k).inv += _lib.round(base_ci); tab_qinv_final.get(k).eleg += _lib.round(base_ci); }
          else                      { tab_qinv_final.get(k).inv += _lib.round(investimento); tab_qinv_final.get(k).eleg += _lib.round(elegivel); };
          existe = true;
          break;
        }
      }
    //não existe, criar nova
      if (!existe)
      {
        Frame_ActLista.CQInv qinv;
        // A new group starts from this row's amounts with the same class 101 substitution; eleg is
        // set separately after construction.
        if (classe.equals("101")) { qinv = PgAct.new CQInv("", coprom, calendario, estab, classe, base_ci, 0); qinv.eleg = base_ci; }
        else                      { qinv = PgAct.new CQInv("", coprom, calendario, estab, classe, investimento, 0); qinv.eleg = elegivel; };
        // Left-pads by prefixing zeros and keeping the last four characters, so 7 becomes 0007; a
        // value longer than four characters keeps only its last four.
        String key1 = ("0000" + coprom);
        key1 = key1.substring(key1.length()-4);
        String key2 = ("0000" + estab);
        key2 = key2.substring(key2.length()-4);
        String key3 = calendario;
        String key = key1 + "-" + key2 + "-" + key3;
        tab_qinv_final.put(key, qinv);
      }
    }// for i

  // encontrar a última linha não vazia
    int linha = dados.size()-1;
    // Generated rows go right after the last non-empty row. With rows 0 to 5 where only 0 to 3
    // hold data, linha ends at 4. If every row is empty, linha becomes dados.size(), and an empty
    // table gives 0.
    for (int i = linha; i >= 0; i--)
    {
      if (!isRowEmpty(i))
      {
        linha = i;
        break;
      }
    }
    linha += 1;

  // gerar Custos indiretos para cada entidade/ano
    for (String k : tab_qinv_final.keySet())
    {
      // Inserting at linha puts each group's row below the data and above any trailing empty rows;
      // linha is advanced at the end of each pass, so the rows keep the map's key order.
      ins_row_at(linha);
      String calendario = tab_qinv_final.get(k).calendario;
      // A group in the project's final year is dated at the project's end month, and any other
      // year at December: with dt_fim 2025-06-30, a 2025 group gets 2025-06 and a 2024 group gets
      // 2024-12.
      if (!CBData.DadosProjecto.getByName("dt_fim").isEmpty()
        && calendario.compareTo(CBData.DadosProjecto.getByName("dt_fim").v.substring(0,4)) == 0)
      {
        calendario = CBData.DadosProjecto.getByName("dt_fim").v.substring(0,7);
      }
      else calendario += "-12";
      setColValue("design",       linha, "Custos indiretos");
      setColValue("calendario",   linha, calendario);
      // Indirect costs are 25% of the group totals, rounded; inv 10000 and eleg 8000 give 2500 and
      // 2000.
      setColValue("investimento", linha, (_lib.round(tab_qinv_final.get(k).inv * 0.25))+"");
      setColValue("elegivel",     linha, (_lib.round(tab_qinv_final.get(k).eleg * 0.25))+"");
      // Every generated row gets class 200 and SNC s626, with descriptions taken from the lookup
      // tables.
      setColValue("classe",       linha, "200");
      setColValue("classe_d",     linha, CTabelas.TipoDespAll.lookup(0, "200", 1));
      setColValue("snc",          linha, "s626");
      setColValue("snc_d",        linha, CTabelas.RubricasSNC.lookup(0, "s626", 1));

      if (copromocao) setColValue("coprom",      linha, tab_qinv_final.get(k).coprom);
      if (copromocao) setColValue("coprom_d",    linha, CTabelas.Empresas.lookup(0, tab_qinv_final.get(k).coprom, 1));
      setColValue("estab",        linha, tab_qinv_final.get(k).estab);
      String emp = copromocao ? tab_qinv_final.get(k).coprom : "1";
      // EstabsF1 is shared and filtered on column 3, so the filter is set to this group's entity
      // before the lookup, and it stays set afterwards.
      CTabelas.EstabsF1.set_filter(3, emp); // só candidata + estabelecimentos da empresa selecionada
      // Column 2 of the establishment gives the concelho, and column 2 of the concelho gives the
      // NUTS II code; a lookup that returns null is stored as empty.
      String concelho = CTabelas.EstabsF1.lookup(0, tab_qinv_final.get(k).estab, 2);
      String nuts_ii  = CTabelas.Concelhos.lookup(0, concelho, 2);
      if (concelho == null) concelho = "";
      if (nuts_ii == null) nuts_ii = "";
      setColValue("concelho",     linha, concelho);
      // Descriptions are looked up only for non-empty codes, so an establishment without a
      // concelho leaves all four location cells blank.
      setColValue("concelho_d",   linha, (concelho.length() > 0 ? CTabelas.Concelhos.lookup(0, concelho, 1) : ""));
      setColValue("nuts_ii",      linha, nuts_ii);
      setColValue("nuts_ii_d",    linha, (nuts_ii.length() > 0 ? CTabelas.NUTS_II.lookup(0, nuts_ii, 1) : ""));

      // The S mark makes the row's visible cells read-only and lets the next
      // calc_custos_indirectos delete it.
      setColValue("calculado",    linha, "S");

      linha++;
    } // for k
  } 
// -----------------------------------------------------------------------------
  boolean isCellEditable(int i, int j) 
  {
    // Calculated rows are read-only in every visible column; hidden columns, and every column of
    // an ordinary row, follow the column's own editable flag.
    if (cols[j].visible && getColValue("calculado", i).equals("S"))
    {
      return false;
    }
    else return cols[j].editable;
  }
// -----------------------------------------------------------------------------
/**
  * - actualizar campos auxiliares ao modificar um campo chave
  * @param nRow
  * @param colname
  */
  @Override
  void on_update(String colname, int nRow, String v)
  {
    // Keeps id and description columns matched: a description maps to its id through lookup(1, v,
    // 0), an id maps to its description through lookup(0, v, 1), and an empty value clears the
    // partner. Location changes cascade through explicit calls, from estab to concelho to nuts_ii.
    if (colname.equals("area_d"))
    {
      String area = "";
      if (v.length()>0) area = CTabelas.AreasFunc.lookup(1, v, 0);
      setColValue("area", nRow, area);
    }
    if (colname.equals("activ_d"))
    {
      String activ = "";
      if (v.length()>0) activ = CTabelas.ActividadesIDT.lookup(1, v, 0);
      setColValue("activ", nRow, activ);
    }
    if (colname.equals("area"))
    {
      String area_d = "";
      if (v.length()>0) area_d = CTabelas.AreasFunc.lookup(0, v, 1);
      setColValue("area_d", nRow, area_d);
    }
    // Both directions of the class pair use TipoDespAll, while the combo is filled from TipoDesp.
    if (colname.equals("classe_d"))
    {
      String classe = "";
      if (v.length()>0) classe = CTabelas.TipoDespAll.lookup(1, v, 0);
      setColValue("classe", nRow, classe);
    }
    if (colname.equals("classe"))
    {
      String classe_d = "";
      if (v.length()>0) classe_d = CTabelas.TipoDespAll.lookup(0, v, 1);
      setColValue("classe_d", nRow, classe_d);
    }
    if (colname.equals("mercado_d"))
    {
      String mercado = "";
      if (v.length()>0) mercado = CTabelas.Pais.lookup(1, v, 0);
      setColValue("mercado", nRow, mercado);
    }
    if (colname.equals("mercado"))
    {
      String mercado_d = "";
      if (v.length()>0) mercado_d = CTabelas.Pais.lookup(0, v, 1);
      setColValue("mercado_d", nRow, mercado_d);
    }
    if (colname.equals("snc_d"))
    {
      String snc = "";
      if (v.length()>0) snc = CTabelas.RubricasSNC.lookup(1, v, 0);
      setColValue("snc", nRow, snc);
    }
    if (colname.equals("snc"))
    {
      String snc_d = "";
      if (v.length()>0) snc_d = CTabelas.RubricasSNC.lookup(0, v, 1);
      setColValue("snc_d", nRow, snc_d);
    }
    if (colname.equals("tipologia_d"))
    {
      String tipologia = "";
      if (v.length()>0) tipologia = CTabelas.TipoProj.lookup(1, v, 0);
      setColValue("tipologia", nRow, tipologia);
    }
    if (colname.equals("tipologia"))
    {
      String tipologia_d = "";
      if (v.length()>0) tipologia_d = CTabelas.TipoProj.lookup(0, v, 1);
      setColValue("tipologia_d", nRow, tipologia_d);
    }
    // First of two coprom_d branches: it stores the new copromoter id, so the later branch that
    // clears the establishment runs with the updated id in place.
    if (colname.equals("coprom_d"))
    {
      String coprom = "";
      if (v.length()>0) coprom = CTabelas.Empresas.lookup(1, v, 0);
      setColValue("coprom", nRow, coprom);
    }
    if (colname.equals("coprom"))
    {
      String coprom_d = "";
      if (v.length()>0) coprom_d = CTabelas.Empresas.lookup(0, v, 1);
      setColValue("coprom_d", nRow, coprom_d);
    }
    if (colname.equals("estab"))
    {
      boolean existe = false;
      // While XML is being read, an establishment not registered for the row's copromoter is
      // dropped. Entity 1 is checked against CBData.PromLocal, and any other entity against
      // Lista_PromLocal at position id minus 2, so copromoter 3 uses element 1.
      if (CBData.reading_xml && v.length() > 0) // gravação directa de XML. Limpar campo se o Estabelecimento não existir para esta entidade
      {
        String emp = getColValue("coprom", nRow);
        if (!emp.equals("1"))
        {
          CBTabela_PromLocal pl = (CBTabela_PromLocal)CBData.ListaCoProm.Lista_PromLocal.elementAt(_lib.to_int(emp) - 2);
          existe = pl.existe_estab(v);
        }
        else existe = CBData.PromLocal.existe_estab(v);
        if (!existe)
        {
          // Clears the dependent concelho and NUTS II cells first, then the establishment, and
          // returns early.
          on_update("estab", nRow, "");
          setColValue("estab", nRow, "");
          return;
        }
      }
      String concelho = "";
      String concelho_d = "";
      if (v.length()>0)
      {
        String empresa = getColValue("coprom", nRow);
        // Filters EstabsF1 to this row's copromoter so the code lookup finds the right
        // establishment; its column 2 holds the concelho.
        CTabelas.EstabsF1.set_filter(3, empresa); // só candidata + estabelecimentos da empresa selecionada
        concelho = CTabelas.EstabsF1.lookup(0, v, 2);
      }
      setColValue("concelho", nRow, concelho);
      // Runs the concelho branch for the new value so concelho_d and the NUTS II cells follow the
      // establishment.
      on_update("concelho", nRow, concelho);
    }
    if (colname.equals("concelho"))
    {
      // During XML reading, a concelho with no establishment is discarded together with the NUTS
      // II cells, so location stays tied to an establishment.
      if (CBData.reading_xml && v.length() > 0) // gravação directa de XML. Limpar campo se não existir Estabelecimento
      {
        String estab = getColValue("estab", nRow);
        if (estab.length() == 0)
        {
          setColValue("concelho", nRow, "");
          setColValue("concelho_d", nRow, "");
          on_update("nuts_ii", nRow, "");
          setColValue("nuts_ii", nRow, "");
          return;
        }
      }
      String concelho_d = "";
      if (v.length()>0) concelho_d = CTabelas.Concelhos.lookup(0, v, 1);
      setColValue("concelho_d", nRow, concelho_d);
      if (v.length()>0)
      {
        int idx = CTabelas.Concelhos.getIndexFromCode(v);
        idx++; // no procView a linha 0 tem a primeira linha vazia
        // NUTS II is taken as the first two characters of the concelho's column 2. "99", or a
        // concelho not in the table (""), is treated as having no region and clears both NUTS fields.
        String nuts = CTabelas.Concelhos.getColFromIndex(idx, 2);
        if (nuts.length() > 2) nuts = nuts.substring(0, 2);
        if (nuts.length() <= 0 || nuts.equals("99"))
        {
          setColValue("nuts_ii", nRow, "");
          setColValue("nuts_ii_d", nRow, "");
        }
        else
        {
          setColValue("nuts_ii", nRow, nuts);
          // Fills nuts_ii_d through the nuts_ii branch further down.
          on_update("nuts_ii", nRow, nuts);
        }
      }
      else
      {
        // An empty concelho clears both NUTS II cells.
        on_update("nuts_ii", nRow, "");
        setColValue("nuts_ii", nRow, "");
      }
    }
    // Runs after the coprom_d branch above has stored the new id. The establishment belonged to
    // the old copromoter, so it and its location cells are cleared, but only when the copromoter
    // combo exists.
    if (colname.equals("coprom_d"))
    {
    // apagar o estabelecimento atual ao mudar de Empresa
      String estab = getColValue("estab", nRow);
      if (cboEntidades != null)
      {
        setColValue("estab", nRow, "");
        on_update("estab", nRow, "");
      }
    }
    if (colname.equals("nuts_ii"))
    {
      String nuts_ii_d = "";
      if (v.length()>0) nuts_ii_d = CTabelas.NUTS_II.lookup(0, v, 1);
      setColValue("nuts_ii_d", nRow, nuts_ii_d);
    }

    // Totals are recalculated after every interactive edit but not while XML is being read.
    if (!CBData.reading_xml) calc_dados_projecto();
    handler.j.repaint();// para actualizar linhas de total
  }
// -----------------------------------------------------------------------------
  /** Reconstrói a tabela de Amortizações a partir das linhas amortizáveis do Quadro de Investimento,
   *  mantendo taxa e datas das linhas já existentes
   **/
  void preenche_amortizacoes()
  {
    // Holds the depreciable rows while CBData.Amortizacoes is cleared and refilled.
    Vector<Frame_Amortizacoes.CAmortizacoes> tab_amortizacoes = new Vector<Frame_Amortizacoes.CAmortizacoes>();
  //guardar as linhas em tabela auxiliate
    for (int i = 0; i < dados.size(); i++)
    {
      // Whole-value match: only classes that are exactly 105, 106 or 301 are carried over.
      if (getColValue("classe", i).matches("105|106|301"))
      {
        int n_ordem = _lib.to_int(getColValue("n_ordem", i));
        String design    = getColValue("design", i);
        String classe    = getColValue("classe", i);
        double eleg      = _lib.to_double(getColValue("elegivel", i));
        tab_amortizacoes.add(PgAmort.new CAmortizacoes(n_ordem, design, classe, eleg));
      }
    }
  //copiar a taxa existente
    for (int i = 0; i < tab_amortizacoes.size(); i++)
    {
      // A row takes the rate and dates of an existing depreciation row with the same n_ordem,
      // design and class; if several rows match, the last one wins.
      for (int j = 0; j < CBData.Amortizacoes.dados.size(); j++)
      {
        if
        (
          CBData.Amortizacoes.getColValue("n_ordem", j).equals(tab_amortizacoes.get(i).n_ordem+"") &&
          CBData.Amortizacoes.getColValue("design", j).equals(tab_amortizacoes.get(i).design) &&
          CBData.Amortizacoes.getColValue("classe", j).equals(tab_amortizacoes.get(i).classe)
        )
        {
          tab_amortizacoes.get(i).taxa         = CBData.Amortizacoes.getColValue("tx_anual", j);
          tab_amortizacoes.get(i).data_inicio  = CBData.Amortizacoes.getColValue("dt_inicio", j);
          tab_amortizacoes.get(i).data_fim     = CBData.Amortizacoes.getColValue("dt_fim", j);
        }
      }
    }
  //limpar tabela Amortizacoes e copiar novamente da tabela auxiliar
    CBData.Amortizacoes.Clear();
    for (int i = 0; i < tab_amortizacoes.size(); i++)
    {
      // Rows are rewritten in the investment grid's order. Renaming or renumbering a row there
      // breaks the match above, so that row loses its stored rate and dates.
      CBData.Amortizacoes.ins_row_at(i);
      CBData.Amortizacoes.setColValue("n_ordem"     , i, tab_amortizacoes.get(i).n_ordem+"");
      CBData.Amortizacoes.setColValue("design"      , i, tab_amortizacoes.get(i).design+"");
      // A zero eligible amount is written as an empty cell.
      CBData.Amortizacoes.setColValue("elegivel"    , i, ((tab_amortizacoes.get(i).elegivel != 0)? tab_amortizacoes.get(i).elegivel + "" : ""));
      CBData.Amortizacoes.setColValue("classe"      , i, tab_amortizacoes.get(i).classe+"");
      CBData.Amortizacoes.setColValue("classe_d"    , i, CTabelas.TipoDesp.lookup(0,tab_amortizacoes.get(i).classe+"", 1));
      // The stored rate passes through a double on the way back, so 20 is written as 20.0; a
      // missing or empty rate gives an empty cell.
      if (tab_amortizacoes.get(i).taxa != null && tab_amortizacoes.get(i).taxa.length() > 0) CBData.Amortizacoes.setColValue("tx_anual", i, (_lib.to_double(tab_amortizacoes.get(i).taxa)+""));
      else                                                              CBData.Amortizacoes.setColValue("tx_anual", i, "");
      CBData.Amortizacoes.setColValue("dt_inicio"   , i, tab_amortizacoes.get(i).data_inicio+"");
      CBData.Amortizacoes.setColValue("dt_fim"      , i, tab_amortizacoes.get(i).data_fim+"");

    }
    CBData.Amortizacoes.handler.j.revalidate();
    CBData.Amortizacoes.handler.j.repaint();
  } // fim de void preenche_amortizacoes()
// -----------------------------------------------------------------------------
  void _filter_populate_estabs(SteppedComboBox cboEstabs, int row)
  {
    // Refills the establishment combo for one row. With no copromoter it holds a single empty
    // item; otherwise EstabsF1 is filtered on column 3 to that copromoter and copied into the
    // combo.
    String coprom = getColValue("coprom", row);
    String estabs = getColValue("estab", row);
    if (coprom.length() == 0)
    {
      cboEstabs.removeAllItems();
      cboEstabs.addItem("");
    }
    else
    {
      CTabelas.EstabsF1.set_filter(3, coprom);
      CTabelas.EstabsF1._populateComboBox(cboEstabs, 0);
    }
  // repôr selecção anterior
    if (estabs.length() > 0)
    {
      // The code's index in the filtered table is offset by one to step past the combo's leading
      // entry; a code that is not found leaves the selection as populated.
      int n = CTabelas.EstabsF1.getIndexFromCode(estabs);
      if (n >= 0) cboEstabs.setSelectedIndex(n+1);
    }
  }
// -----------------------------------------------------------------------------
  @Override
  String on_xml(String tag, int row, String v)
  {
    // Adds extra XML elements after an id column is written: each listed tag adds its description,
    // concelho also adds both NUTS II cells, and any other tag adds nothing.
    String s = "";
    if (tag.equals("classe"))
    {
      s += _lib.xml_encode("classe_d", getColValue("classe_d", row));
    }
    if (tag.equals("snc"))
    {
      s += _lib.xml_encode("snc_d", getColValue("snc_d", row));
    }
    if (tag.equals("tipologia"))
    {
      s += _lib.xml_encode("tipologia_d", getColValue("tipologia_d", row));
    }
    if (tag.equals("area"))
    {
      s += _lib.xml_encode("area_d", getColValue("area_d", row));
    }
    if (tag.equals("mercado"))
    {
      s += _lib.xml_encode("mercado_d", getColValue("mercado_d", row));
    }
    if (tag.equals("custos"))
    {
      s += _lib.xml_encode("custos_d", getColValue("custos_d", row));
    }
    if (tag.equals("coprom"))
    {
      s += _lib.xml_encode("coprom_d", getColValue("coprom_d", row));
    }
    if (tag.equals("concelho"))
    { 
      s += _lib.xml_encode("concelho_d", getColValue("concelho_d", row));
      s += _lib.xml_encode("nuts_ii",   getColValue("nuts_ii", row));  // <- células invisíveis não são gravadas. Pôr a gravar para aparecerem no merge
      s += _lib.xml_encode("nuts_ii_d", getColValue("nuts_ii_d", row));
    }

    return s;
  }
// -----------------------------------------------------------------------------
  void calc_dados_projecto()
  {
    double c_pessoal = 0;
    double c_pessoal_ext = 0;
    // Does nothing until the financing table has started, because its rows are written below.
    if (!CBData.Finan.started) return;
  // investimento geral projecto
    double inv = _lib.round(this.getSum("investimento"));
    CBData.investimento         = _lib.to_string(inv + c_pessoal + c_pessoal_ext);
    CBData.DadosProjecto.getByName("investimento").setStringValue(_lib.to_string(inv + c_pessoal + c_pessoal_ext));
    double eleg = _lib.round(this.getSum("elegivel"));
    CBData.elegivel     = _lib.to_string(eleg + c_pessoal + c_pessoal_ext);
    CBData.DadosProjecto.getByName("elegivel").setStringValue(eleg + c_pessoal + c_pessoal_ext + "");
  // Tabela Financiamento. Identificar posição / n_ordem (ano-ref projecto mais cedo do ano-cand menos 1, mais tarde mais 5)
    String ano_pessoal = CBData.Params .getByName(CBData.Tecnicos2.ano_val).getStringValue();
    String ano_finan   = CBData.Params .getByName(CBData.Finan.ano_val)    .getStringValue();// string ano-ref-proj
    if (ano_pessoal.length() > 0 && ano_finan.length() > 0)
    {
      int row_inv=0, row_eleg=0, ano;
      // Rows 27 and 28 of the financing grid, taken through linha_cod(), receive investment and eligible
      // values. Columns 2 to 8 hold years ano-1 to ano+5.
      row_inv  = CBData.Finan.linha_cod(27);
      row_eleg = CBData.Finan.linha_cod(28);
    // ano-ref-projecto: colocar no ano-cand menos 1 (coluna 2)
      ano = Integer.parseInt(ano_finan);
    // comparar ano atual com ano-ref-projecto
      int dif = Integer.parseInt(ano_pessoal) - (ano);
      if (!(dif==0 || dif==1)) System.out.println("ano_cand vs ano_ref: não estava à espera disto, vai estoirar :/");
    // somar investimentos para o ano-ref-projecto-1
      double pessoal[] = new double[7];
      // Entity 1 is the lead, and its sums fill the main CBData.Finan grid; with ano 2024, columns
      // 2 to 8 receive the years 2023 to 2029.
      String coprom = "1";
      String inv_1 = _lib.to_string(_lib.round(getSumEntidade("investimento", (ano-1)+"", coprom)));
      CBData.Finan.dados.elementAt(row_inv)[2] = inv_1;
      String eleg_1 = _lib.to_string(_lib.round(getSumEntidade("elegivel", (ano-1)+"", coprom)));
      CBData.Finan.dados.elementAt(row_eleg)[2] = eleg_1;
    // somar investimentos para o ano-ref-projecto
      pessoal[dif+0] = 0;
      pessoal[dif+0] += 0;
      // pessoal holds only zeros, so each cell is just the rounded sum for that year and entity.
      String inv0 = _lib.to_string(_lib.round((getSumEntidade("investimento", ano+"", coprom) + pessoal[0])));
      CBData.Finan.dados.elementAt(row_inv)[3] = inv0;
      String eleg0 = _lib.to_string(_lib.round(getSumEntidade("elegivel", ano+"", coprom) + pessoal[0]));
      CBData.Finan.dados.elementAt(row_eleg)[3] = eleg0;
    // somar investimentos para o ano-ref-projecto+1
      pessoal[dif+1] = 0;
      pessoal[dif+1] += 0;
      String inv1 = _lib.to_string(_lib.round((getSumEntidade("investimento", (ano+1)+"", coprom) + pessoal[1])));
      CBData.Finan.dados.elementAt(row_inv)[4] = inv1;
      String eleg1 = _lib.to_string(_lib.round(getSumEntidade("elegivel", (ano+1)+"", coprom) + pessoal[1]));
      CBData.Finan.dados.elementAt(row_eleg)[4] = eleg1;
    // somar investimentos para o ano-ref-projecto+2
      pessoal[dif+2] = 0;
      pessoal[dif+2] += 0;
      String inv2 = _lib.to_string(_lib.round((getSumEntidade("investimento", (ano+2)+"", coprom) + pessoal[2])));
      CBData.Finan.dados.elementAt(row_inv)[5] = inv2;
      String eleg2 = _lib.to_string(_lib.round(getSumEntidade("elegivel", (ano+2)+"", coprom) + pessoal[2]));
      CBData.Finan.dados.elementAt(row_eleg)[5] = eleg2;
    // somar investimentos para o ano-ref-projecto+3
      pessoal[dif+3] = 0;
      pessoal[dif+3] += 0;
      String inv3 = _lib.to_string(_lib.round((getSumEntidade("investimento", (ano+3)+"", coprom) + pessoal[3])));
      CBData.Finan.dados.elementAt(row_inv)[6] = inv3;
      String eleg3 = _lib.to_string(_lib.round(getSumEntidade("elegivel", (ano+3)+"", coprom) + pessoal[3]));
      CBData.Finan.dados.elementAt(row_eleg)[6] = eleg3;
    // somar investimentos para o ano-ref-projecto+4
      pessoal[dif+4] = 0;
      pessoal[dif+4] += 0;
      String inv4 = _lib.to_string(_lib.round((getSumEntidade("investimento", (ano+4)+"", coprom) + pessoal[4])));
      CBData.Finan.dados.elementAt(row_inv)[7] = inv4;
      String eleg4 = _lib.to_string(_lib.round(getSumEntidade("elegivel", (ano+4)+"", coprom) + pessoal[4]));
      CBData.Finan.dados.elementAt(row_eleg)[7] = eleg4;
    // somar investimentos para o ano-ref-projecto+5
      pessoal[dif+5] = 0;
      pessoal[dif+5] += 0;
      String inv5 = _lib.to_string(_lib.round((getSumEntidade("investimento", (ano+5)+"", coprom) + pessoal[5])));
      CBData.Finan.dados.elementAt(row_inv)[8] = inv5;
      String eleg5 = _lib.to_string(_lib.round(getSumEntidade("elegivel", (ano+5)+"", coprom) + pessoal[5]));
      CBData.Finan.dados.elementAt(row_eleg)[8] = eleg5;
    // recalculo corrigir totais parciais
      CBData.Finan.on_update("val_p1", row_inv, "");
      CBData.Finan.on_update("val_p1", row_eleg, "");

    // co-promotores: o mesmo para tabela financiamentos de cada entidade
      for (int i = 0; i < CBData.ListaCoProm.dados.size(); i++)
      {
        coprom = CBData.ListaCoProm.getColValue("n_ordem", i);
        CBTabela_Finan Fin = (CBTabela_Finan)CBData.ListaCoProm.Lista_Financiamento.elementAt(i);
        row_inv=0;
        row_eleg=0;
        row_inv  = Fin.linha_cod(27);
        row_eleg = Fin.linha_cod(28);
      // ano-ref-projecto: colocar no ano-cand menos 1 (coluna 2)
      // somar investimentos para o ano-ref-projecto-1
        inv_1 = _lib.to_string(_lib.round(getSumEntidade("investimento", (ano-1)+"", coprom)));
        Fin.dados.elementAt(row_inv)[2] = inv_1;
        eleg_1 = _lib.to_string(_lib.round(getSumEntidade("elegivel", (ano-1)+"", coprom)));
        Fin.dados.elementAt(row_eleg)[2] = eleg_1;
      // somar investimentos para o ano-ref-projecto
        pessoal[dif+0] = 0;
        pessoal[dif+0] += 0;
        inv0 = _lib.to_string(_lib.round((getSumEntidade("investimento", ano+"", coprom) + pessoal[0])));
        Fin.dados.elementAt(row_inv)[3] = inv0;
        eleg0 = _lib.to_string(_lib.round(getSumEntidade("elegivel", ano+"", coprom) + pessoal[0]));
        Fin.dados.elementAt(row_eleg)[3] = eleg0;
      // somar investimentos para o ano-ref-projecto+1
        pessoal[dif+1] = 0;
        pessoal[dif+1] += 0;
        inv1 = _lib.to_string(_lib.round((getSumEntidade("investimento", (ano+1)+"", coprom) + pessoal[1])));
        Fin.dados.elementAt(row_inv)[4] = inv1;
        eleg1 = _lib.to_string(_lib.round(getSumEntidade("elegivel", (ano+1)+"", coprom) + pessoal[1]));
        Fin.dados.elementAt(row_eleg)[4] = eleg1;
      // somar investimentos para o ano-ref-projecto+2
        pessoal[dif+2] = 0;
        pessoal[dif+2] += 0;
        inv2 = _lib.to_string(_lib.round((getSumEntidade("investimento", (ano+2)+"", coprom) + pessoal[2])));
        Fin.dados.elementAt(row_inv)[5] = inv2;
        eleg2 = _lib.to_string(_lib.round(getSumEntidade("elegivel", (ano+2)+"", coprom) + pessoal[2]));
        Fin.dados.elementAt(row_eleg)[5] = eleg2;
      // somar investimentos para o ano-ref-projecto+3
        pessoal[dif+3] = 0;
        pessoal[dif+3] += 0;
        inv3 = _lib.to_string(_lib.round((getSumEntidade("investimento", (ano+3)+"", coprom) + pessoal[3])));
        Fin.dados.elementAt(row_inv)[6] = inv3;
        eleg3 = _lib.to_string(_lib.round(getSumEntidade("elegivel", (ano+3)+"", coprom) + pessoal[3]));
        Fin.dados.elementAt(row_eleg)[6] = eleg3;
      // somar investimentos para o ano-ref-projecto+4
        pessoal[dif+4] = 0;
        pessoal[dif+4] += 0;
        inv4 = _lib.to_string(_lib.round((getSumEntidade("investimento", (ano+4)+"", coprom) + pessoal[4])));
        Fin.dados.elementAt(row_inv)[7] = inv4;
        eleg4 = _lib.to_string(_lib.round(getSumEntidade("elegivel", (ano+4)+"", coprom) + pessoal[4]));
        Fin.dados.elementAt(row_eleg)[7] = eleg4;
      // somar investimentos para o ano-ref-projecto+5
        pessoal[dif+5] = 0;
        pessoal[dif+5] += 0;
        inv5 = _lib.to_string(_lib.round((getSumEntidade("investimento", (ano+5)+"", coprom) + pessoal[5])));
        Fin.dados.elementAt(row_inv)[8] = inv5;
        eleg5 = _lib.to_string(_lib.round(getSumEntidade("elegivel", (ano+5)+"", coprom) + pessoal[5]));
        Fin.dados.elementAt(row_eleg)[8] = eleg5;
      // recalculo corrigir totais parciais
        Fin.on_update("val_p1", row_inv, "");
        Fin.on_update("val_p1", row_eleg, "");
      }

      double internac        = 0;

      double nute_norte    = 0;
      double nute_centro   = 0;
      double nute_lisboa   = 0;
      double nute_alentejo = 0;
      double nute_algarve  = 0;
      double nute_lider_norte    = 0;
      double nute_lider_centro   = 0;
      double nute_lider_lisboa   = 0;
      double nute_lider_alentejo = 0;
      double nute_lider_algarve  = 0;
      double inv_0               = 0;
      double inv_lider_0         = 0;
      // One pass gathers the whole-project investment and per-region sums, plus the same figures
      // for entity 1's rows alone; regions are matched on the nuts_ii codes 11, 16, 17, 18 and 15.
      for (int i=0; i < dados.size(); i++)
      {
      // total
        inv_0 += _lib.to_double(getColValue("investimento", i));

      // nuts_ii
        if (getColValue("nuts_ii", i).equals("11")) nute_norte    += _lib.to_double(getColValue("investimento", i));
        if (getColValue("nuts_ii", i).equals("16")) nute_centro   += _lib.to_double(getColValue("investimento", i));
        if (getColValue("nuts_ii", i).equals("17")) nute_lisboa   += _lib.to_double(getColValue("investimento", i));
        if (getColValue("nuts_ii", i).equals("18")) nute_alentejo += _lib.to_double(getColValue("investimento", i));
        if (getColValue("nuts_ii", i).equals("15")) nute_algarve  += _lib.to_double(getColValue("investimento", i));

      // nuts lider
        String coprom2 = getColValue("coprom", i);
        if (coprom2.equals("1"))
        {
          inv_lider_0 += _lib.to_double(getColValue("investimento", i));
          if (getColValue("nuts_ii", i).equals("11")) nute_lider_norte    += _lib.to_double(getColValue("investimento", i));
          if (getColValue("nuts_ii", i).equals("16")) nute_lider_centro   += _lib.to_double(getColValue("investimento", i));
          if (getColValue("nuts_ii", i).equals("17")) nute_lider_lisboa   += _lib.to_double(getColValue("investimento", i));
          if (getColValue("nuts_ii", i).equals("18")) nute_lider_alentejo += _lib.to_double(getColValue("investimento", i));
          if (getColValue("nuts_ii", i).equals("15")) nute_lider_algarve  += _lib.to_double(getColValue("investimento", i));
        }
      }
    // internacionalização %
      double perc_internac        = (internac/inv)*100;
      CBData.perc_internac        = _lib.to_string(perc_internac);
    // total nuts_ii %
      double norte            = (nute_norte/inv_0)*100;
      CBData.nuts_ii_norte    = (norte > 0.00      ? _lib.to_string(norte)      : "");
      double centro           = (nute_centro/inv_0)*100;
      CBData.nuts_ii_centro   = (centro > 0.00     ? _lib.to_string(centro)     : "");
      double lisboa           = (nute_lisboa/inv_0)*100;
      CBData.nuts_ii_lisboa   = (lisboa > 0.00     ? _lib.to_string(lisboa)     : "");
      double alentejo         = (nute_alentejo/inv_0)*100;
      CBData.nuts_ii_alentejo = (alentejo > 0.00   ? _lib.to_string(alentejo)   : "");
      double algarve          = (nute_algarve/inv_0)*100;

      CBData.nuts_ii_algarve               = (algarve > 0.00   ? _lib.to_string(algarve)   : "");
      // The same shares restricted to the lead's rows; if the lead has no investment, every lead
      // share is NaN and ends up blank.
      double norte_lider            = (nute_lider_norte/inv_lider_0)*100;
      CBData.nuts_ii_lider_norte    = (norte_lider > 0.00     ? _lib.to_string(norte_lider)      : "");
      double centro_lider           = (nute_lider_centro/inv_lider_0)*100;
      CBData.nuts_ii_lider_centro   = (centro_lider > 0.00     ? _lib.to_string(centro_lider)     : "");
      double lisboa_lider           = (nute_lider_lisboa/inv_lider_0)*100;
      CBData.nuts_ii_lider_lisboa   = (lisboa_lider > 0.00     ? _lib.to_string(lisboa_lider)     : "");
      double alentejo_lider         = (nute_lider_alentejo/inv_lider_0)*100;
      CBData.nuts_ii_lider_alentejo = (alentejo_lider > 0.00   ? _lib.to_string(alentejo_lider)   : "");
      double algarve_lider          = (nute_lider_algarve/inv_lider_0)*100;
      CBData.nuts_ii_lider_algarve  = (algarve_lider > 0.00   ? _lib.to_string(algarve_lider)    : "");

    // Definir Parâmetro Autoridade de Gestão (se for preenchidas percentagens não zero)
    // - 01-Norte/Centro/Alentejo;05-NUTSII Norte;06-NUTSII Centro;07-NUTSII Lisboa;08-NUTSII Alentejo;09-NUTSII Algarve
    //     - 05, 06, 08: apenas se a dimensão for PME e o investimento estiver numa só destas NUTS II
    //     - 07, 09: acrescentados sempre que haja investimento em Lisboa ou Algarve
      String dim     = CBData.Dimensao.getByName("dimensao").v;
      String PO      = "";
      // Lisboa alone gives 07, and Algarve alone gives 09. Otherwise a PME with exactly one of
      // Norte, Centro or Alentejo gets 05, 06 or 08, and with several of them gets 01; then 07 and
      // 09 are appended for any Lisboa or Algarve investment. A PME with Norte and Lisboa gets
      // 05;07, and with no regional investment PO stays empty.
      if (nute_lisboa > 0 && nute_norte == 0 && nute_centro == 0 && nute_alentejo == 0 && nute_algarve == 0) PO += "07;";
      else if (nute_lisboa == 0 && nute_norte == 0 && nute_centro == 0 && nute_alentejo == 0 && nute_algarve > 0) PO += "09;";
      else
      {
        if (dim.compareTo("2") <= 0)
        {
          if (nute_norte > 0 && nute_centro == 0 && nute_alentejo == 0) PO += "05;";
          else if (nute_norte == 0 && nute_centro > 0 && nute_alentejo == 0) PO += "06;";
          else if (nute_norte == 0 && nute_centro == 0 && nute_alentejo > 0) PO += "08;";
          else if (nute_norte > 0 || nute_centro > 0 || nute_alentejo > 0) PO += "01;";
        }
        else // NÃO É PME
        {
          if (nute_norte > 0 || nute_centro > 0 || nute_alentejo > 0) PO += "01;";
        }
        if (nute_lisboa > 0)   PO += "07;";
        if (nute_algarve > 0)  PO += "09;";
      }
      if (PO.length() > 0) PO = PO.substring(0, PO.length()-1); // eliminar ; do final
      CBData.Params.getByName("aut_gestao").setStringValue(PO);
      // Only the whole-project shares are copied into Params; the lead's shares stay in the CBData
      // fields.
      CBData.Params.getByName("norte")   .setStringValue(CBData.nuts_ii_norte);
      CBData.Params.getByName("centro")  .setStringValue(CBData.nuts_ii_centro);
      CBData.Params.getByName("lisboa")  .setStringValue(CBData.nuts_ii_lisboa);
      CBData.Params.getByName("alentejo").setStringValue(CBData.nuts_ii_alentejo);
      CBData.Params.getByName("algarve")  .setStringValue(CBData.nuts_ii_algarve);

    // verificar se algum ano do QI sai do intervalo ano-ref-projecto -1/+1
      boolean year_out = false;
      for (int i=0; i < dados.size(); i++)
      {
        if (getColValue("calendario", i).length() == 7 )
        {
          int ano_qi = Integer.parseInt(getColValue("calendario", i).substring(0, 4));
          if (ano_qi < ano - 1 || ano_qi > ano + 1)
          {
            year_out = true;
            return;
          }
        }
      }
    } // se a grelha Financiamento já foi lida
  }
// -----------------------------------------------------------------------------
  @Override
  double getSumEntidade(String colName, String ano, String coprom)
  {
    // Sums one column for one copromoter and one year. A row counts when the cell is non-empty,
    // its coprom equals the given id and its date starts with the year; for elegivel, class 999
    // rows are skipped. For coprom 1, rows 2024-03 with 1000 and 2024-11 with 500 give 1500 for
    // 2024.
    double v=0;
    int n = getColIndex(colName);
    int classe = getColIndex("classe");
    int calend = getColIndex("calendario");
    int coprom_col = getColIndex("coprom");
    int nRows = this.dados.size();
    String s;
    String calendario;
    String cp;
    for (int i=0; i<nRows; i++)
    {
      s = this.dados.elementAt(i)[n];
      if (s.length()>0)
      {
        cp  = this.dados.elementAt(i)[coprom_col];
        if (cp.length()==0) continue;
        if (!cp.equals(coprom)) continue;
        if (colName.equals("elegivel") && this.dados.elementAt(i)[classe].equals("999")) continue;

        calendario = this.dados.elementAt(i)[calend];
        // Reads the first four characters, so a non-empty date must have at least four;
        // parseDouble below throws on a non-numeric cell.
        if (!(calendario.length()>0 && calendario.substring(0, 4).equals(ano))) continue;
        // The running total is rounded after each row is added, not just at the end.
        v = _lib.round(v + Double.parseDouble(s));
      }
    }
    return v;
  }

  CHValid_Grp validar(CHValid_Grp err_list)
  {
    // Ends any open edit so the value typed into the grid is the one validated.
    handler.stop_editing();
    if (err_list==null) err_list = new CHValid_Grp (this, "Quadro de Investimentos");
    
    if (isEmpty()) err_list.add_msg (new CHValid_Msg ("q_invest", "Lista vazia"));

    // Validation first regenerates the indirect-cost rows and the totals, so it changes the table,
    // and the checks below cover the generated rows.
    calc_custos_indirectos();

    for (int i=0; i<dados.size(); i++)
    {
      // One character per column, in column order, where R marks a required cell: design,
      // calendario, investimento, elegivel, classe_d, snc_d, coprom_d and estab. n_ordem and
      // actividade become required only on non-calculated rows, and activ_idt on every row when
      // its column is on.
      StringBuffer mask = new StringBuffer ("-R-R---RR-R-----R--RR------");
      if (getColValue("calculado", i).equals("")) mask.setCharAt(getColIndex ("n_ordem"), 'R');
      if (col_activ && getColValue("calculado", i).equals("")) mask.setCharAt(getColIndex("actividade"), 'R');
      if (col_activ_idt) mask.setCharAt(getColIndex("activ_idt"), 'R');

      TabError [] e = isIncompletAll(i, mask.toString()); // todas ou nada
      for (int ii=0; e!=null && ii < e.length; ii++) err_list.add_msg (new CHValid_Msg ("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")));
    // datas calendario entre quadro de investimento e dados do projecto
      int col_calend = CBData.QInv.getColIndex("calendario");
      String dt_inicio = CBData.DadosProjecto.getByName("dt_inicio").v;
      String dt_fim    = CBData.DadosProjecto.getByName("dt_fim").v;
      String calend = dados.elementAt(i)[col_calend];
      // Dates compare as strings, which orders correctly for zero-padded aaaa-mm; calendario
      // 2024-01 against a start of 2024-03-15 compares 2024-01 with 2024-03 and adds a warning.
      if (dt_inicio.length() == 10)
      {
        String dt_qi   = dt_inicio;
        if (calend.length() == 7)
        {
          dt_qi = calend;
          if (dt_qi.compareTo(dt_inicio.substring(0, 7)) < 0) err_list.add_msg (new CHValid_Msg ("dt_inicio", 'W', "Linha " + (i + 1) + ": Calendarização Ano-Mês anterior à Data de Início do Projeto"));
        }
      }
      // A month after the end month is an error, not a warning: with dt_fim 2025-06-30, 2025-07
      // fails and 2025-06 passes.
      if (dt_fim.length() == 10)
      {
        String dt_qi   = dt_fim;
        if (calend.length() == 7)
        {
          dt_qi = calend;
          if (dt_fim.substring(0, 7).compareTo(dt_qi) < 0) err_list.add_msg (new CHValid_Msg ("dt_fim", "Linha " + (i + 1) + ": Calendarização Ano-Mês posterior à Data de Fim do Projeto"));
        }
      }
      // With ano_ref_proj 2024, dates must fall in the years 2023 to 2029; an empty parameter
      // skips this check.
      String a = CBData.Params.getByName("ano_ref_proj").v;

      if (!a.equals(""))
      {
        int ano_cand      = Integer.parseInt(a);
        if (calend.length() > 0)
        { 
          String ano_calend = calend.substring(0, 4);
          if (Integer.parseInt(ano_calend) > ano_cand + 5) err_list.add_msg (new CHValid_Msg ("calendario", "Linha " + (i + 1) + ": Calendarização Ano-Mês - ano posterior a " + (ano_cand + 5) + " (Ano de Referência + 5)"));
          if (Integer.parseInt(ano_calend) < ano_cand - 1) err_list.add_msg (new CHValid_Msg ("calendario", "Linha " + (i + 1) + ": Calendarização Ano-Mês - ano anterior a " + (ano_cand - 1) + " (Ano de Referência - 1)"));
        }
      }
      double inv = _lib.to_double(CBData.QInv.dados.elementAt(i)[CBData.QInv.getColIndex("investimento")]);
      double eleg = _lib.to_double(CBData.QInv.dados.elementAt(i)[CBData.QInv.getColIndex("elegivel")]);
      // Both amounts are rounded before comparing, so a difference smaller than the rounding step
      // is not reported.
      if (_lib.round(eleg) > _lib.round(inv)) err_list.add_msg (new CHValid_Msg ("elegivel", "Linha " + (i + 1) + ": o Elegível não pode ser superior ao Investimento"));

      // A positive eligible amount on class 999 raises only a warning.
      if (eleg > 0 && getColValue("classe", i).equals("999")) err_list.add_msg (new CHValid_Msg ("calendario", 'W', "Linha " + (i + 1) + ": despesa classificada como 'Despesas não elegíveis' com valor Elegível > 0"));
      // A concelho code of 9999 is rejected on any row.
      if (getColValue("concelho", i).equals("9999")) err_list.add_msg (new CHValid_Msg ("concelho", "Linha " + (i + 1) + ": Não pode apresentar investimentos no Estrangeiro"));
    }
    String aviso_n_deve_lider_lx_alg = "Nos termos do Aviso de Abertura, as candidaturas de projetos liderados por empresas cujos investimentos estejam localizados na Região NUTS II de Lisboa ou Algarve não deverão incluir investimentos localizados noutras NUTS II";
    String aviso_n_deve_lx_alg       = "Nos termos do Aviso de Abertura, as candidaturas com investimentos localizados na Região NUTS II de Lisboa ou Algarve não deverão incluir investimentos localizados noutras NUTS II";
    String aviso_n_deve_alg          = "Nos termos do Aviso de Abertura, as candidaturas com investimentos localizados na Região NUTS II do Algarve não deverão incluir investimentos localizados noutras NUTS II.";
    String aviso_n_pode_lisboa       = "Nos termos do Aviso de Abertura, o projeto não dever\u00e1 incluir investimentos localizados na Região NUTS II Lisboa.";
    return err_list;
  }
}
