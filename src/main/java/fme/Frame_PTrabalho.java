/*
 * Builds the staff-by-qualification page: a fixed-layout internal frame with a title row and a
 * block holding a hidden "not applicable" label and a named table in a scroll pane. The
 * constructor calls initialize, and the widgets are created through lazy getters. Clearing and
 * validation go to cbd_PTrabalho, which must be assigned before either runs. Frame_PTrabalho_N
 * places one of these per tab, calls tirar_titulo, and sets tag and n_tab before printing.
 * print_page creates the handler that print later uses.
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
 * Staff ("Pessoal ao Serviço") of a co-promoter by qualification level and year, the tab of
 * Frame_PTrabalho_N.
 */
public class Frame_PTrabalho extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;
	private JPanel jPanel_PTrabalho = null;
	public JLabel jLabel_PTrabalho_NA = null;
	private JScrollPane jScrollPane_PTrabalho = null;
	private JTable jTable_PTrabalho = null;

	/**
	 * Table data behind this tab; clear_page and validar_pg dereference it without a check.
	 */
	public CBTabela_PTrabalho cbd_PTrabalho = null;

	public String tag = "";
	public String n_tab = "";	// parte do caption variável (nº do separador)

	public Frame_PTrabalho()
	{
		super();
		initialize();
	}

	/**
	 * Always reports 295 high; initialize sizes the frame with this value, so the two agree.
	 */
	public Dimension getSize() {
		return new Dimension(fmeApp.width-35, 295);
	}

	void up_component(Component c, int dy) {
		Rectangle r = c.getBounds();
		r.y-=dy;
		c.setBounds(r);
	}

	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		// Lifts the block 40 pixels into the space freed by the hidden labels; each further call
		// lifts it again.
		up_component(jPanel_PTrabalho, 40);
	}

	/**
	 * Keeps only the tag and ignores params.
	 */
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
			jLabel_Titulo = new LabelTitulo("PESSOAL AO SERVIÇO");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_PTrabalho(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_PTrabalho() {
		if (jPanel_PTrabalho == null) {
			jPanel_PTrabalho = fmeComum.novoBloco("Pessoal ao Serviço (nº de pessoas)", 50, 235);
			jLabel_PTrabalho_NA = new JLabel("Não aplicável");
			jLabel_PTrabalho_NA.setBounds(new Rectangle(420, 8, 126, 20));
			jLabel_PTrabalho_NA.setFont(fmeComum.letra_titulo);
			jLabel_PTrabalho_NA.setVisible(false);
			jPanel_PTrabalho.add(jLabel_PTrabalho_NA, null);
			jPanel_PTrabalho.add(getJScrollPane_PTrabalho(), null);
		}
		return jPanel_PTrabalho;
	}

	public JScrollPane getJScrollPane_PTrabalho() {
		if (jScrollPane_PTrabalho == null) {
			jScrollPane_PTrabalho = new JScrollPane();
			// The pane is 190 high inside the block and 90 pixels narrower than the application
			// width.
			jScrollPane_PTrabalho.setBounds(new Rectangle(15, 35, fmeApp.width-90, 190));
			jScrollPane_PTrabalho.setViewportView(getJTable_PTrabalho());
		}
		return jScrollPane_PTrabalho;
	}

	public JTable getJTable_PTrabalho() {
		if (jTable_PTrabalho == null) {
			jTable_PTrabalho = new JTable();
			jTable_PTrabalho.setRowHeight(18);
			jTable_PTrabalho.setName("PTrabalho_Tabela");
		}
		return jTable_PTrabalho;
	}

	public void print_page() {
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// Scales to 105% of the block width; for example, a 700-pixel block gives 735.
		print_handler.scaleToWidth((int)(1.05 * jPanel_PTrabalho.getWidth()));
		print_handler.margem_y = 50;
		// An empty n_tab leaves only the caption title; Frame_PTrabalho_N sets it to the tab's
		// 1-based position, for example "<title> - 1".
		print_handler.header = _lib.get_titulo(caption) + (n_tab.length() > 0 ? (" - " + n_tab) : "");
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		// Valid only after print_page, because print_handler is assigned nowhere else.
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		cbd_PTrabalho.Clear();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		// Passes null and an empty suffix; Frame_PTrabalho_N instead passes " - copromotor nº n"
		// so that messages name the copromotor.
		grp.add_grp(cbd_PTrabalho.validar(null, ""));
		return grp;
	}
}
