package fme;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Table of ENEI priority domains and areas (domain -> area); the Centro and Algarve tables are
 * built the same way over their own lookup tables.
 */
class CBTabela_DominiosPrioritarios extends CBTabela {

	Frame_DominiosPrioritarios P;
	CTabela tDominio;
	CTabela tAreaF1;

	@Override
	public String getPagina() {
		return "DominiosPrioritarios";
	}

	CBTabela_DominiosPrioritarios() {
		P = (Frame_DominiosPrioritarios) fmeApp.Paginas.getPage("DominiosPrioritarios");
		if (P == null)
			return;
		initialize();
	}

	void initialize() {
		initialize("DominiosPrioritarios", P.jTable_Dominios, P.jScrollPane_Dominios,
				CTabelas.ENEIDominio, CTabelas.ENEIAreaF1);
	}

	void initialize(String _tag, JTable t, JScrollPane sp, CTabela dominio, CTabela areaF1) {
		tag = _tag;
		started = true;
		force_xml = true;
		tDominio = dominio;
		tAreaF1 = areaF1;

		cols = new CHTabColModel[5];
		cols[0] = new CHTabColModel("n_ordem", "Nº", true, false, true, null);
		cols[1] = new CHTabColModel("dominio", "", true, false, false, null);
		cols[2] = new CHTabColModel("dominio_d", "Domínio Prioritário", false, true, true, null);
		cols[3] = new CHTabColModel("area", "", true, false, false, null);
		cols[4] = new CHTabColModel("area_d", "Principal Área de Atuação", false, true, true, null);

		init_dados(5);
		init_handler(t);
		t.addKeyListener(new TableKeyListener(this));
		handler.width = sp.getWidth();

		handler.set_col_text(0, 0.05, "C");
		handler.set_col_comboS(2, 0.40, null, tDominio, 1, 350);
		// The area combo has no fixed table. _filter_populate_areas fills it per row.
		handler.set_col_comboF(4, 0.50, null, null, 1, 450);
	}

	/** Fills the area combo of a row with the areas of the row's domain. */
	void _filter_populate_areas(SteppedComboBox cbo, int row) {
		String dominio = getColValue("dominio", row);
		String area = getColValue("area", row);
		if (dominio.length() == 0) {
			cbo.removeAllItems();
			return;
		}
		// Column 2 of the area table holds the domain code; the combo lists only that domain's
		// areas.
		tAreaF1.set_filter(2, dominio);
		tAreaF1._populateComboBox(cbo);
		int n = tAreaF1.getIndexFromCode(area);
		// Index n+1: the combo holds one item ahead of the table's entries.
		if (n >= 0)
			cbo.setSelectedIndex(n + 1);
	}

	@Override
	void on_update(String colname, int nRow, String v) {
		// Numbers the rows again on every update.
		numerar(0);
		if (colname.equals("dominio_d")) {
			String dominio = v.length() > 0 ? tDominio.lookup(1, v, 0) : "";
			// Another domain takes away the area, which belongs to the old one.
			if (!dominio.equals(getColValue("dominio", nRow))) {
				setColValue("area", nRow, "");
				setColValue("area_d", nRow, "");
			}
			setColValue("dominio", nRow, dominio);
		}
		if (colname.equals("dominio"))
			setColValue("dominio_d", nRow, v.length() > 0 ? tDominio.lookup(0, v, 1) : "");
		if (colname.equals("area_d") || colname.equals("area")) {
			// Only an area of the row's domain is kept.
			tAreaF1.set_filter(2, getColValue("dominio", nRow));
			// An area code is taken as given. A description is looked up among the filtered areas.
			String area = v.length() == 0 ? "" : colname.equals("area") ? v : tAreaF1.lookup(1, v, 0);
			String area_d = tAreaF1.lookup(0, area, 1);
			// An area unknown to the row's domain clears both columns.
			if (area_d.length() == 0)
				area = "";
			setColValue("area", nRow, area);
			setColValue("area_d", nRow, area_d);
		}
	}

	/** Deleting a row numbers the rows below it again. */
	boolean on_del_row(boolean select) {
		boolean ok = super.on_del_row(select);
		if (ok)
			numerar(0);
		return ok;
	}

	@Override
	String on_xml(String tag, int row, String v) {
		if (tag.equals("dominio"))
			return _lib.xml_encode("dominio_d", getColValue("dominio_d", row));
		if (tag.equals("area"))
			return _lib.xml_encode("area_d", getColValue("area_d", row));
		return "";
	}

	/** The national table is required when the project invests in Norte or Alentejo. */
	CHValid_Grp validar(CHValid_Grp err_list) {
		// The Norte and Alentejo parameters are investment amounts; either above zero makes the
		// table required.
		return validar(err_list, "Domínios Prioritários - ENEI",
				_lib.to_double(CBData.Params.getByName("norte").v) > 0
						|| _lib.to_double(CBData.Params.getByName("alentejo").v) > 0);
	}

	CHValid_Grp validar(CHValid_Grp err_list, String titulo, boolean obrigatorio) {
		if (err_list == null)
			err_list = new CHValid_Grp(this, titulo);
		// An empty table is an error only when required.
		if (isEmpty() && obrigatorio)
			err_list.add_msg(new CHValid_Msg("indicador", "%o"));
		for (int j = 0; j < dados.size(); j++) {
			// Every row must have n_ordem, a domain and an area.
			TabError[] e = isIncompletAll(j, "R-R-R");
			for (int i = 0; e != null && i < e.length; i++)
				err_list.add_msg(new CHValid_Msg("incomplet", e[i].msg("Linha %L incompleta: %T - %o")));
		}
		return err_list;
	}
}
