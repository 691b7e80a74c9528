/*
 * Computes personnel costs for the investment table and shows them in the QInv2 grid of the
 * Tecnicos2 page. The constructor defines 26 columns under the tag "Inv_CP" and binds them to that
 * grid. custos_pessoal_xml reads months worked per technician from each activity's
 * internal-resources table and prices them with the salary data in CBData.Tecnicos2. It writes
 * month and cost totals back to Tecnicos2, then appends one row to CBData.QInv through qinv for
 * each activity, copromotor, establishment and calendar month. Both the Tecnicos2 and ActLista
 * pages are fetched from fmeApp.Paginas by name when the object is built.
 */
package fme;

import java.util.Vector;

class CBTabela_QInv_CP extends CBTabela {
////////////////////////////////////////////////////////////////////////////////
  Frame_Tecnicos2 P;
  /**
   * Names the same page that the constructor fetches into P.
   */
  @Override
  public String getPagina() {
    return "Tecnicos2";
  }
  /**
   * Used only as the enclosing instance for new Frame_ActLista.CTecnicos and CQInv objects. It is
   * fetched while the field initializes, before the constructor body runs.
   */
  Frame_ActLista PgAct = (Frame_ActLista)fmeApp.Paginas.getPage("ActLista");
////////////////////////////////////////////////////////////////////////////////

  CBTabela_QInv_CP() {
    tag = "Inv_CP";
    P = (Frame_Tecnicos2)fmeApp.Paginas.getPage("Tecnicos2");
    // Without the Tecnicos2 page, nothing below runs: no columns, no handler, and started is not
    // set.
    if (P == null) {
      return;
    }
    started=true;

    // The indices given here are the ones the handler calls below use. Inserting a column means
    // shifting every later index in both places.
    cols=new CHTabColModel[26];
    cols[0]=new CHTabColModel("n_ordem","Nº",true, true, true, CFLib.VLD_INT);
    cols[1]=new CHTabColModel("design","Designação", true, true, true, null);
    cols[2]=new CHTabColModel("excepcao", "Exceção", true, true, true, null);
    // Shown as a check box, which matches the set_col_check call for column 2 below.
    cols[2].is_check = true;
    cols[3]=new CHTabColModel("calendario","Aquisição<br>(aaaa-mm)", true, true, true, CFLib.VLD_ANO_MES);
    cols[4]=new CHTabColModel("unidade","Unidade", true, true, true, null);
    cols[5]=new CHTabColModel("quantidade","Quantidade",true, true, true, CFLib.VLD_VALOR);
    cols[6]=new CHTabColModel("custo_unit","Custo<br>Unitário",true, true, true, CFLib.VLD_VALOR);
    cols[7]=new CHTabColModel("investimento","Investimento",true, true, true, CFLib.VLD_VALOR);
    cols[8]=new CHTabColModel("elegivel","Elegível",true, true, true, CFLib.VLD_VALOR_0);
    cols[9] = new CHTabColModel("classe", "Classificação das Despesas (id)", true, true, false, null);
    cols[10] = new CHTabColModel("classe_d", "Classificação das Despesas", true, true, true, null);
    cols[11] = new CHTabColModel("actividade", "Atividade", true, true, true, null);
    cols[12] = new CHTabColModel("activ", "Atividade", false, true, false, null);
    cols[13] = new CHTabColModel("activ_d", "Atividade", false, true, false, null);
    cols[14] = new CHTabColModel("activ_idt", "Cód. Ativ.<br>I&DT", true, true, false, null);
    cols[15] = new CHTabColModel("snc", "SNC (id)", true, true, false, null);
    cols[16] = new CHTabColModel("snc_d", "SNC", true, true, true, null);
    cols[17] = new CHTabColModel("tx_amort", "%<br>Amortização", false, true, false, CFLib.VLD_PERC);
    cols[18] = new CHTabColModel("coprom", "Copromotor (id)", true, true, false, null);
    cols[19] = new CHTabColModel("coprom_d", "Copromotor", true, true, true, null);
    cols[20] = new CHTabColModel("estab", "Estab.", true, true, true, null);
    cols[21] = new CHTabColModel("concelho", "Concelho (id)", true, true, false, null);
    cols[22] = new CHTabColModel("concelho_d", "Concelho", true, false, true, null);
    cols[23] = new CHTabColModel("nuts_ii", "NUTS II (id)", true, true, false, null);
    cols[24] = new CHTabColModel("nuts_ii_d", "NUTS II", true, false, true, null);
    cols[25] = new CHTabColModel("base_ci", "Base CI", true, true, false, CFLib.VLD_VALOR_0);

////////////////////////////////////////////////////////////////////////////////
    init_dados(0);
    init_handler(P.getJTable_QInv2());
    // The key listener gets this table model so that key events on the grid can act on its rows.
    P.getJTable_QInv2().addKeyListener(new TableKeyListener(this));
    // The width is set before the per-column calls, which pass their widths as fractions.
    handler.width = P.getJScrollPane_QInv2().getWidth();
    handler.set_col_text(0, 0.08, "C");
    handler.set_col_text(1, 0.25, null);
    handler.set_col_check(2, 0.08);
    handler.set_col_text(3, 0.1, null);
    handler.set_col_text(4, 0.1, "C");
    handler.set_col_text(5, 0.1, "R");
    handler.set_col_text(6, 0.1, "R");
    handler.set_col_text(7, 0.15, "R");
    handler.set_col_text(8, 0.15, "R");
    // Columns 9, 12 to 15, 18, 21, 23 and 25 get no width or alignment call here.
    handler.set_col_text(10, 0.25, null);
    handler.set_col_text(11, 0.1, "C");
    handler.set_col_text(16, 0.25, null);
    handler.set_col_text(17, 0.10, "R");
    handler.set_col_text(19, 0.20, null);
    handler.set_col_text(20, 0.075, "C");
    handler.set_col_text(22, 0.15, null);
    handler.set_col_text(24, 0.15, null);

    started = true;

  }

  // Recalcula custo pessoal
  void custos_pessoal_xml() {
    init_dados(0);

    // Reassigned for every activity, so the year used later to date the entries comes from the
    // last activity. A zero for any activity stops the whole method before Tecnicos2 or QInv is
    // changed.
    int ano_cand = 0;
    Vector<Frame_ActLista.CTecnicos> tab_qinv = new Vector<Frame_ActLista.CTecnicos>();
    for (int i = 0; i < CBData.ActLista.dados.size(); i++) {
      String actividade = CBData.ActLista.getColValue("n_ordem", i);
      // Activity i's internal-resources table sits at the same index i in Lista_RecursosInt.
      CBTabela_ActRecursosInt rec_int = (CBTabela_ActRecursosInt)CBData.ActLista.Lista_RecursosInt.elementAt(i);
      ano_cand = _lib.numUnNull(CBData.Params.getByName(rec_int.ano_val).v);
      if (ano_cand == 0) {
        return;
      }
      for (int j = 0; j < rec_int.dados.size(); j++) {
        // Columns ano_0 to ano_5 hold the months for the candidacy year and the five years after
        // it. Each value is rounded as it is read.
        double ano_0 = _lib.round(_lib.to_double(rec_int.getColValue("ano_0", j)));
        double ano_1 = _lib.round(_lib.to_double(rec_int.getColValue("ano_1", j)));
        double ano_2 = _lib.round(_lib.to_double(rec_int.getColValue("ano_2", j)));
        double ano_3 = _lib.round(_lib.to_double(rec_int.getColValue("ano_3", j)));
        double ano_4 = _lib.round(_lib.to_double(rec_int.getColValue("ano_4", j)));
        double ano_5 = _lib.round(_lib.to_double(rec_int.getColValue("ano_5", j)));
        String tecnico = rec_int.getColValue("tecnico", j);
        String coprom = rec_int.getColValue("coprom", j);
        // Rows with an empty technician, activity number or copromotor add nothing to any total.
        if (!tecnico.equals("") && !actividade.equals("") && !coprom.equals("")) {
          boolean new_tecnico = true;
          // The merge key is the triple of technician, activity and copromotor. For example, two
          // rows for technician 3 in activity 1 with copromotor 5 add their months together into
          // one entry.
          for (int k = 0; k < tab_qinv.size(); k++) {
            if (tab_qinv.get(k).tecnico.equals(tecnico) && tab_qinv.get(k).actividade.equals(actividade) && tab_qinv.get(k).coprom.equals(coprom)) {
              tab_qinv.get(k).ano_0 += ano_0;
              tab_qinv.get(k).ano_1 += ano_1;
              tab_qinv.get(k).ano_2 += ano_2;
              tab_qinv.get(k).ano_3 += ano_3;
              tab_qinv.get(k).ano_4 += ano_4;
              tab_qinv.get(k).ano_5 += ano_5;
              new_tecnico = false;
              break;
            }
          }
          if (new_tecnico) {
            tab_qinv.add(PgAct.new CTecnicos(tecnico, actividade, coprom, ano_0, ano_1, ano_2, ano_3, ano_4, ano_5));
          }

        }
      }
    }

    // Every row is blanked first, so a technician who no longer appears in any activity ends up
    // with empty months and costs.
    for (int i = 0; i < CBData.Tecnicos2.dados.size(); i++) {
      CBData.Tecnicos2.setColValue("n_meses_0", i, "");
      CBData.Tecnicos2.setColValue("n_meses_1", i, "");
      CBData.Tecnicos2.setColValue("n_meses_2", i, "");
      CBData.Tecnicos2.setColValue("n_meses_3", i, "");
      CBData.Tecnicos2.setColValue("n_meses_4", i, "");
      CBData.Tecnicos2.setColValue("n_meses_5", i, "");
      CBData.Tecnicos2.setColValue("custo_0", i, "");
      CBData.Tecnicos2.setColValue("custo_1", i, "");
      CBData.Tecnicos2.setColValue("custo_2", i, "");
      CBData.Tecnicos2.setColValue("custo_3", i, "");
      CBData.Tecnicos2.setColValue("custo_4", i, "");
      CBData.Tecnicos2.setColValue("custo_5", i, "");
      CBData.Tecnicos2.setColValue("custo_total", i, "");

      String n_ordem = CBData.Tecnicos2.getColValue("n_ordem", i);
      if (!n_ordem.equals("")) {
        for (int k = 0; k < tab_qinv.size(); k++) {
          // One technician can match several entries, one for each activity and copromotor pair.
          // Each of those entries receives the same salary data.
          if (tab_qinv.get(k).tecnico.equals(n_ordem)) {
            tab_qinv.get(k).estab = CBData.Tecnicos2.getColValue("estab", i);
            tab_qinv.get(k).vinculo = CBData.Tecnicos2.getColValue("vinculo", i);
            tab_qinv.get(k).taxa_segs = _lib.round(_lib.to_double(CBData.Tecnicos2.getColValue("taxa_segs", i)));
            tab_qinv.get(k).venc_mes = _lib.round(_lib.to_double(CBData.Tecnicos2.getColValue("venc_mes", i)));
            tab_qinv.get(k).venc_ano = _lib.round(_lib.to_double(CBData.Tecnicos2.getColValue("venc_ano", i)));
            // A vinculo code starting with "02" uses 12 payments spread over 12 months; any other
            // code uses 14 payments over 11 months.
            int mult = tab_qinv.get(k).vinculo.startsWith("02")?12:14;
            int div = tab_qinv.get(k).vinculo.startsWith("02")?12:11;
            double custo_ano = tab_qinv.get(k).venc_ano;
            // A non-zero annual salary takes precedence. Otherwise the annual cost is built from
            // the monthly salary plus the social-security rate. For example, 1000 a month at
            // 23.75% with vinculo "01a" gives 1000*1.2375*14 = 17325 a year, and 17325/11 = 1575 a
            // month.
            if (custo_ano == 0) {
              custo_ano = _lib.round(tab_qinv.get(k).venc_mes*(1+tab_qinv.get(k).taxa_segs/100)*mult);
            }
            // The monthly cost is rounded once here. Each year's cost is then that rounded figure
            // times that year's months.
            double custo = _lib.round(custo_ano/div);
            tab_qinv.get(k).custo = custo;
            tab_qinv.get(k).custo_0 = _lib.round(tab_qinv.get(k).ano_0*custo);
            tab_qinv.get(k).custo_1 = _lib.round(tab_qinv.get(k).ano_1*custo);
            tab_qinv.get(k).custo_2 = _lib.round(tab_qinv.get(k).ano_2*custo);
            tab_qinv.get(k).custo_3 = _lib.round(tab_qinv.get(k).ano_3*custo);
            tab_qinv.get(k).custo_4 = _lib.round(tab_qinv.get(k).ano_4*custo);
            tab_qinv.get(k).custo_5 = _lib.round(tab_qinv.get(k).ano_5*custo);
          }
        }
      }
    }

    // The first list gathers QInv rows, keyed by activity, copromotor, establishment and month.
    // The second gathers totals per technician across all activities.
    Vector<Frame_ActLista.CQInv> tab_qinv_final = new Vector<Frame_ActLista.CQInv>();
    Vector<Frame_ActLista.CTecnicos> tab_tecnico_final = new Vector<Frame_ActLista.CTecnicos>();
    for (int k = 0; k < tab_qinv.size(); k++) {
      // The offset from ano_cand picks the cost field for that year: ano_cand+2 reads custo_2, for
      // example. Years with zero cost produce no row.
      for (int ii = ano_cand; ii <= ano_cand+5; ii++) {
        double inv = 0;
        if (ii == ano_cand) {inv = tab_qinv.get(k).custo_0;}
        if (ii == ano_cand+1) {inv = tab_qinv.get(k).custo_1;}
        if (ii == ano_cand+2) {inv = tab_qinv.get(k).custo_2;}
        if (ii == ano_cand+3) {inv = tab_qinv.get(k).custo_3;}
        if (ii == ano_cand+4) {inv = tab_qinv.get(k).custo_4;}
        if (ii == ano_cand+5) {inv = tab_qinv.get(k).custo_5;}
        if (inv != 0) {
          boolean existe = false;
          // Each year's cost is dated December of that year. In the year the project ends, a
          // December date later than the end month is replaced by it: "2025-12" becomes "2025-06"
          // when dt_fim is "2025-06-30".
          String calend = ii+"-12";
          if (CBData.DadosProjecto.getByName("dt_fim").v.length() > 0) {
            int ano_f = _lib.to_int(CBData.DadosProjecto.getByName("dt_fim").v.substring(0, 4));
            if ((ii == ano_f) && (calend.compareTo(CBData.DadosProjecto.getByName("dt_fim").v.substring(0, 7)) > 0)) {
              calend = CBData.DadosProjecto.getByName("dt_fim").v.substring(0, 7);
            }
          }
          double base_ci = 0;
          // String.matches needs the whole code to equal "01b" or "02a". Only those two codes
          // leave base_ci at zero; every other code counts the full cost.
          if (!tab_qinv.get(k).vinculo.matches("01b|02a")) {
            base_ci = inv;
          }
          // Entries from different technicians with the same activity, copromotor, establishment
          // and month are added into one QInv row.
          for (int k2 = 0; k2 < tab_qinv_final.size(); k2++) {
            if (tab_qinv.get(k).actividade.equals(tab_qinv_final.get(k2).actividade) &&
                tab_qinv.get(k).coprom.equals(tab_qinv_final.get(k2).coprom) &&
                tab_qinv.get(k).estab.equals(tab_qinv_final.get(k2).estab) &&
                calend.equals(tab_qinv_final.get(k2).calendario)) {
              tab_qinv_final.get(k2).base_ci += base_ci;
              tab_qinv_final.get(k2).inv += inv;
              existe = true;
              break;
            }
          }
          if (!existe) {
            String key1 = "0000"+tab_qinv.get(k).coprom;
            key1 = key1.substring(key1.length()-4);
            String key2 = "0000"+tab_qinv.get(k).estab;
            key2 = key2.substring(key2.length()-4);
            String key3 = "0000"+tab_qinv.get(k).actividade;
            key3 = key3.substring(key3.length()-4);
            String key4 = calend;
            String key = key1+"-"+key2+"-"+key3+"-"+key4;
            tab_qinv_final.add(PgAct.new CQInv(tab_qinv.get(k).actividade, tab_qinv.get(k).coprom, calend, tab_qinv.get(k).estab, tab_qinv.get(k).classe, inv, base_ci));
          }
        }
      }
      // Builds a per-technician total that does not depend on activity or copromotor. It is used
      // only to fill the Tecnicos2 columns below.
      boolean existe = false;
      for (int k2 = 0; k2 < tab_tecnico_final.size(); k2++) {
        if (tab_qinv.get(k).tecnico.equals(tab_tecnico_final.get(k2).tecnico)) {
          tab_tecnico_final.get(k2).ano_0 += tab_qinv.get(k).ano_0;
          tab_tecnico_final.get(k2).ano_1 += tab_qinv.get(k).ano_1;
          tab_tecnico_final.get(k2).ano_2 += tab_qinv.get(k).ano_2;
          tab_tecnico_final.get(k2).ano_3 += tab_qinv.get(k).ano_3;
          tab_tecnico_final.get(k2).ano_4 += tab_qinv.get(k).ano_4;
          tab_tecnico_final.get(k2).ano_5 += tab_qinv.get(k).ano_5;
          tab_tecnico_final.get(k2).custo_0 += tab_qinv.get(k).custo_0;
          tab_tecnico_final.get(k2).custo_1 += tab_qinv.get(k).custo_1;
          tab_tecnico_final.get(k2).custo_2 += tab_qinv.get(k).custo_2;
          tab_tecnico_final.get(k2).custo_3 += tab_qinv.get(k).custo_3;
          tab_tecnico_final.get(k2).custo_4 += tab_qinv.get(k).custo_4;
          tab_tecnico_final.get(k2).custo_5 += tab_qinv.get(k).custo_5;
          existe = true;
          break;
        }
      }
      if (!existe) {
        tab_tecnico_final.add(PgAct.new CTecnicos(
          tab_qinv.get(k).tecnico, tab_qinv.get(k).ano_0, tab_qinv.get(k).ano_1, tab_qinv.get(k).ano_2,
          tab_qinv.get(k).ano_3, tab_qinv.get(k).ano_4, tab_qinv.get(k).ano_5, tab_qinv.get(k).custo_0,
          tab_qinv.get(k).custo_1, tab_qinv.get(k).custo_2, tab_qinv.get(k).custo_3, tab_qinv.get(k).custo_4,
          tab_qinv.get(k).custo_5)
        );
      }
    }


    // Rows whose n_ordem has no total keep the blanks set earlier.
    for (int i = 0; i < CBData.Tecnicos2.dados.size(); i++) {
      String tecnico = CBData.Tecnicos2.getColValue("n_ordem", i);
      for (int k = 0; k < tab_tecnico_final.size(); k++) {
        if (tab_tecnico_final.get(k).tecnico.equals(tecnico)) {
          CBData.Tecnicos2.setColValue("n_meses_0", i, ""+_lib.round(tab_tecnico_final.get(k).ano_0));
          CBData.Tecnicos2.setColValue("n_meses_1", i, ""+_lib.round(tab_tecnico_final.get(k).ano_1));
          CBData.Tecnicos2.setColValue("n_meses_2", i, ""+_lib.round(tab_tecnico_final.get(k).ano_2));
          CBData.Tecnicos2.setColValue("n_meses_3", i, ""+_lib.round(tab_tecnico_final.get(k).ano_3));
          CBData.Tecnicos2.setColValue("n_meses_4", i, ""+_lib.round(tab_tecnico_final.get(k).ano_4));
          CBData.Tecnicos2.setColValue("n_meses_5", i, ""+_lib.round(tab_tecnico_final.get(k).ano_5));
          CBData.Tecnicos2.setColValue("custo_0", i, ""+_lib.round(tab_tecnico_final.get(k).custo_0));
          CBData.Tecnicos2.setColValue("custo_1", i, ""+_lib.round(tab_tecnico_final.get(k).custo_1));
          CBData.Tecnicos2.setColValue("custo_2", i, ""+_lib.round(tab_tecnico_final.get(k).custo_2));
          CBData.Tecnicos2.setColValue("custo_3", i, ""+_lib.round(tab_tecnico_final.get(k).custo_3));
          CBData.Tecnicos2.setColValue("custo_4", i, ""+_lib.round(tab_tecnico_final.get(k).custo_4));
          CBData.Tecnicos2.setColValue("custo_5", i, ""+_lib.round(tab_tecnico_final.get(k).custo_5));
          // The total is the rounded sum of the six already rounded yearly costs.
          double custo_total = _lib.round(tab_tecnico_final.get(k).custo_0+
                                          tab_tecnico_final.get(k).custo_1+
                                          tab_tecnico_final.get(k).custo_2+
                                          tab_tecnico_final.get(k).custo_3+
                                          tab_tecnico_final.get(k).custo_4+
                                          tab_tecnico_final.get(k).custo_5);
          CBData.Tecnicos2.setColValue("custo_total", i, _lib.to_string(custo_total));
          break;
        }
      }
    }

    // Rows are added to whatever QInv already holds, one call for each merged entry.
    for (int k = 0; k < tab_qinv_final.size(); k++) {
      Frame_ActLista.CQInv qinv = tab_qinv_final.get(k);
      qinv(qinv.inv, qinv.base_ci, qinv.actividade, qinv.coprom, qinv.estab, qinv.calendario, false);
    }


    //Auxiliar de totais
    P.getJTextField_Total().setText(_lib.to_format(_lib.round(CBData.Tecnicos2.getSum("custo_total"))));

    // Redraws the grid so that the changed Tecnicos2 values show.
    handler.j.revalidate();
    handler.j.repaint();
  }

  /**
   * Writes one generated personnel-cost row into CBData.QInv. The investment and eligible columns
   * both get inv. Classification and SNC account are fixed values, and the copromotor description
   * is looked up in CTabelas.Empresas.
   */
  void qinv(double inv, double base_ci, String n_activ, String coprom, String estab, String calend, boolean existe) {
    // Encontra a primeira linha vazia
    int linha=CBData.QInv.dados.size()-1;
    // Scans backwards from the last row. With rows [filled, filled, empty, empty], the scan stops
    // at index 1 and inserts a new row at index 2, so the trailing empty rows move down. When
    // every row is empty, no row is inserted and row 0 is reused.
    for(int i=linha; i>=0; i--) {
      if (!CBData.QInv.isRowEmpty(i)) {
        // cria nova linha a seguir à última preenchida
        linha=i;
        linha++;
        CBData.QInv.ins_row_at(linha);
        break;
      }
      linha=i;
    }

    CBData.QInv.setColValue("design", linha, "Pessoal técnico");
    CBData.QInv.setColValue("calendario", linha, calend);
    CBData.QInv.setColValue("investimento", linha, _lib.to_string(inv));
    CBData.QInv.setColValue("elegivel", linha, _lib.to_string(inv));
    CBData.QInv.setColValue("classe", linha, "101");
    CBData.QInv.setColValue("classe_d", linha, "a.i) Pessoal técnico do beneficiário");
    CBData.QInv.setColValue("actividade", linha, n_activ);
    CBData.QInv.setColValue("snc", linha, "s632");
    CBData.QInv.setColValue("snc_d", linha, "63.2 - Remunerações do pessoal");
    CBData.QInv.setColValue("coprom", linha, coprom);
    CBData.QInv.setColValue("coprom_d", linha, coprom.length() == 0 ? "" : CTabelas.Empresas.lookup(0, coprom, 1));
    CBData.QInv.setColValue("estab", linha, estab);
    // on_update is called for estab after its value is set, so the table's own handling of that
    // column runs for this row.
    CBData.QInv.on_update("estab", linha, estab);
    // "S" marks the row as one produced by this calculation, unlike rows entered by hand.
    CBData.QInv.setColValue("calculado", linha, "S");
    CBData.QInv.setColValue("base_ci", linha, _lib.to_string(base_ci));
  }
}
