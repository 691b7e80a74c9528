package fme;

class CBTabela_ProgramasIDI extends CBTabela {

	@Override
	public String getPagina() {
		return "CurricIDT";
	}

	Frame_CurricIDT PAG;
	
	/**
	 * For a value above 0, validar reads the copromoter record at Lista_CurricIDT index
	 * tab_index-1.
	 */
	int tab_index = 0; // 0 - beneficiário, seguintes copromotores
	
	CBTabela_ProgramasIDI() {
		PAG = (Frame_CurricIDT)fmeApp.Paginas.getPage("CurricIDT");
		if (PAG == null) return;
		initialize();
	}
	
	
	CBTabela_ProgramasIDI(Frame_CurricIDT p, int idx) {
		tab_index = idx;
		PAG = p;
		initialize();
	}
	
	
	void initialize() {
	
		// Registers this table as the page's programme table, so each new instance replaces the
		// previous one on the same page.
		PAG.cbd_ProgramasIDI = this;
		
		tag = "ProgramasIDI";
		started = true;

		cols = new CHTabColModel [6];
		
		cols[0] = new CHTabColModel("programa"       , "Programa",                 true, true,  true, null);
		
		cols[1] = new CHTabColModel("design" 	  , "Designação do Projeto",     true, true,  true, null);
		
		cols[2] = new CHTabColModel("data_aprov"     , "Data de Aprovação",        true, true,  true, CFLib.VLD_DATA);
		
		cols[3] = new CHTabColModel("n_contrato"	   , "Nº de Contrato", 		  true, true,  true, null);
		
		cols[4] = new CHTabColModel("lider_part"	   , "",			  		  true, false,  false, null);
		
		// The description column is displayed and picked from the combo, while lider_part stores
		// the code.
		cols[5] = new CHTabColModel("lider_part_d"   , "Líder/Participante", 	  false, true, true, null);
		
		
		init_dados(4);

		init_handler(PAG.getJTable_ProgramasIDI());
		PAG.getJTable_ProgramasIDI().addKeyListener(new TableKeyListener(this));
		
		// Cabeçalhos
		handler.width = PAG.getJScrollPane_ProgramasIDI().getWidth()-20;
		handler.set_col_text(0, .25, null); /* Programa */
		handler.set_col_text(1, .30, null);  /* Designação do Projeto */
		handler.set_col_text(2, .15, "C");  /* Data de Aprovação */
		handler.set_col_text(3, .15, null); /* Contrato */
		
		/// Líder/Participante
		handler.set_col_comboS(5, .15, null, CTabelas.LiderPart, 1, 0);
		
		CBData.Params.bind_ano_ref_proj_update(this);
		
	}
	
	@Override
	void on_update(String tag, int nRow, String v) {
	// v = valor da tag
		if (tag.equals("lider_part")) {
			String lider_part_d = "";
			if (v.length() > 0)
				lider_part_d = CTabelas.LiderPart.lookup(0, v, 1);
			setColValue("lider_part_d", nRow, lider_part_d);
		}
		if (tag.equals("lider_part_d")) {
			String lider_part = "";
			if (v.length() > 0)
				lider_part = CTabelas.LiderPart.lookup(1, v, 0);
			setColValue("lider_part", nRow, lider_part);
		}
		
	}
	
	@Override
	String on_xml(String tag, int row, String v) {
		String s = "";
		
		if (tag.equals("lider_part"))
			s += _lib.xml_encode("lider_part_d",  getColValue("lider_part_d", row));
		return s;
	}
	
	CHValid_Grp validar(CHValid_Grp err_list, String cp) {

		String titulo = "Participação em programas internacionais de IDI?";
		if (cp.length() > 0) titulo += cp;
		if (err_list == null)
			err_list = new CHValid_Grp(this, titulo);
		
		if (started == false) return err_list;
		
		CBRegisto_CurricIDT curric_idt = (tab_index == 0 ? CBData.CurricIDT : (CBRegisto_CurricIDT)CBData.ListaCoProm.Lista_CurricIDT.get(tab_index-1));
			
		// "S" for prog_idi requires at least one row; with "N" any row is an error, and the return
		// skips the row checks.
		if (isEmpty() && curric_idt.getByName("prog_idi").v.equals("S"))
			err_list.add_msg(new CHValid_Msg("inovaidt", "Lista vazia"));
		
		if (!isEmpty() && curric_idt.getByName("prog_idi").v.equals("N")) {
			err_list.add_msg(new CHValid_Msg("inovaidt", "Lista - Neste Caso Não Preenche"));
			return err_list;
		}

		for (int j = 0; j < dados.size(); j++) {
			
			// One mask character per column, with '-' at the hidden lider_part position.
			String mask = "RRRR-R";
			TabError [] e = isIncompletAll(j, mask);
			for (int ii = 0;  e != null && ii < e.length; ii++)
				err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")));
		}
		
		return err_list;
		
	}
	
}
