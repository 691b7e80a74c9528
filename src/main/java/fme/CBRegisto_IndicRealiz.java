/*
 * Holds the number of entities planned for the realization indicator on page Indic and requires it
 * on validation. The constructor builds the single numeric field only when the page exists.
 */
package fme;

class CBRegisto_IndicRealiz extends CBRegisto
{
    @Override
    public String getPagina() {
        return "Indic";
    }

    Frame_Indic PAG;
    int limite = 1000;

    CBRegisto_IndicRealiz()
    {
        tag = "IndicRealiz";
        PAG = (Frame_Indic) fmeApp.Paginas.getPage("Indic");
        if (PAG == null)   return;

        started = true;

        // VLD_NUM makes the field check its text as a number.
        Campos.add(new CHCampo_Text("num_ents", PAG.getJTextField_NEntRealiz(), CFLib.VLD_NUM, this));
    }

    @Override
    String on_xml(String tag)
    {
        return "";
    }

    CHValid_Grp validar(CHValid_Grp err_list)
    {
        if (err_list == null)
            err_list = new CHValid_Grp(this, "Indicador de Realização");

        extract();

        if (getByName("num_ents").isEmpty())  err_list.add_msg(new CHValid_Msg("num_ents", "Nº de entidades previstas... - %o"));

        return err_list;
    }

}// classe CBRegisto_IndicRealiz
