/*
 * Binds the public-contracts page's text fields and checkbox groups to a record tagged
 * "ContPublicos". It keeps dependent checkboxes consistent as values change and validates the
 * answers. The constructors pick the page, initialize registers each field in Campos and stores
 * this record on the page, after_open fills the two informative fields, on_update reacts to a
 * changed field by enabling or clearing others and, for an "N" answer, by marking upload slots,
 * and validar collects error messages. tab_index selects the uploads record that on_update
 * touches: 0 means the main one, n means co-promoter list entry n-1.
 */
package fme;

class CBRegisto_ContPubl extends CBRegisto {

	// -----------------------------
	// Método auxiliar para obter o nome da página
	@Override
	public String getPagina () {
		return "ContPublica";
	}
	
	// ---------------------------
	// instância da página
	// ---------------------------
	Frame_ContPublica P;  
	int tab_index = 0;

	// -----------------------------
	// inicialização
	// -----------------------------
	CBRegisto_ContPubl () {
		// The page is looked up by name; if it is absent, initialize is skipped, so P stays null
		// and Campos stays empty.
		P = (Frame_ContPublica) fmeApp.Paginas.getPage ("ContPublica");
		if (P == null) 
			return;
		initialize ();
	} // new

	/**
	 * Used for co-promoter tabs; idx is kept so on_update can find the matching uploads record. p
	 * must not be null, since initialize dereferences it at once.
	 */
	CBRegisto_ContPubl ( Frame_ContPublica p, int idx ) {
		P = p;
		tab_index = idx;
		initialize ();
	} // new

	void initialize () {

		// nome ou etiqueta da base de dados
		tag = "ContPublicos";

		// registar instância desta classe (CBRegisto_ContPubl) na classe da Frame
		P.cbd_cont_publ = this;
		
		// campos informativos
		Campos.add( new CHCampo_Text ("regime", P.getJTextField_Regime(), null));
		// Informative text fields; after_open overwrites both values each time the record is
		// opened.
		Campos.add( new CHCampo_Text ("ano", P.getJTextField_Ano(), null));
		
		// campos com checkbox do tipo SIM
		String[] opt_v = { "S" };

		// é entidade adjudicante para efeitos de contratos públicos?
		CHCampo_Opt opt_g;
		// Unlike the groups below, this one takes "S" and "N" through setOptions and has a
		// checkbox for each answer, so its value can be "S", "N" or empty.
		opt_g = new CHCampo_Opt ("adjudicante", this);
		opt_g.setOptions("S", "N");
		opt_g.addComponent(P.jCheckBox_Adjudicante_Sim);
		opt_g.addComponent(P.jCheckBox_Adjudicante_Nao);
		opt_g.dummy = P.jCheckBox_Adjudicante_Clear;
		Campos.add( opt_g );
		
		//
		// adicionar objectos checkbox
		//
		opt_g = new CHCampo_Opt ("cp_01_a",opt_v, this);
		// Each remaining group has a single checkbox for "S". on_update tests these groups with
		// equals("S") and validar tests them with isEmpty.
		opt_g.addComponent(P.jCheckBox_Sim_1_a);
		opt_g.dummy = P.jCheckBox_1_a_Clear;
		Campos.add( opt_g );
		
		opt_g = new CHCampo_Opt ("cp_01_b", opt_v, this);
		opt_g.addComponent(P.jCheckBox_Sim_1_b);
		opt_g.dummy = P.jCheckBox_1_b_Clear;
		Campos.add( opt_g );
		
		opt_g = new CHCampo_Opt ("cp_01_c", opt_v, this);
		opt_g.addComponent(P.jCheckBox_Sim_1_c);
		opt_g.dummy = P.jCheckBox_1_c_Clear;
		Campos.add( opt_g );
		
		opt_g = new CHCampo_Opt ("cp_01_d", opt_v, this);
		opt_g.addComponent(P.jCheckBox_Sim_1_d);
		opt_g.dummy = P.jCheckBox_1_d_Clear;
		Campos.add( opt_g );
		
		opt_g = new CHCampo_Opt ("cp_01_e", opt_v, this);
		opt_g.addComponent(P.jCheckBox_Sim_1_e);
		opt_g.dummy = P.jCheckBox_1_e_Clear;
		Campos.add( opt_g );
		
		opt_g = new CHCampo_Opt ("cp_01_f", opt_v, this);
		opt_g.addComponent(P.jCheckBox_Sim_1_f);
		opt_g.dummy = P.jCheckBox_1_f_Clear;
		Campos.add( opt_g );

		// cp_01_g_i heads a subgroup: on_update enables cp_01_g_ii to cp_01_g_iv only while this
		// field is "S".
		opt_g = new CHCampo_Opt ("cp_01_g_i", opt_v, this);
		opt_g.addComponent(P.jCheckBox_Sim_1_g_i);
		opt_g.dummy = P.jCheckBox_1_g_i_Clear;
		Campos.add( opt_g );

		opt_g = new CHCampo_Opt ("cp_01_g_ii", opt_v, this);
		opt_g.addComponent(P.jCheckBox_Sim_1_g_ii);
		opt_g.dummy = P.jCheckBox_1_g_ii_Clear;
		Campos.add( opt_g );

		opt_g = new CHCampo_Opt ("cp_01_g_iii", opt_v, this);
		opt_g.addComponent(P.jCheckBox_Sim_1_g_iii);
		opt_g.dummy = P.jCheckBox_1_g_iii_Clear;
		Campos.add( opt_g );

		opt_g = new CHCampo_Opt ("cp_01_g_iv", opt_v, this);
		opt_g.addComponent(P.jCheckBox_Sim_1_g_iv);
		opt_g.dummy = P.jCheckBox_1_g_iv_Clear;
		Campos.add( opt_g );

		// cp_02_a_i heads its subgroup in the same way as cp_01_g_i, gating cp_02_a_ii to
		// cp_02_a_iv.
		opt_g = new CHCampo_Opt ("cp_02_a_i", opt_v, this);
		opt_g.addComponent(P.jCheckBox_Sim_2_a_i);
		opt_g.dummy = P.jCheckBox_2_a_i_Clear;
		Campos.add( opt_g );

		opt_g = new CHCampo_Opt ("cp_02_a_ii",opt_v, this);
		opt_g.addComponent(P.jCheckBox_Sim_2_a_ii);
		opt_g.dummy = P.jCheckBox_2_a_ii_Clear;
		Campos.add( opt_g );
		
		opt_g = new CHCampo_Opt ("cp_02_a_iii",opt_v, this);
		opt_g.addComponent(P.jCheckBox_Sim_2_a_iii);
		opt_g.dummy = P.jCheckBox_2_a_iii_Clear;
		Campos.add( opt_g );
		
		opt_g = new CHCampo_Opt ("cp_02_a_iv",opt_v, this);
		opt_g.addComponent(P.jCheckBox_Sim_2_a_iv);
		opt_g.dummy = P.jCheckBox_2_a_iv_Clear;
		Campos.add( opt_g );
		
		opt_g = new CHCampo_Opt ("cp_02_b", opt_v, this);
		opt_g.addComponent(P.jCheckBox_Sim_2_b);
		opt_g.dummy = P.jCheckBox_2_b_Clear;
		Campos.add( opt_g );

		// cp_02_d_i heads the last subgroup, gating cp_02_d_ii to cp_02_d_iv.
		opt_g = new CHCampo_Opt ("cp_02_d_i", opt_v, this);
		opt_g.addComponent(P.jCheckBox_Sim_2_d_i);
		opt_g.dummy = P.jCheckBox_2_d_i_Clear;
		Campos.add( opt_g );

		opt_g = new CHCampo_Opt ("cp_02_d_ii", opt_v, this);
		opt_g.addComponent(P.jCheckBox_Sim_2_d_ii);
		opt_g.dummy = P.jCheckBox_2_d_ii_Clear;
		Campos.add( opt_g );

		opt_g = new CHCampo_Opt ("cp_02_d_iii", opt_v, this);
		opt_g.addComponent(P.jCheckBox_Sim_2_d_iii);
		opt_g.dummy = P.jCheckBox_2_d_iii_Clear;
		Campos.add( opt_g );

		opt_g = new CHCampo_Opt ("cp_02_d_iv", opt_v, this);
		opt_g.addComponent(P.jCheckBox_Sim_2_d_iv);
		opt_g.dummy = P.jCheckBox_2_d_iv_Clear;
		Campos.add( opt_g );


		// conduzir o codigo do evento "onLoad"
		started = true ;

	} // initialize

	void after_open () {
		getByName("regime").setStringValue("Decreto Lei n.º 149/2012, de 12 de julho");
		// The year comes from the "ano_cand" configuration entry rather than from saved data.
		getByName("ano").setStringValue(CParseConfig.hconfig.get("ano_cand").toString());
	}

	// -----------------------------
	// evento on_update
	// -----------------------------
	@Override
	void on_update ( String tag ) {
		String cond_b;
		
		CBRegisto_Uploads_ContPubl cb_upd;
		// With tab_index 2, for example, the record used is element 1 of Lista_Uploads_ContPubl.
		cb_upd = CBData.Uploads_ContPubl;
		if ( tab_index > 0 )
			cb_upd = (CBRegisto_Uploads_ContPubl) CBData.ListaCoProm.Lista_Uploads_ContPubl.elementAt( tab_index -1 );
		
		if ( tag.equals("adjudicante")) {
			cond_b = getByName(tag).v;
			
			// bloquear ou nao campos de interface 
			P.jCheckBox_Aplicavel_1.setEnabled( cond_b.equals("S") );
			// Upload option 2 stays enabled for any answer, "S" or "N", and is disabled only while
			// the answer is empty; the other four are enabled only for "S".
			P.jCheckBox_Aplicavel_2.setEnabled( !cond_b.equals("") );
			P.jCheckBox_Aplicavel_3.setEnabled( cond_b.equals("S") );
			P.jCheckBox_Aplicavel_4.setEnabled( cond_b.equals("S") );
			P.jCheckBox_Aplicavel_5.setEnabled( cond_b.equals("S") );

			// marcar todos os uploads de contratos publicos como não aplicáveis
			if ( cond_b.equals("N") ){
				// For "N", each of the five upload slots gets aplicavel_0n set to "S" and then has
				// its own on_update run for upload_0n. The value is set first so that handler sees
				// it.
				cb_upd.getByName("aplicavel_01").setStringValue("S");
				cb_upd.on_update("upload_01");
				cb_upd.getByName("aplicavel_02").setStringValue("S");
				cb_upd.on_update("upload_02");
				cb_upd.getByName("aplicavel_03").setStringValue("S");
				cb_upd.on_update("upload_03");
				cb_upd.getByName("aplicavel_04").setStringValue("S");
				cb_upd.on_update("upload_04");
				cb_upd.getByName("aplicavel_05").setStringValue("S");
				cb_upd.on_update("upload_05");
			}
						
			// Returning here keeps an "adjudicante" change out of the clearing rules below.
			// Without it, an "S" answer would empty all three subgroup heads.
			return;
		}

		// Unticking the head clears the three dependent values; disabling their checkboxes alone
		// would leave the stored values in place.
		if ( tag.equals("cp_01_g_i")) {
			cond_b = getByName(tag).v;
			P.jCheckBox_Sim_1_g_ii.setEnabled( cond_b.equals("S"));
			P.jCheckBox_Sim_1_g_iii.setEnabled( cond_b.equals("S"));
			P.jCheckBox_Sim_1_g_iv.setEnabled( cond_b.equals("S"));
			// limpar os valores de seleccao
			if (! cond_b.equals("S"))
				getByName("cp_01_g_ii").setStringValue("");
			if (! cond_b.equals("S"))
				getByName("cp_01_g_iii").setStringValue("");
			if (! cond_b.equals("S"))
				getByName("cp_01_g_iv").setStringValue("");
		} // cp_01_g_i

		if ( tag.equals("cp_02_a_i")) {
			cond_b = getByName(tag).v;
			P.jCheckBox_Sim_2_a_ii.setEnabled( cond_b.equals("S"));
			P.jCheckBox_Sim_2_a_iii.setEnabled( cond_b.equals("S"));
			P.jCheckBox_Sim_2_a_iv.setEnabled( cond_b.equals("S"));
			// limpar os valores de seleccao
			if (! cond_b.equals("S"))
				getByName("cp_02_a_ii").setStringValue("");
			if (! cond_b.equals("S"))
				getByName("cp_02_a_iii").setStringValue("");
			if (! cond_b.equals("S"))
				getByName("cp_02_a_iv").setStringValue("");
		} // cp_02_a_i

		if ( tag.equals("cp_02_d_i")) {
			cond_b = getByName(tag).v;
			P.jCheckBox_Sim_2_d_ii.setEnabled( cond_b.equals("S"));
			P.jCheckBox_Sim_2_d_iii.setEnabled( cond_b.equals("S"));
			P.jCheckBox_Sim_2_d_iv.setEnabled( cond_b.equals("S"));
			// limpar os valores de seleccao
			if (! cond_b.equals("S"))
				getByName("cp_02_d_ii").setStringValue("");
			if (! cond_b.equals("S"))
				getByName("cp_02_d_iii").setStringValue("");
			if (! cond_b.equals("S"))
				getByName("cp_02_d_iv").setStringValue("");
		} // cp_02_d_i

		
		//
		// a seleccao de uma opcao fora do grupo cp_01_g_
		// limpa o campo cp_01_g_i
		//
		if ( ! tag.startsWith("cp_01_g_") ) {
			// Ticking any field outside a subgroup empties that subgroup's head. For example,
			// cp_01_a set to "S" clears cp_01_g_i, cp_02_a_i and cp_02_d_i, while ticking
			// cp_01_g_i clears only the other two heads. These checks also run after the head
			// branches above.
			cond_b = getByName(tag).v;
			if (cond_b.equals("S"))
				getByName("cp_01_g_i").setStringValue("");
		}
		//
		// idem para cp_02_a_i
		//
		if ( ! tag.startsWith("cp_02_a_") ) {
			cond_b = getByName(tag).v;
			if (cond_b.equals("S"))
				getByName("cp_02_a_i").setStringValue("");
		}
		
		//
		// idem para cp_02_d_i
		//
		if ( ! tag.startsWith("cp_02_d_") ) {
			cond_b = getByName(tag).v;
			if (cond_b.equals("S"))
				getByName("cp_02_d_i").setStringValue("");
		}
		
	} // on_update

	// -----------------------------
	// validar
	// -----------------------------
	CHValid_Grp validar(CHValid_Grp err_list, String cp ) {
		// cp is appended to the title. A new group is created only when err_list is null, so
		// several validations can add to one shared list.
		String titulo = "Contratos Públicos";
		if (cp.length()>0) titulo += cp;
		if (err_list==null)
			err_list = new CHValid_Grp( this, titulo );

		// extract runs before any field is read by the checks below.
		this.extract();

		// requisitar a ambiguidade de campo nao preenchido
		if ( this.getByName("adjudicante").isEmpty() )
			err_list.add_msg( new CHValid_Msg( "adjudicante", "É Entidade Adjudicante...? - %o" ) );
		
		// entidade adjudicante sem nenhum tipo seleccionado
		if ( this.getByName("adjudicante").v.equals("S")
				&& this.getByName("cp_01_a").isEmpty() &&
				this.getByName("cp_01_b").isEmpty() &&
				this.getByName("cp_01_c").isEmpty() &&
				this.getByName("cp_01_d").isEmpty() &&
				this.getByName("cp_01_e").isEmpty() &&
				this.getByName("cp_01_f").isEmpty() &&
				this.getByName("cp_01_g_i").isEmpty() && 
				this.getByName("cp_01_g_ii").isEmpty() &&
				this.getByName("cp_01_g_iii").isEmpty() &&
				this.getByName("cp_01_g_iv").isEmpty() &&
				this.getByName("cp_02_a_i").isEmpty() &&
				this.getByName("cp_02_a_ii").isEmpty() &&
				this.getByName("cp_02_a_iii").isEmpty() &&
				this.getByName("cp_02_a_iv").isEmpty() &&
				this.getByName("cp_02_b").isEmpty() &&
				this.getByName("cp_02_d_i").isEmpty() &&
				this.getByName("cp_02_d_ii").isEmpty() &&
				this.getByName("cp_02_d_iii").isEmpty() &&
				this.getByName("cp_02_d_iv").isEmpty()
			)
			err_list.add_msg( new CHValid_Msg( "adjudicante", "P.f., identifique o Tipo de Entidade Adjudicante") );
		
		// At most two messages are added, both tied to "adjudicante": one when the answer is
		// empty, and one when it is "S" but all nineteen type fields, cp_01_a to cp_02_d_iv, are
		// empty.
		return err_list;
	} // validar

} // CBRegisto_ContPubl
