/*
 * Captures the I&DT incentive conditions a to d on page TxIncENESII and their written
 * justification. Conditions b and c gate sub-questions. on_update enables the sub checkboxes only
 * while the parent is S and blanks them otherwise, and after_open replays this along with the
 * character counter. validar requires every parent answer, at least one b sub-item when b is S,
 * c.i when c is S, and a justification of at most 32000 characters.
 */
package fme;

import javax.swing.JTextArea;

/**
 * Condições de majoração de I&DT e respetiva fundamentação
 */
class CBRegisto_MajorIDT extends CBRegisto
{
    @Override
    public String getPagina() {
        return "TxIncENESII";
    }


    Frame_TxIncENESII PAG;
    int limite = 32000;

    CBRegisto_MajorIDT()
    {
        tag = "MajorIDT";
        PAG = (Frame_TxIncENESII) fmeApp.Paginas.getPage("TxIncENESII");
        if (PAG == null)   return;

        initialize();
    }

    CBRegisto_MajorIDT(Frame_TxIncENESII pag)
    {
        tag = "MajorIDT";
        PAG = pag;

        initialize();
    }

    void initialize()
    {
        started = true;

        // The b sub-items take only S and have one checkbox each; the other conditions pair a Sim
        // and a Não checkbox.
        String[] s = { "S" };
        String[] sn = { "S", "N" };
        Campos.add(new CHCampo_Opt("cond_a" , sn, this, PAG.jCheckBox_3_a_Sim, PAG.jCheckBox_3_a_Nao ));
        Campos.add(new CHCampo_Opt("cond_b" , sn, this, PAG.jCheckBox_3_b_Sim, PAG.jCheckBox_3_b_Nao ));
        Campos.add(new CHCampo_Opt("cond_b_i_1", s, this, PAG.jCheckBox_3_b_i1_Sim));
        Campos.add(new CHCampo_Opt("cond_b_i_2", s, this, PAG.jCheckBox_3_b_i2_Sim));
        Campos.add(new CHCampo_Opt("cond_b_i_3", s, this, PAG.jCheckBox_3_b_i3_Sim));
        Campos.add(new CHCampo_Opt("cond_b_ii" , s, this, PAG.jCheckBox_3_b_ii_Sim));
        Campos.add(new CHCampo_Opt("cond_c" , sn, this, PAG.jCheckBox_3_c_Sim, PAG.jCheckBox_3_c_Nao ));
        Campos.add(new CHCampo_Opt("cond_c_i" , sn, this, PAG.jCheckBox_3_c_i_Sim, PAG.jCheckBox_3_c_i_Nao ));
        Campos.add(new CHCampo_Opt("cond_d" , sn, this, PAG.jCheckBox_3_d_Sim, PAG.jCheckBox_3_d_Nao ));
        Campos.add(new CHCampo_TextArea("fundamenta", PAG.getJTextArea_Fundam(), this));

    }

    void after_open()
    {
        // The counter refresh runs on every tag, so each of these calls updates it; the b and c
        // calls also set the sub-question states from the loaded answers.
        on_update("fundamenta");
        on_update("cond_b");
        on_update("cond_c");
    }

    @Override
    void on_update(String tag)
    {

        CHCampo           chc;
        JTextArea         jta;
        int               n;

        // Texto - Caracteres Restantes
        chc = getByName("fundamenta");
        // This block does not test the tag, so any field change recounts the justification, e.g.
        // 32000 minus 1200 characters shows 30800/32000.
        if (chc instanceof CHCampo_TextArea)
        {
            jta = ((CHCampo_TextArea) chc).jcomp;
            n = jta.getText().length();
            PAG.jLabel_Count.setText( (limite - n) + "/" + limite);
        }
      // Condição b
      if (tag.equals("cond_b"))
      {
          String cond_b =getByName(tag).v;
          // The sub checkboxes are enabled only for an exact S; an empty or N answer disables
          // them.
          PAG.jCheckBox_3_b_i1_Sim.setEnabled(cond_b.equals("S"));
          PAG.jCheckBox_3_b_i2_Sim.setEnabled(cond_b.equals("S"));
          PAG.jCheckBox_3_b_i3_Sim.setEnabled(cond_b.equals("S"));
          PAG.jCheckBox_3_b_ii_Sim.setEnabled(cond_b.equals("S"));
          // Blanking the sub-answers whenever b is not S stops ticks made earlier from surviving
          // while their boxes are disabled.
          if(!cond_b.equals("S") ) getByName("cond_b_i_1").setStringValue("");
          if(!cond_b.equals("S") ) getByName("cond_b_i_2").setStringValue("");
          if(!cond_b.equals("S") ) getByName("cond_b_i_3").setStringValue("");
          if(!cond_b.equals("S") ) getByName("cond_b_ii").setStringValue("");
      }
      // Condição c
      if (tag.equals("cond_c"))
      {
          String cond_c =getByName(tag).v;
          PAG.jCheckBox_3_c_i_Sim.setEnabled(cond_c.equals("S"));
          PAG.jCheckBox_3_c_i_Nao.setEnabled(cond_c.equals("S"));
          // c.i is blanked the same way when c is not S.
          if(!cond_c.equals("S") )  getByName("cond_c_i").setStringValue("");
          if(!cond_c.equals("S") )  getByName("cond_c_i").setStringValue("");
      }
    }// on_update

    @Override
    String on_xml(String tag)
    {
        return "";
    }

    CHValid_Grp validar(CHValid_Grp err_list)
    {
        if (err_list == null)
            err_list = new CHValid_Grp(this, "Taxas de Incentivo");

        extract();

        if (getByName("cond_a").isEmpty())  err_list.add_msg(new CHValid_Msg("cond_a", "3. a) - %o"));
        // An unanswered b reports only itself; when b is S, any one of the four sub-items
        // satisfies the rule, and the message is attached to cond_b.
        if (getByName("cond_b").isEmpty())
          err_list.add_msg(new CHValid_Msg("cond_b", "3. b) - %o"));
        else if ( getByName("cond_b").v.equals("S") && 
                  getByName("cond_b_i_1").isEmpty() && 
                  getByName("cond_b_i_2").isEmpty() &&
                  getByName("cond_b_i_3").isEmpty() &&
                  getByName("cond_b_ii").isEmpty() )
                       err_list.add_msg(new CHValid_Msg("cond_b", "3. b.i) ou b.ii) - %o")); 
        // c.i is required only when c is S; an N answer needs nothing more.
        if (getByName("cond_c").isEmpty())  err_list.add_msg(new CHValid_Msg("cond_c", "3. c) - %o"));
              else
                if ( getByName("cond_c").v.equals("S") && getByName("cond_c_i").isEmpty())
                          err_list.add_msg(new CHValid_Msg("cond_c_i", "3. c.i) - %o")); 
        if (getByName("cond_d").isEmpty())  err_list.add_msg(new CHValid_Msg("cond_d", "3. d) - %o"));

        // Texto Extenso
        String erro = "Texto demasiado extenso. Por favor, abrevie até " + limite + " caracteres.";

        // Texto Obrigatório
        if( getByName("fundamenta").isEmpty()) { err_list.add_msg( new CHValid_Msg("fundamenta", "Fundamentação - %o")); };
        // Texto
        if( !getByName("fundamenta").isEmpty() && getByName("fundamenta").v.length() > limite) { err_list.add_msg( new CHValid_Msg("fundamenta", erro)); };

        return err_list;
    }

}// classe CBRegisto_MajorIDT
