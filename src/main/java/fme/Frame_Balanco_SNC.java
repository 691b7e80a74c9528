/*
 * Shows one co-promoter's SNC balance sheet, historical and forecast, as two side-by-side tables
 * in one scroll pane. A fixed 380 px label column sits in the row header, and the yearly values
 * sit in the viewport, which scrolls horizontally. The data comes from cbd_Balanco, which must be
 * set before clear_page or validar_pg is called, since both use it directly. When the frame is
 * embedded as a tab, tirar_titulo hides the page title and lifts the block 40 px, and n_tab adds
 * the tab number to the print header. jLabel_Balanco_NA starts hidden and is public, so the
 * not-applicable notice can be shown from outside.
 */
package fme;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Balance sheet (SNC) of a co-promoter, the tab of Frame_Balanco_SNC_N: the values by year
 * scroll beside the fixed row labels.
 */
public class Frame_Balanco_SNC extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;
	private JPanel jPanel_Balanco = null;
	public JLabel jLabel_Balanco_NA = null;
	private JScrollPane jScrollPane_Balanco = null;
	private JTable jTable_Balanco = null;
	private JTable jTable_BalancoFixed = null;

	public CBTabela_Balanco_SNC cbd_Balanco = null;

	public String tag = "";
	public String n_tab = "";	// parte do caption variável (nº do separador)

	public Frame_Balanco_SNC()
	{
		super();
		initialize();
	}

	public Dimension getSize() {
		return new Dimension(fmeApp.width-35, 810);
	}

	/**
	 * Moves a component up by dy pixels; a negative dy moves it down.
	 */
	void up_component(Component c, int dy) {
		Rectangle r = c.getBounds();
		r.y-=dy;
		c.setBounds(r);
	}

	/**
	 * Hides both title labels and lifts the block 40 px into the space they leave.
	 */
	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		up_component(jPanel_Balanco, 40);
	}

	public void set_params(String _tag, HashMap params) {
		tag = _tag;
	}

	private void initialize() {
		this.setSize(getSize());
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		getContentPane().setLayout(null);
		setDebugGraphicsOptions(0);
		setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("BALANÇO (SNC)");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_Balanco(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_Balanco() {
		if (jPanel_Balanco == null) {
			jPanel_Balanco = fmeComum.novoBloco("Balanços Históricos e Previsionais (euros)", 50, 750);
			jLabel_Balanco_NA = new JLabel("Não aplicável");
			jLabel_Balanco_NA.setBounds(new Rectangle(420, 8, 126, 20));
			jLabel_Balanco_NA.setFont(fmeComum.letra_titulo);
			jLabel_Balanco_NA.setVisible(false);
			jPanel_Balanco.add(jLabel_Balanco_NA, null);
			jPanel_Balanco.add(getJScrollPane_Balanco(), null);
		}
		return jPanel_Balanco;
	}

	/** The values scroll; the fixed labels stay on the left (row header). */
	public JScrollPane getJScrollPane_Balanco() {
		if (jScrollPane_Balanco == null) {
			jScrollPane_Balanco = new JScrollPane();
			jScrollPane_Balanco.setBounds(new Rectangle(15, 35, fmeApp.width-90, 705));
			jScrollPane_Balanco.setViewportView(getJTable_Balanco());
			// As the row header, the fixed table scrolls vertically with the values but not
			// horizontally. Its header in the upper-left corner lines up with the values' header.
			jScrollPane_Balanco.setRowHeaderView(getJTable_BalancoFixed());
			jScrollPane_Balanco.setCorner(JScrollPane.UPPER_LEFT_CORNER, getJTable_BalancoFixed().getTableHeader());
		}
		return jScrollPane_Balanco;
	}

	public JTable getJTable_Balanco() {
		if (jTable_Balanco == null) {
			jTable_Balanco = new JTable();
			jTable_Balanco.setRowHeight(18);
			// With auto-resize off, each year column keeps its own width and the pane scrolls
			// horizontally instead of squeezing the columns.
			jTable_Balanco.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jTable_Balanco.setName("Balanco_Tabela");
		}
		return jTable_Balanco;
	}

	public JTable getJTable_BalancoFixed() {
		if (jTable_BalancoFixed == null) {
			jTable_BalancoFixed = new JTable_Tip(18, 380);
			jTable_BalancoFixed.setRowHeight(18);
			// Not focusable, so keyboard focus and navigation stay on the values table.
			jTable_BalancoFixed.setFocusable(false);
			// A height of 0 leaves the row header's visible height to the scroll pane; the width
			// fixes the label column at 380 px.
			jTable_BalancoFixed.setPreferredScrollableViewportSize(new Dimension(380, 0));
		}
		return jTable_BalancoFixed;
	}

	public void print_page() {
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		print_handler.scaleToWidth((int)(1.05 * jPanel_Balanco.getWidth()));
		print_handler.margem_y = 50;
		// Appends " - n" when a tab number is set, so n_tab "2" gives the title followed by " -
		// 2"; otherwise the header is just the title.
		print_handler.header = _lib.get_titulo(caption) + (n_tab.length() > 0 ? (" - " + n_tab) : "");
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		cbd_Balanco.Clear();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		// With an empty suffix, messages carry no co-promoter number when validated through this
		// frame.
		grp.add_grp(cbd_Balanco.validar(null, ""));
		return grp;
	}
}
