/*
 * Holds one co-promoter's income statement as the fixed rows of linhas, with one value column per
 * year; a separate fixed table shows the labels. Rows whose label starts with "Resultado" are
 * computed and read-only. calcular refreshes them after every edit and after Clear.
 */
package fme;

/**
 * Income statement (SNC) of a co-promoter by year (Ano -1 .. n_anos of Frame_DR_SNC_N): the
 * values scroll beside the fixed row labels of its fixed_buddy.
 */
class CBTabela_DR_SNC extends CBTabela {
	/** The rows; each "Resultado" is the sum of the (signed) rows above it. */
	static final String[] linhas = {
		"Vendas e serviços prestados", "Subsídios à exploração",
		"Ganhos/perdas imputados de subsidiárias, associadas e empreendimentos conjuntos",
		"Variação nos inventários da produção", "Trabalhos para a própria entidade",
		"Custo das mercadorias vendidas e das matérias consumidas", "Fornecimentos e serviços externos",
		"Gastos com o pessoal", "Imparidade de inventários (perdas/reversões)",
		"Imparidade de dívidas a receber (perdas/reversões)", "Provisões (aumentos/reduções)",
		"Imparidade de investimentos não depreciáveis/amortizáveis (perdas/reversões)",
		"Aumentos/reduções de justo valor", "Outros rendimentos", "Outros gastos",
		"Resultado antes de depreciações, gastos de financiamento e impostos",
		"Gastos/reversões de depreciação e de amortização",
		"Imparidade de investimentos depreciáveis/amortizáveis (perdas/reversões)",
		"Resultado operacional (antes de gastos de financiamento e impostos)",
		"Juros e rendimentos similares obtidos", "Juros e gastos similares suportados",
		"Resultado antes de impostos", "Imposto sobre o rendimento do período",
		"Resultado líquido do período" };

	Frame_DR_SNC P;
	int tab_index = 0;

	@Override
	public String getPagina() {
		return "DR_SNC_N";
	}

	CBTabela_DR_SNC(Frame_DR_SNC p, int idx) {
		P = p;
		tab_index = idx;
		P.cbd_DR = this;
		tag = "DR_SNC";
		started = true;
		// The number of years comes from the DR_SNC_N page, which must be registered before this
		// runs.
		int n = ((Frame_DR_SNC_N) fmeApp.Paginas.getPage("DR_SNC_N")).n_anos;
		cols = new CHTabColModel[2 + n];
		cols[0] = new CHTabColModel("cod", "Nº", true, false, false, null);
		cols[1] = new CHTabColModel("design", "Rubricas", false, false, false, null);
		for (int k = 0; k < n; k++)
			cols[2 + k] = new CHTabColModel(k == 0 ? "val_p1" : "val_" + (k - 1), "Ano " + (k - 1), true, true, true, CFLib.VLD_VALOR_S);
		init_dados(linhas.length);
		keyCol = 0;
		for (int i = 0; i < linhas.length; i++) {
			dados.elementAt(i)[0] = Integer.toString(i + 1);
			dados.elementAt(i)[1] = linhas[i];
		}
		init_handler(new CHTabQuadro(), P.getJTable_DR());
		P.getJTable_DR().addKeyListener(new TableKeyListener(this));
		handler.width = 100;
		for (int c = 2; c < cols.length; c++)
			handler.set_col_text(c, 1, "R");
		((CHTabQuadro) handler).start_rows();
	}

	static boolean resultado(int row) {
		// Four rows qualify: indexes 15, 18, 21 and 23.
		return linhas[row].startsWith("Resultado");
	}

	void calcular() {
		for (int c = 2; c < cols.length; c++) {
			// The running sum is never reset, so each result adds up all ordinary rows above it,
			// with signs as typed. For example, sales 100 and FSE -30 give 70 at row 15; a
			// depreciation of -10 then gives 60 at row 18.
			double s = 0;
			for (int i = 0; i < linhas.length; i++) {
				if (!resultado(i)) s += _lib.to_double(dados.elementAt(i)[c]);
				else dados.elementAt(i)[c] = s == 0 ? "" : _lib.to_string(s);
			}
		}
		// Repaints every row, since an edit can change several results.
		if (handler != null) handler.fireTableRowsUpdated(0, dados.size() - 1);
	}

	@Override
	boolean isCellEditable(int row, int col) {
		return cols[col].editable && !resultado(row);
	}

	@Override
	void on_update(String tag, int row, String v) {
		calcular();
	}

	/** The fixed left part keeps the row selected here. */
	@Override
	void on_row(int row) {
		if (fixed_buddy != null) fixed_buddy.handler.j.setRowSelectionInterval(row, row);
	}

	@Override
	void Clear() {
		super.Clear();
		calcular();
	}

	CHValid_Grp validar(CHValid_Grp err_list, String cp) {
		if (err_list == null)
			err_list = new CHValid_Grp(this, "Demonstração dos Resultados" + cp);
		handler.stop_editing();
		if (isEmpty())
			err_list.add_msg(new CHValid_Msg("dr", "Demonstração dos Resultados - %o"));
		return err_list;
	}
}
