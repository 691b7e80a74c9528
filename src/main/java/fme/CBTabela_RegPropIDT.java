/*
 * Shows a grid of registrations with a hidden type code and a visible type name, kept in step by
 * on_update. The one-argument constructor only sets tab_index, leaving the binding and the call to
 * initialize to a subclass. resposta reads the gating answer from the leader's CurricIDT record or
 * from a copromotor's. validar applies the S/N rule, then requires each row to be complete.
 */
package fme;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Intellectual-property registrations (type, designation, nº and date) on the CurricIDT page of
 * the leader or of a copromotor. The list must have rows when the page's question "Fez registo de
 * Propriedade Intelectual?" is "S" and none when it is "N".
 */
class CBTabela_RegPropIDT extends CBTabela {
	Frame_CurricIDT PAG;

	@Override
	public String getPagina() {
		return "CurricIDT";
	}

	int tab_index = 0; // 0 - beneficiário, seguintes copromotores

	CBTabela_RegPropIDT() {
		PAG = (Frame_CurricIDT) fmeApp.Paginas.getPage("CurricIDT");
		if (PAG == null) return;
		PAG.cbd_RegPropIDT = this;
		initialize(PAG.getJTable_RegPropIDT(), PAG.getJScrollPane_RegPropIDT());
	}

	CBTabela_RegPropIDT(Frame_CurricIDT p, int idx) {
		// Sets tab_index through the subclass constructor, then binds this page's table.
		this(idx);
		PAG = p;
		PAG.cbd_RegPropIDT = this;
		initialize(PAG.getJTable_RegPropIDT(), PAG.getJScrollPane_RegPropIDT());
	}

	/** For the subclass, bound to another page. */
	CBTabela_RegPropIDT(int idx) {
		tab_index = idx;
	}

	void initialize(JTable t, JScrollPane s) {
		tag = "RegPropIDT";
		started = true;

		cols = new CHTabColModel[5];
		cols[0] = new CHTabColModel("tipo", "", true, false, false, null);
		cols[1] = new CHTabColModel("tipo_d", "Tipo", false, true, true, null);
		cols[2] = new CHTabColModel("design", "Designação", true, true, true, null);
		cols[3] = new CHTabColModel("n_registo", "Nº do Pedido/Registo", true, true, true, null);
		cols[4] = new CHTabColModel("data_registo", "Data", true, true, true, CFLib.VLD_DATA);

		// Starts with four rows.
		init_dados(4);
		init_handler(t);
		t.addKeyListener(new TableKeyListener(this));
		handler.width = s.getWidth() - 20;
		handler.set_col_comboS(1, .25, null, CTabelas.TipoPropInt, 1, 260);
		handler.set_col_text(2, .40, null);
		handler.set_col_text(3, .20, null);
		handler.set_col_text(4, .15, "C");
	}

	@Override
	void on_update(String tag, int nRow, String v) {
		// In CTabelas.TipoPropInt, column 0 holds the code and column 1 the name.
		if (tag.equals("tipo"))
			setColValue("tipo_d", nRow, v.length() > 0 ? CTabelas.TipoPropInt.lookup(0, v, 1) : "");
		if (tag.equals("tipo_d"))
			setColValue("tipo", nRow, v.length() > 0 ? CTabelas.TipoPropInt.lookup(1, v, 0) : "");
	}

	@Override
	String on_xml(String tag, int row, String v) {
		// After the hidden code, writes the type name under "tipo_d".
		return tag.equals("tipo") ? _lib.xml_encode("tipo_d", getColValue("tipo_d", row)) : "";
	}

	/** The answer to the question that gates the list. */
	String resposta() {
		// tab_index 0 selects the leader's record. A copromotor tab n reads list element n-1, so
		// tab 2 reads element 1.
		CBRegisto_CurricIDT c = tab_index == 0 ? CBData.CurricIDT : (CBRegisto_CurricIDT) CBData.ListaCoProm.Lista_CurricIDT.get(tab_index - 1);
		return c.getByName("reg_prop_idt").v;
	}

	CHValid_Grp validar(CHValid_Grp err_list, String cp) {
		String titulo = "Registo de Propriedade Intelectual";
		if (cp.length() > 0) titulo += cp;
		if (err_list == null)
			err_list = new CHValid_Grp(this, titulo);
		if (!started) return err_list;
		handler.stop_editing();

		if (isEmpty() && resposta().equals("S"))
			err_list.add_msg(new CHValid_Msg("regpropidt", "Registo de Propriedade Intelectual - Lista vazia"));
		// Returns early, so rows filled under an "N" answer are not also checked for completeness.
		if (!isEmpty() && resposta().equals("N")) {
			err_list.add_msg(new CHValid_Msg("regpropidt", "Registo de Propriedade Intelectual - Lista - Neste Caso Não Preenche"));
			return err_list;
		}
		for (int j = 0; j < dados.size(); j++) {
			// The hidden code (column 0) is not required; type name, designation, number and date
			// are.
			TabError[] e = isIncompletAll(j, "-RRRR");
			for (int ii = 0; e != null && ii < e.length; ii++)
				err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")));
		}
		return err_list;
	}
}
