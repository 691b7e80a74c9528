/*
 * Builds a fixed-size page showing two tables and a total field. Each component is created by its
 * getter on first call and reused after that. getJContentPane pulls in both blocks, and each block
 * pulls in its scroll pane. The scroll pane gets its bounds before it creates the table, because
 * the table's constructor reads that width. The public getters give the tables and the total field
 * to code outside this class. print_page configures a new CHPrint that print forwards to, and
 * validar_pg wraps CBData.PessoalSC2's validation in a group named after the page caption.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Cost of the external entities' technical staff (CBData.PessoalSC2, calculated) and the lines it
 * gives to the investment table (CBData.QInv_CP_Ext).
 */
public class Frame_PessoalSC2 extends JInternalFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JPanel jPanel_PessoalSC2 = null;
	private JScrollPane jScrollPane_PessoalSC2 = null;
	private JTable_Tip jTable_PessoalSC2 = null;
	private JPanel jPanel_QInv3 = null;
	private JScrollPane jScrollPane_QInv3 = null;
	private JTable_Tip jTable_QInv3 = null;
	private JTextField jTextField_Total = null;

	/**
	 * Page tag from set_params, used as the key for the page caption when printing and validating.
	 */
	String tag = "";

	public Frame_PessoalSC2() {
		super();
		initialize();
	}

	public Dimension getSize() {
		// Always reports the size initialize sets: fmeApp.width-35 wide and 545 high.
		return new Dimension(fmeApp.width-35, 545);
	}

	public void set_params(String _tag, HashMap params) {
		// The params map is not read; only the tag is kept.
		tag = _tag;
	}

	private void initialize() {
		this.setSize(fmeApp.width-35, 545);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		getContentPane().setLayout(null);
		setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			// The two blocks stack with a 10-pixel gap: calculations from y 50, 235 high (ends at
			// 285), and investment lines from y 295, also 235 high.
			jContentPane.add(new LabelTitulo("PESSOAL TÉCNICO DAS ENTIDADES EXTERNAS - CUSTOS"), null);
			jContentPane.add(new Label2020(), null);
			jContentPane.add(getJPanel_PessoalSC2(), null);
			jContentPane.add(getJPanel_QInv3(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_PessoalSC2() {
		if (jPanel_PessoalSC2 == null) {
			jPanel_PessoalSC2 = fmeComum.novoBloco("Pessoal técnico das entidades externas - cálculos", 50, 235);
			jPanel_PessoalSC2.add(getJScrollPane_PessoalSC2(), null);
		}
		return jPanel_PessoalSC2;
	}

	public JScrollPane getJScrollPane_PessoalSC2() {
		if (jScrollPane_PessoalSC2 == null) {
			jScrollPane_PessoalSC2 = new JScrollPane();
			jScrollPane_PessoalSC2.setBounds(new Rectangle(10, 41, fmeApp.width-90, 180));
			jScrollPane_PessoalSC2.setViewportView(getJTable_PessoalSC2());
			jScrollPane_PessoalSC2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return jScrollPane_PessoalSC2;
	}

	public JTable getJTable_PessoalSC2() {
		if (jTable_PessoalSC2 == null) {
			// Reads the scroll pane's width, so jScrollPane_PessoalSC2 must already exist with its
			// bounds. getJScrollPane_PessoalSC2 sets them before it calls this getter.
			jTable_PessoalSC2 = new JTable_Tip(40, jScrollPane_PessoalSC2.getWidth());
			jTable_PessoalSC2.setRowHeight(18);
			jTable_PessoalSC2.setName("PessoalSC2_Tabela");
			jTable_PessoalSC2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		return jTable_PessoalSC2;
	}

	private JPanel getJPanel_QInv3() {
		if (jPanel_QInv3 == null) {
			jPanel_QInv3 = fmeComum.novoBloco("Pessoal técnico das entidades externas no Quadro de Investimentos", 295, 235);
			// The label and the total sit at y 208, just below the 160-high table area, which ends
			// at 41+160=201.
			fmeComum.addLabel(jPanel_QInv3, "Total", fmeApp.width-250, 208, 50);
			jPanel_QInv3.add(getJScrollPane_QInv3(), null);
			jPanel_QInv3.add(getJTextField_Total(), null);
		}
		return jPanel_QInv3;
	}

	public JScrollPane getJScrollPane_QInv3() {
		if (jScrollPane_QInv3 == null) {
			jScrollPane_QInv3 = new JScrollPane();
			jScrollPane_QInv3.setBounds(new Rectangle(10, 41, fmeApp.width-90, 160));
			jScrollPane_QInv3.setViewportView(getJTable_QInv3());
			jScrollPane_QInv3.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return jScrollPane_QInv3;
	}

	public JTable getJTable_QInv3() {
		if (jTable_QInv3 == null) {
			// Same precondition as the first table: jScrollPane_QInv3 must already have its
			// bounds, which getJScrollPane_QInv3 sets before calling here.
			jTable_QInv3 = new JTable_Tip(40, jScrollPane_QInv3.getWidth());
			jTable_QInv3.setRowHeight(18);
			jTable_QInv3.setName("QInv3_Tabela");
			jTable_QInv3.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		return jTable_QInv3;
	}

	public JTextField getJTextField_Total() {
		if (jTextField_Total == null) {
			jTextField_Total = fmeComum.novoTexto(fmeApp.width-200, 208, 115);
			jTextField_Total.setHorizontalAlignment(SwingConstants.RIGHT);
			// Shown only, not typed.
			jTextField_Total.setEditable(false);
		}
		return jTextField_Total;
	}

	public void print_page() {
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// Extra print width: how far the wider of the two tables runs past the visible pane, never
		// negative. Both panes are fmeApp.width-90 wide, so one measure serves both. For example,
		// tables 1300 and 1100 wide in a 1200-wide pane give 100, and a 1000-wide table gives 0.
		print_handler.dx_expand = Math.max(0, Math.max(jTable_PessoalSC2.getWidth(), jTable_QInv3.getWidth()) - jScrollPane_PessoalSC2.getWidth());
		// The scale covers the panel plus that overflow, with 5% spare; a 1230-wide panel with 100
		// of overflow gives (int)(1.05*1330)=1396.
		print_handler.scaleToWidth((int)(1.05*(jPanel_PessoalSC2.getWidth() + print_handler.dx_expand)));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		// print_handler is only created by print_page, so this relies on print_page having run
		// first.
		return print_handler.print(g, pf, pageIndex);
	}

	/** Everything here is calculated from the PessoalSC page and the activities: nothing to clear. */
	public void clear_page() {
	}

	public CHValid_Grp validar_pg() {
		// The group is titled with the page caption, and the table's validation is its only
		// subgroup.
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		grp.add_grp(CBData.PessoalSC2.validar(null));
		return grp;
	}
}
