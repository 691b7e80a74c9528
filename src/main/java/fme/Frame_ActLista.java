/*
 * Shows the project's activity list as one editable table inside an internal frame, with add,
 * insert and delete buttons that act directly on CBData.ActLista. The get methods build the
 * components lazily, starting from the constructor's setContentPane call, and place them at
 * absolute positions derived from fmeApp.width. Deleting a row is the only action that also
 * recomputes the staff costs of Tecnicos2 and PessoalSC2. Printing has two steps: print_page
 * configures a fresh CHPrint, and print then forwards each page request to it. Clearing and
 * validation delegate to CBData.ActLista, and the nested classes are plain value holders with no
 * behaviour.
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
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Activities page (tag ActLista): the list of activities (CBData.ActLista); its inner classes are the
 * accumulation records of the personnel and indirect cost calculations.
 */
public class Frame_ActLista extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	/**
	 * Created anew by each print_page call; print forwards to it, so print is usable only after
	 * print_page has run.
	 */
	CHPrint print_handler;
	/**
	 * Set by set_params and used only to look up the page caption for the print header, footer and
	 * validation group.
	 */
	public String tag = "";

	private JPanel jContentPane = null;
	private JPanel jPanel_ActLista = null;
	private JScrollPane jScrollPane_ActLista = null;
	private JTable jTable_ActLista = null;

	/** Investment grouped by activity, co-promoter, establishment and date (or year). */
	class CQInv
	{
		String actividade, coprom, calendario, estab, classe;
		/**
		 * inv and base_ci come from the constructor; eleg is not set by it and starts at 0.0.
		 */
		double inv, eleg, base_ci;

		CQInv(String actividade, String coprom, String calendario, String estab, String classe, double inv, double base_ci)
		{
			this.actividade = actividade; this.coprom = coprom; this.calendario = calendario;
			this.estab = estab; this.classe = classe; this.inv = inv; this.base_ci = base_ci;
		}
	}

	/** Person-months and costs of one of the beneficiary's technicians (per activity/co-promoter, or in total). */
	class CTecnicos
	{
		/**
		 * Strings default to the empty string, so estab, vinculo and classe, which no constructor
		 * sets, start as "" rather than null.
		 */
		String tecnico = "", actividade = "", coprom = "", estab = "", vinculo = "", classe = "";
		/**
		 * One value per year slot, indices 0 to 5.
		 */
		double ano_0, ano_1, ano_2, ano_3, ano_4, ano_5;
		/**
		 * custo_0 to custo_5 are filled only by the totals constructor; custo is set by neither
		 * constructor and starts at 0.0.
		 */
		double custo, custo_0, custo_1, custo_2, custo_3, custo_4, custo_5;
		/**
		 * Not set by either constructor; they start at 0.0.
		 */
		double taxa_segs, venc_mes, venc_ano;

		/**
		 * Per activity and co-promoter form: the costs are left at 0.0.
		 */
		CTecnicos(String tecnico, String actividade, String coprom, double ano_0, double ano_1, double ano_2, double ano_3, double ano_4, double ano_5)
		{
			this.tecnico = tecnico; this.actividade = actividade; this.coprom = coprom;
			this.ano_0 = ano_0; this.ano_1 = ano_1; this.ano_2 = ano_2; this.ano_3 = ano_3; this.ano_4 = ano_4; this.ano_5 = ano_5;
		}

		/**
		 * Totals form: delegates with an empty activity and co-promoter, then copies the six
		 * yearly costs.
		 */
		CTecnicos(String tecnico, double ano_0, double ano_1, double ano_2, double ano_3, double ano_4, double ano_5,
				double custo_0, double custo_1, double custo_2, double custo_3, double custo_4, double custo_5)
		{
			this(tecnico, "", "", ano_0, ano_1, ano_2, ano_3, ano_4, ano_5);
			this.custo_0 = custo_0; this.custo_1 = custo_1; this.custo_2 = custo_2;
			this.custo_3 = custo_3; this.custo_4 = custo_4; this.custo_5 = custo_5;
		}
	}

	/** Person-months and costs of one external technician (per activity/co-promoter, or in total). */
	class CPessoalSC
	{
		/**
		 * Same layout as CTecnicos without vinculo and the salary fields; unset strings start as
		 * "".
		 */
		String tecnico = "", actividade = "", coprom = "", estab = "", classe = "";
		double ano_0, ano_1, ano_2, ano_3, ano_4, ano_5;
		double custo, custo_0, custo_1, custo_2, custo_3, custo_4, custo_5;

		CPessoalSC(String tecnico, String actividade, String coprom, double ano_0, double ano_1, double ano_2, double ano_3, double ano_4, double ano_5)
		{
			this.tecnico = tecnico; this.actividade = actividade; this.coprom = coprom;
			this.ano_0 = ano_0; this.ano_1 = ano_1; this.ano_2 = ano_2; this.ano_3 = ano_3; this.ano_4 = ano_4; this.ano_5 = ano_5;
		}

		/**
		 * Totals form, mirroring CTecnicos: empty activity and co-promoter, then the six yearly
		 * costs.
		 */
		CPessoalSC(String tecnico, double ano_0, double ano_1, double ano_2, double ano_3, double ano_4, double ano_5,
				double custo_0, double custo_1, double custo_2, double custo_3, double custo_4, double custo_5)
		{
			this(tecnico, "", "", ano_0, ano_1, ano_2, ano_3, ano_4, ano_5);
			this.custo_0 = custo_0; this.custo_1 = custo_1; this.custo_2 = custo_2;
			this.custo_3 = custo_3; this.custo_4 = custo_4; this.custo_5 = custo_5;
		}
	}

	public Frame_ActLista()
	{
		super();
		this.setSize(fmeApp.width-35, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
	}

	/**
	 * Reports a fixed 370 px height and a width 35 px under fmeApp.width, whatever the frame's
	 * real bounds. With fmeApp.width 1000 it returns 965 x 370, although the constructor sized the
	 * frame 1000 tall.
	 */
	public Dimension getSize()
	{
		return new Dimension(fmeApp.width-35, 370);
	}

	/**
	 * Only the tag is kept; params are ignored.
	 */
	public void set_params(String _tag, HashMap params)
	{
		tag = _tag;
	}

	private JPanel getJContentPane()
	{
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// Null layout: each child is placed by its own bounds.
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(new LabelTitulo("LISTA DE ATIVIDADES"), null);
			jContentPane.add(new Label2020(), null);
			jContentPane.add(getJPanel_ActLista(), null);
		}
		return jContentPane;
	}

	/**
	 * Makes a 30 x 22 toolbar button at y 11, with the given icon, tooltip, horizontal position
	 * and action.
	 */
	private JButton botao(javax.swing.Icon icon, String tip, int x, ActionListener a)
	{
		JButton b = new JButton(icon);
		b.setToolTipText(tip);
		b.setBounds(new Rectangle(x, 11, 30, 22));
		b.addActionListener(a);
		return b;
	}

	private JPanel getJPanel_ActLista()
	{
		if (jPanel_ActLista == null) {
			jPanel_ActLista = fmeComum.novoBloco("Atividades do Projeto", 50, 300);
			// The buttons sit 40 px apart, measured from the right edge: with fmeApp.width 1000
			// they land at x 815, 855 and 895.
			jPanel_ActLista.add(botao(fmeComum.novaLinha, "Adicionar linha", fmeApp.width-185, new ActionListener() {
				public void actionPerformed(ActionEvent e) { CBData.ActLista.on_add_row(); }
			}), null);
			jPanel_ActLista.add(botao(fmeComum.inserirLinha, "Inserir linha", fmeApp.width-145, new ActionListener() {
				public void actionPerformed(ActionEvent e) { CBData.ActLista.on_ins_row(); }
			}), null);
			jPanel_ActLista.add(botao(fmeComum.apagarLinha, "Apagar linha", fmeApp.width-105, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Staff costs are recomputed only when on_del_row returns true; adding or
					// inserting a row triggers no recalculation.
					if (CBData.ActLista.on_del_row()) { CBData.Tecnicos2.calc_custo_pessoal(); CBData.PessoalSC2.calc_custo_pessoal(); }
				}
			}), null);
			jPanel_ActLista.add(getJScrollPane_ActLista(), null);
		}
		return jPanel_ActLista;
	}

	public JScrollPane getJScrollPane_ActLista()
	{
		if (jScrollPane_ActLista == null) {
			jScrollPane_ActLista = new JScrollPane();
			jScrollPane_ActLista.setBounds(new Rectangle(15, 40, fmeApp.width-90, 245));
			jScrollPane_ActLista.setViewportView(getJTable_ActLista());
		}
		return jScrollPane_ActLista;
	}

	public JTable getJTable_ActLista()
	{
		if (jTable_ActLista == null) {
			jTable_ActLista = new JTable();
			jTable_ActLista.setRowHeight(18);
			jTable_ActLista.setName("ActLista_Tabela");
		}
		return jTable_ActLista;
	}

	public void print_page()
	{
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// Scaled so the activity panel plus 5% fits the page width; a 900 px panel, for example,
		// is scaled as 945 px.
		print_handler.scaleToWidth((int)(1.05*jPanel_ActLista.getWidth()));
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		// The footer names the promoter from the nome field of the Promotor record.
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page()
	{
		CBData.ActLista.Clear();
	}

	public CHValid_Grp validar_pg()
	{
		// The group is titled with the page caption and holds the list's own validation result.
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		grp.add_grp(CBData.ActLista.validar(null));
		return grp;
	}
}
