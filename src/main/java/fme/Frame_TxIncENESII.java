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
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Form page with the incentive-rate conditions a) to d) for the non-business entities of the R&I
 * system, answered with Sim/Não check boxes, and a free-text justification. The answers are held
 * in CBData.MajorIDT, which binds the public check box fields below.
 */
public class Frame_TxIncENESII extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;

	private JPanel jPanel_TxInc = null;
	private JLabel jLabel_TxInc = null;
	/**
	 * Public so CBData.MajorIDT can read and set the answers. Each field stays null until
	 * getJPanel_TxInc runs, which the constructor does.
	 */
	public JCheckBox jCheckBox_3_a_Sim = null;
	public JCheckBox jCheckBox_3_a_Nao = null;
	public JCheckBox jCheckBox_3_b_Sim = null;
	public JCheckBox jCheckBox_3_b_Nao = null;
	public JCheckBox jCheckBox_3_b_i1_Sim = null;
	public JCheckBox jCheckBox_3_b_i2_Sim = null;
	public JCheckBox jCheckBox_3_b_i3_Sim = null;
	public JCheckBox jCheckBox_3_b_ii_Sim = null;
	public JCheckBox jCheckBox_3_c_Sim = null;
	public JCheckBox jCheckBox_3_c_Nao = null;
	public JCheckBox jCheckBox_3_c_i_Sim = null;
	public JCheckBox jCheckBox_3_c_i_Nao = null;
	public JCheckBox jCheckBox_3_d_Sim = null;
	public JCheckBox jCheckBox_3_d_Nao = null;

	private JPanel jPanel_Fundamenta = null;
	private JLabel jLabel_Fundamenta = null;
	private JScrollPane jScrollPane_Fundamenta = null;
	private JTextArea jTextArea_Fundam = null;
	public JLabel jLabel_Count = null;

	/**
	 * Caption key for printing and validation, set by set_params.
	 */
	String tag = "";

	public Frame_TxIncENESII()
	{
		super();
		initialize();
	}

	/**
	 * Reports the height used by the two panels (466 + 300 + margin), not the 1000 set in
	 * initialize.
	 */
	public Dimension getSize() {
		return new Dimension(fmeApp.width-35, 776);
	}

	/**
	 * Moves the component up by dy pixels. A negative dy moves it down.
	 */
	void up_component(Component c, int dy) {
		Rectangle r = c.getBounds();
		r.y-=dy;
		c.setBounds(r);
	}

	/**
	 * Hides the title labels and moves both panels up 30 pixels. Meant to be called once.
	 */
	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		// Both panels move together, so the 10-pixel gap between them stays.
		up_component(jPanel_TxInc, 30);
		up_component(jPanel_Fundamenta, 30);
	}

	/**
	 * Only the tag is kept; params is not read.
	 */
	public void set_params(String _tag, HashMap params) {
		tag = _tag;
	}

	/**
	 * This method initializes this
	 *
	 * return void
	 */
	private void initialize() {
		this.setSize(fmeApp.width-35, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		// Null layout: positions come only from each setBounds, so the pixel values in the getters
		// are the layout.
		getContentPane().setLayout(null);
		setDebugGraphicsOptions(0);
		setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	/**
	 * This method initializes jContentPane
	 *
	 * return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("CARACTERIZAÇÃO DO PROJETO");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_TxInc(), null);
			jContentPane.add(getJPanel_Fundamenta(), null);
		}
		return jContentPane;
	}

	/**
	 * Adds a condition text to jPanel_TxInc, from x up to the check boxes at x 664.
	 */
	private void addCondicao(String text, int x, int y, int h) {
		// Wrapped in html so long text wraps inside the label instead of being cut short.
		JLabel l = new JLabel("<html>" + text + "</html>");
		// Width 663 - x ends the text one pixel before the Sim boxes; at x 33 it is 630 wide.
		l.setBounds(new Rectangle(x, y, 663-x, h));
		l.setFont(fmeComum.letra);
		jPanel_TxInc.add(l, null);
	}

	/**
	 * Creates a "Sim" (x 664) or "Não" (x 716) check box, centred on the 34 pixel row at y, and
	 * adds it to jPanel_TxInc.
	 */
	private JCheckBox addCheckBox(boolean sim, int y) {
		JCheckBox c = new JCheckBox(sim ? "Sim" : "Não");
		// y + 6 centres a 22-pixel box in a 34-pixel row: (34 - 22) / 2 = 6. Não starts at 716 =
		// 664 + 52, right after the Sim box.
		c.setBounds(new Rectangle(sim ? 664 : 716, y+6, sim ? 52 : 56, 22));
		c.setFont(fmeComum.letra);
		jPanel_TxInc.add(c, null);
		return c;
	}

	/**
	 * This method initializes jPanel_TxInc, with all the condition check boxes
	 *
	 * return javax.swing.JPanel
	 */
	private JPanel getJPanel_TxInc() {
		if (jPanel_TxInc == null) {
			jLabel_TxInc = new JLabel();
			jLabel_TxInc.setBounds(new Rectangle(12, 10, 616, 18));
			jLabel_TxInc.setText("Taxas de Incentivo das Entidades Não Empresariais do Sistema de I&I");
			jLabel_TxInc.setFont(fmeComum.letra_bold);
			jPanel_TxInc = new JPanel();
			jPanel_TxInc.setLayout(null);
			// The last row (d) sits at y 362 and is 34 tall.
			jPanel_TxInc.setBounds(new Rectangle(15, 50, fmeApp.width-60, 406));
			jPanel_TxInc.setBorder(fmeComum.blocoBorder);
			jPanel_TxInc.add(jLabel_TxInc, null);

			// Rows start every 36 pixels (34 tall plus a 2-pixel gap): 74, 110, ..., 362. A new
			// row must shift the rows below it and grow the panel.
			addCondicao("3 - A atribuição da taxa de incentivo depende da verificação das seguintes condições:", 18, 34, 36);

			addCondicao("a) A entidade participa no projeto no âmbito das suas atividades não económicas?", 33, 74, 34);
			// Sim and Não are separate check boxes; this page puts no ButtonGroup between them.
			jCheckBox_3_a_Sim = addCheckBox(true, 74);
			jCheckBox_3_a_Nao = addCheckBox(false, 74);

			// The b) question has Sim and Não; its sub-conditions below sit 30 pixels further in,
			// at x 63.
			addCondicao("b) Verifica-se pelo menos uma das situações seguintes (assinalar as aplicáveis)?", 33, 110, 34);
			jCheckBox_3_b_Sim = addCheckBox(true, 110);
			jCheckBox_3_b_Nao = addCheckBox(false, 110);
			// Sub-conditions of b), indented; enabled only when b) is "Sim".
			addCondicao("b.i.1) Os resultados das atividades da entidade podem ser amplamente divulgados;", 63, 146, 34);
			// b.i.1 to b.ii each have only a Sim box, and several may be ticked at once.
			jCheckBox_3_b_i1_Sim = addCheckBox(true, 146);
			addCondicao("b.i.2) Os direitos de propriedade intelectual ficam na titularidade da entidade;", 63, 182, 34);
			jCheckBox_3_b_i2_Sim = addCheckBox(true, 182);
			addCondicao("b.i.3) A entidade recebe remuneração adequada pelos direitos atribuídos às empresas;", 63, 218, 34);
			jCheckBox_3_b_i3_Sim = addCheckBox(true, 218);
			addCondicao("b.ii) As empresas suportam a totalidade dos custos das atividades da entidade.", 63, 254, 34);
			jCheckBox_3_b_ii_Sim = addCheckBox(true, 254);

			addCondicao("c) A contabilidade da entidade distingue as atividades económicas das não económicas?", 33, 290, 34);
			jCheckBox_3_c_Sim = addCheckBox(true, 290);
			jCheckBox_3_c_Nao = addCheckBox(false, 290);
			// Sub-condition of c), indented; enabled only when c) is "Sim".
			addCondicao("c.i) Os custos e o financiamento das atividades económicas estão claramente separados?", 63, 326, 34);
			// Unlike the b) sub-conditions, c.i) has both Sim and Não.
			jCheckBox_3_c_i_Sim = addCheckBox(true, 326);
			jCheckBox_3_c_i_Nao = addCheckBox(false, 326);

			addCondicao("d) O apoio não é acumulado com apoios públicos a atividades económicas da entidade?", 33, 362, 34);
			jCheckBox_3_d_Sim = addCheckBox(true, 362);
			jCheckBox_3_d_Nao = addCheckBox(false, 362);
		}
		return jPanel_TxInc;
	}

	/**
	 * This method initializes jPanel_Fundamenta
	 *
	 * return javax.swing.JPanel
	 */
	private JPanel getJPanel_Fundamenta() {
		if (jPanel_Fundamenta == null) {
			jLabel_Fundamenta = new JLabel();
			jLabel_Fundamenta.setBounds(new Rectangle(12, 10, 616, 18));
			jLabel_Fundamenta.setText("Fundamentação");
			jLabel_Fundamenta.setFont(fmeComum.letra_bold);
			jPanel_Fundamenta = new JPanel();
			jPanel_Fundamenta.setLayout(null);
			// 50 + 406 of the first panel, plus a 10 pixel gap.
			jPanel_Fundamenta.setBounds(new Rectangle(15, 466, fmeApp.width-60, 300));
			jPanel_Fundamenta.setBorder(fmeComum.blocoBorder);
			jPanel_Fundamenta.setName("fundamenta_texto");
			// With fmeApp.width 800, the label lands at x 525 and y 20.
			jLabel_Count = new JLabel("");
			// Right-aligned 15 pixels above the text area and 15 pixels in from the panel's edge.
			jLabel_Count.setBounds(new Rectangle(jPanel_Fundamenta.getWidth()-200-15, getJScrollPane_Fundamenta().getY()-15, 200, 20));
			jLabel_Count.setFont(fmeComum.letra_pequena);
			jLabel_Count.setForeground(Color.GRAY);
			jLabel_Count.setHorizontalAlignment(SwingConstants.RIGHT);
			jPanel_Fundamenta.add(jLabel_Fundamenta, null);
			jPanel_Fundamenta.add(jLabel_Count, null);
			jPanel_Fundamenta.add(getJScrollPane_Fundamenta(), null);
		}
		return jPanel_Fundamenta;
	}

	/**
	 * This method initializes jScrollPane_Fundamenta
	 *
	 * return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane_Fundamenta() {
		if (jScrollPane_Fundamenta == null) {
			jScrollPane_Fundamenta = new JScrollPane();
			// 35 + 250 = 285, leaving 15 pixels inside the 300-pixel panel.
			jScrollPane_Fundamenta.setBounds(new Rectangle(15, 35, fmeApp.width-90, 250));
			// Under the panel's null layout, only the bounds above set the pane's size.
			jScrollPane_Fundamenta.setPreferredSize(new Dimension(250, 250));
			jScrollPane_Fundamenta.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_Fundamenta.setViewportView(getJTextArea_Fundam());
		}
		return jScrollPane_Fundamenta;
	}

	/**
	 * This method initializes jTextArea_Fundam
	 *
	 * return javax.swing.JTextArea
	 */
	public JTextArea getJTextArea_Fundam() {
		if (jTextArea_Fundam == null) {
			jTextArea_Fundam = new JTextArea();
			// Word wrap keeps lines within the area's width, so no sideways scrolling is needed.
			jTextArea_Fundam.setLineWrap(true);
			jTextArea_Fundam.setWrapStyleWord(true);
			jTextArea_Fundam.setMargin(new Insets(5, 5, 5, 5));
			jTextArea_Fundam.addKeyListener(new java.awt.event.KeyListener() {
				public void keyTyped(java.awt.event.KeyEvent e) {
				}
				// Key release, so the new character is already in the text area.
				public void keyReleased(KeyEvent e) {
					// Runs on every key release, including keys that change no text.
					CBData.MajorIDT.on_update("fundamenta");
				}
				public void keyPressed(java.awt.event.KeyEvent e) {
				}
			});
		}
		return jTextArea_Fundam;
	}


	public void print_page()
	{
		String caption = fmeApp.Paginas.getCaption(tag);

		print_handler = new CHPrint(this);
		print_handler.start();
		// Scaled to 5% over jPanel_TxInc, which is as wide as jPanel_Fundamenta. With fmeApp.width
		// 800 that is (int)(1.05*740) = 777.
		print_handler.scaleToWidth((int)(1.05*jPanel_TxInc.getWidth()));
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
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
		CBData.MajorIDT.Clear();
	}

	public CHValid_Grp validar_pg()
	{
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));

		grp.add_grp(CBData.MajorIDT.validar(null));
		return grp;
	}
}
