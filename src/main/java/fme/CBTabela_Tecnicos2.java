/*
 * Holds the beneficiary's technical staff table, where each row gives a profile, copromoter,
 * establishment, employment link and pay data, and the code derives annual cost, cost per
 * person-month and person-months per year. initialize defines 25 columns, binds the Swing table
 * and builds a two-row grouped header, which on_external_update rebuilds with calendar years when
 * it gets an ano_ tag. Edits reach on_update, which keeps code and description columns in step
 * through CTabelas lookups, then recalculates the row with calc_custo_tecnico and the project
 * figures through CBData.QInv. Person-months come from each activity's internal-resources table,
 * matched on the row's n_ordem. getSumEntidade and getSumCI total a column per copromoter, or per
 * copromoter and establishment.
 */
package fme;

class CBTabela_Tecnicos2 extends CBTabela
{
	public String getPagina()
		{
		return "Tecnicos2";
		}

	public
		SteppedComboBox cboEntidades = null;
	boolean
		contratuais = CBData.contratuais;

	Frame_Tecnicos2
		PAG;
	String[]
		anos = {"Ano 0", "Ano 1", "Ano 2", "Ano 3", "Ano 4", "Ano 5"};

	CBTabela_Tecnicos2()
		{
		tag = "Tecnicos2";
		PAG = (Frame_Tecnicos2)fmeApp.Paginas.getPage("Tecnicos2");
		// With no page registered, initialize is skipped, so this class sets no columns, handler
		// or started flag.
		if (PAG == null)
			return;
		initialize();
		}

	CBTabela_Tecnicos2(Frame_Tecnicos2 page)
		{
		tag = "Tecnicos2";
		PAG = page;
		initialize();
		}

	void initialize()
		{
		force_xml = true;
		started = true;
		// Array index is the column index that getColIndex, getColValue and the header positions
		// below rely on.
		cols = new CHTabColModel[25];

		cols[0] = new CHTabColModel("n_ordem", "Nº", true, false, true, null);
		cols[1] = new CHTabColModel("perfil", "Perfil", true, false, true, null);
		cols[2] = new CHTabColModel("coprom", "Copromotor (id)", true, false, false, null);
		cols[3] = new CHTabColModel("coprom_d", "Copromotor", true, false, true, null);
		cols[4] = new CHTabColModel("estab", "Estab.", true, false, true, null);
		cols[5] = new CHTabColModel("vinculo", null, true, false, false, null);
		cols[6] = new CHTabColModel("vinculo_d", "Vínculo", true, false, true, null);
		cols[7] = new CHTabColModel("taxa_segs", "Taxa de<br>Segurança<br>Social", true, false, true, CFLib.VLD_PERC);
		cols[8] = new CHTabColModel("venc_mes", "Remuneração<br>Mensal Média<br>(custos reais)", true, false, true, CFLib.VLD_VALOR);
		cols[9] = new CHTabColModel("venc_ano", "Remuneração<br>Anual (custos<br>simplificados)", true, false, false, CFLib.VLD_VALOR);
		cols[10] = new CHTabColModel("custo_ano", "Remuneração<br>Anual", true, false, true, CFLib.VLD_VALOR);
		cols[11] = new CHTabColModel("custo_mes", "Custo /<br>Pessoa-<br>Mês", true, false, true, CFLib.VLD_VALOR);

		cols[12] = new CHTabColModel("n_meses_0", "Nº Pessoas/Mês<br>ano 0", true, false, true, CFLib.VLD_VALOR);
		cols[13] = new CHTabColModel("n_meses_1", "Nº Pessoas/Mês<br>ano 1", true, false, true, CFLib.VLD_VALOR);
		cols[14] = new CHTabColModel("n_meses_2", "Nº Pessoas/Mês<br>ano 2", true, false, true, CFLib.VLD_VALOR);
		cols[15] = new CHTabColModel("n_meses_3", "Nº Pessoas/Mês<br>ano 3", true, false, true, CFLib.VLD_VALOR);
		cols[16] = new CHTabColModel("n_meses_4", "Nº Pessoas/Mês<br>ano 4", true, false, true, CFLib.VLD_VALOR);
		cols[17] = new CHTabColModel("n_meses_5", "Nº Pessoas/Mês<br>ano 5", true, false, true, CFLib.VLD_VALOR);

		cols[18] = new CHTabColModel("custo_0", "Custo total<br>ano 0", true, false, true, CFLib.VLD_VALOR);
		cols[19] = new CHTabColModel("custo_1", "Custo total<br>ano 1", true, false, true, CFLib.VLD_VALOR);
		cols[20] = new CHTabColModel("custo_2", "Custo total<br>ano 2", true, false, true, CFLib.VLD_VALOR);
		cols[21] = new CHTabColModel("custo_3", "Custo total<br>ano 3", true, false, true, CFLib.VLD_VALOR);
		cols[22] = new CHTabColModel("custo_4", "Custo total<br>ano 4", true, false, true, CFLib.VLD_VALOR);
		cols[23] = new CHTabColModel("custo_5", "Custo total<br>ano 5", true, false, true, CFLib.VLD_VALOR);

		cols[24] = new CHTabColModel("custo_total", "Custo total", true, false, true, CFLib.VLD_VALOR);

		init_dados(6);
		init_handler(PAG.getJTable_Tecnicos2());
		PAG.getJTable_Tecnicos2().addKeyListener(new TableKeyListener(this));
		handler.width = PAG.getJScrollPane_Tecnicos2().getWidth() - 20;

		// started is set first because on_external_update returns at once without it; the empty
		// tag skips the year relabelling, so the first header shows "Ano 0" to "Ano 5".
		on_external_update("");

		// Columns 2, 5 and 9 get no call here; they are the three created with the fifth flag
		// false.
		handler.set_col_text(0, .05, "C");
		handler.set_col_text(1, .30, null);
		handler.set_col_text(3, .15, null);
		handler.set_col_text(4, .075, "C");
		handler.set_col_text(6, .15, null);
		handler.set_col_text(7, .09, "R");
		handler.set_col_text(8, .12, "R");
		handler.set_col_text(10, .12, "R");
		handler.set_col_text(11, .12, "R");
		handler.set_col_text(12, .08, "R");
		handler.set_col_text(13, .08, "R");
		handler.set_col_text(14, .08, "R");
		handler.set_col_text(15, .08, "R");
		handler.set_col_text(16, .08, "R");
		handler.set_col_text(17, .08, "R");

		handler.set_col_text(18, .12, "R");
		handler.set_col_text(19, .12, "R");
		handler.set_col_text(20, .12, "R");
		handler.set_col_text(21, .12, "R");
		handler.set_col_text(22, .12, "R");
		handler.set_col_text(23, .12, "R");
		handler.set_col_text(24, .12, "R");

		CBData.Params.bind_ano_ref_proj_update(this);
		}
	/**
	 * Skips rows with an empty value or an empty coprom, so an empty ent matches nothing; the
	 * running total is rounded after each row, e.g. values 1.5 and 2 for ent "3" give 3.5. A
	 * non-numeric value makes parseDouble throw NumberFormatException.
	 */
	double getSumEntidade(String colName, String ent)
		{
		double v = 0;

		int n = getColIndex(colName);
		int ent_col = getColIndex("coprom");
		int nRows = dados.size();
		for (int i = 0; i < nRows; i++)
			{
			String s = dados.elementAt(i)[n];
			if (s.length() > 0)
				{
				String e =  dados.elementAt(i)[ent_col];
				if (e.length() == 0)
					continue;
				if (e.equals(ent))
					v = _lib.round(v + Double.parseDouble(s));
				}
			}
		return v;
		}

	/**
	 * Unlike getSumEntidade, an empty coprom or estab argument matches rows where that field is
	 * empty; each value and the running total are rounded before every addition.
	 */
	double getSumCI(String colName, String coprom, String estab)
		{
		double v = 0;

		for (int i = 0; i < dados.size(); i++)
			{
			if (dados.elementAt(i)[getColIndex("coprom")].equals(coprom) &&
				dados.elementAt(i)[getColIndex("estab")].equals(estab))
				{
				String s = dados.elementAt(i)[getColIndex(colName)];
				if (s.length() > 0)
					v = _lib.round(v) +  _lib.round(Double.parseDouble(s));
				}
			}
		return _lib.round(v);
		}


	String
		ano_val = "ano_cand";

	public void on_external_update(String tag)
		{
		if (!started)
			return;
		if (tag.startsWith("ano_"))
			{
			// The parameter is truncated to int; zero or less keeps the previous labels but still
			// renames the columns below.
			int ano = (int)CBData.Params.getByName(tag).valueAsDouble();
			if (ano > 0)
				{
				// A year of 2020 gives "2020" to "2025" for anos[0] to anos[5].
				anos[5] = Integer.toString(ano + 5);
				anos[4] = Integer.toString(ano + 4);
				anos[3] = Integer.toString(ano + 3);
				anos[2] = Integer.toString(ano + 2);
				anos[1] = Integer.toString(ano + 1);
				anos[0] = Integer.toString(ano);
				}

			// Only the per-year columns are renamed; custo_total keeps its name.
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

		// The header is rebuilt and replaced on every call that passes the started check, not only
		// when years change.
		ui = new GroupableTableHeaderUI();
		ui.setH(2, PAG.getJTable_Tecnicos2());

		// Header positions count only the 22 columns left after the three without set_col_text
		// calls (2, 5, 9), so position 2 is coprom_d, 9 is n_meses_0 and 21 is custo_total.
		ui.add_col(0, 0, 1, 2, "Nº");
		ui.add_col(1, 0, 1, 2, "Perfil");
		ui.add_col(2, 0, 1, 2, "Copromotor");
		ui.add_col(3, 0, 1, 2, "Estab.");
		ui.add_col(4, 0, 1, 2, "Vínculo");
		ui.add_col(5, 0, 1, 2, "<html><center>Taxa de<br>Segurança<br>Social</center></html>");
		ui.add_col(6, 0, 1, 2, "<html><center>Remuneração<br>Mensal Média<br>(custos reais)</center></html>");
		ui.add_col(7, 0, 1, 2, "<html><center>Remuneração<br>Anual</center></html>");
		ui.add_col(8, 0, 1, 2, "<html><center>Custo /<br>Pessoa-<br>Mês</center></html>");

		ui.add_col(9, 0, 6, 1, "Nº Pessoas-Mês");
		ui.add_col(9, 1, 1, 1, anos[0]);
		ui.add_col(10, 1, 1, 1, anos[1]);
		ui.add_col(11, 1, 1, 1, anos[2]);
		ui.add_col(12, 1, 1, 1, anos[3]);
		ui.add_col(13, 1, 1, 1, anos[4]);
		ui.add_col(14, 1, 1, 1, anos[5]);

		// The cost group covers seven positions: six years plus the total at 21.
		ui.add_col(15, 0, 7, 1, "Custo Total");
		ui.add_col(15, 1, 1, 1, anos[0]);
		ui.add_col(16, 1, 1, 1, anos[1]);
		ui.add_col(17, 1, 1, 1, anos[2]);
		ui.add_col(18, 1, 1, 1, anos[3]);
		ui.add_col(19, 1, 1, 1, anos[4]);
		ui.add_col(20, 1, 1, 1, anos[5]);
		ui.add_col(21, 1, 1, 1, "Total");

		PAG.getJTable_Tecnicos2().getTableHeader().setUI(ui);
		}

	/**
	 * "X" becomes "<html><div align='center'>X</div></html>".
	 */
	String html_col(String v)
		{
		String s = "<html>";
		s += "<div align='center'>";
		s += v;
		s += "</div>";
		s += "</html>";
		return s;
		}

	void calc_custo_tecnico(int nRow)
		{
		double
			taxa_segs   = 0,
			venc_mes    = 0,
			venc_ano    = 0,
			custo_ano   = 0,
			custo       = 0;
		String vinculo;
		// Empty cells count as zero, so a row without pay data gets a cost of 0.
		if (!getColValue("taxa_segs", nRow).equals(""))
			taxa_segs = _lib.round(Double.parseDouble(getColValue("taxa_segs", nRow)));
		if (!getColValue("venc_mes", nRow).equals(""))
			venc_mes = _lib.round(Double.parseDouble(getColValue("venc_mes", nRow)));
		if (!getColValue("venc_ano",nRow).equals(""))
			venc_ano = _lib.round(Double.parseDouble(getColValue("venc_ano", nRow)));
		vinculo = getColValue("vinculo", nRow);
		// A vinculo code starting with "02" uses 12 payments over 12 months; any other code, empty
		// included, uses 14 payments spread over 11 months.
		int
			mult = vinculo.startsWith("02") ? 12 : 14,
			div  = vinculo.startsWith("02") ? 12 : 11;


		custo_ano = venc_ano;
		// A non-zero venc_ano is used as is and ignores taxa_segs; e.g. venc_mes 1000, taxa 23.75,
		// vinculo "01" gives 1000 × 1.2375 × 14 = 17325 a year and 17325 / 11 = 1575 a month,
		// while "02" gives 14850 and 1237.5.
		if (custo_ano == 0)
			custo_ano = _lib.round(venc_mes *(1 + (taxa_segs / 100)) * mult);
		custo = _lib.round(custo_ano / div);

		setColValue("custo_ano", nRow, _lib.to_string(custo_ano));
		setColValue("custo_mes", nRow, _lib.to_string(custo));

		String n_ordem = getColValue("n_ordem", nRow);
		double
			ano_0 = 0,
			ano_1 = 0,
			ano_2 = 0,
			ano_3 = 0,
			ano_4 = 0,
			ano_5 = 0;
		CBTabela_ActRecursosInt
			rec_int;
		// Lista_RecursosInt must hold an entry for every ActLista row, by the same index, or
		// elementAt fails.
		for (int i = 0; i < CBData.ActLista.dados.size(); i++)
			{
			rec_int = (CBTabela_ActRecursosInt)CBData.ActLista.Lista_RecursosInt.elementAt(i);
			// Adds up what getColSum returns for this row's n_ordem in the tecnico column, year by
			// year, across all activities.
			ano_0 += _lib.round(rec_int.getColSum("tecnico", n_ordem, "ano_0"));
			ano_1 += _lib.round(rec_int.getColSum("tecnico", n_ordem, "ano_1"));
			ano_2 += _lib.round(rec_int.getColSum("tecnico", n_ordem, "ano_2"));
			ano_3 += _lib.round(rec_int.getColSum("tecnico", n_ordem, "ano_3"));
			ano_4 += _lib.round(rec_int.getColSum("tecnico", n_ordem, "ano_4"));
			ano_5 += _lib.round(rec_int.getColSum("tecnico", n_ordem, "ano_5"));
			}
		setColValue("n_meses_0", nRow, _lib.to_string(ano_0));
		setColValue("n_meses_1", nRow, _lib.to_string(ano_1));
		setColValue("n_meses_2", nRow, _lib.to_string(ano_2));
		setColValue("n_meses_3", nRow, _lib.to_string(ano_3));
		setColValue("n_meses_4", nRow, _lib.to_string(ano_4));
		setColValue("n_meses_5", nRow, _lib.to_string(ano_5));
		}

	/**
	 * Overwrites column nCol with 1, 2, 3 and so on in row order, whatever it held before.
	 */
	void numerar(int nCol)
		{
		int n = 1;
		for (int i = 0; i < dados.size(); i++)
			dados.elementAt(i)[nCol] = Integer.toString(n++);
		}

	void on_update(String colname, int nRow, String v)
		{
		// Each code column and its description are kept in step both ways through table lookups;
		// an empty value clears the partner column.
		if (colname.equals("coprom"))
			{
			String coprom_d = "";
			if (v.length() > 0)
				coprom_d = CTabelas.Empresas.lookup(0, v, 1);
			setColValue("coprom_d", nRow, coprom_d);
			}
		if (colname.equals("coprom_d"))
			{
			String coprom = "";
			if (v.length() > 0)
				coprom = CTabelas.Empresas.lookup(1, v, 0);
			setColValue("coprom", nRow, coprom);
			}
		if (colname.equals("vinculo"))
			{
			String vinculo_d = "";
			if (v.length() > 0)
				vinculo_d = CTabelas.Vinculo.lookup(0, v, 1);
			setColValue("vinculo_d", nRow, vinculo_d);
			}
		if (colname.equals("vinculo_d"))
			{
			String vinculo = "";
			if (v.length() > 0)
				vinculo = CTabelas.Vinculo.lookup(1, v, 0);
			setColValue("vinculo", nRow, vinculo);
			}
		// n_ordem e perfil não alteram os custos
		if (!colname.equals("n_ordem") && !colname.equals("perfil"))
			{
			// During XML loading or clearing, recalculation is skipped; calc_custo_pessoal redoes
			// every row and then the project figures once.
			if (!CBData.reading_xml && !CBData.is_cleaning)
				{
				calc_custo_tecnico(nRow);
				CBData.QInv.calc_dados_projecto();
				}
			}
		}
	void calc_custo_pessoal()
		{
		for (int i = 0; i < dados.size(); i++)
			calc_custo_tecnico(i);
		CBData.QInv.calc_dados_projecto();
		}

	CHValid_Grp validar(CHValid_Grp err_list)
		{
		return validar(err_list, "");
		}

	/**
	 * Builds the group when none is given, titled with the nt suffix, and returns it with no
	 * messages added here.
	 */
	CHValid_Grp validar(CHValid_Grp err_list, String nt) // pass thru
		{
		if (err_list == null)
			err_list = new CHValid_Grp(this, "Pessoal técnico do beneficiário a afetar ao projeto - cálculos" + nt);
		// Returns the group unchanged whether or not the table has started.
		if (!started)
			return err_list;

		return err_list;
		}
	}
