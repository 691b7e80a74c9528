package fme;

/**
 * Campos Principais do Registo de Curriculos de IDT
 */
class CBRegisto_CurricIDT extends CBRegisto {
	
	// -----------------------------
	// Metodo auxiliar para obter o nome de página
	@Override
	public String getPagina () {
		return "CurricIDT";
	} // getPagina
	// -----------------------------

	// ---------------------------
	// instância da página
	// ---------------------------
	Frame_CurricIDT P01;  
	/**
	 * Zero is the main applicant; a value n above zero takes the records at index n-1 of the
	 * co-promoter lists.
	 */
	int tab_index = 0;

	// -----------------------------
	// inicialização
	// -----------------------------
	CBRegisto_CurricIDT() {
		P01 = (Frame_CurricIDT) fmeApp.Paginas.getPage ("CurricIDT");
		// Without the page, initialize is skipped and the registo has no fields.
		if (P01 == null) return;
		initialize();
	}

	CBRegisto_CurricIDT(Frame_CurricIDT p, int idx  ) {
		tab_index = idx;
		P01 = p;
		initialize();
	}

	void initialize(){
		// nome ou etiqueta da base de dados
		tag = "CurricIDT";

		// codigo executa no evento "onLoad"
		started = true ;

		// opções
		String[] opt_v = { "S", "N" };

		// checkbox 
		CHCampo_Opt prog_idi = new CHCampo_Opt ("prog_idi", opt_v, this);
		prog_idi.addComponent( P01.getJCheckBox_ProgramasIDISim() );
		prog_idi.addComponent( P01.getJCheckBox_ProgramasIDINao() );
		// The dummy checkbox is kept apart from the components added above.
		prog_idi.dummy = P01.jCheckBox_ProgramasIDIClear;
		Campos.add( prog_idi );
		
		// checkbox
		CHCampo_Opt inova_idt = new CHCampo_Opt ("inova_idt", opt_v, this);
		inova_idt.addComponent ( P01.getJCheckBox_InovaIDTSim() );
		inova_idt.addComponent ( P01.getJCheckBox_InovaIDTNao() );
		inova_idt.dummy = P01.jCheckBox_InovaIDTClear;
		Campos.add( inova_idt );

		// checkbox
		CHCampo_Opt reg_prop_idt = new CHCampo_Opt ("reg_prop_idt", opt_v, this);
		reg_prop_idt.addComponent( P01.getJCheckBox_RegPropIDTSim() );
		reg_prop_idt.addComponent( P01.getJCheckBox_RegPropIDTNao() );
		reg_prop_idt.dummy = P01.jCheckBox_RegPropIDTClear;
		Campos.add( reg_prop_idt );
				
	} // initialize

	// -----------------------------
	// evento on_update
	// -----------------------------
	@Override
	void on_update(String tag) {
	} // on_update
	
	// -----------------------------
	// Sobrepoe os dados a validar pela componente predecessora (ProgramasIDI)
	// -----------------------------
	CHValid_Grp validar_3(CHValid_Grp err_list, String cp ) {
		
		String titulo = "Participação em programas internacionais de IDI?";
		if (cp.length()>0) titulo += cp;
		if (err_list==null)
			err_list = new CHValid_Grp( this, titulo );

		this.extract();
		
		// requisitar a ambiguidade de campo nao preenchido
		if ( this.getByName("prog_idi").isEmpty() )
			err_list.add_msg( new CHValid_Msg( "prog_idi", "Participação em programas internacionais de IDI? - %o" ) );
		else{
			// analisar os vários registos
			CBTabela_ProgramasIDI programas_idi = (tab_index == 0 ? CBData.ProgramasIDI : (CBTabela_ProgramasIDI) CBData.ListaCoProm.Lista_ProgramasIDI.get(tab_index-1) );
			programas_idi.validar(err_list, cp);
		}
		return err_list;
	} // validar_3

	
	// -----------------------------
	// Sobrepoe os dados a validar pela componente predecessora (InovaIDT)
	// -----------------------------
	CHValid_Grp validar_2(CHValid_Grp err_list, String cp ) {
		
		String titulo = "Lançou inovações nos últimos três anos?";
		if (cp.length()>0) titulo += cp;
		if (err_list==null)
			err_list = new CHValid_Grp( this, titulo );

		this.extract();
		
		// requisitar a ambiguidade de campo nao preenchido
		if ( this.getByName("inova_idt").isEmpty() )
			err_list.add_msg( new CHValid_Msg( "inova_idt", "Lançou inovações nos últimos três anos? - %o" ) );
		else{
			// analisar os vários registos
			CBTabela_InovaIDT inova_idt = (tab_index == 0 ? CBData.InovaIDT : (CBTabela_InovaIDT) CBData.ListaCoProm.Lista_InovaIDT.get(tab_index-1) );
			// Unlike the other tables, this validar call is not given cp.
			inova_idt.validar(err_list);
		}
		return err_list;
	} // validar_2
	
	
	// -----------------------------
	// Sobrepoe os dados a validar pela componente predecessora (RegPropIDT)
	// -----------------------------
	CHValid_Grp validar_4(CHValid_Grp err_list, String cp ) {
		
		String titulo = "Fez registo de Propriedade Intelectual?";
		if (cp.length()>0) titulo += cp;

		if (err_list==null)
			err_list = new CHValid_Grp( this, titulo );

		this.extract();
		
		//
		// há registos de Propriedade Intelectual?
		//

		// requisitar a ambiguidade de campo nao preenchido
		if ( this.getByName("reg_prop_idt").isEmpty() )
			err_list.add_msg( new CHValid_Msg( "reg_prop_idt", "Fez registo de Propriedade Intelectual? - %o" ) );
		else {
			// registos de propriedade intelectual aplicam-se?
			CBTabela_RegPropIDT reg_prop_idt = (tab_index == 0 ? CBData.RegPropIDT : (CBTabela_RegPropIDT) CBData.ListaCoProm.Lista_RegPropIDT.get(tab_index-1) );
			// Both tables are checked whenever the question has any answer, "N" included.
			CBTabela_PropIntelectual prop_intl = (tab_index == 0 ? CBData.PropIntelectual : (CBTabela_PropIntelectual) CBData.ListaCoProm.Lista_PropIntelectual.get(tab_index-1) );
			reg_prop_idt.validar(err_list,cp);
			prop_intl.validar(err_list,cp);
		 }
		return err_list;
	} // validar_4
	
}      // CBRegisto_CurricIDT
