/*
 * Binds the four-way size choice on page IdProm_3 to a single option field named dimensao and
 * checks that one option was picked. Either constructor stores the page and then runs initialize,
 * which builds the field. validar extracts the current values and reports an empty choice.
 */
package fme;

class CBRegisto_Dimensao extends CBRegisto
{
    @Override
    public String getPagina() {
        return "IdProm_3";
    }


    Frame_IdProm_3 IdProm_3 = null;
    // Nº da Tab (só para páginas com tabs)
    int tab_index = 0;

    CBRegisto_Dimensao()
    {
        IdProm_3 = (Frame_IdProm_3) fmeApp.Paginas.getPage("IdProm_3");
        // When the page is not registered, initialize is skipped, because it reads the page's
        // checkboxes; no fields are added and started is not set here.
        if (IdProm_3 == null)   return;

        initialize();
    }

    CBRegisto_Dimensao(Frame_IdProm_3 pag, int idx)
    {
        IdProm_3 = pag;
        tab_index = idx;

        initialize();
    }

    void initialize()
    {
        tag = "Dimensao";
        started = true;

        String[] opt_vl = { "1", "2", "3", "4" };
        CHCampo_Opt opt_dim = new CHCampo_Opt("dimensao", opt_vl, this);
        opt_dim.addComponent( IdProm_3.getJCheckBox_Micro());
        opt_dim.addComponent( IdProm_3.getJCheckBox_Pequena());
        opt_dim.addComponent( IdProm_3.getJCheckBox_Media());
        opt_dim.addComponent( IdProm_3.getJCheckBox_NaoPME());
        opt_dim.dummy = IdProm_3.jCheckBox_DimensaoClear;
        Campos.add(opt_dim);
    }

    CHValid_Grp validar(CHValid_Grp err_list, String cp)
    {
        String titulo = "Escalão dimensional do Beneficiário";
        // cp is appended straight onto the title, so an empty cp leaves it unchanged.
        if (cp.length() >0)     titulo += cp;
        if (err_list == null)
            err_list = new CHValid_Grp(this, titulo);

        extract();

        // Extraction must come first so the emptiness test sees the value now on screen.
        if (getByName("dimensao").isEmpty())
            err_list.add_msg( new CHValid_Msg("dimensao", "Dimensão - %o"));

        return err_list;
    }

}// classe CBRegisto_Dimensao
