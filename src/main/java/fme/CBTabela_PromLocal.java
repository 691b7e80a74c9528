package fme;

/**
 * Table of a promoter's establishments (number, designation, address, concelho, freguesia and
 * postal code), bound to the establishments grid on page "IdProm_1" or on a copromotor tab.
 */
class CBTabela_PromLocal extends CBTabela {
	Frame_IdProm_1 P01;

	public String getPagina() {
		return "IdProm_1";
	}

	int tab_index = 0;

	/**
	 * If the page is not registered yet, the table is left uninitialised (started stays false).
	 */
	CBTabela_PromLocal() {
		P01 = (Frame_IdProm_1) fmeApp.Paginas.getPage("IdProm_1");
		if (P01 == null)
			return;
		initialize();
	}

	CBTabela_PromLocal(Frame_IdProm_1 frame, int idx) {
		P01 = frame;
		tab_index = idx;
		initialize();
	}

	void initialize() {
		tag = "PromLocal";
		started = true;

		cols = new CHTabColModel[8];
		cols[0] = new CHTabColModel("n_ordem", "Nº", true, false, true, null);
		cols[1] = new CHTabColModel("design", "Designação", true, true, true, null);
		cols[2] = new CHTabColModel("morada", "Morada", true, true, true, null);
		cols[3] = new CHTabColModel("concelho", "", true, false, false, null);
		cols[4] = new CHTabColModel("concelho_d", "Concelho", false, true, true, null);
		cols[5] = new CHTabColModel("freguesia", "", true, false, false, null);
		cols[6] = new CHTabColModel("freguesia_d", "Freguesia", false, true, true, null);
		cols[7] = new CHTabColModel("cod_postal", "Código Postal", true, true, true, null);

		// Starts with three empty rows.
		init_dados(3);
		init_handler(P01.getJTable_Estab());
		P01.getJTable_Estab().addKeyListener(new TableKeyListener(this));
		handler.width = P01.getJScrollPane_Estab().getWidth() - 3;

		handler.set_col_text(0, 0.05, "C");
		handler.set_col_text(1, 0.23, null);
		handler.set_col_text(2, 0.25, null);
		handler.set_col_comboS(4, 0.15, null, CTabelas.Concelhos, 1, 250);
		handler.set_col_comboF(6, 0.19, null, CTabelas.Freguesias, 1, 350);
		handler.set_col_text(7, 0.12, null);
	}

	/** An establishment is a filled row; its code is its number. */
	boolean existe_estab(String estab) {
		for (int i = 0; i < dados.size(); i++)
			if (estab.length() > 0 && estab.equals(getColValue("n_ordem", i)))
				return true;
		return false;
	}

	/** Fills the parish combo of a row with the parishes of the row's concelho. */
	void _filter_populate_freguesias(SteppedComboBox cbo, int row) {
		String freguesia = getColValue("freguesia", row);
		// Filters on column 2 with the row's concelho code, so the combo lists only that
		// concelho's parishes.
		CTabelas.Freguesias.set_filter(2, getColValue("concelho", row));
		CTabelas.Freguesias._populateComboBox(cbo);
		int n = CTabelas.Freguesias.getIndexFromCode(freguesia);
		// If the row's parish is blank or not found (n < 0), the selection is left as populated.
		if (n >= 0)
			cbo.setSelectedIndex(n + 1);
	}

	void on_update(String tag, int row, String v) {
		if (tag.equals("concelho_d")) {
			// Maps the name to its code; an empty name clears the code.
			String concelho = v.length() > 0 ? CTabelas.Concelhos.lookup(1, v, 0) : "";
			// Another concelho takes away the parish, which belongs to the old one.
			if (!concelho.equals(getColValue("concelho", row))) {
				setColValue("freguesia", row, "");
				setColValue("freguesia_d", row, "");
			}
			setColValue("concelho", row, concelho);
		}
		if (tag.equals("concelho"))
			setColValue("concelho_d", row, v.length() > 0 ? CTabelas.Concelhos.lookup(0, v, 1) : "");
		if (tag.equals("freguesia_d")) {
			// Only a parish of the row's concelho is kept.
			CTabelas.Freguesias.set_filter(2, getColValue("concelho", row));
			// With the filter set, a parish of another concelho is not found and gives "".
			String freguesia = v.length() > 0 ? CTabelas.Freguesias.lookup(1, v, 0) : "";
			setColValue("freguesia", row, freguesia);
			if (freguesia.length() == 0)
				setColValue("freguesia_d", row, "");
		}
		if (tag.equals("freguesia")) {
			// The filter is cleared so that a code from any concelho finds its name.
			CTabelas.Freguesias.set_filter(-1, null);
			setColValue("freguesia_d", row, v.length() > 0 ? CTabelas.Freguesias.lookup(0, v, 1) : "");
		}
		// Numbering runs after every edit.
		numerar(0);
	}

	/** Deleting a row numbers the rows below it again. */
	boolean on_del_row(boolean select) {
		boolean ok = super.on_del_row(select);
		if (ok)
			numerar(0);
		return ok;
	}

	String on_xml(String tag, int row, String v) {
		if (tag.equals("concelho"))
			return _lib.xml_encode("concelho_d", getColValue("concelho_d", row));
		if (tag.equals("freguesia"))
			return _lib.xml_encode("freguesia_d", getColValue("freguesia_d", row));
		return "";
	}

	CHValid_Grp validar(CHValid_Grp err_list, String cp) {
		String titulo = "Estabelecimentos";
		if (cp.length() > 0)
			titulo += cp;
		if (err_list == null)
			err_list = new CHValid_Grp(this, titulo);

		// An empty table is reported, and the rows are still checked.
		if (isEmpty())
			err_list.add_msg(new CHValid_Msg("vazio", "Deve indicar pelo menos um estabelecimento"));

		for (int i = 0; i < dados.size(); i++) {
			// Requires design, morada, concelho_d, freguesia_d and cod_postal; the hidden code
			// columns are not checked.
			TabError[] e = isIncompletAll(i, "-RR-R-RR");
			for (int j = 0; e != null && j < e.length; j++)
				err_list.add_msg(new CHValid_Msg("incomplet", e[j].msg("Linha %L incompleta: %T - %o"), e[j].row, e[j].col));
		}
		return err_list;
	}
}
