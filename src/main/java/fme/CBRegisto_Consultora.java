package fme;

/**
 * Apoio na Candidatura (consultora) do Promotor, bound to page "IdProm_1" or to a copromotor
 * tab. Optional block, so there is no validation.
 */
class CBRegisto_Consultora extends CBRegisto
{
    @Override
    public String getPagina() {
        return "IdProm_1";
    }


    Frame_IdProm_1 PAG;
    int tab_index;

    /**
     * With no IdProm_1 page the record stays unstarted and has no fields, and CBData.add skips it.
     */
    CBRegisto_Consultora()
    {
        tag = "Consultora";
        PAG = (Frame_IdProm_1) fmeApp.Paginas.getPage("IdProm_1");
        if (PAG == null)   return;

        initialize();
    }

    /**
     * Copromotor tab: idx is the 1-based tab index (0 is the leader).
     */
    CBRegisto_Consultora(Frame_IdProm_1 pag, int idx)
    {
        tag = "Consultora";
        PAG = pag;
        tab_index = idx;

        initialize();
    }

    void initialize()
    {
        started = true;

        // The NIF field carries VLD_NIF, but this record has no validar, so nothing reports an
        // invalid value.
        Campos.add(new CHCampo_Text("nif"     , PAG.getJTextField_ConsultoraNIF()     , CFLib.VLD_NIF, this));
        Campos.add(new CHCampo_Text("nome"    , PAG.getJTextField_ConsultoraNome()    , null         , this));
        Campos.add(new CHCampo_Text("contacto", PAG.getJTextField_ConsultoraContacto(), null         , this));
    }

}// classe CBRegisto_Consultora
