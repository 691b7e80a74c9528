/*
 * Binds the R&D unit section of a promoter page: three text fields, two yes/no questions and a
 * free text with a character counter. The record stores itself on the page as CBData_UnidadeIDT.
 * tab_index picks which tables the answers refer to: 0 uses the page's own tables, and n uses
 * element n-1 of the co-promoter lists. Each validar method checks one block, and the yes/no
 * answers decide whether the related table is validated.
 */
package fme;

import javax.swing.JTextArea;

class CBRegisto_UnidadeIDT extends CBRegisto {
  public String getPagina() { return "IdProm_SCT"; }
  // Atributos

  Frame_IdProm_SCT P;
  int tab_index;
  int limite = 32000;

  CBRegisto_UnidadeIDT() {
    super();
    tag = "UnidadeIDT";
    tab_index = 0;
    P = (Frame_IdProm_SCT) fmeApp.Paginas.getPage(getPagina());
    if (P==null) return;
    initialize();
  }

  /**
   * p must be non-null, because initialize reads its components straight away.
   */
  CBRegisto_UnidadeIDT(Frame_IdProm_SCT p, int idx) {
    super();
    tag = "UnidadeIDT";
    tab_index = idx;
    P = p;
    initialize();
  }

  void initialize() {
    started = true;
    // Stores this record on the page, so the page holds a reference back to it.
    P.CBData_UnidadeIDT = this;
    Campos.add(new CHCampo_Text("nome"        , P.getJTextField_Nome()        , null, this));  // Unidade
    Campos.add(new CHCampo_Text("faculdade"   , P.getJTextField_Faculdade()   , null, this));
    Campos.add(new CHCampo_Text("universidade", P.getJTextField_Universidade(), null, this));
    // registo de propriedade intelectual ?
    String[] opt_v = {"S", "N"};
    CHCampo_Opt reg_prop_idt = new CHCampo_Opt("reg_prop_idt", opt_v, this);
    reg_prop_idt.addComponent(P.getJCheckBox_RegPropIDTSim());
    reg_prop_idt.addComponent(P.getJCheckBox_RegPropIDTNao());
    reg_prop_idt.dummy = P.jCheckBox_RegPropIDTClear;
    Campos.add(reg_prop_idt);
    // licenciamento ou venda de tecnologia ?
    CHCampo_Opt tecnol_idt = new CHCampo_Opt("tecnol_idt", opt_v, this);
    tecnol_idt.addComponent(P.getJCheckBox_TecnolIDTSim());
    tecnol_idt.addComponent(P.getJCheckBox_TecnolIDTNao());
    tecnol_idt.dummy = P.jCheckBox_TecnolIDTClear;
    Campos.add(tecnol_idt);
    Campos.add(new CHCampo_TextArea("txt_outros", P.getJTextArea_OutrasIDT(), this));
  }

  /**
   * Only the txt_outros field refreshes the counter; other tags leave the label unchanged.
   */
  void on_update(String tag) {
    // Traduz o conteúdo na etiqueta de acordo com a quantidade de caracteres restantes
    if (tag.equals("txt_outros")) {
      CHCampo chc = getByName("txt_outros");
      if (chc instanceof CHCampo_TextArea) {
        JTextArea jta = ((CHCampo_TextArea) chc).jcomp;
        int n = jta.getText().length();
        P.jLabel_Count.setText((limite - n) + "/" + limite);
      }
    }
  }

  /**
   * Only extracts values and returns the group, so the unit's name, faculty and university are not
   * required.
   */
  CHValid_Grp validar(CHValid_Grp err_list, String cp) {
    String titulo = "Unidade de I&D";
    if (cp.length()>0) titulo += cp;
    if (err_list==null) err_list = new CHValid_Grp(this, titulo);
    extract();
    return err_list;
  }

  CHValid_Grp validar_1(CHValid_Grp err_list, String cp) {
    String titulo = "Propriedade Intelectual";
    if (cp.length()>0) titulo += cp;
    if (err_list==null) err_list = new CHValid_Grp(this, titulo);
    extract();
    if (getByName("reg_prop_idt").isEmpty())
      err_list.add_msg(new CHValid_Msg("reg_prop_idt", "Fez registo de Propriedade Intelectual? - %o"));
    else {
      // tab_index 0 is the leader, whose table is on its page; co-promoter idx is element idx-1.
      // The table is validated only once the question has an answer.
      CBTabela_RegPropIDT2 reg_prop = tab_index == 0 ? P.CBData_RegPropIDT2 : (CBTabela_RegPropIDT2) CBData.ListaCoProm.Lista_RegPropIDT2.elementAt(tab_index-1);
      reg_prop.validar(err_list, cp);
    }
    return err_list;
  }

  /**
   * Works like validar_1: a missing answer is reported, otherwise the technology table for this
   * tab_index is validated with the same cp suffix. For example, tab_index 2 uses element 1 of
   * Lista_TecnolIDT.
   */
  CHValid_Grp validar_4(CHValid_Grp err_list, String cp) {
    String titulo = "Tecnologia";
    if (cp.length()>0) titulo += cp;
    if (err_list==null) err_list = new CHValid_Grp(this, titulo);
    extract();
    if (getByName("tecnol_idt").isEmpty())
      err_list.add_msg(new CHValid_Msg("tecnol_idt", "Licenciou ou vendeu tecnologia? - %o"));
    else {
      CBTabela_TecnolIDT tecnol = tab_index == 0 ? P.CBData_TecnolIDT : (CBTabela_TecnolIDT) CBData.ListaCoProm.Lista_TecnolIDT.elementAt(tab_index-1);
      tecnol.validar(err_list, cp);
    }
    return err_list;
  }

  /**
   * The other-aspects text is optional; only a text longer than limite is reported.
   */
  CHValid_Grp validar_5(CHValid_Grp err_list, String cp) {
    String titulo = "Outros aspetos relevantes para o curriculum de valoriza\u00e7\u00e3o da equipa de I&DT";
    if (cp.length() > 0) titulo += cp;

    if (err_list == null) err_list = new CHValid_Grp(this, titulo);
    extract();
    String erro = "Texto demasiado extenso. Por favor, abrevie at\u00e9 " + limite + " caracteres.";
    if (!getByName("txt_outros").isEmpty()) {
      if (getByName("txt_outros").v.length() > limite)
        err_list.add_msg(new CHValid_Msg("txt_outros", erro));
    }
    return err_list;
  }
}
