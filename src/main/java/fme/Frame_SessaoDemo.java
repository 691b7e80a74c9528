/*
 * Builds a fixed-position Swing form page for the demonstration session: a title, then one
 * bordered panel with a count field and a word-wrapped text area with a grey counter label above
 * it. Each component is created once by its lazy getter, and initialize starts the chain through
 * getJContentPane and getJPanel_SessaoDemo. Each key release in the text area calls
 * CBData.SessaoDemo.on_update("texto"). The tag stored by set_params is the caption key for
 * printing and validation. print_page must run before print, because it creates print_handler;
 * clearing and validating go straight to CBData.SessaoDemo.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Form page for the public demonstration session: the number of participating entities and a
 * free-text characterization of the target audience. The values are held in CBData.SessaoDemo.
 */
public class Frame_SessaoDemo extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	/**
	 * Replaced by a new CHPrint on every print_page call and null before the first one.
	 */
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;

	private JPanel jPanel_SessaoDemo = null;
	private JLabel jLabel_SessaoDemo = null;
	private JLabel jLabel_NEnt = null;
	private JTextField jTextField_NEnt = null;
	private JLabel jLabel_Fundamenta = null;
	private JScrollPane jScrollPane_Fundamenta = null;
	private JTextArea jTextArea_Fundamenta = null;
	public JLabel jLabel_Count = null;

	/**
	 * Key passed to fmeApp.Paginas.getCaption. It stays empty until set_params runs.
	 */
	String tag = "";

	public Frame_SessaoDemo()
	{
		super();
		initialize();
	}

	/**
	 * Reports the height actually used by the panel (50 + 405 + margin), not the 1000 set in
	 * initialize.
	 */
	public Dimension getSize() {
		// The panel ends at 50 + 405 = 455, so 470 leaves 15 pixels below it. The width matches
		// the one given to setSize in initialize.
		return new Dimension(fmeApp.width-35, 470);
	}

	/**
	 * Keeps x, width and height and subtracts dy from y, so a positive dy moves c up; for example
	 * y 50 with dy 30 becomes 20. This only holds because the parent panels use null layouts,
	 * which never reset the bounds.
	 */
	void up_component(Component c, int dy) {
		Rectangle r = c.getBounds();
		r.y-=dy;
		c.setBounds(r);
	}

	/**
	 * Hides the title labels and moves the panel up 30 pixels. Meant to be called once.
	 */
	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		// With its y of 50, the panel moves to 20.
		up_component(jPanel_SessaoDemo, 30);
	}

	/**
	 * The params map is ignored; only the tag is kept.
	 */
	public void set_params(String _tag, HashMap params) {
		tag = _tag;
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		// getBounds and getHeight keep this 1000, while the overridden getSize reports 470.
		this.setSize(fmeApp.width-35, 1000);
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
		// Lazy creation: the first call builds the whole tree and later calls return the same
		// panel.
		if (jContentPane == null) {
			// The title labels are kept in fields so that tirar_titulo can hide them later.
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("SESSÃO DE DEMONSTRAÇÃO");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_SessaoDemo(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel_SessaoDemo
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_SessaoDemo() {
		if (jPanel_SessaoDemo == null) {
			jLabel_SessaoDemo = new JLabel();
			jLabel_SessaoDemo.setBounds(new Rectangle(12, 10, 616, 18));
			jLabel_SessaoDemo.setText("Entidades participantes (previstas) na sessão de demonstração em situação real");
			jLabel_SessaoDemo.setFont(fmeComum.letra_bold);
			jLabel_NEnt = new JLabel();
			jLabel_NEnt.setBounds(new Rectangle(20, 38, 200, 18));
			jLabel_NEnt.setText("Nº de entidades participantes");
			jLabel_NEnt.setFont(fmeComum.letra);
			jLabel_Fundamenta = new JLabel();
			jLabel_Fundamenta.setBounds(new Rectangle(20, 66, 500, 18));
			jLabel_Fundamenta.setText("Caracterização do público alvo da sessão pública de demonstração");
			jLabel_Fundamenta.setFont(fmeComum.letra);
			jPanel_SessaoDemo = new JPanel();
			jPanel_SessaoDemo.setLayout(null);
			// For a frame width W, the panel is W-60 wide. The scroll pane inside it runs from x
			// 15 to 15 + (W-90) = W-75, which leaves a 15 pixel right margin.
			jPanel_SessaoDemo.setBounds(new Rectangle(15, 50, fmeApp.width-60, 405));
			jPanel_SessaoDemo.setBorder(fmeComum.blocoBorder);
			// Starts empty, and nothing in this class sets its text; the field is public. Calling
			// the scroll pane's getter here creates it before it is added to the panel, so its y
			// of 90 is already known. The label therefore lands at y 75 and x (W-60)-215.
			jLabel_Count = new JLabel("");
			// Right-aligned 15 pixels above the text area and 15 pixels in from the panel's edge.
			jLabel_Count.setBounds(new Rectangle(jPanel_SessaoDemo.getWidth()-200-15, getJScrollPane_Fundamenta().getY()-15, 200, 20));
			jLabel_Count.setFont(fmeComum.letra_pequena);
			jLabel_Count.setForeground(Color.GRAY);
			jLabel_Count.setHorizontalAlignment(SwingConstants.RIGHT);
			jPanel_SessaoDemo.add(jLabel_SessaoDemo, null);
			jPanel_SessaoDemo.add(jLabel_NEnt, null);
			// The public getter builds the field on its first call.
			jPanel_SessaoDemo.add(getJTextField_NEnt(), null);
			jPanel_SessaoDemo.add(jLabel_Fundamenta, null);
			jPanel_SessaoDemo.add(jLabel_Count, null);
			// Returns the scroll pane already created for the counter label's position, so the
			// same instance is added.
			jPanel_SessaoDemo.add(getJScrollPane_Fundamenta(), null);
		}
		return jPanel_SessaoDemo;
	}

	/**
	 * This method initializes jTextField_NEnt
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_NEnt() {
		if (jTextField_NEnt == null) {
			jTextField_NEnt = new JTextField();
			// x 220 starts right where the 200-wide label at x 20 ends.
			jTextField_NEnt.setBounds(new Rectangle(220, 38, 60, 18));
			jTextField_NEnt.setHorizontalAlignment(SwingConstants.RIGHT);
			jTextField_NEnt.setFont(fmeComum.letra);
		}
		return jTextField_NEnt;
	}

	/**
	 * This method initializes jScrollPane_Fundamenta
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane_Fundamenta() {
		if (jScrollPane_Fundamenta == null) {
			jScrollPane_Fundamenta = new JScrollPane();
			jScrollPane_Fundamenta.setBounds(new Rectangle(15, 90, fmeApp.width-90, 300));
			// The panel has a null layout, so the bounds above set the on-screen size.
			jScrollPane_Fundamenta.setPreferredSize(new Dimension(250, 250));
			jScrollPane_Fundamenta.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_Fundamenta.setViewportView(getJTextArea_Fundamenta());
		}
		return jScrollPane_Fundamenta;
	}

	/**
	 * This method initializes jTextArea_Fundamenta
	 *
	 * @return javax.swing.JTextArea
	 */
	public JTextArea getJTextArea_Fundamenta() {
		if (jTextArea_Fundamenta == null) {
			jTextArea_Fundamenta = new JTextArea();
			// Word wrapping keeps lines inside the viewport; only the vertical scroll bar is ever
			// needed.
			jTextArea_Fundamenta.setLineWrap(true);
			jTextArea_Fundamenta.setWrapStyleWord(true);
			jTextArea_Fundamenta.setMargin(new Insets(5, 5, 5, 5));
			jTextArea_Fundamenta.addKeyListener(new java.awt.event.KeyListener() {
				public void keyTyped(java.awt.event.KeyEvent e) {
				}
				// Key release, so the new character is already in the text area.
				public void keyReleased(KeyEvent e) {
					CBData.SessaoDemo.on_update("texto");
				}
				public void keyPressed(java.awt.event.KeyEvent e) {
				}
			});
		}
		return jTextArea_Fundamenta;
	}


	/**
	 * Builds a new CHPrint each time and calls start before setting its fields; the final
	 * print_page call comes after every field is set.
	 */
	public void print_page()
	{
		String caption = fmeApp.Paginas.getCaption(tag);

		print_handler = new CHPrint(this);
		print_handler.start();
		// Scales to 105% of the panel width; for example a 740 pixel panel gives 777.
		print_handler.scaleToWidth((int)(1.05*jPanel_SessaoDemo.getWidth()));
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		// The footer takes the value of the "nome" field of CBData.Promotor.
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	/**
	 * Only valid after print_page has created print_handler.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page()
	{
		CBData.SessaoDemo.Clear();
	}

	public CHValid_Grp validar_pg()
	{
		// The group is titled with this page's caption. The record's own checks are added with a
		// null argument.
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));

		grp.add_grp(CBData.SessaoDemo.validar(null));
		return grp;
	}
}
