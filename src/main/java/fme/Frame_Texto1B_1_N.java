/*
 * Builds a page with one tab per copromotor; each tab is a null-layout panel holding a
 * Frame_Texto1B_1 with its title and north pane removed. Tab i pairs with element i of
 * CBData.ListaCoProm.Lista_TxtEvolucao, and the print, clear and validate loops run over the size
 * of CBData.ListaCoProm.dados. When fmeApp.contexto is "toolbar", these loops act only on the
 * selected tab; otherwise they act on every tab. Changing the tab calls CBData.ListaCoProm.on_row
 * with the new index.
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
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * Page holding one tab per copromotor, each tab wrapping a Frame_Texto1B_1 (brief description).
 */
public class Frame_Texto1B_1_N extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	CHPrint print_handler;

	private JPanel jContentPane = null;
	String tag = "";

	public JTabbedPane jTabbedPane = null;

	public Frame_Texto1B_1_N()
	{
		super();
		initialize();
	}

	public Dimension getSize() {
		// 445 is the tabbed pane's y of 50 plus its height of 395.
		return new Dimension(fmeApp.width-35, 445);
	}

	public void set_params(String _tag, HashMap params) {
		tag = _tag;
	}

	private void initialize() {
		// Uses getSize itself, so getBounds and getSize agree.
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
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder());
			jContentPane.add(getJTabbedPane(), null);
			jContentPane.add(new LabelTitulo("COPROMOTORES (Breve Descrição)"), null);
			jContentPane.add(new Label2020(), null);
		}
		return jContentPane;
	}

	/** The sheet of tab i: the frame inside the tab's panel. */
	Frame_Texto1B_1 pagina(int i) {
		Component p = getJTabbedPane().getComponentAt(i);
		// The point (100,100) falls inside the sheet, which nova_pagina places at 0,0 of the tab
		// panel, so the child found there is the frame. Tab i must therefore have been made by
		// nova_pagina.
		return (Frame_Texto1B_1)p.getComponentAt(100, 100);
	}

	CBRegisto_Texto1B_1 dados(int i) {
		// Uses the same index as the tab, so tabs and records must stay in the same order.
		return (CBRegisto_Texto1B_1)CBData.ListaCoProm.Lista_TxtEvolucao.elementAt(i);
	}

	public void print_page()
	{
		// Loops over dados, so there must be at least that many tabs.
		for (int i=0; i<CBData.ListaCoProm.dados.size(); i++)
		{
			if (fmeApp.contexto.equals("toolbar") && i != getJTabbedPane().getSelectedIndex()) continue;
			Frame_Texto1B_1 frame = pagina(i);
			// The sheet prints with this page's caption, and its header gets the 1-based tab
			// number: tab 0 prints as "1".
			frame.tag = tag;
			frame.n_tab = ""+(i+1);
			frame.print_page();
		}
	}

	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page()
	{
		// Same filter as print_page: every record, or only the selected tab's record in the
		// toolbar context.
		for (int i=0; i<CBData.ListaCoProm.dados.size(); i++)
			if (!fmeApp.contexto.equals("toolbar") || i == getJTabbedPane().getSelectedIndex())
				dados(i).Clear();
	}

	public CHValid_Grp validar_pg()
	{
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		// Messages call tab 0 "copromotor nº 2", while printed headers call it "1".
		for (int i=0; i<CBData.ListaCoProm.dados.size(); i++)
			if (!fmeApp.contexto.equals("toolbar") || i == getJTabbedPane().getSelectedIndex())
				grp.add_grp(dados(i).validar_qinv(null, " - copromotor nº "+(i+2))); // required with a class "50…" investment
		return grp;
	}

	public JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// (W-35)+10 wide and 445-50 = 395 tall, starting below the title at y 50.
			jTabbedPane.setBounds(new Rectangle(0, 50, getSize().width+10, getSize().height-50));
			jTabbedPane.setBorder(BorderFactory.createEmptyBorder());
			jTabbedPane.setFont(fmeComum.letra);
			// Keeps the tabs on one row with scroll arrows, however many copromotors there are.
			jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
			jTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent evt) {
					int sel = ((JTabbedPane) evt.getSource()).getSelectedIndex();
					try
					{
						// sel is -1 when no tab is selected. Any exception from on_row is
						// discarded, and the tab change still stands.
						CBData.ListaCoProm.on_row(sel);
					}
					catch(Exception e) {}
				}
			});
		}
		return jTabbedPane;
	}

	public Frame_Texto1B_1 nova_pagina(String titulo, int posicao)
	{
		Frame_Texto1B_1 pg = new Frame_Texto1B_1();
		// The preferred size is the sheet's reported 400-pixel height.
		pg.setPreferredSize(pg.getSize());
		// The bounds are 1400 tall, far more than the 400 reported by getSize, and the wrapper
		// panel is set to the same size.
		pg.setBounds(new Rectangle(0, 0, fmeApp.width - 20, 1400));
		((BasicInternalFrameUI)pg.getUI()).setNorthPane(null);
		// A JInternalFrame starts hidden, so it has to be made visible to appear in the tab.
		pg.setVisible(true);
		// Hides the sheet's own title and moves its block up to y 10, since this page shows its
		// own title above the tabs.
		pg.tirar_titulo();

		JPanel jp = new JPanel();
		jp.setLayout(null);
		jp.setBounds(new Rectangle(0, 0, fmeApp.width - 20, 1400));
		jp.add(pg, null);
		jp.setBorder(BorderFactory.createEmptyBorder());

		// Uses the field directly; initialize has already created it through getJContentPane.
		// posicao must be between 0 and the current tab count.
		jTabbedPane.insertTab(titulo, null, jp, null, posicao);
		// Returns the sheet so the caller can reach its text area and fields.
		return pg;
	}
}
