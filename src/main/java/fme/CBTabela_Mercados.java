/*
 * Fills one row per entry of CTabelas.Mercados with its id and name, plus six percentage columns.
 * bind_updates makes the headers follow ano_cand and applies its present value. on_xml writes the
 * market name beside its id. validar requires data and a 100% total in every year that has values.
 */
package fme;

/**
 * Share of a copromotor's turnover by market (fixed rows from CTabelas.Mercados) in the six years
 * from ano_cand-1, on a Frame_Mercados tab; the year headers follow ano_cand.
 */
class CBTabela_Mercados extends CBTabela {
	Frame_Mercados P;
	int tab_index = 0;

	CBTabela_Mercados(Frame_Mercados p, int idx) {
		P = p;
		tab_index = idx;
		tag = "Mercados";
		started = true;

		cols = new CHTabColModel[8];
		cols[0] = new CHTabColModel("mercado", "Mercado (id)", true, false, false, null);
		cols[1] = new CHTabColModel("mercado_d", "Mercado", false, false, true, null);
		for (int j = 0; j < 6; j++)
			cols[j+2] = new CHTabColModel("val_"+(j == 0 ? "p1" : ""+(j-1)), "Ano "+(j-1), true, true, true, CFLib.VLD_PERC_0);

		init_dados(CTabelas.Mercados.data_table.size());
		init_handler(new CHTabQuadro(), P.getJTable_Mercados());
		P.getJTable_Mercados().addKeyListener(new TableKeyListener(this));
		handler.width = P.getJScrollPane_Mercados().getWidth() - 2;
		handler.set_col_text(1, 0.28, null);
		for (int j = 2; j < 8; j++)
			handler.set_col_text(j, 0.12, "R");
		keyCol = 0;
		for (int i = 0; i < dados.size(); i++) {
			String[] t = (String[]) CTabelas.Mercados.data_table.elementAt(i);
			dados.elementAt(i)[0] = t[0];
			dados.elementAt(i)[1] = t[1];
		}
		((CHTabQuadro) handler).start_rows();
	}

	/** Follows ano_cand from now on, starting with its present value. */
	void bind_updates() {
		CBData.Params.bind_ano_cand_update(this);
		on_external_update("ano_cand");
	}

	@Override
	public void on_external_update(String tag) {
		if (!tag.startsWith("ano_")) return;
		int ano = (int) CBData.Params.getByName(tag).valueAsDouble();
		for (int j = 2; j < cols.length; j++)
			cols[j].col_name = Integer.toString(ano + j - 3);
		handler.repaint_col_names();
	}

	@Override
	String on_xml(String tag, int row, String v) {
		// Only the id column adds output: the market name under tag "mercado_d".
		return tag.equals("mercado") ? _lib.xml_encode("mercado_d", getColValue("mercado_d", row)) : "";
	}

	/** The table is required; every year filled in must add up to 100%. */
	CHValid_Grp validar(CHValid_Grp err_list, String cp) {
		String titulo = "Distribuição do volume de negócios por mercado";
		if (cp.length() > 0) titulo += cp;
		if (err_list == null) err_list = new CHValid_Grp(this, titulo);
		handler.stop_editing();

		// An empty table gets one "incomplet" message, and the per-year checks are skipped.
		if (isEmpty()) {
			err_list.add_msg(new CHValid_Msg("incomplet", titulo + " - %o"));
			return err_list;
		}
		for (int j = 2; j < cols.length; j++) {
			boolean preenchido = false;
			for (int i = 0; i < dados.size(); i++)
				if (dados.elementAt(i)[j].length() > 0) preenchido = true;
			double soma = getSum(cols[j].col_tag);
			// Compared in hundredths: 99.99 gives 9999 and fails, while 100.001 gives 10000 and
			// passes. Years with no value at all are not checked.
			if (preenchido && Math.round(soma * 100) != 10000)
				err_list.add_msg(new CHValid_Msg(cols[j].col_tag,
						"A soma das % do ano " + cols[j].col_name + " (" + _lib.to_string(soma) + "%) tem de ser 100%"));
		}
		return err_list;
	}
}
