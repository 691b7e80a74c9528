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

/**
 * Priority domains of the project: the national (ENEI), Centro, Lisboa and Algarve tables. Their
 * data objects read the jTable_ and jScrollPane_ fields directly, so these are built with the page.
 */
public class Frame_DominiosPrioritarios extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;

	private JPanel jPanel_DominiosLisboa = null;
	private JLabel jLabel_DominiosLisboa = null;
	private JButton jButton_DominiosLisboaAdd = null;
	private JButton jButton_DominiosLisboaIns = null;
	private JButton jButton_DominiosLisboaDel = null;
	public JScrollPane jScrollPane_DominiosLisboa = null;
	public JTable jTable_DominiosLisboa = null;
	private JPanel jPanel_Dominios = null;
	public JScrollPane jScrollPane_Dominios = null;
	public JTable jTable_Dominios = null;
	private JPanel jPanel_DominiosCentro = null;
	public JScrollPane jScrollPane_DominiosCentro = null;
	public JTable jTable_DominiosCentro = null;
	private JPanel jPanel_DominiosAlgarve = null;
	public JScrollPane jScrollPane_DominiosAlgarve = null;
	public JTable jTable_DominiosAlgarve = null;

	String tag = "";

	public Frame_DominiosPrioritarios()
	{
		super();
		initialize();
	}

	/**
	 * Reports the height used by the four panels (50 + 4 x 215), not the 1000 set in initialize.
	 */
	public Dimension getSize() {
		return new Dimension(fmeApp.width-35, 910);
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
	 * Hides the title labels and moves the panel up 30 pixels. Meant to be called once.
	 */
	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		up_component(jPanel_Dominios, 30);
		up_component(jPanel_DominiosCentro, 30);
		up_component(jPanel_DominiosLisboa, 30);
		up_component(jPanel_DominiosAlgarve, 30);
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
			jLabel_Titulo = new LabelTitulo("DOMÍNIOS PRIORITÁRIOS");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_Dominios(), null);
			jContentPane.add(getJPanel_DominiosCentro(), null);
			jContentPane.add(getJPanel_DominiosLisboa(), null);
			jContentPane.add(getJPanel_DominiosAlgarve(), null);
		}
		return jContentPane;
	}

	/** A row button beside a block title: op 0 adds, 1 inserts and 2 deletes a row of t's table. */
	private JButton novoBotaoLinha(final JTable t, final int op) {
		// Any op other than 0 or 1 gives the delete icon, tip and action.
		JButton b = new JButton(op == 0 ? fmeComum.novaLinha : op == 1 ? fmeComum.inserirLinha : fmeComum.apagarLinha);
		b.setToolTipText(op == 0 ? "Adicionar linha" : op == 1 ? "Inserir linha" : "Apagar linha");
		// x = 517 + 40*op gives 517, 557 and 597, the same places as the Lisboa buttons.
		b.setBounds(new Rectangle(517 + 40*op, 11, 30, 22));
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The data object is looked up through the table's model at click time, so the
				// button acts on whatever CBTabela is bound later. Until a CHTabela model is set,
				// this cast throws ClassCastException.
				CBTabela d = ((CHTabela) t.getModel()).d;
				// Only the Lisboa block renumbers after a delete. Here on_del_row's result is not
				// used.
				if (op == 0) d.on_add_row();
				else if (op == 1) d.on_ins_row();
				else d.on_del_row();
			}
		});
		return b;
	}

	/** A block at y with the row buttons and the scroll pane sp showing table t. */
	private JPanel novoBlocoTabela(String titulo, int y, JScrollPane sp, JTable t) {
		// Every block is 205 high. They start at y 50, 265, 480 and 695, which is 215 apart: 205
		// plus a 10 gap.
		JPanel p = fmeComum.novoBloco(titulo, y, 205);
		for (int op = 0; op < 3; op++)
			p.add(novoBotaoLinha(t, op), null);
		p.add(sp, null);
		return p;
	}

	/** A scroll pane for t, named for FreguesiaCellEditor; bounds are set before the data binds. */
	private JScrollPane novoScroll(JTable t, String nome) {
		// Row height and name are set here, before the model is bound.
		t.setRowHeight(18);
		t.setName(nome);
		JScrollPane sp = new JScrollPane();
		// The pane is 15 in from the left and fmeApp.width-90 wide, so it ends at fmeApp.width-75.
		// In a block fmeApp.width-60 wide, that leaves 15 on the right.
		sp.setBounds(new Rectangle(15, 40, fmeApp.width-90, 155));
		sp.setViewportView(t);
		return sp;
	}

	private JPanel getJPanel_Dominios() {
		// Arguments are evaluated left to right. getJScrollPane_Dominios() assigns jTable_Dominios
		// before that field is read as the last argument. Swapping them would pass null to the
		// buttons.
		if (jPanel_Dominios == null)
			jPanel_Dominios = novoBlocoTabela("Domínios Prioritários - ENEI", 50, getJScrollPane_Dominios(), jTable_Dominios);
		return jPanel_Dominios;
	}

	public JScrollPane getJScrollPane_Dominios() {
		if (jScrollPane_Dominios == null)
			jScrollPane_Dominios = novoScroll(jTable_Dominios = new JTable(), "DominiosPrioritarios_Tabela");
		return jScrollPane_Dominios;
	}

	private JPanel getJPanel_DominiosCentro() {
		if (jPanel_DominiosCentro == null)
			jPanel_DominiosCentro = novoBlocoTabela("Domínios Prioritários - Centro", 265, getJScrollPane_DominiosCentro(),
					jTable_DominiosCentro);
		return jPanel_DominiosCentro;
	}

	public JScrollPane getJScrollPane_DominiosCentro() {
		if (jScrollPane_DominiosCentro == null)
			jScrollPane_DominiosCentro = novoScroll(jTable_DominiosCentro = new JTable(), "DominiosPrioritariosCentro_Tabela");
		return jScrollPane_DominiosCentro;
	}

	private JPanel getJPanel_DominiosAlgarve() {
		if (jPanel_DominiosAlgarve == null)
			jPanel_DominiosAlgarve = novoBlocoTabela("Domínios Prioritários - Algarve", 695, getJScrollPane_DominiosAlgarve(),
					jTable_DominiosAlgarve);
		return jPanel_DominiosAlgarve;
	}

	public JScrollPane getJScrollPane_DominiosAlgarve() {
		if (jScrollPane_DominiosAlgarve == null)
			jScrollPane_DominiosAlgarve = novoScroll(jTable_DominiosAlgarve = new JTable(), "DominiosPrioritariosAlgarve_Tabela");
		return jScrollPane_DominiosAlgarve;
	}

	/**
	 * This method initializes jPanel_DominiosLisboa
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_DominiosLisboa() {
		// This block is built by hand, not through novoBlocoTabela. Its buttons call
		// CBData.DominiosPrioritariosLisboa directly instead of going through the table's model.
		if (jPanel_DominiosLisboa == null) {
			jLabel_DominiosLisboa = new JLabel();
			jLabel_DominiosLisboa.setBounds(new Rectangle(12, 10, 381, 18));
			jLabel_DominiosLisboa.setText("Domínios Prioritários - Lisboa");
			jLabel_DominiosLisboa.setFont(fmeComum.letra_bold);
			jButton_DominiosLisboaAdd = new JButton(fmeComum.novaLinha);
			jButton_DominiosLisboaAdd.setToolTipText("Adicionar linha");
			jButton_DominiosLisboaAdd.setBounds(new Rectangle(517, 11, 30, 22));
			jButton_DominiosLisboaAdd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					CBData.DominiosPrioritariosLisboa.on_add_row();
				}
			});
			jButton_DominiosLisboaIns = new JButton(fmeComum.inserirLinha);
			jButton_DominiosLisboaIns.setToolTipText("Inserir linha");
			jButton_DominiosLisboaIns.setBounds(new Rectangle(557, 11, 30, 22));
			jButton_DominiosLisboaIns.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					CBData.DominiosPrioritariosLisboa.on_ins_row();
				}
			});
			jButton_DominiosLisboaDel = new JButton(fmeComum.apagarLinha);
			jButton_DominiosLisboaDel.setToolTipText("Apagar linha");
			jButton_DominiosLisboaDel.setBounds(new Rectangle(597, 11, 30, 22));
			jButton_DominiosLisboaDel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The rows below the deleted one are numbered again.
					if (CBData.DominiosPrioritariosLisboa.on_del_row())
						CBData.DominiosPrioritariosLisboa.numerar(0);
				}
			});
			jPanel_DominiosLisboa = new JPanel();
			jPanel_DominiosLisboa.setLayout(null);
			// y 480 is 265 + 215, between the Centro and Algarve blocks.
			jPanel_DominiosLisboa.setBounds(new Rectangle(15, 480, fmeApp.width-60, 205));
			jPanel_DominiosLisboa.setBorder(fmeComum.blocoBorder);
			jPanel_DominiosLisboa.add(jLabel_DominiosLisboa, null);
			jPanel_DominiosLisboa.add(jButton_DominiosLisboaAdd, null);
			jPanel_DominiosLisboa.add(jButton_DominiosLisboaIns, null);
			jPanel_DominiosLisboa.add(jButton_DominiosLisboaDel, null);
			jPanel_DominiosLisboa.add(getJScrollPane_DominiosLisboa(), null);
		}
		return jPanel_DominiosLisboa;
	}

	/**
	 * This method initializes jScrollPane_DominiosLisboa
	 *
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_DominiosLisboa() {
		if (jScrollPane_DominiosLisboa == null) {
			jScrollPane_DominiosLisboa = new JScrollPane();
			// Bounds are set before the table model is bound, which reads the width.
			jScrollPane_DominiosLisboa.setBounds(new Rectangle(15, 40, fmeApp.width-90, 155));
			jScrollPane_DominiosLisboa.setViewportView(getJTable_DominiosLisboa());
		}
		return jScrollPane_DominiosLisboa;
	}

	/**
	 * This method initializes jTable_DominiosLisboa
	 *
	 * @return javax.swing.JTable
	 */
	public JTable getJTable_DominiosLisboa() {
		if (jTable_DominiosLisboa == null) {
			jTable_DominiosLisboa = new JTable();
			jTable_DominiosLisboa.setRowHeight(18);
			// FreguesiaCellEditor goes by this name to fill the per-row combos.
			jTable_DominiosLisboa.setName("DominiosPrioritariosLisboa_Tabela");
		}
		return jTable_DominiosLisboa;
	}


	public void print_page()
	{
		String caption = fmeApp.Paginas.getCaption(tag);

		print_handler = new CHPrint(this);
		print_handler.start();
		// Scales to 1.05 times the Lisboa block width. For example, a block 740 wide scales to
		// 777.
		print_handler.scaleToWidth((int)(1.05*jPanel_DominiosLisboa.getWidth()));
		print_handler.margem_y = 50;
		// No tab suffix is added. This page has no n_tab.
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
		// All four tables are cleared, whether or not their blocks are shown.
		CBData.DominiosPrioritarios.Clear();
		CBData.DominiosPrioritariosCentro.Clear();
		CBData.DominiosPrioritariosLisboa.Clear();
		CBData.DominiosPrioritariosAlgarve.Clear();
	}

	public CHValid_Grp validar_pg()
	{
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));

		// Groups are added in page order: ENEI, Centro, Lisboa, Algarve.
		grp.add_grp(CBData.DominiosPrioritarios.validar(null));
		grp.add_grp(CBData.DominiosPrioritariosCentro.validar(null));
		grp.add_grp(CBData.DominiosPrioritariosLisboa.validar(null));
		grp.add_grp(CBData.DominiosPrioritariosAlgarve.validar(null));
		return grp;
	}
}
