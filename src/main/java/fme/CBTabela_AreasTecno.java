package fme;

/**
 * Technology areas of the project, bound to the areas grid on page "Proj_1": the user picks the
 * description of an area (CTabelas.AreasTecno) and the hidden code column follows it. Code "99"
 * is "other areas", which CBRegisto_DadosProjecto checks against the "outras áreas" text.
 */
class CBTabela_AreasTecno extends CBTabela
{
	public String getPagina()
		{
		return "Proj_1";
		}

	Frame_Proj_1
		PAG;

	/**
	 * If the page is not registered, the table is left uninitialised (no columns, no data,
	 * started stays false).
	 */
	CBTabela_AreasTecno()
		{
		tag = "AreasTecno";
		PAG = (Frame_Proj_1)fmeApp.Paginas.getPage("Proj_1");
		if (PAG == null)
			return;
		initialize();
		}

	void initialize()
		{
		started = true;
		// Registers this table on the page, which validates, clears and edits the rows through it.
		PAG.CBData_AreasTecno = this;
		cols = new CHTabColModel[2];

		// The code column has no header and is not shown; the user sees only the description.
		cols[0] = new CHTabColModel("area_tecno", null, true, false, false, null);
		cols[1] = new CHTabColModel("area_tecno_d", "Área Tecnológica", false, true, true, null);

		// Starts with three empty rows.
		init_dados(3);
		init_handler(PAG.getJTable_AreasTecno());
		PAG.getJTable_AreasTecno().addKeyListener(new TableKeyListener(this));
		handler.width = PAG.getJScrollPane_AreasTecno().getWidth() - 20;
		handler.set_col_comboS(1, 1.0, null, CTabelas.AreasTecno, 1, 500);
		}

	/**
	 * The description chosen gives the code. The file holds both, and the code read decides: the
	 * description read after it is replaced by the one the code names.
	 */
	void on_update(String tag, int nRow, String v)
		{
		if (tag.equals("area_tecno"))
			setColValue("area_tecno_d", nRow, v.length() > 0 ? CTabelas.AreasTecno.lookup(0, v, 1) : "");

		if (tag.equals("area_tecno_d"))
			{
			// While a file is being read, the description in it is not kept. It is rebuilt from
			// the code already read, so the code decides.
			if (CBData.reading_xml)
				setColValue("area_tecno_d", nRow, CTabelas.AreasTecno.lookup(0, getColValue("area_tecno", nRow), 1));
			else
				setColValue("area_tecno", nRow, v.length() > 0 ? CTabelas.AreasTecno.lookup(1, v, 0) : "");
			}
		}

	String on_xml(String tag, int row, String v)
		{
		String s = "";
		if (tag.equals("area_tecno"))
			s += _lib.xml_encode("area_tecno_d", getColValue("area_tecno_d", row));
		return s;
		}

	CHValid_Grp validar(CHValid_Grp err_list)
		{
		if (err_list == null)
			err_list = new CHValid_Grp(this, "Áreas Tecnológicas");
		// An unstarted table (page not registered) reports no errors.
		if (!started)
			return err_list;
		if (isEmpty())
			err_list.add_msg(new CHValid_Msg("area_tecno", "Áreas Tecnológicas - %o"));
		// The same area code may appear only once.
		if (!isUnique("area_tecno"))
			err_list.add_msg(new CHValid_Msg("unique", "Não podem existir Áreas Tecnológicas repetidas"));
		return err_list;
		}
	}
