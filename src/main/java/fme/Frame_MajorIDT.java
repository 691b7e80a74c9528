/*
 * Builds a fixed-layout page with a block of paired Sim/Não check boxes and a free-text
 * justification area, and ties them to the CBData.MajorIDT record. initialize drives
 * getJContentPane, whose lazy getters create each child once and place it with absolute bounds
 * derived from fmeApp.width. The "exclusiva" and "outros_pub" box pairs share one record field per
 * pair, and their listener clears that field when the stored option is clicked again, then calls
 * extract. Every key release in the text area calls on_update("fundamenta"). Printing, clearing
 * and validation go through CHPrint and the MajorIDT record, titled by the tag that set_params
 * stores.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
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

public class Frame_MajorIDT extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	/**
	 * Replaced by a new CHPrint on every print_page call and then read by print, so print only
	 * works after print_page has run at least once.
	 */
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;

	private JPanel jPanel_MajorIDT = null;
	private JLabel jLabel_MajorIDT = null;
	private JCheckBox jCheckBox_DivulgarSim = null;
	private JCheckBox jCheckBox_DivulgarNao = null;

	private JCheckBox jCheckBox_ExclusivaSim = null;
	private JCheckBox jCheckBox_ExclusivaNao = null;
	private JCheckBox jCheckBox_OutrosPubSim = null;
	private JCheckBox jCheckBox_OutrosPubNao = null;

	private JPanel jPanel_Fundamenta = null;
	private JLabel jLabel_Fundamenta = null;
	private JScrollPane jScrollPane_Fundamenta = null;
	private JTextArea jTextArea_Fundamenta = null;
	public JLabel jLabel_Count = null;

	/**
	 * Key into fmeApp.Paginas.getCaption for the print header and the validation group title; it
	 * stays empty until set_params is called.
	 */
	String tag = "";

	public Frame_MajorIDT()
	{
		super();
		initialize();
	}

	/**
	 * Always reports a height of 840, whatever bounds were actually set, so callers that size the
	 * frame through getSize get 840 rather than the 1000 that initialize passes to setSize.
	 */
	public Dimension getSize() {
		return new Dimension(fmeApp.width-35, 840);
	}

	/**
	 * Keeps x, width and height and subtracts dy from y, so a positive dy moves the component up.
	 * This only has an effect because the parent uses a null layout and honours setBounds.
	 */
	void up_component(Component c, int dy) {
		Rectangle r = c.getBounds();
		r.y-=dy;
		c.setBounds(r);
	}

	/**
	 * Used when the page is embedded without its own heading. Both blocks move up by 30 px, so the
	 * question panel goes from y=50 to 20 and the justification panel from 376 to 346, keeping
	 * their 10 px gap.
	 */
	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		up_component(jPanel_MajorIDT, 30);
		up_component(jPanel_Fundamenta, 30);
	}


	/**
	 * The params map is ignored here; only the tag is kept.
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
		this.setSize(fmeApp.width-35, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		// A null layout is needed because every child below is placed with explicit setBounds
		// coordinates.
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
		// The panel getters called here create their own children, so one call builds the whole
		// component tree.
		if (jContentPane == null) {
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("CARACTERIZAÇÃO DO PROJETO");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_MajorIDT(), null);
			jContentPane.add(getJPanel_Fundamenta(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel_MajorIDT
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_MajorIDT() {
		// Labels use HTML so their long text wraps inside the given bounds. The Sim box column
		// sits at x=664 and the Não column at x=706, aligned with the question rows at y=126, 230
		// and 270.
		if (jPanel_MajorIDT == null) {
			jLabel_MajorIDT = new JLabel();
			jLabel_MajorIDT.setBounds(new Rectangle(12, 10, 616, 18));
			jLabel_MajorIDT.setText("Taxas de Incentivo das Entidades Não Empresariais do Sistema de I&I");
			jLabel_MajorIDT.setFont(fmeComum.letra_bold);
			JLabel geral = new JLabel("<html>O não enquadramento do apoio nas regras de auxílios de estado e a consequente possibilidade de atribuição da taxa de 75%, é automaticamente cumprido quando as entidades não empresariais do sistema de I&I, através das suas demonstrações financeiras anuais, comprovarem que permanecem com um caráter não económico, ou seja, que a capacidade anualmente imputada (tais como material, equipamento, mão-de-obra e capital fixo) a essas atividades económicas não excede 20% da capacidade global anual da entidade.</html>");
			geral.setBounds(new Rectangle(18, 36, 644, 74));
			geral.setFont(fmeComum.letra);
			JLabel divulgar = new JLabel("<html>1 - As <b>Entidades não Empresariais do Sistema de I&I</b> que integram o projeto <b>candidatam-se a uma taxa de incentivo de 75%</b> (aplicada exclusivamente quando a cooperação não implique auxílios de estado indirectos aos parceiros empresariais,  não existindo enquadramento do apoio nas regras de auxílios de estado)?</html>");
			divulgar.setBounds(new Rectangle(18, 126, 644, 46));
			divulgar.setFont(fmeComum.letra);

			JLabel condicoes = new JLabel("<html>2 - Sem prejuízo do disposto no n.º 3 do Artigo 71.º do Regulamento Específico do Domínio da Competitividade e Internacionalização (RECI), a atribuição da taxa de 75% obriga à verificação das seguintes condições (preencher apenas no caso de resposta afirmativa no ponto anterior):</html>");
			condicoes.setBounds(new Rectangle(18, 176, 644, 46));
			condicoes.setFont(fmeComum.letra);

			JLabel exclusiva = new JLabel("<html>O contributo das Entidades não Empresariais do Sistema de I&I nas atividades do projeto configura-se exclusivamente no âmbito das atividade primárias daqueles organismos de investigação ?</html>");
			exclusiva.setBounds(new Rectangle(33, 230, 630, 32));
			exclusiva.setFont(fmeComum.letra);

			JLabel outrosPub = new JLabel("<html>Da acumulação com outros apoios públicos, não existe financiamento de eventuais atividades económicas que as entidades não empresariais do sistema de I&I desenvolvam?</html>");
			outrosPub.setBounds(new Rectangle(33, 270, 630, 32));
			outrosPub.setFont(fmeComum.letra);


			jPanel_MajorIDT = new JPanel();
			jPanel_MajorIDT.setLayout(null);
			// At a height of 316 starting from y=50, the panel ends at y=366, 10 px above the
			// justification panel at y=376.
			jPanel_MajorIDT.setBounds(new Rectangle(15, 50, fmeApp.width-60, 316));
			jPanel_MajorIDT.setBorder(fmeComum.blocoBorder);
			jPanel_MajorIDT.add(jLabel_MajorIDT, null);
			jPanel_MajorIDT.add(geral);
			jPanel_MajorIDT.add(divulgar);
			jPanel_MajorIDT.add(condicoes);
			jPanel_MajorIDT.add(exclusiva);
			jPanel_MajorIDT.add(outrosPub);
			jPanel_MajorIDT.add(getJCheckBox_DivulgarSim(), null);
			jPanel_MajorIDT.add(getJCheckBox_DivulgarNao(), null);
			jPanel_MajorIDT.add(getJCheckBox_ExclusivaSim(), null);
			jPanel_MajorIDT.add(getJCheckBox_ExclusivaNao(), null);
			jPanel_MajorIDT.add(getJCheckBox_OutrosPubSim(), null);
			jPanel_MajorIDT.add(getJCheckBox_OutrosPubNao(), null);
		}
		return jPanel_MajorIDT;
	}

	/**
	 * This method initializes jCheckBox_DivulgarSim
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_DivulgarSim() {
		// Unlike the exclusiva and outros_pub pairs, this pair gets no OptionalMajorIDT listener
		// in this class.
		if (jCheckBox_DivulgarSim == null) {
			jCheckBox_DivulgarSim = new JCheckBox();
			jCheckBox_DivulgarSim.setBounds(new Rectangle(664, 126, 42, 22));
			jCheckBox_DivulgarSim.setText("Sim");
		}
		return jCheckBox_DivulgarSim;
	}

	/**
	 * This method initializes jCheckBox_DivulgarNao
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_DivulgarNao() {
		if (jCheckBox_DivulgarNao == null) {
			jCheckBox_DivulgarNao = new JCheckBox();
			jCheckBox_DivulgarNao.setBounds(new Rectangle(706, 126, 50, 22));
			jCheckBox_DivulgarNao.setText("Não");
		}
		return jCheckBox_DivulgarNao;
	}



	/**
	 * This method initializes jCheckBox_ExclusivaSim
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_ExclusivaSim() {
		if (jCheckBox_ExclusivaSim == null) {
			jCheckBox_ExclusivaSim = new JCheckBox();
			jCheckBox_ExclusivaSim.setBounds(new Rectangle(664, 230, 42, 22));
			jCheckBox_ExclusivaSim.setText("Sim");
			// The Sim and Não boxes each get their own listener instance, both carrying the field
			// id "exclusiva", so a click on either one acts on the same record field.
			jCheckBox_ExclusivaSim.addActionListener(new OptionalMajorIDT("exclusiva"));

		}
		return jCheckBox_ExclusivaSim;
	}

	/**
	 * This method initializes jCheckBox_ExclusivaNao
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_ExclusivaNao() {
		if (jCheckBox_ExclusivaNao == null) {
			jCheckBox_ExclusivaNao = new JCheckBox();
			jCheckBox_ExclusivaNao.setBounds(new Rectangle(706, 230, 50, 22));
			jCheckBox_ExclusivaNao.setText("Não");
			jCheckBox_ExclusivaNao.addActionListener(new OptionalMajorIDT("exclusiva"));
		}
		return jCheckBox_ExclusivaNao;
	}

	/**
	 * This method initializes jCheckBox_OutrosPubSim
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_OutrosPubSim() {
		if (jCheckBox_OutrosPubSim == null) {
			jCheckBox_OutrosPubSim = new JCheckBox();
			jCheckBox_OutrosPubSim.setBounds(new Rectangle(664, 270, 42, 22));
			jCheckBox_OutrosPubSim.setText("Sim");
			// This pair follows the same pattern under the field id "outros_pub".
			jCheckBox_OutrosPubSim.addActionListener(new OptionalMajorIDT("outros_pub"));
		}
		return jCheckBox_OutrosPubSim;
	}

	/**
	 * This method initializes jCheckBox_OutrosPubNao
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_OutrosPubNao() {
		if (jCheckBox_OutrosPubNao == null) {
			jCheckBox_OutrosPubNao = new JCheckBox();
			jCheckBox_OutrosPubNao.setBounds(new Rectangle(706, 270, 50, 22));
			jCheckBox_OutrosPubNao.setText("Não");
			jCheckBox_OutrosPubNao.addActionListener(new OptionalMajorIDT("outros_pub"));
		}
		return jCheckBox_OutrosPubNao;
	}

	/**
	 * This method initializes jPanel_Fundamenta
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Fundamenta() {
		if (jPanel_Fundamenta == null) {
			jLabel_Fundamenta = new JLabel();
			jLabel_Fundamenta.setBounds(new Rectangle(12, 10, 616, 18));
			jLabel_Fundamenta.setText("Fundamentação");
			jLabel_Fundamenta.setFont(fmeComum.letra_bold);
			jPanel_Fundamenta = new JPanel();
			jPanel_Fundamenta.setLayout(null);
			// Bounds are set before getWidth is read for the count label, so the label's x can be
			// computed from the real width.
			jPanel_Fundamenta.setBounds(new Rectangle(15, 376, fmeApp.width-60, 442));
			jPanel_Fundamenta.setBorder(fmeComum.blocoBorder);
			jPanel_Fundamenta.setName("fundamenta_texto");
			jLabel_Count = new JLabel("");
			// The label is right-aligned at panel width minus 215 and sits 15 px above the scroll
			// pane. With fmeApp.width=800 the panel is 740 wide, so x=525; the scroll pane's y is
			// 35, so y=20. Calling the lazy scroll-pane getter here creates the same instance that
			// is added below.
			jLabel_Count.setBounds(new Rectangle(jPanel_Fundamenta.getWidth()-200-15, getJScrollPane_Fundamenta().getY()-15, 200, 20));
			jLabel_Count.setFont(fmeComum.letra_pequena);
			jLabel_Count.setForeground(Color.GRAY);
			jLabel_Count.setHorizontalAlignment(SwingConstants.RIGHT);

			jPanel_Fundamenta.add(jLabel_Fundamenta, null);
			jPanel_Fundamenta.add(jLabel_Count,null);
			jPanel_Fundamenta.add(getJScrollPane_Fundamenta(), null);
		}
		return jPanel_Fundamenta;
	}

	/**
	 * This method initializes jScrollPane_Fundamenta
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane_Fundamenta() {
		if (jScrollPane_Fundamenta == null) {
			jScrollPane_Fundamenta = new JScrollPane();
			// The width is 30 px less than the panel's and x is 15, leaving a 15 px margin on each
			// side. Starting at y=35 with a height of 406, it ends at 441, inside the panel's 442.
			jScrollPane_Fundamenta.setBounds(new Rectangle(15, 35, fmeApp.width-90, 406));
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
			// Word wrapping keeps long justification text inside the fixed width, so only vertical
			// scrolling is ever needed.
			jTextArea_Fundamenta.setLineWrap(true);
			jTextArea_Fundamenta.setWrapStyleWord(true);
			jTextArea_Fundamenta.setMargin(new Insets(5, 5, 5, 5));
			jTextArea_Fundamenta.addKeyListener(new java.awt.event.KeyListener() {
				public void keyTyped(java.awt.event.KeyEvent e) {
				}
				// On key release the typed character is already in the document, so the record
				// sees current text; keys that change nothing, such as arrows, also fire it.
				public void keyReleased(KeyEvent e) {
					CBData.MajorIDT.on_update("fundamenta");
				}
				public void keyPressed(java.awt.event.KeyEvent e) {
				}
			});
		}
		return jTextArea_Fundamenta;
	}


	public void print_page()
	{
		// The caption looked up from the tag supplies both the header title and the footer page
		// text.
		String caption = fmeApp.Paginas.getCaption(tag);

		print_handler = new CHPrint(this);
		print_handler.start();
		// Scales the printout to 105% of the question panel's width; with a panel 740 wide, the
		// cast gives 777.
		print_handler.scaleToWidth((int)(1.05*jPanel_MajorIDT.getWidth()));
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		// The footer shows the "nome" value from the Promotor record, read at print time.
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}


	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		// Delegates to the handler built by the most recent print_page.
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page()
	{
		// Only the data record is cleared here; this class does not reset the boxes or the text
		// directly.
		CBData.MajorIDT.Clear();
	}

	public CHValid_Grp validar_pg()
	{
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));

		// The record's validation result is nested into a group titled with this page's caption.
		grp.add_grp(CBData.MajorIDT.validar(null));
		return grp;
	}

	/**
	 * Gives a pair of boxes toggle-off behaviour: clicking the box whose option is already stored
	 * clears the field.
	 */
	class OptionalMajorIDT implements ActionListener {
		private final String id;
		OptionalMajorIDT (String tag) {
			this.id = tag;
		}
		public void actionPerformed(ActionEvent e) {
			// Clicks before the record exists are ignored.
			if (CBData.MajorIDT == null)
				return;
			CHCampo campo = CBData.MajorIDT.getByName(this.id);
			Object source = e.getSource();
			// Skips silently unless the named field is an option field and the event came from a
			// check box.
			if (campo instanceof CHCampo_Opt && source instanceof JCheckBox) {
				CHCampo_Opt chk = (CHCampo_Opt)campo;
				JCheckBox box = (JCheckBox)source;
				// The match is by reference against the field's component list, and the option at
				// that index must equal the stored value v. For example, if v equals opts[0] and
				// the clicked selected box is jcomps[0], the field is cleared.
				if (box.isSelected()) {
					for (int i=0; i<chk.jcomps.size(); i++) {
						if (chk.jcomps.get(i) == source && chk.opts[i].equals(chk.v)) {
							chk.clear();
							break;
						}
					}
				}
				// Runs after any qualifying click, cleared or not, so the field re-reads its state
				// from its components.
				campo.extract();
			}
		}
	}
}
