/*
 * Builds a fixed-size internal frame with a title strip and a tab pane holding one tab per
 * co-promoter; nova_pagina wraps each new page in a panel and inserts it as a tab. print_page,
 * clear_page and validar_pg act on every entry of CBData.ListaCoProm when fmeApp.contexto is not
 * "toolbar", and only on the selected tab otherwise. They use a tab's index directly as the index
 * into ListaCoProm's lists, so tab i and list element i must refer to the same co-promoter.
 * Switching tabs passes the new index to CBData.ListaCoProm.on_row, and the tag set by set_params
 * is copied into each page before it prints.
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

public class Frame_VendasExt_N extends JInternalFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	CHPrint print_handler;
	private JPanel jContentPane = null;
	String tag = ""; //$NON-NLS-1$
	public JTabbedPane jTabbedPane = null;
	private JPanel jPanel_1 = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;

	public Frame_VendasExt_N() {

		super();

		initialize();

	}

	/**
	 * Always 945x885, whatever size the frame really has; initialize and getJTabbedPane derive
	 * their bounds from it.
	 */
	public Dimension getSize() {

		return new Dimension(945, 885);

	}

	/**
	 * Stays 6 unless set_params receives an "n_anos" entry.
	 */
	int n_anos = 6;

	public void set_params(String _tag, HashMap params) {

		tag = _tag;

		if (params.get("n_anos") != null) //$NON-NLS-1$
		{
			// The value must be a String holding an integer; anything else throws while casting or
			// parsing.
			n_anos = Integer.parseInt((String) params.get("n_anos")); //$NON-NLS-1$
		}

	}

	private void initialize() {

		this.setSize(getSize());
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		// With no layout manager, children appear only where their own bounds put them, such as
		// the tab pane from getJTabbedPane.
		getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));

	}

	private JPanel getJContentPane() {

		if (jContentPane == null) {

			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("COPROMOTORES (Vendas ao Exterior Indirectas)"); //$NON-NLS-1$

			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder());
			// This call creates the tab pane during construction, so nova_pagina can use the field
			// directly afterwards.
			jContentPane.add(getJTabbedPane(), null);
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);

		}

		return jContentPane;
	}

	public void print_page() {

		if (!fmeApp.contexto.equals("toolbar")) //$NON-NLS-1$
		{

			// repete numa loop para todas as paginas
			for (int i = 0; i < CBData.ListaCoProm.dados.size(); i++) {

				// Le frame
				Component p = getJTabbedPane().getComponentAt(i);
				// Each tab is the panel built by nova_pagina, whose only child is the page at
				// (0,0) with 1400x1400 bounds, so the point (100,100) always lands on that page.
				p = p.getComponentAt(100, 100);
				Frame_VendasExt frame = (Frame_VendasExt) p;
				frame.tag = tag;
				// Tab numbers are 1-based: tab index 0 prints as "1".
				frame.n_tab = Integer.toString(i + 1);

				// faz print de uma pagina
				frame.print_page();

			}

		} else {

			int i = getJTabbedPane().getSelectedIndex();

			// Le frame
			Component p = getJTabbedPane().getComponentAt(i);
			p = p.getComponentAt(100, 100);
			Frame_VendasExt frame = (Frame_VendasExt) p;
			frame.tag = tag;
			frame.n_tab = Integer.toString(i + 1);

			// faz print de uma pagina
			frame.print_page();

		}

	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {

		return print_handler.print(g, pf, pageIndex);

	}

	public void clear_page() {

		if (!fmeApp.contexto.equals("toolbar")) //$NON-NLS-1$
		{

			// repete numa loop para todas as paginas
			for (int i = 0; i < CBData.ListaCoProm.dados.size(); i++) {

				((CBTabela_VendasExt) CBData.ListaCoProm.Lista_VendasExt.elementAt(i)).Clear();
				((CBRegisto_VendasExtTxt) CBData.ListaCoProm.Lista_VendasExtTxt.elementAt(i)).Clear();

			}

		} else {

			// The selected tab index selects the entries in both lists.
			int i = getJTabbedPane().getSelectedIndex();
			((CBTabela_VendasExt) CBData.ListaCoProm.Lista_VendasExt.elementAt(i)).Clear();
			((CBRegisto_VendasExtTxt) CBData.ListaCoProm.Lista_VendasExtTxt.elementAt(i)).Clear();

		}

	}

	public CHValid_Grp validar_pg() {

		// Results are grouped under the caption registered for this page's tag.
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(this.tag));

		if (!fmeApp.contexto.equals("toolbar")) //$NON-NLS-1$
		{

			// repete numa loop para todas as paginas
			for (int i = 0; i < CBData.ListaCoProm.dados.size(); i++) {

				// Labels count from 2, so list index 0 is reported as "copromotor nº 2".
				String cp = " - copromotor nº " + (i + 2); //$NON-NLS-1$
				String tipo = CBData.ListaCoProm.check_tipo(i);
				// Entries whose type is not "EMPRESA" are skipped, so the group may come back
				// empty.
				if (tipo.equals("EMPRESA")) //$NON-NLS-1$
				{
					grp.add_grp(((CBTabela_VendasExt) CBData.ListaCoProm.Lista_VendasExt.elementAt(i)).validar(null,
							cp));
					grp.add_grp(((CBRegisto_VendasExtTxt) CBData.ListaCoProm.Lista_VendasExtTxt.elementAt(i))
							.validar_1(null, cp));
					grp.add_grp(((CBRegisto_VendasExtTxt) CBData.ListaCoProm.Lista_VendasExtTxt.elementAt(i))
							.validar_2(null, cp));
				}

			}

		} else {

			int i = getJTabbedPane().getSelectedIndex();

			String cp = " - copromotor nº " + (i + 2); //$NON-NLS-1$
			String tipo = CBData.ListaCoProm.check_tipo(i);
			if (tipo.equals("EMPRESA")) //$NON-NLS-1$
			{
				grp.add_grp(((CBTabela_VendasExt) CBData.ListaCoProm.Lista_VendasExt.elementAt(i)).validar(null, cp));
				grp.add_grp(((CBRegisto_VendasExtTxt) CBData.ListaCoProm.Lista_VendasExtTxt.elementAt(i)).validar_1(
						null, cp));
				grp.add_grp(((CBRegisto_VendasExtTxt) CBData.ListaCoProm.Lista_VendasExtTxt.elementAt(i)).validar_2(
						null, cp));
			}

		}

		return grp;

	}

	public JTabbedPane getJTabbedPane() {

		if (jTabbedPane == null) {

			jTabbedPane = new JTabbedPane();
			// With the 945x885 size this gives bounds (0, 50, 955, 835), filling the frame below
			// the 50-pixel title strip.
			jTabbedPane.setBounds(new Rectangle(0, 50, getSize().width + 10, getSize().height - 50));
			jTabbedPane.setBorder(BorderFactory.createEmptyBorder());
			jTabbedPane.setFont(fmeComum.letra);
			jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

			jTabbedPane.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent evt) {

					int sel = ((JTabbedPane) evt.getSource()).getSelectedIndex();

					try {

						// Any exception thrown here is caught and ignored, so the tab change still
						// goes through.
						CBData.ListaCoProm.on_row(sel);

					} catch (Exception e) {
					}

				}

			});

		}

		return jTabbedPane;

	}

	public Frame_VendasExt nova_pagina(String tab_title, int tab_index) {

		Frame_VendasExt pg = new Frame_VendasExt();

		Dimension d = pg.getSize();

		pg.setPreferredSize(d);
		pg.setBounds(new Rectangle(0, 0, 1400, 1400));

		((BasicInternalFrameUI) pg.getUI()).setNorthPane(null);

		pg.setVisible(true);
		// The north pane is removed and the title taken off, so the page shows with no title bar
		// inside the tab.
		pg.tirar_titulo();

		JPanel jp = new JPanel();
		jp.setLayout(null);
		jp.setBounds(new Rectangle(0, 0, 1400, 1400));
		jp.add(pg, null);
		jp.setBorder(BorderFactory.createEmptyBorder());

		// tab_index sets the tab's position, which the other methods treat as the co-promoter's
		// index in ListaCoProm.
		jTabbedPane.insertTab(tab_title, null, jp, null, tab_index);
		jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

		return pg;

	}

}
