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
 * Priority domains of the project. For now only the Lisboa table, bound by
 * CBData.DominiosPrioritariosLisboa, which reads jTable_DominiosLisboa and
 * jScrollPane_DominiosLisboa directly, so both are built with the page.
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

	String tag = "";

	public Frame_DominiosPrioritarios()
	{
		super();
		initialize();
	}

	/**
	 * Reports the height used by the panel (50 + 205 + margin), not the 1000 set in initialize.
	 */
	public Dimension getSize() {
		return new Dimension(fmeApp.width-35, 270);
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
		up_component(jPanel_DominiosLisboa, 30);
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
			jContentPane.add(getJPanel_DominiosLisboa(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel_DominiosLisboa
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_DominiosLisboa() {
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
			jPanel_DominiosLisboa.setBounds(new Rectangle(15, 50, fmeApp.width-60, 205));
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
		print_handler.scaleToWidth((int)(1.05*jPanel_DominiosLisboa.getWidth()));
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
		CBData.DominiosPrioritariosLisboa.Clear();
	}

	public CHValid_Grp validar_pg()
	{
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));

		grp.add_grp(CBData.DominiosPrioritariosLisboa.validar(null));
		return grp;
	}
}
