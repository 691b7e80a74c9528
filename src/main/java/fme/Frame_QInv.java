/*
 * Builds the investment page: one block holding the CBData.QInv table and three row buttons, in a
 * fixed-size internal frame. The buttons call CBData.QInv directly, and deleting a row and
 * clearing the page both run calc_dados_projecto afterwards. set_params stores the tag and the
 * column options in public fields for other code to read. print_page sets up a CHPrint that print
 * forwards to, and validar_pg wraps the table's validation in a group named after the page
 * caption.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Investment page (tag QInv): the investment table CBData.QInv. The params coluna_coop,
 * coluna_activ and coluna_activ_idt ("S" or not) choose its optional columns.
 */
public class Frame_QInv extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	CHPrint print_handler;
	/**
	 * Key for the page caption when printing and validating.
	 */
	public String tag = "";
	/**
	 * The three options start empty and stay empty unless set_params finds their keys.
	 */
	public String coluna_coop = "";
	public String coluna_activ = "";
	public String coluna_activ_idt = "";

	private JPanel jContentPane = null;
	private JPanel jPanel_QInv = null;
	private JScrollPane jScrollPane_QInv = null;
	private JTable jTable_QInv = null;

	public Frame_QInv()
	{
		super();
		// The frame is 1000 high, but getSize reports 470, which covers the block ending at
		// 50+400=450.
		this.setSize(fmeApp.width-35, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
	}

	public Dimension getSize()
	{
		return new Dimension(fmeApp.width-35, 470);
	}

	public void set_params(String _tag, HashMap params)
	{
		tag = _tag;
		// Each option is overwritten only when its key is present, so a missing key keeps the
		// earlier value. params must not be null, and a value that is not a String fails the cast.
		if (params.get("coluna_coop") != null) coluna_coop = (String)params.get("coluna_coop");
		if (params.get("coluna_activ") != null) coluna_activ = (String)params.get("coluna_activ");
		if (params.get("coluna_activ_idt") != null) coluna_activ_idt = (String)params.get("coluna_activ_idt");
	}

	private JPanel getJContentPane()
	{
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(new LabelTitulo("QUADRO DE INVESTIMENTOS"), null);
			jContentPane.add(new Label2020(), null);
			jContentPane.add(getJPanel_QInv(), null);
		}
		return jContentPane;
	}

	private JButton botao(Icon icon, String tip, int x, ActionListener a)
	{
		JButton b = new JButton(icon);
		b.setToolTipText(tip);
		// All buttons share y 11 and a 30×22 size; only x differs.
		b.setBounds(new Rectangle(x, 11, 30, 22));
		b.addActionListener(a);
		return b;
	}

	private JPanel getJPanel_QInv()
	{
		if (jPanel_QInv == null) {
			jPanel_QInv = fmeComum.novoBloco("Despesas de investimento", 50, 400);
			// The x positions are fmeApp.width less 185, 145 and 105, 40 apart, so the buttons
			// follow the right edge as the page width changes.
			jPanel_QInv.add(botao(fmeComum.novaLinha, "Adicionar linha", fmeApp.width-185, new ActionListener() {
				public void actionPerformed(ActionEvent e) { CBData.QInv.on_add_row(); }
			}), null);
			jPanel_QInv.add(botao(fmeComum.inserirLinha, "Inserir linha", fmeApp.width-145, new ActionListener() {
				public void actionPerformed(ActionEvent e) { CBData.QInv.on_ins_row(); }
			}), null);
			jPanel_QInv.add(botao(fmeComum.apagarLinha, "Apagar linha", fmeApp.width-105, new ActionListener() {
				// Project data is recalculated only when on_del_row returns true; adding or
				// inserting a row does not trigger it here.
				public void actionPerformed(ActionEvent e) { if (CBData.QInv.on_del_row()) CBData.QInv.calc_dados_projecto(); }
			}), null);
			jPanel_QInv.add(getJScrollPane_QInv(), null);
		}
		return jPanel_QInv;
	}

	public JScrollPane getJScrollPane_QInv()
	{
		if (jScrollPane_QInv == null) {
			jScrollPane_QInv = new JScrollPane();
			jScrollPane_QInv.setBounds(new Rectangle(15, 40, fmeApp.width-90, 345));
			jScrollPane_QInv.setViewportView(getJTable_QInv());
		}
		return jScrollPane_QInv;
	}

	public JTable getJTable_QInv()
	{
		if (jTable_QInv == null) {
			jTable_QInv = new JTable();
			jTable_QInv.setRowHeight(18);
			// FreguesiaCellEditor goes by this name to fill the establishment combo of the row.
			jTable_QInv.setName("QInv_Tabela");
			// Columns keep their own widths, so the table can grow wider than the viewport and
			// scroll sideways; print_page measures that overflow.
			jTable_QInv.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		return jTable_QInv;
	}

	public void print_page()
	{
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// The scale comes from the block width alone plus 5%; a 1230-wide block gives 1291.
		// dx_expand is set separately on the next line.
		print_handler.scaleToWidth((int)(1.05*jPanel_QInv.getWidth()));
		// Zero when the table fits; a 1500-wide table in a 1200-wide pane gives 300.
		print_handler.dx_expand = Math.max(0, jTable_QInv.getWidth() - jScrollPane_QInv.getWidth());
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		// Relies on print_page having created print_handler.
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page()
	{
		// Empties the table, then runs calc_dados_projecto, the same follow-up the delete button
		// makes.
		CBData.QInv.Clear();
		CBData.QInv.calc_dados_projecto();
	}

	public CHValid_Grp validar_pg()
	{
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		grp.add_grp(CBData.QInv.validar(null));
		return grp;
	}
}
