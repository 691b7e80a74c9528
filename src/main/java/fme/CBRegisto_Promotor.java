package fme;

/**
 * Dados do Promotor (líder ou copromotor), bound to page "IdProm_1" or to a copromotor tab.
 */
class CBRegisto_Promotor extends CBRegisto
{
    @Override
    public String getPagina() {
        return "IdProm_1";
    }


    Frame_IdProm_1 PAG;
    int tab_index;

    /**
     * With no IdProm_1 page the record stays unstarted and has no fields.
     */
    CBRegisto_Promotor()
    {
        tag = "Promotor";
        PAG = (Frame_IdProm_1) fmeApp.Paginas.getPage("IdProm_1");
        if (PAG == null)   return;

        initialize();
    }

    /**
     * Copromotor tab: idx is the 1-based tab index (0 is the leader).
     */
    CBRegisto_Promotor(Frame_IdProm_1 pag, int idx)
    {
        tag = "Promotor";
        PAG = pag;
        tab_index = idx;

        initialize();
    }

    void initialize()
    {
        started = true;

        Campos.add(new CHCampo_Text("nome"         , PAG.getJTextField_Nome()        , null          , this));
        Campos.add(new CHCampo_Text("nif"          , PAG.getJTextField_NIF()         , CFLib.VLD_NIF , this));
        Campos.add(new CHCampo_Text("morada"       , PAG.getJTextField_Morada()      , null          , this));
        Campos.add(new CHCampo_Text("localidade"   , PAG.getJTextField_Localidade()  , null          , this));
        Campos.add(new CHCampo_Text("cod_postal"   , PAG.getJTextField_CodPostal()   , null          , this));
        Campos.add(new CHCampo_Text("dt_inicio_act", PAG.getJTextField_DtInicioAct() , CFLib.VLD_DATA, this));
    }

    /** The leader's name is entity 1 of the combos that list the entities. */
    void on_update(String tag)
    {
        // Only the leader (tab 0) refreshes the list. The null check covers updates that arrive
        // before CBData.criar has built the list, as criar makes Promotor first.
        if (tab_index == 0 && tag.equals("nome") && CBData.ListaCoProm != null)
            CBData.ListaCoProm.upd_lista_co_prom();
    }

    /**
     * Clears every field except nif and nome, which come from the copromotor list.
     */
    void Clear2()
    {
        for (int i = 0; i < Campos.size(); i++)
        {
            CHCampo c = Campos.elementAt(i);
            if (!c.tag.equals("nif") && !c.tag.equals("nome"))
                c.clear();
        }
    }

    /**
     * cp is appended to the group title (e.g. " - copromotor nº 2"); publica (public entity)
     * makes the start-of-activity date optional.
     */
    CHValid_Grp validar(CHValid_Grp err_list, String cp, boolean publica)
    {
        if (err_list == null)
            err_list = new CHValid_Grp(this, "Dados do Promotor" + cp);

        extract();

        if (getByName("nome").isEmpty())  err_list.add_msg(new CHValid_Msg("nome", "Nome - %o"));
        // An empty NIF gives the required message and a filled invalid one the check-digit
        // message, never both.
        if (getByName("nif").isEmpty())
            err_list.add_msg(new CHValid_Msg("nif", "NIF - %o"));
        else if (!CFLib.VLD_NIF.valida(getByName("nif").v))
            err_list.add_msg(new CHValid_Msg("nif", "NIF - inválido (dígito de controlo)"));
        if (getByName("morada").isEmpty())      err_list.add_msg(new CHValid_Msg("morada", "Morada - %o"));
        if (getByName("localidade").isEmpty())  err_list.add_msg(new CHValid_Msg("localidade", "Localidade - %o"));
        if (getByName("cod_postal").isEmpty())  err_list.add_msg(new CHValid_Msg("cod_postal", "Código Postal - %o"));
        // publica only lets the date stay empty; a date that is filled is checked even for a
        // public entity.
        if (getByName("dt_inicio_act").isEmpty())
        {
            if (!publica)
                err_list.add_msg(new CHValid_Msg("dt_inicio_act", "Data de início de atividade - %o"));
        }
        else if (!CFLib.VLD_DATA.valida(getByName("dt_inicio_act").v))
            err_list.add_msg(new CHValid_Msg("dt_inicio_act", "Data de início de atividade - data inválida"));

        return err_list;
    }

}// classe CBRegisto_Promotor
