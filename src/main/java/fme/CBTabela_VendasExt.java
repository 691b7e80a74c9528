package fme;

/**
 * Indirect exports of a copromotor: the national customers that export its products (NIF, name)
 * and the sales to each in the six years from ano_cand-1, on a Frame_VendasExt tab.
 */
class CBTabela_VendasExt extends CBTabela {
	Frame_VendasExt P;
	int tab_index = 0;

	CBTabela_VendasExt(Frame_VendasExt p, int idx) {
		P = p;
		tab_index = idx;
		P.cbd_VendasExt = this;
		tag = "VendasExt";
		started = true;

		cols = new CHTabColModel[9];
		cols[0] = new CHTabColModel("n_ordem", "Nº", true, false, true, null);
		cols[1] = new CHTabColModel("nif", "NIF", true, true, true, CFLib.VLD_NIF);
		cols[2] = new CHTabColModel("nome", "Designação do Cliente", true, true, true, null);
		for (int j = 0; j < 6; j++)
			cols[j+3] = new CHTabColModel("val_"+(j == 0 ? "p1" : ""+(j-1)), "Ano "+(j-1), true, true, true, CFLib.VLD_VALOR_0);

		// Starts with three empty rows.
		init_dados(3);
		init_handler(P.getJTable_VendasExt());
		P.getJTable_VendasExt().addKeyListener(new TableKeyListener(this));
		handler.width = P.getJScrollPane_VendasExt().getWidth() - 20;
		handler.set_col_text(0, 0.04, "C");
		handler.set_col_text(1, 0.10, "C");
		handler.set_col_text(2, 0.26, null);
		for (int j = 3; j < 9; j++)
			handler.set_col_text(j, 0.10, "R");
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
		for (int j = 3; j < cols.length; j++)
			cols[j].col_name = Integer.toString(ano + j - 4);
		handler.repaint_col_names();
	}

	@Override
	void on_update(String tag, int row, String v) {
		// Numbering runs after every edit.
		numerar(0);
	}

	@Override
	boolean on_del_row(boolean select) {
		boolean ok = super.on_del_row(select);
		numerar(0);
		return ok;
	}

	/** Each customer needs NIF and name; a NIF may not stand twice. */
	CHValid_Grp validar(CHValid_Grp err_list, String cp) {
		String titulo = "Vendas ao exterior indirectas (clientes)";
		if (cp.length() > 0) titulo += cp;
		if (err_list == null) err_list = new CHValid_Grp(this, titulo);
		handler.stop_editing();

		for (int i = 0; i < dados.size(); i++) {
			// Only NIF and name are required; the yearly sales may stay blank.
			TabError[] e = isIncompletAll(i, "-RR------");
			for (int ii = 0; e != null && ii < e.length; ii++)
				err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")));
		}
		// A repeated NIF gives one message for the whole table.
		if (!isUnique("nif"))
			err_list.add_msg(new CHValid_Msg("nif", "Há clientes com o mesmo NIF"));
		return err_list;
	}
}
