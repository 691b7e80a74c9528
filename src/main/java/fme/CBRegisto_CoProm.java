/*
 * Binds the NIB field and the partners' justification text area of the co-promoter page. It keeps
 * a remaining-character counter in step with the text area. It also validates the justification
 * against the partner list and a length limit.
 */
package fme;

import javax.swing.JTextArea;

class CBRegisto_CoProm extends CBRegisto{
    @Override
	public String getPagina(){return "ListaCoProm";}
    Frame_ListaCoProm P;
    /**
     * One limit drives both the on-screen counter and the length check in validar.
     */
    int limite = 32000;

    CBRegisto_CoProm()
    {
        tag = "CoProm";
        P = (Frame_ListaCoProm) fmeApp.Paginas.getPage("ListaCoProm");
        // If the page lookup fails, no fields are registered and started is not set here.
        if(P==null) return;
        started = true;

        Campos.add(new CHCampo_Text               ("nib",             P.getJTextField_NIB(),      CFLib.VLD_NIB,    this));
        Campos.add(new CHCampo_TextArea("txt_parceiros", P.getJTextArea_JustifParceiros(), this));
    }

    @Override
    void on_update(String tag) //chamada quando o CHCampo muda
    {
        if(tag.equals("txt_parceiros"))
        {
          CHCampo chc = getByName("txt_parceiros");
          
          if(chc instanceof CHCampo_TextArea)
          {
            JTextArea jta = ((CHCampo_TextArea)chc).jcomp;
            int n = jta.getText().length();
            // Shows remaining/limit characters, for example 31950/32000 after 50 characters. The
            // count goes negative once the text is longer than the limit.
            P.jLabel_Count.setText(limite-n+"/"+limite);
          }
        }
    }

    CHValid_Grp validar(CHValid_Grp err_list)
    {
        if(err_list == null) err_list = new CHValid_Grp(this, "Justificação da intervenção dos parceiros no projeto");

        //actualiza todos os campos internos com os valores nos controlos ui
        extract();

        String erro = "Texto demasiado extenso. Por favor, abrevie até "+limite+" caracteres.";
        
        // The justification is required only when the partner list is not empty.
        if(getByName("txt_parceiros").isEmpty())
            if( !CBData.ListaParceiros.isEmpty() )
                err_list.add_msg(new CHValid_Msg("txt_parceiros", "%o"));
        
        // The length check uses the value copied in by extract, not the live text area.
        if(!getByName("txt_parceiros").isEmpty())
            if( getByName("txt_parceiros").v.length() > limite )
                err_list.add_msg(new CHValid_Msg("txt_parceiros", erro));

        
        return err_list;
    }
}
