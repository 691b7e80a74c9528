/*
 * Keeps the beneficiary's technical-staff cost table: one row per staff member with profile,
 * expense class, copromoter and establishment, person-months for years 0 to 5, yearly cost and
 * total cost. Column models are built in initialize, which then draws a two-row grouped header
 * through on_external_update. When a year tag arrives, that method relabels the year columns from
 * the year read from CBData.Params. Editing a cell passes through on_update, which keeps each code
 * column and its description column paired. Edits to columns other than n_ordem and perfil
 * recompute the row's person-months from every activity's external-resources table, then refresh
 * the project totals in CBData.QInv.
 */
package fme;

class CBTabela_PessoalSC2 extends CBTabela {

	@Override
	public String getPagina() {
		return "PessoalSC2";
	}

	Frame_PessoalSC2 PAG;

	public SteppedComboBox cboEntidades = null;
	
	/**
	 * Copied once, when the object is built; later changes to CBData.contratuais do not reach it.
	 */
	boolean contratuais = CBData.contratuais;
	/**
	 * Default header labels for the six years; on_external_update overwrites them with calendar
	 * years once a positive reference year is known.
	 */
	String [] anos = {"Ano 0", "Ano 1", "Ano 2", "Ano 3", "Ano 4", "Ano 5"};
	
	/**
	 * Looks the page up by name; if it is not registered the constructor returns early, leaving
	 * cols and the handler unset.
	 */
	CBTabela_PessoalSC2() {
		tag = "PessoalSC2";
		PAG = (Frame_PessoalSC2)fmeApp.Paginas.getPage("PessoalSC2");
		
		if (PAG == null) return;
		
		initialize();
	}
	
	CBTabela_PessoalSC2(Frame_PessoalSC2 page) {
		tag = "PessoalSC2";
		PAG = page;
		initialize();
	}
	
	/**
	 * The order matters: started must be true before on_external_update("") runs, or that call
	 * returns without building the header. The table and handler must also exist before that call.
	 */
	void initialize() {
		
		force_xml = true;
		started = true;
		
		// 21 columns. classe and coprom hold codes and are built with false in the fifth argument;
		// each one pairs with a description column right after it (classe_d, coprom_d).
		cols = new CHTabColModel [21];

		cols[0] = new CHTabColModel("n_ordem"      , "Nº"                   , true, false,  true, null); 
		
		cols[1] = new CHTabColModel("perfil"       , "Perfil"               , true, false,  true, null);
			
		cols[2] = new CHTabColModel("classe"		, null				, true, false,  false, null);
		cols[3] = new CHTabColModel("classe_d"     , "Classificação da Despesa" , true, false,  true, null);
		cols[4] = new CHTabColModel("coprom"		, "Copromotor (id)"			, true, false,  false, null);
		cols[5] = new CHTabColModel("coprom_d"		, "Copromotor"			, true, false,  true, null);
		cols[6] = new CHTabColModel("estab"        , "Estab."               , true, false,  true, null);
		cols[7] = new CHTabColModel("custo"        , "Custo<br>Pessoa/Mês"      , true, false,  true, CFLib.VLD_VALOR);
			
		cols[8] = new CHTabColModel("n_meses_0"    , "Nº Pessoas-Mês<br>ano 0"  , true, false,  true, CFLib.VLD_VALOR);
			
		cols[9] = new CHTabColModel("n_meses_1"    , "Nº Pessoas-Mês<br>ano 1"  , true, false,  true, CFLib.VLD_VALOR);
			
		cols[10] = new CHTabColModel("n_meses_2"   , "Nº Pessoas-Mês<br>ano 2"  , true, false,  true, CFLib.VLD_VALOR);
			
		cols[11] = new CHTabColModel("n_meses_3"   , "Nº Pessoas-Mês<br>ano 3"  , true, false,  true, CFLib.VLD_VALOR);
			
		cols[12] = new CHTabColModel("n_meses_4"   , "Nº Pessoas-Mês<br>ano 4"  , true, false,  true, CFLib.VLD_VALOR);
			
		cols[13] = new CHTabColModel("n_meses_5"   , "Nº Pessoas-Mês<br>ano 5"  , true, false,  true, CFLib.VLD_VALOR);
		
		cols[14] = new CHTabColModel("custo_0"     , "Custo total<br>ano 0"     , true, false,  true, CFLib.VLD_VALOR);
			
		cols[15] = new CHTabColModel("custo_1"     , "Custo total<br>ano 1"     , true, false,  true, CFLib.VLD_VALOR);
			
		cols[16] = new CHTabColModel("custo_2"     , "Custo total<br>ano 2"     , true, false,  true, CFLib.VLD_VALOR);
			
		cols[17] = new CHTabColModel("custo_3"     , "Custo total<br>ano 3"     , true, false,  true, CFLib.VLD_VALOR);
			
		cols[18] = new CHTabColModel("custo_4"     , "Custo total<br>ano 4"     , true, false,  true, CFLib.VLD_VALOR);
			
		cols[19] = new CHTabColModel("custo_5"     , "Custo total<br>ano 5"     , true, false,  true, CFLib.VLD_VALOR);
		
		cols[20] = new CHTabColModel("custo_total" , "Custo total"          , true, false,  true, CFLib.VLD_VALOR);
			
		init_dados(6);

		// handler.set_col_text below takes indices into cols, so it skips 2 and 4. The grouped
		// header in on_external_update instead counts only the 19 displayed columns, 0 to 18.
		init_handler(PAG.getJTable_PessoalSC2());
		PAG.getJTable_PessoalSC2().addKeyListener(new TableKeyListener(this));

		// Cabeçalhos
		handler.width = PAG.getJScrollPane_PessoalSC2().getWidth()-20;
		
		// With an empty tag only the header is built, using the default "Ano 0".."Ano 5" labels.
		on_external_update("");
		
		
		handler.set_col_text(0, .04, "C"); /// Nº d ordem
		handler.set_col_text(1, .25, null); /// Perfil
		
		handler.set_col_text(3, .12, null); /// Classificação da despesa
		handler.set_col_text(5, .18, null); /// Copromotor
		
		handler.set_col_text(6, .06, "C"); /// Estabelecimento

		handler.set_col_text(7, .12, "R"); /// Custo Pessoa/Mês
		handler.set_col_text(8, .08, "R"); /// Nº Pessoas de Técnicos- Mês ano 0
		handler.set_col_text(9, .08, "R"); /// Nº Pessoas de Técnicos- Mês ano 1
		handler.set_col_text(10, .08, "R"); /// Nº Pessoas de Técnicos- Mês ano 2
		handler.set_col_text(11, .08, "R"); /// Nº Pessoas de Técnicos- Mês ano 3
		handler.set_col_text(12, .08, "R"); /// Nº Pessoas de Técnicos- Mês ano 4
		handler.set_col_text(13, .08, "R"); /// Nº Pessoas de Técnicos- Mês ano 5
		handler.set_col_text(14, .12, "R"); /// Custo Total- Pessoal Técnico ano 0
		handler.set_col_text(15, .12, "R"); /// Custo Total- Pessoal Técnico ano 1
		handler.set_col_text(16, .12, "R"); /// Custo Total- Pessoal Técnico ano 2
		handler.set_col_text(17, .12, "R"); /// Custo Total- Pessoal Técnico ano 3
		handler.set_col_text(18, .12, "R"); /// Custo Total- Pessoal Técnico ano 4
		handler.set_col_text(19, .12, "R"); /// Custo Total- Pessoal Técnico ano 5
		handler.set_col_text(20, .12, "R"); /// Custo Total- Pessoal Técnico
		
		CBData.Params.bind_ano_ref_proj_update(this);
		
	} // initialize

	@Override
	double getSumEntidade(String colName, String ent) {
		
		double v = 0;
		int n = getColIndex(colName);
		int ent_col = getColIndex("coprom");
		int nRows = dados.size();
	
		for (int i=0; i<nRows; i++) {
			String s = dados.elementAt(i)[n];
			if (s.length() > 0) {
				String e = dados.elementAt(i)[ent_col];
				if (e.length() == 0) continue;
				if (e.equals(ent)==true) v = _lib.round(v + Double.parseDouble(s));
			}
		}
		return v;
	}

	
	/**
	 * Remembers the last year tag that was applied.
	 */
	String ano_val = "ano_cand";

	@Override
	public void on_external_update(String tag) {
		if (started==false) return;
		
		// A tag that does not start with "ano_" skips relabelling, but the header is still rebuilt
		// below.
		if (tag.startsWith("ano_")) {
			
			int ano = (int)CBData.Params.getByName(tag).valueAsDouble();
			
			// A year of zero or less keeps the previous labels, yet the column names are still
			// rewritten from them. A year of 2020 gives labels "2020" to "2025".
			if (ano>0) {
				anos[5] = Integer.toString(ano+5);
				anos[4] = Integer.toString(ano+4);
				anos[3] = Integer.toString(ano+3);
				anos[2] = Integer.toString(ano+2);
				anos[1] = Integer.toString(ano+1);
				anos[0] = Integer.toString(ano);
			}
			
			cols[getColIndex("n_meses_0")].col_name = "Nº Pessoas-Mês - " + anos[0];
			cols[getColIndex("n_meses_1")].col_name = "Nº Pessoas-Mês - " + anos[1];
			cols[getColIndex("n_meses_2")].col_name = "Nº Pessoas-Mês - " + anos[2];
			cols[getColIndex("n_meses_3")].col_name = "Nº Pessoas-Mês - " + anos[3];
			cols[getColIndex("n_meses_4")].col_name = "Nº Pessoas-Mês - " + anos[4];
			cols[getColIndex("n_meses_5")].col_name = "Nº Pessoas-Mês - " + anos[5];
			cols[getColIndex("custo_0")].col_name = "Custo Total - " + anos[0];
			cols[getColIndex("custo_1")].col_name = "Custo Total - " + anos[1];
			cols[getColIndex("custo_2")].col_name = "Custo Total - " + anos[2];
			cols[getColIndex("custo_3")].col_name = "Custo Total - " + anos[3];
			cols[getColIndex("custo_4")].col_name = "Custo Total - " + anos[4];
			cols[getColIndex("custo_5")].col_name = "Custo Total - " + anos[5];
			
			ano_val = tag;
		}
		
		// A fresh header UI is built on every call, so the labels always reflect the current
		// contents of anos. Its two rows have single columns spanning both rows, plus group titles
		// over 6 year columns and over 7 cost columns (the six years and "Total").
		ui = new GroupableTableHeaderUI();
		ui.setH(2, PAG.getJTable_PessoalSC2());
		ui.add_col(0,0, 1, 2, "Nº");
		ui.add_col(1,0, 1, 2, "Perfil");
		ui.add_col(2,0, 1, 2, "<html><center>Classificação<br>da Despesa</center></html>");
		ui.add_col(3,0, 1, 2, "Copromotor");
		ui.add_col(4,0, 1, 2, "Estab.");
		ui.add_col(5,0, 1, 2, "<html><center>Custo<br>Pessoa/Mês</center></html>");
		ui.add_col(6, 0, 6, 1, "Nº Pessoas-Mês");
		ui.add_col(6, 1, 1, 1, anos[0]);
		ui.add_col(7, 1, 1, 1, anos[1]);
		ui.add_col(8, 1, 1, 1, anos[2]);
		ui.add_col(9, 1, 1, 1, anos[3]);
		ui.add_col(10, 1, 1, 1, anos[4]);
		ui.add_col(11, 1, 1, 1, anos[5]);
		ui.add_col(12, 0, 7, 1, "Custo Total");
		ui.add_col(12, 1, 1, 1, anos[0]);
		ui.add_col(13, 1, 1, 1, anos[1]);
		ui.add_col(14, 1, 1, 1, anos[2]);
		ui.add_col(15, 1, 1, 1, anos[3]);
		ui.add_col(16, 1, 1, 1, anos[4]);
		ui.add_col(17, 1, 1, 1, anos[5]);
		ui.add_col(18, 1, 1, 1, "Total");
		
		PAG.getJTable_PessoalSC2().getTableHeader().setUI(ui);
		
	}

	/**
	 * Wraps v in an HTML centred div, for example "X" becomes "<html><div
	 * align='center'>X</div></html>".
	 */
	String html_col(String v) {
		String s = "<html>";
		s += "<div align='center'>" ;
		s += v;
		s += "</div>";
		s += "</html>";
		return s;
	}
	
	// Nº pessoas-mês do técnico por ano, somado dos recursos externos de todas as atividades
	void calc_custo_tecnico(int nRow) {
		double custo = 0;
		if (!getColValue("custo", nRow).equals("")) 
			custo = _lib.round(Double.parseDouble(getColValue("custo", nRow)));
		String n_ordem = getColValue("n_ordem", nRow);
		double ano_0 = 0;
		double ano_1 = 0;
		double ano_2 = 0;
		double ano_3 = 0;
		double ano_4 = 0;
		double ano_5 = 0;
		for (int i = 0; i < CBData.ActLista.dados.size(); i++) {
			CBTabela_ActRecursosExt rec_ext = (CBTabela_ActRecursosExt)CBData.ActLista.Lista_RecursosExt.elementAt(i);
			ano_0 += rec_ext.getColSum("tecnico", n_ordem, "ano_0");
			ano_1 += rec_ext.getColSum("tecnico", n_ordem, "ano_1");
			ano_2 += rec_ext.getColSum("tecnico", n_ordem, "ano_2");
			ano_3 += rec_ext.getColSum("tecnico", n_ordem, "ano_3");
			ano_4 += rec_ext.getColSum("tecnico", n_ordem, "ano_4");
			ano_5 += rec_ext.getColSum("tecnico", n_ordem, "ano_5");
		}
		setColValue("n_meses_0", nRow, _lib.to_string(ano_0));
		setColValue("n_meses_1", nRow, _lib.to_string(ano_1));
		setColValue("n_meses_2", nRow, _lib.to_string(ano_2));
		setColValue("n_meses_3", nRow, _lib.to_string(ano_3));
		setColValue("n_meses_4", nRow, _lib.to_string(ano_4));
		setColValue("n_meses_5", nRow, _lib.to_string(ano_5));
	}
	
	
	@Override
	void numerar(int nCol) {
		int n = 1;
		for (int i = 0; i < dados.size(); i++) 
			dados.elementAt(i)[nCol] = Integer.toString(n++);
	}
	
	@Override
	void on_update(String colname, int nRow, String v) {
		
		// Choosing a copromoter name stores its code (Empresas column 1 to column 0); setting a
		// code fills in the name the reverse way. An empty value clears the paired cell.
		if (colname.equals("coprom_d")) {
			String coprom = "";
			if (v.length() > 0)
				coprom = CTabelas.Empresas.lookup(1, v, 0);
			setColValue("coprom", nRow, coprom);
		}
		if (colname.equals("coprom")) {
			String coprom_d = "";
			if (v.length() > 0)
				coprom_d = CTabelas.Empresas.lookup(0, v, 1);
			setColValue("coprom_d", nRow, coprom_d);
		}
		// Same pairing for the expense class against the Honorarios table.
		if (colname.equals("classe")) {
			String classe_d = "";
			if (v.length() > 0)
				classe_d = CTabelas.Honorarios.lookup(0, v, 1);
			setColValue("classe_d", nRow, classe_d);
		}
		if (colname.equals("classe_d")) {
			String classe = "";
			if (v.length() > 0)
				classe = CTabelas.Honorarios.lookup(1, v, 0);
			setColValue("classe", nRow, classe);
		}
		if (!colname.equals("n_ordem") && !colname.equals("perfil")) {
			// Skipped while the XML is loading or the data is being cleared, so bulk loads do not
			// recompute the totals after every cell; calc_custo_pessoal recomputes everything in
			// one pass.
			if (!CBData.reading_xml && !CBData.is_cleaning) {
				calc_custo_tecnico(nRow);
				CBData.QInv.calc_dados_projecto();
			}
		}
		
	}
	
	/**
	 * Recomputes each row's person-months, then the project totals once at the end.
	 */
	void calc_custo_pessoal() {
		for (int i = 0; i < dados.size(); i++) {
			calc_custo_tecnico(i);
		}
		CBData.QInv.calc_dados_projecto();
	}
	
	CHValid_Grp validar(CHValid_Grp err_list) {
		return validar(err_list, "");
	}	
	
	/**
	 * nt is appended to the group title, which lets several instances be told apart in the error
	 * list.
	 */
	CHValid_Grp validar(CHValid_Grp err_list, String nt) {
		if (err_list == null)
			err_list = new CHValid_Grp(this, "Pessoal técnico do beneficiário a afetar ao projeto - cálculos" + nt);
		if (started == false) return err_list;
		
		return err_list;
	}
	
}
