/*
 * Builds the financing-plan grid: fixed rows whose indentation encodes a sum hierarchy, seven year
 * columns and a row total in column 9. Each edit or clear runs calcular. It first totals every row
 * across the year columns, then lets somar roll children up into their parents from the bottom of
 * the list. Year headers are renamed when the bound year parameter changes. validar compares row 1
 * with row 27 in each visible year. Sum rows and rows 27 and 28 are read-only.
 */
package fme;

/**
 * Financing plan of the leader (page "Financ") or of a co-promoter tab: fixed rows by year
 * (ano-1..ano+5 of ano_ref_proj); rows 27 and 28 (investment, eligible) come from CBTabela_QInv.
 */
class CBTabela_Finan extends CBTabela {
	/** The rows; two spaces of indent a level, a row followed by deeper ones is their sum. */
	static final String[] linhas = {
		"Total das Fontes de Financiamento",
		"  Capitais Próprios",
		"    Capital social", "    Prestações suplementares de capital", "    Outros instrumentos de capital próprio",
		"    Autofinanciamento",
		"      Resultados líquidos retidos", "      Depreciações e amortizações", "      Provisões",
		"  Capitais Alheios",
		"    Empréstimos de sócios/acionistas (suprimentos)",
		"    Empréstimos bancários", "      de curto prazo", "      de médio e longo prazo",
		"    Empréstimos obrigacionistas", "    Locação financeira", "    Fornecedores de investimento",
		"    Outros capitais alheios",
		"  Apoios Públicos",
		"    Incentivo do projeto", "      Não reembolsável", "      Reembolsável",
		"    Outros incentivos e subsídios ao investimento",
		"  Outras Fontes de Financiamento", "    Capital de risco", "    Outras",
		"Investimento total", "Despesas elegíveis" };

	Frame_Financ P;
	int tab_index = 0;
	/** The year parameter last applied; CBTabela_QInv reads the years from it. */
	String ano_val = "ano_ref_proj";

	@Override
	public String getPagina() {
		return "Financ";
	}

	CBTabela_Finan() {
		P = (Frame_Financ) fmeApp.Paginas.getPage("Financ");
		if (P == null) return;
		initialize();
	}

	CBTabela_Finan(Frame_Financ p, int idx) {
		P = p;
		tab_index = idx;
		initialize();
	}

	void initialize() {
		P.cbd_Finan = this;
		tag = "Financ";
		started = true;
		cols = new CHTabColModel[10];
		cols[0] = new CHTabColModel("cod", "Nº", true, false, true, null);
		cols[1] = new CHTabColModel("design", "Fontes de Financiamento", false, false, true, null);
		// "hide" lists the year columns not shown, e.g. "val_p1"
		for (int k = 0; k < 7; k++) {
			// Tags run "val_p1", "val_0" .. "val_5" and headers run "Ano -1" .. "Ano 5". The hide
			// test wraps both strings in commas, so "val_1" does not match inside "val_10".
			String t = k == 0 ? "val_p1" : "val_" + (k - 1);
			cols[2 + k] = new CHTabColModel(t, "Ano " + (k - 1), true, true, !("," + P.hide_cols + ",").contains("," + t + ","), CFLib.VLD_VALOR);
		}
		cols[9] = new CHTabColModel("total", "Total", false, false, true, null);
		init_dados(linhas.length);
		keyCol = 0;
		for (int i = 0; i < linhas.length; i++) {
			dados.elementAt(i)[0] = Integer.toString(i + 1);
			dados.elementAt(i)[1] = linhas[i];
		}
		init_handler(new CHTabQuadro(), P.getJTable_Financ());
		P.getJTable_Financ().addKeyListener(new TableKeyListener(this));
		handler.width = P.getJScrollPane_Financ().getWidth() - 20;
		handler.set_col_text(0, 0.04, "C");
		handler.set_col_text(1, 0.36, null);
		for (int c = 2; c < 10; c++)
			handler.set_col_text(c, 0.075, "R");
		((CHTabQuadro) handler).start_rows();
		// Subscribes this table to the year parameter, so on_external_update renames the year
		// headers when it changes.
		CBData.Params.bind_ano_ref_proj_update(this);
	}

	/** The row of code n (rows 27 and 28: investment and eligible). */
	int linha_cod(int n) {
		// Linear search on the code text in column 0, which initialize sets to i+1. Returns -1
		// when no row has the code.
		for (int i = 0; i < dados.size(); i++)
			if (dados.elementAt(i)[0].equals(Integer.toString(n))) return i;
		return -1;
	}

	/**
	 * Counts two-space pairs from the start: "Total das Fontes de Financiamento" gives 0, "
	 * Capitais Próprios" gives 1 and "    Capital social" gives 2.
	 */
	static int nivel(String s) {
		int n = 0;
		while (s.startsWith("  ", 2 * n)) n++;
		return n;
	}

	static boolean soma(String[] l, int i) {
		// "  Capitais Próprios" (level 1) followed by "    Capital social" (level 2) is a sum row.
		// "Investimento total" followed by "Despesas elegíveis" (both level 0) is not.
		return i + 1 < l.length && nivel(l[i + 1]) > nivel(l[i]);
	}

	/** Each row followed by deeper ones gets the sum of its next level, columns c0..c1. */
	static void somar(CBTabela t, String[] l, int c0, int c1, boolean inteiro) {
		// Runs bottom-up so that a nested parent such as "Autofinanciamento" is totalled before
		// "Capitais Próprios" reads it.
		for (int i = l.length - 1; i >= 0; i--) {
			if (!soma(l, i)) continue;
			for (int c = c0; c <= c1; c++) {
				double s = 0;
				// Stops at the first row at the same or a shallower level. Only direct children
				// are added, so grandchildren already inside a child are not counted twice.
				for (int j = i + 1; j < l.length && nivel(l[j]) > nivel(l[i]); j++)
					if (nivel(l[j]) == nivel(l[i]) + 1) s += _lib.to_double(t.dados.elementAt(j)[c]);
				// A zero sum is shown as empty. inteiro selects _lib.to_format output instead of
				// _lib.to_string.
				t.dados.elementAt(i)[c] = s == 0 ? "" : inteiro ? _lib.to_format(s) : _lib.to_string(s);
			}
		}
		if (t.handler != null) t.handler.fireTableRowsUpdated(0, t.dados.size() - 1);
	}

	void calcular() {
		for (int i = 0; i < dados.size(); i++) {
			double s = 0;
			// Adds columns 2..8, hidden years included. A row that sums to zero is left blank.
			// somar then also fills column 9 of the parent rows.
			for (int c = 2; c < 9; c++) s += _lib.to_double(dados.elementAt(i)[c]);
			dados.elementAt(i)[9] = s == 0 ? "" : _lib.to_string(s);
		}
		somar(this, linhas, 2, 9, false);
	}

	@Override
	boolean isCellEditable(int row, int col) {
		return cols[col].editable && !soma(linhas, row) && row != linha_cod(27) && row != linha_cod(28);
	}

	@Override
	void on_update(String tag, int row, String v) {
		calcular();
	}

	@Override
	void Clear() {
		super.Clear();
		calcular();
	}

	@Override
	public void on_external_update(String tag) {
		if (!started || !tag.startsWith("ano_")) return;
		// Reads the parameter named by the tag; headers become ano-1 .. ano+5, so 2020 gives 2019
		// .. 2025.
		int ano = (int) CBData.Params.getByName(tag).valueAsDouble();
		for (int k = 0; k < 7; k++)
			cols[2 + k].col_name = Integer.toString(ano - 1 + k);
		handler.repaint_col_names();
		ano_val = tag;
	}

	/** Each year shown: the financing sources must equal the investment. */
	CHValid_Grp validar(CHValid_Grp err_list, String cp) {
		if (err_list == null)
			err_list = new CHValid_Grp(this, "Plano de Financiamento" + cp);
		if (!started) return err_list;
		handler.stop_editing();
		for (int c = 2; c < 9; c++) {
			// Both sides are rounded before the exact comparison, and hidden years are skipped.
			double f = _lib.round(_lib.to_double(dados.elementAt(linha_cod(1))[c]));
			double inv = _lib.round(_lib.to_double(dados.elementAt(linha_cod(27))[c]));
			if (cols[c].visible && f != inv)
				err_list.add_msg(new CHValid_Msg("financ", "Ano " + cols[c].col_name + ": o total das fontes de financiamento ("
						+ _lib.to_format(f) + ") difere do investimento (" + _lib.to_format(inv) + ")"));
		}
		return err_list;
	}
}
