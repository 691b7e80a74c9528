/*
 * Builds the partner lookup table of code and "code - name" rows from ListaParceiros. Unlike the
 * company table, it adds no beneficiary row and fills no combo boxes on refresh.
 */
package fme;

import javax.swing.JComboBox;

class CParceiros extends CTabela
{
	JComboBox
		j;

	CParceiros()
		{
		name = "Parceiros";
		cCol = 0;
		dCol = 1;
		String[] d = {"", ""};
		data_table.add(d);
		j = null;
		}

	public boolean _populateComboBox(JComboBox cbo, int cCol)
		{
		j = cbo;
		// The cCol argument is not passed on; column 0 is always used.
		return super._populateComboBox(cbo, 0);
		}

	public boolean _populateComboBox(JComboBox cbo)
		{
		j = cbo;
		return super._populateComboBox(cbo);
		}

	void refresh()
		{
		// Empties the table, so a partner row without an n_ordem leaves no entry of an earlier
		// refresh.
		for (int k = data_table.size(); k > 0; k--)
			data_table.removeElementAt(k - 1);

		String[] d = {"", ""};
		for (int i = 0; i < CBData.ListaParceiros.dados.size(); i++)
			{
			String n_empresa = CBData.ListaParceiros.getColValue("n_ordem", i);
			// Partners without an n_ordem are left out of the table.
			if (n_empresa.length() > 0)
				{
				d = new String[2];
				d[0] = n_empresa;
				d[1] = CBData.ListaParceiros.getColValue("n_ordem", i) + " - " +
					   CBData.ListaParceiros.getColValue("design", i);
				if (i >= data_table.size())
					data_table.add(d);
				else
					{
					((String[])data_table.elementAt(i))[0] = d[0];
					((String[])data_table.elementAt(i))[1] = d[1];
					}
				}
			}
		}
	}
