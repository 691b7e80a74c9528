/*
 * Holds the table of copromotor entities and keeps, for each table row, a matching set of per-row
 * data objects and a matching tab on each of the multi-entity pages. Row i, the objects at index i
 * of the Lista_ vectors and tab i of each page move together: adicionar_copromotor inserts them,
 * del_coop removes them and upd_tab_index renumbers them, so these three have to change in step.
 * Cell edits flow through on_update, which keeps each code column and its description column in
 * step, shows or hides the not-applicable labels on dependent pages and may ask before wiping a
 * page. A 9-character NIF triggers get_dados_adc, which fetches an XML document over HTTP and runs
 * it through a SAX pass with CParse. xmlBegin and getHandler route the sections of such a pass to
 * one row's objects through the static cursor xml_n_copromotores.
 */
package fme;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Table of copromotors whose four coded columns (tipo_ent, ent_ne_sii, publ_priv, res_proj) each
 * pair with a description column. initialize gives only the description columns combo editors, and
 * on_update keeps each pair in step in both directions.
 */
class CBTabela_ListaCoProm
extends CBTabela
{
    /**
     * Returns the same key under which the page is looked up in fmeApp.Paginas and that initialize
     * stores in tag.
     */
    @Override
	public String getPagina(){return "ListaCoProm";}

    // Vectores de tabelas e registos para cada copromotor

    Vector Lista_Promotor = new Vector();
    /**
     * Each Lista_ vector, like Lista_Promotor above, holds one object per table row at the same
     * index as the row in dados. get_dados_adc, xmlPrintInternal and getHandler all index these
     * vectors by row number, so inserting into or removing from one vector without the others
     * would move a copromotor's data onto another copromotor's tab.
     */
    Vector Lista_Contacto = new Vector();
    Vector Lista_Consultora = new Vector();
    Vector Lista_PromCae = new Vector();
    Vector Lista_PromLocal = new Vector();
    Vector Lista_Socios = new Vector();
    Vector Lista_Dimensao = new Vector();
    Vector Lista_ParamProj = new Vector();
    Vector Lista_TxtEvolucao= new Vector();
    Vector Lista_Mercados = new Vector();
    Vector Lista_VendasExt = new Vector();
    Vector Lista_VendasExtTxt= new Vector();
    Vector Lista_ActivEconomica= new Vector();
    Vector Lista_Balanco = new Vector();
    /**
     * Fixed-column companions of Lista_Balanco and Lista_DR. adicionar_copromotor links each one
     * through fixed_buddy, and del_coop and upd_tab_index handle them next to their main tables.
     * xmlPrintInternal and getHandler use only the main tables.
     */
    Vector Lista_BalancoFixed = new Vector();
    Vector Lista_DR = new Vector();
    Vector Lista_DRFixed = new Vector();
    Vector Lista_PTrabalho = new Vector();
    Vector Lista_Financiamento = new Vector();
    Vector Lista_FinanciamentoTxt = new Vector();
    Vector Lista_EstrutIDT = new Vector();
    Vector Lista_CurricIDT = new Vector();
    Vector Lista_DespesasIDI = new Vector();
    Vector Lista_ProgramasIDI = new Vector();
    Vector Lista_InovaIDT = new Vector();
    Vector Lista_RegPropIDT = new Vector();
    Vector Lista_PropIntelectual = new Vector();
    Vector Lista_UnidadeIDT = new Vector();
    Vector Lista_IVA2 = new Vector();
    Vector Lista_RegPropIDT2 = new Vector();
    Vector Lista_TecnolIDT = new Vector();
    Vector Lista_IndicCertif = new Vector(); // Sistema de Certificação
    Vector Lista_IndicIDT = new Vector();
    Vector Lista_IndicTxt = new Vector();
    Vector Lista_ContPubl = new Vector();
    /**
     * Each entry here also contributes the output of xml_print_lista at the end of
     * xmlPrintInternal, besides its own section.
     */
    Vector Lista_Uploads_ContPubl = new Vector();

    /**
     * Resolved once, when the object is built. If the page is not yet registered this is null and
     * the constructor skips initialize, which leaves started false, so validar returns its list
     * untouched.
     */
    Frame_ListaCoProm PAG = (Frame_ListaCoProm)fmeApp.Paginas.getPage("ListaCoProm");

    /**
     * Without the page there is no JTable to bind, so nothing else is set up.
     */
    CBTabela_ListaCoProm()
    {
        if (PAG == null)
            return;
        initialize();
    }

    /**
     * Defines the columns, binds the handler and a key listener to the page's JTable, and sets
     * each column's width as a fraction of the scroll pane width less 5 pixels. It ends by
     * creating the page objects for row 0.
     */
    void initialize()
    {
        tag = "ListaCoProm";
        started = true;

        // Column order matters. numerar(0) writes into index 0, and validar's mask has one
        // character per column and relies on this order.
        cols = new CHTabColModel[12];
        cols[0] = new CHTabColModel("n_ordem",  "Nº", true, false, true,  null);
        cols[1] = new CHTabColModel("nif",      "NIF", true, true,  true,  CFLib.VLD_NIF);
        cols[2] = new CHTabColModel("design",   "Designação Social da Entidade", true, false, true,  null);
        cols[3] = new CHTabColModel("tipo_ent",      "Tipo de Entidade (id)",                       true,  true, false, null);
        cols[4] = new CHTabColModel("tipo_ent_d",    "Tipo de Entidade",                            false, true, true,  null);
        cols[5] = new CHTabColModel("ent_ne_sii",    "Entidade do NE do SI&I (id)",                        true,  true, false, null);
        cols[6] = new CHTabColModel("ent_ne_sii_d",  "Entidade<br>NE do SI&I",                         false, true, true,  null);
        cols[7] = new CHTabColModel("publ_priv",     "Público/Privado (id)",                        true,  true, false, null);
        cols[8] = new CHTabColModel("publ_priv_d",   "Pública(*)/<br>Privada",     false, true, true,  null);
        cols[9] = new CHTabColModel("res_proj",      "Prevê integrar/valorizar os resultados do projeto? (id)", true, true, false, null);
        cols[10]= new CHTabColModel("res_proj_d",    "Prevê integrar/<br>valorizar os resul-<br>tados do projeto?",         false, true, true,  null);
        // PAG.nib decides this column's flag. Further down it also decides whether the column gets
        // a text editor and whether its 0.22 share goes to other columns.
        cols[11]= new CHTabColModel("nib",  "NIB",  true, true,  PAG.nib,  CFLib.VLD_NIB);

        init_dados(1);
        init_handler(PAG.getJTable_ListaCoProm());
        PAG.getJTable_ListaCoProm().addKeyListener(new TableKeyListener(this));
        handler.width = PAG.getJScrollPane_ListaCoProm().getWidth() - 5;
        // n is the NIB column's share. When NIB is hidden, its 0.22 is split 2:1 between design
        // and tipo_ent_d: design gets 0.2 + 0.1467 = 0.3467 and tipo_ent_d gets 0.115 + 0.0733 =
        // 0.1883. The shares total 0.988 in both layouts.
        double n = 0.22;
        handler.set_col_text(0,  0.045, "C");
        handler.set_col_text(1,  0.09, "C");
        handler.set_col_text(2,  0.2 + (PAG.nib ? 0.0 : 2*n/3), null);
        handler.set_col_comboS(4, 0.115 + (PAG.nib ? 0.0 : 1*n/3), null, CTabelas.TipoEntidade, 1, 350);
        handler.set_col_comboS(6, 0.09, null, CTabelas.SimNao, 1, 0);
        handler.set_col_comboS(8, 0.09, null, CTabelas.PublPriv, 1, 0);
        handler.set_col_comboS(10,0.138, null, CTabelas.SimNao, 1, 0);
        if (PAG.nib)
            handler.set_col_text(11, n, null);

        // Gives row 0 its per-row objects and a tab titled "2 - " on each multi-entity page, so
        // the table starts with a copromotor ready to fill.
        adicionar_copromotor(0);
    }

    void after_open()
    {
        for (int i=0; i<dados.size(); i++)
        {
            on_update("publ_priv_d",   i, getColValue("publ_priv_d",   i));
            on_update("ent_ne_sii_d", i, getColValue("ent_ne_sii_d", i));
        }
    }

    /**
     * Selecting row i selects the same JTable row and tab i on each multi-entity page, which
     * depends on tabs being kept in row order. A negative index, meaning no selection, returns at
     * once.
     */
    void on_row(int i)
    {
        if (i < 0) return;
        ListSelectionModel rsm = PAG.getJTable_ListaCoProm().getSelectionModel();
        rsm.setSelectionInterval(i, i); // linha corrente

        // Etiquetas 1-N

        Frame_IdProm_1_N P1_N = (Frame_IdProm_1_N)fmeApp.Paginas.getPage("IdProm_1_N");
        P1_N.jTabbedPane.setSelectedIndex(i);

        // Entidade 3-N

        Frame_IdProm_3_N P3_N = (Frame_IdProm_3_N)fmeApp.Paginas.getPage("IdProm_3_N");
        P3_N.jTabbedPane.setSelectedIndex(i);

        // Breve Descrição 1B-N

        Frame_Texto1B_1_N PE_N = (Frame_Texto1B_1_N)fmeApp.Paginas.getPage("TxtEvolucao_N");
        PE_N.jTabbedPane.setSelectedIndex(i);

        // Mercados-N

        Frame_Mercados_N PME_N = (Frame_Mercados_N)fmeApp.Paginas.getPage("Mercados_N");
        PME_N.jTabbedPane.setSelectedIndex(i);

        // Vendas Diretas Exterior-N

        Frame_VendasExt_N PM_VE = (Frame_VendasExt_N)fmeApp.Paginas.getPage("VendasExt_N");
        PM_VE.jTabbedPane.setSelectedIndex(i);

        // Atividade Económica-N

        Frame_ActivEconomica_N PM_N = (Frame_ActivEconomica_N)fmeApp.Paginas.getPage("ActivEconomica_N");
        PM_N.jTabbedPane.setSelectedIndex(i);

        // Balanço-N

        Frame_Balanco_SNC_N PB_N = (Frame_Balanco_SNC_N)fmeApp.Paginas.getPage("Balanco_SNC_N");
        PB_N.jTabbedPane.setSelectedIndex(i);

        // Demonstração dos Resultados-N

        Frame_DR_SNC_N PD_N = (Frame_DR_SNC_N)fmeApp.Paginas.getPage("DR_SNC_N");
        PD_N.jTabbedPane.setSelectedIndex(i);

        // Pessoal ao Serviço-N

        Frame_PTrabalho_N PT_N = (Frame_PTrabalho_N)fmeApp.Paginas.getPage("PTrabalho_N");
        PT_N.jTabbedPane.setSelectedIndex(i);

        Frame_Financ_N PF_N = (Frame_Financ_N)fmeApp.Paginas.getPage("Financ_N");
        PF_N.jTabbedPane.setSelectedIndex(i);

        // Curriculum de Inovação

        Frame_CurricIDT_N PC_N = (Frame_CurricIDT_N)fmeApp.Paginas.getPage("CurricIDT_N");
        PC_N.jTabbedPane.setSelectedIndex(i);

        // Entidades NE do SI&I-N

        Frame_IdProm_SCT_N PS_N = (Frame_IdProm_SCT_N)fmeApp.Paginas.getPage("IdProm_SCT_N");
        PS_N.jTabbedPane.setSelectedIndex(i);

        // Indicadores de Inovação

        Frame_Indic_N PI_N = (Frame_Indic_N)fmeApp.Paginas.getPage("Indic_N");
        PI_N.jTabbedPane.setSelectedIndex(i);

        // Contratos Públicos

        Frame_ContPublica_N UP_N = (Frame_ContPublica_N)fmeApp.Paginas.getPage("ContPublica_N");
        UP_N.jTabbedPane.setSelectedIndex(i);
    }

    /**
     * Classifies a row for the not-applicable rules. tipo_ent 06 gives EMPRESA whatever publ_priv
     * holds. Otherwise publ_priv 1 gives PRIVADA, 2 gives PÚBLICA, and anything else, including
     * empty, gives an empty string.
     */
    String check_tipo (int row) // tipo de entidade quadro 1
    {
        String tipo_ent = getColValue("tipo_ent", row); // empresa=06
        if (tipo_ent.equals("06"))
            return "EMPRESA";
        String publ_priv = getColValue("publ_priv", row);
        if (publ_priv.equals("1"))
            return "PRIVADA";
        if (publ_priv.equals("2"))
            return "PÚBLICA";
        return "";
    }

    /**
     * Rewrites column nCol of each row with its display number, starting at 2: three rows get 2, 3
     * and 4. Row i thus shows i+2, the same number used in tab titles.
     */
    void numerar(int nCol) // numerar
    {
        int n = 2; // começa no 2
        for (int i=0; i<dados.size(); i++)
            dados.elementAt(i)[nCol] = Integer.toString(n++);
    }

    //
    //	Dele Ins
    //
    boolean del_ins_ok(String option)
    {
        // Decides whether an insert or delete may go ahead; option is the verb used in the
        // messages. Pending edits are committed first so the selected row's n_ordem is current.
        // The action is refused if any row of Tecnicos, PessoalSC, ActLista, an activity's
        // external-resources table or QInv names a copromotor numbered at or above the selected
        // one, because inserting or deleting here renumbers exactly those rows through numerar.
        handler.stop_editing(); // i need to commit
        int n = handler.j.getSelectedRow();
        int m = handler.j.getRowCount();
        boolean emp_em_uso = false;
        String msg = "";
        // Nothing is checked when no row is selected (-1) or the selection is past the last row,
        // and an empty n_ordem also lets the action through.
        if (n < m && n != -1)
        {
            String emp = getColValue("n_ordem", n);
            if (emp.length() > 0)
            {
                int emp_ = Integer.parseInt(emp);
                for (int i=0; i<CBData.Tecnicos.dados.size(); i++) // Pessoal Tecnico
                {
                    String empresa_qt = CBData.Tecnicos.getColValue("coprom",i);
                    // Example: acting on the row numbered 3 is refused when a Tecnicos row has
                    // coprom 3 or 4, and allowed when the highest coprom in use is 2. Empty coprom
                    // cells are skipped.
                    if (empresa_qt.length() > 0 && emp_ <= Integer.parseInt(empresa_qt))
                    {
                        // existem Tecnicos
                        emp_em_uso = true;
                        msg = "Já existe Pessoal Técnico definido para o Copromotor Nº " + emp + " e/ou superior.\n" +
                                "Impossível "+ option + " Linha!";
                        break;
                    }
                }
                if (emp_em_uso)
                {
                    JOptionPane.showMessageDialog(null, msg, option + " Linha", JOptionPane.ERROR_MESSAGE, null);
                    return false;
                }
                // Pessoal SC
                emp_em_uso = false;
                // Same rule for the external entities' technical staff. emp_em_uso was reset just
                // above, so only a match in this table triggers this message.
                for (int i=0; i<CBData.PessoalSC.dados.size(); i++) // Pessoal SC
                {
                    String empresa_qt = CBData.PessoalSC.getColValue("coprom",i);
                    if (empresa_qt.length() > 0 && emp_ <= Integer.parseInt(empresa_qt))
                    {
                        // existem Tecnicos
                        emp_em_uso = true;
                        msg = "Já existe Pessoal Técnico das Entidades Externas definido para o Copromotor Nº " + emp + " e/ou superior.\n" +
                                "Impossível "+ option + " Linha!";
                        break;
                    }
                }
                if (emp_em_uso)
                {
                    JOptionPane.showMessageDialog(null, msg, option + " Linha", JOptionPane.ERROR_MESSAGE, null);
                    return false;
                }
                // ActLista
                emp_em_uso = false;
                // Same check over the activity rows themselves.
                for (int i=0; i<CBData.ActLista.dados.size(); i++) // Atividades
                {
                    String empresa_qt = CBData.ActLista.getColValue("coprom",i);
                    if (empresa_qt.length() > 0 && emp_ <= Integer.parseInt(empresa_qt))
                    {
                        // existem actividades
                        emp_em_uso = true;
                        msg = "Já existem Atividades definidas para o Copromotor Nº " + emp + " e/ou superior.\n" +
                                "Impossível "+ option + " Linha!";
                        break;
                    }
                }
                if (emp_em_uso)
                {
                    JOptionPane.showMessageDialog(null, msg, option + " Linha", JOptionPane.ERROR_MESSAGE, null);
                    return false;
                }

                // Recursos Externos
                emp_em_uso = false;
                // The external-resources tables are nested, one per activity. A match breaks the
                // inner loop and then the outer one, so the first match found supplies the
                // message.
                for (int j=0; j<CBData.ActLista.Lista_RecursosExt.size() ;j++)
                {
                    CBTabela_ActRecursosExt rec_ext = (CBTabela_ActRecursosExt)CBData.ActLista.Lista_RecursosExt.elementAt(j);
                    for (int i=0; i<rec_ext.dados.size(); i++)
                    {
                        String empresa_qt = rec_ext.getColValue("coprom",i);
                        if (empresa_qt.length() > 0 && emp_ <= Integer.parseInt(empresa_qt))
                        {
                            // existe pessoal sub-contratado
                            emp_em_uso = true;
                            msg = "Já existe Pessoal Técnico sub-contratado definido para o Copromotor Nº " + emp + " e/ou superior.\n" +
                                    "Impossível "+ option + " Linha!";
                            break;
                        }
                    }
                    if (emp_em_uso)
                        break;
                }
                if (emp_em_uso)
                {
                    JOptionPane.showMessageDialog(null, msg, option + " Linha", JOptionPane.ERROR_MESSAGE, null);
                    return false;
                }
                // QI
                emp_em_uso = false;
                // Last check, on the investment table. Passing all five checks, or having no
                // selection, ends in true.
                for ( int i=0; i< CBData.QInv.dados.size(); i++)
                {
                    String empresa_qi = CBData.QInv.getColValue("coprom",i);
                    if (empresa_qi.length() > 0 && emp_ <= Integer.parseInt(empresa_qi))
                    {
                        // existem linhas no QI
                        emp_em_uso = true;
                        msg = "Já existem linhas no Quadro de Investimentos com o Copromotor Nº " + emp + " e/ou superior.\n" +
                                "Impossível "+ option + " Linha!";
                        break;
                    }
                }
                if (emp_em_uso)
                {
                    JOptionPane.showMessageDialog(null, msg, option + " Linha", JOptionPane.ERROR_MESSAGE, null);
                    return false;
                }
            }
        }
        return true;
    }


    // Actualiza/Limpa tabelas associadas a 1-N Etiquetas

    void upd_lista_co_prom()
    {
        // Refreshes everything that shows copromotor names after names or rows change: the
        // Empresas lookup, the tab titles and each dependent table's coprom column. Each non-empty
        // coprom is written back with its own value and passed to that table's on_update, so the
        // table recomputes what it derives from it. Empty cells are left alone.
        CTabelas.Empresas.refresh();
        // etiquetas
        upd_tab_labels();
        // PessoalT
        for (int j=0; j<CBData.Tecnicos.dados.size(); j++)
        {
            String entidade = CBData.Tecnicos.getColValue("coprom", j);
            if (!entidade.equals("")){
                CBData.Tecnicos.setColValue("coprom", j, entidade);
                CBData.Tecnicos.on_update("coprom", j, entidade); }
        }
        // PessoalSC
        for (int j=0; j<CBData.PessoalSC.dados.size(); j++)
        {
            String entidade = CBData.PessoalSC.getColValue("coprom", j);
            if (!entidade.equals("")){
                CBData.PessoalSC.setColValue("coprom", j, entidade);
                CBData.PessoalSC.on_update("coprom", j, entidade); }
        }
        // ActLista
        for (int j=0; j<CBData.ActLista.dados.size(); j++)
        {
            String entidade = CBData.ActLista.getColValue("coprom", j);
            if (!entidade.equals("")){
                CBData.ActLista.setColValue("coprom", j, entidade);
                CBData.ActLista.on_update("coprom", j, entidade); }
        }
        // RecursosInt
        for (int i=0; i<CBData.ActLista.Lista_RecursosInt.size(); i++)
        {
            // Before activity i's internal-resources table is touched, the TarefasF2 combo is
            // filtered on column 2 with i+1 (the first activity is 1), so the updates below run
            // with that activity's filter in place.
            CTabelas.TarefasF2.set_filter(2, (i+1) +"" ); // filtro colocado na combo Tarefas

            CBTabela_ActRecursosInt tab = (CBTabela_ActRecursosInt)CBData.ActLista.Lista_RecursosInt.elementAt(i);
            // Commits any edit in progress, so the values read and rewritten below are the
            // committed ones.
            tab.handler.stop_editing();
            for (int j=0; j<tab.dados.size(); j++)
            {
                String entidade = tab.getColValue("coprom", j);
                if (!entidade.equals("")) {
                    tab.setColValue("coprom", j, entidade);
                    tab.on_update("coprom", j, entidade); }
            }
        }

        // RecursosExt
        for (int i=0; i<CBData.ActLista.Lista_RecursosExt.size(); i++)
        {
            // Same pattern for the external-resources tables, with TarefasF3 filtered per
            // activity.
            CTabelas.TarefasF3.set_filter(2, (i+1) +"" ); // filtro colocado na combo Tarefas

            CBTabela_ActRecursosExt tab = (CBTabela_ActRecursosExt)CBData.ActLista.Lista_RecursosExt.elementAt(i);
            tab.handler.stop_editing();
            for (int j=0; j<tab.dados.size(); j++)
            {
                String entidade = tab.getColValue("coprom", j);
                if (!entidade.equals("")) {
                    tab.setColValue("coprom", j, entidade);
                    tab.on_update("coprom", j, entidade); }
            }
        }

        // QI
        for (int j=0; j<CBData.QInv.dados.size(); j++)
        {
            // Investment rows get the same rewrite; they are the last dependent table refreshed.
            String entidade = CBData.QInv.getColValue("coprom", j);
            if (!entidade.equals("")) {
                CBData.QInv.setColValue("coprom", j, entidade);
                CBData.QInv.on_update("coprom", j, entidade); }
        }

    }

    //
    // Update dados adicionados A/D
    //

    void update_dados_adc()
    {
        // Guarded like get_dados_adc: it runs only while CBData.T is empty and fmeComum.ON is set.
        // Each row whose NIF is exactly 9 characters is refetched. Every row, fetched or not, then
        // fires its Consultora record's nif update.
        if (!CBData.T.equals("") || !fmeComum.ON)
            return;
        //iterar por todos os copromotores
        for (int i=0; i<dados.size(); i++)
        {
            String nif = getColValue("nif", i);
            if (nif.length() == 9)
            {
                get_dados_adc(nif, i);       // passar nos varios fields
            }
            
            //Actualizar da mesma forma a tab Consultora
            ((CBRegisto_Consultora)Lista_Consultora.elementAt(i)).on_update("nif");
            
        }
    }


    /**
     * Fills row nRow from the remote service for the given NIF. It sets design from the returned
     * Promotor/nome, blanks or clears each of the row's tables that the document carries, then
     * parses the whole document with CParse. Any exception from the HTTP call, XPath, transform or
     * parse is printed and swallowed, and whatever was already changed stays changed.
     */
    void get_dados_adc(String nif, int nRow) // update de campos A/D
    {
        if (!CBData.T.equals("") || !fmeComum.ON)
            return;

        // The query string carries the NIF and this table's tag, as QDR2.
        String url =
                fmeComum.atend_pas +
                "acesso/formulario/atend-import-adc.php?" +
                "NIF=" + nif + "&QDR2="+tag;

        System.out.println(url);
        System.out.println("coprom "+nif);
        boolean read_caes = false;
        Http http = new Http(url);
        Document doc = http.doPostRequestDoc("");
        System.out.println(doc);
       
        // The cursor is set one below nRow. If the parse reaches xmlBegin for a /ListaCoProm/Reg
        // element, the increment lands it on nRow and getHandler then returns this row's objects.
        // xmlBegin adds no row, because dados already holds at least nRow+1 rows. Example: nRow 2
        // sets the cursor to 1, and the Reg start moves it to 2. The field is static, so this also
        // moves the cursor seen by any other load.
        xml_n_copromotores = nRow -1;

        // The CAE table is notified before anything is cleared. Its matching after_get_dados_adc
        // call runs only when the document holds a PromCae section.
        try
        {
            // antes de limpar CaeLista
            ((CBTabela_PromCae)CBData.ListaCoProm.Lista_PromCae.elementAt(nRow)).before_get_dados_adc();

            XPath xp = XPathFactory.newInstance().newXPath();
            // The name goes into design and through on_update, which copies it into the row's
            // Promotor record and refreshes names in dependent tables.
            String nome = xp.evaluate("//fme/ListaCoProm/Reg/Promotor/nome", doc);
            setColValue("design", nRow, nome);
            on_update("design", nRow, nome);
            // limpar as tabelas do copromotor que vêm no documento
            Field campos[] = getClass().getDeclaredFields();
            // Walks this class's own declared fields by reflection, so a new Lista_ vector of
            // tables is included without being listed here. Non-vector fields, vectors shorter
            // than nRow+1 and entries at nRow that are not CBTabela are skipped.
            for (int j=0; j<campos.length; j++)
            {
                Object valor = campos[j].get(this);
                // is a vector
                if (!(valor instanceof Vector))
                    continue;
                Vector v = (Vector)valor;
                if (nRow >= v.size() || !(v.get(nRow) instanceof CBTabela))
                    continue;
                CBTabela cbt = (CBTabela)v.get(nRow);
                String cbPath = "//fme/ListaCoProm/Reg/"+cbt.tag;
                // A table is touched only if the document has a Reg child named after its tag, so
                // sections the service does not send keep their current data.
                if (xp.evaluate(cbPath, doc, XPathConstants.NODE) == null)
                    continue;
                if (cbPath.equals("//fme/ListaCoProm/Reg/PromCae"))
                    read_caes = true;
                // The CHTabQuadro test comes first. Those tables keep their rows, and only
                // editable columns whose tag appears under the section's Reg are blanked in every
                // row. Other CHTabela tables are emptied with Clear, and tables with any other
                // handler are left as they are.
                if (cbt.handler instanceof CHTabQuadro)
                {
                    for(int n=0; n<cbt.cols.length; n++)
                    {
                        if (!cbt.cols[n].editable)
                            continue;
                        if (xp.evaluate(cbPath+"/Reg/"+cbt.cols[n].col_tag, doc, XPathConstants.NODE) == null)
                            continue;
                        for (int i=0; i<cbt.dados.size(); i++)
                        {
                            cbt.dados.elementAt(i)[n] = "";
                        }
                    }
                }
                else
                    if (cbt.handler instanceof CHTabela)
                        cbt.Clear();
            }

            // The DOM is serialised to a string and read again because CParse is passed as a SAX
            // handler; the DOM tree itself is not walked.
            DOMSource source = new DOMSource(doc);
            StringWriter xmlWriter = new StringWriter();
            StreamResult result = new StreamResult(xmlWriter);
            TransformerFactory.newInstance().newTransformer().transform(source, result);
            InputSource input = new InputSource(new StringReader(xmlWriter.toString()));
            SAXParserFactory.newInstance().newSAXParser().parse(input,  new CParse());
            if (read_caes)
                ((CBTabela_PromCae)CBData.ListaCoProm.Lista_PromCae.elementAt(nRow)).after_get_dados_adc();


        }
        catch(Exception e){e.printStackTrace();}
    }



    //
    //	on_update
    //
    void on_update(String colname, int nRow, String v)
    {
        // Central reaction to a change in row nRow: colname picks the rule and v is the new value.
        // Code columns set their description column and description columns set their code through
        // the lookup tables. design, nif, tipo_ent_d, ent_ne_sii_d and publ_priv_d have further
        // effects. Rows are renumbered first on every call, including the recursive calls made
        // below.
        numerar(0); // sempre numerar ao editar

        //
        // on_update
        //

        if (colname.equals("design"))
        {
            // The designation is copied into the row's Promotor record, whose name field is
            // read-only on the page, and then everything that lists copromotor names is refreshed.
            CBRegisto_Promotor prom = (CBRegisto_Promotor)Lista_Promotor.elementAt(nRow);
            prom.getByName("nome").setStringValue(v);

            CTabelas.Empresas.refresh();
            upd_lista_co_prom();
        }

        //
        // NIF
        //

        if (colname.equals("nif") && !CBData.reading_xml && CBData.T.equals(""))
        {
            // A typed NIF, outside XML reading and with CBData.T empty, resets the row. design is
            // blanked directly without firing its update, the Promotor record is cleared with
            // Clear2 and given the new NIF, and the CAE table is emptied, all before any fetch.
            setColValue("design", nRow, ""); // Limpar design
            // Limpar dados 1-N
            ((CBRegisto_Promotor)Lista_Promotor.elementAt(nRow)).Clear2();
            ((CBRegisto_Promotor)Lista_Promotor.elementAt(nRow)).getByName("nif").setStringValue(v);
            ((CBTabela_PromCae)Lista_PromCae.elementAt(nRow)).Clear();
            // Only a 9-character value triggers the fetch; other lengths leave the row cleared.
            // get_dados_adc applies its own guard again.
            if (v.length() == 9) // test dimension
            {
               get_dados_adc(v, nRow);
            }
            // Tab titles are refreshed because design changed above.
            upd_tab_labels();
        }

        //
        // Tipo de Entidade
        //

        if (colname.equals("tipo_ent"))
        {
            // An empty code gives an empty description. The description update then runs the
            // tipo_ent_d rules: curriculum applicability and the affected-pages block.
            String tipo_ent_d = "";
            if (v.length() > 0)
                tipo_ent_d = CTabelas.TipoEntidade.lookup(0, v, 1);
            setColValue("tipo_ent_d", nRow, tipo_ent_d);
            on_update("tipo_ent_d", nRow, tipo_ent_d); // actualizar NA
        }

        if (colname.equals("tipo_ent_d"))
        {
            String tipo_ent = "";
            String tipo_ent_p = getColValue("tipo_ent", nRow); // valor anterior a ver se empresa
            if (v.length() > 0)
                tipo_ent = CTabelas.TipoEntidade.lookup(1, v, 0);
            setColValue("tipo_ent", nRow, tipo_ent);

            // Pressupostos: Se Empresa NA=false; Se não NA=true
            // Se deixa de ser empresa, confirmar eliminar dados do Curriculum

            Frame_CurricIDT_N PC_N = (Frame_CurricIDT_N)fmeApp.Paginas.getPage("CurricIDT_N");
            // Tab nRow of the curriculum page holds a JPanel whose first component is that row's
            // frame. The same lookup is used for each per-row page below and depends on tab order
            // matching row order.
            JPanel jc = (JPanel)PC_N.getJTabbedPane().getComponentAt(nRow);
            Frame_CurricIDT fc = (Frame_CurricIDT)jc.getComponent(0); // frame 0=frame.any

            // 06 makes the curriculum applicable. Any other code, including empty, clears that
            // row's curriculum page and marks it not applicable, but the question is asked only
            // when the previous code was 06.
            if (tipo_ent.equals("06")) // empresa
                fc.set_NA(false);
            else
                if (!tipo_ent.equals("06")) // empresa
                {
                    if (tipo_ent_p.equals("06")) // prev valor
                    {
                        // dialog
                        Object[] options = {"   Sim   ",
                                "   Não   ",
                        };
                        int q = JOptionPane.showOptionDialog(null,
                                "Os dados da página correspondente \"Curriculum de Inovação da Empresa\" serão eliminados.\n" +
                                        "Pretende continuar?",
                                "Alterar Tipo de Entidade",
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE,
                                null,     //do not use a custom Icon
                                options,  //the titles of buttons
                                options[1]); //default button title
                        // Button index 1 is Não. Choosing it writes 06 back and replays on_update
                        // for tipo_ent, which restores the description and runs this block again
                        // with 06, so NA returns to false. The return then skips the rest of this
                        // call. Closing the dialog returns -1 and proceeds as Sim.
                        if (q == 1)
                        {
                            setColValue("tipo_ent", nRow, "06"); // volta a colocar valor anterior nos dados mas tambem na Tabela
                            on_update("tipo_ent", nRow, "06");
                            return ;
                        }
                    }
                    PC_N.clear_page(nRow); // limpar dados
                    fc.set_NA(true); // não empresa
                }
        }

        //
        // Prevê integrar/valorizar os resultados do projeto?
        //

        if (colname.equals("res_proj"))
        {
            // res_proj only keeps code and description in step through the SimNao table. Unlike
            // tipo_ent, the description's on_update is not fired, and there are no page effects.
            String res_proj_d = "";
            if (v.length() > 0)
                res_proj_d = CTabelas.SimNao.lookup(0, v, 1);
            setColValue("res_proj_d", nRow, res_proj_d);
        }

        // Reverse direction: the chosen description is looked up in column 1 and its column-0 code
        // is stored.
        if (colname.equals("res_proj_d"))
        {
            String res_proj = "";
            if (v.length() > 0)
                res_proj = CTabelas.SimNao.lookup(1, v, 0);
            setColValue("res_proj", nRow, res_proj);
        }

        //
        // Entidade do NE do SI&I
        //

        if (colname.equals("ent_ne_sii"))
        {
            String ent_ne_sii_d = "";
            if (v.length() > 0)
                ent_ne_sii_d = CTabelas.SimNao.lookup(0, v, 1);
            setColValue("ent_ne_sii_d", nRow, ent_ne_sii_d);
            on_update("ent_ne_sii_d", nRow, ent_ne_sii_d);
        }

        if (colname.equals("ent_ne_sii_d"))
        {
            String ent_ne_sii = "";
            String ent_ne_sii_p  = getColValue("ent_ne_sii", nRow); // valor anterior
            if (v.length() > 0)
                ent_ne_sii = CTabelas.SimNao.lookup(1, v, 0);
            setColValue("ent_ne_sii", nRow, ent_ne_sii);

            // During XML reading none of the page effects run: no dialog, no clearing, no NA
            // change and no upload refresh.
            if (!CBData.reading_xml)
            {
                // Pressupostos: Se sim NA=false;
                // Se seleciona não NA = true, confirmar eliminar dados

                Frame_IdProm_SCT_N PS_N = (Frame_IdProm_SCT_N)fmeApp.Paginas.getPage("IdProm_SCT_N");
                JPanel js = (JPanel)PS_N.getJTabbedPane().getComponentAt(nRow);
                Frame_IdProm_SCT fs = (Frame_IdProm_SCT)js.getComponent(0); // frame 0=frame.any

                if (ent_ne_sii.equals("S")) // sim
                    fs.set_NA(false);

                if (ent_ne_sii.equals("N"))
                {
                    if (ent_ne_sii_p.equals("S")) // se já tinha dados a dialogar
                    {
                        Object[] options = {"   Sim   ",
                                "   Não   ",
                        };
                        int q = JOptionPane.showOptionDialog(null,
                                "Os dados da página correspondente \"Entidades NE do SI&I\" serão eliminados.\n" +
                                        "Pretende continuar?",
                                "Alterar Entidade NE do SI&I",
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE,
                                null,     //do not use a custom Icon
                                options,  //the titles of buttons
                                options[1]); //default button title
                        // Não writes S and Sim straight into the cells, without on_update, and
                        // returns. Closing the dialog (-1) proceeds as Sim.
                        if (q == 1)
                        {
                            setColValue("ent_ne_sii", nRow, "S"); // volta a colocar valor anterior nos dados mas tambem na Tabela
                            setColValue("ent_ne_sii_d", nRow, "Sim"); // volta a colocar valor anterior nos dados mas tambem na Tabela
                            return ;
                        }
                    }

                    PS_N.clear_page(nRow); // limpar dados
                    fs.set_NA(true); // não se abranger
                }
                // After the answer is kept, so a refusal leaves the documents as they were.
                CBData.Uploads.update_aplicaveis();
            }
        }

        //
        // Pública/Privada
        //

        if (colname.equals("publ_priv"))
        {
            // The code side only sets the description. The contracts rule and the affected-pages
            // block run only from publ_priv_d.
            String publ_priv_d = "";
            if (v.length() > 0)
                publ_priv_d = CTabelas.PublPriv.lookup(0, v, 1);
            setColValue("publ_priv_d", nRow, publ_priv_d);
        }

        if (colname.equals("publ_priv_d"))
        {
            String publ_priv = "";
            String publ_priv_p  = getColValue("publ_priv", nRow); // privada (1) e publica (2)
            if (v.length() > 0)
                publ_priv = CTabelas.PublPriv.lookup(1, v, 0);
            setColValue("publ_priv", nRow, publ_priv);

            // Looked up on every publ_priv_d change. The contracts page is cleared only on a
            // change from 2 (public) to 1 (private), after confirmation.
            Frame_ContPublica_N PCP_N = (Frame_ContPublica_N)fmeApp.Paginas.getPage("ContPublica_N");
            JPanel j8 = (JPanel)PCP_N.getJTabbedPane().getComponentAt(nRow);
            Frame_ContPublica f8 = (Frame_ContPublica)j8.getComponent(0); // frame 0=frame.any

            // Se alterou de pública para privada, confirmar eliminar Contratos Públicos
            if (publ_priv.equals("1") && publ_priv_p.equals("2"))
            {
                Object[] options = {"   Sim   ",
                        "   Não   ",
                };
                int q = JOptionPane.showOptionDialog(null,
                        "Os dados da página \"Contratos Publicos\" serão eliminados.\n" +
                                "Pretende continuar?",
                        "Alterar Público/Privado",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,     //do not use a custom Icon
                        options,  //the titles of buttons
                        options[1]); //default button title
                // Não puts 2 back through on_update for publ_priv, which restores the description.
                // There is no return, so the affected-pages block below then runs with publ_priv
                // 2. Sim, or closing the dialog, clears the contracts page.
                if (q == 1)
                {
                    setColValue("publ_priv", nRow, "2"); // volta a colocar valor anterior nos dados mas também na Tabela
                    on_update("publ_priv", nRow, "2");
                }
                else
                    f8.clear_page(); // limpar dados
            }
        }
        // páginas afetadas
        if (colname.matches("publ_priv_d|tipo_ent_d"))
        {
            // Runs after a publ_priv_d or tipo_ent_d change and sets the not-applicable labels on
            // this row's pages from check_tipo. EMPRESA hides every label handled here. PRIVADA
            // shows Mercados, Vendas Exterior, Dimensão and Atividade Económica. PÚBLICA shows all
            // of them. An empty classification shows only Mercados and Vendas Exterior.
            Frame_IdProm_3_N P3_N = (Frame_IdProm_3_N)fmeApp.Paginas.getPage("IdProm_3_N");
            JPanel j1 = (JPanel)P3_N.getJTabbedPane().getComponentAt(nRow);
            Frame_IdProm_3 f1 = (Frame_IdProm_3)j1.getComponent(0); // frame 0=frame.any

            Frame_DR_SNC_N PD_N = (Frame_DR_SNC_N)fmeApp.Paginas.getPage("DR_SNC_N");
            JPanel j2 = (JPanel)PD_N.getJTabbedPane().getComponentAt(nRow);
            Frame_DR_SNC f2 = (Frame_DR_SNC)j2.getComponent(0); // frame 0=frame.any

            Frame_Balanco_SNC_N PB_N = (Frame_Balanco_SNC_N)fmeApp.Paginas.getPage("Balanco_SNC_N");
            JPanel j3 = (JPanel)PB_N.getJTabbedPane().getComponentAt(nRow);
            Frame_Balanco_SNC f3 = (Frame_Balanco_SNC)j3.getComponent(0); // frame 0=frame.any

            Frame_PTrabalho_N PT_N = (Frame_PTrabalho_N)fmeApp.Paginas.getPage("PTrabalho_N");
            JPanel j4 = (JPanel)PT_N.getJTabbedPane().getComponentAt(nRow);
            Frame_PTrabalho f4 = (Frame_PTrabalho)j4.getComponent(0); // frame 0=frame.any

            Frame_ActivEconomica_N PA_N = (Frame_ActivEconomica_N)fmeApp.Paginas.getPage("ActivEconomica_N");
            JPanel j5 = (JPanel)PA_N.getJTabbedPane().getComponentAt(nRow);
            Frame_ActivEconomica f5 = (Frame_ActivEconomica)j5.getComponent(0); // frame 0=frame.any

            Frame_Mercados_N PB_M = (Frame_Mercados_N)fmeApp.Paginas.getPage("Mercados_N");
            JPanel j6 = (JPanel)PB_M.getJTabbedPane().getComponentAt(nRow);
            Frame_Mercados f6 = (Frame_Mercados)j6.getComponent(0); // frame 0=frame.any

            Frame_VendasExt_N PVE_N = (Frame_VendasExt_N)fmeApp.Paginas.getPage("VendasExt_N");
            JPanel j7 = (JPanel)PVE_N.getJTabbedPane().getComponentAt(nRow);
            Frame_VendasExt f7 = (Frame_VendasExt)j7.getComponent(0); // frame 0=frame.any

            Frame_ContPublica_N PCP_N = (Frame_ContPublica_N)fmeApp.Paginas.getPage("ContPublica_N");
            JPanel j8 = (JPanel)PCP_N.getJTabbedPane().getComponentAt(nRow);
            Frame_ContPublica f8 = (Frame_ContPublica)j8.getComponent(0); // frame 0=frame.any

            // The contracts page at the end ignores check_tipo and reads publ_priv directly: it is
            // applicable only for 2, so a 06 row with publ_priv 2 still gets it.
            String tipo = check_tipo (nRow);

            // Não empresas: NA Mercados | Vendas Exterior
            if (!tipo.equals("EMPRESA"))
            {
                f6.jLabel_Mercados_NA.setVisible(true);
                f7.jLabel_VendasExt_NA.setVisible(true);
            }
            else
                {
                    f6.jLabel_Mercados_NA.setVisible(false);
                    f7.jLabel_VendasExt_NA.setVisible(false);
                }

            // Balanço | Demonstração Resultados | Pessoal ao Serviço -> NA quando pública
            if (!tipo.equals("PÚBLICA"))
            {
                f2.jLabel_DR_SNC_NA.setVisible(false);
                f3.jLabel_Balanco_NA.setVisible(false);
                f4.jLabel_PTrabalho_NA.setVisible(false);
            }
            else
                {

                 f2.jLabel_DR_SNC_NA.setVisible(true);
                 f3.jLabel_Balanco_NA.setVisible(true);
                 f4.jLabel_PTrabalho_NA.setVisible(true);
                }

            // Sócios
            if (tipo.equals("PÚBLICA"))
                f1.jLabel_Socios_NA.setVisible(true);
            else
                f1.jLabel_Socios_NA.setVisible(false);

            // Dimensão e Atividade Económica
            if (!tipo.equals("PÚBLICA") && !tipo.equals("PRIVADA"))
            {
                f1.jLabel_Dimensao_NA.setVisible(false);
                f5.jLabel_ActivEcon_NA.setVisible(false);
            }
            else
                {
                    f1.jLabel_Dimensao_NA.setVisible(true);
                    f5.jLabel_ActivEcon_NA.setVisible(true);
                }
            // Contratos públicos
            f8.set_NA(!getColValue("publ_priv",nRow).equals("2"));
        }
    }

    //
    //	upd_tab_labels
    //
    void upd_tab_labels() //
    {
        // Retitles tab i of each multi-entity page as "i+2 - name", matching numerar, and puts the
        // full designation in the tooltip.
        for (int i=0; i<dados.size(); i++)
        {
            String _nome = getColValue("design", i);
            String nome = _nome;
            // Names longer than 11 characters are cut to their first 8 plus "...", so the shown
            // name is at most 11 characters. A 12-character name keeps its first 8.
            if (nome.length() > 11)
                nome = _nome.substring(0, 8) + "...";

            // Etiquetas 1-N
            Frame_IdProm_1_N P1_N = (Frame_IdProm_1_N)fmeApp.Paginas.getPage("IdProm_1_N");
            P1_N.jTabbedPane.setTitleAt(i, (i+2) + " - " +  nome);
            P1_N.jTabbedPane.setToolTipTextAt(i, (i+2) + " - " +  _nome);

            // Entidade 3-N
            Frame_IdProm_3_N P3_N = (Frame_IdProm_3_N)fmeApp.Paginas.getPage("IdProm_3_N");
            P3_N.jTabbedPane.setTitleAt(i, (i+2) + " - " +  nome);
            P3_N.jTabbedPane.setToolTipTextAt(i, (i+2) + " - " +  _nome);

            // Breve Descrição 1B-N
            Frame_Texto1B_1_N PE_N = (Frame_Texto1B_1_N)fmeApp.Paginas.getPage("TxtEvolucao_N");
            PE_N.jTabbedPane.setTitleAt(i, (i+2) + " - " + nome);
            PE_N.jTabbedPane.setToolTipTextAt(i, (i+2) + " - " +  _nome);

            // Mercados-N
            Frame_Mercados_N PME_N = (Frame_Mercados_N)fmeApp.Paginas.getPage("Mercados_N");
            PME_N.jTabbedPane.setTitleAt(i, (i+2) + " - " +  nome);
            PME_N.jTabbedPane.setToolTipTextAt(i, (i+2) + " - " +  _nome);

            // Vendas Diretas-N
            Frame_VendasExt_N PVE_N = (Frame_VendasExt_N)fmeApp.Paginas.getPage("VendasExt_N");
            PVE_N.jTabbedPane.setTitleAt(i, (i+2) + " - " +  nome);
            PVE_N.jTabbedPane.setToolTipTextAt(i, (i+2) + " - " +  _nome);

            // Atividade Económica-N
            Frame_ActivEconomica_N PM_N = (Frame_ActivEconomica_N)fmeApp.Paginas.getPage("ActivEconomica_N");
            PM_N.jTabbedPane.setTitleAt(i, (i+2) + " - " +  nome);
            PM_N.jTabbedPane.setToolTipTextAt(i, (i+2) + " - " +  _nome);

            // Balanço-N
            Frame_Balanco_SNC_N PB_N = (Frame_Balanco_SNC_N)fmeApp.Paginas.getPage("Balanco_SNC_N");
            PB_N.jTabbedPane.setTitleAt(i, (i+2) + " - " +  nome);
            PB_N.jTabbedPane.setToolTipTextAt(i, (i+2) + " - " +  _nome);

            // Demonstração Resultados-N
            Frame_DR_SNC_N PD_N = (Frame_DR_SNC_N)fmeApp.Paginas.getPage("DR_SNC_N");
            PD_N.jTabbedPane.setTitleAt(i, (i+2) + " - " +  nome);
            PD_N.jTabbedPane.setToolTipTextAt(i, (i+2) + " - " +  _nome);

            // Pessoal ao Serviço-N
            Frame_PTrabalho_N PT_N = (Frame_PTrabalho_N)fmeApp.Paginas.getPage("PTrabalho_N");
            PT_N.jTabbedPane.setTitleAt(i, (i+2) + " - " +  nome);
            PT_N.jTabbedPane.setToolTipTextAt(i, (i+2) + " - " +  _nome);

            Frame_Financ_N PF_N = (Frame_Financ_N)fmeApp.Paginas.getPage("Financ_N");
            PF_N.jTabbedPane.setTitleAt(i, (i+2) + " - " +  nome);
            PF_N.jTabbedPane.setToolTipTextAt(i, (i+2) + " - " +  _nome);

            // Curriculum de Inovação-N
            Frame_CurricIDT_N PC_N = (Frame_CurricIDT_N)fmeApp.Paginas.getPage("CurricIDT_N");
            PC_N.jTabbedPane.setTitleAt(i, (i+2) + " - " +  nome);
            PC_N.jTabbedPane.setToolTipTextAt(i, (i+2) + " - " +  _nome);

            // Entidades NE do SI&I
            Frame_IdProm_SCT_N PS_N = (Frame_IdProm_SCT_N)fmeApp.Paginas.getPage("IdProm_SCT_N");
            PS_N.jTabbedPane.setTitleAt(i, (i+2) + " - " +  nome);
            PS_N.jTabbedPane.setToolTipTextAt(i, (i+2) + " - " +  _nome);

            // Indicadores de Inovação-N
            Frame_Indic_N PI_N = (Frame_Indic_N)fmeApp.Paginas.getPage("Indic_N");
            PI_N.jTabbedPane.setTitleAt(i, (i+2) + " - " +  nome);
            PI_N.jTabbedPane.setToolTipTextAt(i, (i+2) + " - " +  _nome);

            // Contratos Públicos
            Frame_ContPublica_N UP_N = (Frame_ContPublica_N)fmeApp.Paginas.getPage("ContPublica_N");
            UP_N.jTabbedPane.setTitleAt(i, (i+2) + " - " +  nome);
            UP_N.jTabbedPane.setToolTipTextAt(i, (i+2) + " - " +  _nome);
        }// ciclo for
    } // upd_tab_labels


    //
    //	on_ins
    //
    boolean on_ins_row()
    {
        // Inserts an empty row at the selected index, pushing the selection down, and builds a
        // matching set of per-row objects and tabs at the same index. With no selection nothing is
        // inserted and false is returned.
        handler.stop_editing(); // i need to commit
        int n = handler.j.getSelectedRow();
        boolean ok = false;
        if (n >= 0)
        {
            // create void row
            String linha[] = new String[cols.length];
            for (int j=0; j<cols.length; j++)
                linha[j] = "";
            // Example: with rows numbered 2, 3 and 4 and index 1 selected, the blank row takes
            // index 1. numerar gives 2, 3, 4, 5, so the former copromotor 3 becomes 4.
            dados.insertElementAt(linha, n);
            handler.j.revalidate();
            handler.j.repaint();
            numerar(0);
            ok = true;
        }
        if (!ok)
            return false;
        // trabalhar CoProms
        if (n >= 0)
        {
            adicionar_copromotor(n);
            // The new objects got tab index n+1 in adicionar_copromotor, while those pushed down
            // still carry their old index. Renumbering from n+1 makes each later object's index
            // its position plus 1.
            upd_tab_index(n+1);  // subindo as tabs
            upd_tab_labels();
            return true;
        }
        return false;
    }

    //
    //	on_add
    //
    boolean on_add_row()
    {
        // Appends at the end, so no existing object needs a new tab index, and the new objects go
        // to index size-1. xmlBegin uses this method to grow the table while loading.
        boolean ok = super.on_add_row();
        if (!ok) return false;
        int n = dados.size() - 1;
        numerar(0);
        adicionar_copromotor(n);

        return true;
    }

    //
    //	adicionar_copromotor
    //
    void adicionar_copromotor(int n)
    {
        // Creates, for position n, one new tab on each multi-entity page and the data objects
        // bound to it, inserting each object at index n of its Lista_ vector. Tabs are titled n+2
        // and objects get tab index n+1. Each vector filled here also has to be removed in
        // del_coop, renumbered in upd_tab_index and routed in getHandler and xmlPrintInternal.
        Frame_IdProm_1_N P1_N = (Frame_IdProm_1_N)fmeApp.Paginas.getPage("IdProm_1_N");
        Frame_IdProm_1 P1 = P1_N.nova_pagina((n+2) + " - ", n);
        // NIF and name are read-only on the identification page because this table drives them:
        // on_update copies design into the Promotor record, and a NIF edit here resets that
        // record.
        P1.getJTextField_NIF().setEditable(false);
        P1.getJTextField_Nome().setEditable(false);

        // 1-1 Dados do Promotor
        CBRegisto_Promotor dados_promotor = new CBRegisto_Promotor(P1, n+1);
        Lista_Promotor.insertElementAt(dados_promotor, n);
        // 1-2 Dados de Contacto
        CBRegisto_Contacto contacto = new CBRegisto_Contacto(P1, n+1);
        Lista_Contacto.insertElementAt(contacto, n);
        // 1-3 Apoio na Candidatura
        CBRegisto_Consultora consultora = new CBRegisto_Consultora(P1, n+1);
        Lista_Consultora.insertElementAt(consultora, n);
        // 1-4 Lista CAEs
        CBTabela_PromCae prom_cae = new CBTabela_PromCae(P1, n+1);
        Lista_PromCae.insertElementAt(prom_cae, n);
        // 1-5 Promotor Local
        CBTabela_PromLocal prom_local = new CBTabela_PromLocal(P1, n+1);
        Lista_PromLocal.insertElementAt(prom_local, n);

        //
        // Socios
        //

        Frame_IdProm_3_N P3_N = (Frame_IdProm_3_N)fmeApp.Paginas.getPage("IdProm_3_N");
        Frame_IdProm_3 P3 = P3_N.nova_pagina((n+2) + " - ", n);
        // 3-1 Sócios
        CBTabela_Socios socios = new CBTabela_Socios(P3, n+1);
        Lista_Socios.insertElementAt(socios, n);
        // CBRegisto 3-4 Dimensão
        CBRegisto_Dimensao dim = new CBRegisto_Dimensao(P3, n+1);
        Lista_Dimensao.insertElementAt(dim, n);
        // CBRegisto 3-5 Parametros do Projeto
        CBRegisto_ParamProj param = new CBRegisto_ParamProj(P3, n+1);
        Lista_ParamProj.insertElementAt(param,n);

        //
        // Breve Descrição
        //

        Frame_Texto1B_1_N PE_N = (Frame_Texto1B_1_N)fmeApp.Paginas.getPage("TxtEvolucao_N");
        Frame_Texto1B_1 PE = PE_N.nova_pagina((n+2) + " - ", n);
        CBRegisto_Texto1B_1 evolucao = new CBRegisto_Texto1B_1(PE, "TxtEvolucao", "Breve descrição da entidade copromotora", n+1);
        Lista_TxtEvolucao.insertElementAt(evolucao,n);

        // Mercados
        Frame_Mercados_N PME_N = (Frame_Mercados_N)fmeApp.Paginas.getPage("Mercados_N");
        Frame_Mercados PME = PME_N.nova_pagina((n+2) + " - ", n);
        // CBTabela 2-1
        CBTabela_Mercados mercados = new CBTabela_Mercados(PME, n+1);
        // Mercados, VendasExt and PTrabalho are the tables that get bind_updates after
        // construction.
        mercados.bind_updates();
        Lista_Mercados.insertElementAt(mercados, n);

        // Vendas Exterior
        Frame_VendasExt_N PVE_N = (Frame_VendasExt_N)fmeApp.Paginas.getPage("VendasExt_N");
        Frame_VendasExt PVE = PVE_N.nova_pagina((n+2) + " - ", n);
        // CBTabela 2-2
        CBTabela_VendasExt vendas_ext = new CBTabela_VendasExt(PVE, n+1);
        vendas_ext.bind_updates();
        Lista_VendasExt.insertElementAt(vendas_ext, n);
        // CBRegisto 2-3
        CBRegisto_VendasExtTxt vendas_ext_txt = new CBRegisto_VendasExtTxt(PVE, n+1);
        Lista_VendasExtTxt.insertElementAt(vendas_ext_txt, n);

        // Atividade Económica
        Frame_ActivEconomica_N PM_N = (Frame_ActivEconomica_N)fmeApp.Paginas.getPage("ActivEconomica_N");
        Frame_ActivEconomica PM = PM_N.nova_pagina((n+2) + " - ", n);
        // CBRegisto 2-4
        CBRegisto_ActivEcon activ_econ = new CBRegisto_ActivEcon(PM, n+1);
        Lista_ActivEconomica.insertElementAt(activ_econ, n);

        //
        // Quadros Financeiros
        //

        Frame_Balanco_SNC_N PB_N = (Frame_Balanco_SNC_N)fmeApp.Paginas.getPage("Balanco_SNC_N");
        Frame_Balanco_SNC PB = PB_N.nova_pagina((n+2) + " - ", n);
        // CBTabela 3-1
        CBTabela_Balanco_SNC balanco= new CBTabela_Balanco_SNC(PB, n+1);
        Lista_Balanco.insertElementAt(balanco, n);
        // CBTabela 3-1 (Left Fixed)
        CBTabela_Balanco_SNCFixed balanco_fxd = new CBTabela_Balanco_SNCFixed(PB, n+1);
        Lista_BalancoFixed.insertElementAt(balanco_fxd, n);
        // The main balance table keeps a reference to its fixed-column companion; the DR pair is
        // linked the same way below.
        balanco.fixed_buddy = balanco_fxd;

        Frame_DR_SNC_N PD_N = (Frame_DR_SNC_N)fmeApp.Paginas.getPage("DR_SNC_N");
        Frame_DR_SNC PD = PD_N.nova_pagina((n+2) + " - ", n);
        // CBTabela 3-2
        CBTabela_DR_SNC dr = new CBTabela_DR_SNC(PD, n+1);
        Lista_DR.insertElementAt(dr,n);
        // CBTabela 3-2 (Left Fixed)
        CBTabela_DR_SNCFixed dr_fxd = new CBTabela_DR_SNCFixed(PD, n+1);
        Lista_DRFixed.insertElementAt(dr_fxd,n);
        dr.fixed_buddy = dr_fxd;

        Frame_PTrabalho_N PT_N = (Frame_PTrabalho_N)fmeApp.Paginas.getPage("PTrabalho_N");
        Frame_PTrabalho PT = PT_N.nova_pagina((n+2) + " - ", n);
        // CBTabela 3-3 P. Trabalho
        CBTabela_PTrabalho ptrab = new CBTabela_PTrabalho(PT, n+1);
        ptrab.bind_updates();
        Lista_PTrabalho.insertElementAt(ptrab, n);

        // Plano Financiamento
        Frame_Financ_N PF_N = (Frame_Financ_N)fmeApp.Paginas.getPage("Financ_N");
        Frame_Financ PF = PF_N.nova_pagina((n+2) + " - ", n);
        // CBTabela 3-5
        CBTabela_Finan financ = new CBTabela_Finan(PF, n+1);
        Lista_Financiamento.insertElementAt(financ,n);
        // CBRegisto 3-6
        CBRegisto_FinanTxt financ_txt = new CBRegisto_FinanTxt(PF, n+1);
        Lista_FinanciamentoTxt.insertElementAt(financ_txt,n);

        //
        // Curriculum de Inovação
        //

        Frame_CurricIDT_N PC_N = (Frame_CurricIDT_N)fmeApp.Paginas.getPage("CurricIDT_N");
        // This curriculum page starts not applicable; on_update makes it applicable only for
        // tipo_ent 06.
        Frame_CurricIDT PC = PC_N.nova_pagina((n+2) + " - ", n);
        // 4-0
        CBRegisto_EstrutIDT estrut = new CBRegisto_EstrutIDT(PC, n+1);
        Lista_EstrutIDT.insertElementAt(estrut, n);
        // CBRegisto 4-1
        CBRegisto_CurricIDT curric = new CBRegisto_CurricIDT(PC, n+1);
        Lista_CurricIDT.insertElementAt(curric, n);
        // CBTabela 4-2 DespesasIDI
        CBTabela_DespesasIDI desp_idi = new CBTabela_DespesasIDI(PC, n+1);
        Lista_DespesasIDI.insertElementAt(desp_idi, n);
        // CBTabela 4-3 Programas IDI
        CBTabela_ProgramasIDI prog_idi = new CBTabela_ProgramasIDI(PC, n+1);
        Lista_ProgramasIDI.insertElementAt(prog_idi, n);
        // 4-4 InovaIDT
        CBTabela_InovaIDT inov_idt = new CBTabela_InovaIDT(PC, n+1);
        Lista_InovaIDT.insertElementAt(inov_idt, n);
        // CBTabela 4-5 RegPropIDT
        CBTabela_RegPropIDT prop_idt = new CBTabela_RegPropIDT(PC, n+1);
        Lista_RegPropIDT.insertElementAt(prop_idt, n);
        // CBTabela 4-6 Propriedade Intelectual
        CBTabela_PropIntelectual prop_int = new CBTabela_PropIntelectual(PC, n+1);
        Lista_PropIntelectual.insertElementAt(prop_int, n);
        //
        PC.set_NA(true); // não se abranger

        //
        // Entidades NE do SI&I
        //

        Frame_IdProm_SCT_N PS_N = (Frame_IdProm_SCT_N)fmeApp.Paginas.getPage("IdProm_SCT_N");
        Frame_IdProm_SCT PS = PS_N.nova_pagina((n+2) + " - ", n);
        // CBRegisto 5-1
        CBRegisto_UnidadeIDT unid = new CBRegisto_UnidadeIDT(PS, n+1);
        Lista_UnidadeIDT.insertElementAt(unid, n);
        // CBRegisto 5_2 IVA2
        CBRegisto_IVA2 iva  = new CBRegisto_IVA2(PS, n+1);
        Lista_IVA2.insertElementAt(iva, n);
        // 5_3 RegPropIDT2
        CBTabela_RegPropIDT2 reg_prop = new CBTabela_RegPropIDT2(PS, n+1);
        Lista_RegPropIDT2.insertElementAt(reg_prop, n);
        // CBTabela 5_4
        CBTabela_TecnolIDT tecnol = new CBTabela_TecnolIDT(PS, n+1);
        Lista_TecnolIDT.insertElementAt(tecnol, n);
        //
        PS.set_NA(true); // não se abranger

        //
        // Indicadores de Inovação
        //

        Frame_Indic_N PI_N = (Frame_Indic_N)fmeApp.Paginas.getPage("Indic_N");
        Frame_Indic PI = PI_N.nova_pagina((n+2) + " - ", n);
        // CBTabela 6-1
        CBTabela_IndicCertif indic = new CBTabela_IndicCertif(PI, n+1);
        Lista_IndicCertif.insertElementAt(indic, n);
        // CBTabela 6-2
        CBTabela_IndicIDT indic_idt = new CBTabela_IndicIDT(PI, n+1);
        Lista_IndicIDT.insertElementAt(indic_idt, n);
        // CBRegisto 6-3
        CBRegisto_IndicTxt indic_txt = new CBRegisto_IndicTxt(PI, n+1);
        Lista_IndicTxt.insertElementAt(indic_txt, n);

        //
        // Contratos Públicos
        //

        Frame_ContPublica_N UP_N = (Frame_ContPublica_N)fmeApp.Paginas.getPage("ContPublica_N");
        // The contracts page starts not applicable; the affected-pages block in on_update enables
        // it when publ_priv is 2.
        Frame_ContPublica UP = UP_N.nova_pagina((n+2) + " - ", n);
        // CBRegisto 8-1
        CBRegisto_ContPubl cont_publ = new CBRegisto_ContPubl(UP, n+1);
        cont_publ.after_open();
        Lista_ContPubl.insertElementAt(cont_publ, n);
        // CBRegisto 8-2
        CBRegisto_Uploads_ContPubl uploads = new CBRegisto_Uploads_ContPubl(UP, n+1);
        Lista_Uploads_ContPubl.insertElementAt(uploads, n);

        UP.set_NA(true);

        // The project reference year and application year updates are replayed on Params after the
        // new objects exist.
        CBData.Params.on_update("ano_ref_proj");
        CBData.Params.on_update("ano_cand");

    }

    //
    //	on_del
    //
    boolean on_del_row()
    {
        // Deletes the selected row through the parent class, then removes index n from every
        // vector and page; size and n are read before the delete. When the only row was deleted, a
        // fresh empty row with new objects is added at once, so the list keeps one copromotor.
        int size = dados.size();
        int n = handler.j.getSelectedRow();
        if (!super.on_del_row(true)) return false;
        del_coop(n);
        if (size == 1 && n == size -1) // linha eliminada é a última e só existia 1
        {
            add_row();
            adicionar_copromotor(n);
        }
        else if (size == 1 && n < size -1)
            adicionar_copromotor(size-1);
        // Objects after the removed position moved up by one, so tab indexes are rewritten from n,
        // and rows and tab titles are renumbered to match.
        upd_tab_index(n);    // subindo as tabs
        numerar(0);
        upd_tab_labels();
        handler.j.revalidate();
        handler.j.repaint();
        return true;
    }

    //
    //	del_coop
    //
    void del_coop(int n)
    {
        // Removes position n from each Lista_ vector along with tab n of the page that shows it.
        // dados is not touched: on_del_row removes the row through the parent class, and Clear
        // uses del_row_at.
        Lista_Promotor.remove(n);
        Lista_Contacto.remove(n);
        Lista_Consultora.remove(n);
        Lista_PromCae.remove(n);
        Lista_PromLocal.remove(n);
        Frame_IdProm_1_N P1_N = (Frame_IdProm_1_N)fmeApp.Paginas.getPage("IdProm_1_N");
        P1_N.jTabbedPane.removeTabAt(n);

        Lista_Socios.remove(n);
        Lista_Dimensao.remove(n);
        Lista_ParamProj.remove(n);
        Frame_IdProm_3_N P3_N = (Frame_IdProm_3_N)fmeApp.Paginas.getPage("IdProm_3_N");
        P3_N.jTabbedPane.removeTabAt(n);

        Lista_TxtEvolucao.remove(n);
        Frame_Texto1B_1_N PE_N = (Frame_Texto1B_1_N)fmeApp.Paginas.getPage("TxtEvolucao_N");
        PE_N.jTabbedPane.removeTabAt(n);

        Lista_Mercados.remove(n);
        Frame_Mercados_N PME_N = (Frame_Mercados_N)fmeApp.Paginas.getPage("Mercados_N");
        PME_N.jTabbedPane.removeTabAt(n);

        Lista_VendasExt.remove(n);
        Lista_VendasExtTxt.remove(n);
        Frame_VendasExt_N PVE_N = (Frame_VendasExt_N)fmeApp.Paginas.getPage("VendasExt_N");
        PVE_N.jTabbedPane.removeTabAt(n);

        Lista_ActivEconomica.remove(n);
        Frame_ActivEconomica_N PM_N = (Frame_ActivEconomica_N)fmeApp.Paginas.getPage("ActivEconomica_N");
        PM_N.jTabbedPane.removeTabAt(n);

        Lista_Balanco.remove(n);
        Lista_BalancoFixed.remove(n);
        Frame_Balanco_SNC_N PB_N = (Frame_Balanco_SNC_N)fmeApp.Paginas.getPage("Balanco_SNC_N");
        PB_N.jTabbedPane.removeTabAt(n);

        Lista_DR.remove(n);
        Lista_DRFixed.remove(n);
        Frame_DR_SNC_N PD_N = (Frame_DR_SNC_N)fmeApp.Paginas.getPage("DR_SNC_N");
        PD_N.jTabbedPane.removeTabAt(n);

        Lista_PTrabalho.remove(n);
        Frame_PTrabalho_N PT_N = (Frame_PTrabalho_N)fmeApp.Paginas.getPage("PTrabalho_N");
        PT_N.jTabbedPane.removeTabAt(n);

        Lista_Financiamento.remove(n);
        Lista_FinanciamentoTxt.remove(n);
        Frame_Financ_N PF_N = (Frame_Financ_N)fmeApp.Paginas.getPage("Financ_N");
        PF_N.jTabbedPane.removeTabAt(n);

        Lista_EstrutIDT.remove(n);
        Lista_CurricIDT.remove(n);
        Lista_DespesasIDI.remove(n);
        Lista_ProgramasIDI.remove(n);
        Lista_InovaIDT.remove(n);
        Lista_RegPropIDT.remove(n);
        Lista_PropIntelectual.remove(n);
        Frame_CurricIDT_N PC_N = (Frame_CurricIDT_N)fmeApp.Paginas.getPage("CurricIDT_N");
        PC_N.jTabbedPane.removeTabAt(n);

        Lista_UnidadeIDT.remove(n);
        Lista_IVA2.remove(n);
        Lista_RegPropIDT2.remove(n);
        Lista_TecnolIDT.remove(n);
        // Entidades NE do SI&I
        Frame_IdProm_SCT_N PS_N = (Frame_IdProm_SCT_N)fmeApp.Paginas.getPage("IdProm_SCT_N");
        PS_N.jTabbedPane.removeTabAt(n);

        Lista_IndicCertif.remove(n);
        Lista_IndicIDT.remove(n);
        Lista_IndicTxt.remove(n);
        Frame_Indic_N PI_N = (Frame_Indic_N)fmeApp.Paginas.getPage("Indic_N");
        PI_N.jTabbedPane.removeTabAt(n);

        Lista_ContPubl.remove(n);
        Lista_Uploads_ContPubl.remove(n);
        Frame_ContPublica_N UP_N = (Frame_ContPublica_N)fmeApp.Paginas.getPage("ContPublica_N");
        UP_N.jTabbedPane.removeTabAt(n);

    } // del coop

    //
    //	upd tab index
    //
    void upd_tab_index(int n)
    {
        // Sets tab_index to i+1 on each per-row object from position n to the end; earlier
        // positions are left as they are. Example: after position 1 of four is deleted, the
        // objects formerly at 2 and 3 sit at 1 and 2 and get indexes 2 and 3.
        for (int i=n; i<dados.size(); i++)
        {
            CBRegisto_Promotor prom = (CBRegisto_Promotor)Lista_Promotor.elementAt(i);
            prom.tab_index = i + 1;

            CBRegisto_Contacto cont = (CBRegisto_Contacto)Lista_Contacto.elementAt(i);
            cont.tab_index = i + 1;

            CBRegisto_Consultora cons = (CBRegisto_Consultora)Lista_Consultora.elementAt(i);
            cons.tab_index = i + 1;

            CBTabela_PromCae cae = (CBTabela_PromCae)Lista_PromCae.elementAt(i);
            cae.tab_index = i + 1;

            CBTabela_PromLocal local = (CBTabela_PromLocal)Lista_PromLocal.elementAt(i);
            local.tab_index = i + 1;

            // Quadro 3.1
            CBTabela_Socios socios = (CBTabela_Socios)Lista_Socios.elementAt(i);
            socios.tab_index = i + 1;

            CBRegisto_Dimensao dim = (CBRegisto_Dimensao)Lista_Dimensao.elementAt(i);
            dim.tab_index = i + 1;

            CBRegisto_ParamProj param = (CBRegisto_ParamProj)Lista_ParamProj.elementAt(i);
            param.tab_index = i + 1;

            // Breve Descrição, Mercados, Vendas e Atividade Económica

            CBRegisto_Texto1B_1 evol = (CBRegisto_Texto1B_1)Lista_TxtEvolucao.elementAt(i);
            evol.tab_index = i + 1;

            CBTabela_Mercados mercados = (CBTabela_Mercados)Lista_Mercados.elementAt(i);
            mercados.tab_index = i + 1;

            CBTabela_VendasExt vendas_ext = (CBTabela_VendasExt)Lista_VendasExt.elementAt(i);
            vendas_ext.tab_index = i + 1;

            CBRegisto_VendasExtTxt vendas_ext_txt = (CBRegisto_VendasExtTxt)Lista_VendasExtTxt.elementAt(i);
            vendas_ext_txt.tab_index = i + 1;

            CBRegisto_ActivEcon activ_econ = (CBRegisto_ActivEcon)Lista_ActivEconomica.elementAt(i);
            activ_econ.tab_index = i + 1;

            // Quadros Financeiros

            CBTabela_Balanco_SNC bal = (CBTabela_Balanco_SNC)Lista_Balanco.elementAt(i);
            bal.tab_index = i + 1;

            CBTabela_Balanco_SNCFixed balfixed = (CBTabela_Balanco_SNCFixed)Lista_BalancoFixed.elementAt(i);
            balfixed.tab_index = i + 1;

            CBTabela_DR_SNC dr = (CBTabela_DR_SNC)Lista_DR.elementAt(i);
            dr.tab_index = i + 1;

            CBTabela_DR_SNCFixed drfixed = (CBTabela_DR_SNCFixed)Lista_DRFixed.elementAt(i);
            drfixed.tab_index = i + 1;

            CBTabela_PTrabalho ptrab = (CBTabela_PTrabalho)Lista_PTrabalho.elementAt(i);
            ptrab.tab_index = i + 1;

            CBTabela_Finan financ = (CBTabela_Finan)Lista_Financiamento.elementAt(i);
            financ.tab_index = i + 1;

            CBRegisto_FinanTxt financ_txt = (CBRegisto_FinanTxt)Lista_FinanciamentoTxt.elementAt(i);
            financ_txt.tab_index = i + 1;

            //
            // Curriculum
            //
            CBRegisto_EstrutIDT estrut = (CBRegisto_EstrutIDT)Lista_EstrutIDT.elementAt(i);
            estrut.tab_index = i + 1;

            CBRegisto_CurricIDT curric = (CBRegisto_CurricIDT)Lista_CurricIDT.elementAt(i);
            curric.tab_index = i + 1;

            CBTabela_DespesasIDI desp_idi = (CBTabela_DespesasIDI)Lista_DespesasIDI.elementAt(i);
            desp_idi.tab_index = i + 1;

            CBTabela_ProgramasIDI prog_idi = (CBTabela_ProgramasIDI)Lista_ProgramasIDI.elementAt(i);
            prog_idi.tab_index = i + 1;

            CBTabela_InovaIDT inov_idt = (CBTabela_InovaIDT)Lista_InovaIDT.elementAt(i);
            inov_idt.tab_index = i + 1;

            CBTabela_RegPropIDT prop_idt = (CBTabela_RegPropIDT)Lista_RegPropIDT.elementAt(i);
            prop_idt.tab_index = i + 1;

            CBTabela_PropIntelectual prop_int = (CBTabela_PropIntelectual)Lista_PropIntelectual.elementAt(i);
            prop_int.tab_index = i + 1;

            // Entidades NE do SI&I

            CBRegisto_UnidadeIDT unid = (CBRegisto_UnidadeIDT)Lista_UnidadeIDT.elementAt(i);
            unid.tab_index = i + 1;

            CBRegisto_IVA2 iva = (CBRegisto_IVA2)Lista_IVA2.elementAt(i);
            iva.tab_index = i + 1;

            CBTabela_RegPropIDT2 reg_prop = (CBTabela_RegPropIDT2)Lista_RegPropIDT2.elementAt(i);
            reg_prop.tab_index = i + 1;

            CBTabela_TecnolIDT tecnol = (CBTabela_TecnolIDT)Lista_TecnolIDT.elementAt(i);
            tecnol.tab_index = i + 1;

            // Indicadores
            CBTabela_IndicCertif indic = (CBTabela_IndicCertif)Lista_IndicCertif.elementAt(i);
            indic.tab_index = i + 1;

            CBTabela_IndicIDT indic_idt = (CBTabela_IndicIDT)Lista_IndicIDT.elementAt(i);
            indic_idt.tab_index = i + 1;

            CBRegisto_IndicTxt indic_txt = (CBRegisto_IndicTxt)Lista_IndicTxt.elementAt(i);
            indic_txt.tab_index = i + 1;

            // Contratos Públicos
            CBRegisto_ContPubl cont_publ = (CBRegisto_ContPubl)Lista_ContPubl.elementAt(i);
            cont_publ.tab_index = i + 1;

            CBRegisto_Uploads_ContPubl uploads = (CBRegisto_Uploads_ContPubl)Lista_Uploads_ContPubl.elementAt(i);
            uploads.tab_index = i + 1;

        }
    } // upd tab index

    //
    //	Clear
    //
    public void Clear()
    {
        // Resets the XML cursor so the next load starts at row 0. Position 1 is then removed
        // repeatedly, objects, tabs and row together, until one row is left, and the parent clears
        // what remains. The first copromotor's objects and tabs stay in place.
        xml_n_copromotores = -1;
        while (dados.size() > 1)
        {
            del_coop(1);
            del_row_at(1);
        }
        super.Clear();
        handler.j.revalidate();
        handler.j.repaint();
    }

    //
    //Print XML
    //

    String xmlPrintInternal(int row)
    {
        // Builds the XML for one row's objects, each wrapped in an element named after the suffix
        // getHandler matches when reading, so a section renamed here has to be renamed there as
        // well. The fixed-column tables are not written.
        String xml = "";

        //PROMOTOR
        xml += "<Promotor>";
        xml += ((CBRegisto_Promotor)Lista_Promotor.elementAt(row)).xmlPrint();
        xml += "</Promotor>\n";

        //CONTACTO
        xml += "<Contacto>";
        xml += ((CBRegisto_Contacto)Lista_Contacto.elementAt(row)).xmlPrint();
        xml += "</Contacto>\n";

        //Consultora
        xml += "<Consultora>";
        xml += ((CBRegisto_Consultora)Lista_Consultora.elementAt(row)).xmlPrint();
        xml += "</Consultora>";

        //CAE
        xml += "<PromCae>\n";
        xml += ((CBTabela_PromCae)Lista_PromCae.elementAt(row)).xmlPrint();
        xml += "</PromCae>\n";

        // PROM_LOCAL
        xml += "<PromLocal>\n";
        xml += ((CBTabela_PromLocal)Lista_PromLocal.elementAt(row)).xmlPrint();
        xml += "</PromLocal>\n";

        // Socios
        xml += "<Socios>\n";
        xml += ((CBTabela_Socios)Lista_Socios.elementAt(row)).xmlPrint();
        xml += "</Socios>\n";

        // Dimensão
        xml += "<Dimensao>\n";
        xml += ((CBRegisto_Dimensao)Lista_Dimensao.elementAt(row)).xmlPrint();
        xml += "</Dimensao>\n";

        // ParamProj
        xml += "<ParamProj>";
        xml += ((CBRegisto_ParamProj)Lista_ParamProj.elementAt(row)).xmlPrint();
        xml += "</ParamProj>";

        // Evolucao_1B
        xml += "<TxtEvolucao>\n";
        xml += ((CBRegisto_Texto1B_1)Lista_TxtEvolucao.elementAt(row)).xmlPrint();
        xml += "</TxtEvolucao>\n";

        //Mercados
        xml += "<Mercados>\n";
        xml += ((CBTabela_Mercados)Lista_Mercados.elementAt(row)).xmlPrint();
        xml += "</Mercados>\n";

        //VENDAS EXTERIOR
        xml += "<VendasExt>\n";
        xml += ((CBTabela_VendasExt)Lista_VendasExt.elementAt(row)).xmlPrint();
        xml += "</VendasExt>\n";

        //TXT DA PAGINA VENDAS EXTERIOR
        xml += "<TxtVendasExt>\n";
        xml += ((CBRegisto_VendasExtTxt)Lista_VendasExtTxt.elementAt(row)).xmlPrint();
        xml += "</TxtVendasExt>\n";

        //ATIVIDADE ECONOMICA
        xml += "<ActivEconomica>\n";
        xml += ((CBRegisto_ActivEcon)Lista_ActivEconomica.elementAt(row)).xmlPrint();
        xml += "</ActivEconomica>\n";

        //BALANCO
        xml += "<Balanco_SNC>\n";
        xml += ((CBTabela_Balanco_SNC)Lista_Balanco.elementAt(row)).xmlPrint();
        xml += "</Balanco_SNC>\n";

        //DR
        xml += "<DR_SNC>\n";
        xml += ((CBTabela_DR_SNC)Lista_DR.elementAt(row)).xmlPrint();
        xml += "</DR_SNC>\n";

        //PTRABALHO
        xml += "<PTrabalho>\n";
        xml += ((CBTabela_PTrabalho)Lista_PTrabalho.elementAt(row)).xmlPrint();
        xml += "</PTrabalho>\n";

        //Financiamento
        xml += "<Financ>\n";
        xml += ((CBTabela_Finan)Lista_Financiamento.elementAt(row)).xmlPrint();
        xml += "</Financ>\n";

        //tABELA TXT FINANCIAMENTOS
        xml += "<TxtFinanc>\n";
        xml += ((CBRegisto_FinanTxt)Lista_FinanciamentoTxt.elementAt(row)).xmlPrint();
        xml += "</TxtFinanc>\n";

        //ESTRUTURA
        xml += "<EstrutIDT>";                                      // 4.0
        xml += ((CBRegisto_EstrutIDT)Lista_EstrutIDT.elementAt(row)).xmlPrint();
        xml += "</EstrutIDT>";                   // 4.0

        //Curriculum IDT
        xml += "<CurricIDT>";                                      // 4.1
        xml += ((CBRegisto_CurricIDT)Lista_CurricIDT.elementAt(row)).xmlPrint();
        xml += "</CurricIDT>";                   // 4.1

        //Despesas IDI
        xml += "<DespesasIDI>";                                      // 4.2
        xml += ((CBTabela_DespesasIDI)Lista_DespesasIDI.elementAt(row)).xmlPrint();
        xml += "</DespesasIDI>";                   // 4.2

        //Programas IDI
        xml += "<ProgramasIDI>";                                      // 4.3
        xml += ((CBTabela_ProgramasIDI)Lista_ProgramasIDI.elementAt(row)).xmlPrint();
        xml += "</ProgramasIDI>";                   // 4.3

        //InovaIDT
        xml += "<InovaIDT>";                       // 4.4
        xml += ((CBTabela_InovaIDT)Lista_InovaIDT.elementAt(row)).xmlPrint();
        xml += "</InovaIDT>";     // 4.4

        //RegPropIDT
        xml += "<RegPropIDT>";                   // 4.5
        xml += ((CBTabela_RegPropIDT)Lista_RegPropIDT.elementAt(row)).xmlPrint();
        xml += "</RegPropIDT>";                   // 4.5

        //Propriedade Intelectual
        xml +="<PropIntelectual>";               // 4.6
        xml +=((CBTabela_PropIntelectual)Lista_PropIntelectual.elementAt(row)).xmlPrint();
        xml +="</PropIntelectual>";              // 4.6

        //Unidades
        xml += "<UnidadeIDT>\n";
        xml += ((CBRegisto_UnidadeIDT)Lista_UnidadeIDT.elementAt(row)).xmlPrint();
        xml += "</UnidadeIDT>\n";

        //IVA
        xml += "<IVA2>\n";
        xml += ((CBRegisto_IVA2)Lista_IVA2.elementAt(row)).xmlPrint();
        xml += "</IVA2>\n";

        //REG_PROP IDT
        xml += "<RegPropIDT2>\n";
        xml += ((CBTabela_RegPropIDT2)Lista_RegPropIDT2.elementAt(row)).xmlPrint();
        xml += "</RegPropIDT2>\n";

        //TECNOL
        xml += "<TecnolIDT>\n";
        xml += ((CBTabela_TecnolIDT)Lista_TecnolIDT.elementAt(row)).xmlPrint();
        xml += "</TecnolIDT>\n";

        // Sistema de Certificação
        xml += "<IndicCertif>\n";
        xml += ((CBTabela_IndicCertif)Lista_IndicCertif.elementAt(row)).xmlPrint();
        xml += "</IndicCertif>\n";

        // Indicadores IDT
        xml += "<IndicadoresIDT>\n";
        xml += ((CBTabela_IndicIDT)Lista_IndicIDT.elementAt(row)).xmlPrint();
        xml += "</IndicadoresIDT>\n";

        // tABELA TXT INDIC
        xml += "<TxtIndic>\n";
        xml += ((CBRegisto_IndicTxt)Lista_IndicTxt.elementAt(row)).xmlPrint();
        xml += "</TxtIndic>\n";

        // CONTRATOS PUBLICOS
        xml += "<ContPublicos>\n";
        xml += ((CBRegisto_ContPubl)Lista_ContPubl.elementAt(row)).xmlPrint();
        xml += "</ContPublicos>\n";

        // Ficheiro contratos publicos
        xml += "<Uploads_ContPubl>\n";
        // After its own element, the uploads record appends its list output outside any wrapper.
        xml += ((CBRegisto_Uploads_ContPubl)Lista_Uploads_ContPubl.elementAt(row)).xmlPrint();
        xml += "</Uploads_ContPubl>\n";
        // lista
        xml += ((CBRegisto_Uploads_ContPubl)Lista_Uploads_ContPubl.elementAt(row)).xml_print_lista();

        return xml;
    }


    /**
     * Static cursor into the Lista_ vectors while XML is read; -1 means before the first Reg.
     * Every instance shares it: Clear resets it, xmlBegin advances it and get_dados_adc positions
     * it.
     */
    static int xml_n_copromotores = -1;
    /**
     * Each /ListaCoProm/Reg start moves the cursor to the next row, records the highest index seen
     * in idx_xml, and appends a row with its objects only when dados is too short. Example: after
     * Clear, three Reg elements move the cursor to 0, 1 and 2, and two rows are added.
     */
    public void xmlBegin(String path)
    {
        // Criar as linhas 
        if (path.endsWith("/ListaCoProm/Reg"))
        {
            xml_n_copromotores++;
            // guardar o maior valor
            if (idx_xml < xml_n_copromotores)
                idx_xml = xml_n_copromotores;
            if (dados.size() < xml_n_copromotores + 1)
                on_add_row();
        }
    }

    /**
     * Returns the data object of the row under the cursor for a path ending in a known section
     * name, or null otherwise. The leading slash keeps /VendasExt from matching /TxtVendasExt and
     * /Financ from matching /TxtFinanc, and /RegPropIDT2 does not end in /RegPropIDT, so the order
     * of these tests does not change the result.
     */
    public XMLDataHandler getHandler (String path)
    {
        if (path.endsWith("/Promotor"))
        {
            return  ((CBRegisto_Promotor)Lista_Promotor.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/Contacto"))
        {
            return ((CBRegisto_Contacto)Lista_Contacto.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/Consultora"))
        {
            return ((CBRegisto_Consultora)Lista_Consultora.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/PromCae"))
        {
            return  ((CBTabela_PromCae)Lista_PromCae.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/PromLocal"))
        {
            return  ((CBTabela_PromLocal)Lista_PromLocal.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/Socios"))
        {
            return  ((CBTabela_Socios)Lista_Socios.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/Dimensao"))
        {
            return  ((CBRegisto_Dimensao)Lista_Dimensao.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/ParamProj"))
        {
            return ((CBRegisto_ParamProj)Lista_ParamProj.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/TxtEvolucao"))
        {
            return ((CBRegisto_Texto1B_1)Lista_TxtEvolucao.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/Mercados"))
        {
            return ((CBTabela_Mercados)Lista_Mercados.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/VendasExt"))
        {
            return ((CBTabela_VendasExt)Lista_VendasExt.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/TxtVendasExt"))
        {
            return ((CBRegisto_VendasExtTxt)Lista_VendasExtTxt.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/ActivEconomica"))
        {
            return ((CBRegisto_ActivEcon)Lista_ActivEconomica.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/Balanco_SNC"))
        {
            return ((CBTabela_Balanco_SNC)Lista_Balanco.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/DR_SNC"))
        {
            return ((CBTabela_DR_SNC)Lista_DR.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/PTrabalho"))
        {
            return ((CBTabela_PTrabalho)Lista_PTrabalho.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/Financ"))
        {
            return ((CBTabela_Finan)Lista_Financiamento.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/TxtFinanc"))
        {
            return ((CBRegisto_FinanTxt)Lista_FinanciamentoTxt.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/EstrutIDT"))                                      // 4.0
        {
            return ((CBRegisto_EstrutIDT)Lista_EstrutIDT.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/CurricIDT"))                                      // 4.1
        {
            return ((CBRegisto_CurricIDT)Lista_CurricIDT.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/DespesasIDI"))
            return ((CBTabela_DespesasIDI)Lista_DespesasIDI.elementAt(xml_n_copromotores));

        if (path.endsWith("/ProgramasIDI"))                                      // 4.3
        {
            return ((CBTabela_ProgramasIDI)Lista_ProgramasIDI.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/InovaIDT"))                                      // 4.4
        {
            return ((CBTabela_InovaIDT)Lista_InovaIDT.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/RegPropIDT"))                                      // 4.5
        {
            return ((CBTabela_RegPropIDT)Lista_RegPropIDT.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/PropIntelectual"))                                      // 4.6
        {
            return ((CBTabela_PropIntelectual)Lista_PropIntelectual.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/UnidadeIDT"))
        {
            return ((CBRegisto_UnidadeIDT)Lista_UnidadeIDT.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/IVA2"))
        {
            return ((CBRegisto_IVA2)Lista_IVA2.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/RegPropIDT2"))
        {
            return ((CBTabela_RegPropIDT2)Lista_RegPropIDT2.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/TecnolIDT"))
        {
            return ((CBTabela_TecnolIDT)Lista_TecnolIDT.elementAt(xml_n_copromotores));
        }

        // Sistema de Certificação
        if (path.endsWith("/IndicCertif"))
        {
            return ((CBTabela_IndicCertif)Lista_IndicCertif.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/IndicadoresIDT"))
        {
            return ((CBTabela_IndicIDT)Lista_IndicIDT.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/TxtIndic"))
        {
            return ((CBRegisto_IndicTxt)Lista_IndicTxt.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/ContPublicos"))
        {
            return ((CBRegisto_ContPubl)Lista_ContPubl.elementAt(xml_n_copromotores));
        }

        if (path.endsWith("/Uploads_ContPubl"))
        {
            return ((CBRegisto_Uploads_ContPubl)Lista_Uploads_ContPubl.elementAt(xml_n_copromotores));
        }


        return null;
    }

    /**
     * For the four coded columns, returns an extra element holding the matching description, so
     * saved data carries both code and text. Any other tag gives an empty string, and v is not
     * used.
     */
    String on_xml(String tag, int row, String v)
    {
        String s = "";

        if (tag.equals("tipo_ent"))
            s += _lib.xml_encode("tipo_ent_d", getColValue("tipo_ent_d", row));

        if (tag.equals("ent_ne_sii"))
            s += _lib.xml_encode("ent_ne_sii_d", getColValue("ent_ne_sii_d", row));

        if (tag.equals("publ_priv"))
            s += _lib.xml_encode("publ_priv_d", getColValue("publ_priv_d", row));

        if (tag.equals("res_proj"))
            s += _lib.xml_encode("res_proj_d", getColValue("res_proj_d", row));

        return s;
    }

    //	 validar
    CHValid_Grp validar(CHValid_Grp err_list)
    {
        // Collects this table's errors into err_list, creating a group named Copromotores when
        // none is given. A table that never started returns the list unchanged.
        if (err_list == null)
            err_list = new CHValid_Grp(this, "Copromotores");
        if (!started)
            return err_list;

        // detectar NIF igual ao do líder
        String nif_lider = CBData.Promotor.getByName("nif").v;
        for (int j=0; j<dados.size(); j++)
        {
            // One mask character per column, twelve in all. R sits at positions 1, 2, 4, 6, 8 and
            // 10, that is nif, design and the four description columns; - sits at the others,
            // including n_ordem, the code columns and nib.
            StringBuffer mask = new StringBuffer("-RR-R-R-R-R-");
            String nif = getColValue("nif", j);

            // not empty and different from the leader
            if (nif.length() > 0 && nif.equals(nif_lider))
                err_list.add_msg(new CHValid_Msg("unique", "Linha " + (j+1) + ": " + nif_lider + " - NIF do Beneficiário Líder repetido"));
            
            String tipo_ent = getColValue("tipo_ent", j);
            if(tipo_ent.equals("06"))
            {
                String sct = getColValue("ent_ne_sii", j);
                if (sct.equals("S"))
                    err_list.add_msg(new CHValid_Msg("unique", "Linha " + (j+1) + ": se Tipo de Entidade é 'Empresa' não pode ser uma Entidade NE do SI&I"));

            }
            TabError [] e = isIncompletAll(j, mask.toString());

            // Each incomplete cell found becomes one message. After the loop, repeated NIFs across
            // rows add a single message, however many repeats there are.
            for (int ii=0; e!=null && ii<e.length; ii++)
                err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")));
        }

        // detectar se Nifs duplicados
        if (!isUnique("nif"))
            err_list.add_msg(new CHValid_Msg("unique", "Não podem existir NIF's repetidos"));
        // return as error group
        return err_list;
    }
}
