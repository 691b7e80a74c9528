/*
 * Holds one row of I&D indicator values: the fixed indicator id 51 and its label, then five values
 * from two years before a configured year through the project's final year and the year after it.
 * The first three value headers are relabelled by on_external_update when a parameter whose tag
 * starts with "ano_" changes. validar requires the five values only when po is true.
 */
package fme;

class CBTabela_IndicIDT extends CBTabela {

	Frame_Indic P;
	
	@Override
	public String getPagina() {
		return "Indic";
	}
	int tab_index=0;

	CBTabela_IndicIDT(){
		P=(Frame_Indic)fmeApp.Paginas.getPage("Indic");
		if (P==null) return;
		initialize();
	}
	CBTabela_IndicIDT(Frame_Indic p,int idx){
		P=p;
		tab_index=idx;
		initialize();
	}

	void initialize(){
		tag="IndicadoresIDT";
		started=true;

		cols=new CHTabColModel[7];
		cols[0]=new CHTabColModel("indicador","Indicador (Id)",true,false,false,null);
		cols[1]=new CHTabColModel("indicador_d","Indicador",true,false,true,null);
		cols[2]=new CHTabColModel("val_p2","Ano -2",true,true,true,CFLib.VLD_VALOR_0);
		cols[3]=new CHTabColModel("val_p1","Ano -1",true,true,true,CFLib.VLD_VALOR_0);
		cols[4]=new CHTabColModel("val_0","Ano 0",true,true,true,CFLib.VLD_VALOR_0);
		cols[5]=new CHTabColModel("val_fim_proj","No Ano de Conclusão<br>do Projeto",true,true,true,CFLib.VLD_VALOR_0);
		cols[6]=new CHTabColModel("val_pos_proj","No Ano Pós-Projeto",true,true,true,CFLib.VLD_VALOR_0);
		
		init_dados(1);
		init_handler(P.getJTable_IndicIDT());
		P.getJTable_IndicIDT().addKeyListener(new TableKeyListener(this));
		handler.width=P.getJScrollPane_IndicIDT().getWidth()-2;
		
		// Widths for columns 1 to 6 sum to 1.0; column 0 gets none.
		handler.set_col_text(1,0.25,null);
		handler.set_col_text(2,0.15,"R");
		handler.set_col_text(3,0.15,"R");
		handler.set_col_text(4,0.15,"R");
		handler.set_col_text(5,0.15,"R");
		handler.set_col_text(6,0.15,"R");

		keyCol=0;
		dados.elementAt(0)[0]="51";
		dados.elementAt(0)[1]="Total das despesas de I&D";
		// Registers the table with CBData.Params so year changes reach on_external_update.
		CBData.Params.bind_ano_cand_update(this);

	}
	String ano_val="ano_cand";
	
	// Permite actualizar a tabela externamente...

	@Override
	public void on_external_update(String tag){
		if (!started) return;
		// Ignores calls made before initialize has run and any tag not starting with "ano_".
		if (!tag.startsWith("ano_")) return;
		
		// For example, year 2020 gives headers 2018, 2019 and 2020 for columns 2 to 4.
		// A year of 0 or less keeps the previous headers.
		int ano=(int)CBData.Params.getByName(tag).valueAsDouble();
		if (ano>0){
		cols[2].col_name=Integer.toString(ano-2);
		cols[3].col_name=Integer.toString(ano-1);
		cols[4].col_name=Integer.toString(ano);
		}
		handler.repaint_col_names();
		// Remembers which year tag was last applied; it starts as "ano_cand".
		ano_val=tag;
	}
	
	CHValid_Grp validar(CHValid_Grp err_list,String cp,boolean po){
		String titulo="Indicadores de I&DT";
		if (cp.length()>0)
			titulo+=cp;
		if (err_list==null)
			err_list=new CHValid_Grp(this, titulo);
		if (po){
			for (int i=0;i<dados.size();i++){
				// The id and label columns are exempt, and each of the five value columns is
				// marked R.
				String mask="--RRRRR";
				TabError[] e = isIncompletAll(i,mask);
				for (int ii=0;e!=null && ii<e.length;ii++){
						err_list.add_msg(new CHValid_Msg("incomplet",e[ii].msg("Linha %L incompleta: %T - %o")));
				}
			}
		}
		
		return err_list;
	}
}
