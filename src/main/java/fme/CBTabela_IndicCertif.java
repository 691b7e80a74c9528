/*
 * Builds a fixed checklist of certification types, one row each, with a display number, a hidden
 * certification code, a label, and pre- and post-project entries. Order numbers, codes and labels
 * are written into the rows right after the handler is set up. When the table is written out,
 * on_xml adds each row's label beside its code. validar only creates or reuses the message group
 * and adds no checks.
 */
package fme;

class CBTabela_IndicCertif extends CBTabela {

	Frame_Indic P;
	
	@Override
	public String getPagina() {
		return "Indic";
	}
	int tab_index=0;

	CBTabela_IndicCertif(){
		P=(Frame_Indic)fmeApp.Paginas.getPage("Indic");
		if (P==null) return;
		initialize();
	}
	CBTabela_IndicCertif(Frame_Indic p,int idx){
		P=p;
		tab_index=idx;
		initialize();
	}

	void initialize(){
		tag="IndicCertif";
		started=true;

		cols=new CHTabColModel[5];
		cols[0]=new CHTabColModel("n_ordem","Nº",false,false,true,null);
		cols[1]=new CHTabColModel("certif","Nº",true,false,false,null);
		cols[2]=new CHTabColModel("certif_d","Tipo de certificação",false,false,true,null);
		cols[3]=new CHTabColModel("pre_proj","Pré-Projeto",true,true,true,null);
		cols[4]=new CHTabColModel("pos_proj","Pós-Projeto",true,true,true,null);
		
		// Creates the 26 rows that the label assignments below fill, indices 0 to 25.
		init_dados(26);
		init_handler(new CHTabQuadro(),P.getJTable_IndicCertif());
		P.getJTable_IndicCertif().addKeyListener(new TableKeyListener(this));
		// The four column widths set below sum to 1.0 of this width; column 1 gets no width.
		handler.width=P.getJScrollPane_IndicCertif().getWidth()-1;
		
		handler.set_col_text(0,0.04,"C");
		handler.set_col_text(2,0.66,null);
		handler.set_col_text(3,0.15,"C");
		handler.set_col_text(4,0.15,"C");
		((CHTabQuadro)handler).start_rows();
		
		keyCol=1;
		// Nr ordem
		for (int i=0;i<dados.size();i++){
			// The order number and the code both run from 1 to the row count.
			dados.elementAt(i)[0]=Integer.toString(i+1);
			dados.elementAt(i)[1]=Integer.toString(i+1);
		}
		// The last row, labelled "Outra. Qual?", gets code 99 instead of 26.
		dados.elementAt(dados.size()-1)[1]=Integer.toString(99);
		// Quadro
		dados.elementAt(0)[2]="Qualidade - ISO 9001";
		dados.elementAt(1)[2]="Qualidade - IQNet 9004";
		dados.elementAt(2)[2]="Qualidade - ISO TS 16949";
		dados.elementAt(3)[2]="Qualidade - ISO 13485";
		dados.elementAt(4)[2]="Qualidade - IRIS";
		dados.elementAt(5)[2]="Ambiente e Sustentabilidade - ISO 14001";
		dados.elementAt(6)[2]="Ambiente e Sustentabilidade - CELE";
		dados.elementAt(7)[2]="Ambiente e Sustentabilidade - EcoDesign - Norma UNE 150301";
		dados.elementAt(8)[2]="Ambiente e Sustentabilidade - SGSPAG";
		dados.elementAt(9)[2]="Ambiente e Sustentabilidade - Eco-Hotel";
		dados.elementAt(10)[2]="Ambiente e Sustentabilidade - EMAS";
		dados.elementAt(11)[2]="Ambiente e Sustentabilidade - NP 4406";
		dados.elementAt(12)[2]="Ambiente e Sustentabilidade - Certificação FSC";
		dados.elementAt(13)[2]="Segurança e Saúde no Trabalho - OHSAS 18001 / NP 4397";
		dados.elementAt(14)[2]="Segurança Alimentar - ISO 22000:2005";
		dados.elementAt(15)[2]="Segurança Alimentar - Codex Alimentarius";
		dados.elementAt(16)[2]="Segurança Alimentar - APCER 3002";
		dados.elementAt(17)[2]="Segurança Alimentar - BRC/IFS";
		dados.elementAt(18)[2]="Responsabilidade Social - SA 8000";
		dados.elementAt(19)[2]="Responsabilidade Social - NP 4469-1";
		dados.elementAt(20)[2]="TIC - IS0/IEC 27001";
		dados.elementAt(21)[2]="TIC - ISO/IEC 20000-1";
		dados.elementAt(22)[2]="TIC - QWEB";
		dados.elementAt(23)[2]="IDI - NP 4457";
		dados.elementAt(24)[2]="Recursos Humanos - NP 4427";
		dados.elementAt(25)[2]="Outra. Qual?";
		
	}
	@Override
	String on_xml(String tag,int row,String v){
		String s="";
		if (tag.equals("certif"))
			s+=_lib.xml_encode("certif_d",getColValue("certif_d",row));
		return s;
	}	
	CHValid_Grp validar(CHValid_Grp err_list,String cp,boolean po){
		String titulo="Certificações";
		// A non-empty cp is appended to the group title.
		if (cp.length()>0)
			titulo+=cp;
		if (err_list==null)
			err_list=new CHValid_Grp(this, titulo);
		
		return err_list;
	}
}
