/*
 * Manages the beneficiary's economic-activity (CAE) grid, which has an origin, a code, a
 * designation, and pre- and post-project percentages, bound to the CAE table of the IdProm_1 page.
 * Editing a code refills its designation through on_update. XML output adds that designation after
 * each code. validar requires unique codes, complete rows, and pre and post percentage columns
 * that each round to 100. Rows whose origin is ADC keep their code locked. before_get_dados_adc
 * saves a snapshot in lst_caes_pos, and after_get_dados_adc reapplies it so the post-project
 * percentages carry over when that data is reloaded.
 */
package fme;

class CBTabela_PromCae extends CBTabela {
	Frame_IdProm_1 P01;

	public String getPagina() {
		return "IdProm_1";
	}
	
	/**
	 * Index passed by the second constructor; the default constructor leaves it at 0.
	 */
	int tab_index = 0;
	/**
	 * Snapshot string shared by before_get_dados_adc and after_get_dados_adc; an empty value means
	 * there is nothing to restore.
	 */
	String lst_caes_pos = "";

	CBTabela_PromCae() {
		P01 = (Frame_IdProm_1) fmeApp.Paginas.getPage("IdProm_1");
		// Without the registered page there is no JTable to bind, so initialize is skipped and the
		// table stays unstarted.
		if (P01 == null)
			return;
		initialize();
	}
	
	CBTabela_PromCae(Frame_IdProm_1 frame, int idx) {
		P01 = frame;
		tab_index = idx;
		initialize();
	}

	void initialize() {
		tag = "PromCae";
		started = true;
		
		force_xml = true;

		cols = new CHTabColModel[5];

		cols[0] = new CHTabColModel("origem", "Origem", true, false, false, null);
		cols[1] = new CHTabColModel("cae", "CAE", true, true, true, null);
		cols[2] = new CHTabColModel("cae_d", "Designação", false, false, true, null);
		cols[3] = new CHTabColModel("perc_pre", "% (pré)", true, false, true,
				CFLib.VLD_PERC);
		cols[4] = new CHTabColModel("perc_pos", "% (pós)", true, true, true,
				CFLib.VLD_PERC);

		init_dados(4);
		
		init_handler(new CHTabela() {
			public boolean isCellEditable(int row,int col) {
				// The view column is translated through cdx into an index into cols, because the
				// isCellEditable below indexes cols directly.
				int j = cdx[col];
				return ((CBTabela_PromCae)d).isCellEditable(row, j);
			}
		}, P01.getJTable_CAE() );
		
		P01.getJTable_CAE().addKeyListener(new TableKeyListener(this) );
		
		handler.width = P01.getJScrollPane_CAE().getWidth() - 3;

		handler.set_col_comboD(1,0.1, null, CTabelas.Cae, 0, 450);
		handler.set_col(2,0.765, null);
		handler.set_col_text(3,0.07,"R");
		handler.set_col_text(4,0.07,"R");

	}

	void clearRow(int i) {
		for (int j = 0; j < cols.length; j++) {
			// Each cell is blanked and on_update is called for each column, so clearing the cae
			// cell also clears its designation.
			dados.elementAt(i)[j] = "";
			on_update(cols[j].col_tag, i, "");
		}
	}
	
	boolean isCellEditable(int i, int j) {
		// CAE com origem "ADC" ficam bloqueadas
		String origem = getColValue("origem", i);
		// Only the CAE column is locked, and only on ADC rows; every other cell follows its
		// column's editable flag.
		if (j == getColIndex("cae") && origem.equals("ADC"))
			return false;
		return cols[j].editable;
	}

	void on_update(String tag, int row, String v) {
		if (tag.equals("cae")) {
			String design = "";
			// An empty code skips the lookup, so cae_d is cleared rather than searched for.
			if (v.length() > 0)
				design = CTabelas.Cae.lookup(0, v, 1);
			setColValue("cae_d", row, design);
		}
	}

	CHValid_Grp validar(CHValid_Grp err_list, String cp) {
		TabError e;
		String titulo = "Atividade(s) Económica(s) do Beneficiário";
		if (cp.length() > 0)
			titulo += cp;
		if (err_list == null)
			err_list = new CHValid_Grp(this, titulo);

		if (!isUnique("cae"))
			err_list.add_msg(new CHValid_Msg("unique",
					"Não podem existir CAE's repetidas"));

		e = isIncomplet("-R---");
		if (e != null)
			err_list.add_msg(new CHValid_Msg("incomplet", e.msg(
					"Linha %L incompleta: %T - %o", ""), e.row, e.col));

		// An empty table sums to 0 here and gets both 100% messages.
		if (_lib.round(getSum("perc_pre")) != 100)
			err_list
					.add_msg(new CHValid_Msg("100%",
							"Deve indicar as CAE's correspondentes a 100% da atividade (pré-projeto)"));

		if (_lib.round(getSum("perc_pos")) != 100)
			err_list
					.add_msg(new CHValid_Msg("100%",
							"Deve indicar as CAE's correspondentes a 100% da atividade (pós-projeto)"));

		int nRows = dados.size();
		for (int i = 0; i < nRows; i++) {
			String pos = dados.elementAt(i)[getColIndex("perc_pos")];
			String pre = dados.elementAt(i)[getColIndex("perc_pre")];
			// A row is reported only when its two percentages add up to 0 and isIncomplet also
			// reports it under the -R-RR mask, which is stricter than the -R--- mask used above.
			if (_lib.to_double(pos) + _lib.to_double(pre) == 0
					&& isIncomplet(i,"-R-RR") != null)
				err_list
						.add_msg(new CHValid_Msg("soma",
							"Linha " + (i + 1)
								+ " - Deve indicar pelo menos uma das % (pré ou pós)"));
		}

		return err_list;
	}

	String on_xml(String tag, int row, String v) {
		String s = "";
		if (tag.equals("cae")) {
			// Only the cae column produces extra XML: its row's designation, encoded as a cae_d
			// element. Every other tag returns an empty string.
			s += _lib.xml_encode( "cae_d", getColValue("cae_d", row) );
		}
		return s;
	}
	

	

	/**
	 * Snapshots every row with a CAE and a post-project percentage as "origem::cae=perc;" entries,
	 * trailing ';' removed, e.g. "ADC::1234=60;::5678=40;" is kept as "ADC::1234=60;::5678=40".
	 */
	void before_get_dados_adc() {
		// guarda lista de CAES à pós
		this.lst_caes_pos = "";
		for (int i = 0; i < dados.size(); i++) {
			if (!getColValue("cae", i).equals("") && !getColValue("perc_pos", i).equals("") )
				lst_caes_pos
					+= getColValue("origem", i)
					+ "::"
					+ getColValue("cae", i)
					+ "="
					+ getColValue("perc_pos", i)
					+ ";";
		}
		if (this.lst_caes_pos.length() > 0)
			this.lst_caes_pos = this.lst_caes_pos.substring(0, this.lst_caes_pos.length() - 1);
	}
		
	/**
	 * Reapplies the snapshot after the ADC data is reloaded: a CAE already in the table gets its
	 * saved post-project percentage back; otherwise it is written into the first row with an empty
	 * CAE. The snapshot is then rebuilt from the current rows.
	 */
	void after_get_dados_adc() {
		// recupera lista de CAES à pós
		if (this.lst_caes_pos.length() == 0)
			return;
	
		// Entries look like origem::cae=perc. Splitting on '=' gives the code part and the
		// percentage, and splitting on '::' gives the origin and the code. An entry without an
		// origin, such as ::5678=40, still yields 5678 at index 1.
		String[] clist = this.lst_caes_pos.split(";");
		
		// All entries are reapplied once for each row that holds a code, so a table with no codes
		// applies none of them.
		for (int i = 0; i < dados.size(); i++) {
			if (getColValue("cae", i).equals(""))
				continue;
			for (int j = 0; j < clist.length; j++) {
				String[] cae = clist[j].split("=");
				String[] cae2 = cae[0].split("::");

				int ii = 0;
				boolean on_tab = false;
				// The scan stops at the first row with an empty code, so ii ends on either the
				// matching row or that first empty row, or on dados.size() when every row has a
				// code.
				for (ii = 0; ii < dados.size(); ii++) {
					if ("".equals(getColValue("cae", ii)))
						break;
					else if (cae2[1].equals(getColValue("cae", ii))) {
						// já existe linha na tabela com esta CAE
						setColValue("perc_pos", ii, cae[1]);
						on_tab = true;
					}
					if (on_tab) break;
				}

				if (!on_tab) {
					// não existia a CAE em nenhuma linha da tabela
					setColValue("cae", ii, cae2[1]);
					// on_update is called directly so the newly written code also gets its
					// designation.
					on_update("cae", ii, cae2[1]);
					setColValue("perc_pos", ii, cae[1]);
				}
			}
		}
		// The snapshot is rebuilt from the rows as they now stand, in the same format that
		// before_get_dados_adc uses.
		this.lst_caes_pos = "";
		for (int i = 0; i < dados.size(); i++) {
			if (!getColValue("cae", i).equals("") && !getColValue("perc_pos", i).equals("") )
				lst_caes_pos
					+= getColValue("origem", i)
					+ "::"
					+ getColValue("cae", i)
					+ "="
					+ getColValue("perc_pos", i)
					+ ";";
		}
		if (this.lst_caes_pos.length() > 0)
			this.lst_caes_pos = this.lst_caes_pos.substring(0, this.lst_caes_pos.length() - 1);
	}
}
