/*
 * Tracks the uploads page: a declaration checkbox, Part B and a numbered list of documents, plus
 * an observations text. Each document has an applicable flag, an upload flag, a local file name
 * and a server file name. Document fields are named by a two-digit suffix built from the loop
 * index, and 06 is skipped in each loop. update_aplicaveis decides which documents apply,
 * on_update keeps icons and file fields in step with the flags, validar demands an upload for each
 * applicable document, and xmlPrintEnd groups each document's fields into one XML record.
 */
package fme;

class CBRegisto_Uploads extends CBRegisto {
  public String getPagina() { return "Uploads"; }
  // Atributos
  
  Frame_Uploads P;

  // Registo de upload de Parte B e documentos anexos

  CBRegisto_Uploads() {
    super();
    P = (Frame_Uploads) fmeApp.Paginas.getPage(getPagina());
    if (P==null) return;
    initialize();
  }

  CBRegisto_Uploads(Frame_Uploads p) {
    super();
    // p must be non-null, because initialize reads its components at once.
    P = p;
    initialize();
  }
  
  void initialize() {
    tag = "Uploads";
    Campos.add(new CHCampo_Opt(          "visto", "S", this, P.getJCheckBox_Visto()));
    String[] opt_v = {"S"};
    CHCampo_Opt opt_g = new CHCampo_Opt("aplicavel_PB", opt_v, this);
    opt_g.addComponent(P.jCheckBox_Aplicavel_B);
    opt_g.dummy = P.jCheckBox_Aplicavel_B_Clear;
    Campos.add(opt_g);
    opt_g = new CHCampo_Opt("upload_PB", opt_v, this);
    opt_g.addComponent(P.jCheckBox_Upload_B);
    opt_g.dummy = P.jCheckBox_Upload_B_Clear;
    Campos.add(opt_g);
    Campos.add(new CHCampo_Text(    "file_PB",       P.jTextField_FileUpld_B, null, this));
    Campos.add(new CHCampo_Text("file_srv_PB", P.jTextField_FileSrvUpld_B, null, this));
    for (int i=0; i<P.n_docs; i++) {
      // Left-pads the number to two digits: i=0 yields 01, while i=9 builds 010 and the substring
      // keeps 10.
      String doc = "0"+(i+1);
      doc = doc.substring(doc.length()-2);
      if(!doc.equals("06")) { // o documento 06 não faz parte da lista
        opt_g = new CHCampo_Opt("aplicavel_"+doc, opt_v, this);
        opt_g.addComponent(P.jCheckBox_Aplicavel[i]);
        opt_g.dummy = P.jCheckBox_Aplicavel_Clear[i];
        Campos.add(opt_g);
        opt_g = new CHCampo_Opt("upload_"+doc, opt_v, this);
        opt_g.addComponent(P.jCheckBox_Upload[i]);
        opt_g.dummy = P.jCheckBox_Upload_Clear[i];
        Campos.add(opt_g);
        Campos.add(new CHCampo_Text("file_"+doc,       P.jTextField_FileUpld[i], null, this));
        Campos.add(new CHCampo_Text("file_srv_"+doc, P.jTextField_FileSrvUpld[i], null, this));
      }
    }
    Campos.add(new CHCampo_TextArea("observacoes", P.getJTextArea_Obs(), this));
    // started is set only after all fields have been added.
    started = true;
  }

  void update_aplicaveis() {
    // Part B and document 01 are always marked applicable. Documents 08 to 11 apply only when at
    // least one co-promoter row has ent_ne_sii set to S.
    getByName("aplicavel_PB").setStringValue("S"); on_update("upload_PB");
    getByName("aplicavel_01").setStringValue("S"); on_update("upload_01");
    boolean aplic_ent_ne_sii = false;
    for (int i=0; i<CBData.ListaCoProm.dados.size(); i++) {
      if (CBData.ListaCoProm.getColValue("ent_ne_sii", i).equals("S")) { aplic_ent_ne_sii = true; break; }
    }
    getByName("aplicavel_08").setStringValue(aplic_ent_ne_sii? "S" : ""); getByName("aplicavel_09").setStringValue(aplic_ent_ne_sii? "S" : "");
    getByName("aplicavel_10").setStringValue(aplic_ent_ne_sii? "S" : ""); getByName("aplicavel_11").setStringValue(aplic_ent_ne_sii? "S" : "");
    // Documents that stop applying lose their files, as when the user unticks the box.
    on_update("aplicavel_08"); on_update("aplicavel_09"); on_update("aplicavel_10"); on_update("aplicavel_11");
    // Refreshes the icons after the flags and files have changed.
    on_update("upload_08"); on_update("upload_09");
    on_update("upload_10"); on_update("upload_11");
  }

  CHValid_Grp validar(CHValid_Grp err_list) {
    if (err_list==null) err_list = new CHValid_Grp(this, "Documentos para Upload");
    extract();
    if (getByName("visto").isEmpty())
      err_list.add_msg(new CHValid_Msg("visto", "Tom\u00e1mos conhecimento e declaramos... - %o"));
    // parte B
    if (getByName("aplicavel_PB").v.equals("S"))
      if (!getByName("upload_PB").v.equals("S"))
        err_list.add_msg(new CHValid_Msg("upload_PB", "Parte B - Upload Obrigat\u00f3rio"));
    // n counts only listed documents, so message numbers skip 06; for example, doc 07 is reported
    // as Documento 6.
    int n = 0;
    for (int i=0; i<P.n_docs; i++) {
      String doc = "0"+(i+1);
      doc = doc.substring(doc.length()-2);
      if(!doc.equals("06")) { // o documento 06 não faz parte da lista
        n++;
        if (getByName("aplicavel_"+doc).v.equals("S"))
          if (!getByName("upload_"+doc).v.equals("S"))
            err_list.add_msg(new CHValid_Msg("upload_"+doc, "Documento " + n + " - Upload Obrigat\u00f3rio"));
      }
    }
    // The observations text is optional, and only its length is checked, at most 32000 characters.
    String erro = "Texto demasiado extenso. Por favor, abrevie at\u00e9 32000 caracteres.";
    if (!getByName("observacoes").isEmpty())
      if (getByName("observacoes").v.length() > 32000)
        err_list.add_msg(new CHValid_Msg("observacoes", erro));
    return err_list;
  }
  
  /**
   * Recomputes applicability and then refreshes every upload icon, so an opened file shows flags
   * derived from the current co-promoter data.
   */
  void after_open() {
    update_aplicaveis();
    on_update("upload_PB");
    for (int i=0; i<P.n_docs; i++) {
      String doc = "0"+(i+1);
      doc = doc.substring(doc.length()-2);
      if(!doc.equals("06")) // o documento 06 não faz parte da lista
        on_update("upload_" + doc);
    }
  }
  
  void on_update(String tag) {
    if (tag.startsWith("upload_")) {
      String suffix = tag.substring("upload_".length());
      // Passes the matching applicable flag along with the upload flag; for example, upload_03
      // reads aplicavel_03.
      P.update_icon(tag, getByName("aplicavel_"+suffix).v, getByName(tag).v);
    }
    if (tag.startsWith("aplicavel_")) {
      // Clearing an applicable flag also clears its file names and upload flag, while setting it
      // leaves them unchanged.
      if (getByName(tag).isEmpty()) {
        String suffix = tag.substring("aplicavel_".length());
        getByName("file_srv_"+suffix).clear();
        getByName(    "file_"+suffix).clear();
        getByName(  "upload_"+suffix).clear();
      }
    }
  }
  
  /**
   * Clears the upload flags and file names for Part B and every listed document but keeps the
   * applicable flags.
   */
  void limpar_registo() {
    getByName(         "upload_PB").setStringValue("");
    getByName(           "file_PB").setStringValue("");
    getByName(       "file_srv_PB").setStringValue("");
    on_update("upload_PB");
    for (int i=0; i<P.n_docs; i++) {
      String doc = "0"+(i+1);
      doc = doc.substring(doc.length()-2);
      if(!doc.equals("06")) { // o documento 06 não faz parte da lista
        getByName(      "upload_"+doc).setStringValue("");
        getByName(        "file_"+doc).setStringValue("");
        getByName(    "file_srv_"+doc).setStringValue("");
        on_update("upload_"+doc);
      }
    }
  }
  
  // print xml
  public String xmlPrintEnd() {
    String xml = super.xmlPrintEnd() + "\n";
    xml += "<ListaUploads>\n";
    for (int i=0; i<Campos.size(); i++) {
      String tag = Campos.elementAt(i).tag;
      if (tag.startsWith("aplicavel_")) {
        // identificador do upload (na tabela de docs)
        String suffix = tag.substring(tag.lastIndexOf("_"), tag.length());
        if(!suffix.equals("06")) {
          xml += "<Reg>\n";
          xml += "<id>" + suffix.substring(1, suffix.length()) + "</id>\n";
          for (int j=0; j<Campos.size(); j++) {
            tag = Campos.elementAt(j).tag;
            if (tag.endsWith(suffix)) {
              String tag_sem_sufixo = tag.substring(0, tag.lastIndexOf("_"));
              xml += _lib.xml_encode(tag_sem_sufixo, getByName(tag).v);
            }
          }
          xml += "</Reg>\n";
        }
      }
    }
    xml += "</ListaUploads>\n";
    return xml;
  }
}
