/*
 * Builds a grid of nine fixed qualification rows and six year columns of counts. The first row,
 * Total, is recomputed as an integer sum by CBTabela_Finan.somar after every edit and on Clear.
 * The year headers follow ano_cand once bind_updates has subscribed the table. validar only
 * requires the table to have data.
 */
package fme;

/**
 * Staff of a co-promoter by qualification level and year (ano_cand-1 .. ano_cand+4), on its tab
 * of Frame_PTrabalho_N.
 */
class CBTabela_PTrabalho extends CBTabela {
	/** The rows; the first is the sum of the others. */
	static final String[] linhas = {
		"Total",
		"  Quadros superiores", "  Quadros médios", "  Encarregados, contramestres e chefes de equipa",
		"  Profissionais altamente qualificados", "  Profissionais qualificados",
		"  Profissionais semiqualificados", "  Profissionais não qualificados", "  Praticantes e aprendizes" };

	Frame_PTrabalho P;
	int tab_index = 0;

	@Override
	public String getPagina() {
		return "PTrabalho_N";
	}

	CBTabela_PTrabalho(Frame_PTrabalho p, int idx) {
		P = p;
		tab_index = idx;
		P.cbd_PTrabalho = this;
		tag = "PTrabalho";
		started = true;
		cols = new CHTabColModel[8];
		cols[0] = new CHTabColModel("cod", "Nº", true, false, false, null);
		cols[1] = new CHTabColModel("design", "Níveis de Qualificação", false, false, true, null);
		for (int k = 0; k < 6; k++)
			cols[2 + k] = new CHTabColModel(k == 0 ? "val_p1" : "val_" + (k - 1), "Ano " + (k - 1), true, true, true, CFLib.VLD_NUM);
		init_dados(linhas.length);
		keyCol = 0;
		for (int i = 0; i < linhas.length; i++) {
			dados.elementAt(i)[0] = Integer.toString(i + 1);
			dados.elementAt(i)[1] = linhas[i];
		}
		init_handler(new CHTabQuadro(), P.getJTable_PTrabalho());
		P.getJTable_PTrabalho().addKeyListener(new TableKeyListener(this));
		handler.width = P.getJScrollPane_PTrabalho().getWidth() - 5;
		handler.set_col_text(1, 0.4, null);
		for (int c = 2; c < 8; c++)
			handler.set_col_text(c, 0.1, "R");
		((CHTabQuadro) handler).start_rows();
	}

	/** The year headers follow ano_cand. */
	void bind_updates() {
		CBData.Params.bind_ano_cand_update(this);
	}

	@Override
	public void on_external_update(String tag) {
		if (!tag.startsWith("ano_")) return;
		int ano = (int) CBData.Params.getByName(tag).valueAsDouble();
		for (int k = 0; k < 6; k++)
			cols[2 + k].col_name = Integer.toString(ano - 1 + k);
		handler.repaint_col_names();
	}

	@Override
	boolean isCellEditable(int row, int col) {
		// Row 0 is the Total, which is computed and so never typed into.
		return cols[col].editable && row > 0;
	}

	@Override
	void on_update(String tag, int row, String v) {
		// Sums columns 2..7 into the Total row, formatted as integers.
		CBTabela_Finan.somar(this, linhas, 2, 7, true);
	}

	@Override
	void Clear() {
		super.Clear();
		CBTabela_Finan.somar(this, linhas, 2, 7, true);
	}

	CHValid_Grp validar(CHValid_Grp err_list, String cp) {
		if (err_list == null)
			err_list = new CHValid_Grp(this, "Pessoal ao Serviço" + cp);
		handler.stop_editing();
		// Only emptiness is checked; the row values are not validated here.
		if (isEmpty())
			err_list.add_msg(new CHValid_Msg("ptrabalho", "Pessoal ao Serviço - %o"));
		return err_list;
	}
}
