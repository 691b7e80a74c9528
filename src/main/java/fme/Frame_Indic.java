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
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Innovation indicators of the leader: certifications before and after the project (a fixed
 * table), R&D expenditure by year, the realisation and result indicators and a justification
 * text. The same sheet is reused, without its title, as the tab of each copromotor in
 * Frame_Indic_N, where only the two tables and the text are bound.
 */
public class Frame_Indic extends JInternalFrame implements Pagina_Base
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

	private JPanel jPanel_IndicCertif = null;
	private JLabel jLabel_IndicCertif = null;
	private JScrollPane jScrollPane_IndicCertif = null;
	private JTable jTable_IndicCertif = null;

	private JPanel jPanel_IndicIDT = null;
	private JLabel jLabel_IndicIDT = null;
	private JScrollPane jScrollPane_IndicIDT = null;
	private JTable jTable_IndicIDT = null;

	private JPanel jPanel_IndicRealiz = null;
	private JLabel jLabel_IndicRealiz = null;
	private JLabel jLabel_NEntRealiz = null;
	private JTextField jTextField_NEntRealiz = null;

	private JPanel jPanel_IndicResult = null;
	private JLabel jLabel_IndicResult = null;
	private JLabel jLabel_Sucesso = null;
	private JCheckBox jCheckBox_Alta = null;
	private JCheckBox jCheckBox_MediaAlta = null;
	private JCheckBox jCheckBox_Media = null;
	private JCheckBox jCheckBox_MediaBaixa = null;
	private JCheckBox jCheckBox_Baixa = null;
	/**
	 * Never added to a panel; it is the extra ButtonGroup member that lets the success level go
	 * back to none.
	 */
	public JCheckBox jCheckBox_SucessoClear = new JCheckBox(); // para gerir o clear;
	private ButtonGroup jButtonGroup_Sucesso = null;
	private JLabel jLabel_NEntResult = null;
	private JTextField jTextField_NEntResult = null;

	private JPanel jPanel_Fundam = null;
	private JLabel jLabel_Fundam = null;
	private JScrollPane jScrollPane_Fundam = null;
	private JTextArea jTextArea_Fundam = null;
	public JLabel jLabel_Count = null;

	/**
	 * Key for fmeApp.Paginas.getCaption in print_page and validar_pg, so set_params must have run
	 * before either.
	 */
	public String tag = "";
	public String n_tab = "";	// parte do caption variável (nº do separador)
	/**
	 * When true the result indicator requires the number of entities instead of the success
	 * level (CBRegisto_IndicResult); set by the page parameter "demonstradores"="S".
	 */
	public boolean demonstradores = false;

	public Frame_Indic()
	{
		super();
		initialize();
	}

	/**
	 * Reports the height used by the five panels (the last ends at 1123), not the 1200 set in
	 * initialize.
	 */
	public Dimension getSize() {
		// The panels end at 587, 723, 798, 898 and 1123; 12 pixels of margin give 1135.
		return new Dimension(fmeApp.width-35, 1135);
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
	 * Hides the title labels and moves every panel up 40 pixels. Meant to be called once.
	 */
	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		// After the shift, Certif runs from 10 to 547 and IDT from 557 to 683. The 693 used below
		// keeps the same 10-pixel gap under IDT.
		up_component(jPanel_IndicCertif, 40);
		up_component(jPanel_IndicIDT, 40);
		// Realização e resultado são só do líder: num separador a fundamentação sobe ao seu lugar
		jPanel_IndicRealiz.setVisible(false);
		jPanel_IndicResult.setVisible(false);
		jPanel_Fundam.setBounds(new Rectangle(15, 693, fmeApp.width-60, 195));
		// The scroll pane ends at 35 + 145 = 180 inside the 195-high panel, leaving the same
		// 15-pixel margin as the full-size panel (35 + 165 = 200 of 215).
		getJScrollPane_Fundam().setSize(fmeApp.width-90, 145);
	}

	/**
	 * Unlike Frame_IdProm_3, the map is not kept; only the "demonstradores" key is read.
	 */
	public void set_params(String _tag, HashMap params) {
		tag = _tag;
		// The flag is only ever set to true here, so a later call without the parameter leaves it
		// as it was.
		if (params != null && "S".equals(params.get("demonstradores")))
			demonstradores = true;
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		this.setSize(fmeApp.width-35, 1200);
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
			jLabel_Titulo = new LabelTitulo("INDICADORES");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_IndicCertif(), null);
			jContentPane.add(getJPanel_IndicIDT(), null);
			jContentPane.add(getJPanel_IndicRealiz(), null);
			jContentPane.add(getJPanel_IndicResult(), null);
			jContentPane.add(getJPanel_Fundam(), null);
		}
		return jContentPane;
	}

// ----------------------------- CERTIFICAÇÕES -----------------
	/**
	 * This method initializes jPanel_IndicCertif
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_IndicCertif() {
		if (jPanel_IndicCertif == null) {
			jLabel_IndicCertif = new JLabel();
			jLabel_IndicCertif.setBounds(new Rectangle(12, 10, 616, 18));
			jLabel_IndicCertif.setText("Certificações (nº de certificações antes e depois do projeto)");
			jLabel_IndicCertif.setFont(fmeComum.letra_bold);
			jPanel_IndicCertif = new JPanel();
			jPanel_IndicCertif.setLayout(null);
			// The table shows all of its 26 rows: the scroll pane ends at 35 + 490.
			jPanel_IndicCertif.setBounds(new Rectangle(15, 50, fmeApp.width-60, 537));
			jPanel_IndicCertif.setBorder(fmeComum.blocoBorder);
			jPanel_IndicCertif.add(jLabel_IndicCertif, null);
			jPanel_IndicCertif.add(getJScrollPane_IndicCertif(), null);
		}
		return jPanel_IndicCertif;
	}

	/**
	 * This method initializes jScrollPane_IndicCertif
	 *
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_IndicCertif() {
		if (jScrollPane_IndicCertif == null) {
			jScrollPane_IndicCertif = new JScrollPane();
			// Bounds are set before the table model is bound, which reads the width. The height
			// holds the header and the 26 rows of 18 pixels.
			jScrollPane_IndicCertif.setBounds(new Rectangle(15, 35, fmeApp.width-90, 490));
			jScrollPane_IndicCertif.setViewportView(getJTable_IndicCertif());
			// Columns are squeezed to the viewport width instead of scrolling sideways.
			jScrollPane_IndicCertif.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		}
		return jScrollPane_IndicCertif;
	}

	/**
	 * This method initializes jTable_IndicCertif
	 *
	 * @return javax.swing.JTable
	 */
	public JTable getJTable_IndicCertif() {
		if (jTable_IndicCertif == null) {
			jTable_IndicCertif = new JTable();
			jTable_IndicCertif.setRowHeight(18);
			jTable_IndicCertif.setName("IndicCertif_Tabela");
		}
		return jTable_IndicCertif;
	}

// ----------------------------- INDICADORES DE I&DT -----------------
	/**
	 * This method initializes jPanel_IndicIDT
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_IndicIDT() {
		if (jPanel_IndicIDT == null) {
			jLabel_IndicIDT = new JLabel();
			jLabel_IndicIDT.setBounds(new Rectangle(12, 10, 616, 18));
			jLabel_IndicIDT.setText("Indicadores de I&DT (euros)");
			jLabel_IndicIDT.setFont(fmeComum.letra_bold);
			jPanel_IndicIDT = new JPanel();
			jPanel_IndicIDT.setLayout(null);
			jPanel_IndicIDT.setBounds(new Rectangle(15, 597, fmeApp.width-60, 126));
			jPanel_IndicIDT.setBorder(fmeComum.blocoBorder);
			jPanel_IndicIDT.add(jLabel_IndicIDT, null);
			jPanel_IndicIDT.add(getJScrollPane_IndicIDT(), null);
		}
		return jPanel_IndicIDT;
	}

	/**
	 * This method initializes jScrollPane_IndicIDT
	 *
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_IndicIDT() {
		if (jScrollPane_IndicIDT == null) {
			jScrollPane_IndicIDT = new JScrollPane();
			// One row under a header of three lines.
			jScrollPane_IndicIDT.setBounds(new Rectangle(15, 35, fmeApp.width-90, 80));
			jScrollPane_IndicIDT.setViewportView(getJTable_IndicIDT());
			jScrollPane_IndicIDT.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		}
		return jScrollPane_IndicIDT;
	}

	/**
	 * This method initializes jTable_IndicIDT
	 *
	 * @return javax.swing.JTable
	 */
	public JTable getJTable_IndicIDT() {
		if (jTable_IndicIDT == null) {
			jTable_IndicIDT = new JTable();
			jTable_IndicIDT.setRowHeight(18);
			jTable_IndicIDT.setName("IndicIDT_Tabela");
			// The header measures only its first column, so it is given the height of the
			// longest title, "No Ano de Conclusão do Projeto", which wraps to three lines.
			jTable_IndicIDT.getTableHeader().setPreferredSize(new Dimension(fmeApp.width-90, 58));
		}
		return jTable_IndicIDT;
	}

// ----------------------------- INDICADOR DE REALIZAÇÃO -----------------
	/**
	 * This method initializes jPanel_IndicRealiz
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_IndicRealiz() {
		if (jPanel_IndicRealiz == null) {
			jLabel_IndicRealiz = new JLabel();
			jLabel_IndicRealiz.setBounds(new Rectangle(12, 10, 616, 18));
			jLabel_IndicRealiz.setText("Indicador de Realização");
			jLabel_IndicRealiz.setFont(fmeComum.letra_bold);
			jLabel_NEntRealiz = new JLabel();
			jLabel_NEntRealiz.setBounds(new Rectangle(20, 36, 400, 18));
			jLabel_NEntRealiz.setText("Nº de entidades previstas");
			jLabel_NEntRealiz.setFont(fmeComum.letra);
			jPanel_IndicRealiz = new JPanel();
			jPanel_IndicRealiz.setLayout(null);
			jPanel_IndicRealiz.setBounds(new Rectangle(15, 733, fmeApp.width-60, 65));
			jPanel_IndicRealiz.setBorder(fmeComum.blocoBorder);
			jPanel_IndicRealiz.add(jLabel_IndicRealiz, null);
			jPanel_IndicRealiz.add(jLabel_NEntRealiz, null);
			jPanel_IndicRealiz.add(getJTextField_NEntRealiz(), null);
		}
		return jPanel_IndicRealiz;
	}

	/**
	 * This method initializes jTextField_NEntRealiz
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_NEntRealiz() {
		if (jTextField_NEntRealiz == null) {
			jTextField_NEntRealiz = new JTextField();
			// The field starts at 420, where the 400-wide label that begins at 20 ends. The same x
			// is used for the result field.
			jTextField_NEntRealiz.setBounds(new Rectangle(420, 36, 60, 18));
			jTextField_NEntRealiz.setHorizontalAlignment(SwingConstants.RIGHT);
			jTextField_NEntRealiz.setFont(fmeComum.letra);
		}
		return jTextField_NEntRealiz;
	}

// ----------------------------- INDICADOR DE RESULTADO -----------------
	/**
	 * This method initializes jPanel_IndicResult
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_IndicResult() {
		if (jPanel_IndicResult == null) {
			jLabel_IndicResult = new JLabel();
			jLabel_IndicResult.setBounds(new Rectangle(12, 10, 616, 18));
			jLabel_IndicResult.setText("Indicador de Resultado");
			jLabel_IndicResult.setFont(fmeComum.letra_bold);
			jLabel_Sucesso = new JLabel();
			jLabel_Sucesso.setBounds(new Rectangle(20, 36, 240, 18));
			jLabel_Sucesso.setText("Previsão da probabilidade de sucesso");
			jLabel_Sucesso.setFont(fmeComum.letra);
			jLabel_NEntResult = new JLabel();
			jLabel_NEntResult.setBounds(new Rectangle(20, 61, 400, 18));
			jLabel_NEntResult.setText("Nº de entidades previstas");
			jLabel_NEntResult.setFont(fmeComum.letra);
			jPanel_IndicResult = new JPanel();
			jPanel_IndicResult.setLayout(null);
			jPanel_IndicResult.setBounds(new Rectangle(15, 808, fmeApp.width-60, 90));
			jPanel_IndicResult.setBorder(fmeComum.blocoBorder);
			jPanel_IndicResult.add(jLabel_IndicResult, null);
			jPanel_IndicResult.add(jLabel_Sucesso, null);
			jPanel_IndicResult.add(getJCheckBox_Alta(), null);
			jPanel_IndicResult.add(getJCheckBox_MediaAlta(), null);
			jPanel_IndicResult.add(getJCheckBox_Media(), null);
			jPanel_IndicResult.add(getJCheckBox_MediaBaixa(), null);
			jPanel_IndicResult.add(getJCheckBox_Baixa(), null);
			// The check boxes must already exist, created by the getters just above, before the
			// group is built.
			this.getJButtonGroup_Sucesso();
			jPanel_IndicResult.add(jLabel_NEntResult, null);
			jPanel_IndicResult.add(getJTextField_NEntResult(), null);
		}
		return jPanel_IndicResult;
	}

	/**
	 * This method initializes jCheckBox_Alta
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_Alta() {
		if (jCheckBox_Alta == null) {
			jCheckBox_Alta = new JCheckBox();
			// The five levels follow the 240-wide label (20 to 260) from x = 270 onward, each 5
			// pixels after the previous one ends: 330, 430, 505, 610. The last ends at 685.
			jCheckBox_Alta.setBounds(new Rectangle(270, 36, 60, 18));
			jCheckBox_Alta.setText("Alta");
			jCheckBox_Alta.setFont(fmeComum.letra);
		}
		return jCheckBox_Alta;
	}

	/**
	 * This method initializes jCheckBox_MediaAlta
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_MediaAlta() {
		if (jCheckBox_MediaAlta == null) {
			jCheckBox_MediaAlta = new JCheckBox();
			jCheckBox_MediaAlta.setBounds(new Rectangle(335, 36, 95, 18));
			jCheckBox_MediaAlta.setText("Média Alta");
			jCheckBox_MediaAlta.setFont(fmeComum.letra);
		}
		return jCheckBox_MediaAlta;
	}

	/**
	 * This method initializes jCheckBox_Media
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_Media() {
		if (jCheckBox_Media == null) {
			jCheckBox_Media = new JCheckBox();
			jCheckBox_Media.setBounds(new Rectangle(435, 36, 70, 18));
			jCheckBox_Media.setText("Média");
			jCheckBox_Media.setFont(fmeComum.letra);
		}
		return jCheckBox_Media;
	}

	/**
	 * This method initializes jCheckBox_MediaBaixa
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_MediaBaixa() {
		if (jCheckBox_MediaBaixa == null) {
			jCheckBox_MediaBaixa = new JCheckBox();
			jCheckBox_MediaBaixa.setBounds(new Rectangle(510, 36, 100, 18));
			jCheckBox_MediaBaixa.setText("Média Baixa");
			jCheckBox_MediaBaixa.setFont(fmeComum.letra);
		}
		return jCheckBox_MediaBaixa;
	}

	/**
	 * This method initializes jCheckBox_Baixa
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_Baixa() {
		if (jCheckBox_Baixa == null) {
			jCheckBox_Baixa = new JCheckBox();
			jCheckBox_Baixa.setBounds(new Rectangle(615, 36, 70, 18));
			jCheckBox_Baixa.setText("Baixa");
			jCheckBox_Baixa.setFont(fmeComum.letra);
		}
		return jCheckBox_Baixa;
	}

	private ButtonGroup getJButtonGroup_Sucesso() {
		if (jButtonGroup_Sucesso == null) {
			jButtonGroup_Sucesso = new ButtonGroup();
			jButtonGroup_Sucesso.add(jCheckBox_Alta);
			jButtonGroup_Sucesso.add(jCheckBox_MediaAlta);
			jButtonGroup_Sucesso.add(jCheckBox_Media);
			jButtonGroup_Sucesso.add(jCheckBox_MediaBaixa);
			jButtonGroup_Sucesso.add(jCheckBox_Baixa);
			// Selecting the hidden member deselects the five visible levels.
			jButtonGroup_Sucesso.add(jCheckBox_SucessoClear); // truque para gerir clear
		}
		return jButtonGroup_Sucesso;
	}

	/**
	 * This method initializes jTextField_NEntResult
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_NEntResult() {
		if (jTextField_NEntResult == null) {
			jTextField_NEntResult = new JTextField();
			jTextField_NEntResult.setBounds(new Rectangle(420, 61, 60, 18));
			jTextField_NEntResult.setHorizontalAlignment(SwingConstants.RIGHT);
			jTextField_NEntResult.setFont(fmeComum.letra);
		}
		return jTextField_NEntResult;
	}

// ----------------------------- FUNDAMENTAÇÃO -----------------
	/**
	 * This method initializes jPanel_Fundam
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Fundam() {
		if (jPanel_Fundam == null) {
			jLabel_Fundam = new JLabel();
			jLabel_Fundam.setBounds(new Rectangle(12, 10, 616, 18));
			jLabel_Fundam.setText("Fundamentação dos Indicadores");
			jLabel_Fundam.setFont(fmeComum.letra_bold);
			jPanel_Fundam = new JPanel();
			jPanel_Fundam.setLayout(null);
			jPanel_Fundam.setBounds(new Rectangle(15, 908, fmeApp.width-60, 215));
			jPanel_Fundam.setBorder(fmeComum.blocoBorder);
			jPanel_Fundam.setName("fundamenta_texto");
			jLabel_Count = new JLabel("");
			// Right-aligned 15 pixels above the text area and 15 pixels in from the panel's edge.
			jLabel_Count.setBounds(new Rectangle(jPanel_Fundam.getWidth()-200-15, getJScrollPane_Fundam().getY()-15, 200, 20));
			jLabel_Count.setFont(fmeComum.letra_pequena);
			jLabel_Count.setForeground(Color.GRAY);
			jLabel_Count.setHorizontalAlignment(SwingConstants.RIGHT);
			jPanel_Fundam.add(jLabel_Fundam, null);
			jPanel_Fundam.add(jLabel_Count, null);
			jPanel_Fundam.add(getJScrollPane_Fundam(), null);
		}
		return jPanel_Fundam;
	}

	/**
	 * This method initializes jScrollPane_Fundam
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane_Fundam() {
		if (jScrollPane_Fundam == null) {
			jScrollPane_Fundam = new JScrollPane();
			jScrollPane_Fundam.setBounds(new Rectangle(15, 35, fmeApp.width-90, 165));
			jScrollPane_Fundam.setPreferredSize(new Dimension(250, 250));
			jScrollPane_Fundam.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_Fundam.setViewportView(getJTextArea_Fundam());
		}
		return jScrollPane_Fundam;
	}

	/**
	 * This method initializes jTextArea_Fundam
	 *
	 * @return javax.swing.JTextArea
	 */
	public JTextArea getJTextArea_Fundam() {
		if (jTextArea_Fundam == null) {
			jTextArea_Fundam = new JTextArea();
			jTextArea_Fundam.setFont(fmeComum.letra);
			// Word wrapping keeps long text within the width, so no horizontal scrolling is
			// needed.
			jTextArea_Fundam.setLineWrap(true);
			jTextArea_Fundam.setWrapStyleWord(true);
			jTextArea_Fundam.setMargin(new Insets(5, 5, 5, 5));
			jTextArea_Fundam.addKeyListener(new KeyAdapter() {
				// Each justification (leader and copromotors) recounts its own text area.
				public void keyReleased(KeyEvent e) {
					txt().on_update("texto");
					// Lista_IndicTxt is indexed up to the size of dados, so it must have at least
					// as many elements; otherwise elementAt throws.
					for (int i = 0; i < CBData.ListaCoProm.dados.size(); i++)
						((CBRegisto_IndicTxt) CBData.ListaCoProm.Lista_IndicTxt.elementAt(i)).on_update("texto");
				}
			});
		}
		return jTextArea_Fundam;
	}

// ------------------- Impressão ------------------------
	public void print_page()
	{
		String caption = fmeApp.Paginas.getCaption(tag);

		print_handler = new CHPrint(this);
		print_handler.start();
		// Scales to 105% of the block width so the panels fit with a little room. For example, a
		// panel 740 wide gives 777.
		print_handler.scaleToWidth((int)(1.05*jPanel_IndicCertif.getWidth()));
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption) + (n_tab != null && n_tab.length() > 0 ? (" - " + n_tab) : "");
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
		CBData.IndicCertif.Clear();
		CBData.IndicIDT.Clear();
		CBData.IndicRealiz.Clear();
		CBData.IndicResult.Clear();
		// The justification is reached through txt(), since it has no CBData field.
		txt().Clear();
	}

	/** The leader's justification, which has no CBData field of its own. */
	static CBRegisto_IndicTxt txt() {
		// Looked up by the tag "TxtIndic" on every call rather than cached.
		return (CBRegisto_IndicTxt) CBData.getByTag("TxtIndic");
	}

	/**
	 * The leader's tables are checked as a company's (po true), as Frame_Indic_N does for a
	 * copromotor of type EMPRESA.
	 */
	public CHValid_Grp validar_pg()
	{
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));

		grp.add_grp(CBData.IndicCertif.validar(null, "", true));
		grp.add_grp(CBData.IndicIDT.validar(null, "", true));
		// The realisation and result indicators take no type flag; they are checked the same way
		// for every sheet.
		grp.add_grp(CBData.IndicRealiz.validar(null));
		grp.add_grp(CBData.IndicResult.validar(null));
		grp.add_grp(txt().validar(null, "", true));
		return grp;
	}
}
