/*
 * Holds the written justification of the indicators on page Indic, with a live
 * remaining-characters count and a 1000-character limit. tab_index selects which indicator tables
 * decide whether the text is required. Tab 0 reads CBData's own IndicCertif and IndicIDT, and tab
 * n reads entry n-1 of the ListaCoProm lists. validar demands the text only when po is true and
 * one of those tables holds data.
 */
package fme;

import javax.swing.JTextArea;

class CBRegisto_IndicTxt extends CBRegisto
{
    @Override
    public String getPagina() {
        return "Indic";
    }

    Frame_Indic P;
    int limite = 1000;
    int tab_index = 0;

    CBRegisto_IndicTxt()
    {
        P = (Frame_Indic) fmeApp.Paginas.getPage("Indic");
        if (P == null)   return;

        initialize();
    }

    CBRegisto_IndicTxt(Frame_Indic pag, int idx)
    {
        P = pag;
        tab_index = idx;

        initialize();
    }

    void initialize()
    {
        tag = "TxtIndic";
        started = true;
        // The field is built here for both constructors, but only the one without a page argument
        // checks for a missing page.
        Campos.add(new CHCampo_TextArea("texto", P.getJTextArea_Fundam(), this));
    }

    @Override
    void on_update(String tag)
    {
        CHCampo           chc;
        JTextArea         jta;
        int               n;

        // Texto - Caracteres Restantes
        chc = getByName("texto");
        // The counter refreshes on every update whatever the tag; for example, 250 characters
        // shows 750/1000.
        if (chc instanceof CHCampo_TextArea)
        {
            jta = ((CHCampo_TextArea) chc).jcomp;
            n = jta.getText().length();
            P.jLabel_Count.setText( (limite - n) + "/" + limite);
        }

    }// on_update


    CHValid_Grp validar(CHValid_Grp err_list, String cp, boolean po)
    {
        String titulo = "Fundamentação dos Indicadores";
        if (cp.length() >0)     titulo += cp;
        if (err_list == null)
            err_list = new CHValid_Grp(this, titulo);

        extract();

        // Texto Extenso
        String erro = "Texto demasiado extenso. Por favor, abrevie até " + limite + " caracteres.";

        // Texto Obrigatório
        if( getByName("texto").isEmpty() && po)
         if( tab_index == 0)
            {
              if (!CBData.IndicCertif.isEmpty() || !CBData.IndicIDT.isEmpty() )  err_list.add_msg(new CHValid_Msg("texto", "%o")); 
            }
         else
              if (!((CBTabela_IndicCertif) CBData.ListaCoProm.Lista_IndicCertif.elementAt( tab_index -1)).isEmpty() ||
                  !((CBTabela_IndicIDT   ) CBData.ListaCoProm.Lista_IndicIDT   .elementAt( tab_index -1)).isEmpty() )
                       err_list.add_msg(new CHValid_Msg("texto", "%o")); 
        // Texto
        if( !getByName("texto").isEmpty() && getByName("texto").v.length() > limite) {
            err_list.add_msg( new CHValid_Msg("texto", erro)); }

        return err_list;
    }

}// classe CBRegisto_IndicTxt
