/*
 * Shows the calculated cost of the technical staff in two bordered blocks. The first holds the
 * Tecnicos2 table. The second holds the table of staff lines for the investment table and a
 * read-only total field. No listener or button on this page writes data, and clear_page does
 * nothing. Printing scales by the wider of the two tables, and validation covers only
 * CBData.Tecnicos2.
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
 * Cost of the beneficiaries' technical staff (CBData.Tecnicos2, calculated) and the staff lines it
 * gives to the investment table (CBData.QInv_CP).
 */
public class Frame_Tecnicos2 extends JInternalFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JPanel jPanel_Tecnicos2 = null;
	private JScrollPane jScrollPane_Tecnicos2 = null;
	private JTable_Tip jTable_Tecnicos2 = null;
	private JPanel jPanel_QInv2 = null;
	private JScrollPane jScrollPane_QInv2 = null;
	private JTable_Tip jTable_QInv2 = null;
	private JTextField jTextField_Total = null;

	String tag = "";

	public Frame_Tecnicos2() {
		super();
		initialize();
	}

	public Dimension getSize() {
		// 545 is the second block's y of 295 plus its height of 235, plus 15.
		return new Dimension(fmeApp.width-35, 545);
	}

	public void set_params(String _tag, HashMap params) {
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
			jContentPane.add(new LabelTitulo("PESSOAL TÉCNICO DOS BENEFICIÁRIOS - CUSTOS"), null);
			jContentPane.add(new Label2020(), null);
			jContentPane.add(getJPanel_Tecnicos2(), null);
			jContentPane.add(getJPanel_QInv2(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_Tecnicos2() {
		if (jPanel_Tecnicos2 == null) {
			// The first block spans y 50 to 285, and the second starts 10 pixels later at 295.
			jPanel_Tecnicos2 = fmeComum.novoBloco("Pessoal técnico do beneficiário a afetar ao projeto - cálculos", 50, 235);
			jPanel_Tecnicos2.add(getJScrollPane_Tecnicos2(), null);
		}
		return jPanel_Tecnicos2;
	}

	public JScrollPane getJScrollPane_Tecnicos2() {
		if (jScrollPane_Tecnicos2 == null) {
			jScrollPane_Tecnicos2 = new JScrollPane();
			jScrollPane_Tecnicos2.setBounds(new Rectangle(10, 41, fmeApp.width-90, 180));
			jScrollPane_Tecnicos2.setViewportView(getJTable_Tecnicos2());
			jScrollPane_Tecnicos2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return jScrollPane_Tecnicos2;
	}

	public JTable getJTable_Tecnicos2() {
		if (jTable_Tecnicos2 == null) {
			// Reads jScrollPane_Tecnicos2, so it must be called after that scroll pane is
			// assigned, as its getter does.
			jTable_Tecnicos2 = new JTable_Tip(40, jScrollPane_Tecnicos2.getWidth());
			jTable_Tecnicos2.setRowHeight(18);
			jTable_Tecnicos2.setName("Tecnicos2_Tabela");
			jTable_Tecnicos2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		return jTable_Tecnicos2;
	}

	private JPanel getJPanel_QInv2() {
		if (jPanel_QInv2 == null) {
			jPanel_QInv2 = fmeComum.novoBloco("Pessoal técnico do beneficiário no Quadro de Investimentos", 295, 235);
			// The "Total" label is 50 wide at x W-250, ending where the total field starts at
			// W-200.
			fmeComum.addLabel(jPanel_QInv2, "Total", fmeApp.width-250, 208, 50);
			jPanel_QInv2.add(getJScrollPane_QInv2(), null);
			jPanel_QInv2.add(getJTextField_Total(), null);
		}
		return jPanel_QInv2;
	}

	public JScrollPane getJScrollPane_QInv2() {
		if (jScrollPane_QInv2 == null) {
			jScrollPane_QInv2 = new JScrollPane();
			// This pane is shorter than the first one (160 against 180). It ends at 41 + 160 =
			// 201, leaving the total row at y 208 clear.
			jScrollPane_QInv2.setBounds(new Rectangle(10, 41, fmeApp.width-90, 160));
			jScrollPane_QInv2.setViewportView(getJTable_QInv2());
			jScrollPane_QInv2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return jScrollPane_QInv2;
	}

	public JTable getJTable_QInv2() {
		if (jTable_QInv2 == null) {
			// Same precondition as the first table: jScrollPane_QInv2 must already exist.
			jTable_QInv2 = new JTable_Tip(40, jScrollPane_QInv2.getWidth());
			jTable_QInv2.setRowHeight(18);
			jTable_QInv2.setName("QInv2_Tabela");
			jTable_QInv2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		return jTable_QInv2;
	}

	public JTextField getJTextField_Total() {
		if (jTextField_Total == null) {
			// The total is right-aligned and cannot be edited by the user.
			jTextField_Total = fmeComum.novoTexto(fmeApp.width-200, 208, 115);
			jTextField_Total.setHorizontalAlignment(SwingConstants.RIGHT);
			jTextField_Total.setEditable(false);
		}
		return jTextField_Total;
	}

	public void print_page() {
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// Both scroll panes are W-90 wide, so measuring against the first one holds for either
		// table. For example, tables 900 and 1100 wide in 710-wide panes give an overflow of 390.
		print_handler.dx_expand = Math.max(0, Math.max(jTable_Tecnicos2.getWidth(), jTable_QInv2.getWidth()) - jScrollPane_Tecnicos2.getWidth());
		// The first block's width stands for both blocks, since both come from novoBloco with the
		// same arguments apart from the title and y.
		print_handler.scaleToWidth((int)(1.05*(jPanel_Tecnicos2.getWidth() + print_handler.dx_expand)));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}

	/** Everything here is calculated from the Tecnicos page and the activities: nothing to clear. */
	public void clear_page() {
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		// The investment-table block adds nothing to the validation.
		grp.add_grp(CBData.Tecnicos2.validar(null));
		return grp;
	}
}
