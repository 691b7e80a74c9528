package fme;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Identification of the leader (continued): shareholders, size bracket and the entity's data in
 * the year before the project. The same sheet is reused, without its title, as the tab of each
 * copromotor in Frame_IdProm_3_N; each sheet is bound by its own CBTabela_Socios,
 * CBRegisto_Dimensao and CBRegisto_ParamProj.
 */
public class Frame_IdProm_3 extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	/**
	 * Created anew by each print_page call; print reads it, so it is null until the page has been
	 * printed once.
	 */
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;

	private JPanel jPanel_Socios = null;
	private JLabel jLabel_Socios = null;
	public JLabel jLabel_Socios_NA = null;
	JButton jButton_SociosAdd = null;
	JButton jButton_SociosIns = null;
	JButton jButton_SociosDel = null;
	private JScrollPane jScrollPane_Socios = null;
	private JTable jTable_Socios = null;

	private JPanel jPanel_Dimensao = null;
	private JLabel jLabel_Dimensao = null;
	public JLabel jLabel_Dimensao_NA = null;
	private JCheckBox jCheckBox_Micro = null;
	private JCheckBox jCheckBox_Pequena = null;
	private JCheckBox jCheckBox_Media = null;
	private JCheckBox jCheckBox_NaoPME = null;
	public JCheckBox jCheckBox_DimensaoClear = new JCheckBox();
	private ButtonGroup jButtonGroup_Dimensao = null;

	private JPanel jPanel_ParamProj = null;
	private JLabel jLabel_ParamProj = null;
	private JTextField jTextField_NTrab = null;
	private JTextField jTextField_VolNegocios = null;

	/** The shareholders table bound to this sheet; the row buttons act on it. */
	public CBTabela_Socios cbd_Socios = null;

	/**
	 * Key for fmeApp.Paginas.getCaption in print_page and validar_pg, so set_params must have run
	 * before either.
	 */
	public String tag = "";
	public String n_tab = "";	// parte do caption variável (nº do separador)
	HashMap params;

	/** Height of the sheet with its title; Frame_IdProm_3_N sizes its tabs from it. */
	public int h = 410;

	public Frame_IdProm_3()
	{
		super();
		initialize();
	}

	/**
	 * Reports the height used by the three panels (the last ends at 400), not the 1000 set in
	 * initialize.
	 */
	public Dimension getSize() {
		// Socios runs from 50 to 225, Dimensao from 235 to 300 and ParamProj from 310 to 400; the
		// 10 pixels below make h = 410. The width is the same as the one initialize sets.
		return new Dimension(fmeApp.width-35, h);
	}

	/**
	 * Moves the component up by dy pixels. A negative dy moves it down.
	 */
	void up_component(Component c, int dy) {
		Rectangle r = c.getBounds();
		// Screen y grows downward, so subtracting dy raises the component.
		r.y-=dy;
		c.setBounds(r);
	}

	/**
	 * Hides the title labels and moves every panel up 40 pixels. Meant to be called once.
	 */
	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		up_component(jPanel_Socios, 40);
		up_component(jPanel_Dimensao, 40);
		up_component(jPanel_ParamProj, 40);
	}

	/**
	 * Keeps the tag and the map (for a tab, the map of Frame_IdProm_3_N); no key is read.
	 */
	public void set_params(String _tag, HashMap _params) {
		tag = _tag;
		params = _params;
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		// The frame itself is taller than its content; getSize reports h instead.
		this.setSize(fmeApp.width-35, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		// With no layout manager every child keeps the bounds given by setBounds, which all the
		// fixed coordinates in this class rely on.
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
			jLabel_Titulo = new LabelTitulo("IDENTIFICAÇÃO DO BENEFICIÁRIO LÍDER (cont.)");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_Socios(), null);
			jContentPane.add(getJPanel_Dimensao(), null);
			jContentPane.add(getJPanel_ParamProj(), null);
		}
		return jContentPane;
	}

	/**
	 * Creates a "Não aplicável" label, hidden until the entity's type makes the block not apply.
	 */
	private JLabel novoNA() {
		JLabel l = new JLabel();
		// x = 420 puts it just right of the block titles, which start at 12 and are 400 wide (they
		// end at 412).
		l.setBounds(new Rectangle(420, 8, 126, 20));
		l.setText("Não aplicável");
		l.setFont(fmeComum.letra_titulo);
		l.setVisible(false);
		return l;
	}

// ----------------------------- SÓCIOS -----------------
	/**
	 * This method initializes jPanel_Socios
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Socios() {
		if (jPanel_Socios == null) {
			jLabel_Socios = new JLabel();
			jLabel_Socios.setBounds(new Rectangle(12, 10, 400, 18));
			jLabel_Socios.setText("Estrutura Acionista (Sócios)");
			jLabel_Socios.setFont(fmeComum.letra_bold);
			jLabel_Socios_NA = novoNA();
			jButton_SociosAdd = new JButton(fmeComum.novaLinha);
			jButton_SociosAdd.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButton_SociosAdd_actionPerformed(e);
				}
			});
			jButton_SociosAdd.setToolTipText("Adicionar linha");
			// The three row buttons are anchored to the right edge, 40 pixels apart and 30 wide.
			// The last one ends at width-85, 10 pixels left of the table's right edge at width-75.
			jButton_SociosAdd.setBounds(new Rectangle(fmeApp.width-195, 8, 30, 22));
			jButton_SociosIns = new JButton(fmeComum.inserirLinha);
			jButton_SociosIns.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButton_SociosIns_actionPerformed(e);
				}
			});
			jButton_SociosIns.setToolTipText("Inserir linha");
			jButton_SociosIns.setBounds(new Rectangle(fmeApp.width-155, 8, 30, 22));
			jButton_SociosDel = new JButton(fmeComum.apagarLinha);
			jButton_SociosDel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButton_SociosDel_actionPerformed(e);
				}
			});
			jButton_SociosDel.setToolTipText("Apagar linha");
			jButton_SociosDel.setBounds(new Rectangle(fmeApp.width-115, 8, 30, 22));
			jPanel_Socios = new JPanel();
			jPanel_Socios.setLayout(null);
			// Height 175 holds the scroll pane, which ends at 35 + 129 = 164, plus an 11-pixel
			// margin.
			jPanel_Socios.setBounds(new Rectangle(15, 50, fmeApp.width-60, 175));
			jPanel_Socios.setBorder(fmeComum.blocoBorder);
			jPanel_Socios.add(jLabel_Socios, null);
			jPanel_Socios.add(jLabel_Socios_NA, null);
			jPanel_Socios.add(jButton_SociosAdd, null);
			jPanel_Socios.add(jButton_SociosIns, null);
			jPanel_Socios.add(jButton_SociosDel, null);
			jPanel_Socios.add(getJScrollPane_Socios(), null);
		}
		return jPanel_Socios;
	}

	/**
	 * This method initializes jScrollPane_Socios
	 *
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_Socios() {
		if (jScrollPane_Socios == null) {
			jScrollPane_Socios = new JScrollPane();
			// Bounds are set before the table model is bound, which reads the width.
			jScrollPane_Socios.setBounds(new Rectangle(15, 35, fmeApp.width-90, 129));
			jScrollPane_Socios.setViewportView(getJTable_Socios());
			// Keeping the bar always shown leaves the viewport width unchanged whether or not the
			// rows overflow.
			jScrollPane_Socios.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return jScrollPane_Socios;
	}

	/**
	 * This method initializes jTable_Socios
	 *
	 * @return javax.swing.JTable
	 */
	public JTable getJTable_Socios() {
		if (jTable_Socios == null) {
			jTable_Socios = new JTable();
			jTable_Socios.setRowHeight(18);
			jTable_Socios.setName("Socios_Tabela");
		}
		return jTable_Socios;
	}

	void jButton_SociosAdd_actionPerformed(ActionEvent e) {
		// cbd_Socios must be bound before the buttons are used; while it is null, a click throws
		// NullPointerException.
		cbd_Socios.on_add_row();
	}

	void jButton_SociosIns_actionPerformed(ActionEvent e) {
		cbd_Socios.on_ins_row();
	}

	void jButton_SociosDel_actionPerformed(ActionEvent e) {
		cbd_Socios.on_del_row();
	}

// ----------------------------- DIMENSÃO -----------------
	/**
	 * This method initializes jPanel_Dimensao
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Dimensao() {
		if (jPanel_Dimensao == null) {
			jLabel_Dimensao = new JLabel();
			jLabel_Dimensao.setBounds(new Rectangle(12, 10, 400, 18));
			jLabel_Dimensao.setText("Escalão Dimensional do Beneficiário");
			jLabel_Dimensao.setFont(fmeComum.letra_bold);
			jLabel_Dimensao_NA = novoNA();
			jPanel_Dimensao = new JPanel();
			jPanel_Dimensao.setLayout(null);
			jPanel_Dimensao.setBounds(new Rectangle(15, 235, fmeApp.width-60, 65));
			jPanel_Dimensao.setBorder(fmeComum.blocoBorder);
			jPanel_Dimensao.add(jLabel_Dimensao, null);
			jPanel_Dimensao.add(jLabel_Dimensao_NA, null);
			jPanel_Dimensao.add(getJCheckBox_Micro(), null);
			jPanel_Dimensao.add(getJCheckBox_Pequena(), null);
			jPanel_Dimensao.add(getJCheckBox_Media(), null);
			jPanel_Dimensao.add(getJCheckBox_NaoPME(), null);
			// Group built after the four boxes have been created by the calls above.
			this.getJButtonGroup_Dimensao();
		}
		return jPanel_Dimensao;
	}

	/**
	 * This method initializes jCheckBox_Micro
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_Micro() {
		if (jCheckBox_Micro == null) {
			jCheckBox_Micro = new JCheckBox();
			// The four sizes sit 150 pixels apart (x = 20, 170, 320, 470), each 130 wide, so they
			// never overlap.
			jCheckBox_Micro.setBounds(new Rectangle(20, 36, 130, 18));
			jCheckBox_Micro.setText("Micro");
			jCheckBox_Micro.setFont(fmeComum.letra);
		}
		return jCheckBox_Micro;
	}

	/**
	 * This method initializes jCheckBox_Pequena
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_Pequena() {
		if (jCheckBox_Pequena == null) {
			jCheckBox_Pequena = new JCheckBox();
			jCheckBox_Pequena.setBounds(new Rectangle(170, 36, 130, 18));
			jCheckBox_Pequena.setText("Pequena");
			jCheckBox_Pequena.setFont(fmeComum.letra);
		}
		return jCheckBox_Pequena;
	}

	/**
	 * This method initializes jCheckBox_Media
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_Media() {
		if (jCheckBox_Media == null) {
			jCheckBox_Media = new JCheckBox();
			jCheckBox_Media.setBounds(new Rectangle(320, 36, 130, 18));
			jCheckBox_Media.setText("Média");
			jCheckBox_Media.setFont(fmeComum.letra);
		}
		return jCheckBox_Media;
	}

	/**
	 * This method initializes jCheckBox_NaoPME
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_NaoPME() {
		if (jCheckBox_NaoPME == null) {
			jCheckBox_NaoPME = new JCheckBox();
			jCheckBox_NaoPME.setBounds(new Rectangle(470, 36, 130, 18));
			jCheckBox_NaoPME.setText("Não PME");
			jCheckBox_NaoPME.setFont(fmeComum.letra);
		}
		return jCheckBox_NaoPME;
	}

	/**
	 * The hidden jCheckBox_DimensaoClear belongs to the group: selecting it leaves none of the
	 * four sizes shown as checked.
	 */
	private ButtonGroup getJButtonGroup_Dimensao() {
		if (jButtonGroup_Dimensao == null) {
			jButtonGroup_Dimensao = new ButtonGroup();
			jButtonGroup_Dimensao.add(jCheckBox_Micro);
			jButtonGroup_Dimensao.add(jCheckBox_Pequena);
			jButtonGroup_Dimensao.add(jCheckBox_Media);
			jButtonGroup_Dimensao.add(jCheckBox_NaoPME);
			jButtonGroup_Dimensao.add(jCheckBox_DimensaoClear); // truque para gerir clear
		}
		return jButtonGroup_Dimensao;
	}

// ----------------------------- PARÂMETROS DO PROJETO -----------------
	/**
	 * This method initializes jPanel_ParamProj
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_ParamProj() {
		if (jPanel_ParamProj == null) {
			jLabel_ParamProj = new JLabel();
			jLabel_ParamProj.setBounds(new Rectangle(12, 10, 400, 18));
			jLabel_ParamProj.setText("Parâmetros do Projeto");
			jLabel_ParamProj.setFont(fmeComum.letra_bold);
			JLabel nTrab = new JLabel("Nº de trabalhadores no ano pré-projeto");
			nTrab.setBounds(new Rectangle(20, 36, 300, 18));
			nTrab.setFont(fmeComum.letra);
			JLabel volNeg = new JLabel("Volume de negócios no ano pré-projeto (€)");
			volNeg.setBounds(new Rectangle(20, 61, 300, 18));
			volNeg.setFont(fmeComum.letra);
			jPanel_ParamProj = new JPanel();
			jPanel_ParamProj.setLayout(null);
			// Height 90 holds the two rows at y = 36 and y = 61, each 18 high, with the last
			// ending at 79.
			jPanel_ParamProj.setBounds(new Rectangle(15, 310, fmeApp.width-60, 90));
			jPanel_ParamProj.setBorder(fmeComum.blocoBorder);
			jPanel_ParamProj.add(jLabel_ParamProj, null);
			jPanel_ParamProj.add(nTrab, null);
			jPanel_ParamProj.add(volNeg, null);
			jPanel_ParamProj.add(getJTextField_NTrab(), null);
			jPanel_ParamProj.add(getJTextField_VolNegocios(), null);
		}
		return jPanel_ParamProj;
	}

	/**
	 * This method initializes jTextField_NTrab
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_NTrab() {
		if (jTextField_NTrab == null) {
			jTextField_NTrab = new JTextField();
			jTextField_NTrab.setBounds(new Rectangle(330, 36, 80, 18));
			jTextField_NTrab.setFont(fmeComum.letra);
			// Both fields hold numbers, so they are right-aligned.
			jTextField_NTrab.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jTextField_NTrab;
	}

	/**
	 * This method initializes jTextField_VolNegocios
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_VolNegocios() {
		if (jTextField_VolNegocios == null) {
			jTextField_VolNegocios = new JTextField();
			jTextField_VolNegocios.setBounds(new Rectangle(330, 61, 130, 18));
			jTextField_VolNegocios.setFont(fmeComum.letra);
			jTextField_VolNegocios.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jTextField_VolNegocios;
	}

// ------------------- Impressão ------------------------
	public void print_page()
	{
		String caption = fmeApp.Paginas.getCaption(tag);

		print_handler = new CHPrint(this);
		print_handler.start();
		// Scales to 105% of the block width so the panels fit with a little room. For example, a
		// panel 740 wide gives 777.
		print_handler.scaleToWidth((int)(1.05*jPanel_Socios.getWidth()));
		print_handler.margem_y = 50;
		// The tab number is appended only when there is one. With n_tab "2", the header becomes
		// the title followed by " - 2".
		print_handler.header = _lib.get_titulo(caption) + (n_tab != null && n_tab.length() > 0 ? (" - " + n_tab) : "");
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		// Every printed page carries the promoter's "nome" field in its footer.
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

	/**
	 * The leader's page; the copromotor tabs are cleared by Frame_IdProm_3_N.
	 */
	public void clear_page()
	{
		// Only the shared leader records are cleared here.
		CBData.Socios.Clear();
		CBData.Dimensao.Clear();
		CBData.ParamProj.Clear();
	}

	public CHValid_Grp validar_pg()
	{
		// Errors are grouped under the page caption and added in the order the blocks appear on
		// the sheet.
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));

		grp.add_grp(CBData.Socios.validar(null, ""));
		grp.add_grp(CBData.Dimensao.validar(null, ""));
		grp.add_grp(CBData.ParamProj.validar(null, ""));
		return grp;
	}
}
