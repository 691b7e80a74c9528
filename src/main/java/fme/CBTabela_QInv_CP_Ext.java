/*
 * Keeps the table of external technical staff costs and fills it from activity data. The
 * constructor binds a 25-column model to the third investment table of the PessoalSC2 page and
 * sets column widths. custos_pessoal_xml sums each technician's yearly months across the external
 * resources of all activities and prices them with the unit cost from PessoalSC2. It then writes
 * per-technician totals back to PessoalSC2 and, through qinv, appends one QInv row per activity,
 * copromoter, establishment, class and calendar month. Rows are built as Frame_ActLista inner
 * objects through PgAct, so that page must be registered first.
 */
package fme;

import java.util.Vector;

class CBTabela_QInv_CP_Ext extends CBTabela
{
  /**
   * Resolved in the constructor; if the page is not registered, the constructor returns before any
   * column, data or handler is set up.
   */
  Frame_PessoalSC2        P;
  public String getPagina() {return "PessoalSC2";}

  /**
   * Resolved at field initialisation, before the constructor body runs; it serves only as the
   * enclosing instance for the CPessoalSC and CQInv objects created below.
   */
  Frame_ActLista          PgAct = (Frame_ActLista)fmeApp.Paginas.getPage("ActLista");

  CBTabela_QInv_CP_Ext ()
  { tag = "Inv_CP_Ext";
    P = (Frame_PessoalSC2)fmeApp.Paginas.getPage("PessoalSC2");
    if (P == null) return;
    started = true;

    //--- Definicao das colunas
                cols = new CHTabColModel[25];
                cols[0] = new CHTabColModel("n_ordem","Nº",true,true,true,CFLib.VLD_INT);
 		cols[1] = new CHTabColModel("design","Designação",true,true,true,null);
 		cols[2] = new CHTabColModel("excepcao","Exceção",true,true,true,null);
                // Marks the exception column as a checkbox, matching the set_col_check call for
                // column 2 below.
                cols[2].is_check = true;
 		cols[3] = new CHTabColModel("calendario","Aquisição<br>(aaaa-mm)",true,true,true,CFLib.VLD_ANO_MES);
 		cols[4] = new CHTabColModel("unidade","Unidade",true,true,true,null);
 		cols[5] = new CHTabColModel("quantidade","Quantidade",true,true,true,CFLib.VLD_VALOR);
 		cols[6] = new CHTabColModel("custo_unit","Custo<br>Unitário",true,true,true,CFLib.VLD_VALOR);
 		cols[7] = new CHTabColModel("investimento","Investimento",true,true,true,CFLib.VLD_VALOR);
 		cols[8] = new CHTabColModel("elegivel","Elegível",true,true,true,CFLib.VLD_VALOR_0);
                cols[9] = new CHTabColModel("classe","Classificação das Despesas (id)",true,true,false,null);
                cols[10] = new CHTabColModel("classe_d","Classificação das Despesas",true,true,true,null);
                cols[11] = new CHTabColModel("actividade","Atividade",true,true,true,null);
                cols[12] = new CHTabColModel("activ","Atividade",false,true,false,null);
                cols[13] = new CHTabColModel("activ_d","Atividade",false,true,false,null);
 		cols[14] = new CHTabColModel("activ_idt","Cód. Ativ.<br>I&DT",true,true,false,null);
                cols[15] = new CHTabColModel("snc","SNC (id)",true,true,false,null);
                cols[16] = new CHTabColModel("snc_d","SNC",true,true,true,null);
                cols[17] = new CHTabColModel("tx_amort","%<br>Amortização",false,true,false,CFLib.VLD_PERC);
                cols[18] = new CHTabColModel("coprom","Copromotor (id)",true,true,false,null);
                cols[19] = new CHTabColModel("coprom_d","Copromotor",true,true,true,null);
                cols[20] = new CHTabColModel("estab","Estab.",true,true,true,null);
                cols[21] = new CHTabColModel("concelho","Concelho (id)",true,true,false,null);
                cols[22] = new CHTabColModel("concelho_d","Concelho",true,false,true,null);
                cols[23] = new CHTabColModel("nuts_ii","NUTS II (id)",true,true,false,null);
                cols[24] = new CHTabColModel("nuts_ii_d","NUTS II",true,false,true,null);



    init_dados(0);
    init_handler(P.getJTable_QInv3());
    P.getJTable_QInv3().addKeyListener(new TableKeyListener(this));
    //--- larguras
    handler.width = P.getJScrollPane_QInv3().getWidth();
    handler.set_col_text(0,0.08,"C");
    handler.set_col_text(1,0.25,null);
    handler.set_col_check(2,0.08);
    handler.set_col_text(3,0.10,null);
    handler.set_col_text(4,0.10,"C");
    handler.set_col_text(5,0.10,"R");
    handler.set_col_text(6,0.10,"R");
    handler.set_col_text(7,0.15,"R");
    handler.set_col_text(8,0.15,"R");
    handler.set_col_text(10,0.25,null);
    handler.set_col_text(11,0.10,"C");
    handler.set_col_text(16,0.25,null);
    handler.set_col_text(17,0.10,"R");
    handler.set_col_text(19,0.20,null);
    handler.set_col_text(20,0.075,"C");
    handler.set_col_text(22,0.15,null);
    handler.set_col_text(24,0.15,null);

    started = true;
  }

  void custos_pessoal_xml()
  {
   init_dados(0);
   int i;
   int ii;
   int k;

   int ano_cand=0;

   // One entry per distinct technician, activity and copromoter; each entry holds six yearly month
   // counts, ano_0 to ano_5.
   Vector<Frame_ActLista.CPessoalSC> tab_qinv = new Vector<Frame_ActLista.CPessoalSC>();
// 1. Acumula os valores anuais de cada tecnico por atividade e copromotor

   for (i=0; i<CBData.ActLista.dados.size(); i++)
    {
     String actividade = CBData.ActLista.getColValue("n_ordem",i);
     CBTabela_ActRecursosExt recursos = (CBTabela_ActRecursosExt)CBData.ActLista.Lista_RecursosExt.elementAt(i);
     // Overwritten for each activity, so the year loop further down uses the base year from the
     // last activity read.
     ano_cand = _lib.numUnNull(CBData.Params.getByName(recursos.ano_val).v);
     // muito raro se ano_cand for == 0
     if (ano_cand==0)
      {
       // Leaves before PessoalSC2 is cleared and before anything is written to QInv, so those
       // tables keep their previous values.
       return;
      }
     // Percorre todos os recursos externos da atividade
     for (int j=0; j<recursos.dados.size(); j++)
      {
       double ano_0 = _lib.round(_lib.to_double(recursos.getColValue("ano_0",j)));
       double ano_1 = _lib.round(_lib.to_double(recursos.getColValue("ano_1",j)));
       double ano_2 = _lib.round(_lib.to_double(recursos.getColValue("ano_2",j)));
       double ano_3 = _lib.round(_lib.to_double(recursos.getColValue("ano_3",j)));
       double ano_4 = _lib.round(_lib.to_double(recursos.getColValue("ano_4",j)));
       double ano_5 = _lib.round(_lib.to_double(recursos.getColValue("ano_5",j)));
       String tecnico = recursos.getColValue("tecnico",j);
       String coprom = recursos.getColValue("coprom",j);
       // A resource with an empty technician, activity or copromoter is skipped and counts
       // nowhere.
       if (!tecnico.equals("") && !actividade.equals("") && !coprom.equals(""))
        {
         boolean new_tecnico = true;
         for (k=0; k<tab_qinv.size(); k++)
          {
           if (tab_qinv.get(k).tecnico.equals(tecnico) && tab_qinv.get(k).actividade.equals(actividade) && tab_qinv.get(k).coprom.equals(coprom))
            {
             tab_qinv.get(k).ano_0+=ano_0;
             tab_qinv.get(k).ano_1+=ano_1;
             tab_qinv.get(k).ano_2+=ano_2;
             tab_qinv.get(k).ano_3+=ano_3;
             tab_qinv.get(k).ano_4+=ano_4;
             tab_qinv.get(k).ano_5+=ano_5;
             new_tecnico = false;
             break;
            }
          }
         // The first occurrence of a key creates the entry; later ones add to it. Example: the
         // same technician in the same activity and copromoter with 2 and 1.5 months in ano_1
         // yields ano_1 = 3.5.
         if (new_tecnico) tab_qinv.add(PgAct.new CPessoalSC(tecnico, actividade, coprom, ano_0, ano_1, ano_2, ano_3, ano_4, ano_5));
        }
      }
    }

   // Every row's month and cost columns are cleared first, so a technician who appears in no
   // resource ends with blank values.
   for (i=0;i<CBData.PessoalSC2.dados.size(); i++)
    {
     CBData.PessoalSC2.setColValue("n_meses_0", i,"");
     CBData.PessoalSC2.setColValue("n_meses_1", i,"");
     CBData.PessoalSC2.setColValue("n_meses_2", i,"");
     CBData.PessoalSC2.setColValue("n_meses_3", i,"");
     CBData.PessoalSC2.setColValue("n_meses_4", i,"");
     CBData.PessoalSC2.setColValue("n_meses_5", i,"");
     CBData.PessoalSC2.setColValue("custo_0", i,"");
     CBData.PessoalSC2.setColValue("custo_1", i,"");
     CBData.PessoalSC2.setColValue("custo_2", i,"");
     CBData.PessoalSC2.setColValue("custo_3", i,"");
     CBData.PessoalSC2.setColValue("custo_4", i,"");
     CBData.PessoalSC2.setColValue("custo_5", i,"");
     CBData.PessoalSC2.setColValue("custo_total", i, "");
     String n_ordem = CBData.PessoalSC2.getColValue("n_ordem", i);
     if (!n_ordem.equals(""))
      {
       for (k=0; k<tab_qinv.size(); k++)
        {
         // Matches on the PessoalSC2 row number, which resources store as "tecnico". Each year's
         // cost is months times unit cost, rounded: 3 months at 2000 gives custo_1 = 6000.
         if (tab_qinv.get(k).tecnico.equals(n_ordem))
          {
           tab_qinv.get(k).classe = CBData.PessoalSC2.getColValue("classe", i);
           tab_qinv.get(k).estab = CBData.PessoalSC2.getColValue("estab", i);
           tab_qinv.get(k).custo = _lib.round(_lib.to_double(CBData.PessoalSC2.getColValue("custo", i)));
           tab_qinv.get(k).custo_0 = _lib.round(tab_qinv.get(k).ano_0 * tab_qinv.get(k).custo);
           tab_qinv.get(k).custo_1 = _lib.round(tab_qinv.get(k).ano_1 * tab_qinv.get(k).custo);
           tab_qinv.get(k).custo_2 = _lib.round(tab_qinv.get(k).ano_2 * tab_qinv.get(k).custo);
           tab_qinv.get(k).custo_3 = _lib.round(tab_qinv.get(k).ano_3 * tab_qinv.get(k).custo);
           tab_qinv.get(k).custo_4 = _lib.round(tab_qinv.get(k).ano_4 * tab_qinv.get(k).custo);
           tab_qinv.get(k).custo_5 = _lib.round(tab_qinv.get(k).ano_5 * tab_qinv.get(k).custo);
          }
        }
      }
    }

   // The first vector groups costs by activity, copromoter, establishment, class and calendar
   // month for QInv. The second groups months and costs by technician alone, for PessoalSC2.
   Vector<Frame_ActLista.CQInv> tab_qinv_final = new Vector<Frame_ActLista.CQInv>();
   Vector<Frame_ActLista.CPessoalSC> tab_tecnico_final = new Vector<Frame_ActLista.CPessoalSC>();

   for (k=0; k<tab_qinv.size(); k++)
    {
     int ano_f;
     // Years ano_cand to ano_cand+5 map to custo_0 to custo_5. A year with zero cost produces no
     // QInv row.
     for (ii=ano_cand; ii<=ano_cand+5; ii++)
      {
       double inv=0;
       if (ii==ano_cand) inv=tab_qinv.get(k).custo_0;
       if (ii==ano_cand+1) inv=tab_qinv.get(k).custo_1;
       if (ii==ano_cand+2) inv=tab_qinv.get(k).custo_2;
       if (ii==ano_cand+3) inv=tab_qinv.get(k).custo_3;
       if (ii==ano_cand+4) inv=tab_qinv.get(k).custo_4;
       if (ii==ano_cand+5) inv=tab_qinv.get(k).custo_5;
       if (inv!=0)
        {
         boolean existe = false;
         // Each year's cost is dated at December of that year. It is moved back to the project end
         // month when that month falls earlier in the same year. Example: ano_cand 2020 and dt_fim
         // "2021-06-30" give "2020-12" for the first year, while the second year becomes "2021-06"
         // because "2021-12" compares greater than "2021-06".
         String calend = ii+"-12";
         if (CBData.DadosProjecto.getByName("dt_fim").v.length() > 0)
          {
           ano_f = _lib.to_int(CBData.DadosProjecto.getByName("dt_fim").v.substring(0,4));
           if (ii == ano_f && calend.compareTo(CBData.DadosProjecto.getByName("dt_fim").v.substring(0,7)) > 0) calend = CBData.DadosProjecto.getByName("dt_fim").v.substring(0,7);
          }
         // Costs from different technicians that share all five keys are added into one row.
         for (int k2=0; k2<tab_qinv_final.size(); k2++)
          {
           if (tab_qinv.get(k).actividade.equals(tab_qinv_final.get(k2).actividade) && tab_qinv.get(k).coprom.equals(tab_qinv_final.get(k2).coprom) && tab_qinv.get(k).estab.equals(tab_qinv_final.get(k2).estab) && tab_qinv.get(k).classe.equals(tab_qinv_final.get(k2).classe) && calend.equals(tab_qinv_final.get(k2).calendario))
            {
             tab_qinv_final.get(k2).inv += inv;
             existe=true;
             break;
            }
          }
         if (!existe) tab_qinv_final.add(PgAct.new CQInv(tab_qinv.get(k).actividade,tab_qinv.get(k).coprom,calend,tab_qinv.get(k).estab,tab_qinv.get(k).classe,inv,0.0));
        }
      }

     // Merges the same technician across activities and copromoters, adding both months and costs.
     boolean existe = false;
     for (int k3=0; k3<tab_tecnico_final.size(); k3++)
      {
       if (tab_qinv.get(k).tecnico.equals(tab_tecnico_final.get(k3).tecnico))
        {
         tab_tecnico_final.get(k3).ano_0 += tab_qinv.get(k).ano_0;
         tab_tecnico_final.get(k3).ano_1 += tab_qinv.get(k).ano_1;
         tab_tecnico_final.get(k3).ano_2 += tab_qinv.get(k).ano_2;
         tab_tecnico_final.get(k3).ano_3 += tab_qinv.get(k).ano_3;
         tab_tecnico_final.get(k3).ano_4 += tab_qinv.get(k).ano_4;
         tab_tecnico_final.get(k3).ano_5 += tab_qinv.get(k).ano_5;
         tab_tecnico_final.get(k3).custo_0 += tab_qinv.get(k).custo_0;
         tab_tecnico_final.get(k3).custo_1 += tab_qinv.get(k).custo_1;
         tab_tecnico_final.get(k3).custo_2 += tab_qinv.get(k).custo_2;
         tab_tecnico_final.get(k3).custo_3 += tab_qinv.get(k).custo_3;
         tab_tecnico_final.get(k3).custo_4 += tab_qinv.get(k).custo_4;
         tab_tecnico_final.get(k3).custo_5 += tab_qinv.get(k).custo_5;
         existe = true;
         break;
        }
      }
     if (!existe) tab_tecnico_final.add(PgAct.new CPessoalSC(tab_qinv.get(k).tecnico, tab_qinv.get(k).ano_0, tab_qinv.get(k).ano_1, tab_qinv.get(k).ano_2, tab_qinv.get(k).ano_3, tab_qinv.get(k).ano_4, tab_qinv.get(k).ano_5, tab_qinv.get(k).custo_0, tab_qinv.get(k).custo_1, tab_qinv.get(k).custo_2, tab_qinv.get(k).custo_3, tab_qinv.get(k).custo_4, tab_qinv.get(k).custo_5));
    }

   // Only rows whose n_ordem matches a technician are filled; the others keep the blanks written
   // above.
   for (i=0; i<CBData.PessoalSC2.dados.size(); i++)
    {
     String tecnico = CBData.PessoalSC2.getColValue("n_ordem", i);
     for (k=0; k<tab_tecnico_final.size(); k++)
      {
       if (tab_tecnico_final.get(k).tecnico.equals(tecnico))
        {
         CBData.PessoalSC2.setColValue("n_meses_0", i, _lib.round(tab_tecnico_final.get(k).ano_0)+"");
         CBData.PessoalSC2.setColValue("n_meses_1", i, _lib.round(tab_tecnico_final.get(k).ano_1)+"");
         CBData.PessoalSC2.setColValue("n_meses_2", i, _lib.round(tab_tecnico_final.get(k).ano_2)+"");
         CBData.PessoalSC2.setColValue("n_meses_3", i, _lib.round(tab_tecnico_final.get(k).ano_3)+"");
         CBData.PessoalSC2.setColValue("n_meses_4", i, _lib.round(tab_tecnico_final.get(k).ano_4)+"");
         CBData.PessoalSC2.setColValue("n_meses_5", i, _lib.round(tab_tecnico_final.get(k).ano_5)+"");
         CBData.PessoalSC2.setColValue("custo_0", i, _lib.round(tab_tecnico_final.get(k).custo_0)+"");
         CBData.PessoalSC2.setColValue("custo_1", i, _lib.round(tab_tecnico_final.get(k).custo_1)+"");
         CBData.PessoalSC2.setColValue("custo_2", i, _lib.round(tab_tecnico_final.get(k).custo_2)+"");
         CBData.PessoalSC2.setColValue("custo_3", i, _lib.round(tab_tecnico_final.get(k).custo_3)+"");
         CBData.PessoalSC2.setColValue("custo_4", i, _lib.round(tab_tecnico_final.get(k).custo_4)+"");
         CBData.PessoalSC2.setColValue("custo_5", i, _lib.round(tab_tecnico_final.get(k).custo_5)+"");
         // The total is the rounded sum of the six yearly costs, not a recomputation from months.
         double custo_total = _lib.round(tab_tecnico_final.get(k).custo_0 + tab_tecnico_final.get(k).custo_1 + tab_tecnico_final.get(k).custo_2 + tab_tecnico_final.get(k).custo_3 + tab_tecnico_final.get(k).custo_4 + tab_tecnico_final.get(k).custo_5);
         CBData.PessoalSC2.setColValue("custo_total", i, _lib.to_string(custo_total));
         break;
        }
      }
    }

   // Each grouped entry becomes a new QInv row; rows from earlier runs are not removed here.
   for (k=0; k<tab_qinv_final.size(); k++)
    {
     Frame_ActLista.CQInv qinv = tab_qinv_final.get(k);
     qinv(qinv.inv, qinv.actividade, qinv.classe, qinv.coprom, qinv.estab, qinv.calendario);
    }
   // The total field shows the rounded sum of custo_total over all PessoalSC2 rows.
   P.getJTextField_Total().setText(_lib.to_format(_lib.round(CBData.PessoalSC2.getSum("custo_total"))));
   handler.j.revalidate();
   handler.j.repaint();
  }

  /**
   * Writes one computed row of external staff cost into QInv. The row's design and SNC account are
   * fixed, and investimento and elegivel both get the given amount.
   */
  void qinv (double inv, String n_activ, String classe, String coprom, String estab, String calend)
  {
   // Usa a primeira linha vazia do fim da tabela, ou insere uma apos a ultima linha preenchida
   int linha = CBData.QInv.dados.size()-1;
   // The scan runs from the last row upward. At the first non-empty row, a row is inserted just
   // after it and used. If every row is empty, the scan ends at row 0, which is reused. Example:
   // rows 0 to 4 with rows 3 and 4 empty inserts at 3 and writes there.
   for (int i=linha;i>=0; i--)
    {
     if (!CBData.QInv.isRowEmpty(i))
     {
      linha=i;
      CBData.QInv.ins_row_at(linha+1);
      linha=linha+1;
      break;
     }
     linha=i;
    }
   CBData.QInv.setColValue("design",linha,"Pessoal técnico externo");
   CBData.QInv.setColValue("calendario",linha,calend);
   CBData.QInv.setColValue("investimento",linha,_lib.to_string(inv));
   CBData.QInv.setColValue("elegivel",linha,_lib.to_string(inv));
   // With an empty class, the class and its description are left unset. Otherwise the class goes
   // through the table's on_update hook, and its description is the Honorarios lookup of key
   // column 0 returning column 1.
   if (classe.length() > 0)
    {
     CBData.QInv.setColValue("classe",linha,classe);
     CBData.QInv.on_update("classe",linha, classe);
     CBData.QInv.setColValue("classe_d",linha,CTabelas.Honorarios.lookup(0,classe,1));
    }
   CBData.QInv.setColValue("actividade",linha,n_activ);
   // Every row produced here is booked to the same SNC account, regardless of class.
   CBData.QInv.setColValue("snc",linha,"s622");
   CBData.QInv.setColValue("snc_d",linha,"62.2 - Serviços especializados");
   CBData.QInv.setColValue("coprom",linha,coprom);
   // The copromoter description is looked up in Empresas only for a non-empty key; otherwise it is
   // left blank.
   CBData.QInv.setColValue("coprom_d",linha,coprom.length()==0 ? "" : CTabelas.Empresas.lookup(0,coprom,1));
   CBData.QInv.setColValue("estab",linha,estab);
   // The establishment also goes through on_update after being set, as the class does above.
   CBData.QInv.on_update("estab",linha, estab);
   CBData.QInv.setColValue("calculado",linha,"S");
  }
}
