/*
 * Shows the depreciation table (CBData.Amortizacoes) with no editing buttons;
 * CBData.QInv.preenche_amortizacoes regenerates its rows from the investment table. That refill
 * runs each time the frame becomes visible once QInv has started, after each clear and before each
 * validation. As a result, validation works on rows built from the current investments. Printing
 * has two steps as on the sibling pages: print_page prepares a CHPrint and print forwards to it.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.HierarchyEvent;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Depreciation page (tag Amortizacoes): CBData.Amortizacoes, rebuilt from the investment table
 * each time the page is shown or validated.
 */
public class Frame_Amortizacoes extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	CHPrint print_handler;
	public String tag = "";

	private JPanel jContentPane = null;
	private JPanel jPanel_Amortizacoes = null;
	private JScrollPane jScrollPane_Amortizacoes = null;
	private JTable jTable_Amortizacoes = null;

	/** A depreciable investment row, with the rate and period kept from the table. */
	class CAmortizacoes
	{
		int n_ordem;
		/**
		 * taxa and the two dates start as "", since the constructor does not set them.
		 */
		String design, classe, taxa = "", data_inicio = "", data_fim = "";
		double elegivel;

		CAmortizacoes(int n_ordem, String design, String classe, double elegivel)
		{
			this.n_ordem = n_ordem; this.design = design; this.classe = classe; this.elegivel = elegivel;
		}
	}

	public Frame_Amortizacoes()
	{
		super();
		this.setSize(fmeApp.width-35, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		// Reacts only to changes of the showing state, and only when the frame is now showing and
		// QInv has started; other hierarchy events are ignored.
		addHierarchyListener(e -> {
			if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing() && CBData.QInv.started)
				CBData.QInv.preenche_amortizacoes();
		});
	}

	public Dimension getSize()
	{
		// Fixed 370 px height, regardless of the 1000 px the constructor sets.
		return new Dimension(fmeApp.width-35, 370);
	}

	public void set_params(String _tag, HashMap params)
	{
		tag = _tag;
	}

	private JPanel getJContentPane()
	{
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(new LabelTitulo("AMORTIZA\u00c7\u00d5ES"), null);
			jContentPane.add(new Label2020(), null);
			jContentPane.add(getJPanel_Amortizacoes(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_Amortizacoes()
	{
		if (jPanel_Amortizacoes == null) {
			// A single block at y 50, 300 tall, holding only the scroll pane.
			jPanel_Amortizacoes = fmeComum.novoBloco("Amortiza\u00e7\u00f5es das despesas de investimento", 50, 300);
			jPanel_Amortizacoes.add(getJScrollPane_Amortizacoes(), null);
		}
		return jPanel_Amortizacoes;
	}

	public JScrollPane getJScrollPane_Amortizacoes()
	{
		if (jScrollPane_Amortizacoes == null) {
			jScrollPane_Amortizacoes = new JScrollPane();
			jScrollPane_Amortizacoes.setBounds(new Rectangle(15, 40, fmeApp.width-90, 245));
			jScrollPane_Amortizacoes.setViewportView(getJTable_Amortizacoes());
		}
		return jScrollPane_Amortizacoes;
	}

	public JTable getJTable_Amortizacoes()
	{
		if (jTable_Amortizacoes == null) {
			jTable_Amortizacoes = new JTable();
			jTable_Amortizacoes.setRowHeight(18);
			jTable_Amortizacoes.setName("Amortizacoes_Tabela");
		}
		return jTable_Amortizacoes;
	}

	public void print_page()
	{
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// Scaled to the panel width plus 5%.
		print_handler.scaleToWidth((int)(1.05*jPanel_Amortizacoes.getWidth()));
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page()
	{
		CBData.Amortizacoes.Clear();
		// Clearing alone would leave the table empty; the refill rebuilds it from the investments
		// at once.
		CBData.QInv.preenche_amortizacoes();
	}

	public CHValid_Grp validar_pg()
	{
		// Refilled before validating, so the check reflects the current investment rows.
		CBData.QInv.preenche_amortizacoes();
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		grp.add_grp(CBData.Amortizacoes.validar(null));
		return grp;
	}
}
