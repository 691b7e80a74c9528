/*
 * Shows the human resources of one activity at a time in two tables: the beneficiary's own
 * technicians and those of external entities, each with add, insert and delete buttons. The fields
 * CBData_ActRecursosInt and CBData_ActRecursosExt hold the pair of table data the buttons act on,
 * which tabela looks up at click time. Showing the page labels it with the activity selected in
 * CBData.ActLista, and that label also heads the printout. Clearing and validation walk the
 * per-activity lists Lista_RecursosInt and Lista_RecursosExt together, by the same index. Each
 * ends by repairing shared state: clearing recomputes staff costs, and validation restores the
 * page's bound pair.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Human resources of an activity: one JTable pair that CBData.ActLista binds to the internal and
 * external resources tables of the activity selected on ActLista (CBData_ActRecursosInt/Ext).
 */
public class Frame_ActRecursos extends JInternalFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	CHPrint print_handler;

	/**
	 * Public, so the tables of the selected activity can be bound from outside; the buttons and
	 * validar_pg read these fields on each use.
	 */
	public CBTabela_ActRecursosInt CBData_ActRecursosInt = null;
	public CBTabela_ActRecursosExt CBData_ActRecursosExt = null;

	private JPanel jContentPane = null;
	private JLabel jLabel_Actividade = null;
	private JPanel jPanel_ActRecursosInt = null;
	private JScrollPane jScrollPane_ActRecursosInt = null;
	private JTable_Tip jTable_ActRecursosInt = null;
	private JPanel jPanel_ActRecursosExt = null;
	private JScrollPane jScrollPane_ActRecursosExt = null;
	private JTable_Tip jTable_ActRecursosExt = null;

	/**
	 * Set by set_params; used for the caption lookup in printing and validation.
	 */
	String tag = "";

	public Frame_ActRecursos() {
		super();
		initialize();
	}

	public Dimension getSize() {
		return new Dimension(fmeApp.width-35, 595);
	}

	public void set_params(String _tag, HashMap params) {
		tag = _tag;
	}

	/** Names the activity whose tables are shown each time the page is shown. */
	public void setVisible(boolean b) {
		// Skipped until ActLista exists and has started. sel is zero-based, so sel 2 shows
		// "Atividade nº 3 - " followed by that row's design column.
		if (b && CBData.ActLista != null && CBData.ActLista.started) {
			int i = CBData.ActLista.sel;
			jLabel_Actividade.setText("Atividade nº " + (i+1) + " - " + CBData.ActLista.getColValue("design", i));
		}
		// The label is set before delegating, so it is current by the time the frame becomes
		// visible.
		super.setVisible(b);
	}

	private void initialize() {
		// Matches the 595 px height that getSize reports.
		this.setSize(fmeApp.width-35, 595);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		getContentPane().setLayout(null);
		setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_Actividade = new JLabel("");
			jLabel_Actividade.setBounds(new Rectangle(15, 45, fmeApp.width-60, 18));
			jLabel_Actividade.setFont(fmeComum.letra_bold);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(new LabelTitulo("RECURSOS HUMANOS DAS ATIVIDADES"), null);
			jContentPane.add(new Label2020(), null);
			jContentPane.add(jLabel_Actividade, null);
			jContentPane.add(getJPanel_ActRecursosInt(), null);
			jContentPane.add(getJPanel_ActRecursosExt(), null);
		}
		return jContentPane;
	}

	/** The add / insert / delete row buttons of a block; they act on the table of the activity shown. */
	private void botoes(JPanel p, boolean ext) {
		JButton b = new JButton(fmeComum.novaLinha);
		b.setToolTipText("Nova Linha");
		// Fixed x positions 517, 557 and 597, not derived from fmeApp.width as on the activities
		// page.
		b.setBounds(new Rectangle(517, 11, 30, 22));
		// The table is resolved on click, not when the button is made, so the button follows
		// whichever pair is bound at that moment.
		b.addActionListener(e -> tabela(ext).on_add_row());
		p.add(b, null);
		b = new JButton(fmeComum.inserirLinha);
		b.setToolTipText("Inserir Linha");
		b.setBounds(new Rectangle(557, 11, 30, 22));
		b.addActionListener(e -> tabela(ext).on_ins_row());
		p.add(b, null);
		b = new JButton(fmeComum.apagarLinha);
		b.setToolTipText("Apagar Linha");
		b.setBounds(new Rectangle(597, 11, 30, 22));
		b.addActionListener(e -> {
			// the deleted months no longer count in the staff costs
			if (tabela(ext).on_del_row()) recalcular();
		});
		p.add(b, null);
	}

	/**
	 * Returns the external or the internal table of the bound pair; the cast gives both branches
	 * the common type CBTabela.
	 */
	private CBTabela tabela(boolean ext) {
		return ext ? (CBTabela) CBData_ActRecursosExt : CBData_ActRecursosInt;
	}

	private JPanel getJPanel_ActRecursosInt() {
		if (jPanel_ActRecursosInt == null) {
			// The beneficiary block sits at y 70 and the external block at y 335, each 255 tall.
			jPanel_ActRecursosInt = fmeComum.novoBloco("Pessoal técnico do beneficiário", 70, 255);
			botoes(jPanel_ActRecursosInt, false);
			jPanel_ActRecursosInt.add(getJScrollPane_ActRecursosInt(), null);
		}
		return jPanel_ActRecursosInt;
	}

	public JScrollPane getJScrollPane_ActRecursosInt() {
		if (jScrollPane_ActRecursosInt == null) {
			jScrollPane_ActRecursosInt = new JScrollPane();
			jScrollPane_ActRecursosInt.setBounds(new Rectangle(10, 41, fmeApp.width-90, 200));
			jScrollPane_ActRecursosInt.setViewportView(getJTable_ActRecursosInt());
			// Always showing the vertical scrollbar keeps the viewport width the same whether or
			// not the rows overflow.
			jScrollPane_ActRecursosInt.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return jScrollPane_ActRecursosInt;
	}

	public JTable getJTable_ActRecursosInt() {
		if (jTable_ActRecursosInt == null) {
			jTable_ActRecursosInt = nova_tabela("ActRecursosInt_Tabela");
		}
		return jTable_ActRecursosInt;
	}

	private JPanel getJPanel_ActRecursosExt() {
		if (jPanel_ActRecursosExt == null) {
			jPanel_ActRecursosExt = fmeComum.novoBloco("Pessoal técnico das entidades externas", 335, 255);
			botoes(jPanel_ActRecursosExt, true);
			jPanel_ActRecursosExt.add(getJScrollPane_ActRecursosExt(), null);
		}
		return jPanel_ActRecursosExt;
	}

	public JScrollPane getJScrollPane_ActRecursosExt() {
		if (jScrollPane_ActRecursosExt == null) {
			jScrollPane_ActRecursosExt = new JScrollPane();
			jScrollPane_ActRecursosExt.setBounds(new Rectangle(10, 41, fmeApp.width-90, 200));
			jScrollPane_ActRecursosExt.setViewportView(getJTable_ActRecursosExt());
			jScrollPane_ActRecursosExt.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return jScrollPane_ActRecursosExt;
	}

	public JTable getJTable_ActRecursosExt() {
		if (jTable_ActRecursosExt == null) {
			jTable_ActRecursosExt = nova_tabela("ActRecursosExt_Tabela");
		}
		return jTable_ActRecursosExt;
	}

	/** The grid shared by the activities' tables: it shows, and its keys act on, the selected one's. */
	private JTable_Tip nova_tabela(String name) {
		// Both tables are built the same way and differ only by name.
		JTable_Tip j = new JTable_Tip(40, fmeApp.width-90);
		j.setRowHeight(18);
		j.setName(name);
		return j;
	}

	/**
	 * Recomputes both staff cost tables, Tecnicos2 then PessoalSC2; called after each delete and
	 * after clear_page.
	 */
	void recalcular() {
		CBData.Tecnicos2.calc_custo_pessoal();
		CBData.PessoalSC2.calc_custo_pessoal();
	}

	public void print_page() {
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// Scaled to the beneficiary panel's width plus 5%.
		print_handler.scaleToWidth((int)(1.05*jPanel_ActRecursosInt.getWidth()));
		print_handler.margem_y = 50;
		// The header repeats the activity label, so it names the activity set at the last
		// setVisible(true).
		print_handler.header = _lib.get_titulo(caption) + " - " + jLabel_Actividade.getText();
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}

	/** "toolbar": the activity shown; otherwise every activity. Empty activity rows have no resources. */
	public void clear_page() {
		// Lista_RecursosExt is read with the same index, so the two lists must be the same length.
		for (int i = 0; i < CBData.ActLista.Lista_RecursosInt.size(); i++)
			if (!fmeApp.contexto.equals("toolbar") || i == CBData.ActLista.sel) {
				((CBTabela) CBData.ActLista.Lista_RecursosInt.elementAt(i)).Clear();
				((CBTabela) CBData.ActLista.Lista_RecursosExt.elementAt(i)).Clear();
			}
		// One recalculation after all the tables are cleared, rather than one per activity.
		recalcular();
	}

	/** Each pair is validated bound to the page, as each table asks its pair through it. */
	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		// Saved so the bound pair can be restored once every activity has been checked.
		CBTabela_ActRecursosInt ri = CBData_ActRecursosInt;
		CBTabela_ActRecursosExt re = CBData_ActRecursosExt;
		for (int i = 0; i < CBData.ActLista.Lista_RecursosInt.size(); i++)
			if ((!fmeApp.contexto.equals("toolbar") || i == CBData.ActLista.sel) && !CBData.ActLista.isRowEmpty(i)) {
				// Activities with an empty row are skipped; in the toolbar context only the
				// selected one is checked.
				CBData_ActRecursosInt = (CBTabela_ActRecursosInt) CBData.ActLista.Lista_RecursosInt.elementAt(i);
				CBData_ActRecursosExt = (CBTabela_ActRecursosExt) CBData.ActLista.Lista_RecursosExt.elementAt(i);
				// The suffix numbers activities from 1, so index 0 reports " - atividade nº 1".
				grp.add_grp(CBData_ActRecursosInt.validar(null, " - atividade nº " + (i+1)));
				grp.add_grp(CBData_ActRecursosExt.validar(null, " - atividade nº " + (i+1)));
			}
		// Restores the pair the page had before validation, so the buttons keep acting on the
		// tables shown.
		CBData_ActRecursosInt = ri;
		CBData_ActRecursosExt = re;
		return grp;
	}
}
