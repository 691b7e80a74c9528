/*
 * Hosts one tab per copromoter, each wrapping an embedded Frame_Mercados page, and routes print,
 * clear and validation either to every copromoter or only to the selected tab, depending on
 * fmeApp.contexto. Tabs are added through nova_pagina, which strips the embedded frame's title bar
 * and heading and wraps it in a null-layout panel. Switching tabs passes the new index to
 * CBData.ListaCoProm.on_row. Tab index i corresponds to element i of Lista_Mercados and to
 * copromoter number i+2 in validation messages.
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
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class Frame_Mercados_N extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	CHPrint print_handler;

	private JPanel jContentPane = null;
	String tag = "";

	public JTabbedPane jTabbedPane = null;

	private JPanel jPanel_1 = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;

	public Frame_Mercados_N()
	{
		super();
		initialize();
	}

	/**
	 * This fixed height also sizes the frame in initialize and the tab pane's bounds.
	 */
	public Dimension getSize() {
		return new Dimension(fmeApp.width-35, 445);
	}
	/**
	 * Defaults to 6 and is replaced only when set_params finds an "n_anos" entry.
	 */
	int n_anos = 6;

	public void set_params(String _tag, HashMap params) {
		tag = _tag;
		if (params.get("n_anos") != null)
		{
			// The value must be a numeric String; a non-String value throws ClassCastException and
			// non-numeric text throws NumberFormatException. The params map itself must not be
			// null.
			n_anos = Integer.parseInt((String)params.get("n_anos"));
		}
	}



	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		this.setSize(getSize());
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		getContentPane().setLayout(null);
		setDebugGraphicsOptions(0);
		setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("COPROMOTORES (Mercados)");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder());
			jContentPane.add(getJTabbedPane(), null);
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
		}
		return jContentPane;
	}



	public void print_page()
	{
		// Any context other than "toolbar" prints every copromoter; "toolbar" prints only the
		// selected tab. The loop bound is the ListaCoProm.dados size, which assumes one tab per
		// data entry.
		if (!fmeApp.contexto.equals("toolbar"))
		{
			for (int i=0; i<CBData.ListaCoProm.dados.size(); i++)
			{
				Component p = getJTabbedPane().getComponentAt(i);
				// getComponentAt(i) returns the wrapper panel. The point (100,100) then hits the
				// embedded frame, which fills the wrapper from (0,0), so the cast holds as long as
				// nothing else covers that point.
				p = p.getComponentAt(100, 100);
				Frame_Mercados frame = (Frame_Mercados)p;
				frame.tag = tag;
				// The tab number is 1-based, so index 0 prints as "1".
				frame.n_tab = ""+(i+1);
				frame.print_page();
			}
			return;
		}

		// With no tabs the selected index is -1, and getComponentAt throws.
		int i = getJTabbedPane().getSelectedIndex();

		Component p = getJTabbedPane().getComponentAt(i);
		p = p.getComponentAt(100, 100);

		Frame_Mercados frame = (Frame_Mercados)p;
		frame.tag = tag;
		frame.n_tab = ""+(i+1);

		frame.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page()
	{
		// Uses the same all-or-selected rule as print_page, applied to the Lista_Mercados tables.
		if (!fmeApp.contexto.equals("toolbar"))
		{
			for (int i=0; i<CBData.ListaCoProm.dados.size(); i++)
			{
				((CBTabela_Mercados)CBData.ListaCoProm.Lista_Mercados.elementAt(i)).Clear();
			}
			return;
		}

		int i = getJTabbedPane().getSelectedIndex();
		((CBTabela_Mercados)CBData.ListaCoProm.Lista_Mercados.elementAt(i)).Clear();
	}

	public CHValid_Grp validar_pg()
	{
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));

		if (!fmeApp.contexto.equals("toolbar"))
		{
			for (int i=0; i<CBData.ListaCoProm.dados.size(); i++)
			{
				// Copromoter numbering starts at 2, so tab 0 is labelled "nº 2". Only entries
				// whose type is "EMPRESA" are validated; the others add nothing to the group.
				String cp = " - copromotor nº "+(i+2);
				String tipo = CBData.ListaCoProm.check_tipo(i);
				if (tipo.equals("EMPRESA"))
					grp.add_grp(((CBTabela_Mercados)CBData.ListaCoProm.Lista_Mercados.elementAt(i)).validar(null, cp));
			}
			return grp;
		}

		int i = getJTabbedPane().getSelectedIndex();
		String cp = " - copromotor nº "+(i+2);
		String tipo = CBData.ListaCoProm.check_tipo(i);
		if (tipo.equals("EMPRESA"))
			grp.add_grp(((CBTabela_Mercados)CBData.ListaCoProm.Lista_Mercados.elementAt(i)).validar(null, cp));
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
			// Placed below the 50 px heading and 10 px wider than the frame, so the tab pane is
			// 395 high.
			jTabbedPane.setBounds(new Rectangle(0, 50, getSize().width+10, getSize().height-50));
			jTabbedPane.setBorder(BorderFactory.createEmptyBorder());
			jTabbedPane.setFont(fmeComum.letra);
			jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
			jTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent evt) {
					int sel = ((JTabbedPane) evt.getSource()).getSelectedIndex();
					try
					{
						// Exceptions from on_row are swallowed so that a failure there never
						// blocks tab switching.
						CBData.ListaCoProm.on_row(sel);
					}
					catch(Exception e) {}
				}
			});
		}
		return jTabbedPane;
	}

	/**
	 * Uses the jTabbedPane field directly, so getJTabbedPane must already have run; the
	 * constructor ensures this through getJContentPane. The tab is inserted at posicao, and the
	 * frame is returned so the caller can fill it.
	 */
	public Frame_Mercados nova_pagina(String titulo, int posicao)
	{
		Frame_Mercados pg = new Frame_Mercados();

		Dimension d = pg.getSize();
		pg.setPreferredSize(d);
		pg.setBounds(new Rectangle(0, 0, fmeApp.width - 20, 1400));
		((BasicInternalFrameUI)pg.getUI()).setNorthPane(null);
		pg.setVisible(true);
		pg.tirar_titulo();


		JPanel jp = new JPanel();
		jp.setLayout(null);
		jp.setBounds(new Rectangle(0, 0, fmeApp.width - 20, 1400));
		jp.add(pg, null);
		jp.setBorder(BorderFactory.createEmptyBorder());

		jTabbedPane.insertTab(titulo, null, jp, null, posicao);
		jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		return pg;
	}

}
