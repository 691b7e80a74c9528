/*
 * Holds the I&DT structure answers of page CurricIDT: three yes/no options, a count and a date
 * that depend on the department answer, and a long free text. initialize registers the record on
 * the page and builds the fields. on_update keeps the count and date editable only while depart is
 * S, and refreshes a remaining-characters label for texto_idi; after_open replays both updates.
 * validar_1 and validar_2 check the two sections separately, and each extracts values first.
 */
package fme;

import javax.swing.JTextArea;

class CBRegisto_EstrutIDT extends CBRegisto
{
    @Override
    public String getPagina() {
        return "CurricIDT";
    }


    Frame_CurricIDT PAG;
    // Nº da Tab (só para páginas com tabs)
    int tab_index = 0;
    // Limite de Caracteres
    int limite = 32000;

    CBRegisto_EstrutIDT()
    {
        PAG = (Frame_CurricIDT) fmeApp.Paginas.getPage("CurricIDT");
        if (PAG == null)   return;

        initialize();
    }

    CBRegisto_EstrutIDT(Frame_CurricIDT pag, int idx)
    {
        tab_index = idx;
        PAG = pag;
        initialize();
    }

    void initialize()
    {
        // Registering on the page comes first, because on_update reaches the fields through
        // PAG.estrutIDT.
        PAG.estrutIDT = this;
        tag = "EstrutIDT";
        started = true;

        // The values follow the same order as the Sim and Não checkboxes added to each option
        // below.
        String[] sn = {"S", "N"};

        CHCampo_Opt dep = new CHCampo_Opt("depart", sn, this);
        dep.addComponent(PAG.getJCheckBox_DepartSim());
        dep.addComponent(PAG.getJCheckBox_DepartNao());
        dep.dummy = PAG.jCheckBox_DepartClear;
        Campos.add(dep);

        CHCampo_Opt lab = new CHCampo_Opt("lab", sn, this);
        lab.addComponent(PAG.getJCheckBox_LabSim());
        lab.addComponent(PAG.getJCheckBox_LabNao());
        lab.dummy = PAG.jCheckBox_LabClear;
        Campos.add(lab);

        CHCampo_Opt cert = new CHCampo_Opt("cert", sn, this);
        cert.addComponent(PAG.getJCheckBox_CertSim());
        cert.addComponent(PAG.getJCheckBox_CertNao());
        cert.dummy = PAG.jCheckBox_CertClear;
        Campos.add(cert);

        // The CFLib flags check n_eti as a number and dt_const as a date.
        Campos.add(new CHCampo_Text("n_eti", PAG.getJTextField_N_ETI(), CFLib.VLD_NUM));
        Campos.add(new CHCampo_Text("dt_const", PAG.getJTextField_DtConst(), CFLib.VLD_DATA));

        Campos.add(new CHCampo_TextArea("texto_idi", PAG.getJTextArea_TextoIDI(), this));
    }

    void after_open()
    {
        // Replays the updates after loading so the editable state of the count and date and the
        // character counter match the loaded values.
        on_update("depart");
        on_update("texto_idi");
    }

    @Override
    void on_update(String tag)
    {
        CHCampo           chc;
        JTextArea         jta;
        int               n;

        // Departamento de I&DT --> Nº de ETI + Data de Constituição
        if (tag.equals("depart"))
        {
            // Any value other than S, including an empty answer, takes the else branch and locks
            // both fields.
            if( PAG.estrutIDT.getByName(tag).v.equals("S"))
            {
                PAG.getJTextField_N_ETI().setEditable(true);
                PAG.getJTextField_N_ETI().setFocusable(true);
                PAG.getJTextField_DtConst().setEditable(true);
                PAG.getJTextField_DtConst().setFocusable(true);
            }
            else
            {
                PAG.getJTextField_N_ETI().setEditable(false);
                PAG.getJTextField_N_ETI().setFocusable(false);
                PAG.getJTextField_DtConst().setEditable(false);
                PAG.getJTextField_DtConst().setFocusable(false);
                // Locking also clears the two values, so a count and date entered earlier are not
                // kept after the answer moves away from S.
                PAG.estrutIDT.getByName("n_eti").clear();
                PAG.estrutIDT.getByName("dt_const").clear();
            }
        }

        // Texto_IDI - Caracteres Restantes
        if (tag.equals("texto_idi"))
        {
            chc = getByName(tag);
            if (chc instanceof CHCampo_TextArea)
            {
                jta = ((CHCampo_TextArea) chc).jcomp;
                n = jta.getText().length();
                // Example: 500 characters against the 32000 limit shows 31500/32000; text longer
                // than the limit makes the number negative.
                PAG.jLabel_Count.setText( (limite - n) + "/" + limite);
            }
        }

    }// on_update

    @Override
    String on_xml(String tag)
    {
        return "";
    }

    CHValid_Grp validar_1(CHValid_Grp err_list, String cp)
    {
        String titulo = "Estruturas e Atividades de I&DT";
        if (cp.length() >0)     titulo += cp;
        if (err_list == null)
            err_list = new CHValid_Grp(this, titulo);

        extract();

        // The count and date are required only when depart is S; an unanswered depart reports just
        // the question itself.
        if (getByName("depart").isEmpty())  err_list.add_msg(new CHValid_Msg("depart", "A empresa tem Departamento/Núcleo de I&DT? - %o"));
        else
        {
            if(getByName("depart").v.equals("S"))
            {
                if (getByName("n_eti").isEmpty())  err_list.add_msg(new CHValid_Msg("n_eti", "Nº ETI - %o"));
                if (getByName("dt_const").isEmpty())  err_list.add_msg(new CHValid_Msg("dt_const", "Data de Constituição - %o"));
            }
        }

        if (getByName("lab").isEmpty())  err_list.add_msg(new CHValid_Msg("lab", "A empresa tem Laboratório de I&DT próprio? - %o"));
        if (getByName("cert").isEmpty())  err_list.add_msg(new CHValid_Msg("cert", "Certificação de sistemas de gestão da IDI de acordo com a norma NP 4457:2007? - %o"));

        return err_list;
    }

    CHValid_Grp validar_2(CHValid_Grp err_list, String cp)
    {
        String titulo = "Análise da estratégia de Investigação, Desenvolvimento e Inovação (IDI) da(s) empresa(s)";
        if (cp.length() >0)     titulo += cp;
        if (err_list == null)
            err_list = new CHValid_Grp(this, titulo);

        extract();

        // An empty text gets only the required message, since the length check below needs a
        // non-empty value.
        if (getByName("texto_idi").isEmpty())  err_list.add_msg(new CHValid_Msg("texto_idi", "%o"));

        // Texto Extenso
        String erro = "Texto demasiado extenso. Por favor, abrevie até " + limite + " caracteres.";
        // The check uses the extracted value: 32001 characters adds the too-long message, and
        // exactly 32000 passes.
        if( !getByName("texto_idi").isEmpty() && getByName("texto_idi").v.length() > limite) {
            err_list.add_msg( new CHValid_Msg("texto_idi", erro)); }

        return err_list;
    }

}// classe CBRegisto_EstrutIDT
