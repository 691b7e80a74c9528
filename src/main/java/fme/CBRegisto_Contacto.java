package fme;

/**
 * Contacto do Promotor (líder ou copromotor), bound to page "IdProm_1" or to a copromotor tab.
 */
class CBRegisto_Contacto extends CBRegisto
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
    CBRegisto_Contacto()
    {
        tag = "Contacto";
        PAG = (Frame_IdProm_1) fmeApp.Paginas.getPage("IdProm_1");
        if (PAG == null)   return;

        initialize();
    }

    /**
     * Copromotor tab: idx is the 1-based tab index (0 is the leader).
     */
    CBRegisto_Contacto(Frame_IdProm_1 pag, int idx)
    {
        tag = "Contacto";
        PAG = pag;
        tab_index = idx;

        initialize();
    }

    void initialize()
    {
        started = true;

        Campos.add(new CHCampo_Text("nome"    , PAG.getJTextField_ContactoNome()    , null, this));
        Campos.add(new CHCampo_Text("cargo"   , PAG.getJTextField_ContactoCargo()   , null, this));
        Campos.add(new CHCampo_Text("telefone", PAG.getJTextField_ContactoTelefone(), null, this));
        Campos.add(new CHCampo_Text("email"   , PAG.getJTextField_ContactoEmail()   , null, this));
    }

    /**
     * cp is appended to the group title (e.g. " - copromotor nº 2").
     */
    CHValid_Grp validar(CHValid_Grp err_list, String cp)
    {
        // A null err_list starts a group titled "Contacto" + cp; otherwise the messages are added
        // to the group given.
        if (err_list == null)
            err_list = new CHValid_Grp(this, "Contacto" + cp);

        // Extracts first, so the checks see what the page shows.
        extract();

        // Only nome, telefone and email are required; cargo may stay empty, and the format of
        // email is not checked here.
        if (getByName("nome").isEmpty())      err_list.add_msg(new CHValid_Msg("nome", "Nome - %o"));
        if (getByName("telefone").isEmpty())  err_list.add_msg(new CHValid_Msg("telefone", "Telefone - %o"));
        if (getByName("email").isEmpty())     err_list.add_msg(new CHValid_Msg("email", "Email - %o"));

        return err_list;
    }

}// classe CBRegisto_Contacto
