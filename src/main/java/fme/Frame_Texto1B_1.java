/*
 * Builds one brief-description sheet: a bordered block with a word-wrapped text area and a grey
 * counter label, plus title labels that tirar_titulo can hide. On each key release it calls
 * on_update("texto") on every CBRegisto_Texto1B_1 in CBData.ListaCoProm.Lista_TxtEvolucao. The
 * public tag and n_tab fields decide the print caption and the header suffix. clear_page is empty,
 * and validar_pg returns an empty group.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Free-text sheet with a character counter (CBRegisto_Texto1B_1); used as the tab of each
 * copromotor in Frame_Texto1B_1_N.
 */
public class Frame_Texto1B_1 extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;
	private JPanel jPanel_Txt = null;
	private JScrollPane jScrollPane_Txt = null;
	private JTextArea jTextArea_Txt = null;
	public JLabel jLabel_Count = null;

	/**
	 * Public, so a containing page can set it before printing.
	 */
	public String tag = "";
	/**
	 * The tab number as text; when empty, no suffix is added to the printed header.
	 */
	public String n_tab = "";

	public Frame_Texto1B_1()
	{
		super();
		initialize();
	}

	public Dimension getSize() {
		// 400 is the block's y of 50 plus its height of 335, plus 15.
		return new Dimension(fmeApp.width-35, 400);
	}

	void up_component(Component c, int dy) {
		Rectangle r = c.getBounds();
		r.y-=dy;
		c.setBounds(r);
	}

	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		// 40 pixels, not 30 as on the other pages, so the block moves from y 50 up to 10.
		up_component(jPanel_Txt, 40);
	}

	public void set_params(String _tag, HashMap params) {
		tag = _tag;
	}

	private void initialize() {
		// getBounds keeps 1000, while getSize reports 400.
		this.setSize(fmeApp.width-35, 1000);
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
			jLabel_Titulo = new LabelTitulo("BREVE DESCRIÇÃO");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_Txt(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_Txt() {
		if (jPanel_Txt == null) {
			jPanel_Txt = fmeComum.novoBloco("Breve descrição da entidade (atividade, evolução recente, produtos e mercados)", 50, 335);
			jLabel_Count = new JLabel("");
			// The scroll pane is created here so its y of 35 is known; the counter sits at y 20
			// and x (block width - 215).
			jLabel_Count.setBounds(new Rectangle(jPanel_Txt.getWidth()-200-15, getJScrollPane_Txt().getY()-15, 200, 20));
			jLabel_Count.setFont(fmeComum.letra_pequena);
			jLabel_Count.setForeground(Color.GRAY);
			jLabel_Count.setHorizontalAlignment(SwingConstants.RIGHT);
			jPanel_Txt.add(jLabel_Count, null);
			jPanel_Txt.add(getJScrollPane_Txt(), null);
		}
		return jPanel_Txt;
	}

	private JScrollPane getJScrollPane_Txt() {
		if (jScrollPane_Txt == null) {
			jScrollPane_Txt = new JScrollPane();
			// The pane ends at 35 + 285 = 320, 15 pixels above the bottom of the 335-tall block.
			jScrollPane_Txt.setBounds(new Rectangle(15, 35, fmeApp.width-90, 285));
			jScrollPane_Txt.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_Txt.setViewportView(getJTextArea_Txt());
		}
		return jScrollPane_Txt;
	}

	public JTextArea getJTextArea_Txt() {
		if (jTextArea_Txt == null) {
			jTextArea_Txt = new JTextArea();
			jTextArea_Txt.setFont(fmeComum.letra);
			jTextArea_Txt.setLineWrap(true);
			jTextArea_Txt.setWrapStyleWord(true);
			jTextArea_Txt.setMargin(new Insets(5, 5, 5, 5));
			jTextArea_Txt.addKeyListener(new KeyAdapter() {
				// Each record refreshes the counter of its own sheet.
				public void keyReleased(KeyEvent e) {
					// Each key release updates every record in the list, not just the one behind
					// this sheet, because the sheet holds no index of its own. Each element is
					// cast to CBRegisto_Texto1B_1.
					for (int i=0; i<CBData.ListaCoProm.Lista_TxtEvolucao.size(); i++)
						((CBRegisto_Texto1B_1)CBData.ListaCoProm.Lista_TxtEvolucao.elementAt(i)).on_update("texto");
				}
			});
		}
		return jTextArea_Txt;
	}

	public void print_page()
	{
		String caption = fmeApp.Paginas.getCaption(tag);

		print_handler = new CHPrint(this);
		print_handler.start();
		print_handler.scaleToWidth((int)(1.05*jPanel_Txt.getWidth()));
		print_handler.margem_y = 50;
		// For example, n_tab "2" gives the title followed by " - 2".
		print_handler.header = _lib.get_titulo(caption) + (n_tab.length() > 0 ? " - " + n_tab : "");
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		return print_handler.print(g, pf, pageIndex);
	}

	/** The copromotor sheets are cleared and validated by Frame_Texto1B_1_N. */
	public void clear_page()
	{
	}

	public CHValid_Grp validar_pg()
	{
		// An empty group titled with the caption.
		return new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
	}
}
