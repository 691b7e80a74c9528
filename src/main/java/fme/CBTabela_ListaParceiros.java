package fme;

class CBTabela_ListaParceiros extends CBTabela {
    Frame_ListaCoProm PAG;

    @Override
    public String getPagina() {
        return "ListaCoProm";
    }

    CBTabela_ListaParceiros() {
        PAG = (Frame_ListaCoProm) fmeApp.Paginas.getPage("ListaCoProm");
        // When the page is not registered, initialize is skipped, so the table stays without
        // columns or handler.
        if (PAG == null) return;
        initialize();
    }

    void initialize() {
        tag = "ListaParceiros";
        started = true;
        cols = new CHTabColModel[11];
        cols[0] = new CHTabColModel("n_ordem", "Nº", true, false, true, null);
        cols[1] = new CHTabColModel("pais", "País (id)", true, true, false, null);
        cols[2] = new CHTabColModel("pais_d", "País", false, true, true, null);
        cols[3] = new CHTabColModel("nif", "NIF", true, true, true, CFLib.VLD_NIF);
        cols[4] = new CHTabColModel("design", "Designação Social da Entidade", true, true, true, null);
        cols[5] = new CHTabColModel("tipo_ent", "Tipo de Entidade (id)", true, true, false, null);
        cols[6] = new CHTabColModel("tipo_ent_d", "Tipo de Entidade", false, true, true, null);
        cols[7] = new CHTabColModel("ent_ne_sii", "Entidade NE do SI&I (id)", true, true, false, null);
        cols[8] = new CHTabColModel("ent_ne_sii_d", "Entidade<br>NE do SI&I", false, true, true, null);
        cols[9] = new CHTabColModel("publ_priv", "Público/Privado (id)", true, true, false, null);
        cols[10] = new CHTabColModel("publ_priv_d", "Público/<br>Privado", false, true, true, null);
        init_dados(0);
        init_handler(PAG.getJTable_ListaParceiros());
        PAG.getJTable_ListaParceiros().addKeyListener(new TableKeyListener(this));
        // The column fractions below add up to 0.985 of this width; the id columns 1, 5, 7 and 9
        // are not set up in the handler.
        handler.width = (PAG.getJScrollPane_ListaParceiros().getWidth() - 5);
        handler.set_col_text(0, 0.05, "C");
        handler.set_col_comboS(2, 0.15, null, CTabelas.Pais, 1, 150);
        handler.set_col_text(3, 0.10, null);
        handler.set_col_text(4, 0.285, null);
        handler.set_col_comboS(6, 0.225, null, CTabelas.TipoParceiro, 1, 150);
        handler.set_col_comboS(8, 0.10, null, CTabelas.SimNao, 1, 50);
        handler.set_col_comboS(10, 0.075, null, CTabelas.PublPriv, 1, 50);
    }

    @Override
    void numerar(int nCol) {
        // Every row is renumbered from 1 in row order, whatever it held before; deleting row 2 of
        // 4 leaves the numbers 1, 2, 3.
        int n = 1;
        for (int i = 0; i < dados.size(); i++) {
            dados.elementAt(i)[nCol] = Integer.toString(n++);
        }
    }

    boolean del_ins_ok(String option) {
        // Any cell edit is ended first, so the selected row and its values reflect the latest
        // input.
        handler.stop_editing();
        int n = handler.j.getSelectedRow();
        int m = handler.j.getRowCount();
        // The row is read only when one is selected (n != -1) and it lies inside the table.
        if (n < m && n != -1) {
            String n_ordem = getColValue("n_ordem", n);
            if (n_ordem.length() > 0) {
                // The parsed value is discarded, but a non-numeric order number throws
                // NumberFormatException here; otherwise the method returns true.
                Integer.parseInt(n_ordem);
            }
        }
        return true;
    }

    @Override
    void on_update(String colname, int nRow, String v) {
        // Renumbering runs on every edit, before the column-specific handling, so the order number
        // read below is current.
        numerar(0);
        if (colname.equals("design")) {
            CTabelas.Parceiros.refresh();
        }
        if (colname.equals("pais")) {
            String pais_d = "";
            // An empty value clears the paired field; otherwise column 0 (code) is looked up to
            // column 1 (text), and each "_d" branch does the reverse.
            if (v.length() > 0) pais_d = CTabelas.Pais.lookup(0, v, 1);
            setColValue("pais_d", nRow, pais_d);
        }
        if (colname.equals("pais_d")) {
            String pais = "";
            if (v.length() > 0) pais = CTabelas.Pais.lookup(1, v, 0);
            setColValue("pais", nRow, pais);
            /* Passa para contigenciador de Parceiros */
            String n_ordem = getColValue("n_ordem", nRow);
            // The partner row is matched by order number and only the first match is changed;
            // calling its on_update lets that table fill its own country id, and the repaint shows
            // a change made outside its editor.
            for (int i = 0; i < CBData.Parceiros.dados.size(); i++) {
                if (CBData.Parceiros.getColValue("n_ordem", i).equals(n_ordem)) {
                    CBData.Parceiros.setColValue("pais_d", i, v);
                    CBData.Parceiros.on_update("pais_d", i, v);
                    CBData.Parceiros.handler.j.revalidate();
                    CBData.Parceiros.handler.j.repaint();
                    break;
                }
            }
        }
        if (colname.equals("tipo_ent")) {
            String tipo_ent_d = "";
            if (v.length() > 0) tipo_ent_d = CTabelas.TipoParceiro.lookup(0, v, 1);
            setColValue("tipo_ent_d", nRow, tipo_ent_d);
        }
        if (colname.equals("tipo_ent_d")) {
            String tipo_ent = "";
            if (v.length() > 0) tipo_ent = CTabelas.TipoParceiro.lookup(1, v, 0);
            setColValue("tipo_ent", nRow, tipo_ent);
        }
        if (colname.equals("ent_ne_sii")) {
            String ent_ne_sii_d = "";
            if (v.length() > 0) ent_ne_sii_d = CTabelas.SimNao.lookup(0, v, 1);
            setColValue("ent_ne_sii_d", nRow, ent_ne_sii_d);
        }
        if (colname.equals("ent_ne_sii_d")) {
            String ent_ne_sii = "";
            if (v.length() > 0) ent_ne_sii = CTabelas.SimNao.lookup(1, v, 0);
            setColValue("ent_ne_sii", nRow, ent_ne_sii);
        }
        if (colname.equals("publ_priv")) {
            String publ_priv_d = "";
            if (v.length() > 0) publ_priv_d = CTabelas.PublPriv.lookup(0, v, 1);
            setColValue("publ_priv_d", nRow, publ_priv_d);
        }
        if (colname.equals("publ_priv_d")) {
            String publ_priv = "";
            if (v.length() > 0) publ_priv = CTabelas.PublPriv.lookup(1, v, 0);
            setColValue("publ_priv", nRow, publ_priv);
        }
    }

    @Override
    String on_xml(String tag, int row, String v) {
        String s = "";
        // Each id column adds its description element, so a single row can add at most one extra
        // element per call.
        if (tag.equals("pais")) {
            s += _lib.xml_encode("pais_d", getColValue("pais_d", row));
        }
        if (tag.equals("tipo_ent")) {
            s += _lib.xml_encode("tipo_ent_d", getColValue("tipo_ent_d", row));
        }
        if (tag.equals("ent_ne_sii")) {
            s += _lib.xml_encode("ent_ne_sii_d", getColValue("ent_ne_sii_d", row));
        }
        if (tag.equals("publ_priv")) {
            s += _lib.xml_encode("publ_priv_d", getColValue("publ_priv_d", row));
        }
        return s;
    }

    CHValid_Grp validar(CHValid_Grp err_list) {
        if (err_list == null) {
            err_list = new CHValid_Grp(this, "Parceiros");
        }
        if (!started) return err_list;
        for (int j = 0; j < dados.size(); j++) {
            StringBuffer mask = new StringBuffer("--R-R-R-R--");
            String pais = getColValue("pais", j);
            // For country "PT" the NIF position (3) is also marked, giving "--RRR-R-R--"; other
            // countries do not need a NIF.
            if (pais.length() > 0 && pais.equals("PT")) mask.setCharAt(getColIndex("nif"), 'R');
            TabError e[] = isIncompletAll(j, mask.toString());
            for (int ii = 0; e != null && ii < e.length; ii++) {
                err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")));
            }
        }
        // NIF uniqueness is checked over the whole table after the row checks and adds at most one
        // message.
        if (!isUnique("nif")) {
            err_list.add_msg(new CHValid_Msg("unique", "Não podem existir NIF's repetidos"));
        }
        return err_list;
    }

}
