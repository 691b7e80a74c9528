package fme;

/**
 * Identification of the partners (address and contacts), row for row with ListaParceiros on page
 * "ListaCoProm": Frame_ListaCoProm adds, inserts and deletes rows on both, and the list copies
 * each partner's country (pais_d) into the row with the same n_ordem.
 */
class CBTabela_Parceiros extends CBTabela {
	Frame_ListaCoProm PAG;

	@Override
	public String getPagina() {
		return "ListaCoProm";
	}

	CBTabela_Parceiros() {
		PAG = (Frame_ListaCoProm) fmeApp.Paginas.getPage("ListaCoProm");
		if (PAG == null)
			return;
		initialize();
	}

	void initialize() {
		tag = "Parceiros";
		started = true;

		cols = new CHTabColModel[7];
		cols[0] = new CHTabColModel("n_ordem", "Nº", true, false, true, null);
		cols[1] = new CHTabColModel("pais_d", "País", true, false, true, null);
		cols[2] = new CHTabColModel("morada", "Morada", true, true, true, null);
		cols[3] = new CHTabColModel("cod_postal", "Código Postal", true, true, true, null);
		cols[4] = new CHTabColModel("localidade", "Localidade", true, true, true, null);
		cols[5] = new CHTabColModel("telefone", "Telefone", true, true, true, null);
		cols[6] = new CHTabColModel("email", "Email", true, true, true, null);

		// Starts with no rows; Frame_ListaCoProm adds them in step with ListaParceiros.
		init_dados(0);
		init_handler(PAG.getJTable_Parceiros());
		handler.width = PAG.getJScrollPane_Parceiros().getWidth() - 5;
		handler.set_col_text(0, .05, "C");
		handler.set_col_text(1, .12, null);
		handler.set_col_text(2, .28, null);
		handler.set_col_text(3, .10, "C");
		handler.set_col_text(4, .14, null);
		handler.set_col_text(5, .10, "C");
		handler.set_col_text(6, .19, null);
	}

	/** Numbers the rows 1..n in order, as ListaParceiros does, so that n_ordem pairs the two. */
	@Override
	void numerar(int nCol) {
		for (int i = 0; i < dados.size(); i++)
			dados.elementAt(i)[nCol] = Integer.toString(i + 1);
		if (handler != null)
			handler.fireTableRowsUpdated(0, dados.size() - 1);
	}

	/**
	 * A row is as empty as its partner in the list: both are saved, or left out, together, and a
	 * partner listed must be identified.
	 */
	@Override
	boolean isRowEmpty(int row) {
		// Rows beyond the length of ListaParceiros use the table's own contents.
		if (row < CBData.ListaParceiros.dados.size())
			return CBData.ListaParceiros.isRowEmpty(row);
		return super.isRowEmpty(row);
	}

	CHValid_Grp validar(CHValid_Grp err_list) {
		if (err_list == null)
			err_list = new CHValid_Grp(this, "Identificação dos Parceiros");
		if (!started)
			return err_list;
		handler.stop_editing();

		// The mask has one character per column; 'R' marks a required column (here morada and
		// localidade).
		for (int j = 0; j < dados.size(); j++) {
			// Address and town are required; the postal code only for Portuguese partners.
			StringBuffer mask = new StringBuffer("--R-R--");
			// Only the country name is held here, so it is compared with the name of code "PT" in
			// CTabelas.Pais.
			if (getColValue("pais_d", j).equals(CTabelas.Pais.lookup(0, "PT", 1)))
				mask.setCharAt(getColIndex("cod_postal"), 'R');
			TabError[] e = isIncompletAll(j, mask.toString());
			for (int ii = 0; e != null && ii < e.length; ii++)
				err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")));
		}
		return err_list;
	}
}
