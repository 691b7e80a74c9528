/*
 * Backs the table of external entities' technical staff on the ActRecursos page. Each row picks a
 * profile from CTabelas.RecursoExt, derives its copromoter id and name, and holds person-month
 * figures for six years plus a total. Edits pass through on_update, which fills dependent cells
 * and then asks CBData.PessoalSC2 to recalculate personnel costs. Year-parameter changes reach
 * on_external_update, which relabels the year columns and rebuilds a two-row grouped header.
 * validar builds a per-column mask from the project dates and checks every row against it, sharing
 * an empty-list rule with the internal-resources table on the same page.
 */
package fme;

import javax.swing.JComboBox;

class CBTabela_ActRecursosExt extends CBTabela {
	
    Frame_ActRecursos PAG;
    JComboBox pessoalSC;
    @Override 
    public String getPagina(){ return "ActRecursos";}
    
    public SteppedComboBox cboEntidades =null;

    int tab_index=0;
    /**
     * Copied once from CBData.contratuais when the instance is created, so later changes to the
     * static field are not seen here.
     */
    boolean contratuais = CBData.contratuais;
    /**
     * Header labels for the six year columns; replaced by real years (base, base+1 up to base+5)
     * once a positive year parameter arrives.
     */
    String anos[] ="Ano 0;Ano 1;Ano 2;Ano 3;Ano 4;Ano 5".split(";");
    
    CBTabela_ActRecursosExt() {
		
		// If the page is not registered, the constructor returns and the table gets no columns or
		// handler.
		PAG=(Frame_ActRecursos) fmeApp.Paginas.getPage("ActRecursos");
		if (PAG==null) return;
		initialize();  
    }
	CBTabela_ActRecursosExt(Frame_ActRecursos p,int idx) {
		// Set before initialize because it is appended to the JTable name there.
		tab_index=idx;
		PAG=p;	
		initialize();  
    }
	
	void initialize() {	
		// Publishes this instance on the page so the internal-resources table can call isEmpty()
		// on it during its own validation.
		PAG.CBData_ActRecursosExt =this;
        tag="RecursosExt";
        // Must be true before on_external_update below, whose guard returns early otherwise.
        started =true;

        cols =new CHTabColModel[12];
        
		int i=0;
		cols[i++]=new CHTabColModel("tecnico",null,true,false,false,null);
		cols[i++]=new CHTabColModel("tecnico_d","Perfil",true,true,true,null);
		cols[i++]=new CHTabColModel("coprom","Copromotor (id)",true,true,false,null);
		cols[i++]=new CHTabColModel("coprom_d","Copromotor",false,false,true,null);
		cols[i++]=new CHTabColModel("design","Conteúdo Funcional da Participação",true,true,true,null);	
		cols[i++]=new CHTabColModel("ano_0","Ano 0",true,true,true,CFLib.VLD_VALOR_0);			
		cols[i++]=new CHTabColModel("ano_1","Ano 1",true,true,true,CFLib.VLD_VALOR_0);	
		cols[i++]=new CHTabColModel("ano_2","Ano 2",true,true,true,CFLib.VLD_VALOR_0);	
		cols[i++]=new CHTabColModel("ano_3","Ano 3",true,true,true,CFLib.VLD_VALOR_0);	
		cols[i++]=new CHTabColModel("ano_4","Ano 4",true,true,true,CFLib.VLD_VALOR_0);	
		cols[i++]=new CHTabColModel("ano_5","Ano 5",true,true,true,CFLib.VLD_VALOR_0);					
		cols[i++]=new CHTabColModel("total","Total",true,false,true,CFLib.VLD_VALOR_0);
				
		init_dados(9);
		init_handler(PAG.getJTable_ActRecursosExt());
		PAG.getJTable_ActRecursosExt().addKeyListener(new TableKeyListener(this));
		handler.width =PAG.getJScrollPane_ActRecursosExt().getWidth()-20;
		PAG.getJTable_ActRecursosExt().setName(PAG.getJTable_ActRecursosExt().getName()+"_"+tab_index);
		// An empty tag skips the relabelling branch, so this only builds the header with the
		// placeholder labels.
		on_external_update("");
		
		// Relative widths add up to 1.0: 0.20 + 0.17 + 0.21 + 7 × 0.06.
		this.pessoalSC = handler.set_col_comboS(1, 0.20d,null, CTabelas.RecursoExt,1,200);
		handler.set_col_text(3, 0.17d,null);
		handler.set_col_text(4, 0.21000000000000002d,null);

		handler.set_col_text(5, 0.06d,"R"); //ano_0
		handler.set_col_text(6, 0.06d,"R"); //ano_1
		handler.set_col_text(7, 0.06d,"R"); //ano_2
		handler.set_col_text(8, 0.06d,"R"); //ano_3
		handler.set_col_text(9, 0.06d,"R"); //ano_4
		handler.set_col_text(10, 0.06d,"R"); //ano_5
		handler.set_col_text(11, 0.06d,"R"); //total
		
		// Done last, once cols, handler and the header exist, all of which on_external_update
		// uses.
		CBData.Params.bind_ano_ref_proj_update(this);
	}

    @Override
	void on_update(String colname,int nRow,String v) {
		if (colname.equals("tecnico_d"))   {
			String tecnico ="";
			// The profile combo shows column 1 of RecursoExt; the matching column 0 value is what
			// gets stored in tecnico.
			if (v.length()>0) tecnico=CTabelas.RecursoExt.lookup(1, v, 0);
			setColValue("tecnico", nRow, tecnico);
			String entidade="";
 			// tecnico is read as a 1-based row number into CBData.PessoalSC, e.g. "3" takes coprom
 			// from row 2.
 			if (tecnico.length()>0) entidade=CBData.PessoalSC.getColValue("coprom", Integer.parseInt(tecnico)-1);
 			setColValue("coprom", nRow, entidade);
 			// Recursing with the new id fills coprom_d, so picking a profile updates tecnico,
 			// coprom and coprom_d together.
 			on_update("coprom",nRow,entidade);			
 		}

		if (colname.equals("coprom_d"))   {
			String coprom ="";
			if (v.length()>0) coprom=CTabelas.Empresas.lookup(1,v,0);
			setColValue("coprom", nRow, coprom);			
		} 
		
		if (colname.equals("coprom"))   {			
			String coprom_d ="";
			if (v.length()>0) coprom_d=CTabelas.Empresas.lookup(0,v,1);
			setColValue("coprom_d", nRow, coprom_d);
		} 	
		

		if (colname.startsWith("ano_"))  {
			double ano_0 = _lib.to_double(getColValue("ano_0", nRow));
			double ano_1 = _lib.to_double(getColValue("ano_1", nRow));
			double ano_2 = _lib.to_double(getColValue("ano_2", nRow));
			double ano_3 = _lib.to_double(getColValue("ano_3", nRow));
			double ano_4 = _lib.to_double(getColValue("ano_4", nRow));
			double ano_5 = _lib.to_double(getColValue("ano_5", nRow));
			// Any year edit recomputes the row sum, e.g. 2 + 1.5 + 0 + 0 + 0 + 0 gives 3.5.
			String total = _lib.to_string(ano_0+ano_1+ano_2+ano_3+ano_4+ano_5);
			// A zero sum leaves the total cell empty instead of showing 0.
			setColValue("total", nRow, total.equals("0")?"":total);  
		}
		
		// Cost recalculation is skipped while XML is being read or data cleared, when cells change
		// in bulk.
		if (!CBData.reading_xml && !CBData.is_cleaning) CBData.PessoalSC2.calc_custo_pessoal();
		
	}

    /**
     * Name of the parameter last applied to the year labels; validar reads the base year through
     * it.
     */
    String ano_val="ano_cand";
    
    @Override
    public void on_external_update(String tag) {
    	if (!started) return;	    	
    	
		if (tag.startsWith("ano_")) {
			int ano = (int) CBData.Params.getByName(tag).valueAsDouble();
			// A non-positive value keeps the previous labels, yet ano_val below still switches to
			// this tag.
			if (ano>0) {
				anos[5]=Integer.toString(ano+5);
				anos[4]=Integer.toString(ano+4);
				anos[3]=Integer.toString(ano+3);
				anos[2]=Integer.toString(ano+2);
				anos[1]=Integer.toString(ano+1);
				anos[0]=Integer.toString(ano);
			}
			
			cols[getColIndex("ano_0")].col_name="Nº Pessoas-Mês - "+ anos[0];
			cols[getColIndex("ano_1")].col_name="Nº Pessoas-Mês - "+ anos[1];
			cols[getColIndex("ano_2")].col_name="Nº Pessoas-Mês - "+ anos[2];
			cols[getColIndex("ano_3")].col_name="Nº Pessoas-Mês - "+ anos[3];
			cols[getColIndex("ano_4")].col_name="Nº Pessoas-Mês - "+ anos[4];
			cols[getColIndex("ano_5")].col_name="Nº Pessoas-Mês - "+ anos[5];
			ano_val=tag;
		}

		// Rebuilt on every call: the first three labels span both rows, and the group label spans
		// seven columns above the six years and Total.
		ui=new GroupableTableHeaderUI();
		ui.setH(2,PAG.getJTable_ActRecursosExt());
		
		int i=0;
		ui.add_col(i++,0,1,2,"Perfil");
		ui.add_col(i++,0,1,2,"Copromotor");
		ui.add_col(i++,0,1,2,"<html><center>Conteúdo Funcional<br>da Participação</center></html>");
		
		// i is not incremented here, so the group label and the first year label share index 3.
		ui.add_col(i,0,7,1,"Nº Pessoas / Mês");									
		ui.add_col(i++,1,1,1,anos[0]);
		ui.add_col(i++,1,1,1,anos[1]);
		ui.add_col(i++,1,1,1,anos[2]);
		ui.add_col(i++,1,1,1,anos[3]);
		ui.add_col(i++,1,1,1,anos[4]);
		ui.add_col(i++,1,1,1,anos[5]);
		ui.add_col(i++,1,1,1,"Total");
		
		PAG.getJTable_ActRecursosExt().getTableHeader().setUI(ui);

    }	 

	CHValid_Grp validar(CHValid_Grp err_list) {	return validar(err_list,"");	} 		
	CHValid_Grp validar(CHValid_Grp err_list,String nt) {
    	if (err_list==null) err_list=new CHValid_Grp(this,"Pessoal técnico das entidades externas"+nt);
		if (!started) return err_list;	
		
		
		// Reported only when the internal-resources table is empty as well.
		if (isEmpty() && PAG.CBData_ActRecursosInt.isEmpty()) err_list.add_msg(new CHValid_Msg("actrecursosext","Lista vazia"));

		// Without usable dates both bounds stay at this year, so only the column labelled with it
		// is marked.
		int ano_cand = (int) CBData.Params.getByName(ano_val).valueAsDouble();
	    int ano_ini=ano_cand;
	    int ano_fim=ano_cand;
        
	    String vi = CBData.DadosProjecto.getByName("dt_inicio").v;
        String vf = CBData.DadosProjecto.getByName("dt_fim").v;
        
        // A 10-character date is taken to start with its four-digit year; any other length keeps
        // the fallback.
        if (vi.length()==10) ano_ini=Integer.parseInt(vi.substring(0,4));
        if (vf.length()==10) ano_fim=Integer.parseInt(vf.substring(0,4));
          
        
        // Recorro as colunas: os anos dentro do periodo do projeto passam a obrigatorios
        StringBuffer mask = new StringBuffer("-R--R-------");
        
        // idx_ano counts visible year columns, so anos[idx_ano] matches the year shown for column i; every
        // year column in the range gets '0' in the mask, e.g. a 2021-2023 project with labels
        // 2021..2026 marks mask positions 5 to 7.
        int idx_ano=-1;
        for (int i=0;i<cols.length;i++) {
        	if (cols[i].col_tag.startsWith("ano_") && cols[i].visible ) {
        		idx_ano++;       		
        		if ( _lib.to_int(anos[idx_ano])>=ano_ini  && _lib.to_int(anos[idx_ano])<=ano_fim ) {
        			mask.setCharAt(i, '0');
        		} 
        	}
        }	
        
		// Every row is checked against the same mask, in which positions 1 (tecnico_d) and 4
		// (design) always carry 'R'.
		for (int j=0;j<dados.size();j++) {
			TabError[] e= isIncompletAll(j,mask.toString());
			for (int ii=0;e!=null && ii<e.length;ii++)
				err_list.add_msg(new CHValid_Msg("incomplet",e[ii].msg("Linha %L incompleta: %T - %o","Linha %L: %T - Neste caso não preenche","","Linha %L: %T - %o, inserir o valor zero se não afetar recursos")));
		}

    	return err_list;
    }

    @Override
    String on_xml(String tag, int row, String v) {
    	String s="";
    	// Writes the company name next to its id whenever the coprom column is serialized, so the
    	// XML carries both.
    	if (tag.equals("coprom"))        s+=_lib.xml_encode("coprom_d", getColValue("coprom_d", row)); 
    	return s;
    }
}
