package fme;

/**
 * Public-contract documents 01..05 of the leader (CBData.Uploads_ContPubl) or of a copromotor,
 * on Frame_ContPublica: aplicavel_XX "S" is the box "Não aplicável" ticked; a file is required
 * for the others once the adjudicante question is answered.
 */
class CBRegisto_Uploads_ContPubl extends CBRegisto {
  public String getPagina() { return "ContPublica"; }

  Frame_ContPublica P;
  /** 0 for the leader; n for the copromotor at n-1 of CBData.ListaCoProm. */
  int tab_index = 0;

  CBRegisto_Uploads_ContPubl() {
    P = (Frame_ContPublica) fmeApp.Paginas.getPage(getPagina());
    if (P == null) return;
    initialize();
  }

  CBRegisto_Uploads_ContPubl(Frame_ContPublica p, int idx) {
    P = p;
    tab_index = idx;
    initialize();
  }

  void initialize() {
    tag = "Uploads_ContPubl";
    P.cbd_uploads = this;
    String[] opt_v = {"S"};
    // i from 0 to 4 gives documents "01" to "05"; the "0" prefix fits only up to 9 documents.
    for (int i = 0; i < 5; i++) {
      String doc = "0" + (i+1);
      CHCampo_Opt opt_g = new CHCampo_Opt("aplicavel_"+doc, opt_v, this);
      opt_g.addComponent(P.jCheckBox_Aplicavel[i]);
      opt_g.dummy = P.jCheckBox_Aplicavel_Clear[i];
      Campos.add(opt_g);
      opt_g = new CHCampo_Opt("upload_"+doc, opt_v, this);
      opt_g.addComponent(P.jCheckBox_Upload[i]);
      opt_g.dummy = P.jCheckBox_Upload_Clear[i];
      Campos.add(opt_g);
      Campos.add(new CHCampo_Text(    "file_"+doc, P.jTextField_FileUpld[i], null, this));
      Campos.add(new CHCampo_Text("file_srv_"+doc, P.jTextField_FileSrvUpld[i], null, this));
    }
    // started is set only after all twenty fields exist.
    started = true;
  }

  /** Ticking "Não aplicável" drops the document's file; the icon follows. */
  void on_update(String tag) {
    // doc is the text after the last "_": "file_srv_03" gives "03" and "aplicavel_02" gives "02".
    String doc = tag.substring(tag.lastIndexOf("_")+1);
    if (tag.startsWith("aplicavel_")) {
      // Unticking "Não aplicável" leaves the other fields as they are.
      if (getByName(tag).v.equals("S")) {
        getByName("file_srv_"+doc).clear();
        getByName(    "file_"+doc).clear();
        getByName(  "upload_"+doc).clear();
      }
      // Rewrites the tag, so the icon update below also runs when the aplicavel box changes.
      tag = "upload_"+doc;
    }
    // Updates to file_ and file_srv_ fields change no icon.
    if (tag.startsWith("upload_"))
      P.update_icon(tag, getByName("aplicavel_"+doc).v, getByName(tag).v);
  }

  CHValid_Grp validar(CHValid_Grp err_list, String cp) {
    if (err_list == null) err_list = new CHValid_Grp(this, "Documentos da Contratação Pública" + cp);
    extract();
    // While the adjudicante question is unanswered, no document is required; P.cbd_cont_publ must
    // be set by then.
    if (P.cbd_cont_publ.getByName("adjudicante").v.equals("")) return err_list;
    for (int i = 1; i <= 5; i++)
      if (!getByName("aplicavel_0"+i).v.equals("S") && !getByName("upload_0"+i).v.equals("S"))
        err_list.add_msg(new CHValid_Msg("upload_0"+i, "Documento " + i + " - Upload Obrigat\u00f3rio"));
    return err_list;
  }

  /** The documents as a list, written after the record's element (as ListaUploads after Uploads). */
  String xml_print_lista() {
    String xml = "<ListaUploads_ContPubl>\n";
    // Ids "01" to "05". Each Reg holds all four values, empty ones too.
    for (int i = 1; i <= 5; i++) {
      xml += "<Reg>\n<id>0" + i + "</id>\n";
      for (String t : new String[] {"aplicavel", "upload", "file", "file_srv"})
        xml += _lib.xml_encode(t, getByName(t+"_0"+i).v);
      xml += "</Reg>\n";
    }
    return xml + "</ListaUploads_ContPubl>\n";
  }

  public String xmlPrintEnd() {
    return super.xmlPrintEnd() + "\n" + xml_print_lista();
  }
}
