package fme;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Identification of the leader promoter: promoter data, contact, application support
 * (consultant), CAE list and establishments. The same sheet is reused, without its title, as the
 * tab of each copromotor in Frame_IdProm_1_N; each sheet is bound by its own CBRegisto_Promotor,
 * CBRegisto_Contacto, CBRegisto_Consultora and tables.
 */
public class Frame_IdProm_1 extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;

	private JPanel jPanel_Promotor = null;
	private JTextField jTextField_Nome = null;
	private JTextField jTextField_NIF = null;
	private JTextField jTextField_DtInicioAct = null;
	private JTextField jTextField_Morada = null;
	private JTextField jTextField_Localidade = null;
	private JTextField jTextField_CodPostal = null;

	private JPanel jPanel_Contacto = null;
	private JTextField jTextField_ContactoNome = null;
	private JTextField jTextField_ContactoCargo = null;
	private JTextField jTextField_ContactoTelefone = null;
	private JTextField jTextField_ContactoEmail = null;

	private JPanel jPanel_Consultora = null;
	private JTextField jTextField_ConsultoraNIF = null;
	private JTextField jTextField_ConsultoraNome = null;
	private JTextField jTextField_ConsultoraContacto = null;

	private JPanel jPanel_CAE = null;
	private JScrollPane jScrollPane_CAE = null;
	private JTable jTable_CAE = null;
	JButton jButton_CAEAdd = null;
	JButton jButton_CAEIns = null;
	JButton jButton_CAEDel = null;

	private JPanel jPanel_Estab = null;
	private JScrollPane jScrollPane_Estab = null;
	private JTable jTable_Estab = null;
	JButton jButton_EstabAdd = null;
	JButton jButton_EstabIns = null;
	JButton jButton_EstabDel = null;

	public String tag = "";
	public String n_tab = "";	// parte do caption variável (nº do separador)

	public Frame_IdProm_1()
	{
		super();
		initialize();
	}

	/**
	 * Reports the height used by the five panels (the last ends at 775), not the 1000 set in
	 * initialize.
	 */
	public Dimension getSize() {
		return new Dimension(fmeApp.width-35, 820);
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
		up_component(jPanel_Promotor, 40);
		up_component(jPanel_Contacto, 40);
		up_component(jPanel_Consultora, 40);
		up_component(jPanel_CAE, 40);
		up_component(jPanel_Estab, 40);
	}

	public void set_params(String _tag, HashMap params) {
		tag = _tag;
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		// The width matches getSize. Only the height differs.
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
		if (jContentPane == null) {
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("IDENTIFICAÇÃO DO BENEFICIÁRIO LÍDER");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_Promotor(), null);
			jContentPane.add(getJPanel_Contacto(), null);
			jContentPane.add(getJPanel_Consultora(), null);
			jContentPane.add(getJPanel_CAE(), null);
			jContentPane.add(getJPanel_Estab(), null);
		}
		return jContentPane;
	}

	/**
	 * Creates a row button beside a block title: op 0 adds, 1 inserts and 2 deletes a row of the
	 * table bound to t, the leader's or a copromotor's, whichever this sheet shows.
	 */
	private JButton novoBotaoLinha(final JTable t, final int op) {
		JButton b = new JButton(op == 0 ? fmeComum.novaLinha : op == 1 ? fmeComum.inserirLinha : fmeComum.apagarLinha);
		b.setToolTipText(op == 0 ? "Adicionar linha" : op == 1 ? "Inserir linha" : "Apagar linha");
		// x = 517 + 40*op gives 517, 557 and 597, right of the block title.
		b.setBounds(new Rectangle(517 + 40*op, 11, 30, 22));
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The data object is looked up through the table's model at click time. This is
				// what makes the same code serve the leader's sheet and each copromotor's. Until a
				// CHTabela model is set, this cast throws ClassCastException.
				CBTabela d = ((CHTabela) t.getModel()).d;
				// Any op other than 0 or 1 deletes.
				if (op == 0) d.on_add_row();
				else if (op == 1) d.on_ins_row();
				else d.on_del_row();
			}
		});
		return b;
	}

// ----------------------------- DADOS DO PROMOTOR -----------------
	/**
	 * This method initializes jPanel_Promotor
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Promotor() {
		if (jPanel_Promotor == null) {
			// Blocks sit 10 apart: Promotor 50+140=190, Contacto 200+115=315, Consultora
			// 325+115=440, CAE 450+140=590, Estab 600+175=775.
			jPanel_Promotor = fmeComum.novoBloco("Dados do Promotor", 50, 140);
			// Left labels span x 20 to 150, where the fields start. Right labels span 390 to 650,
			// and their fields start at 655.
			fmeComum.addLabel(jPanel_Promotor, "Nome", 20, 36, 130);
			fmeComum.addLabel(jPanel_Promotor, "NIF", 20, 61, 130);
			fmeComum.addLabel(jPanel_Promotor, "Data de início de atividade (aaaa-mm-dd)", 390, 61, 260);
			fmeComum.addLabel(jPanel_Promotor, "Morada", 20, 86, 130);
			fmeComum.addLabel(jPanel_Promotor, "Localidade", 20, 111, 130);
			fmeComum.addLabel(jPanel_Promotor, "Código Postal", 390, 111, 260);
			jPanel_Promotor.add(getJTextField_Nome(), null);
			jPanel_Promotor.add(getJTextField_NIF(), null);
			jPanel_Promotor.add(getJTextField_DtInicioAct(), null);
			jPanel_Promotor.add(getJTextField_Morada(), null);
			jPanel_Promotor.add(getJTextField_Localidade(), null);
			jPanel_Promotor.add(getJTextField_CodPostal(), null);
		}
		return jPanel_Promotor;
	}

	/**
	 * This method initializes jTextField_Nome
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_Nome() {
		if (jTextField_Nome == null)
			jTextField_Nome = fmeComum.novoTexto(150, 36, fmeApp.width-230);
		return jTextField_Nome;
	}

	/**
	 * This method initializes jTextField_NIF
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_NIF() {
		if (jTextField_NIF == null)
			jTextField_NIF = fmeComum.novoTexto(150, 61, 100);
		return jTextField_NIF;
	}

	/**
	 * This method initializes jTextField_DtInicioAct
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_DtInicioAct() {
		if (jTextField_DtInicioAct == null)
			jTextField_DtInicioAct = fmeComum.novoTexto(655, 61, 90);
		return jTextField_DtInicioAct;
	}

	/**
	 * This method initializes jTextField_Morada
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_Morada() {
		if (jTextField_Morada == null)
			jTextField_Morada = fmeComum.novoTexto(150, 86, fmeApp.width-230);
		return jTextField_Morada;
	}

	/**
	 * This method initializes jTextField_Localidade
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_Localidade() {
		if (jTextField_Localidade == null)
			jTextField_Localidade = fmeComum.novoTexto(150, 111, 220);
		return jTextField_Localidade;
	}

	/**
	 * This method initializes jTextField_CodPostal
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_CodPostal() {
		if (jTextField_CodPostal == null)
			jTextField_CodPostal = fmeComum.novoTexto(655, 111, 90);
		return jTextField_CodPostal;
	}

// ----------------------------- CONTACTO -----------------
	/**
	 * This method initializes jPanel_Contacto
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Contacto() {
		if (jPanel_Contacto == null) {
			jPanel_Contacto = fmeComum.novoBloco("Contacto", 200, 115);
			fmeComum.addLabel(jPanel_Contacto, "Nome", 20, 36, 130);
			fmeComum.addLabel(jPanel_Contacto, "Cargo", 20, 61, 130);
			fmeComum.addLabel(jPanel_Contacto, "Telefone", 20, 86, 130);
			fmeComum.addLabel(jPanel_Contacto, "Email", 390, 86, 60);
			jPanel_Contacto.add(getJTextField_ContactoNome(), null);
			jPanel_Contacto.add(getJTextField_ContactoCargo(), null);
			jPanel_Contacto.add(getJTextField_ContactoTelefone(), null);
			jPanel_Contacto.add(getJTextField_ContactoEmail(), null);
		}
		return jPanel_Contacto;
	}

	/**
	 * This method initializes jTextField_ContactoNome
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_ContactoNome() {
		if (jTextField_ContactoNome == null)
			jTextField_ContactoNome = fmeComum.novoTexto(150, 36, fmeApp.width-230);
		return jTextField_ContactoNome;
	}

	/**
	 * This method initializes jTextField_ContactoCargo
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_ContactoCargo() {
		if (jTextField_ContactoCargo == null)
			jTextField_ContactoCargo = fmeComum.novoTexto(150, 61, fmeApp.width-230);
		return jTextField_ContactoCargo;
	}

	/**
	 * This method initializes jTextField_ContactoTelefone
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_ContactoTelefone() {
		if (jTextField_ContactoTelefone == null)
			jTextField_ContactoTelefone = fmeComum.novoTexto(150, 86, 150);
		return jTextField_ContactoTelefone;
	}

	/**
	 * This method initializes jTextField_ContactoEmail
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_ContactoEmail() {
		if (jTextField_ContactoEmail == null)
			jTextField_ContactoEmail = fmeComum.novoTexto(450, 86, fmeApp.width-530);
		return jTextField_ContactoEmail;
	}

// ----------------------------- APOIO NA CANDIDATURA -----------------
	/**
	 * This method initializes jPanel_Consultora
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Consultora() {
		if (jPanel_Consultora == null) {
			jPanel_Consultora = fmeComum.novoBloco("Apoio na Candidatura (Consultora)", 325, 115);
			fmeComum.addLabel(jPanel_Consultora, "NIF", 20, 36, 130);
			fmeComum.addLabel(jPanel_Consultora, "Nome", 20, 61, 130);
			fmeComum.addLabel(jPanel_Consultora, "Contacto (email)", 20, 86, 130);
			jPanel_Consultora.add(getJTextField_ConsultoraNIF(), null);
			jPanel_Consultora.add(getJTextField_ConsultoraNome(), null);
			jPanel_Consultora.add(getJTextField_ConsultoraContacto(), null);
		}
		return jPanel_Consultora;
	}

	/**
	 * This method initializes jTextField_ConsultoraNIF
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_ConsultoraNIF() {
		if (jTextField_ConsultoraNIF == null)
			jTextField_ConsultoraNIF = fmeComum.novoTexto(150, 36, 100);
		return jTextField_ConsultoraNIF;
	}

	/**
	 * This method initializes jTextField_ConsultoraNome
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_ConsultoraNome() {
		if (jTextField_ConsultoraNome == null)
			jTextField_ConsultoraNome = fmeComum.novoTexto(150, 61, fmeApp.width-230);
		return jTextField_ConsultoraNome;
	}

	/**
	 * This method initializes jTextField_ConsultoraContacto
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_ConsultoraContacto() {
		if (jTextField_ConsultoraContacto == null)
			jTextField_ConsultoraContacto = fmeComum.novoTexto(150, 86, fmeApp.width-230);
		return jTextField_ConsultoraContacto;
	}

// ----------------------------- CAE -----------------
	/**
	 * This method initializes jPanel_CAE
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_CAE() {
		if (jPanel_CAE == null) {
			jPanel_CAE = fmeComum.novoBloco("Atividade(s) Económica(s) do Beneficiário (CAE)", 450, 140);
			// The getter returns the one lazily built table, so the buttons and the scroll pane
			// share the same instance.
			jPanel_CAE.add(jButton_CAEAdd = novoBotaoLinha(getJTable_CAE(), 0), null);
			jPanel_CAE.add(jButton_CAEIns = novoBotaoLinha(getJTable_CAE(), 1), null);
			jPanel_CAE.add(jButton_CAEDel = novoBotaoLinha(getJTable_CAE(), 2), null);
			jPanel_CAE.add(getJScrollPane_CAE(), null);
		}
		return jPanel_CAE;
	}

	/**
	 * This method initializes jScrollPane_CAE
	 *
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_CAE() {
		if (jScrollPane_CAE == null) {
			jScrollPane_CAE = new JScrollPane();
			// Bounds are set before the table model is bound, which reads the width.
			jScrollPane_CAE.setBounds(new Rectangle(15, 35, fmeApp.width-90, 95));
			jScrollPane_CAE.setViewportView(getJTable_CAE());
		}
		return jScrollPane_CAE;
	}

	/**
	 * This method initializes jTable_CAE
	 *
	 * @return javax.swing.JTable
	 */
	public JTable getJTable_CAE() {
		if (jTable_CAE == null) {
			jTable_CAE = new JTable();
			jTable_CAE.setRowHeight(18);
			jTable_CAE.setName("CAE_Tabela");
		}
		return jTable_CAE;
	}

// ----------------------------- ESTABELECIMENTOS -----------------
	/**
	 * This method initializes jPanel_Estab
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Estab() {
		if (jPanel_Estab == null) {
			jPanel_Estab = fmeComum.novoBloco("Estabelecimentos", 600, 175);
			// Same sharing as for CAE: all three buttons and the scroll pane use one jTable_Estab.
			jPanel_Estab.add(jButton_EstabAdd = novoBotaoLinha(getJTable_Estab(), 0), null);
			jPanel_Estab.add(jButton_EstabIns = novoBotaoLinha(getJTable_Estab(), 1), null);
			jPanel_Estab.add(jButton_EstabDel = novoBotaoLinha(getJTable_Estab(), 2), null);
			jPanel_Estab.add(getJScrollPane_Estab(), null);
		}
		return jPanel_Estab;
	}

	/**
	 * This method initializes jScrollPane_Estab
	 *
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_Estab() {
		if (jScrollPane_Estab == null) {
			jScrollPane_Estab = new JScrollPane();
			// 35 + 129 ends at 164 in the 175-high block. The CAE pane ends at 130 in its 140-high
			// block.
			jScrollPane_Estab.setBounds(new Rectangle(15, 35, fmeApp.width-90, 129));
			jScrollPane_Estab.setViewportView(getJTable_Estab());
		}
		return jScrollPane_Estab;
	}

	/**
	 * This method initializes jTable_Estab
	 *
	 * @return javax.swing.JTable
	 */
	public JTable getJTable_Estab() {
		if (jTable_Estab == null) {
			jTable_Estab = new JTable() {
				// FreguesiaCellEditor finds the establishments by the name "PromLocal_<tab index>",
				// which follows the co-promoter's place as rows are inserted or deleted.
				public String getName() {
					// A CHTabela model must carry a CBTabela_PromLocal, or this cast throws.
					// setName has no effect on this table, because the name is always computed
					// here.
					return getModel() instanceof CHTabela ? "PromLocal_" + ((CBTabela_PromLocal) ((CHTabela) getModel()).d).tab_index : "PromLocal_0";
				}
			};
			jTable_Estab.setRowHeight(18);
		}
		return jTable_Estab;
	}

// ------------------- Impressão ------------------------
	public void print_page()
	{
		String caption = fmeApp.Paginas.getCaption(tag);

		print_handler = new CHPrint(this);
		print_handler.start();
		// Scales to 1.05 times the Promotor block width.
		print_handler.scaleToWidth((int)(1.05*jPanel_Promotor.getWidth()));
		print_handler.margem_y = 50;
		// n_tab is checked for null as well as empty before the suffix is added.
		print_handler.header = _lib.get_titulo(caption) + (n_tab != null && n_tab.length() > 0 ? (" - " + n_tab) : "");
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		// The footer always shows CBData.Promotor's name, whichever sheet is being printed.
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
		// These are the CBData objects, cleared in the same way whichever sheet calls this.
		CBData.Promotor.Clear();
		CBData.Contacto.Clear();
		CBData.Consultora.Clear();
		CBData.PromCae.Clear();
		CBData.PromLocal.Clear();
	}

	public CHValid_Grp validar_pg()
	{
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));

		// Consultora is cleared but adds no validation group.
		grp.add_grp(CBData.Promotor.validar(null, "", false));
		grp.add_grp(CBData.Contacto.validar(null, ""));
		grp.add_grp(CBData.PromCae.validar(null, ""));
		grp.add_grp(CBData.PromLocal.validar(null, ""));
		return grp;
	}
}
