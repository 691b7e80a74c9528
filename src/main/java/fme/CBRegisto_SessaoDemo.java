/*
 * Binds the demonstration-session page to two registered fields, a numeric entity count and a free
 * text. It keeps a remaining-character counter under the text and validates both fields. If the
 * page lookup returns null, the constructor returns early, so no fields are added and started
 * stays unset.
 */
package fme;

import javax.swing.JTextArea;

class CBRegisto_SessaoDemo extends CBRegisto {
  public String getPagina() { return "SessaoDemo"; }
  // Atributos

  Frame_SessaoDemo PAG;

  // Dimensões de restrições do campo de texto
  int limite = 32000;

  CBRegisto_SessaoDemo() {
    super();
    PAG = (Frame_SessaoDemo) fmeApp.Paginas.getPage(getPagina());
    if (PAG==null) return;
    started = true;
    tag = "SessaoDemo";
    Campos.add(new CHCampo_Text    ("num_ents", PAG.getJTextField_NEnt(), CFLib.VLD_NUM                             , this));
    Campos.add(new CHCampo_TextArea("texto"  , PAG.getJTextArea_Fundamenta()                                , this));
  }

  /**
   * Reacts only to the text field. With 120 characters typed the label reads 31880/32000, and it
   * goes negative once the text passes the limit.
   */
  void on_update(String tag) {
    // Traduz o conteúdo na etiqueta de acordo com a quantidade de caracteres restantes
    if (tag.equals("texto")) {
      CHCampo chc = getByName(tag);
      if (chc instanceof CHCampo_TextArea) {
        JTextArea jta = ((CHCampo_TextArea) chc).jcomp;
        int n = jta.getText().length();
        PAG.jLabel_Count.setText((limite - n) + "/" + limite);
      }
    }
  }

  String on_xml(String tag) {
    return "";
  }

  /**
   * Reuses the caller's group or creates one titled for this page. Both fields are required, and a
   * text over limite characters adds a separate length message.
   */
  CHValid_Grp validar(CHValid_Grp err_list) {
    if (err_list==null) err_list = new CHValid_Grp(this, "Entidades participantes (previstas) na sess\u00e3o de demonstra\u00e7\u00e3o em situa\u00e7\u00e3o real");
    extract();
    if (getByName("num_ents").isEmpty())
      err_list.add_msg(new CHValid_Msg("num_ents", "N\u00ba de entidades participantes - %o"));
    String erro = "Texto demasiado extenso. Por favor, abrevie at\u00e9 " + limite + " caracteres.";
    String label = "Caracteriza\u00e7\u00e3o do p\u00fablico alvo da sess\u00e3o p\u00fablica de demonstra\u00e7\u00e3o";
    if (getByName("texto").isEmpty())
      err_list.add_msg(new CHValid_Msg("texto", label + " - %o"));
    if (!getByName("texto").isEmpty()) {
      if (getByName("texto").v.length() > limite)
        err_list.add_msg(new CHValid_Msg("texto", label + " - " + erro));
    }
    return err_list;
  }
}
