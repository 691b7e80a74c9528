/*
 * Binds the sales, international-turnover and project-export text fields of the economic-activity
 * page to named fields. It relabels the page's year columns when a year parameter changes, and
 * reports which of those fields are left empty. A constructor gets the page, either by lookup or
 * as an argument, then initialize registers the fields and subscribes to year updates.
 * on_external_update stores the year tag in ano_val, and validar later reads the candidate year
 * from it. validar takes the start-of-activity date from the main promoter, or from the
 * co-promoter at tab_index-1 when tab_index is above zero.
 */
package fme;

class CBRegisto_ActivEcon extends CBRegisto{
    @Override
	public String getPagina(){return "ActivEconomica";}
    Frame_ActivEconomica P;
    /**
     * With 0, validar reads the start date from CBData.Promotor. With a value n above 0, it reads
     * it from element n-1 of CBData.ListaCoProm.Lista_Promotor.
     */
    int tab_index=0;
    
    CBRegisto_ActivEcon()
    {
      P = (Frame_ActivEconomica) fmeApp.Paginas.getPage("ActivEconomica");
      // If the page lookup fails, initialize is skipped, so no fields are registered and no year
      // updates are bound.
      if(P==null) return;
      
        initialize();
    }
    
    /**
     * Takes the page and the promoter index directly instead of looking the page up, so several
     * pages can each pair with a different promoter.
     */
    CBRegisto_ActivEcon(Frame_ActivEconomica p, int idx)
    {
      P = p;
      
      tab_index = idx;
      
        initialize();
    }
    
    void initialize()
    {
        tag = "ActivEconomica";
        // on_external_update checks started before it touches any label.
        started = true;
        // These keys are the names validar passes to getByName, so renaming one here needs the
        // same change there.
        Campos.add(new CHCampo_Text   ("vendas_pse_2",        P.getJTextField_VendasPSE_2(),      CFLib.VLD_VALOR_0, this));
        Campos.add(new CHCampo_Text   ("vendas_pse_3",        P.getJTextField_VendasPSE_3(),      CFLib.VLD_VALOR_0, this));
        Campos.add(new CHCampo_Text   ("vendas_pse_4",        P.getJTextField_VendasPSE_4(),      CFLib.VLD_VALOR_0, this));
        Campos.add(new CHCampo_Text   ("vendas_pse_5",        P.getJTextField_VendasPSE_5(),      CFLib.VLD_VALOR_0, this));
        Campos.add(new CHCampo_Text   ("vendas_pse_6",        P.getJTextField_VendasPSE_6(),      CFLib.VLD_VALOR_0, this));
        Campos.add(new CHCampo_Text   ("vendas_pse_7",        P.getJTextField_VendasPSE_7(),      CFLib.VLD_VALOR_0, this));
        
        // Of all the fields, only export_p1 and export_0 are required conditionally in validar,
        // depending on the start year.
        Campos.add(new CHCampo_Text   ("export_p1",        P.getJTextField_Export_p1(), CFLib.VLD_VALOR_0, this));
        Campos.add(new CHCampo_Text   ("export_0",        P.getJTextField_Export_0(),          CFLib.VLD_VALOR_0, this));
        Campos.add(new CHCampo_Text   ("export_1",        P.getJTextField_Export_1(),          CFLib.VLD_VALOR_0, this));
        Campos.add(new CHCampo_Text   ("export_2",        P.getJTextField_Export_2(),        CFLib.VLD_VALOR_0, this));
        Campos.add(new CHCampo_Text   ("export_3",        P.getJTextField_Export_3(),        CFLib.VLD_VALOR_0, this));
        Campos.add(new CHCampo_Text   ("export_4",        P.getJTextField_Export_4(),        CFLib.VLD_VALOR_0, this));
        Campos.add(new CHCampo_Text   ("export_5",        P.getJTextField_Export_5(),        CFLib.VLD_VALOR_0, this));
        Campos.add(new CHCampo_Text   ("export_6",        P.getJTextField_Export_6(),        CFLib.VLD_VALOR_0, this));
        Campos.add(new CHCampo_Text   ("export_7",        P.getJTextField_Export_7(),        CFLib.VLD_VALOR_0, this));
        
        Campos.add(new CHCampo_Text   ("export_proj_2",        P.getJTextField_ExportProj_2(),        CFLib.VLD_VALOR_0, this));
        Campos.add(new CHCampo_Text   ("export_proj_3",        P.getJTextField_ExportProj_3(),        CFLib.VLD_VALOR_0, this));
        Campos.add(new CHCampo_Text   ("export_proj_4",        P.getJTextField_ExportProj_4(),        CFLib.VLD_VALOR_0, this));
        Campos.add(new CHCampo_Text   ("export_proj_5",        P.getJTextField_ExportProj_5(),        CFLib.VLD_VALOR_0, this));
        Campos.add(new CHCampo_Text   ("export_proj_6",        P.getJTextField_ExportProj_6(),        CFLib.VLD_VALOR_0, this));
        Campos.add(new CHCampo_Text   ("export_proj_7",        P.getJTextField_ExportProj_7(),        CFLib.VLD_VALOR_0, this));

        // Subscribes this record to year-parameter changes, which arrive through
        // on_external_update. It runs after all fields are registered.
        CBData.Params.bind_ano_cand_update(this);
    }

    /**
     * Holds the parameter name of the last year tag received, starting as "ano_cand". validar
     * reads the candidate year through this name.
     */
    String ano_val = "ano_cand";
    @Override
    public void on_external_update(String tag)
    {
        if(!started) return;

        if(tag.startsWith("ano_"))
        {
            // The parameter value is read as a double and truncated to int.
            int ano = (int) CBData.Params.getByName(tag).valueAsDouble();

            String s = "";
            // A year of 0 means no year has been set. The labels then show offsets prefixed with
            // "Ano ", from "Ano -1" through "Ano 7". For a year N they show N-1 through N+7
            // instead.
            if(ano == 0) s = "Ano ";

            P.jLabel_p1.setText(s+(ano-1));
            P.jLabel_0.setText(s+ano);
            P.jLabel_1.setText(s+(ano+1));
            P.jLabel_2.setText(s+(ano+2));
            P.jLabel_3.setText(s+(ano+3));
            P.jLabel_4.setText(s+(ano+4));
            P.jLabel_5.setText(s+(ano+5));
            P.jLabel_6.setText(s+(ano+6));
            P.jLabel_7.setText(s+(ano+7));
            // Remembered so that validar reads the same year parameter the labels were built from.
            ano_val = tag;
        }
    }

    /**
     * Nothing on this page reacts to individual field edits.
     */
    @Override
    void on_update(String tag)
    {
    }

    /**
     * Adds one message for each required field that is empty and returns the group. cp is appended
     * to the group title when it is not empty.
     */
    CHValid_Grp validar(CHValid_Grp err_list, String cp)
    {
        //Construir a etiqueta de separação de Formulário
        String titulo = "Impacto do projeto no volume de negócios da empresa";
        if(cp.length()>0) titulo+=cp;

        // If the caller passes a group, messages are appended to it and titulo is not used.
        if(err_list == null) err_list = new CHValid_Grp(this, titulo);

        // Copies the current UI values into both this record and the promoter before reading them.
        extract(); CBData.Promotor.extract();
        String ano = CBData.Params.getByName(ano_val).v;

        // With no year set, no checks run and err_list is returned unchanged.
        if(!ano.equals(""))
        {
            int ano_cand = Integer.parseInt(ano);
            // If no usable start date is found, the start year defaults to the candidate year. In
            // that case export_0 is required and export_p1 is not.
            int ano_inicial = ano_cand;

            String v = CBData.Promotor.getByName("dt_inicio_act").v;
            if(tab_index>0)
            {
              CBRegisto_Promotor prom = (CBRegisto_Promotor) CBData.ListaCoProm.Lista_Promotor.elementAt(tab_index-1);
              v = prom.getByName("dt_inicio_act").v;
            }

            // Only a 10-character date is used, and its first four characters are read as the
            // year. Example with candidate year N: a start year of N-3 requires both export_p1 and
            // export_0. A start year of N requires only export_0. A start year of N+1 requires
            // neither.
            if(v.length()==10) ano_inicial = Integer.parseInt(v.substring(0,4));
            int idx = 5-((ano_cand-ano_inicial)-1);

            if(getByName("export_p1").isEmpty())
               if( ano_inicial <= ano_cand-1 )
                err_list.add_msg(new CHValid_Msg("export_p1", "Volume de Negócios Internacional ("+(ano_cand-1)+") - %o"));

            if(getByName("export_0").isEmpty())
               if( ano_inicial <= ano_cand )
                err_list.add_msg(new CHValid_Msg("export_0", "Volume de Negócios Internacional ("+ano_cand+") - %o"));
            
            // From here on, fields are required regardless of start year. Year offset 1 needs
            // international turnover only. Each of offsets 2 through 7 needs sales, international
            // turnover and project exports, and each message shows the absolute year.
            if(getByName("export_1").isEmpty())
                err_list.add_msg(new CHValid_Msg("export_1", "Volume de Negócios Internacional ("+(ano_cand+1)+") - %o"));
            
            if(getByName("vendas_pse_2").isEmpty())
                err_list.add_msg(new CHValid_Msg("vendas_pse_2", "Vendas + PSE resultantes do proj. ("+(ano_cand+2)+") - %o"));
            
            if(getByName("export_2").isEmpty())
                err_list.add_msg(new CHValid_Msg("export_2", "Volume de Negócios Internacional ("+(ano_cand+2)+") - %o"));
            
            if(getByName("export_proj_2").isEmpty())
                err_list.add_msg(new CHValid_Msg("export_proj_2", "Exportações resultantes do proj. ("+(ano_cand+2)+") - %o"));
            
            if(getByName("vendas_pse_3").isEmpty())
                err_list.add_msg(new CHValid_Msg("vendas_pse_3", "Vendas + PSE resultantes do proj. ("+(ano_cand+3)+") - %o"));
            
            if(getByName("export_3").isEmpty())
                err_list.add_msg(new CHValid_Msg("export_3", "Volume de Negócios Internacional ("+(ano_cand+3)+") - %o"));
            
            if(getByName("export_proj_3").isEmpty())
                err_list.add_msg(new CHValid_Msg("export_proj_3", "Exportações resultantes do proj. ("+(ano_cand+3)+") - %o"));
            
            if(getByName("vendas_pse_4").isEmpty())
                err_list.add_msg(new CHValid_Msg("vendas_pse_4", "Vendas + PSE resultantes do proj. ("+(ano_cand+4)+") - %o"));
            
            if(getByName("export_4").isEmpty())
                err_list.add_msg(new CHValid_Msg("export_4", "Volume de Negócios Internacional ("+(ano_cand+4)+") - %o"));
            
            if(getByName("export_proj_4").isEmpty())
                err_list.add_msg(new CHValid_Msg("export_proj_4", "Exportações resultantes do proj. ("+(ano_cand+4)+") - %o"));
            
            if(getByName("vendas_pse_5").isEmpty())
                err_list.add_msg(new CHValid_Msg("vendas_pse_5", "Vendas + PSE resultantes do proj. ("+(ano_cand+5)+") - %o"));
            
            if(getByName("export_5").isEmpty())
                err_list.add_msg(new CHValid_Msg("export_5", "Volume de Negócios Internacional ("+(ano_cand+5)+") - %o"));
            
            if(getByName("export_proj_5").isEmpty())
                err_list.add_msg(new CHValid_Msg("export_proj_5", "Exportações resultantes do proj. ("+(ano_cand+5)+") - %o"));
            
            if(getByName("vendas_pse_6").isEmpty())
                err_list.add_msg(new CHValid_Msg("vendas_pse_6", "Vendas + PSE resultantes do proj. ("+(ano_cand+6)+") - %o"));
            
            if(getByName("export_6").isEmpty())
                err_list.add_msg(new CHValid_Msg("export_6", "Volume de Negócios Internacional ("+(ano_cand+6)+") - %o"));
            
            if(getByName("export_proj_6").isEmpty())
                err_list.add_msg(new CHValid_Msg("export_proj_6", "Exportações resultantes do proj. ("+(ano_cand+6)+") - %o"));
            
            if(getByName("vendas_pse_7").isEmpty())
                err_list.add_msg(new CHValid_Msg("vendas_pse_7", "Vendas + PSE resultantes do proj. ("+(ano_cand+7)+") - %o"));
            
            if(getByName("export_7").isEmpty())
                err_list.add_msg(new CHValid_Msg("export_7", "Volume de Negócios Internacional ("+(ano_cand+7)+") - %o"));
            
            if(getByName("export_proj_7").isEmpty())
                err_list.add_msg(new CHValid_Msg("export_proj_7", "Exportações resultantes do proj. ("+(ano_cand+7)+") - %o"));
        }
        
        return err_list;
    }
}
