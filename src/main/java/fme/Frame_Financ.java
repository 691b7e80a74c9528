package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Financing plan: the sources by year against the investment, and a text. Page "Financ" of the
 * leader, and without its title the tab of each co-promoter in Frame_Financ_N.
 */
public class Frame_Financ extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;
	private JPanel jPanel_Financ = null;
	private JScrollPane jScrollPane_Financ = null;
	private JTable jTable_Financ = null;
	private JPanel jPanel_FinanTxt = null;
	private JScrollPane jScrollPane_FinanTxt = null;
	private JTextArea jTextArea_Financ = null;
	public JLabel jLabel_Count = null;

	public CBTabela_Finan cbd_Finan = null;
	public CBRegisto_FinanTxt cbd_FinanTxt = null;

	public String tag = "";
	public String n_tab = "";	// parte do caption variável (nº do separador)
	/** Year columns not shown (param "hide"), e.g. "val_p1". */
	public String hide_cols = "";

	public Frame_Financ()
	{
		super();
		initialize();
	}

	public Dimension getSize() {
		// Height 845 covers the text block at y 640 with its 195 height (it ends at 835), plus 10.
		return new Dimension(fmeApp.width-35, 845);
	}

	void up_component(Component c, int dy) {
		Rectangle r = c.getBounds();
		r.y-=dy;
		c.setBounds(r);
	}

	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		// Both blocks move up 40 pixels, so the 10-pixel gap between them stays the same.
		up_component(jPanel_Financ, 40);
		up_component(jPanel_FinanTxt, 40);
	}

	public void set_params(String _tag, HashMap params) {
		tag = _tag;
		// params must not be null here. If "hide" is absent, hide_cols keeps "" and every year
		// column is shown.
		if (params.get("hide")!=null)
			hide_cols = (String)params.get("hide");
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
			jLabel_Titulo = new LabelTitulo("PLANO DE FINANCIAMENTO");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_Financ(), null);
			jContentPane.add(getJPanel_FinanTxt(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_Financ() {
		if (jPanel_Financ == null) {
			// The block ends at 50 + 580 = 630, and the text block starts 10 below it at 640.
			jPanel_Financ = fmeComum.novoBloco("Plano de Financiamento (euros)", 50, 580);
			jPanel_Financ.add(getJScrollPane_Financ(), null);
		}
		return jPanel_Financ;
	}

	public JScrollPane getJScrollPane_Financ() {
		if (jScrollPane_Financ == null) {
			jScrollPane_Financ = new JScrollPane();
			jScrollPane_Financ.setBounds(new Rectangle(15, 35, fmeApp.width-90, 535));
			jScrollPane_Financ.setViewportView(getJTable_Financ());
		}
		return jScrollPane_Financ;
	}

	public JTable getJTable_Financ() {
		if (jTable_Financ == null) {
			jTable_Financ = new JTable();
			jTable_Financ.setRowHeight(18);
			jTable_Financ.setName("Financ_Tabela");
		}
		return jTable_Financ;
	}

	private JPanel getJPanel_FinanTxt() {
		if (jPanel_FinanTxt == null) {
			jPanel_FinanTxt = fmeComum.novoBloco("Observações ao Plano de Financiamento", 640, 195);
			jLabel_Count = new JLabel("");
			// x = block width - 200 - 15, so the right-aligned count ends 15 in from the block's
			// right edge. This reads the width that novoBloco has already set.
			jLabel_Count.setBounds(new Rectangle(jPanel_FinanTxt.getWidth()-200-15, 15, 200, 20));
			jLabel_Count.setFont(fmeComum.letra_pequena);
			jLabel_Count.setForeground(Color.GRAY);
			jLabel_Count.setHorizontalAlignment(SwingConstants.RIGHT);
			jScrollPane_FinanTxt = new JScrollPane();
			jScrollPane_FinanTxt.setBounds(new Rectangle(15, 35, fmeApp.width-90, 150));
			jScrollPane_FinanTxt.setViewportView(getJTextArea_Financ());
			jPanel_FinanTxt.add(jLabel_Count, null);
			jPanel_FinanTxt.add(jScrollPane_FinanTxt, null);
		}
		return jPanel_FinanTxt;
	}

	public JTextArea getJTextArea_Financ() {
		if (jTextArea_Financ == null) {
			jTextArea_Financ = new JTextArea();
			// Wrapping at word boundaries keeps long lines inside the pane, with no horizontal
			// scrolling.
			jTextArea_Financ.setLineWrap(true);
			jTextArea_Financ.setWrapStyleWord(true);
			jTextArea_Financ.setMargin(new Insets(5, 5, 5, 5));
			jTextArea_Financ.setFont(fmeComum.letra);
			jTextArea_Financ.addKeyListener(new java.awt.event.KeyAdapter() {
				// The text is sent after every key release. cbd_FinanTxt must therefore be bound
				// before the area can take typing.
				public void keyReleased(java.awt.event.KeyEvent e) {
					cbd_FinanTxt.on_update("texto");
				}
			});
		}
		return jTextArea_Financ;
	}

	public void print_page() {
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// Scales to 1.05 times the plan block width.
		print_handler.scaleToWidth((int)(1.05 * jPanel_Financ.getWidth()));
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption) + (n_tab.length() > 0 ? (" - " + n_tab) : "");
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}

	/** Clears the plan and text, then the investment rows are filled again from the investment table. */
	public void clear_page() {
		cbd_Finan.Clear();
		cbd_FinanTxt.Clear();
		CBData.QInv.calc_dados_projecto();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		// Only the plan table is validated. The observations text adds no group.
		grp.add_grp(cbd_Finan.validar(null, ""));
		return grp;
	}
}
