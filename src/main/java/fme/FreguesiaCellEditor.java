/*
 * A one-click combo-box cell editor that refills the combo's choices each time a cell opens. It
 * picks the data table and filter method from the table's name and passes the edited row. For one
 * of the tables it also maps the view column to a column tag. The combo passed in must be a
 * SteppedComboBox, since every branch casts it to that type.
 */
package fme;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

class FreguesiaCellEditor extends DefaultCellEditor {

	FreguesiaCellEditor(JComboBox jc) {

		super(jc);
		this.setClickCountToStart(1);

	}

	void force_stopCellEditing() {

		super.stopCellEditing();

	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

		// The superclass loads the cell value first; the branches below only replace the list of
		// choices.
		Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);

		if (table.getName().startsWith("PromLocal")) //$NON-NLS-1$
		{
			CBTabela_PromLocal pl = CBData.PromLocal;
			String tab_name = table.getName();
			// The text after the last underscore picks the table: "0" keeps CBData.PromLocal, and
			// "PromLocal_3" selects Lista_PromLocal element 2.
			tab_name = tab_name.substring(tab_name.lastIndexOf("_") + 1, tab_name.length()); //$NON-NLS-1$

			if (!tab_name.equals("0")) //$NON-NLS-1$
			{
				pl = (CBTabela_PromLocal) (CBData.ListaCoProm.Lista_PromLocal.elementAt(Integer.parseInt(tab_name) - 1));
			}

			pl._filter_populate_freguesias((SteppedComboBox) c, row);
		}

		if (table.getName().equals("QInv_Tabela")) //$NON-NLS-1$
		{
			CBData.QInv._filter_populate_estabs((SteppedComboBox) c, row);
		}

		if (table.getName().equals("Tecnicos_Tabela")) //$NON-NLS-1$
		{
			CBData.Tecnicos._filter_populate_estabs((SteppedComboBox) c, row);
		}

		if (table.getName().equals("PessoalSC_Tabela")) //$NON-NLS-1$
		{
			CBData.PessoalSC._filter_populate_estabs((SteppedComboBox) c, row);
		}

		if (table.getName().equals("DominiosPrioritarios_Tabela")) //$NON-NLS-1$
		{
			CBData.DominiosPrioritarios._filter_populate_areas((SteppedComboBox) c, row);
		}

		if (table.getName().equals("DominiosPrioritariosCentro_Tabela")) //$NON-NLS-1$
		{
			CBData.DominiosPrioritariosCentro._filter_populate_areas((SteppedComboBox) c, row);
		}

		if (table.getName().equals("DominiosPrioritariosLisboa_Tabela")) //$NON-NLS-1$
		{
			// The column argument counts only visible columns, so this loop counts them too. For
			// example, if cols[1] is hidden, view column 1 matches cols[2], and that column's
			// col_tag is passed on.
			int n_col = -1;
			for (int col = 0; col < CBData.DominiosPrioritariosLisboa.cols.length; col++) {
				if (CBData.DominiosPrioritariosLisboa.cols[col].visible == true) {
					if (++n_col == column) {
						CBData.DominiosPrioritariosLisboa._filter_populate_areas((SteppedComboBox) c, row,
								CBData.DominiosPrioritariosLisboa.cols[col].col_tag);
					}
				}
			}
		}

		if (table.getName().equals("DominiosPrioritariosAlgarve_Tabela")) //$NON-NLS-1$
		{
			CBData.DominiosPrioritariosAlgarve._filter_populate_areas((SteppedComboBox) c, row);
		}

		return c;

	}

}
