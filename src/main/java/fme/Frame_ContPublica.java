/*
 * Builds the public-contracts sheet for one entity: the contracting-entity answer, the article 2
 * type boxes, and five document rows. Each document row has a not-applicable box, a chosen box, a
 * file name, and a button that hands the choice to Frame_Uploads.escolher. Every widget is made
 * once by the lazy getters that the constructor reaches through getJContentPane, and each is
 * placed by absolute bounds. The page works on the records cbd_cont_publ and cbd_uploads, which
 * are assigned from outside after construction and must be set before clear_page, validar_pg or an
 * upload click. print_page creates the handler that print then uses, and limpar is static so the
 * tabbed copromotor page can empty any tab's records through it.
 */
package fme;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Public contracts: whether the entity is a contracting entity (adjudicante), of which type
 * (article 2 of the public contracts code), and the documents of its procurement. The leader's
 * page holds a CBRegisto_ContPubl and CBData.Uploads_ContPubl; the same sheet, without its title,
 * is the tab of each copromotor in Frame_ContPublica_N.
 */
public class Frame_ContPublica extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	/**
	 * Created anew by each print_page call; print delegates to it, so print must only follow a
	 * print_page.
	 */
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;
	private JLabel jLabel_NA = null;
	private JPanel jPanel_Regime = null;
	private JPanel jPanel_Adjudicante = null;
	private JPanel jPanel_Tipo = null;
	private JPanel jPanel_Docs = null;
	private JTextField jTextField_Regime = null;
	private JTextField jTextField_Ano = null;

	public JCheckBox jCheckBox_Adjudicante_Sim, jCheckBox_Adjudicante_Nao;
	public JCheckBox jCheckBox_Sim_1_a, jCheckBox_Sim_1_b, jCheckBox_Sim_1_c, jCheckBox_Sim_1_d, jCheckBox_Sim_1_e, jCheckBox_Sim_1_f;
	public JCheckBox jCheckBox_Sim_1_g_i, jCheckBox_Sim_1_g_ii, jCheckBox_Sim_1_g_iii, jCheckBox_Sim_1_g_iv;
	public JCheckBox jCheckBox_Sim_2_a_i, jCheckBox_Sim_2_a_ii, jCheckBox_Sim_2_a_iii, jCheckBox_Sim_2_a_iv, jCheckBox_Sim_2_b;
	public JCheckBox jCheckBox_Sim_2_d_i, jCheckBox_Sim_2_d_ii, jCheckBox_Sim_2_d_iii, jCheckBox_Sim_2_d_iv;
	// Caixas nunca mostradas: marcadas quando a resposta fica vazia (para gerir o clear)
	public JCheckBox jCheckBox_Adjudicante_Clear = new JCheckBox();
	public JCheckBox jCheckBox_1_a_Clear = new JCheckBox(), jCheckBox_1_b_Clear = new JCheckBox(), jCheckBox_1_c_Clear = new JCheckBox();
	public JCheckBox jCheckBox_1_d_Clear = new JCheckBox(), jCheckBox_1_e_Clear = new JCheckBox(), jCheckBox_1_f_Clear = new JCheckBox();
	public JCheckBox jCheckBox_1_g_i_Clear = new JCheckBox(), jCheckBox_1_g_ii_Clear = new JCheckBox();
	public JCheckBox jCheckBox_1_g_iii_Clear = new JCheckBox(), jCheckBox_1_g_iv_Clear = new JCheckBox();
	public JCheckBox jCheckBox_2_a_i_Clear = new JCheckBox(), jCheckBox_2_a_ii_Clear = new JCheckBox();
	public JCheckBox jCheckBox_2_a_iii_Clear = new JCheckBox(), jCheckBox_2_a_iv_Clear = new JCheckBox(), jCheckBox_2_b_Clear = new JCheckBox();
	public JCheckBox jCheckBox_2_d_i_Clear = new JCheckBox(), jCheckBox_2_d_ii_Clear = new JCheckBox();
	public JCheckBox jCheckBox_2_d_iii_Clear = new JCheckBox(), jCheckBox_2_d_iv_Clear = new JCheckBox();

	/** Documents 01..05: the box "Não aplicável" (field aplicavel_XX), chosen, file. */
	public JCheckBox jCheckBox_Aplicavel_1 = new JCheckBox(), jCheckBox_Aplicavel_2 = new JCheckBox(), jCheckBox_Aplicavel_3 = new JCheckBox();
	public JCheckBox jCheckBox_Aplicavel_4 = new JCheckBox(), jCheckBox_Aplicavel_5 = new JCheckBox();
	/**
	 * Holds the five boxes declared just above, so jCheckBox_Aplicavel[i] and
	 * jCheckBox_Aplicavel_(i+1) are the same object; field initialisers run in order, so those
	 * five already exist when the array is filled.
	 */
	public JCheckBox[] jCheckBox_Aplicavel = { jCheckBox_Aplicavel_1, jCheckBox_Aplicavel_2, jCheckBox_Aplicavel_3, jCheckBox_Aplicavel_4, jCheckBox_Aplicavel_5 };
	/**
	 * These arrays, like jLabel_Estado and jButton_Upload, start with null slots; getJPanel_Docs
	 * fills every slot 0..4, and update_icon indexes them by document number minus one.
	 */
	public JCheckBox[] jCheckBox_Aplicavel_Clear = new JCheckBox[5];
	public JCheckBox[] jCheckBox_Upload = new JCheckBox[5];
	public JCheckBox[] jCheckBox_Upload_Clear = new JCheckBox[5];
	public JTextField[] jTextField_FileUpld = new JTextField[5];
	public JTextField[] jTextField_FileSrvUpld = new JTextField[5];
	JLabel[] jLabel_Estado = new JLabel[5];
	JButton[] jButton_Upload = new JButton[5];

	public CBRegisto_ContPubl cbd_cont_publ = null;
	public CBRegisto_Uploads_ContPubl cbd_uploads = null;
	/**
	 * Page key set by set_params and used to look up the caption for printing and validation;
	 * n_tab is appended to the printed header after " - " and stays empty on the leader's page.
	 */
	public String tag = "";
	public String n_tab = "";
	/**
	 * Mirrors the last set_NA call; Frame_ContPublica_N.validar_pg skips a tab whose page has it
	 * true.
	 */
	public boolean NA = false;

	public Frame_ContPublica()
	{
		super();
		initialize();
	}

	/**
	 * Reports a fixed size, 830 tall, whatever bounds the frame has;
	 * Frame_ContPublica_N.nova_pagina sizes each tab from it, while initialize gives the frame
	 * itself 1000.
	 */
	public Dimension getSize() {
		return new Dimension(fmeApp.width-35, 830);
	}

	/**
	 * Moves c up by dy pixels, keeping its x, width and height; a negative dy moves it down.
	 */
	void up_component(Component c, int dy) {
		Rectangle r = c.getBounds();
		r.y-=dy;
		c.setBounds(r);
	}

	/**
	 * Hides both title labels and lifts the four blocks by 40 pixels into the freed space; each
	 * call shifts them another 40, so nova_pagina calls it once per page.
	 */
	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		up_component(jPanel_Regime, 40);
		up_component(jPanel_Adjudicante, 40);
		up_component(jPanel_Tipo, 40);
		up_component(jPanel_Docs, 40);
	}

	/** Not applicable (a copromotor that is not public): only the label shows. */
	public void set_NA(boolean ok) {
		// Only visibility changes: the fields and the records keep their values, so a page marked
		// not applicable still holds whatever data it had.
		NA = ok;
		jLabel_NA.setVisible(NA);
		jPanel_Regime.setVisible(!NA);
		jPanel_Adjudicante.setVisible(!NA);
		jPanel_Tipo.setVisible(!NA);
		jPanel_Docs.setVisible(!NA);
	}

	/**
	 * params is not used; only the key is kept.
	 */
	public void set_params(String _tag, HashMap params) {
		tag = _tag;
	}

	private void initialize() {
		this.setSize(fmeApp.width-35, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		// With a null layout each child's setBounds is its final position, so every coordinate in
		// the getters is absolute within its block.
		getContentPane().setLayout(null);
		setDebugGraphicsOptions(0);
		setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("CONTRATOS PÚBLICOS");
			jLabel_NA = new JLabel("Não aplicável");
			jLabel_NA.setBounds(new Rectangle(50, 30, 126, 20));
			jLabel_NA.setFont(fmeComum.letra_titulo);
			jLabel_NA.setVisible(false);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(jLabel_NA, null);
			jContentPane.add(getJPanel_Regime(), null);
			jContentPane.add(getJPanel_Adjudicante(), null);
			jContentPane.add(getJPanel_Tipo(), null);
			jContentPane.add(getJPanel_Docs(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_Regime() {
		if (jPanel_Regime == null) {
			jPanel_Regime = fmeComum.novoBloco("Enquadramento", 50, 65);
			fmeComum.addLabel(jPanel_Regime, "Regime jurídico", 20, 35, 110);
			fmeComum.addLabel(jPanel_Regime, "Ano", 565, 35, 30);
			jPanel_Regime.add(getJTextField_Regime(), null);
			jPanel_Regime.add(getJTextField_Ano(), null);
		}
		return jPanel_Regime;
	}

	public JTextField getJTextField_Regime() {
		if (jTextField_Regime == null) {
			// Not editable by the user, so its text can only come from code.
			jTextField_Regime = fmeComum.novoTexto(130, 35, 400);
			jTextField_Regime.setEditable(false);
		}
		return jTextField_Regime;
	}

	public JTextField getJTextField_Ano() {
		if (jTextField_Ano == null) {
			jTextField_Ano = fmeComum.novoTexto(600, 35, 60);
			jTextField_Ano.setEditable(false);
		}
		return jTextField_Ano;
	}

	/**
	 * The width always reaches fmeApp.width-70 whatever the indent: x=40 gives a width of
	 * fmeApp.width-110 and x=65 gives fmeApp.width-135, and both end at the same right edge.
	 */
	private JCheckBox opcao(JPanel p, String texto, int x, int y) {
		JCheckBox c = new JCheckBox(texto);
		c.setFont(fmeComum.letra);
		c.setBounds(new Rectangle(x, y, fmeApp.width-70-x, 18));
		p.add(c, null);
		return c;
	}

	private JPanel getJPanel_Adjudicante() {
		if (jPanel_Adjudicante == null) {
			jPanel_Adjudicante = fmeComum.novoBloco("É entidade adjudicante para efeitos de contratos públicos?", 125, 40);
			jCheckBox_Adjudicante_Sim = opcao(jPanel_Adjudicante, "Sim", 520, 10);
			// The full-width bounds from opcao are cut to 60, so Sim at 520 ends at 580 and leaves
			// room for Não at 590.
			jCheckBox_Adjudicante_Sim.setSize(60, 18);
			jCheckBox_Adjudicante_Nao = opcao(jPanel_Adjudicante, "Não", 590, 10);
			jCheckBox_Adjudicante_Nao.setSize(60, 18);
		}
		return jPanel_Adjudicante;
	}

	private JPanel getJPanel_Tipo() {
		if (jPanel_Tipo == null) {
			JPanel p = jPanel_Tipo = fmeComum.novoBloco("Tipo de entidade adjudicante", 175, 470);
			// The three conditions are shared texts, used by alínea g) of n.º 1 and again by
			// alínea d) of n.º 2.
			String assoc = "Associações de que façam parte pessoas coletivas das alíneas anteriores, desde que:";
			String fin = "sejam maioritariamente financiadas por estas";
			String ctrl = "estejam sujeitas ao seu controlo de gestão";
			String orgao = "tenham órgão de administração, direção ou fiscalização com a maioria dos titulares designada por estas";
			fmeComum.addLabel(p, "Artigo 2.º, n.º 1, do Código dos Contratos Públicos:", 20, 35, 500);
			// Rows are 20 pixels apart from y=55; group heads sit at x=40 and their conditions are
			// indented to x=65.
			jCheckBox_Sim_1_a = opcao(p, "a) O Estado", 40, 55);
			jCheckBox_Sim_1_b = opcao(p, "b) As Regiões Autónomas", 40, 75);
			jCheckBox_Sim_1_c = opcao(p, "c) As autarquias locais", 40, 95);
			jCheckBox_Sim_1_d = opcao(p, "d) Os institutos públicos", 40, 115);
			jCheckBox_Sim_1_e = opcao(p, "e) As fundações públicas", 40, 135);
			jCheckBox_Sim_1_f = opcao(p, "f) As associações públicas", 40, 155);
			jCheckBox_Sim_1_g_i = opcao(p, "g) " + assoc, 40, 175);
			jCheckBox_Sim_1_g_ii = opcao(p, fin, 65, 195);
			jCheckBox_Sim_1_g_iii = opcao(p, ctrl, 65, 215);
			jCheckBox_Sim_1_g_iv = opcao(p, orgao, 65, 235);
			fmeComum.addLabel(p, "Artigo 2.º, n.º 2 - Pessoas coletivas, de natureza pública ou privada:", 20, 260, 500);
			jCheckBox_Sim_2_a_i = opcao(p, "a) Criadas para satisfazer necessidades de interesse geral, sem caráter industrial ou comercial, e que:", 40, 280);
			jCheckBox_Sim_2_a_ii = opcao(p, "sejam maioritariamente financiadas por entidades do n.º 1 ou outros organismos de direito público", 65, 300);
			jCheckBox_Sim_2_a_iii = opcao(p, "tenham a gestão sujeita a controlo por parte dessas entidades", 65, 320);
			jCheckBox_Sim_2_a_iv = opcao(p, "tenham órgão de administração, direção ou fiscalização com a maioria dos membros designada por elas", 65, 340);
			jCheckBox_Sim_2_b = opcao(p, "b) Na situação da alínea a) perante uma entidade que seja, ela própria, adjudicante nos termos dessa alínea", 40, 360);
			jCheckBox_Sim_2_d_i = opcao(p, "d) " + assoc, 40, 380);
			jCheckBox_Sim_2_d_ii = opcao(p, fin, 65, 400);
			jCheckBox_Sim_2_d_iii = opcao(p, ctrl, 65, 420);
			jCheckBox_Sim_2_d_iv = opcao(p, orgao, 65, 440);
			// ii a iv dependem de i (CBRegisto_ContPubl.on_update)
			JCheckBox[] dep = { jCheckBox_Sim_1_g_ii, jCheckBox_Sim_1_g_iii, jCheckBox_Sim_1_g_iv, jCheckBox_Sim_2_a_ii,
					jCheckBox_Sim_2_a_iii, jCheckBox_Sim_2_a_iv, jCheckBox_Sim_2_d_ii, jCheckBox_Sim_2_d_iii, jCheckBox_Sim_2_d_iv };
			for (JCheckBox c : dep) c.setEnabled(false);
		}
		return jPanel_Tipo;
	}

	private JPanel getJPanel_Docs() {
		if (jPanel_Docs == null) {
			jPanel_Docs = fmeComum.novoBloco("Documentos da contratação pública", 655, 155);
			fmeComum.addLabel(jPanel_Docs, "Não aplicável", 270, 12, 85);
			fmeComum.addLabel(jPanel_Docs, "Escolhido", 370, 12, 60);
			fmeComum.addLabel(jPanel_Docs, "Ficheiro", 440, 12, 200);
			for (int i = 0; i < 5; i++) {
				// doc runs from "01" for i=0 to "05" for i=4; it is a fresh variable on each pass,
				// so each button's listener keeps its own document number.
				final String doc = "0" + (i+1);
				// Rows are 22 pixels apart: document 1 at y=35 and document 5 at y=35+88=123.
				int y = 35 + 22*i;
				fmeComum.addLabel(jPanel_Docs, "Documento " + (i+1), 20, y, 260);
				// The clear boxes and the server file-name field are created but never added to
				// the panel, so they hold state without being shown.
				jCheckBox_Aplicavel_Clear[i] = new JCheckBox();
				jCheckBox_Upload_Clear[i] = new JCheckBox();
				jTextField_FileSrvUpld[i] = new JTextField();
				// Both tick boxes are disabled, so a click cannot change them; their state is set
				// only by code.
				jCheckBox_Aplicavel[i].setBounds(new Rectangle(300, y, 20, 18));
				jCheckBox_Aplicavel[i].setEnabled(false);
				jCheckBox_Upload[i] = new JCheckBox();
				jCheckBox_Upload[i].setBounds(new Rectangle(390, y, 20, 18));
				jCheckBox_Upload[i].setEnabled(false);
				jTextField_FileUpld[i] = fmeComum.novoTexto(440, y, 230);
				jTextField_FileUpld[i].setEditable(false);
				jButton_Upload[i] = new JButton("Escolher…");
				jButton_Upload[i].setFont(fmeComum.letra_pequena);
				jButton_Upload[i].setMargin(new java.awt.Insets(0, 2, 0, 2));
				jButton_Upload[i].setBounds(new Rectangle(680, y, 80, 18));
				// cbd_uploads is read when the button is clicked, not when the listener is made,
				// so the record assigned after construction is the one passed to
				// Frame_Uploads.escolher.
				jButton_Upload[i].addActionListener(e -> Frame_Uploads.escolher(this, cbd_uploads, doc));
				jLabel_Estado[i] = new JLabel();
				// A 12x12 icon in an 18-pixel row is moved 3 pixels down, (18-12)/2, to centre it.
				jLabel_Estado[i].setBounds(new Rectangle(770, y+3, 12, 12));
				jPanel_Docs.add(jCheckBox_Aplicavel[i], null);
				jPanel_Docs.add(jCheckBox_Upload[i], null);
				jPanel_Docs.add(jTextField_FileUpld[i], null);
				jPanel_Docs.add(jButton_Upload[i], null);
				jPanel_Docs.add(jLabel_Estado[i], null);
			}
		}
		return jPanel_Docs;
	}

	/** tag is upload_XX; aplicavel "S" is the box "Não aplicável" ticked. */
	public void update_icon(String tag, String aplicavel, String upload) {
		// For "upload_03" the suffix "03" parses to 3 and i becomes 2; a non-numeric suffix throws
		// NumberFormatException and a number outside 1..5 throws ArrayIndexOutOfBoundsException.
		int i = Integer.parseInt(tag.substring("upload_".length()))-1;
		// The first flag is true when the document is applicable, that is when aplicavel is not
		// "S", and the second when upload is "S"; both strings must be non-null.
		Frame_Uploads.estado(jLabel_Estado[i], jButton_Upload[i], !aplicavel.equals("S"), upload.equals("S"));
	}

	/** Empties a public-contracts record and its uploads and shows them anew. */
	static void limpar(CBRegisto_ContPubl c, CBRegisto_Uploads_ContPubl u) {
		// Static so Frame_ContPublica_N can empty any tab's records without its page. The record
		// is emptied and after_open called before the uploads are cleared; on_update then runs for
		// the answer, for the three i boxes that ii to iv depend on, and for upload_01 to
		// upload_05, so their handlers run on the emptied values.
		c.Clear();
		c.after_open();
		u.Clear();
		c.on_update("adjudicante");
		c.on_update("cp_01_g_i");
		c.on_update("cp_02_a_i");
		c.on_update("cp_02_d_i");
		for (int i = 1; i <= 5; i++) u.on_update("upload_0" + i);
	}

	public void print_page()
	{
		// The caption feeds both the header title and the page footer through _lib.
		String caption = fmeApp.Paginas.getCaption(tag);

		print_handler = new CHPrint(this);
		print_handler.start();
		// Scaled to 1.05 times the width of the type block.
		print_handler.scaleToWidth((int)(1.05*jPanel_Tipo.getWidth()));
		print_handler.margem_y = 50;
		// On a copromotor tab n_tab is the tab number, giving a header such as "<title> - 2"; when
		// it is empty nothing is appended.
		print_handler.header = _lib.get_titulo(caption) + (n_tab.length() > 0 ? (" - " + n_tab) : "");
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		// print_handler is null until print_page has run once.
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page()
	{
		// Acts only on the two records bound to this page.
		limpar(cbd_cont_publ, cbd_uploads);
	}

	public CHValid_Grp validar_pg()
	{
		// Both records validate with an empty suffix, whereas the copromotor tabs pass " -
		// copromotor nº k".
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		grp.add_grp(cbd_cont_publ.validar(null, ""));
		grp.add_grp(cbd_uploads.validar(null, ""));
		return grp;
	}
}
