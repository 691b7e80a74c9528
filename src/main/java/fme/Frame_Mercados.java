/*
 * Builds a fixed-layout internal frame with a title row and a block holding a hidden "not
 * applicable" label above a named table in a scroll pane. The table is created here with no
 * columns or rows. The constructor calls initialize, and initialize builds the widgets through
 * lazy getters on first use. tirar_titulo hides the title row and lifts the block so the frame can
 * sit inside a tab. print_page must run before print, because print delegates to the handler that
 * print_page creates. Validation returns a group that holds only the page caption.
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
 * Markets of a copromotor (CBTabela_Mercados), shown as its tab in Frame_Mercados_N; not
 * applicable to entities other than companies.
 */
public class Frame_Mercados extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;
	private JPanel jPanel_Mercados = null;
	public JLabel jLabel_Mercados_NA = null;
	private JScrollPane jScrollPane_Mercados = null;
	private JTable jTable_Mercados = null;

	public String tag = "";
	public String n_tab = "";

	public Frame_Mercados()
	{
		super();
		initialize();
	}

	/**
	 * Always reports a height of 210, although initialize sizes the frame 1000 high; the width
	 * follows the application width less 35.
	 */
	public Dimension getSize() {
		return new Dimension(fmeApp.width-35, 210);
	}

	/**
	 * Moves a component up by dy pixels and keeps its x, width and height; a negative dy moves it
	 * down.
	 */
	void up_component(Component c, int dy) {
		Rectangle r = c.getBounds();
		r.y-=dy;
		c.setBounds(r);
	}

	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		// Lifts the block 40 pixels into the space the hidden labels used; each further call lifts
		// it again.
		up_component(jPanel_Mercados, 40);
	}

	/**
	 * Only the tag is kept and params is ignored; the tag picks the caption used for printing and
	 * validation.
	 */
	public void set_params(String _tag, HashMap params) {
		tag = _tag;
	}

	private void initialize() {
		this.setSize(fmeApp.width-35, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		// With a null layout, each child sits exactly where its own setBounds puts it.
		getContentPane().setLayout(null);
		setDebugGraphicsOptions(0);
		setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("MERCADOS");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_Mercados(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_Mercados() {
		if (jPanel_Mercados == null) {
			jPanel_Mercados = fmeComum.novoBloco("Distribuição do volume de negócios por mercado (%)", 50, 145);
			jLabel_Mercados_NA = new JLabel("<html>(<u>Não Aplicável</u>)</html>");
			jLabel_Mercados_NA.setBounds(new Rectangle(520, 10, 126, 18));
			jLabel_Mercados_NA.setFont(fmeComum.letra_bold);
			jLabel_Mercados_NA.setVisible(false);
			jPanel_Mercados.add(jLabel_Mercados_NA, null);
			jPanel_Mercados.add(getJScrollPane_Mercados(), null);
		}
		return jPanel_Mercados;
	}

	public JScrollPane getJScrollPane_Mercados() {
		if (jScrollPane_Mercados == null) {
			jScrollPane_Mercados = new JScrollPane();
			// The pane is 90 pixels narrower than the application width, which is 55 less than the
			// frame's width of width-35.
			jScrollPane_Mercados.setBounds(new Rectangle(15, 35, fmeApp.width-90, 95));
			jScrollPane_Mercados.setViewportView(getJTable_Mercados());
		}
		return jScrollPane_Mercados;
	}

	public JTable getJTable_Mercados() {
		if (jTable_Mercados == null) {
			jTable_Mercados = new JTable();
			jTable_Mercados.setRowHeight(18);
			jTable_Mercados.setName("Mercados_Tabela");
		}
		return jTable_Mercados;
	}

	public void print_page()
	{
		String caption = fmeApp.Paginas.getCaption(tag);

		print_handler = new CHPrint(this);
		print_handler.start();
		// Passes 105% of the block width to scaleToWidth; for example, a 700-pixel block gives
		// 735.
		print_handler.scaleToWidth((int)(1.05*jPanel_Mercados.getWidth()));
		print_handler.margem_y = 50;
		// The header is the caption title plus " - " and n_tab when a tab number was set, so tab 2
		// yields "<title> - 2".
		print_handler.header = _lib.get_titulo(caption) + (n_tab.length() > 0 ? " - " + n_tab : "");
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		// print_handler is set only in print_page, so calling this first throws a
		// NullPointerException.
		return print_handler.print(g, pf, pageIndex);
	}

	/** The copromotor tabs are cleared and validated by Frame_Mercados_N. */
	public void clear_page()
	{
	}

	public CHValid_Grp validar_pg()
	{
		// Adds no checks, so the group carries only the caption.
		return new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
	}
}
