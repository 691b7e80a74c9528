package fme;

import java.util.Vector;

/**
 * Establishments of the leader (company "1") and of each co-promoter (2, 3, ...): code (n_ordem),
 * designation, concelho, company. Rebuilt from the PromLocal tables whenever it is read.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
class CEstabs extends CTabela
{
	CEstabs()
		{
		name = "EstabsF1";
		}

	Vector rows()
		{
		// Rebuilt on every read, so the list always follows the present PromLocal tables.
		refresh();
		return super.rows();
		}

	void refresh()
		{
		data_table.clear();
		// The leader is company "1"; copromoter i of Lista_PromLocal is company i+2.
		add(CBData.PromLocal, "1");
		for (int i = 0; CBData.ListaCoProm != null && i < CBData.ListaCoProm.Lista_PromLocal.size(); i++)
			add((CBTabela_PromLocal)CBData.ListaCoProm.Lista_PromLocal.elementAt(i), Integer.toString(i + 2));
		}

	void add(CBTabela_PromLocal pl, String emp)
		{
		// Skips tables that are null or not started, and rows without an n_ordem.
		for (int i = 0; pl != null && pl.started && i < pl.dados.size(); i++)
			if (pl.getColValue("n_ordem", i).length() > 0)
				data_table.add(new String[] {pl.getColValue("n_ordem", i), pl.getColValue("design", i),
					pl.getColValue("concelho", i), emp});
		}
	}
