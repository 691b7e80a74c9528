/*
 * Registers one text area of a page as the field texto, shows how many of limite characters
 * remain, and validates it in three ways: always required, required only when a flag says so, or
 * required only when the investment table has a class starting with 50. The page is either looked
 * up by tag, since getPagina returns tag, or passed in with a tab index. A null page leaves the
 * record without fields and unstarted.
 */
package fme;

import javax.swing.JTextArea;

class CBRegisto_Texto1B_1 extends CBRegisto {
  public String getPagina() { return tag; }
  // Atributos

  String titulo = "";

  Frame_Texto1B_1 P;
  int tab_index = 0;

  // Dimensões de restrições do campo de texto
  int limite = 32000;

  CBRegisto_Texto1B_1(String _tag, String _titulo) {
    super();
    
    // tag must be set before the lookup, because both the lookup and getPagina depend on it.
    tag = _tag;
    
    P = (Frame_Texto1B_1) fmeApp.Paginas.getPage(tag);
    if (P==null) return;
    
    titulo = _titulo;
    initialize();
  }

  CBRegisto_Texto1B_1(Frame_Texto1B_1 p, String _tag, String _titulo, int idx) {
    super();
   
    P = p;
    tag = _tag;
    tab_index = idx;
    if (P==null) return;
    
    titulo = _titulo;
    initialize();
  }
  
  void initialize() {
    started = true;
    Campos.add(new CHCampo_TextArea("texto", P.getJTextArea_Txt(), this));
  }
  
  /**
   * Ignores which field changed and always recounts texto; for example, 500 characters gives
   * 31500/32000.
   */
  void on_update(String tag) {
    // Traduz o conteúdo na etiqueta de acordo com a quantidade de caracteres restantes
    CHCampo chc = getByName("texto");
    if (chc instanceof CHCampo_TextArea) {
      JTextArea jta = ((CHCampo_TextArea) chc).jcomp;
      int n = jta.getText().length();
      P.jLabel_Count.setText((limite - n) + "/" + limite);
    }
  }

  /**
   * cp is appended to the group title when non-empty, and it must not be null because its length
   * is read first.
   */
  CHValid_Grp validar(CHValid_Grp err_list, String cp) {
    String tit = titulo;
    if (cp.length()>0) tit += cp;
    if (err_list==null) err_list = new CHValid_Grp(this, tit);
    extract();
    String erro = "Texto demasiado extenso. Por favor, abrevie at\u00e9 " + limite + " caracteres.";
    if (getByName("texto").isEmpty())
      err_list.add_msg(new CHValid_Msg("texto", "%o"));
    if (!getByName("texto").isEmpty()) {
      if (getByName("texto").v.length() > limite)
        err_list.add_msg(new CHValid_Msg("texto", erro));
    }
    return err_list;
  }

  /**
   * po decides whether an empty text is an error. The length check always runs.
   */
  CHValid_Grp validar_vazio(CHValid_Grp err_list, boolean po, String cp) {
    String tit = titulo;
    if (cp.length()>0) tit += cp;
    if (err_list==null) err_list = new CHValid_Grp(this, tit);
    extract();
    String erro = "Texto demasiado extenso. Por favor, abrevie at\u00e9 " + limite + " caracteres.";
    if (getByName("texto").isEmpty() && po)
      err_list.add_msg(new CHValid_Msg("texto", "%o"));
    if (!getByName("texto").isEmpty()) {
      if (getByName("texto").v.length() > limite)
        err_list.add_msg(new CHValid_Msg("texto", erro));
    }
    return err_list;
  }

  CHValid_Grp validar_qinv(CHValid_Grp err_list, String cp) {
    String tit = titulo;
    if (cp.length()>0) tit += cp;
    if (err_list==null) err_list = new CHValid_Grp(this, tit);
    extract();
    // o texto só é validado se existir investimento de uma classe começada por "50"
    boolean existe = false;
    // Scans the investment table rows and stops at the first whose classe starts with 50. With no
    // such row, no message is added, even for an over-long text.
    for (int i=0; i<CBData.QInv.dados.size(); i++) {
      String desp = CBData.QInv.getColValue("classe", i);
      if (desp.length()>0 && desp.startsWith("50")) { existe=true; break; }
    }
    if (existe) {
      String erro = "Texto demasiado extenso. Por favor, abrevie at\u00e9 " + limite + " caracteres.";
      if (getByName("texto").isEmpty())
        err_list.add_msg(new CHValid_Msg("texto", "%o"));
      if (!getByName("texto").isEmpty()) {
        if (getByName("texto").v.length() > limite)
          err_list.add_msg(new CHValid_Msg("texto", erro));
      }
    }
    return err_list;
  }
}
