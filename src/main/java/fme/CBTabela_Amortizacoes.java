/*
 * Holds one depreciation row per item. Number, designation, eligible amount and expense class are
 * filled in outside this class and are read-only here. The annual rate and the start and end dates
 * are typed by the user and are required. The expense-class name is written to XML beside its
 * code.
 */
package fme;

/**
 * Depreciation table (page Amortizacoes): one row per depreciable QInv row (rebuilt by
 * CBTabela_QInv.preenche_amortizacoes); the user gives the annual rate and the period.
 */
class CBTabela_Amortizacoes extends CBTabela {
  Frame_Amortizacoes P;

  @Override
  public String getPagina() { return "Amortizacoes"; }

  CBTabela_Amortizacoes() {
    tag = "Amortizacoes";
    P = (Frame_Amortizacoes) fmeApp.Paginas.getPage("Amortizacoes");
    // Without the page the table stays unstarted.
    if (P == null) return;
    started = true;

    cols = new CHTabColModel[8];
    cols[0] = new CHTabColModel("n_ordem", "N\u00ba", true, true, true, CFLib.VLD_INT);
    cols[1] = new CHTabColModel("design", "Designa\u00e7\u00e3o", true, true, true, null);
    cols[2] = new CHTabColModel("elegivel", "Eleg\u00edvel", true, true, true, CFLib.VLD_VALOR_0);
    cols[3] = new CHTabColModel("classe", "Classifica\u00e7\u00e3o das Despesas (id)", true, true, false, null);
    cols[4] = new CHTabColModel("classe_d", "Classifica\u00e7\u00e3o das Despesas", true, true, true, null);
    cols[5] = new CHTabColModel("tx_anual", "Taxa Anual<br>de Amortiza\u00e7\u00e3o (%)", true, true, true, CFLib.VLD_PERC);
    cols[6] = new CHTabColModel("dt_inicio", "In\u00edcio<br>(aaaa-mm-dd)", true, true, true, CFLib.VLD_DATA);
    cols[7] = new CHTabColModel("dt_fim", "Fim<br>(aaaa-mm-dd)", true, true, true, CFLib.VLD_DATA);

    // Starts with no rows; they are filled in from outside.
    init_dados(0);
    init_handler(P.getJTable_Amortizacoes());
    // The width fractions add up to 1.0 over the seven shown columns; the hidden class code column
    // 3 gets none.
    handler.width = P.getJScrollPane_Amortizacoes().getWidth();
    handler.set_col_text(0, 0.06, "C");
    handler.set_col_text(1, 0.30, null);
    handler.set_col_text(2, 0.12, "R");
    handler.set_col_text(4, 0.25, null);
    handler.set_col_text(5, 0.09, "R");
    handler.set_col_text(6, 0.09, "C");
    handler.set_col_text(7, 0.09, "C");
  }

  /** Only the rate and the period are typed; the rest comes from the investment table. */
  boolean isCellEditable(int i, int j) {
    // Columns 5 to 7 are the rate, start date and end date.
    return j >= 5;
  }

  String on_xml(String colTag, int row, String v) {
    // The class code element is followed by the class name.
    return colTag.equals("classe") ? _lib.xml_encode("classe_d", getColValue("classe_d", row)) : "";
  }

  CHValid_Grp validar(CHValid_Grp err_list) {
    handler.stop_editing();
    if (err_list == null) err_list = new CHValid_Grp(this, "Amortiza\u00e7\u00f5es");
    for (int i = 0; i < dados.size(); i++) {
      // Only the last three columns are checked: rate, start date and end date.
      TabError[] e = isIncompletAll(i, "-----RRR");
      for (int ii = 0; e != null && ii < e.length; ii++)
        err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")));
    }
    return err_list;
  }
}
