/*
 * Builds the entity lookup table of code and "code - name" rows from the beneficiary and the
 * copromoter list, then loads the descriptions into the entity combo boxes of four other tables.
 * The constructor seeds one blank row until refresh runs.
 */
package fme;

import javax.swing.JComboBox;

class CEmpresas extends CTabela
{
	JComboBox
		j;

	CEmpresas()
		{
		name = "Empresas";
		cCol = 0;
		dCol = 1;
		String[] d = {"", ""};
		data_table.add(d);
		j = null;
		}

	public boolean _populateComboBox(JComboBox cbo, int cCol)
		{
		// Keeps the last combo box passed in before the base class fills it.
		j = cbo;
		return super._populateComboBox(cbo, cCol);
		}

	public boolean _populateComboBox(JComboBox cbo)
		{
		j = cbo;
		return super._populateComboBox(cbo);
		}

	void refresh()
		{
		// Empties the table, so after the beneficiary is inserted below it holds at most count+1
		// rows and no entry of an earlier refresh.
		for (int k = data_table.size(); k > 0; k--)
			data_table.removeElementAt(k - 1);

		String[] d = {"", ""};
		for (int i = 0; i < CBData.ListaCoProm.dados.size(); i++)
			{
			String n_empresa = CBData.ListaCoProm.getColValue("n_ordem", i);
			// Rows without an n_ordem are skipped.
			if (n_empresa.length() > 0)
				{
				d = new String[2];
				// Each row's code is its n_ordem, and the description repeats it ahead of the
				// name.
				d[0] = n_empresa;
				d[1] = CBData.ListaCoProm.getColValue("n_ordem", i) + " - " +
					   CBData.ListaCoProm.getColValue("design", i);
				if (i >= data_table.size())
					data_table.add(d);
				else
					{
					((String[])data_table.elementAt(i))[0] = d[0];
					((String[])data_table.elementAt(i))[1] = d[1];
					}
				}
			}

		d = new String[2];
		// The beneficiary always takes code "1" at index 0; with copromoter "2" named X, the rows
		// become ("1", "1 - " + nome) and ("2", "2 - X").
		d[0] = "1";
		d[1] = "1 - " + CBData.Promotor.getByName("nome").v;
		// Inserted each time after the emptying above, which stops beneficiary rows from piling
		// up across refreshes.
		data_table.insertElementAt(d, 0); // add beneficiario

		// Each combo is refilled only when its table has started and has a combo box: a blank item
		// first, then every description in table order.
		if (CBData.ActLista.started)
			if (CBData.ActLista.cboEntidades != null)
				{
				CBData.ActLista.cboEntidades.removeAllItems();
				CBData.ActLista.cboEntidades.addItem("");
				String[] item;
				for (int i = 0; i < data_table.size(); i++)
					{
					item = (String[])data_table.elementAt(i);
					CBData.ActLista.cboEntidades.addItem(item[1]);
					}
				}
		if (CBData.Tecnicos.started)
			if (CBData.Tecnicos.cboEntidades != null)
				{
				CBData.Tecnicos.cboEntidades.removeAllItems();
				CBData.Tecnicos.cboEntidades.addItem("");
				String[] item;
				for (int i = 0; i < data_table.size(); i++)
					{
					item = (String[])data_table.elementAt(i);
					CBData.Tecnicos.cboEntidades.addItem(item[1]);
					}
				}
		if (CBData.PessoalSC.started)
			if (CBData.PessoalSC.cboEntidades != null)
				{
				CBData.PessoalSC.cboEntidades.removeAllItems();
				CBData.PessoalSC.cboEntidades.addItem("");
				String[] item;
				for (int i = 0; i < data_table.size(); i++)
					{
					item = (String[])data_table.elementAt(i);
					CBData.PessoalSC.cboEntidades.addItem(item[1]);
					}
				}
		if (CBData.QInv.started)
			if (CBData.QInv.cboEntidades != null)
				{
				CBData.QInv.cboEntidades.removeAllItems();
				CBData.QInv.cboEntidades.addItem("");
				String[] item;
				for (int i = 0; i < data_table.size(); i++)
					{
					item = (String[])data_table.elementAt(i);
					CBData.QInv.cboEntidades.addItem(item[1]);
					}
				}
		}
	}
