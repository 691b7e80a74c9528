/*
 * Captures the VAT regime chosen on page IdProm_SCT as one of four options, plus a pro rata rate.
 * initialize builds both fields and registers the record on the page. on_xml expands the single
 * regime value into four S/N flags, and validar requires a regime and ties the rate to option 3.
 */
package fme;

/**
 * Regime de IVA
 */
class CBRegisto_IVA2 extends CBRegisto
{
    @Override
    public String getPagina() {
        return "IdProm_SCT";
    }


    Frame_IdProm_SCT P01;
    // Nº da Tab (só para páginas com tabs)
    int tab_index = 0;

    CBRegisto_IVA2()
    {
        // The tag is set before the page lookup, so it is present even when the page is missing
        // and no fields are built.
        tag = "RegimeIVA2";
        P01 = (Frame_IdProm_SCT) fmeApp.Paginas.getPage("IdProm_SCT");
        if (P01 == null)   return;

        initialize();
    }

    CBRegisto_IVA2(Frame_IdProm_SCT pag, int idx)
    {
        tag = "RegimeIVA2";
        tab_index = idx;
        P01 = pag;

        initialize();
    }

    void initialize()
    {
        started = true;
        // Registers the record on the page as CBData_IVA2 before the fields are built.
        P01.CBData_IVA2 = this;

        String[] opt_v = { "1", "2", "3", "4" };
        CHCampo_Opt opt = new CHCampo_Opt("regime", opt_v, this);
        opt.addComponent(P01.getJCheckBox_IVAGeral());
        opt.addComponent(P01.getJCheckBox_IVAReal());
        opt.addComponent(P01.getJCheckBox_IVAPro());
        opt.addComponent(P01.getJCheckBox_IVAIsento());
        opt.dummy = P01.jCheckBox_IVAClear;
        Campos.add(opt);
        // The VLD_PERC flag makes the rate field check its text as a percentage.
        Campos.add(new CHCampo_Text("taxa_pro_rata" , P01.getJTextField_TaxaPro() , CFLib.VLD_PERC));
    }

    @Override
    void on_update(String tag)
    {
    }

    @Override
    String on_xml(String tag)
    {
        String  s = "";
        
        // Only the regime tag produces XML here; every other tag yields an empty string.
        if (!tag.equals("regime"))    return s;

        String v = getByName("regime").v;
        // Values 1 to 4 each turn exactly one flag to S; for example, regime 3 yields geral N,
        // afect_real N, pro_rata S, isento N.
        if (v.equals("1")) 
            {
                s += _lib.xml_encode("geral", "S" );
                s += _lib.xml_encode("afect_real", "N" );
                s += _lib.xml_encode("pro_rata", "N" );
                s += _lib.xml_encode("isento", "N" );
            }
        else if (v.equals("2")) 
            {
                s += _lib.xml_encode("geral", "N" );
                s += _lib.xml_encode("afect_real", "S" );
                s += _lib.xml_encode("pro_rata", "N" );
                s += _lib.xml_encode("isento", "N" );
            }
        else if (v.equals("3")) 
            {
                s += _lib.xml_encode("geral", "N" );
                s += _lib.xml_encode("afect_real", "N" );
                s += _lib.xml_encode("pro_rata", "S" );
                s += _lib.xml_encode("isento", "N" );
            }
        else if (v.equals("4")) 
            {
                s += _lib.xml_encode("geral", "N" );
                s += _lib.xml_encode("afect_real", "N" );
                s += _lib.xml_encode("pro_rata", "N" );
                s += _lib.xml_encode("isento", "S" );
            }
        else
            {
                // An empty or unknown regime still emits all four flags, each set to N.
                s += _lib.xml_encode("geral", "N" );
                s += _lib.xml_encode("afect_real", "N" );
                s += _lib.xml_encode("pro_rata", "N" );
                s += _lib.xml_encode("isento", "N" );
            }

        return s;
    }

    CHValid_Grp validar(CHValid_Grp err_list, String cp)
    {
        String titulo = "Regime de IVA";
        if (cp.length() >0)     titulo += cp;
        if (err_list == null)
            err_list = new CHValid_Grp(this, titulo);

        extract();

        // The checks exclude each other. With no regime, only that message is added. Otherwise
        // option 3 needs a rate, and any other option must leave the rate blank; regime 1 with a
        // rate of 5 reports that the rate is not filled in this case.
        if (getByName("regime").isEmpty()) 
            err_list.add_msg(new CHValid_Msg("regime", "Regime - %o"));
        else if (getByName("regime").v.equals("3") && getByName("taxa_pro_rata").isEmpty())
                    err_list.add_msg(new CHValid_Msg("taxa_pro_rata", "Taxa do regime \"pro rata\" - %o")); 
                else if (!getByName("regime").v.equals("3") && !getByName("taxa_pro_rata").isEmpty())
                            err_list.add_msg(new CHValid_Msg("taxa_pro_rata", "Taxa do regime \"pro rata\" - Neste Caso Não Preenche")); 

        return err_list;
    }

}// CBRegisto_IVA2
