package fme;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Lookup table: rows String[] with col 0 = code, col 1 = description, further cols = extra data
 * (parent code, concelho, NUTS II...). Named tables are read from /tabelas.txt.
 * A filter (set_filter) limits the rows seen by lookup, _populateComboBox, getIndexFromCode and
 * getColFromIndex. A filled combo starts with an empty item, so combo index = row index + 1.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
class CTabela
{
	// all tables of /tabelas.txt, read once: name -> rows
	static HashMap<String, Vector<String[]>> tabelas = null;

	String name = "";
	int cCol = 0;       // coluna do código
	int dCol = 1;       // coluna da descrição
	Vector data_table = new Vector();

	int f_col = -1;      // filtro: coluna (-1 = sem filtro)
	String f_value = null; // filtro: valor

	CTabela()
		{
		}

	/** The rows of table "name" in /tabelas.txt; a name with no rows gives an empty table. */
	CTabela(String name)
		{
		this.name = name;
		// The rows are the same arrays held in tabelas, so changing a cell here changes it for
		// every table read under this name.
		Vector<String[]> rows = ler().get(name);
		if (rows != null)
			data_table.addAll(rows);
		}

	/**
	 * Reads /tabelas.txt: "#" lines are comments, "[Name]" starts a table, every other non-blank
	 * line is a row with columns split by ";" (trimmed, no quoting).
	 */
	static synchronized HashMap<String, Vector<String[]>> ler()
		{
		if (tabelas != null)
			return tabelas;
		// Set before reading, so after a failure the tables stay empty or partial and are not read
		// again.
		tabelas = new HashMap<String, Vector<String[]>>();
		try (InputStream in = CTabela.class.getResourceAsStream("/tabelas.txt"))
			{
			if (in == null)
				throw new Exception("recurso /tabelas.txt em falta");
			BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			Vector<String[]> t = null;
			String s;
			while ((s = r.readLine()) != null)
				{
				s = s.trim();
				if (s.length() == 0 || s.startsWith("#"))
					continue;
				if (s.startsWith("[") && s.endsWith("]"))
					{
					t = new Vector<String[]>();
					// A repeated [Name] replaces the earlier table.
					tabelas.put(s.substring(1, s.length() - 1).trim(), t);
					continue;
					}
				if (t == null)
					continue; // linha antes do primeiro [Nome]
				// With limit -1, empty trailing columns are kept: "a;b;" gives 3 columns.
				String[] row = s.split(";", -1);
				for (int i = 0; i < row.length; i++)
					row[i] = row[i].trim();
				t.add(row);
				}
			}
		catch (Exception e)
			{
			// Read errors are only printed; the tables read so far are still returned.
			System.err.println("CTabela: " + e);
			}
		return tabelas;
		}

	static String col(String[] row, int c)
		{
		return (c >= 0 && c < row.length && row[c] != null) ? row[c] : "";
		}

	/** Rows that pass the filter (all rows when there is none). */
	Vector rows()
		{
		// Without a filter this is data_table itself, not a copy; with one it is a new Vector.
		if (f_col < 0 || f_value == null)
			return data_table;
		Vector v = new Vector();
		for (int i = 0; i < data_table.size(); i++)
			{
			String[] row = (String[])data_table.elementAt(i);
			if (col(row, f_col).equals(f_value))
				v.add(row);
			}
		return v;
		}

	/** Restricts the rows to those whose column col equals value; col < 0 or a null value removes the filter. */
	void set_filter(int col, String value)
		{
		if (col < 0 || value == null)
			{
			f_col = -1;
			f_value = null;
			}
		else
			{
			f_col = col;
			f_value = value;
			}
		}

	/** toCol of the first (filtered) row whose fromCol equals value, spaces around either ignored
	 * (an item "1 - " of an entity still unnamed reaches here trimmed); "" when none. */
	String lookup(int fromCol, String value, int toCol)
		{
		if (value == null)
			return "";
		Vector v = rows();
		for (int i = 0; i < v.size(); i++)
			{
			String[] row = (String[])v.elementAt(i);
			// Trimmed on both sides, unlike getIndexFromCode, which needs an exact match.
			if (col(row, fromCol).trim().equals(value.trim()))
				return col(row, toCol);
			}
		return "";
		}

	/** Fills cbo with "" and then the descriptions (dCol) of the filtered rows. */
	public boolean _populateComboBox(JComboBox cbo)
		{
		return fill(cbo, dCol);
		}

	/** Same, with the text of column cCol (e.g. 0 = codes, for the establishment combos). */
	public boolean _populateComboBox(JComboBox cbo, int cCol)
		{
		// The column used is the parameter, not the field cCol.
		return fill(cbo, cCol);
		}

	boolean fill(JComboBox cbo, int c)
		{
		cbo.removeAllItems();
		// The empty first item makes combo index = row index + 1.
		cbo.addItem("");
		Vector v = rows();
		for (int i = 0; i < v.size(); i++)
			cbo.addItem(col((String[])v.elementAt(i), c));
		return true;
		}

	/** Index of the row with this code among the filtered rows (combo index - 1); -1 when none. */
	int getIndexFromCode(String code)
		{
		// A null code matches nothing and gives -1.
		Vector v = rows();
		for (int i = 0; i < v.size(); i++)
			if (col((String[])v.elementAt(i), cCol).equals(code))
				return i;
		return -1;
		}

	/** Column col of the filtered row shown at combo index idx (idx 0 = empty item -> ""). */
	String getColFromIndex(int idx, int col)
		{
		Vector v = rows();
		// Index 0 (the empty item) and indexes past the filtered rows both give "".
		if (idx < 1 || idx > v.size())
			return "";
		return col((String[])v.elementAt(idx - 1), col);
		}

	/** Rebuilds the rows from the form's data; nothing to do for fixed tables. */
	void refresh()
		{
		}
	}
