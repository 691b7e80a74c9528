/*
 * Holds one co-promoter's balance sheet as the fixed list of rows in linhas, with one value column
 * per year. A separate fixed table shows the row labels. Sum rows are read-only and are recomputed
 * by CBTabela_Finan.somar after every edit and after Clear. Validation compares Total do Ativo
 * with Total do Capital Próprio e do Passivo year by year.
 */
package fme;

/**
 * Balance sheet (SNC) of a co-promoter by year (Ano -1 .. n_anos of Frame_Balanco_SNC_N): the
 * values scroll beside the fixed row labels of its fixed_buddy.
 */
class CBTabela_Balanco_SNC extends CBTabela {
	/** The rows; two spaces of indent a level, a row followed by deeper ones is their sum. */
	static final String[] linhas = {
		"Total do Ativo",
		"  Ativo não corrente",
		"    Ativos fixos tangíveis", "    Propriedades de investimento", "    Ativos intangíveis",
		"    Ativos biológicos", "    Participações financeiras", "    Outros ativos financeiros",
		"    Ativos por impostos diferidos",
		"  Ativo corrente",
		"    Inventários", "    Ativos biológicos", "    Clientes", "    Estado e outros entes públicos",
		"    Outros créditos a receber", "    Diferimentos", "    Outros ativos financeiros",
		"    Caixa e depósitos bancários",
		"Total do Capital Próprio e do Passivo",
		"  Capital Próprio",
		"    Capital subscrito", "    Outros instrumentos de capital próprio", "    Reservas",
		"    Resultados transitados", "    Outras variações no capital próprio", "    Resultado líquido do período",
		"  Passivo",
		"    Passivo não corrente",
		"      Provisões", "      Financiamentos obtidos", "      Outras dívidas a pagar",
		"    Passivo corrente",
		"      Fornecedores", "      Estado e outros entes públicos", "      Financiamentos obtidos",
		"      Outras dívidas a pagar", "      Diferimentos" };

	Frame_Balanco_SNC P;
	int tab_index = 0;

	@Override
	public String getPagina() {
		return "Balanco_SNC_N";
	}

	CBTabela_Balanco_SNC(Frame_Balanco_SNC p, int idx) {
		P = p;
		tab_index = idx;
		// Registers itself on its page as the balance table.
		P.cbd_Balanco = this;
		tag = "Balanco_SNC";
		started = true;
		// The number of years comes from the Balanco_SNC_N page, which must be registered before
		// this runs.
		int n = ((Frame_Balanco_SNC_N) fmeApp.Paginas.getPage("Balanco_SNC_N")).n_anos;
		cols = new CHTabColModel[2 + n];
		cols[0] = new CHTabColModel("cod", "Nº", true, false, false, null);
		cols[1] = new CHTabColModel("design", "Rubricas", false, false, false, null);
		for (int k = 0; k < n; k++)
			cols[2 + k] = new CHTabColModel(k == 0 ? "val_p1" : "val_" + (k - 1), "Ano " + (k - 1), true, true, true, CFLib.VLD_VALOR_S);
		init_dados(linhas.length);
		// Column 0, the row number, is the key column.
		keyCol = 0;
		for (int i = 0; i < linhas.length; i++) {
			dados.elementAt(i)[0] = Integer.toString(i + 1);
			dados.elementAt(i)[1] = linhas[i];
		}
		init_handler(new CHTabQuadro(), P.getJTable_Balanco());
		P.getJTable_Balanco().addKeyListener(new TableKeyListener(this));
		// Each year column gets fraction 1 of a width of 100 and is right-aligned.
		handler.width = 100;
		for (int c = 2; c < cols.length; c++)
			handler.set_col_text(c, 1, "R");
		((CHTabQuadro) handler).start_rows();
	}

	@Override
	boolean isCellEditable(int row, int col) {
		// A row that CBTabela_Finan.soma reports as a sum stays read-only even in an editable
		// column.
		return cols[col].editable && !CBTabela_Finan.soma(linhas, row);
	}

	@Override
	void on_update(String tag, int row, String v) {
		// Any edit recomputes every sum row across year columns 2 to the last.
		CBTabela_Finan.somar(this, linhas, 2, cols.length - 1, false);
	}

	/** The fixed left part keeps the row selected here. */
	@Override
	void on_row(int row) {
		if (fixed_buddy != null) fixed_buddy.handler.j.setRowSelectionInterval(row, row);
	}

	@Override
	void Clear() {
		super.Clear();
		// Clearing the values leaves the sums to be recomputed.
		CBTabela_Finan.somar(this, linhas, 2, cols.length - 1, false);
	}

	/** Required; each year the assets must equal equity plus liabilities. */
	CHValid_Grp validar(CHValid_Grp err_list, String cp) {
		if (err_list == null)
			err_list = new CHValid_Grp(this, "Balanço" + cp);
		handler.stop_editing();
		if (isEmpty())
			err_list.add_msg(new CHValid_Msg("balanco", "Balanço - %o"));
		// 18 is the index of that label in linhas and must move with it if rows are reordered.
		int cpp = 18; // Total do Capital Próprio e do Passivo
		for (int c = 2; c < cols.length; c++) {
			// Both totals are rounded before the exact comparison.
			double a = _lib.round(_lib.to_double(dados.elementAt(0)[c]));
			double b = _lib.round(_lib.to_double(dados.elementAt(cpp)[c]));
			if (a != b)
				err_list.add_msg(new CHValid_Msg("balanco", cols[c].col_name + ": o Total do Ativo (" + _lib.to_format(a)
						+ ") difere do Total do Capital Próprio e do Passivo (" + _lib.to_format(b) + ")"));
		}
		return err_list;
	}
}
