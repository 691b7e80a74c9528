/*
 * Mirrors the first copromotor page for the Socios, Dimensao and ParamProj records of each
 * copromotor row. set_params stores the tag and a parameter map, and nova_pagina passes both to
 * every new Frame_IdProm_3, so set_params must be called before tabs are added. In the "toolbar"
 * context, print, clear and validate touch only the selected tab; otherwise they loop over all
 * rows of ListaCoProm. Validation picks which records to check from the row type that check_tipo
 * returns.
 */
package fme;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Second copromotor page: one Frame_IdProm_3 sheet per tab, laid out and indexed the same way as
 * Frame_IdProm_1_N.
 */
public class Frame_IdProm_3_N
	extends JInternalFrame
	implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	CHPrint print_handler;
	private JPanel jContentPane = null;
	String tag = "";
	HashMap params_N;
	/**
	 * Starting sheet height. getSize adds 35 to give 950, and nova_pagina overwrites it with the
	 * height of the latest sheet.
	 */
	int h = 915;
	public JTabbedPane jTabbedPane = null;
	private JPanel jPanel_1 = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;

	public Frame_IdProm_3_N() {
		super();
		initialize();
	}

	/**
	 * With h at 915 this reports a height of 950, which getJTabbedPane uses to make the tab area
	 * 900 high.
	 */
	public Dimension getSize() {
		return new Dimension(fmeApp.width - 35, h + 35);
	}

	public void set_params(String _tag, HashMap params) {
		tag = _tag;
		params_N = params;
	}

	private void initialize() {
		this.setSize(this.getSize());
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("COPROMOTORES (Identificação (cont.))");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(javax.swing.BorderFactory.createEmptyBorder());
			jContentPane.add(getJTabbedPane(), null);
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
		}
		return jContentPane;
	}

	/**
	 * Same lookup as the first page: the sheet sits at the tab panel's origin, so point (100, 100)
	 * finds it. n_tab is the 1-based tab number.
	 */
	public void print_page() {
		Frame_IdProm_3 frame;
		Component p;
		if (!fmeApp.contexto.equals("toolbar")) {
			for (int i = 0; i < CBData.ListaCoProm.dados.size(); i++) {
				p = getJTabbedPane().getComponentAt(i);
				p = p.getComponentAt(100, 100);
				frame = (Frame_IdProm_3)p;
				frame.tag = tag;
				frame.n_tab = String.valueOf(i + 1);
				frame.print_page();
			}
		}
		else {
			int i = getJTabbedPane().getSelectedIndex();
			p = getJTabbedPane().getComponentAt(i);
			p = p.getComponentAt(100, 100);
			frame = (Frame_IdProm_3)p;
			frame.tag = tag;
			frame.n_tab = String.valueOf(i + 1);
			frame.print_page();
		}
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}

	/**
	 * Unlike the first page, the toolbar branch only clears the three records and re-fires no
	 * column updates.
	 */
	public void clear_page() {
		if (!fmeApp.contexto.equals("toolbar")) {
			for (int i = 0; i < CBData.ListaCoProm.dados.size(); i++) {
				((CBTabela_Socios)CBData.ListaCoProm.Lista_Socios.elementAt(i)).Clear();
				((CBRegisto_Dimensao)CBData.ListaCoProm.Lista_Dimensao.elementAt(i)).Clear();
				((CBRegisto_ParamProj)CBData.ListaCoProm.Lista_ParamProj.elementAt(i)).Clear();
			}
		}
		else {
			int i = getJTabbedPane().getSelectedIndex();
			((CBTabela_Socios)CBData.ListaCoProm.Lista_Socios.elementAt(i)).Clear();
			((CBRegisto_Dimensao)CBData.ListaCoProm.Lista_Dimensao.elementAt(i)).Clear();
			((CBRegisto_ParamProj)CBData.ListaCoProm.Lista_ParamProj.elementAt(i)).Clear();
		}
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));

		if (!fmeApp.contexto.equals("toolbar")) {
			// Unlike the first page, no additional data is refreshed before this loop.
			for (int i = 0; i < CBData.ListaCoProm.dados.size(); i++) {
				String tipo = CBData.ListaCoProm.check_tipo(i);
				String cp = " - copromotor nº " + (i + 2);
				// Socios is checked for any type other than "PÚBLICA", Dimensao only for
				// "EMPRESA", and ParamProj for every row. A "PÚBLICA" row gets only ParamProj
				// checked, while a type that is neither gets Socios and ParamProj.
				if (!tipo.equals("PÚBLICA"))
				{
				grp.add_grp(((CBTabela_Socios)CBData.ListaCoProm.Lista_Socios.elementAt(i))
						.validar(null, cp));
				}
				if (tipo.equals("EMPRESA"))
				{
				grp.add_grp(((CBRegisto_Dimensao)CBData.ListaCoProm.Lista_Dimensao.elementAt(i))
						.validar(null,
								cp));
				}
				grp.add_grp(((CBRegisto_ParamProj)CBData.ListaCoProm.Lista_ParamProj.elementAt(i))
						.validar(null,
								cp));
			}
		}
		else {
			// The selected tab index is used directly as the ListaCoProm row.
			int i = getJTabbedPane().getSelectedIndex();
			
			String tipo = CBData.ListaCoProm.check_tipo(i);
			// cp -> adiciona ao nome do campo no validar
			String cp = " - copromotor nº " + (i + 2);
			if (!tipo.equals("PÚBLICA"))
			{
			grp.add_grp(((CBTabela_Socios)CBData.ListaCoProm.Lista_Socios.elementAt(i)).validar(null,
					cp));
			}
			if (tipo.equals("EMPRESA"))
			{
			grp.add_grp(((CBRegisto_Dimensao)CBData.ListaCoProm.Lista_Dimensao.elementAt(i)).validar(
					null, cp));
			}
			grp.add_grp(((CBRegisto_ParamProj)CBData.ListaCoProm.Lista_ParamProj.elementAt(i)).validar(
					null, cp));
		}
		return grp;
	}

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	public JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.setBounds(new Rectangle(0, 50, this.getSize().width + 10, this.getSize().height - 50));
			jTabbedPane.setBorder(javax.swing.BorderFactory.createEmptyBorder());
			jTabbedPane.setFont(fmeComum.letra);
			jTabbedPane.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
			jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {

				public void stateChanged(javax.swing.event.ChangeEvent evt) {
					int sel = ((javax.swing.JTabbedPane)evt.getSource()).getSelectedIndex();
					// Any exception from on_row is discarded, so a tab change is not interrupted
					// by it.
					try {
						CBData.ListaCoProm.on_row(sel);
					}
					catch (Exception ex) {
					};
				}
			});
		}
		return jTabbedPane;
	}

	/**
	 * Built the same way as the first page, except the sheet gets the stored tag and params_N
	 * before tirar_titulo. The tab pane bounds are not recomputed here.
	 */
	public Frame_IdProm_3 nova_pagina(String title, int index) {
		Frame_IdProm_3 pg = new Frame_IdProm_3();

		Dimension d = pg.getSize();
		pg.setPreferredSize(d);
		pg.setBounds(new Rectangle(0, 0, fmeApp.width - 20, 1400));
		((javax.swing.plaf.basic.BasicInternalFrameUI)pg.getUI()).setNorthPane(null);
		pg.setVisible(true);
		pg.set_params(tag, params_N);
		pg.tirar_titulo();

		// h now follows the sheet, so later getSize calls report pg.h + 35.
		h = pg.h;

		JPanel jp = new JPanel();
		jp.setLayout(null);
		jp.setBounds(new Rectangle(0, 0, fmeApp.width - 20, 1400));
		jp.add(pg, null);
		jp.setBorder(javax.swing.BorderFactory.createEmptyBorder());
		jTabbedPane.insertTab(title, null, jp, null, index);
		jTabbedPane.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
		return pg;
	}
}
