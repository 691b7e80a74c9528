/*
 * Manages the table of the beneficiary's technical staff on the project. It defines 19 model
 * columns, many of which are a code column paired with a "_d" description column, and keeps the
 * hidden table CBData.Tecnicos2 row-aligned with it. Row changes renumber column 0 and then
 * rewrite technician numbers in every activity resource table. on_update runs the cascades: code
 * and description lookups, the method rules (R, S, X) that clear cost fields, and copying values
 * (rounded for amounts) into Tecnicos2. isCellEditable and validar apply the same method and
 * vínculo rules for editing and for required columns.
 */
package fme;

import java.util.Vector;

import javax.swing.JOptionPane;

class CBTabela_Tecnicos extends CBTabela {

	@Override
	public String getPagina() {
		return "Tecnicos";
	}

	Vector Lista_Curricula = new Vector();

	/**
	 * Field initializers run before the constructor body, so this is already true when initialize
	 * reads it. It sets the coprom_d column's last flag, adds the Copromotor header, creates
	 * cboEntidades and makes coprom_d required in validar; when false, the company is taken as
	 * "1".
	 */
	boolean copromocao = true; // a promoção efectua-se por mais de uma entidade

	Frame_Tecnicos PAG;

	public SteppedComboBox cboEstabs = null;
	public SteppedComboBox cboEntidades = null;

	CBTabela_Tecnicos() { // inicia a TABELA (vários CElem)
		tag = "Tecnicos";

		// If the page is not registered, the constructor returns before initialize, so cols,
		// handler and the header are never set up.
		PAG = (Frame_Tecnicos) fmeApp.Paginas.getPage(getPagina()); if (PAG==null) return;

		initialize();
	}

	CBTabela_Tecnicos(Frame_Tecnicos pagina) {
		tag = "Tecnicos";

		PAG = pagina;

		initialize();
	}

	void initialize() {

		force_xml = true;

		started = true;

		// definição das colunas
		cols = new CHTabColModel[19];

		cols[ 0] = new CHTabColModel("n_ordem"		, "Nº", true , false, true , null);
		                                               
		cols[ 1] = new CHTabColModel("nova_cont"	, "Nova<br>Contratação (id)"     , true , false, false , null);
		cols[ 2] = new CHTabColModel("nova_cont_d"	, "Nova<br>Contrat.", false, true , true , null);
		cols[ 3] = new CHTabColModel("perfil"		, "Perfil", true , true, true , null);             // PERFIL
		cols[ 4] = new CHTabColModel("vinculo"	    , null, true , false, false, null);
		cols[ 5] = new CHTabColModel("vinculo_d"	, "Vínculo", false, true , true , null);
		cols[ 6] = new CHTabColModel("grau_acad"    , null, true , false, false, null);
		cols[ 7] = new CHTabColModel("grau_acad_d"	, "Nível de<br>Qualif.", false, true , true , null);
		                                               
		cols[ 8] = new CHTabColModel("pps"			, "Sub-Projeto", false, true, false, null); 
		cols[ 9] = new CHTabColModel("coprom"	    , "Copromotor (id)", true , true, false, null); 
		cols[10] = new CHTabColModel("coprom_d"	    , "Copromotor", false, true , copromocao, null);
		cols[11] = new CHTabColModel("estab"   		, "Estab.", true , true, true , null);             // dependente do que se escolhe na col 10
		cols[12] = new CHTabColModel("metodo"	    , null, true , false, false, null);
		cols[13] = new CHTabColModel("metodo_d"	    , "Método", false, true , true , null);
		                                               
		cols[14] = new CHTabColModel("taxa_segs"    , "Taxa de<br>Segurança<br>Social", true , true , true , CFLib.VLD_PERC_0);
		cols[15] = new CHTabColModel("venc_mes"		, "Remuneração<br>Mensal Média<br>(custos reais)", true , true, true , CFLib.VLD_VALOR);
		cols[16] = new CHTabColModel("venc_ano"	    , "Remuneração<br>Anual<br>(custos simplificados)", true , true , true , CFLib.VLD_VALOR);

        // RECURSOS CRÍTICOS
		cols[17] = new CHTabColModel("critico"	    , "Recursos Críticos / É crítico?", true , true , true , null); cols[17].is_check = true;    // Check  
		cols[18] = new CHTabColModel("ident_crit"	, "Recursos Críticos / Identificação", true , true, true , null); 

		// Clear calls init_dados with the same count, so a cleared table returns to this starting
		// shape.
		init_dados(6);

		// cria a TABELA
		init_handler(PAG.getJTable_Tecnicos());

		PAG.getJTable_Tecnicos().addKeyListener(new TableKeyListener(this));

		handler.width  = PAG.getJScrollPane_Tecnicos().getWidth() - 20;

		// Header positions count only shown columns, not model indexes. With copromocao true:
		// Copromotor is 5, Estab. 6, Método 7, the three cost headers 8 to 10, and the final group
		// starts at 11.
		ui = new GroupableTableHeaderUI(); // tabela para agrupar opçoes (i, j, width, heigth)
		ui.setH(2, PAG.getJTable_Tecnicos());
		ui.add_col(0, 0, 1, 2, "Nº");
		ui.add_col(1, 0, 1, 2, "<html><div align='center'>Nova<br>Contrat.</div></html>");
		ui.add_col(2, 0, 1, 2, "Perfil");
		ui.add_col(3, 0, 1, 2, "Vínculo");
		ui.add_col(4, 0, 1, 2, "<html><div align='center'>Nível de<br>Qualif.</div></html>");
		int i=5;
		if ( copromocao )
			ui.add_col(i++, 0, 1, 2, "Copromotor");
		ui.add_col(i++, 0, 1, 2, "Estab.");
		ui.add_col(i++, 0, 1, 2, "Método");
		ui.add_col(i++, 0, 1, 2, "<html><div align='center'>Taxa de<br>Segurança<br>Social</div></html>");
		ui.add_col(i++, 0, 1, 2, "<html><div align='center'>Remuneração<br>Mensal Média<br>(Imputação de<br>custos reais)<br>(1)</div></html>");
		ui.add_col(i++, 0, 1, 2, "<html><div align='center'>Remuneração<br>Anual<br>(Imputação de<br>custos simpli-<br>ficados) (2)</div></html>");
		// i is not incremented here, so the two-wide "Recursos Críticos" cell in header row 0 sits
		// above "É crítico?" (11) and "Identificação" (12) in row 1.
		ui.add_col(i  , 0, 2, 1, "Recursos Críticos");
		                     ui.add_col(i++, 1, 1, 1, "É crítico?");
		                     ui.add_col(i++, 1, 1, 1, "Identificação");

		PAG.getJTable_Tecnicos().getTableHeader().setUI(ui);

		// largura de cada coluna
		handler.set_col_text (0,0.04, "C");
		handler.set_col_comboS(2,0.08, null, CTabelas.SimNao, 1, 0);
		handler.set_col_text (3,0.30, null);
		handler.set_col_comboS(5,0.15, null, CTabelas.Vinculo, 1, 200);
		handler.set_col_comboS(7,0.08, null, CTabelas.NiveisQual, 1, 0);    
		if ( copromocao )
			cboEntidades = handler.set_col_comboS(10,0.175, null, CTabelas.Empresas, 1, 200);    
		// This combo's item list depends on the row's company; _filter_populate_estabs filters and
		// refills it.
		cboEstabs = handler.set_col_comboFD(11,0.075, "C", CTabelas.EstabsF1, 1, 200);
		handler.set_col_comboS(13,0.10, null, CTabelas.MetodoRBM, 1, 0);
		handler.set_col_text (14,0.10, "R");
		handler.set_col_text (15,0.12, "R");
		handler.set_col_text (16,0.12, "R");
		handler.set_col_check(17,0.08);
		handler.set_col_text (18,0.25, null);

		CBData.Params.bind_ano_ref_proj_update(this);
	}

	/**
	 * Rules: metodo_d is locked for vínculo codes starting "02" or "99". nova_cont_d and taxa_segs
	 * open only when metodo is "R" and vínculo starts "01". venc_mes needs "R" and venc_ano needs
	 * "S". Example: vínculo "01", metodo "S" locks taxa_segs and opens venc_ano. Other cells use
	 * the column's own flag.
	 */
	boolean isCellEditable(int i, int j) { // saber se a célula é editável
			   if ( j==getColIndex("metodo_d") && ( getColValue("vinculo"   , i).startsWith("02")           ) ) return false; // Bolseiros têm sempre imputação a custos reais
		else   if ( j==getColIndex("metodo_d") && ( getColValue("vinculo"   , i).startsWith("99")           ) ) return false; // Estagiários não têm imputação direta
		else   if ( j==getColIndex("nova_cont_d")   && (!getColValue("metodo", i).equals ("R") || // IMPUT.REAL
			                                           !getColValue("vinculo", i).startsWith("01")
													  )
			      ) return false;   

		else   if ( j==getColIndex("taxa_segs") && (!getColValue("metodo", i).equals("R") || // IMPUT.REAL
			                                           !getColValue("vinculo", i).startsWith("01")
													  )
			      ) return false;   

		else   if ( j==getColIndex("venc_mes")  && !getColValue("metodo", i).equals("R")) return false;      // Remuneração mensal média
		else   if ( j==getColIndex("venc_ano")  && !getColValue("metodo", i).equals("S")) return false;      // Remuneração anual
		return cols[j].editable;
    }

	public void Clear() { // tabela de recursos - novo
		// Resetting the XML record counter means a later XML read fills rows from index 0 again.
		xml_input_counter = -1;

		super.Clear();
		init_dados(6);
		actualizar();
		handler.j.revalidate();
        handler.j.repaint();
	}

    boolean on_add_row() {
		// The size is taken before the parent adds a row, so n is the index of the new row.
		int n=dados.size();
		if ( !super.on_add_row() ) return false;
		// Tecnicos2 must gain a row too, or numerar and the mirrored setColValue calls would
		// address rows it does not have.
		CBData.Tecnicos2.add_row();                             // acrescentar uma linha na outra tabela "oculta"
		actualizar();
		on_row(n);
		return true;
	}
	boolean on_copy_row() { return false; }
    boolean on_ins_row()  {
		// The selected row is read before inserting, and the same index is passed to Tecnicos2 so
		// both tables insert at the same position.
		int n=handler.j.getSelectedRow();
		if ( !super.on_ins_row(false) ) return false;
		CBData.Tecnicos2.ins_row_at(n, false);                    // acrescentar uma linha na outra tabela "oculta"
		actualizar(); 
		on_row(n);
		return true;
	}
    boolean on_up_row()   { return false; }
	/**
	 * The parent deletes its row, and Tecnicos2 then loses row n; Tecnicos2 is touched only when
	 * the parent reports success.
	 */
	boolean on_del_row(int n) {
		if ( !super.on_del_row(true) ) return false;
		CBData.Tecnicos2.del_row_at(n); // eliminar a mesma linha
		actualizar();
        return true;
    }
	boolean on_del_row() {
		int n=handler.j.getSelectedRow();
		if ( !super.on_del_row(true) ) return false;
		CBData.Tecnicos2.del_row_at(n); // eliminar a mesma linha
		actualizar();
		return true;
	}

	/**
	 * Writes 1..N into column nCol of both this table and Tecnicos2, so Tecnicos2 needs at least
	 * as many rows. It then maps each activity's technician number from old to new. Example: rows
	 * numbered "1","3" become "1","2", and a reference "3" becomes "2" with a fresh description.
	 */
	void numerar(int nCol) { // numerar as linhas.
		String[] velho = new String[dados.size()]; 
		String[] novo  = new String[dados.size()]; 
		int n = 1;
		for (int i=0; i<dados.size(); i++) {
			velho[i] = dados.elementAt(i)[nCol];
			novo [i] = Integer.toString(n++);
			dados.elementAt(i)[nCol] = novo[i];
			CBData.Tecnicos2.dados.elementAt(i)[nCol] = novo[i];
		}
		// RecursoInt is refreshed before the lookups below so that they see the new numbers.
		CTabelas.RecursoInt.refresh();

		for (int t=0; t<CBData.ActLista.Lista_RecursosInt.size(); t++) {
			CBTabela_ActRecursosInt tab = (CBTabela_ActRecursosInt) CBData.ActLista.Lista_RecursosInt.elementAt(t);
			// Any edit in progress is stopped first so that it cannot write a stale value over the
			// remapped one.
			tab.handler.stop_editing();
			for (int i=0; i<tab.dados.size(); i++) {
				String tecnico	 = tab.getColValue("tecnico", i);
				if ( tecnico.equals("") ) continue;

				// If the reference matches no old number, the number stays as it is but its
				// description is set to "".
				String tecnico_d = "";
				for (int j=0; j<dados.size(); j++) {
					if ( tecnico.equals(velho[j]) ) {
						tecnico = novo[j];

						if ( tecnico.length()>0 )
							 tecnico_d = CTabelas.RecursoInt.lookup(0, tecnico, 1);

						break;
					}
				}
				tab.setColValue("tecnico_d", i, tecnico_d);
				tab.setColValue("tecnico"  , i, tecnico);
			}

			// Refills the activity table's technician combo with the renumbered list.
			if ( tab.tecnicos != null )
				CTabelas.RecursoInt._populateComboBox(tab.tecnicos);
		}
	}

	/**
	 * Insert or delete shifts the numbers of the selected row and all rows below it. So the
	 * operation is refused when any activity references a number equal to or above the selected
	 * row's number. Example: selected "3", activity technician "4" shows an error and returns
	 * false. Numbers are parsed as int, so a non-numeric value throws.
	 */
	boolean del_ins_ok(String option) {
		// verifica se há atividades atribuídas a técnicos com número igual ou superior ao da linha selecionada
		handler.stop_editing();
		int n=handler.j.getSelectedRow();
		int m=handler.j.getRowCount();
		// No selection (-1) or a selection past the last row.
		if ( n<0 || m-1<n ) return false; // não existem linhas

		boolean em_uso=false; String msg = "";

		String n_ordem = getColValue("n_ordem", n); 
		if ( n_ordem.length()>0 ) { // não é linha vazia

			if ( !CBData.ActLista.started ) return true; // não foi inicializada - pode apagar sempre

			for (int x=0; x<CBData.ActLista.Lista_RecursosInt.size(); x++) {
				CBTabela_ActRecursosInt rec_int = (CBTabela_ActRecursosInt) CBData.ActLista.Lista_RecursosInt.elementAt(x);

				for (int j=0; j<rec_int.dados.size(); j++) {
					String tecnico = rec_int.getColValue("tecnico", j);

					if ( tecnico.length()>0 )
						if ( Integer.parseInt(tecnico)>=Integer.parseInt(n_ordem) ) {
							em_uso = true;
							msg = "Já existem Atividades atribuídas ao Técnico com o Nº "+n_ordem+" ou superior.\n"+
								  "Impossível "+option+" Linha!";
							// Leaves only the inner loop; the error dialog is shown for the first
							// activity table that holds a conflicting reference.
							break;
						}
				}
				if ( em_uso ) {
					JOptionPane.showMessageDialog(null, msg, option+" Linha", JOptionPane.ERROR_MESSAGE, null);
					return false;
				}
			} 
		}
		return true;
	}

	void actualizar() {
		// Row numbers live in column 0 ("n_ordem").
		numerar(0);
	}

	void on_update(String colname, int nRow, String v) {
		// Renumbering runs first on every cell change, so the rule nRow+1 == number used below
		// holds.
		numerar(0);

		if ( colname.equals("nova_cont") ) { // primeiro o ID !!!
			String nova_cont_d = "";
			if ( v.length()>0 )
				nova_cont_d = CTabelas.SimNao.lookup(0, v, 1);
			setColValue("nova_cont_d", nRow, nova_cont_d);
			// While XML is being read, the description is fed back through on_update, so the code
			// is set again from the lookup.
			if ( CBData.reading_xml ) 
				 on_update("nova_cont_d", nRow, nova_cont_d);
		}
		if ( colname.equals("nova_cont_d") ) {
			String nova_cont = "";
			if ( v.length()>0 )
				 nova_cont = CTabelas.SimNao.lookup(1, v, 0);
			setColValue("nova_cont", nRow, nova_cont);
		}
		if ( colname.equals("vinculo") ) { // primeiro o ID !!!
			String vinculo_d = "";
			if ( v.length()>0 )
				vinculo_d = CTabelas.Vinculo.lookup(0, v, 1);
			setColValue("vinculo_d", nRow, vinculo_d);
			// igual em CBData.Tecnicos2
			CBData.Tecnicos2.setColValue("vinculo_d", nRow, vinculo_d);
			CBData.Tecnicos2.on_update("vinculo_d", nRow, vinculo_d);
		}
		if ( colname.equals("vinculo_d") ) {

			String vinculo = "";
			if ( v.length()>0 )
				 vinculo = CTabelas.Vinculo.lookup(1, v, 0);
			setColValue("vinculo", nRow, vinculo);

			// Bolseiros ("02") are forced to "R" and estagiários ("99") to "X". For any other
			// vínculo, a leftover "X" is reset to "". The else pairs only with the "99" test.
			if ( vinculo.startsWith("02") )   { setColValue("metodo", nRow, "R"); on_update("metodo", nRow, "R"); }
			if ( vinculo.startsWith("99") )   { setColValue("metodo", nRow, "X"); on_update("metodo", nRow, "X"); } // Estagiários não são imputados diretamente
			else
			if ( getColValue("metodo", nRow).equals("X") )     { setColValue("metodo", nRow, "");  on_update("metodo", nRow, "");  } 

			// The code is mirrored after the method cascade, so Tecnicos2 receives the vínculo
			// once metodo is settled.
			CBData.Tecnicos2.setColValue("vinculo", nRow, vinculo); // igual em CBData.Tecnicos2
			CBData.Tecnicos2.on_update("vinculo", nRow, vinculo);
		}
		if ( colname.equals("metodo") ) { // primeiro o ID !!!
			String metodo_d = "";
			if ( v.length()>0 )
				 metodo_d = CTabelas.MetodoRBMAll.lookup(0, v, 1);
			setColValue("metodo_d", nRow, metodo_d);

			// Each cleared cost field goes through on_update, so the clearing also reaches
			// Tecnicos2.
			if ( v.equals("X") ) { // Não são imputados diretamente - o método não tem custos associados
				setColValue("nova_cont", nRow, "");
				setColValue("nova_cont_d", nRow, "");

				setColValue("venc_ano" , nRow, ""); on_update("venc_ano" , nRow, "");
				setColValue("taxa_segs", nRow, ""); on_update("taxa_segs", nRow, "");
				setColValue("venc_mes" , nRow, ""); on_update("venc_mes" , nRow, "");
			}
		}
		if ( colname.equals("metodo_d") ) {
			String metodo = "";
			if (v.length() > 0)
				 metodo = CTabelas.MetodoRBMAll.lookup(1, v, 0);

			setColValue("metodo", nRow, metodo);

			// Real costs use venc_mes, so venc_ano is emptied; simplified costs below empty the
			// real-cost fields instead.
			if (metodo.equals("R"))	// imputação a custos reais
				{ setColValue("venc_ano" , nRow, ""); on_update("venc_ano" , nRow, ""); }

			if (metodo.equals("S"))	// imputação a custos simplificados
				{
					setColValue("nova_cont_d", nRow, ""); on_update("nova_cont_d", nRow, "");
					setColValue("taxa_segs", nRow, ""); on_update("taxa_segs", nRow, ""); // nunca é preenchida
					setColValue("venc_mes" , nRow, ""); on_update("venc_mes" , nRow, ""); // nunca é preenchida
				}
		}

		// Especialização
		if ( colname.equals("grau_acad") ) {         // primeiro o ID !!!
			String grau_acad_d = "";
			if ( v.length()>0 )
				 grau_acad_d = CTabelas.NiveisQual.lookup(0, v, 1);
			setColValue("grau_acad_d", nRow, grau_acad_d);
		}
		if ( colname.equals("grau_acad_d") ) {
			String grau_acad = "";
			if ( v.length()>0 )
				 grau_acad = CTabelas.NiveisQual.lookup(1, v, 0);
			setColValue("grau_acad", nRow, grau_acad);
		}

		if ( colname.equals("coprom_d") ) {
			String coprom = "";
			if ( v.length()>0 )
				 coprom = CTabelas.Empresas.lookup(1, v, 0);
			setColValue("coprom", nRow, coprom);            
		}

		if ( colname.equals("coprom") ) {     		
			// igual em CBData.Tecnicos2
			String coprom_d = "";
			if ( v.length()>0 )
				coprom_d = CTabelas.Empresas.lookup(0, v, 1);
			setColValue("coprom_d" , nRow, coprom_d);
			CBData.Tecnicos2.setColValue("coprom_d" , nRow, coprom_d);
			CBData.Tecnicos2.on_update("coprom_d" , nRow, coprom_d);

		}

		// The check runs only during XML reading and only for a non-empty value. Company "1"
		// checks CBData.PromLocal; any other company checks Lista_PromLocal at index company-2, so
		// coprom "3" reads element 1. An unknown establishment is cleared, and return skips the
		// mirroring further down.
		if ( colname.equals("estab") ) {     // primeiro o ID !!!
			boolean existe=false;
			if ( CBData.reading_xml && v.length()>0 ) {
				String empresa = copromocao ? getColValue("coprom", nRow) : "1";
				if ( !empresa.equals("1") ) {
					CBTabela_PromLocal pl = (CBTabela_PromLocal) CBData.ListaCoProm.Lista_PromLocal.elementAt(_lib.to_int(empresa)-2);
					existe = pl.existe_estab(v);
				}
				else
					existe = CBData.PromLocal.existe_estab(v);

				if ( !existe ) {
					// This recursive call has an empty value, so it skips the check and mirrors ""
					// to Tecnicos2 through the block further down.
					on_update("estab", nRow, "");
					setColValue("estab", nRow, "");
					return;
				}
			}

		}

		// A new copromoter invalidates the establishment. The activity rows found are those whose
		// technician equals nRow+1, which relies on the numbering from numerar.
		if ( colname.equals("coprom_d") ) {
			if ( cboEntidades!=null ) {
				setColValue("estab", nRow, ""); // apagar os estabelecimentos de promoção
				on_update("estab", nRow, "");
			}

			// igual em CBData.ActLista.Lista_RecursosInt
			for (int i=0; i<CBData.ActLista.Lista_RecursosInt.size(); i++) {
				CBTabela_ActRecursosInt tab = (CBTabela_ActRecursosInt) CBData.ActLista.Lista_RecursosInt.elementAt(i);
				tab.handler.stop_editing();
				for (int j=0; j<tab.dados.size(); j++) {
					String tecnico = tab.getColValue("tecnico", j);
					if ( tecnico.equals(Integer.toString(nRow+1)) ) {
						tab.setColValue("coprom_d", j, v);
						tab.on_update("coprom_d", j, v);
					}
				}
			} 
		}

		if (    colname.equals("vinculo") || colname.equals("coprom_d") 
			 || colname.equals("estab"  ) || colname.equals("perfil"  ) ) {
			CBData.Tecnicos2.setColValue(colname, nRow, v);   // igual em CBData.Tecnicos2
			CBData.Tecnicos2.on_update(colname, nRow, v);
		}

		// valores arredondados em CBData.Tecnicos2
		if (    colname.equals("taxa_segs") || colname.equals("venc_mes" ) || colname.equals("venc_ano" ) ) {
			// The value is read back from dados, not from v, then rounded before it is mirrored.
			// An empty value or "0" is mirrored as "". Non-numeric text makes parseDouble throw.
			if ( v.length()>0 && !v.equals("0") ) {
				String d = dados.elementAt(nRow)[getColIndex(colname)];
				CBData.Tecnicos2.setColValue(colname, nRow, String.valueOf(_lib.round(Double.parseDouble(d)))); // igual em CBData.Tecnicos2
				CBData.Tecnicos2.on_update(colname, nRow, String.valueOf(_lib.round(Double.parseDouble(d))));
			}
			else {
				CBData.Tecnicos2.setColValue(colname, nRow, ""); // igual em CBData.Tecnicos2
				CBData.Tecnicos2.on_update(colname, nRow, "");
			}
		}
	}

	void _filter_populate_estabs(SteppedComboBox cboEstabs, int row) {
		// Without co-promotion the company is fixed to "1".
		String empresa = copromocao ? getColValue("coprom", row) : "1"; // 1-Bencfl
		String estabs  = getColValue("estab", row);

		// With no company chosen, the combo holds a single blank entry. Otherwise EstabsF1 is
		// filtered on its column 3 equal to the company.
		if ( empresa.length()==0 ) {
			cboEstabs.removeAllItems();
			cboEstabs.addItem("");
		}
		else {
			CTabelas.EstabsF1.set_filter(3, empresa);
			CTabelas.EstabsF1._populateComboBox(cboEstabs, 0);
		}

		if ( estabs.length()>0 ) {
    		// The stored establishment is reselected at the index EstabsF1 reports plus one; a
    		// code it does not find (n<0) leaves the selection unchanged.
    		int n=CTabelas.EstabsF1.getIndexFromCode(estabs);
			if (n>=0)
				cboEstabs.setSelectedIndex(n+1);
		}
	}

	/**
	 * Index of the last "Reg" record read, or -1 before the first.
	 */
	int xml_input_counter = -1;

	/**
	 * Each Reg element moves to the next row and adds a row only when the table is too short.
	 * Example: with 6 starting rows and 8 records, rows 7 and 8 are added through on_add_row, so
	 * Tecnicos2 grows as well.
	 */
	public void xmlBegin(String path) {
		if ( path.endsWith("/Tecnicos/Reg") ) {
			xml_input_counter++;
			if ( dados.size()<xml_input_counter+1 )
				 on_add_row();
			super.xmlBegin(path);
		}
	}

	/**
	 * Called for each written tag. For the code columns nova_cont, vinculo, grau_acad, coprom and
	 * metodo it returns the matching "_d" description element, so the XML carries both. Other tags
	 * get "".
	 */
	String on_xml(String tag, int row, String v) {
		String s="";

		if (tag.equals("nova_cont")) s += _lib.xml_encode("nova_cont_d", getColValue("nova_cont_d", row));

		if (tag.equals("vinculo"))   s += _lib.xml_encode("vinculo_d"  , getColValue("vinculo_d"  , row));

		if ( tag.equals("grau_acad") ) {
			s += _lib.xml_encode("grau_acad_d", getColValue("grau_acad_d", row));
		}

		if ( tag.equals("coprom") ) {
			s += _lib.xml_encode("coprom_d"   , getColValue("coprom_d"   , row));
		}

		if ( tag.equals("metodo") ) {
			s += _lib.xml_encode("metodo_d"   , getColValue("metodo_d"   , row));
		}
		return s;
	}

	CHValid_Grp validar(CHValid_Grp err_list) { return validar(err_list, ""); }

	CHValid_Grp validar(CHValid_Grp err_list, String nt) {
		if ( err_list==null )
			 err_list = new CHValid_Grp(this, "Pessoal técnico do beneficiário a afetar ao projeto"+nt);

		// Before initialize has run there are no columns to check, so the list is returned
		// unchanged.
		if ( !started ) return err_list;

		for (int j=0; j<dados.size(); j++)
			if ( !isRowEmpty(j) ) {
				// One character per model column, and 'R' marks a required cell. The base mask
				// requires perfil (3), vinculo_d (5), grau_acad_d (7), estab (11) and metodo_d
				// (13). Example: metodo "R" with vínculo "01" also requires nova_cont_d, taxa_segs
				// and venc_mes, and marks venc_ano 'N'.
				StringBuffer mask = new StringBuffer("---R-R-R---R-R-----");
				if ( copromocao )
					mask.setCharAt(getColIndex("coprom_d") , 'R');
				if ( getColValue("metodo", j).equals("R") ) {
					if ( getColValue("vinculo"   , j).startsWith("01") ) {
						mask.setCharAt(getColIndex("nova_cont_d") , 'R');
						mask.setCharAt(getColIndex("taxa_segs") , 'R');
					}
					mask.setCharAt(getColIndex("venc_mes" ) , 'R'); // Remuneração mensal média
			        mask.setCharAt(getColIndex("venc_ano" ) , 'N'); // Remuneração anual
				}
				if ( getColValue("metodo", j).equals("S") ) {
			        mask.setCharAt(getColIndex("taxa_segs") , 'N');
					mask.setCharAt(getColIndex("venc_mes" ) , 'N'); // Remuneração mensal média
			        mask.setCharAt(getColIndex("venc_ano" ) , 'R'); // Remuneração anual
				}

    			String critico = getColValue("critico", j);
    			// When the row is flagged critical ("S"), its identification becomes required.
    			if ( critico.length()>0 && critico.equals("S") ) {
    				mask.setCharAt(getColIndex("ident_crit" ) , 'R');
				}

				// Each problem found for row j becomes a message; the three templates passed to
				// msg are the wordings the error can choose from.
				TabError[] e = isIncompletAll(j, mask.toString());

				for (int ii=0; e!=null && ii<e.length; ii++)
					err_list.add_msg(new CHValid_Msg("incomplet",
													 e[ii].msg("Linha %L incompleta: %T - %o",
															   "Linha %L: %T - deve optar pela imputação a custos reais ou pela imputação a custos simplificados",
															   "Linha %L: %T - os bolseiros só podem ser imputados a custos reais")));
			}

		return err_list;
	}
}
