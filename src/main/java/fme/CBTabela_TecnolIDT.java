/*
 * Keeps a free-text list of descriptions for one IDT unit and checks it against that unit's
 * tecnol_idt answer. Each instance registers itself on the page's CBData_TecnolIDT field during
 * initialize.
 */
package fme;

/**
 * One-column description list for an IDT unit; tab_index is 0 (leader) or 1-based into Lista_UnidadeIDT.
 */
class CBTabela_TecnolIDT extends CBTabela
{
    public String getPagina()
        {
        return "IdProm_SCT";
        }

	Frame_IdProm_SCT
		PAG;
	int
		tab_index = 0;

	CBTabela_TecnolIDT()
		{
		tag = "TecnolIDT";
		PAG = (Frame_IdProm_SCT)fmeApp.Paginas.getPage("IdProm_SCT");
		if (PAG == null)
			return;
		initialize();
		}

	CBTabela_TecnolIDT(Frame_IdProm_SCT page, int idx)
		{
		tag = "TecnolIDT";
		tab_index = idx;
		PAG = page;
		initialize();
		}

	void initialize()
		{
		started = true;
		// Each new instance replaces the page's reference, so the page points to the last table
		// built.
		PAG.CBData_TecnolIDT = this;
		cols = new CHTabColModel[1];

		cols[0] = new CHTabColModel("descricao", "Descrição", true, true, true, null);

		init_dados(4);
		init_handler(PAG.getJTable_TecnolIDT());
		PAG.getJTable_TecnolIDT().addKeyListener(new TableKeyListener(this));
		handler.width = PAG.getJScrollPane_TecnolIDT().getWidth() - 20;
		handler.set_col_text(0, 1.0, null);
		}

	void on_update(String tag, int nRow, String v)
		{
		}

    CHValid_Grp validar(CHValid_Grp err_list, String cp)
        {
		String titulo = "Tecnologia";
		if (cp.length() > 0)
			titulo += cp;
        if (err_list == null)
            err_list = new CHValid_Grp(this, titulo);
        if (!started)
            return err_list;
		// tab_index 2, for example, reads element 1 of Lista_UnidadeIDT.
		CBRegisto_UnidadeIDT unid = tab_index == 0 ? PAG.CBData_UnidadeIDT : (CBRegisto_UnidadeIDT)CBData.ListaCoProm.Lista_UnidadeIDT.elementAt(tab_index - 1);
		// "S" requires at least one description and "N" requires none; any other value adds no
		// message.
		if (isEmpty() && unid.getByName("tecnol_idt").v.equals("S"))
			err_list.add_msg(new CHValid_Msg("projidt2", "Lista vazia"));
		if (!isEmpty() && unid.getByName("tecnol_idt").v.equals("N"))
			err_list.add_msg(new CHValid_Msg("projidt2", "Lista - Neste Caso Não Preenche"));
       return err_list;
        }
	}
