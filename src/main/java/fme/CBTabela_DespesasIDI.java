/*
 * Holds two fixed rows, R&D expenses and other innovation expenses, with amounts for the three
 * years before the project. initialize ends by binding the table to the ano_ref_proj parameter.
 * From then on on_external_update rewrites the year headers to real years. Validation requires
 * every cell.
 */
package fme;

/**
 * R&D and innovation expenses of the last three years (fixed rows), on the CurricIDT page of the
 * leader or of a copromotor; the year columns follow ano_ref_proj.
 */
class CBTabela_DespesasIDI extends CBTabela {
	Frame_CurricIDT PAG;

	@Override
	public String getPagina() {
		return "CurricIDT";
	}

	int tab_index = 0; // 0 - beneficiário, seguintes copromotores

	CBTabela_DespesasIDI() {
		PAG = (Frame_CurricIDT) fmeApp.Paginas.getPage("CurricIDT");
		// Without the page the table stays unstarted.
		if (PAG == null) return;
		initialize();
	}

	/**
	 * For a copromotor tab, which supplies its own page and index.
	 */
	CBTabela_DespesasIDI(Frame_CurricIDT p, int idx) {
		tab_index = idx;
		PAG = p;
		initialize();
	}

	void initialize() {
		// Registers itself on its page as the expenses table.
		PAG.cbd_DespesasIDI = this;
		tag = "DespesasIDI";
		started = true;

		cols = new CHTabColModel[5];
		cols[0] = new CHTabColModel("tipo", "", true, false, false, null);
		cols[1] = new CHTabColModel("tipo_d", "", false, false, true, null);
		cols[2] = new CHTabColModel("val_2", "Ano -2", true, true, true, CFLib.VLD_VALOR_0);
		cols[3] = new CHTabColModel("val_1", "Ano -1", true, true, true, CFLib.VLD_VALOR_0);
		cols[4] = new CHTabColModel("val_0", "Ano 0", true, true, true, CFLib.VLD_VALOR_0);

		init_dados(2);
		init_handler(new CHTabQuadro(), PAG.getJTable_DespesasIDI());
		PAG.getJTable_DespesasIDI().addKeyListener(new TableKeyListener(this));
		handler.width = PAG.getJScrollPane_DespesasIDI().getWidth() - 20;
		handler.set_col_text(1, .40, null);
		handler.set_col_text(2, .20, "R");
		handler.set_col_text(3, .20, "R");
		handler.set_col_text(4, .20, "R");
		((CHTabQuadro) handler).start_rows();

		keyCol = 0;
		dados.elementAt(0)[0] = "1";
		dados.elementAt(1)[0] = "2";
		dados.elementAt(0)[1] = "Despesas em I&D";
		dados.elementAt(1)[1] = "Outras despesas em Inovação";

		// Bound last, once the columns and the handler exist, because an update renames headers
		// and repaints them.
		CBData.Params.bind_ano_ref_proj_update(this);
	}

	@Override
	public void on_external_update(String tag) {
		if (!started || !tag.startsWith("ano_")) return;
		// With ano_ref_proj 2020 the headers of columns 2 to 4 become 2018, 2019 and 2020.
		int ano = (int) CBData.Params.getByName(tag).valueAsDouble();
		for (int i = 2; i < 5; i++)
			cols[i].col_name = Integer.toString(ano + i - 4);
		handler.repaint_col_names();
	}

	/** Every year of every row is required (zero allowed). */
	CHValid_Grp validar(CHValid_Grp err_list, String cp) {
		String titulo = "Despesas em IDI";
		// A non-empty cp is appended to the title.
		if (cp.length() > 0) titulo += cp;
		if (err_list == null)
			err_list = new CHValid_Grp(this, titulo);
		if (!started) return err_list;

		for (int j = 0; j < dados.size(); j++)
			for (int i = 2; i < 5; i++)
				if (dados.elementAt(j)[i].length() == 0)
					err_list.add_msg(new CHValid_Msg("despesas_idi", dados.elementAt(j)[1] + ": " + cols[i].col_name + " - %o"));
		return err_list;
	}
}
