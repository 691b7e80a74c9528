package fme;

import java.util.Vector;

/**
 * Staff profiles offered to the activities' resource tables: one row per filled row of
 * CBData.Tecnicos (RecursoInt) or CBData.PessoalSC (RecursoExt), code n_ordem, description
 * "n_ordem - perfil". Rebuilt from those tables whenever it is read.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
class CRecursos extends CTabela
	{
	boolean ext;

	CRecursos(String name, boolean ext)
		{
		this.name = name;
		this.ext = ext;
		}

	Vector rows()
		{
		// Refreshed on every read, so the rows follow the source table; the filter is applied
		// afterwards by super.rows().
		refresh();
		return super.rows();
		}

	void refresh()
		{
		data_table.clear();
		CBTabela t = ext ? (CBTabela)CBData.PessoalSC : CBData.Tecnicos;
		// A missing or not yet started source table leaves the list empty. Rows without a perfil
		// are left out.
		for (int i = 0; t != null && t.started && i < t.dados.size(); i++)
			if (t.getColValue("perfil", i).length() > 0)
				data_table.add(new String[] {t.getColValue("n_ordem", i),
					t.getColValue("n_ordem", i) + " - " + t.getColValue("perfil", i)});
		}
	}
