/*
 * Keeps Lisbon priority-domain rows, each linking a domain, a subdomain and an area, with hidden
 * code columns beside visible description columns. The erei_lisboa setting, read once in the
 * constructor, chooses between an area combo with its own code column (7 columns) and a free-text
 * area (6 columns). on_update turns descriptions into codes and back, and clears lower levels when
 * a parent changes. after_open applies the same prefix rules to loaded rows, and
 * _filter_populate_areas narrows each combo to the parent code.
 */
package fme;

import javax.swing.JComboBox;

class CBTabela_DominiosPrioritariosLisboa extends CBTabela {

	Frame_DominiosPrioritarios P;
	
	@Override
	public String getPagina() {
		return "DominiosPrioritarios";
	}
	JComboBox cbo_subdominios;
	JComboBox cbo_areas;
	boolean nova_erei=false;
	CBTabela_DominiosPrioritariosLisboa(){
		P=(Frame_DominiosPrioritarios)fmeApp.Paginas.getPage("DominiosPrioritarios");
		// Without the page, no columns, data or handler are set up.
		if (P==null) return;
		// Nova ERI Lisboa ativa quando a configuração "erei_lisboa" vale "1"
		nova_erei= (CParseConfig.hconfig.get("erei_lisboa")!=null && CParseConfig.hconfig.get("erei_lisboa").equals("1"));
		initialize();
	}
	void initialize(){
		tag="DominiosPrioritariosLisboa";
		started=true;
		force_xml=true;

		// The column count must match the masks in validar; index 6 exists only when nova_erei is
		// false.
		if (nova_erei)
			cols=new CHTabColModel[6];
		else
			cols=new CHTabColModel[7];
		cols[0]=new CHTabColModel("n_ordem","Nº",true,false,true,null);
		cols[1]=new CHTabColModel("dominio","",true,false,false,null);
		cols[2]=new CHTabColModel("dominio_d","Domínio de Especialização",false,true,true,null);
		cols[3]=new CHTabColModel("subdominio","",true,false,false,null);
		cols[4]=new CHTabColModel("subdominio_d","Domínio Prioritário",false,true,true,null);
		if (!nova_erei){
			cols[5]=new CHTabColModel("area","",true,false,false,null);
			cols[6]=new CHTabColModel("area_d","Principal Área de Atuação",false,true,true,null);
		} else {
			cols[5]=new CHTabColModel("area","Principal Área de Atuação (preencher se aplicável)",true,true,true,null);
		}
		
		init_dados(7);
		init_handler(P.jTable_DominiosLisboa);
		P.jTable_DominiosLisboa.addKeyListener(new TableKeyListener(this));
		handler.width=P.jScrollPane_DominiosLisboa.getWidth();
		
		

		handler.set_col_text(0,0.05, "C");
		handler.set_col_comboS(2,28.5/100,null,CTabelas.ENEIDominioLisboa,1,350);
		cbo_subdominios=handler.set_col_comboF(4,28.5/100,null,null,1,350);
		if (!nova_erei)
			cbo_areas=handler.set_col_comboF(6,(double)35/100,null,null,1,550);
		else
			handler.set_col_text(5,(double)35/100,null);

	}
	/**
	 * Loads only the entries whose column 2 equals the row's parent code, or leaves the combo
	 * empty when that code is empty. It then selects the current value at its table index plus
	 * one.
	 */
	void _filter_populate_areas(SteppedComboBox cbo,int row,String colname){
		String dominio=getColValue("dominio",row);
		String subdominio=getColValue("subdominio",row);
		String area=getColValue("area",row);
		if (colname.equals("area_d")){
			if (subdominio.length()==0)
				cbo.removeAllItems();
			else {
				CTabelas.ENEIAreaLisboaF1.set_filter(2,subdominio);
				CTabelas.ENEIAreaLisboaF1._populateComboBox(cbo);
			}
			if (area.length()>0){
				int n=CTabelas.ENEIAreaLisboaF1.getIndexFromCode(area);
				if (n>=0)
					cbo.setSelectedIndex(n+1);
			}
		}
		if (colname.equals("subdominio_d")){
			if (dominio.length()==0)
				cbo.removeAllItems();
			else {
				CTabelas.ENEISubDominioLisboaF1.set_filter(2,dominio);
				CTabelas.ENEISubDominioLisboaF1._populateComboBox(cbo);
			}
			if (subdominio.length()>0){
				int n=CTabelas.ENEISubDominioLisboaF1.getIndexFromCode(subdominio);
				if (n>=0)
					cbo.setSelectedIndex(n+1);
			}
		}
	}
	void after_open(){
		// Stops at the first empty row, so rows after it are not checked.
		for (int i=0;i<dados.size() && !isRowEmpty(i);i++){
			String dominio = getColValue("dominio",i);
			String subdominio=getColValue("subdominio",i);
			String area=getColValue("area",i);

			
			// A subdomain code must begin with its two-character domain code, and an area code
			// must begin with its four-character subdomain code; a mismatch clears the lower
			// level.
			if (subdominio.length()>0 && !subdominio.substring(0,2).equals(dominio)){
				setColValue("subdominio_d",i,"");
				on_update("subdominio_d",i,"");
				if (!nova_erei){
					setColValue("area_d",i,"");
					on_update("area_d",i,"");
				}
			} else {
				if (!nova_erei && area.length()>0 && !area.substring(0,4).equals(subdominio)){
					setColValue("area_d",i,"");
					on_update("area_d",i,"");
				}
			}
		}
	}	
	@Override
	void on_update(String colname,int nRow, String v){
		numerar(0);
		if (colname.equals("area_d")){
			String area="";
			String subdominio_old=getColValue("subdominio_d",nRow);
			if (v.length()>0){
				// Finds the area code for the chosen text. If the subdomain named by the area's
				// first four characters differs from the one shown, only the subdomain text is
				// cleared.
				area=CTabelas.ENEIAreaLisboaF1.lookup(1,v,0);
				String subdominio_d=CTabelas.ENEISubDominioLisboa.lookup(0,area.substring(0,4),1);
				if (!subdominio_old.equals(subdominio_d))
					setColValue("subdominio_d",nRow,"");
			}
			
			setColValue("area",nRow,area);
		}
		if (colname.equals("area") && !nova_erei){
			String area_d="";
			if (v.length()>0)
				area_d=CTabelas.ENEIAreaLisboa.lookup(0,v,1);
			setColValue("area_d",nRow,area_d);
		}
		if (colname.equals("subdominio")){
			String subdominio_d="";
			if (v.length()>0)
				subdominio_d=CTabelas.ENEISubDominioLisboa.lookup(0,v,1);
			setColValue("subdominio_d",nRow,subdominio_d);
		}
			
		if (colname.equals("subdominio_d")){
			String subdominio="";
			String subdominio_old="";
			// Holds the subdomain implied by the current area code (its first four characters);
			// the area is cleared only when the newly chosen subdomain differs. With nova_erei the
			// area is free text and stays.
			if (!nova_erei && getColValue("area",nRow).length()>0)
				subdominio_old=getColValue("area",nRow).substring(0,4);
			if (v.length()==0){
				if (!nova_erei){
					// on_update with an empty area_d resets the hidden area code, and setColValue
					// blanks the text; each cascading clear below uses this same pair.
					on_update("area_d",nRow,"");
					setColValue("area_d",nRow,"");
				}
			}else{
				subdominio=CTabelas.ENEISubDominioLisboaF1.lookup(1, v, 0);
				if (!nova_erei && !subdominio_old.equals(subdominio)){
					on_update("area_d",nRow,"");
					setColValue("area_d",nRow,"");
				}
			}
			setColValue("subdominio",nRow,subdominio);
		}
		
		// A new domain keeps the subdomain only if the subdomain code starts with the domain code:
		// a subdomain starting "01" survives domain "01" but is cleared for domain "02".
		if (colname.equals("dominio_d")){
			String dominio="";
			String dominio_old="";
			if (getColValue("subdominio",nRow).length()>0)
				dominio_old=getColValue("subdominio",nRow).substring(0,2);
			if (v.length()==0){
				on_update("subdominio_d",nRow,"");
				setColValue("subdominio_d",nRow,"");
				if (!nova_erei){
					on_update("area_d",nRow,"");
					setColValue("area_d",nRow,"");
				}
			}else{
				dominio=CTabelas.ENEIDominioLisboa.lookup(1, v, 0);
				if (!dominio_old.equals(dominio)){
					on_update("subdominio_d",nRow,"");
					setColValue("subdominio_d",nRow,"");
					if (!nova_erei){
						on_update("area_d",nRow,"");
						setColValue("area_d",nRow,"");
					}
				}
			}
			setColValue("dominio",nRow,dominio);
		}
			// Runs the dominio_d path after filling in the description, so code changes cascade
			// the same way.
			if (colname.equals("dominio")){
				String dominio_d="";
				if (v.length()>0)
					dominio_d=CTabelas.ENEIDominioLisboa.lookup(0, v, 1);
				setColValue("dominio_d",nRow,dominio_d);
				on_update("dominio_d",nRow,dominio_d);
			}
		handler.j.repaint();		
	}	
	@Override
	String on_xml(String tag,int row,String v){
		String s="";
		if (tag.equals("dominio"))
			s+=_lib.xml_encode("dominio_d",getColValue("dominio_d",row));
		if (tag.equals("subdominio"))
			s+=_lib.xml_encode("subdominio_d",getColValue("subdominio_d",row));
		if (tag.equals("area") && !nova_erei)
			s+=_lib.xml_encode("area_d",getColValue("area_d",row));
		return s;
	}	
	CHValid_Grp validar(CHValid_Grp err_list){
		if (err_list==null)
			err_list=new CHValid_Grp(this, "Domínios Prioritários - Lisboa");
		// An empty table is an error only when the lisboa parameter is above zero.
		if (isEmpty() && _lib.to_double(CBData.Params.getByName("lisboa").v)>0){
				err_list.add_msg(new CHValid_Msg("indicador","%o"));
		}
		

		
		// The mask length follows the 7 or 6 columns; under nova_erei the free-text area position
		// is '-'.
		String mask="R-R-R-R";
		if (nova_erei)
			mask="R-R-R-";
		for (int j=0;j<dados.size();j++) {
			TabError[] e = isIncompletAll(j,mask);
			for (int ii=0;e!=null && ii<e.length;ii++){
					err_list.add_msg(new CHValid_Msg("incomplet",e[ii].msg("Linha %L incompleta: %T - %o")));
			}
		
		}
		return err_list;
	}



}
