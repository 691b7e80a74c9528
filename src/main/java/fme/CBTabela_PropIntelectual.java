/*
 * Holds a fixed intellectual-property grid for the CurricIDT page. It has six preset rows keyed 51
 * to 56 with labels, and seven value columns for the years from two before to four after a
 * reference year. on_external_update renames those columns when a parameter whose tag starts with
 * ano_ changes, and it records that tag, which validar then reads. validar checks the grid against
 * the reg_prop_idt answer and against the start-of-activity date of the promoter chosen by
 * tab_index.
 */
package fme;

class CBTabela_PropIntelectual extends CBTabela {
	Frame_CurricIDT P12;
	

	public String getPagina() {
		return "CurricIDT";
	}
	
	/**
	 * In validar, 0 selects the main promoter's data, and any n above 0 selects entry n-1 of the
	 * co-promoter lists.
	 */
	int tab_index = 0;
	
	CBTabela_PropIntelectual() {
		P12 = (Frame_CurricIDT) fmeApp.Paginas.getPage("CurricIDT");
		// Without the registered page there is no JTable to bind, so initialize is skipped and
		// started stays false.
		if (P12 == null)
			return ;	
		initialize();
	}
	
	CBTabela_PropIntelectual(Frame_CurricIDT frame, int idx) {
		tab_index = idx;
		P12 = frame;	
		initialize();
	}
	
	void initialize() {
		tag = "PropIntelectual";
		started = true;
		
		cols = new CHTabColModel[9];
		
		cols[0] = new CHTabColModel("prop","",true,false,false,null);
		cols[1] = new CHTabColModel("prop_d","",true,false,true,null);
		cols[2] = new CHTabColModel("val_p2","-2",true,true,true,CFLib.VLD_VALOR_0);
		cols[3] = new CHTabColModel("val_p1","-1",true,true,true,CFLib.VLD_VALOR_0);
		cols[4] = new CHTabColModel("val_0","0",true,true,true,CFLib.VLD_VALOR_0);
		cols[5] = new CHTabColModel("val_1","1",true,true,true,CFLib.VLD_VALOR_0);
		cols[6] = new CHTabColModel("val_2","2",true,true,true,CFLib.VLD_VALOR_0);
		cols[7] = new CHTabColModel("val_3","3",true,true,true,CFLib.VLD_VALOR_0);
		cols[8] = new CHTabColModel("val_4","4",true,true,true,CFLib.VLD_VALOR_0);
		
		init_dados(6);
		init_handler(new CHTabQuadro(), P12.getJTable_PropIntelectual() );
		
		P12.getJTable_PropIntelectual().addKeyListener(new TableKeyListener(this) );
		
		handler.width = P12.getJScrollPane_PropIntelectual().getWidth();

		
		handler.set_col_text(1,0.3,null);
		handler.set_col_text(2,0.1,"R");
		handler.set_col_text(3,0.1,"R");
		handler.set_col_text(4,0.1,"R");
		handler.set_col_text(5,0.1,"R");
		handler.set_col_text(6,0.1,"R");
		handler.set_col_text(7,0.1,"R");
		handler.set_col_text(8,0.1,"R");

		((CHTabQuadro)handler).start_rows();

		keyCol = 0;
		
		// Rows are written by index 0 to 5, which relies on the six rows requested from
		// init_dados.
		dados.elementAt(0)[0] = "51";
		dados.elementAt(1)[0] = "52";
		dados.elementAt(2)[0] = "53";
		dados.elementAt(3)[0] = "54";
		dados.elementAt(4)[0] = "55";
		dados.elementAt(5)[0] = "56";
		
		dados.elementAt(0)[1] = "Patentes (n.º)";
		dados.elementAt(1)[1] = "\"Copyright\" (n.º)";
		dados.elementAt(2)[1] = "Marcas";
		dados.elementAt(3)[1] = "Desenhos ou Modelos";
		dados.elementAt(4)[1] = "Autorização de Introdução no Mercado (AIM)";
		dados.elementAt(5)[1] = "Modelos de Utilidade";

		CBData.Params.bind_ano_ref_proj_update(this);
	}
	
	/**
	 * Tag of the parameter that gives the reference year. on_external_update replaces it with the
	 * last ano_ tag received, and validar reads the year from it.
	 */
	String ano_val = "ano_cand";
	
	public void on_external_update(String tag) {
		if (!started)
			return;
		
		if (tag.startsWith("ano_")) {		
			// For a year Y, columns 2 to 8 become Y-2 through Y+4, matching the initial headers -2
			// to 4.
			int ano = (int)CBData.Params.getByName(tag).valueAsDouble();

			cols[2].col_name = Integer.toString(ano - 2);
			cols[3].col_name = Integer.toString(ano - 1);
			cols[4].col_name = Integer.toString(ano);
			cols[5].col_name = Integer.toString(ano + 1);
			cols[6].col_name = Integer.toString(ano + 2);
			cols[7].col_name = Integer.toString(ano + 3);
			cols[8].col_name = Integer.toString(ano + 4);
			handler.repaint_col_names();
			ano_val = tag;
		}
	}

	
	
	
	CHValid_Grp validar(CHValid_Grp err_list,String cp) {
	
		String titulo = "Propriedade Intelectual";
		if (cp.length() > 0)
			titulo += cp;
		if (err_list ==null)
			err_list = new CHValid_Grp(this,titulo);
		
		// When not started, the group is returned without any messages added.
		if (!started) return err_list;
		
		int ano_cand = (int) CBData.Params.getByName(ano_val).valueAsDouble();
		int ano_inicial = ano_cand;
		String dt_inicio_act = tab_index == 0 ? CBData.Promotor.getByName("dt_inicio_act").v : ((CBRegisto_Promotor) CBData.ListaCoProm.Lista_Promotor.get(tab_index-1)).getByName("dt_inicio_act").v;
		// Only a 10-character date is used, and its first four characters are parsed as the start
		// year. Any other value leaves the start year equal to the reference year.
		if(dt_inicio_act.length() == 10) {
			ano_inicial = Integer.parseInt(dt_inicio_act.substring(0, 4));
		}
		// idx is the first year column that must be filled. Column 4 is the reference year, so
		// starting k years earlier moves idx k columns left. For example, starting 2 years earlier
		// gives 2, starting in the reference year gives 4, and more than 4 years earlier is
		// clamped to 0.
		int idx = (4 - (ano_cand - ano_inicial));
		if(idx < 0)
			idx = 0;

		
		CBRegisto_CurricIDT curric_idt = tab_index == 0 ? CBData.CurricIDT : (CBRegisto_CurricIDT) CBData.ListaCoProm.Lista_CurricIDT.get(tab_index-1);
		
		// a tabela tem de ter pelo menos 1 linha se "reg_prop_idt" = "S"
		// e deve estar vazia se "reg_prop_idt" = "N"
		if ( isEmpty() && curric_idt.getByName("reg_prop_idt").v.equals("S")
			) {
			err_list.add_msg(new CHValid_Msg(
									"regpropidt","Propriedade Intelectual - Lista vazia" ));
		}
		
		// The condition reduces to a non-empty table with reg_prop_idt equal to N. Any other case,
		// including S, goes on to the per-row checks.
		if ( !( isEmpty() || !curric_idt.getByName("reg_prop_idt").v.equals("N")
			) )
			err_list.add_msg(new CHValid_Msg(
					"regpropidt","Propriedade Intelectual - Lista - Neste Caso Não Preenche" ));
		else 
			for (int j = 0; j < dados.size(); j++) {

				if (isRowEmpty(j))
					continue;
				
				String lbl = getColValue("prop_d", j);
				// From column idx onward, an empty year is an error. Before idx, a filled year is
				// only a warning, and only when a start date exists.
				for (int i=2; i<9; i++) {
					String ano_s = cols[i].col_name;
					String val = dados.elementAt(j)[i];
					if (i >= idx && val.length()==0)		err_list.add_msg(new CHValid_Msg("prop_int",lbl+": "+ano_s+" - %o"));  
					if(dt_inicio_act.length() > 0 && i < idx && val.length() > 0) { // ano < ano_ini
						err_list.add_msg(new CHValid_Msg("prop_int",'W',lbl+": "+ano_s+" - Anterior ao Início da Atividade"));
					}
				}
			}

		return err_list;
	}



}
