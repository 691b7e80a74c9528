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
 * Income statement (SNC) of a co-promoter, the tab of Frame_DR_SNC_N (whose tab panel is 680 wide): the values by year
 * scroll beside the fixed row labels.
 */
public class Frame_DR_SNC extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;
	private JPanel jPanel_DR = null;
	public JLabel jLabel_DR_SNC_NA = null;
	private JScrollPane jScrollPane_DR = null;
	private JTable jTable_DR = null;
	private JTable jTable_DRFixed = null;

	public CBTabela_DR_SNC cbd_DR = null;

	public String tag = "";
	public String n_tab = "";	// parte do caption variável (nº do separador)

	public Frame_DR_SNC()
	{
		super();
		initialize();
	}

	/**
	 * Height 580 covers the block at y 50 with its 520 height (it ends at 570), plus 10.
	 * initialize sizes the frame from this.
	 */
	public Dimension getSize() {
		return new Dimension(fmeApp.width-35, 580);
	}

	void up_component(Component c, int dy) {
		Rectangle r = c.getBounds();
		r.y-=dy;
		c.setBounds(r);
	}

	/**
	 * Hides both title labels and moves the block up 40 pixels. Each call moves it another 40.
	 */
	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		up_component(jPanel_DR, 40);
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
			jLabel_Titulo = new LabelTitulo("DEMONSTRAÇÃO DOS RESULTADOS (SNC)");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_DR(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_DR() {
		if (jPanel_DR == null) {
			jPanel_DR = fmeComum.novoBloco("Demonstração dos Resultados (euros; gastos com sinal -)", 50, 520);
			// 650 wide: the scroll pane at x 15, 620 wide, ends at 635, which leaves 15 on the
			// right.
			jPanel_DR.setSize(650, 520);
			jLabel_DR_SNC_NA = new JLabel("Não aplicável");
			// Spans x 520 to 646, inside the 650-wide block. It starts hidden.
			jLabel_DR_SNC_NA.setBounds(new Rectangle(520, 8, 126, 20));
			jLabel_DR_SNC_NA.setFont(fmeComum.letra_titulo);
			jLabel_DR_SNC_NA.setVisible(false);
			jPanel_DR.add(jLabel_DR_SNC_NA, null);
			jPanel_DR.add(getJScrollPane_DR(), null);
		}
		return jPanel_DR;
	}

	/** The values scroll; the fixed labels stay on the left (row header). */
	public JScrollPane getJScrollPane_DR() {
		if (jScrollPane_DR == null) {
			jScrollPane_DR = new JScrollPane();
			jScrollPane_DR.setBounds(new Rectangle(15, 35, 620, 475));
			jScrollPane_DR.setViewportView(getJTable_DR());
			// The fixed table is the row header, so its labels stay put while the values scroll
			// sideways. Its header goes in the upper-left corner so it sits level with the values'
			// header.
			jScrollPane_DR.setRowHeaderView(getJTable_DRFixed());
			jScrollPane_DR.setCorner(JScrollPane.UPPER_LEFT_CORNER, getJTable_DRFixed().getTableHeader());
		}
		return jScrollPane_DR;
	}

	public JTable getJTable_DR() {
		if (jTable_DR == null) {
			jTable_DR = new JTable();
			jTable_DR.setRowHeight(18);
			// Columns keep their own widths, so the years overflow and scroll rather than being
			// squeezed into the viewport.
			jTable_DR.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jTable_DR.setName("DR_Tabela");
		}
		return jTable_DR;
	}

	public JTable getJTable_DRFixed() {
		if (jTable_DRFixed == null) {
			jTable_DRFixed = new JTable_Tip(18, 330);
			// Must equal jTable_DR's row height of 18, or the labels drift out of line with their
			// values.
			jTable_DRFixed.setRowHeight(18);
			jTable_DRFixed.setFocusable(false);
			// Width 330 fixes the row header's width. The scroll pane gives it the viewport's
			// height.
			jTable_DRFixed.setPreferredScrollableViewportSize(new Dimension(330, 0));
		}
		return jTable_DRFixed;
	}

	public void print_page() {
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		print_handler.scaleToWidth((int)(1.05 * jPanel_DR.getWidth()));
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption) + (n_tab.length() > 0 ? (" - " + n_tab) : "");
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	/**
	 * Only valid after print_page has created print_handler.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		// cbd_DR starts null and must be bound before the page is cleared or validated.
		cbd_DR.Clear();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		grp.add_grp(cbd_DR.validar(null, ""));
		return grp;
	}
}
