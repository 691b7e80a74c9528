/*
 * Builds the innovation curriculum sheet as seven blocks stacked by absolute bounds. They are R&D
 * structure answers, a free-text strategy box with a counter label, and five tables, three of
 * which have a Sim/Não answer and row buttons. The data objects, estrutIDT and the cbd_ tables,
 * are assigned from outside after construction; the row buttons and the text listener read them
 * when an event arrives, and clear_page and validar_pg need them set. blocos lists the blocks that
 * tirar_titulo moves and set_NA hides, and print_page must run before print.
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
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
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
 * Curriculum de Inovação da Empresa: R&D structures, IDI strategy, R&D expenses, international
 * programmes, innovations and intellectual property. Leader page "CurricIDT", and without its
 * title the tab of each copromotor in Frame_CurricIDT_N.
 */
public class Frame_CurricIDT extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;
	private JLabel jLabel_NA = null;
	/**
	 * Each of these seven must also be listed in blocos to move with tirar_titulo and hide with
	 * set_NA.
	 */
	private JPanel jPanel_Estrut, jPanel_TextoIDI, jPanel_DespesasIDI, jPanel_ProgramasIDI, jPanel_InovaIDT, jPanel_RegPropIDT, jPanel_PropIntelectual;

	private JCheckBox jCheckBox_DepartSim, jCheckBox_DepartNao, jCheckBox_LabSim, jCheckBox_LabNao, jCheckBox_CertSim, jCheckBox_CertNao;
	private JCheckBox jCheckBox_ProgramasIDISim, jCheckBox_ProgramasIDINao, jCheckBox_InovaIDTSim, jCheckBox_InovaIDTNao, jCheckBox_RegPropIDTSim, jCheckBox_RegPropIDTNao;
	// caixas escondidas dos grupos: gerir o clear
	public JCheckBox jCheckBox_DepartClear = new JCheckBox(), jCheckBox_LabClear = new JCheckBox(), jCheckBox_CertClear = new JCheckBox();
	public JCheckBox jCheckBox_ProgramasIDIClear = new JCheckBox(), jCheckBox_InovaIDTClear = new JCheckBox(), jCheckBox_RegPropIDTClear = new JCheckBox();
	private JTextField jTextField_N_ETI, jTextField_DtConst;
	private JTextArea jTextArea_TextoIDI;
	/**
	 * Placed above the strategy text and starts empty; it is public.
	 */
	public JLabel jLabel_Count = null;
	private JTable jTable_DespesasIDI, jTable_ProgramasIDI, jTable_InovaIDT, jTable_RegPropIDT, jTable_PropIntelectual;
	private JScrollPane jScrollPane_DespesasIDI, jScrollPane_ProgramasIDI, jScrollPane_InovaIDT, jScrollPane_RegPropIDT, jScrollPane_PropIntelectual;

//  ------------- Estrutura de Dados (registam-se ao iniciar) -----------------
	public CBRegisto_EstrutIDT estrutIDT = null;
	public CBTabela_DespesasIDI cbd_DespesasIDI = null;
	public CBTabela_ProgramasIDI cbd_ProgramasIDI = null;
	public CBTabela_InovaIDT cbd_InovaIDT = null;
	public CBTabela_RegPropIDT cbd_RegPropIDT = null;

	/**
	 * Page key from set_params, used for the caption when printing and validating.
	 */
	public String tag = "";
	public String n_tab = "";	// parte do caption variável
	/**
	 * Mirrors the last set_NA call.
	 */
	public boolean NA = false;

	public Frame_CurricIDT()
	{
		super();
		initialize();
	}

	public Dimension getSize()
	{
		// A fixed 1225 pixels tall, whatever the actual bounds; initialize sizes the frame from
		// this same value.
		return new Dimension(fmeApp.width-35, 1225);
	}

	/**
	 * Moves c up by dy pixels, keeping x, width and height; a negative dy moves it down.
	 */
	void up_component(Component c, int dy)
	{
		Rectangle r = c.getBounds();
		r.y -= dy;
		c.setBounds(r);
	}

	private JPanel[] blocos()
	{
		// A new array on each call, read from the fields, so it holds the real panels only once
		// getJContentPane has built them, which the constructor does.
		return new JPanel[] { jPanel_Estrut, jPanel_TextoIDI, jPanel_DespesasIDI, jPanel_ProgramasIDI, jPanel_InovaIDT, jPanel_RegPropIDT, jPanel_PropIntelectual };
	}

	public void tirar_titulo()
	{
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		// Each call lifts every block another 40 pixels, so it is called once per page.
		for (JPanel p : blocos()) up_component(p, 40);
	}

	// Esconde tudo se não aplicável --------------------------
	public void set_NA(boolean ok)
	{
		NA = ok;
		jLabel_NA.setVisible(NA);
		// Only visibility changes; the data behind the hidden blocks is untouched.
		for (JPanel p : blocos()) p.setVisible(!NA);
	}

	public void set_params(String _tag, HashMap params)
	{
		// params is ignored; only the key is kept.
		tag = _tag;
	}

	private void initialize()
	{
		this.setSize(getSize());
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("CURRICULUM DE INOVAÇÃO DA EMPRESA");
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
			jContentPane.add(getJPanel_Estrut(), null);
			jContentPane.add(getJPanel_TextoIDI(), null);
			jContentPane.add(getJPanel_DespesasIDI(), null);
			jContentPane.add(getJPanel_ProgramasIDI(), null);
			jContentPane.add(getJPanel_InovaIDT(), null);
			jContentPane.add(getJPanel_RegPropIDT(), null);
			jContentPane.add(getJPanel_PropIntelectual(), null);
		}
		return jContentPane;
	}

// ----------------------------- auxiliares -----------------
	private JCheckBox caixa(String s, int x, int y)
	{
		// 55 wide: Sim at 560 ends at 615, leaving 5 pixels before Não at 620, and the 400/460
		// pairs leave the same gap.
		JCheckBox c = new JCheckBox(s);
		c.setBounds(new Rectangle(x, y, 55, 18));
		c.setFont(fmeComum.letra);
		return c;
	}

	/** Sim/Não in one group with the hidden clear box, added to the block. */
	private void simNao(JPanel p, JCheckBox sim, JCheckBox nao, JCheckBox clear)
	{
		// A ButtonGroup keeps at most one member selected, so ticking Sim clears Não and the
		// reverse. The clear box joins the group but is never added to the panel; selecting it
		// deselects both visible boxes, so the answer shows as blank.
		ButtonGroup g = new ButtonGroup();
		g.add(sim);
		g.add(nao);
		g.add(clear); // truque para gerir clear
		p.add(sim, null);
		p.add(nao, null);
	}

	/** The add, insert and delete row buttons of a list, acting on the table bound to this page. */
	private void botoes(JPanel p, final Supplier<CBTabela> t)
	{
		// t is a Supplier because the table fields are still null when the constructor builds the
		// panels; each click calls t.get() and acts on whichever table is assigned at that moment.
		JButton add = new JButton(fmeComum.novaLinha), ins = new JButton(fmeComum.inserirLinha), del = new JButton(fmeComum.apagarLinha);
		add.addActionListener(e -> t.get().on_add_row());
		ins.addActionListener(e -> t.get().on_ins_row());
		del.addActionListener(e -> t.get().on_del_row());
		add.setToolTipText("Adicionar linha");
		ins.setToolTipText("Inserir linha");
		del.setToolTipText("Apagar linha");
		// Three 30-pixel buttons, 40 apart from fmeApp.width-195; the last ends at
		// fmeApp.width-85, inside the scroll pane's right edge at 15+fmeApp.width-90.
		add.setBounds(new Rectangle(fmeApp.width-195, 8, 30, 22));
		ins.setBounds(new Rectangle(fmeApp.width-155, 8, 30, 22));
		del.setBounds(new Rectangle(fmeApp.width-115, 8, 30, 22));
		p.add(add, null);
		p.add(ins, null);
		p.add(del, null);
	}

	private JTable tabela(String nome)
	{
		// Only the row height, 18 like the tick boxes, and a distinct name are set here; columns
		// and data come from the model bound later.
		JTable t = new JTable();
		t.setRowHeight(18);
		t.setName(nome);
		return t;
	}

	private JScrollPane scroll(JTable t, int h)
	{
		JScrollPane s = new JScrollPane();
		// Bounds are set before the table model is bound, which reads the width.
		s.setBounds(new Rectangle(15, 35, fmeApp.width-90, h));
		s.setViewportView(t);
		// With no horizontal bar the columns must fit the fixed width, and an always-present
		// vertical bar keeps that width from changing as rows are added.
		s.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		s.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		return s;
	}

// ----------------------------- ESTRUTURAS DE I&DT -----------------
	private JPanel getJPanel_Estrut()
	{
		if (jPanel_Estrut == null)
		{
			// Three Sim/Não questions at y=35, 81 and 104, with the ETI count and the date on the
			// row between them, at y=58.
			jPanel_Estrut = fmeComum.novoBloco("Estruturas e Atividades de I&DT", 50, 135);
			fmeComum.addLabel(jPanel_Estrut, "A empresa tem Departamento/Núcleo de I&DT?", 20, 35, 520);
			fmeComum.addLabel(jPanel_Estrut, "Nº ETI", 40, 58, 60);
			fmeComum.addLabel(jPanel_Estrut, "Data de Constituição", 200, 58, 140);
			fmeComum.addLabel(jPanel_Estrut, "A empresa tem Laboratório de I&DT próprio?", 20, 81, 520);
			fmeComum.addLabel(jPanel_Estrut, "Certificação de sistemas de gestão da IDI de acordo com a norma NP 4457:2007?", 20, 104, 520);
			// Each pair is made by its getter, grouped and added; the hidden clear boxes are
			// grouped but not added.
			simNao(jPanel_Estrut, getJCheckBox_DepartSim(), getJCheckBox_DepartNao(), jCheckBox_DepartClear);
			simNao(jPanel_Estrut, getJCheckBox_LabSim(), getJCheckBox_LabNao(), jCheckBox_LabClear);
			simNao(jPanel_Estrut, getJCheckBox_CertSim(), getJCheckBox_CertNao(), jCheckBox_CertClear);
			jPanel_Estrut.add(getJTextField_N_ETI(), null);
			jPanel_Estrut.add(getJTextField_DtConst(), null);
		}
		return jPanel_Estrut;
	}
	public JCheckBox getJCheckBox_DepartSim() { if (jCheckBox_DepartSim == null) jCheckBox_DepartSim = caixa("Sim", 560, 35); return jCheckBox_DepartSim; }
	public JCheckBox getJCheckBox_DepartNao() { if (jCheckBox_DepartNao == null) jCheckBox_DepartNao = caixa("Não", 620, 35); return jCheckBox_DepartNao; }
	public JCheckBox getJCheckBox_LabSim() { if (jCheckBox_LabSim == null) jCheckBox_LabSim = caixa("Sim", 560, 81); return jCheckBox_LabSim; }
	public JCheckBox getJCheckBox_LabNao() { if (jCheckBox_LabNao == null) jCheckBox_LabNao = caixa("Não", 620, 81); return jCheckBox_LabNao; }
	public JCheckBox getJCheckBox_CertSim() { if (jCheckBox_CertSim == null) jCheckBox_CertSim = caixa("Sim", 560, 104); return jCheckBox_CertSim; }
	public JCheckBox getJCheckBox_CertNao() { if (jCheckBox_CertNao == null) jCheckBox_CertNao = caixa("Não", 620, 104); return jCheckBox_CertNao; }

	/** Nº ETI and the date start locked: only a department ("S") opens them (CBRegisto_EstrutIDT). */
	public JTextField getJTextField_N_ETI()
	{
		if (jTextField_N_ETI == null)
		{
			jTextField_N_ETI = fmeComum.novoTexto(100, 58, 70);
			jTextField_N_ETI.setHorizontalAlignment(SwingConstants.RIGHT);
			jTextField_N_ETI.setEditable(false);
			// Also not focusable, so keyboard focus passes over the locked fields.
			jTextField_N_ETI.setFocusable(false);
		}
		return jTextField_N_ETI;
	}
	public JTextField getJTextField_DtConst()
	{
		if (jTextField_DtConst == null)
		{
			jTextField_DtConst = fmeComum.novoTexto(340, 58, 90);
			jTextField_DtConst.setHorizontalAlignment(SwingConstants.CENTER);
			jTextField_DtConst.setEditable(false);
			jTextField_DtConst.setFocusable(false);
		}
		return jTextField_DtConst;
	}

// ----------------------------- ESTRATÉGIA DE IDI -----------------
	private JPanel getJPanel_TextoIDI()
	{
		if (jPanel_TextoIDI == null)
		{
			jPanel_TextoIDI = fmeComum.novoBloco("Análise da estratégia de Investigação, Desenvolvimento e Inovação (IDI) da(s) empresa(s)", 195, 200);
			((JLabel) jPanel_TextoIDI.getComponent(0)).setSize(fmeApp.width-100, 18);
			JScrollPane s = new JScrollPane(getJTextArea_TextoIDI());
			s.setBounds(new Rectangle(15, 35, fmeApp.width-90, 150));
			// Lines wrap at word boundaries, so only a vertical bar can appear, once the text is
			// taller than 150 pixels.
			s.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			// With the scroll pane at y=35, the counter sits at y=20, right-aligned in a 200-pixel
			// box.
			jLabel_Count = new JLabel("");
			// Right-aligned 15 pixels above the text area and 15 pixels in from the panel's edge.
			jLabel_Count.setBounds(new Rectangle(jPanel_TextoIDI.getWidth()-200-15, s.getY()-15, 200, 20));
			jLabel_Count.setFont(fmeComum.letra_pequena);
			jLabel_Count.setForeground(Color.GRAY);
			jLabel_Count.setHorizontalAlignment(SwingConstants.RIGHT);
			jPanel_TextoIDI.add(jLabel_Count, null);
			jPanel_TextoIDI.add(s, null);
		}
		return jPanel_TextoIDI;
	}
	public JTextArea getJTextArea_TextoIDI()
	{
		if (jTextArea_TextoIDI == null)
		{
			jTextArea_TextoIDI = new JTextArea();
			jTextArea_TextoIDI.setFont(fmeComum.letra);
			jTextArea_TextoIDI.setLineWrap(true);
			jTextArea_TextoIDI.setWrapStyleWord(true);
			jTextArea_TextoIDI.setMargin(new Insets(5, 5, 5, 5));
			jTextArea_TextoIDI.addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent e) {
					// Runs after every key release, so estrutIDT must be assigned before the user
					// types; the field name is passed, not the text.
					estrutIDT.on_update("texto_idi");
				}
			});
		}
		return jTextArea_TextoIDI;
	}

// ----------------------------- DESPESAS EM IDI -----------------
	private JPanel getJPanel_DespesasIDI()
	{
		if (jPanel_DespesasIDI == null)
		{
			// Only a table, 75 pixels tall, with no Sim/Não answer and no row buttons.
			jPanel_DespesasIDI = fmeComum.novoBloco("Despesas em IDI (euros)", 405, 120);
			jPanel_DespesasIDI.add(getJScrollPane_DespesasIDI(), null);
		}
		return jPanel_DespesasIDI;
	}
	public JTable getJTable_DespesasIDI() { if (jTable_DespesasIDI == null) jTable_DespesasIDI = tabela("DespesasIDI_Tabela"); return jTable_DespesasIDI; }
	public JScrollPane getJScrollPane_DespesasIDI() { if (jScrollPane_DespesasIDI == null) jScrollPane_DespesasIDI = scroll(getJTable_DespesasIDI(), 75); return jScrollPane_DespesasIDI; }

// ----------------------------- PROGRAMAS INTERNACIONAIS DE IDI -----------------
	private JPanel getJPanel_ProgramasIDI()
	{
		if (jPanel_ProgramasIDI == null)
		{
			jPanel_ProgramasIDI = fmeComum.novoBloco("Participação em programas internacionais de IDI?", 535, 150);
			((JLabel) jPanel_ProgramasIDI.getComponent(0)).setSize(380, 18);
			simNao(jPanel_ProgramasIDI, getJCheckBox_ProgramasIDISim(), getJCheckBox_ProgramasIDINao(), jCheckBox_ProgramasIDIClear);
			// The lambda reads cbd_ProgramasIDI at click time, not now.
			botoes(jPanel_ProgramasIDI, () -> cbd_ProgramasIDI);
			jPanel_ProgramasIDI.add(getJScrollPane_ProgramasIDI(), null);
		}
		return jPanel_ProgramasIDI;
	}
	public JCheckBox getJCheckBox_ProgramasIDISim() { if (jCheckBox_ProgramasIDISim == null) jCheckBox_ProgramasIDISim = caixa("Sim", 400, 10); return jCheckBox_ProgramasIDISim; }
	public JCheckBox getJCheckBox_ProgramasIDINao() { if (jCheckBox_ProgramasIDINao == null) jCheckBox_ProgramasIDINao = caixa("Não", 460, 10); return jCheckBox_ProgramasIDINao; }
	public JTable getJTable_ProgramasIDI() { if (jTable_ProgramasIDI == null) jTable_ProgramasIDI = tabela("ProgramasIDI_Tabela"); return jTable_ProgramasIDI; }
	public JScrollPane getJScrollPane_ProgramasIDI() { if (jScrollPane_ProgramasIDI == null) jScrollPane_ProgramasIDI = scroll(getJTable_ProgramasIDI(), 105); return jScrollPane_ProgramasIDI; }

// ----------------------------- INOVAÇÕES -----------------
	private JPanel getJPanel_InovaIDT()
	{
		if (jPanel_InovaIDT == null)
		{
			jPanel_InovaIDT = fmeComum.novoBloco("Lançou inovações nos últimos três anos?", 695, 170);
			((JLabel) jPanel_InovaIDT.getComponent(0)).setSize(380, 18);
			simNao(jPanel_InovaIDT, getJCheckBox_InovaIDTSim(), getJCheckBox_InovaIDTNao(), jCheckBox_InovaIDTClear);
			botoes(jPanel_InovaIDT, () -> cbd_InovaIDT);
			jPanel_InovaIDT.add(getJScrollPane_InovaIDT(), null);
		}
		return jPanel_InovaIDT;
	}
	public JCheckBox getJCheckBox_InovaIDTSim() { if (jCheckBox_InovaIDTSim == null) jCheckBox_InovaIDTSim = caixa("Sim", 400, 10); return jCheckBox_InovaIDTSim; }
	public JCheckBox getJCheckBox_InovaIDTNao() { if (jCheckBox_InovaIDTNao == null) jCheckBox_InovaIDTNao = caixa("Não", 460, 10); return jCheckBox_InovaIDTNao; }
	public JTable getJTable_InovaIDT() { if (jTable_InovaIDT == null) jTable_InovaIDT = tabela("InovaIDT_Tabela"); return jTable_InovaIDT; }
	public JScrollPane getJScrollPane_InovaIDT() { if (jScrollPane_InovaIDT == null) jScrollPane_InovaIDT = scroll(getJTable_InovaIDT(), 125); return jScrollPane_InovaIDT; }

// ----------------------------- REGISTO DE PROPRIEDADE INTELECTUAL -----------------
	private JPanel getJPanel_RegPropIDT()
	{
		if (jPanel_RegPropIDT == null)
		{
			jPanel_RegPropIDT = fmeComum.novoBloco("Fez registo de Propriedade Intelectual?", 875, 150);
			((JLabel) jPanel_RegPropIDT.getComponent(0)).setSize(380, 18);
			simNao(jPanel_RegPropIDT, getJCheckBox_RegPropIDTSim(), getJCheckBox_RegPropIDTNao(), jCheckBox_RegPropIDTClear);
			botoes(jPanel_RegPropIDT, () -> cbd_RegPropIDT);
			jPanel_RegPropIDT.add(getJScrollPane_RegPropIDT(), null);
		}
		return jPanel_RegPropIDT;
	}
	public JCheckBox getJCheckBox_RegPropIDTSim() { if (jCheckBox_RegPropIDTSim == null) jCheckBox_RegPropIDTSim = caixa("Sim", 400, 10); return jCheckBox_RegPropIDTSim; }
	public JCheckBox getJCheckBox_RegPropIDTNao() { if (jCheckBox_RegPropIDTNao == null) jCheckBox_RegPropIDTNao = caixa("Não", 460, 10); return jCheckBox_RegPropIDTNao; }
	public JTable getJTable_RegPropIDT() { if (jTable_RegPropIDT == null) jTable_RegPropIDT = tabela("RegPropIDT_Tabela"); return jTable_RegPropIDT; }
	public JScrollPane getJScrollPane_RegPropIDT() { if (jScrollPane_RegPropIDT == null) jScrollPane_RegPropIDT = scroll(getJTable_RegPropIDT(), 105); return jScrollPane_RegPropIDT; }

// ----------------------------- PROPRIEDADE INTELECTUAL -----------------
	private JPanel getJPanel_PropIntelectual()
	{
		if (jPanel_PropIntelectual == null)
		{
			// Like the expenses block, only a table, here 135 pixels tall.
			jPanel_PropIntelectual = fmeComum.novoBloco("Propriedade Intelectual", 1035, 180);
			jPanel_PropIntelectual.add(getJScrollPane_PropIntelectual(), null);
		}
		return jPanel_PropIntelectual;
	}
	public JTable getJTable_PropIntelectual() { if (jTable_PropIntelectual == null) jTable_PropIntelectual = tabela("PropIntelectual_Tabela"); return jTable_PropIntelectual; }
	public JScrollPane getJScrollPane_PropIntelectual() { if (jScrollPane_PropIntelectual == null) jScrollPane_PropIntelectual = scroll(getJTable_PropIntelectual(), 135); return jScrollPane_PropIntelectual; }

// ------------------- Impressão ------------------------
	public void print_page()
	{
		String caption = fmeApp.Paginas.getCaption(tag);

		print_handler = new CHPrint(this);
		print_handler.start();
		// Scaled to 1.05 times the width of the first block; the header gets " - " plus n_tab only
		// when n_tab is not empty.
		print_handler.scaleToWidth((int)(1.05 * jPanel_Estrut.getWidth()));
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption) + (n_tab.length() > 0 ? (" - " + n_tab) : "");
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

	/**
	 * The leader's page; the copromotor tabs are cleared and validated by Frame_CurricIDT_N.
	 */
	public void clear_page()
	{
		// estrutIDT is emptied first, then on_update runs for depart and texto_idi so their
		// handlers run on the emptied values. The lists follow: the expenses through
		// cbd_DespesasIDI and the other five through the CBData statics.
		estrutIDT.Clear();
		estrutIDT.on_update("depart");
		estrutIDT.on_update("texto_idi");
		CBData.CurricIDT.Clear();
		cbd_DespesasIDI.Clear();
		CBData.ProgramasIDI.Clear();
		CBData.InovaIDT.Clear();
		CBData.RegPropIDT.Clear();
		CBData.PropIntelectual.Clear();
	}

	public CHValid_Grp validar_pg()
	{
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));

		// Six results join the group under this page's caption, each with an empty suffix:
		// estrutIDT checks 1 and 2, the expenses table, then CurricIDT checks 3, 2 and 4, in that
		// order.
		grp.add_grp(estrutIDT.validar_1(null, ""));
		grp.add_grp(estrutIDT.validar_2(null, ""));
		grp.add_grp(cbd_DespesasIDI.validar(null, ""));
		grp.add_grp(CBData.CurricIDT.validar_3(null, ""));
		grp.add_grp(CBData.CurricIDT.validar_2(null, ""));
		grp.add_grp(CBData.CurricIDT.validar_4(null, ""));
		return grp;
	}
}
