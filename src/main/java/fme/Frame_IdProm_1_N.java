/*
 * Shows each copromotor row of CBData.ListaCoProm as a tab holding a Frame_IdProm_1 sheet, and
 * prints, clears and validates those rows. Tab index i and row i of the ListaCoProm lists are
 * treated as the same copromotor, so nova_pagina must insert tabs in row order. When
 * fmeApp.contexto is "toolbar", each action touches only the selected tab's row; otherwise it
 * loops over every row in dados. Selecting a tab moves ListaCoProm to that row through on_row.
 */
package fme;

import java.awt.Color;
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

public class Frame_IdProm_1_N
	extends JInternalFrame
	implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	CHPrint print_handler;
	private JPanel jContentPane = null;
	String tag = "";
	/**
	 * Height that getSize reports. It starts at 2000, becomes 1500 once the tabbed pane is built,
	 * and is reset from each page that nova_pagina adds.
	 */
	public int h = 2000;
	public JTabbedPane jTabbedPane = null;
	private JPanel jPanel_1 = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;

	public Frame_IdProm_1_N() {
		super();
		initialize();
	}

	/**
	 * Layout code sees a width that follows fmeApp.width and a height taken from h, not the
	 * frame's stored size.
	 */
	public Dimension getSize() {
		return new Dimension(fmeApp.width - 35, h);
	}

	/**
	 * Only the tag is kept. validar_pg uses it to look up the page caption, and print_page hands
	 * it to each sheet.
	 */
	public void set_params(String _tag, HashMap params) {
		tag = _tag;
	}

	/**
	 * setSize runs before the content pane is built, so the frame is sized with h still at 2000.
	 * The tabbed pane is also created 2000 high, before h drops to 1500.
	 */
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
			jLabel_Titulo = new LabelTitulo("COPROMOTORES (Identificação)");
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
	 * getComponentAt(100, 100) on a tab panel finds the sheet, because the sheet sits at the
	 * panel's origin and is 1400 high and fmeApp.width - 20 wide. n_tab is the 1-based tab number.
	 */
	public void print_page() {
		Frame_IdProm_1 frame;
		Component p;
		if (!fmeApp.contexto.equals("toolbar")) {
			for (int i = 0; i < CBData.ListaCoProm.dados.size(); i++) {
				p = getJTabbedPane().getComponentAt(i);
				p = p.getComponentAt(100, 100);
				frame = (Frame_IdProm_1)p;
				frame.tag = tag;
				frame.n_tab = String.valueOf(i + 1);
				frame.print_page();
			}
		}
		else {
			int i = getJTabbedPane().getSelectedIndex();
			p = getJTabbedPane().getComponentAt(i);
			p = p.getComponentAt(100, 100);
			frame = (Frame_IdProm_1)p;
			frame.tag = tag;
			frame.n_tab = String.valueOf(i + 1);
			frame.print_page();
		}
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}

	/**
	 * Resets the promoter, contact, CAE table and location table records behind a sheet, for every
	 * row or just the selected one.
	 */
	public void clear_page() {
		if (!fmeApp.contexto.equals("toolbar")) {
			for (int i = 0; i < CBData.ListaCoProm.dados.size(); i++) {
				((CBRegisto_Promotor)CBData.ListaCoProm.Lista_Promotor.elementAt(i)).Clear();
				((CBRegisto_Contacto)CBData.ListaCoProm.Lista_Contacto.elementAt(i)).Clear();
				((CBTabela_PromCae)CBData.ListaCoProm.Lista_PromCae.elementAt(i)).Clear();
				((CBTabela_PromLocal)CBData.ListaCoProm.Lista_PromLocal.elementAt(i)).Clear();
			}
		}
		else {

			int i = getJTabbedPane().getSelectedIndex();

			((CBRegisto_Promotor)CBData.ListaCoProm.Lista_Promotor.elementAt(i)).Clear();
			((CBRegisto_Contacto)CBData.ListaCoProm.Lista_Contacto.elementAt(i)).Clear();
			((CBTabela_PromCae)CBData.ListaCoProm.Lista_PromCae.elementAt(i)).Clear();
			((CBTabela_PromLocal)CBData.ListaCoProm.Lista_PromLocal.elementAt(i)).Clear();

			// The nif and design values are read back and written again through on_update, so
			// whatever reacts to those columns runs again after the clear.
			String nif = CBData.ListaCoProm.getColValue("nif", i);
			CBData.ListaCoProm.on_update("nif", i, nif); // -- altera nif
			String nome = CBData.ListaCoProm.getColValue("design", i);
			CBData.ListaCoProm.on_update("design", i, nome); // -- altera design
		}
	}

	public CHValid_Grp validar_pg() {
		// The group is titled with this page's caption. cp adds the copromotor number offset by 2,
		// so row 0 is reported as "copromotor nº 2".
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));

		if (!fmeApp.contexto.equals("toolbar")) {
			// Additional data for all rows is refreshed before any row is validated.
			CBData.ListaCoProm.update_dados_adc();
			for (int i = 0; i < CBData.ListaCoProm.dados.size(); i++) {
				String publ_priv = CBData.ListaCoProm.getColValue("publ_priv", i);
				String cp = " - copromotor nº " + (i + 2);
				// The third argument is true only when the row's publ_priv column is "2".
				grp.add_grp(((CBRegisto_Promotor)CBData.ListaCoProm.Lista_Promotor.elementAt(i)).validar(null,
					cp, publ_priv.equals("2")));
				grp.add_grp(((CBRegisto_Contacto)CBData.ListaCoProm.Lista_Contacto.elementAt(i))
						.validar(null, cp));
				grp.add_grp(((CBTabela_PromCae)CBData.ListaCoProm.Lista_PromCae.elementAt(i)).validar(
					null, cp));
					grp.add_grp(((CBTabela_PromLocal)CBData.ListaCoProm.Lista_PromLocal.elementAt(i)).validar(
							null, cp));

			}
		}
		else {

			int i = getJTabbedPane().getSelectedIndex();
			String nif = CBData.ListaCoProm.getColValue("nif", i);
			// Additional data is fetched only for a 9-character nif, so a shorter value skips the
			// lookup. The consultant record is then told that nif changed in either case.
			if (nif.length() == 9) {
				CBData.ListaCoProm.get_dados_adc(nif, i);
			}
			((CBRegisto_Consultora)CBData.ListaCoProm.Lista_Consultora.elementAt(i))
					.on_update("nif");
			String publ_priv = CBData.ListaCoProm.getColValue("publ_priv", i);
			String cp = " - copromotor nº " + (i + 2);
			grp.add_grp(((CBRegisto_Promotor)CBData.ListaCoProm.Lista_Promotor.elementAt(i)).validar(null,
				cp, publ_priv.equals("2")));
			grp.add_grp(((CBRegisto_Contacto)CBData.ListaCoProm.Lista_Contacto.elementAt(i))
					.validar(null, cp));
			grp.add_grp(((CBTabela_PromCae)CBData.ListaCoProm.Lista_PromCae.elementAt(i)).validar(null,
				cp));
				grp.add_grp(((CBTabela_PromLocal)CBData.ListaCoProm.Lista_PromLocal.elementAt(i)).validar(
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
			// Bounds are taken from getSize while h is still 2000, so the pane starts 50 pixels
			// from the top and is 10 pixels wider than the frame.
			jTabbedPane.setBounds(new Rectangle(0, 50, this.getSize().width + 10, this.getSize().height));
			jTabbedPane.setBorder(javax.swing.BorderFactory.createEmptyBorder());
			jTabbedPane.setFont(fmeComum.letra);
			jTabbedPane.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
			jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {

				public void stateChanged(javax.swing.event.ChangeEvent evt) {
					int sel = ((javax.swing.JTabbedPane)evt.getSource()).getSelectedIndex();
					// Any exception from on_row is discarded, so it does not propagate out of the
					// tab change, for example when the selected index is -1 after the last tab is
					// removed.
					try {
						CBData.ListaCoProm.on_row(sel);
					}
					catch (Exception ex) {
					};
				}
			});
			h = 1500;
		}
		return jTabbedPane;
	}

	/**
	 * Builds a Frame_IdProm_1 with no title bar, wraps it at 0,0 in a null-layout panel and
	 * inserts it as a tab at index. It uses jTabbedPane directly, so getJTabbedPane must have run
	 * first, which the constructor ensures.
	 */
	public Frame_IdProm_1 nova_pagina(String title, int index) {
		Frame_IdProm_1 pg = new Frame_IdProm_1();

		Dimension d = pg.getSize();
		pg.setPreferredSize(d);
		pg.setBounds(new Rectangle(0, 0, fmeApp.width - 20, 1400));
		((javax.swing.plaf.basic.BasicInternalFrameUI)pg.getUI()).setNorthPane(null);
		pg.setVisible(true);
		pg.setBackground(Color.green);
		pg.tirar_titulo();

		// h and the tab area follow the new page: a page 1410 high gives h 1400 and a tab area
		// 1350 high.
		h = (int)d.getHeight() - 10;
		jTabbedPane.setBounds(new Rectangle(0, 50, this.getSize().width + 10, h - 50));

		JPanel jp = new JPanel();
		jp.setLayout(null);
		jp.setBounds(new Rectangle(0, 0, fmeApp.width - 20, 1400));
		jp.add(pg, null);
		jp.setBorder(javax.swing.BorderFactory.createEmptyBorder());
		jTabbedPane.insertTab(title, null, jp, null, index);
		jTabbedPane.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
		return pg;
	}

	/**
	 * Only the tab is removed; no ListaCoProm row is touched here, and later tabs shift down one
	 * index.
	 */
	public void remove_pagina(int index) {
		jTabbedPane.removeTabAt(index);
	}
}
