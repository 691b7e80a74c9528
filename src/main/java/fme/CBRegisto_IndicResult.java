/*
 * Holds the result indicator on page Indic: a five-level success probability and a count of
 * planned entities. Which of the two is required depends on the page's demonstradores flag, read
 * at validation time.
 */
package fme;

class CBRegisto_IndicResult extends CBRegisto
{
    @Override
    public String getPagina() {
        return "Indic";
    }

    Frame_Indic PAG;
    int limite = 1000;

    CBRegisto_IndicResult()
    {
        tag = "IndicResult";
        PAG = (Frame_Indic) fmeApp.Paginas.getPage("Indic");
        if (PAG == null)   return;

        started = true;
        // The values run from A to B in the same order as the Alta to Baixa checkboxes added
        // below.
        String[] opt_vl = { "A", "MA", "M", "MB", "B" };
        CHCampo_Opt opt_ = new CHCampo_Opt("prob_sucesso", opt_vl, this);
        opt_.addComponent( PAG.getJCheckBox_Alta());
        opt_.addComponent( PAG.getJCheckBox_MediaAlta());
        opt_.addComponent( PAG.getJCheckBox_Media());
        opt_.addComponent( PAG.getJCheckBox_MediaBaixa());
        opt_.addComponent( PAG.getJCheckBox_Baixa());
        opt_.dummy = PAG.jCheckBox_SucessoClear;
        Campos.add(opt_);

        Campos.add(new CHCampo_Text("num_ents", PAG.getJTextField_NEntResult(), CFLib.VLD_NUM, this));
    }

    @Override
    String on_xml(String tag)
    {
        return "";
    }

    CHValid_Grp validar(CHValid_Grp err_list)
    {
        if (err_list == null)
            err_list = new CHValid_Grp(this, "Indicador de Resuldado");

        extract();

        // The two checks complement each other: with demonstradores set only num_ents is required,
        // otherwise only prob_sucesso, and the other field is never reported.
        if (getByName("prob_sucesso").isEmpty() && !PAG.demonstradores)  err_list.add_msg(new CHValid_Msg("prob_sucesso", "Previsão da Probabilidade de Sucesso... - %o"));
        if (getByName("num_ents").isEmpty() && PAG.demonstradores)  err_list.add_msg(new CHValid_Msg("num_ents", "Nº de entidades previstas... - %o"));

        return err_list;
    }

}// classe CBRegisto_IndicResult
