/*
 * Keeps a seven-column table of launched products or processes for a CurricIDT page, each with a
 * development origin, a launch year and three yearly sales percentages. A constructor finds or
 * receives the page, and initialize builds the columns, the Swing table handler and the grouped
 * header. on_update keeps the origin id and its description in step through the OrigemDesenv
 * lookup table, and on_xml writes the description next to the id. on_external_update relabels the
 * percentage columns with real years, and validar checks the rows against the record's inova_idt
 * answer.
 */
package fme;

class CBTabela_InovaIDT extends CBTabela {
    Frame_CurricIDT PAG;

    @Override
    public String getPagina() {
        return "CurricIDT";
    }

    int tab_index = 0;

    CBTabela_InovaIDT() {
        PAG = (Frame_CurricIDT) fmeApp.Paginas.getPage("CurricIDT");
        // When the page is not registered, initialize is skipped, so no columns, handler or header
        // exist.
        if (PAG == null) return;
        initialize();
    }

    /**
     * tab_index picks the record that validar checks: 0 means CBData.CurricIDT, and n > 0 means
     * entry n-1 of Lista_CurricIDT.
     */
    CBTabela_InovaIDT(Frame_CurricIDT p, int idx) {
        tab_index = idx;
        PAG = p;
        initialize();
    }

    void initialize() {
        PAG.cbd_InovaIDT = this;
        tag = "InovaIDT";
        // started must be set before the on_external_update("") call below, because that method
        // returns at once while started is false.
        started = true;
        cols = new CHTabColModel[7];
        cols[0] = new CHTabColModel("design", "Designa\u00e7\u00e3o do Produto/Processo", true, true, true, null);
        cols[1] = new CHTabColModel("origem", "Origem do Desenvolvimento (id)", true, false, false, null);
        cols[2] = new CHTabColModel("origem_d", "Origem do Desenvolvimento", false, true, true, null);
        cols[3] = new CHTabColModel("ano_lanc", "Ano<br>Lan\u00e7amento", true, true, true, CFLib.VLD_INT);
        cols[4] = new CHTabColModel("pvend_2", "Ano -2", true, true, true, CFLib.VLD_PERC_0);
        cols[5] = new CHTabColModel("pvend_1", "Ano -1", true, true, true, CFLib.VLD_PERC_0);
        cols[6] = new CHTabColModel("pvend_0", "Ano 0", true, true, true, CFLib.VLD_PERC_0);
        init_dados(4);
        init_handler(PAG.getJTable_InovaIDT());
        PAG.getJTable_InovaIDT().addKeyListener(new TableKeyListener(this));
        // The column fractions below (0.25 + 0.25 + 0.065 + 3 × 0.145) add up to 1.0 of this
        // width; the origin id column, index 1, gets no handler setup.
        handler.width = (PAG.getJScrollPane_InovaIDT().getWidth() - 20);
        // An empty tag fails the "ano_" test, so this first header uses the default labels "Ano
        // -2", "Ano -1" and "Ano 0".
        on_external_update("");
        handler.set_col_text(0, 0.25, null);
        handler.set_col_comboS(2, 0.25, null, CTabelas.OrigemDesenv, 1, 260);
        handler.set_col_text(3, 0.065, null);
        handler.set_col_text(4, 0.145, "R");
        handler.set_col_text(5, 0.145, "R");
        handler.set_col_text(6, 0.145, "R");
        CBData.Params.bind_ano_ref_proj_update(this);
    }

    @Override
    void on_update(String tag, int nRow, String v) {
        if (tag.equals("origem")) {
            String origem_d = "";
            // An empty value clears the paired field without a lookup; otherwise the code in
            // column 0 is mapped to the text in column 1, and the branch below does the reverse.
            if (v.length() > 0) origem_d = CTabelas.OrigemDesenv.lookup(0, v, 1);
            setColValue("origem_d", nRow, origem_d);
        }
        if (tag.equals("origem_d")) {
            String origem = "";
            if (v.length() > 0) origem = CTabelas.OrigemDesenv.lookup(1, v, 0);
            setColValue("origem", nRow, origem);
        }
    }

    @Override
    String on_xml(String tag, int row, String v) {
        String s = "";
        // Only the origin id adds an extra element, its description; every other column returns an
        // empty string.
        if (tag.equals("origem")) {
            s += _lib.xml_encode("origem_d", getColValue("origem_d", row));
        }
        return s;
    }

    String ano_val = "ano_cand";

    @Override
    public void on_external_update(String tag) {
        if (!started) return;
        String anos[] = {"Ano 0", "Ano -1", "Ano -2"};
        if (tag.startsWith("ano_")) {
            // For a reference year of 2023 the labels become 2021, 2022 and 2023; a year of 0 or
            // less keeps the default labels.
            int ano = ((int) CBData.Params.getByName(tag).valueAsDouble());
            if (ano > 0) {
                anos[2] = Integer.toString(ano - 2);
                anos[1] = Integer.toString(ano - 1);
                anos[0] = Integer.toString(ano);
            }
            cols[getColIndex("pvend_2")].col_name = anos[2];
            cols[getColIndex("pvend_1")].col_name = anos[1];
            cols[getColIndex("pvend_0")].col_name = anos[0];
            ano_val = tag;
        }
        // The header is rebuilt on every call, so the column labels set above always show; its
        // indices count the six displayed columns, which skip the hidden id column.
        ui = new GroupableTableHeaderUI();
        ui.setH(3, PAG.getJTable_InovaIDT());
        ui.add_col(0, 0, 1, 3, "Designa\u00e7\u00e3o do Produto/Processo");
        ui.add_col(1, 0, 1, 3, "Origem do Desenvolvimento");
        ui.add_col(2, 0, 1, 3, "<html><center>Ano de<br>Lan\u00e7a-<br>mento</center></html>");
        // One group heading covers header columns 3 to 5, and the three year labels sit under it
        // in the last header row.
        ui.add_col(3, 0, 3, 2, "<html><center>% das Vendas no Volume de Vendas da Empresa<br>" +
                "(aplic\u00e1vel apenas no caso de lan\u00e7amento de novos produtos)</center></html>");
        ui.add_col(3, 2, 1, 1, anos[2]);
        ui.add_col(4, 2, 1, 1, anos[1]);
        ui.add_col(5, 2, 1, 1, anos[0]);
        PAG.getJTable_InovaIDT().getTableHeader().setUI(ui);
    }

    CHValid_Grp validar(CHValid_Grp err_list) {
        if (err_list == null) {
            err_list = new CHValid_Grp(this, "Lan\u00E7ou inova\u00E7\u00F5es nos \u00FAltimos tr\u00EAs anos?");
        }
        if (!started) return err_list;
        CBRegisto_CurricIDT curric_idt = tab_index == 0 ? CBData.CurricIDT : ((CBRegisto_CurricIDT) CBData.ListaCoProm.Lista_CurricIDT.get(tab_index - 1));
        // An answer of "S" with no rows is an error, and so is an answer of "N" with rows; in that
        // second case the per-row checks are skipped.
        if (isEmpty() && curric_idt.getByName("inova_idt").v.equals("S")) {
            err_list.add_msg(new CHValid_Msg("prodidt", "Lista vazia"));
        }
        if (!isEmpty() && curric_idt.getByName("inova_idt").v.equals("N")) {
            err_list.add_msg(new CHValid_Msg("prodidt", "Lista - Neste Caso N\u00e3o Preenche"));
        } else {
            for (int j = 0; j < dados.size(); j++) {
                // The mask has one character per column, and the '-' at position 1 leaves out the
                // origin id, whose description column is checked instead.
                String mask = "R-RRRRR";
                TabError e[] = isIncompletAll(j, mask);
                for (int ii = 0; e != null && ii < e.length; ii++) {
                    err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")));
                }
            }
        }
        return err_list;
    }

}
