package fme;

/**
 * Project parameters of the leader or of a copromotor, bound to page "IdProm_3" or to a
 * copromotor tab: the entity's number of employees and turnover in the year before the project.
 */
class CBRegisto_ParamProj extends CBRegisto
{
    @Override
    public String getPagina() {
        return "IdProm_3";
    }


    Frame_IdProm_3 IdProm_3 = null;
    // Nº da Tab (só para páginas com tabs)
    int tab_index = 0;

    CBRegisto_ParamProj()
    {
        IdProm_3 = (Frame_IdProm_3) fmeApp.Paginas.getPage("IdProm_3");
        // With no IdProm_3 page registered the record stays unstarted and has no fields.
        if (IdProm_3 == null)   return;

        initialize();
    }

    /**
     * The page is not looked up: pag must not be null, as initialize reads its fields.
     */
    CBRegisto_ParamProj(Frame_IdProm_3 pag, int idx)
    {
        IdProm_3 = pag;
        tab_index = idx;

        initialize();
    }

    void initialize()
    {
        tag = "ParamProj";
        started = true;

        // A turnover of zero is a value (an entity with no sales yet), so VALOR_0 keeps it.
        Campos.add(new CHCampo_Text("n_trab"      , IdProm_3.getJTextField_NTrab()      , CFLib.VLD_NUM    , this));
        Campos.add(new CHCampo_Text("vol_negocios", IdProm_3.getJTextField_VolNegocios(), CFLib.VLD_VALOR_0, this));
    }

    /**
     * cp must not be null, as its length is read.
     */
    CHValid_Grp validar(CHValid_Grp err_list, String cp)
    {
        String titulo = "Parâmetros do Projeto";
        if (cp.length() >0)     titulo += cp;
        if (err_list == null)
            err_list = new CHValid_Grp(this, titulo);

        extract();

        // An empty value gives only the "%o" message. A filled one is checked by the field's own
        // validator, VLD_NUM here, so each field gets one message at most.
        CHCampo c = getByName("n_trab");
        if (c.isEmpty())
            err_list.add_msg( new CHValid_Msg("n_trab", "Nº de trabalhadores no ano pré-projeto - %o"));
        else if (!c.vld.valida(c.v))
            err_list.add_msg( new CHValid_Msg("n_trab", "Nº de trabalhadores no ano pré-projeto - valor inválido"));

        // Checked by VLD_VALOR_0, so a turnover of zero passes.
        c = getByName("vol_negocios");
        if (c.isEmpty())
            err_list.add_msg( new CHValid_Msg("vol_negocios", "Volume de negócios no ano pré-projeto - %o"));
        else if (!c.vld.valida(c.v))
            err_list.add_msg( new CHValid_Msg("vol_negocios", "Volume de negócios no ano pré-projeto - valor inválido"));

        return err_list;
    }

}// classe CBRegisto_ParamProj
