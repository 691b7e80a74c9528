package fme;

/**
 * Shareholders of the leader or of a copromotor (name, NIF, country, % of the capital), bound to
 * the grid on page "IdProm_3" or on a copromotor tab. The country is chosen by its name (pais_d);
 * on_update keeps the hidden code (pais) in step and on_xml writes the name beside the code.
 */
class CBTabela_Socios extends CBTabela {
	Frame_IdProm_3 PAG;

	@Override
	public String getPagina() {
		return "IdProm_3";
	}

	// Nº da Tab (só para páginas com tabs): 0 - beneficiário líder, seguintes copromotores
	int tab_index = 0;

	/**
	 * If the page is not registered, the table is left uninitialised (no columns, no data,
	 * started stays false).
	 */
	CBTabela_Socios() {
		PAG = (Frame_IdProm_3) fmeApp.Paginas.getPage("IdProm_3");
		if (PAG == null)
			return;
		initialize();
	}

	CBTabela_Socios(Frame_IdProm_3 pag, int idx) {
		PAG = pag;
		tab_index = idx;
		initialize();
	}

	void initialize() {
		// The sheet's row buttons act on the table bound to it.
		PAG.cbd_Socios = this;

		tag = "Socios";
		started = true;

		cols = new CHTabColModel[6];

		cols[0] = new CHTabColModel("n_ordem", "Nº", true, false, true, null);
		cols[1] = new CHTabColModel("nome", "Nome / Designação Social", true, true, true, null);
		cols[2] = new CHTabColModel("nif", "NIF", true, true, true, CFLib.VLD_NIF);
		cols[3] = new CHTabColModel("pais", "País (id)", true, false, false, null);
		cols[4] = new CHTabColModel("pais_d", "País", false, true, true, null);
		cols[5] = new CHTabColModel("perc", "% do Capital", true, true, true, CFLib.VLD_PERC);

		init_dados(4);

		init_handler(PAG.getJTable_Socios());
		PAG.getJTable_Socios().addKeyListener(new TableKeyListener(this));

		handler.width = PAG.getJScrollPane_Socios().getWidth() - 20;
		handler.set_col_text(0, .05, "C");
		handler.set_col_text(1, .45, null);
		handler.set_col_text(2, .12, "C");
		handler.set_col_comboS(4, .23, null, CTabelas.Pais, 1, 200);
		handler.set_col_text(5, .15, "R");
	}

	@Override
	void on_update(String tag, int row, String v) {
		if (tag.equals("pais")) {
			String pais_d = "";
			if (v.length() > 0)
				pais_d = CTabelas.Pais.lookup(0, v, 1);
			setColValue("pais_d", row, pais_d);
		}
		if (tag.equals("pais_d")) {
			String pais = "";
			if (v.length() > 0)
				pais = CTabelas.Pais.lookup(1, v, 0);
			setColValue("pais", row, pais);
		}
		// Numbering runs after every edit.
		numerar(0);
	}

	/**
	 * Renumbers the rows left once one is deleted.
	 */
	@Override
	boolean on_del_row(boolean select) {
		boolean ok = super.on_del_row(select);
		// Numbering runs whatever super.on_del_row returns.
		numerar(0);
		return ok;
	}

	@Override
	String on_xml(String tag, int row, String v) {
		String s = "";
		if (tag.equals("pais"))
			s += _lib.xml_encode("pais_d", getColValue("pais_d", row));
		return s;
	}

	CHValid_Grp validar(CHValid_Grp err_list, String cp) {
		String titulo = "Estrutura Acionista (Sócios)";
		if (cp.length() > 0)
			titulo += cp;
		if (err_list == null)
			err_list = new CHValid_Grp(this, titulo);

		if (!started)
			return err_list;
		handler.stop_editing();

		for (int j = 0; j < dados.size(); j++) {
			// Name, country and share are required; the NIF only for Portuguese shareholders.
			StringBuffer mask = new StringBuffer("-R--RR");
			// Compares the hidden country code, which on_update keeps in step with the name.
			if (getColValue("pais", j).equals("PT"))
				mask.setCharAt(getColIndex("nif"), 'R');
			TabError[] e = isIncompletAll(j, mask.toString());
			for (int ii = 0; e != null && ii < e.length; ii++)
				err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")));
		}

		// Compared in cents, so 33.33+33.33+33.34 counts as exactly 100.
		double soma = getSum("perc");
		// Only a total above 100% is an error; less is accepted, and 100.004 still counts as 100.
		if (Math.round(soma * 100) > 10000)
			err_list.add_msg(new CHValid_Msg("perc",
					"A soma das % do Capital (" + _lib.to_string(soma) + "%) não pode ser superior a 100%"));

		return err_list;
	}
}
