/*
 * Holds a copromotor's indirect-export answer and its description for one Frame_VendasExt tab, and
 * keeps the tab's character counter up to date. validar_1 checks the answer against that
 * copromotor's customer table, taken from CBData.ListaCoProm.Lista_VendasExt, and validar_2 checks
 * the text. Both read the components into the fields first, then add to the given group or to a
 * new one titled with cp.
 */
package fme;

import javax.swing.JTextArea;

/**
 * A copromotor's answer on indirect exports (S/N) and their description, on a Frame_VendasExt tab;
 * "S" requires customers and the text, "N" forbids customers.
 */
class CBRegisto_VendasExtTxt extends CBRegisto {
	Frame_VendasExt P;
	int tab_index = 0;
	int limite = 5000;

	CBRegisto_VendasExtTxt(Frame_VendasExt p, int idx) {
		P = p;
		tab_index = idx;
		tag = "TxtVendasExt";
		started = true;
		CHCampo_Opt vendas_ind = new CHCampo_Opt("vendas_ind", new String[] { "S", "N" }, this);
		vendas_ind.addComponent(P.getJCheckBox_VendasIndSim());
		vendas_ind.addComponent(P.getJCheckBox_VendasIndNao());
		vendas_ind.dummy = P.jCheckBox_VendasIndClear;
		Campos.add(vendas_ind);
		Campos.add(new CHCampo_TextArea("texto", P.getJTextArea_Txt(), this));
		// Running on_update once here sets the counter before any typing, so an empty text shows
		// "5000/5000".
		on_update("texto");
	}

	void on_update(String tag) {
		// Only the text moves the counter; answering the S/N question leaves it alone.
		if (!tag.equals("texto")) return;
		JTextArea jta = ((CHCampo_TextArea) getByName("texto")).jcomp;
		P.jLabel_Count.setText((limite - jta.getText().length()) + "/" + limite);
	}

	/** The answer, and the customers list it calls for. */
	CHValid_Grp validar_1(CHValid_Grp err_list, String cp) {
		String titulo = "Vendas ao exterior indirectas";
		if (cp.length() > 0) titulo += cp;
		if (err_list == null) err_list = new CHValid_Grp(this, titulo);
		extract();
		String v = getByName("vendas_ind").v;
		// tab_index counts copromotors from 1, so tab 1 reads the table at index 0.
		CBTabela_VendasExt lista = (CBTabela_VendasExt) CBData.ListaCoProm.Lista_VendasExt.elementAt(tab_index - 1);
		// Only one of these messages is ever added: a missing answer, "S" with no filled customer
		// row, or "N" with any filled row.
		if (v.length() == 0)
			err_list.add_msg(new CHValid_Msg("vendas_ind", "A entidade efetua vendas ao exterior indirectas? - %o"));
		else if (v.equals("S") && lista.isEmpty())
			err_list.add_msg(new CHValid_Msg("vendas_ind", "Lista de clientes exportadores - %o"));
		else if (v.equals("N") && !lista.isEmpty())
			err_list.add_msg(new CHValid_Msg("vendas_ind", "Sem vendas ao exterior indirectas a lista de clientes deve ficar vazia"));
		return err_list;
	}

	/** The description: required when there are indirect exports, at most limite characters. */
	CHValid_Grp validar_2(CHValid_Grp err_list, String cp) {
		String titulo = "Caracterização das vendas ao exterior indirectas";
		if (cp.length() > 0) titulo += cp;
		if (err_list == null) err_list = new CHValid_Grp(this, titulo);
		extract();
		CHCampo texto = getByName("texto");
		// Empty text is a fault only under "S", but the length limit applies to any answer, so
		// 5001 characters always fails.
		if (texto.isEmpty() && getByName("vendas_ind").v.equals("S"))
			err_list.add_msg(new CHValid_Msg("texto", "%o"));
		if (texto.v.length() > limite)
			err_list.add_msg(new CHValid_Msg("texto", "Texto demasiado extenso. Por favor, abrevie at\u00e9 " + limite + " caracteres."));
		return err_list;
	}
}
