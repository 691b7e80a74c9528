/*
 * Binds the project-data page's form controls to named fields, keeps derived values in step as the
 * user edits, and checks the entries in three validation passes. The constructor finds page
 * "Proj_1", keeps it in P07 and registers every field in Campos. on_update reacts to a changed
 * field's tag: it notifies dependents bound through bind_dt_fim_update when the end date changes,
 * recomputes the month count from the two dates, and refreshes the character counter for the
 * exception text. validar_1, validar_2 and validar_3 each call extract() first and then append
 * messages to a CHValid_Grp, creating one when given null.
 */
package fme;

import java.util.Date;
import java.util.Vector;

import javax.swing.JTextArea;

//-------------------------------------------------------------------
//  ComboBox - Dados do Projecto
//-------------------------------------------------------------------
class CBRegisto_DadosProjecto extends CBRegisto
{
   //-----------------------------
   // Definicao de parametros
   //-----------------------------
   @Override public String getPagina() { return("Proj_1"); }

   /**
    * Form the fields read from and write to; validar_1, on_update and the constructor all reach
    * its controls through it.
    */
   public Frame_Proj_1 P07;

   /**
    * Shared by the on-screen counter in on_update and the length check in validar_3, so changing
    * it moves both together.
    */
   int limite = 1000; // limite de caracteres para o texto de explicacao do pedido de excepcao

   CBRegisto_DadosProjecto()
   {
      tag = "DadosProjecto";

      //-----------------------------------
      // Preparar obtencao de dados
      //-----------------------------------
      // form 
      P07 = (Frame_Proj_1) fmeApp.Paginas.getPage("Proj_1");
      // Without the page, no fields are added and this constructor never sets started.
      if (P07 == null) return;

      // Set only once the page is found, before any field is registered.
      started = true;

      //------------------------------------
      // Campos
      //------------------------------------

      Campos.add(new CHCampo_Text( "acronimo"     , P07.getJTextField_Acronimo(), null, this ));
      Campos.add(new CHCampo_Text( "titulo"       , P07.getJTextField_Designacao(), null, this ));
      Campos.add(new CHCampo_TextArea( "outras_areas"  , P07.getJTextArea_OutrasAreas(), this ));
      Campos.add(new CHCampo_TextArea( "sintese_pt"    , P07.getJTextArea_Sintese_PT(), this ));
      Campos.add(new CHCampo_TextArea( "sintese_en"    , P07.getJTextArea_Sintese_EN(), this ));

      //------------------------------------
      // Campos - Programa Internacional
      //------------------------------------
      CHCampo_Opt  opt_c   = new CHCampo_Opt ( "prog_intern", this );

      // The two options are listed in the same order as the Sim and Não checkboxes added next.
      opt_c.setOptions("S", "N");
      opt_c.addComponent(P07.getJCheckBox_PISim());
      opt_c.addComponent(P07.getJCheckBox_PINao());
      opt_c.dummy         = P07.jCheckBox_PIClear;

      Campos.add(opt_c);

      // n_meses sits between the two dates and is overwritten by on_update whenever either date
      // changes.
      Campos.add(new CHCampo_Text( "dt_inicio"   , P07.getJTextField_Inicio(), CFLib.VLD_DATA  , this ));
      Campos.add(new CHCampo_Text( "n_meses"     , P07.getJTextField_Meses() , CFLib.VLD_VALOR_S, this ));
      Campos.add(new CHCampo_Text( "dt_fim"      , P07.getJTextField_Fim()   , CFLib.VLD_DATA  , this ));
     
      //------------------------------------
      // Campos - Pedido Excecao
      //------------------------------------
      String[] options2 = { "S" };
      // One option, "S", tied to a single checkbox; validar_2 and validar_3 compare its value to
      // "S".
      CHCampo_Opt opt_pedido = new CHCampo_Opt ( "pedido", options2, this );

      opt_pedido.addComponent(P07.jCheckBox_Pedido);
      opt_pedido.dummy = P07.jCheckBox_Pedido_Clear;

      Campos.add(opt_pedido);

      Campos.add( new CHCampo_Text( "investimento", P07.getJTextField_InvTotal(), CFLib.VLD_VALOR_S, this ));
      Campos.add( new CHCampo_Text( "elegivel"    , P07.getJTextField_Eleg()    , CFLib.VLD_VALOR_S, this ));

      Campos.add( new CHCampo_TextArea( "texto_pedido", P07.getJTextArea_Fundamenta(), this ));


   } // construtor inicializa

   //-------------------------------------------
   // Lista de dados dependentes de data_fim
   //-------------------------------------------
   Vector dt_fim_updates = new Vector();

   /**
    * Duplicates are not filtered, so a dependent registered twice is notified twice.
    */
   void bind_dt_fim_update(CBData_Comum d)
   {
      dt_fim_updates.add(d);
   }

   //-----------------------
   // Acordar
   //-----------------------
   void on_update(String tag)
   {
      //------------------------------------------------------
      // Verificar se se actualizou dt_fim, e avisar
      // os dados dependentes do mesmo

      if (tag.equals("dt_fim"))
      {
         // Dependents are notified in registration order, each with the tag "dt_fim".
         for (int i = 0; i < dt_fim_updates.size(); i++)
         {
            ((CBData_Comum) dt_fim_updates.elementAt(i)). on_external_update(tag);
         }
      }

      //-------------------------------------------------------
      // Recalcular o numero de meses
      //-------------------------------------------------------
      if (tag.equals("dt_inicio") || tag.equals("dt_fim"))
      {
         // Dates are read as fixed-width text, with year at 0-4, month at 5-7 and day at 8-10.
         String dt_inicio = getByName("dt_inicio").v;
         String dt_fim    = getByName("dt_fim").v;

         // Plain string comparison gives chronological order only for this zero-padded year-first
         // layout; an empty or reversed pair clears n_meses instead of computing it.
         if (dt_inicio.length() == 0 || dt_fim.length() == 0 || dt_fim.compareTo(dt_inicio) < 0)
         {
            getByName("n_meses").setStringValue("");
            return;
         }

         // Integer.parseInt throws NumberFormatException if these positions do not hold digits.
         int Ano_i  = Integer.parseInt(dt_inicio.substring(0,4));
         int Ano_f  = Integer.parseInt(dt_fim.substring(0,4));

         int Mes_i  = Integer.parseInt(dt_inicio.substring(5,7));
         int Mes_f  = Integer.parseInt(dt_fim.substring(5,7));

         int Dia_i  = Integer.parseInt(dt_inicio.substring(8,10));
         int Dia_f  = Integer.parseInt(dt_fim.substring(8,10));

         // Counts the whole months strictly between the start and end months; the partial start
         // and end months are added as fractions below.
         double  n_Meses  = (Ano_f - Ano_i)*12 + (Mes_f - Mes_i - 1);
         double mes,days = 0;

         // Data de inicio
         mes = Mes_i;

         if((mes == 1) || (mes == 3) || (mes == 5) || (mes == 7) || (mes == 8) || (mes == 10) || (mes == 12))
            days = 31;

         if((mes == 4) || (mes == 6) || (mes == 9) || (mes == 11)) 
            days = 30;

         // February has 29 days when the year is divisible by 4 and 28 otherwise.
         if(mes == 2 && Ano_i % 4 == 0) days = 29;

         if(mes == 2 && Ano_i % 4 != 0) days = 28;

         // The fraction of the start month includes the start day itself. For 2024-01-15 to
         // 2024-03-10 the base is 0*12 + (3-1-1) = 1, and January adds (31-15+1)/31 = 17/31, about
         // 0.548.
         n_Meses = n_Meses + (days - Dia_i + 1)/days;

         // Data de fim
         mes = Mes_f;

         if ((mes == 1) || (mes == 3) || (mes == 5) || (mes == 7) || (mes == 8) || (mes == 10) || (mes == 12))
            days = 31;

         if ((mes == 4) || (mes == 6) || (mes == 9) || (mes == 11)) 
            days = 30;

         if (mes == 2 && Ano_f % 4 == 0) days = 29;

         if (mes == 2 && Ano_f % 4 != 0) days = 28;

         // days is a double, so this division keeps the fraction. In the example, March adds
         // 10/31, about 0.323, for a total near 1.871. For 2024-01-01 to 2024-01-31 the result is
         // -1 + 31/31 + 31/31 = 1.0.
         n_Meses = n_Meses + Dia_f/days;

         // Stored with Double.toString, so the field holds the full fraction, e.g.
         // "1.8709677419354838".
         getByName("n_meses").setStringValue(Double.toString(n_Meses));
      }

      // Refreshes the remaining-characters label each time the exception text changes.
      if (tag.equals("texto_pedido"))
      {
         CHCampo chc = getByName(tag);

         if (chc instanceof CHCampo_TextArea)
         {
      	    JTextArea jta = ((CHCampo_TextArea) chc).jcomp;

     	    // The count comes from the live text area, not from the field's stored value.
     	    int n = jta.getText().length();

	    // Can go negative: 1200 characters against a limit of 1000 shows "-200/1000".
	    P07.jLabel_Count.setText((limite - n) +  "/" + limite);
         }
      }
   }

   //-----------------------
   // Reiniciar
   //-----------------------
   void Clear()
   {
      // limpar
      for (int i = 0; i < Campos.size(); i++)
      {
	 // Investimento and elegivel keep their values; every other field is cleared.
	 if ( !Campos.elementAt(i).tag.equals("investimento") &&
	      !Campos.elementAt(i).tag.equals("elegivel"))
            Campos.elementAt(i).clear();
      }
   }

   //-----------------------
   // Confirmar 1
   //-----------------------
   CHValid_Grp validar_1(CHValid_Grp err_list)
   {
      //--------------------
      // lista de avisos
      //--------------------
      if (err_list == null)
         err_list = new CHValid_Grp(this, "Designação do Projeto e Tipologia(s) de Investimento");

      //--------------------
      // Recriar dados
      //--------------------
      extract();

      //--------------------------------------------------------
      // Acronimo
      //--------------------------------------------------------
      if (getByName("acronimo").isEmpty())
         err_list.add_msg(new CHValid_Msg("acronimo","Acrónimo - %o" ));

      //--------------------------------------------------------
      // Titulo
      //--------------------------------------------------------
      if (getByName("titulo").isEmpty())
         err_list.add_msg(new CHValid_Msg("titulo","Título - %o" ));

      // The length check runs only on non-empty text, so a field gets at most one of the two
      // messages.
      if (!getByName("titulo").isEmpty() && getByName("titulo").v.length() > 250)
         err_list.add_msg(
            new CHValid_Msg("titulo","Título - Texto demasiado extenso. Por favor, abrevie até 250 caracteres." ));

      //--------------------------------------------------------
      // Areas Tecnologicas
      //--------------------------------------------------------
      P07.CBData_AreasTecno.validar(err_list);

      //--------------------------------------------------------
      // Outras Areas, caso seja necessario
      //--------------------------------------------------------
      boolean outras = false;

      // Stops at the first row of the technology-areas table with code "99"; any such row makes
      // the other-areas text required.
      for (int i = 0; i < P07.CBData_AreasTecno.dados.size(); i++)
      {
         if (P07.CBData_AreasTecno.getColValue("area_tecno", i).equals("99"))
         {
            outras = true;
            break;
         }
      }

      if (getByName("outras_areas").isEmpty() && outras)
         err_list.add_msg(new CHValid_Msg("outras_areas","Outras Áreas Tecnol. - Quais? - %o" ));

      if (!getByName("outras_areas").isEmpty() && getByName("outras_areas").v.length() > 250)
         err_list.add_msg(
            new CHValid_Msg("outras_areas","Outras Áreas Tecnol. - Quais? - Texto demasiado extenso. Por favor, abrevie até 250 caracteres." ));

      //--------------------------------------------------------
      // Sintese
      //--------------------------------------------------------
      // portugues
      if (getByName("sintese_pt").isEmpty())
         err_list.add_msg(new CHValid_Msg("sintese_pt","Síntese (Português) - %o" ));

      // Both summaries allow up to 2000 characters, against 250 for the title and other areas.
      if (!getByName("sintese_pt").isEmpty() && getByName("sintese_pt").v.length() > 2000)
         err_list.add_msg(
           new CHValid_Msg("sintese_pt","Síntese (Português) - Texto demasiado extenso. Por favor, abrevie até 2000 caracteres." ));

      // ingles
      if (getByName("sintese_en").isEmpty())
         err_list.add_msg(new CHValid_Msg("sintese_en","Síntese (Inglês) - %o" ));

      if (!getByName("sintese_en").isEmpty() && getByName("sintese_en").v.length() > 2000)
         err_list.add_msg(
           new CHValid_Msg("sintese_en","Síntese (Inglês) - Texto demasiado extenso. Por favor, abrevie até 2000 caracteres." ));

      //--------------------------------------------------------
      // Programa Internacional
      //--------------------------------------------------------
      if (getByName("prog_intern").isEmpty())
         err_list.add_msg(new CHValid_Msg("prog_intern","É candidatura de projetos aprovados no âmbito de Programas Internacionais? - %o" ));

      // Returns the group it was given, so one list can collect messages from several passes.
      return(err_list);
   }

   //-----------------------
   // Confirmar 2
   //-----------------------
   CHValid_Grp validar_2(CHValid_Grp err_list)
   {
      //--------------------
      // lista de avisos
      //--------------------
      if (err_list == null)
         err_list = new CHValid_Grp(this, "Calendarização e Investimento");

      //--------------------
      // Recriar dados
      //--------------------
      extract();

      //------------------------------------------------------------
      // Calendarizacao
      //------------------------------------------------------------
      int ano_c = _lib.to_int(CBData.Params.getByName("ano_ref_proj").v);

      //---------------------------------
      // Data de inicio
      if (getByName("dt_inicio").isEmpty())
         err_list.add_msg(new CHValid_Msg("dt_inicio","Data de Início do Projeto - %o" ));
      else
      {
         // The start year must fall between the reference year and two years after it; with
         // reference 2024, years 2024 to 2026 pass.
         int ano_i = _lib.to_int(getByName("dt_inicio").v.substring(0, 4));

         //--------------------------------------
         // Ano de inicio na gama-aceitavel
         //--------------------------------------
         if (ano_i < ano_c ||
             ano_i > ano_c + 2)
            err_list.add_msg(new CHValid_Msg("dt_inicio","Data de Início do Projeto - fora do intervalo de referência aceitável" ));
      }

      //---------------------------------
      // Data de fim
      if (getByName("dt_fim").isEmpty())
         err_list.add_msg(new CHValid_Msg("dt_fim","Data de Fim do Projeto - %o" ));
      else
      {
         //--------------------------------------------------------
         // Depende da data de inicio correcta
         if (!getByName("dt_inicio").isEmpty())
         {
            //------------------------------------------------
            // Data de inicio anterior a data de fim
            //------------------------------------------------
            // A date that fails to parse gives null, which skips the order check and falls through
            // to the year-span check.
            Date  dt_inicio = CFType_Data.parse_date(getByName("dt_inicio").v);

            Date  dt_fim    = CFType_Data.parse_date(getByName("dt_fim").v);

            // When either date fails to parse, or the order is correct, control goes to the
            // year-span check.
            if ((dt_inicio != null) &&
                (dt_fim    != null) &&
                (dt_fim.before(dt_inicio)))
            {
               // The message is tagged to dt_inicio, not dt_fim.
               err_list.add_msg(new CHValid_Msg("dt_inicio","Data de Início não pode ser posterior à Data de Fim do Projeto" ));
            }
            //-------------------------------------------------------------------
            // Diferenca entre anos de inicio e fim <= 4
            //-------------------------------------------------------------------
            else
            {
               // Only years are compared: 2024-12-01 to 2028-01-31 passes, while any end in 2029
               // after a 2024 start is rejected.
               int ano_i = _lib.to_int(getByName("dt_inicio").v.substring(0, 4));
               int ano_f = _lib.to_int(getByName("dt_fim").v.substring(0, 4));

               // Maximum number of years between start and end.
               int limite_anos = 4;

               if (ano_f > ano_i + limite_anos)
               {
                  err_list.add_msg(new CHValid_Msg("dt_inicio","Data de Fim do Projeto - fora do intervalo de referência aceitável" ));
               }
            }
         }
      }

      //-----------------------------
      // nº de meses
      //-----------------------------

      double duracao_max  = _lib.to_double(CParseConfig.hconfig.get("duracao_max").toString());

      //-----------------------------------
      // comparar com valor permitido antes
      // de pedido excepção.
      //-----------------------------------
      if (getByName("n_meses").v.length()  > 0 &&
          Double.parseDouble(getByName("n_meses").v)  > duracao_max &&
          !getByName("pedido").v.equals("S"))
      {
         // A warning ('W'), raised only when the computed months exceed the configured
         // "duracao_max" and no exception is requested. An empty n_meses skips the check; ticking
         // pedido removes the warning.
         err_list.add_msg(new CHValid_Msg("dt_inicio", 'W', "O seu projeto tem mais de " + _lib.to_format(duracao_max) + " meses"));
      }

      return(err_list);
   }

   //----------------------------
   // Confirmar 3
   // pedido de excepcao
   //----------------------------
   CHValid_Grp validar_3(CHValid_Grp err_list)
   {
      //----------------------------
      // lista de avisos
      //----------------------------
      if (err_list == null)
         err_list = new CHValid_Grp(this, "Fundamentação do pedido de exceção");

      //----------------------------
      // Recriar dados
      //----------------------------
      extract();

      // Built from the current limite so the message matches the counter.
      String erro = "Texto demasiado extenso. Por favor, abrevie até " + limite + " caracteres.";

      // The justification is required only when the exception checkbox holds "S".
      if (getByName("pedido").v.equals("S") &&
          getByName("texto_pedido").isEmpty())
      {
         err_list.add_msg(new CHValid_Msg("texto_pedido",  "%o" ));
      }

      // The length limit applies even when no exception is requested.
      if (!getByName("texto_pedido").isEmpty() && getByName("texto_pedido").v.length() > limite)
         err_list.add_msg(new CHValid_Msg("texto_pedido", erro));

      // Like the other passes, returns the same group so messages can be collected in one list.
      return(err_list);
   }

} // ComboBox DadosProjecto
