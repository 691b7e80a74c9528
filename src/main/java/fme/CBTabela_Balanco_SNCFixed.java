/*
 * Shows the number and label of every balance-sheet row in a read-only two-column table. It builds
 * its rows from the same linhas array, so they line up with the scrolling value table.
 */
package fme;

/**
 * Fixed left part of the balance sheet of a co-promoter: the number and label of each row.
 */
class CBTabela_Balanco_SNCFixed extends CBTabela {
	Frame_Balanco_SNC P;
	int tab_index = 0;

	CBTabela_Balanco_SNCFixed(Frame_Balanco_SNC p, int idx) {
		P = p;
		tab_index = idx;
		tag = "Balanco_SNCFixed";
		started = true;
		cols = new CHTabColModel[2];
		cols[0] = new CHTabColModel("cod", "Nº", false, false, true, null);
		cols[1] = new CHTabColModel("design", "Rubricas", false, false, true, null);
		init_dados(CBTabela_Balanco_SNC.linhas.length);
		for (int i = 0; i < dados.size(); i++) {
			dados.elementAt(i)[0] = Integer.toString(i + 1);
			dados.elementAt(i)[1] = CBTabela_Balanco_SNC.linhas[i];
		}
		init_handler(new CHTabQuadro(), P.getJTable_BalancoFixed());
		// Sized to the table's preferred viewport width and split 10/90 between number and label.
		handler.width = P.getJTable_BalancoFixed().getPreferredScrollableViewportSize().width;
		handler.set_col_text(0, 0.1, "C");
		handler.set_col_text(1, 0.9, null);
		((CHTabQuadro) handler).start_rows();
	}
}
