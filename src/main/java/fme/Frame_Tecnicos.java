/*
 * Builds the page for assigning the beneficiaries' technical staff: one bordered block with add,
 * insert and delete buttons, a scrolled table and a footnote. Adding a row goes straight to
 * CBData.Tecnicos.on_add_row, but insert and delete first need CBData.Tecnicos.del_ins_ok with the
 * action name. The table's columns keep their own widths, so it can be wider than its viewport,
 * and print_page widens the print scale by that excess. Clearing empties CBData.Tecnicos2 and then
 * CBData.Tecnicos; validation covers only CBData.Tecnicos.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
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
 * Technical staff of the beneficiaries to assign to the project (CBData.Tecnicos).
 */
public class Frame_Tecnicos extends JInternalFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JPanel jPanel_Tecnicos = null;
	private JButton jButton_TecnicosAdd = null;
	private JButton jButton_TecnicosIns = null;
	/**
	 * Package-visible, unlike the private add and insert buttons.
	 */
	JButton jButton_TecnicosDel = null;
	private JScrollPane jScrollPane_Tecnicos = null;
	private JTable_Tip jTable_Tecnicos = null;

	String tag = "";

	public Frame_Tecnicos() {
		super();
		initialize();
	}

	public Dimension getSize() {
		// 325 is the block's y of 50 plus its height of 260, plus 15.
		return new Dimension(fmeApp.width-35, 325);
	}

	public void set_params(String _tag, HashMap params) {
		tag = _tag;
	}

	private void initialize() {
		// Same height as getSize, so getBounds and getSize agree on this page.
		this.setSize(fmeApp.width-35, 325);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		getContentPane().setLayout(null);
		setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			// The title labels are not kept in fields, and this page has no tirar_titulo to hide
			// them.
			jContentPane.add(new LabelTitulo("PESSOAL TÉCNICO DOS BENEFICIÁRIOS"), null);
			jContentPane.add(new Label2020(), null);
			jContentPane.add(getJPanel_Tecnicos(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_Tecnicos() {
		if (jPanel_Tecnicos == null) {
			jPanel_Tecnicos = fmeComum.novoBloco("Pessoal técnico do beneficiário a afetar ao projeto", 50, 260);
			jButton_TecnicosAdd = new JButton(fmeComum.novaLinha);
			jButton_TecnicosAdd.setToolTipText("Nova Linha");
			// The three buttons are 30 wide at x 517, 557 and 597, one every 40 pixels.
			jButton_TecnicosAdd.setBounds(new Rectangle(517, 11, 30, 22));
			// Unlike insert and delete, adding a row is not gated by del_ins_ok.
			jButton_TecnicosAdd.addActionListener(e -> CBData.Tecnicos.on_add_row());
			jButton_TecnicosIns = new JButton(fmeComum.inserirLinha);
			jButton_TecnicosIns.setToolTipText("Inserir Linha");
			jButton_TecnicosIns.setBounds(new Rectangle(557, 11, 30, 22));
			jButton_TecnicosIns.addActionListener(e -> {
				// a row inserted above a technician used by an activity would renumber it
				if (CBData.Tecnicos.del_ins_ok("Inserir")) CBData.Tecnicos.on_ins_row();
			});
			jButton_TecnicosDel = new JButton(fmeComum.apagarLinha);
			jButton_TecnicosDel.setToolTipText("Apagar Linha");
			jButton_TecnicosDel.setBounds(new Rectangle(597, 11, 30, 22));
			jButton_TecnicosDel.addActionListener(e -> {
				// When del_ins_ok returns false, nothing else happens here.
				if (CBData.Tecnicos.del_ins_ok("Apagar")) CBData.Tecnicos.on_del_row();
			});
			// Sits at y 225, just below the scroll pane, which ends at 41 + 180 = 221.
			JLabel jLabel_Nota = new JLabel("<html>(1) Preencher no caso de imputação a custos reais.&nbsp;&nbsp; "
					+ "(2) Preencher no caso de imputação a custos simplificados.</html>");
			jLabel_Nota.setBounds(new Rectangle(15, 225, fmeApp.width-90, 25));
			jLabel_Nota.setFont(fmeComum.letra_pequena);
			jPanel_Tecnicos.add(jButton_TecnicosAdd, null);
			jPanel_Tecnicos.add(jButton_TecnicosIns, null);
			jPanel_Tecnicos.add(jButton_TecnicosDel, null);
			jPanel_Tecnicos.add(getJScrollPane_Tecnicos(), null);
			jPanel_Tecnicos.add(jLabel_Nota, null);
		}
		return jPanel_Tecnicos;
	}

	public JScrollPane getJScrollPane_Tecnicos() {
		if (jScrollPane_Tecnicos == null) {
			jScrollPane_Tecnicos = new JScrollPane();
			jScrollPane_Tecnicos.setBounds(new Rectangle(10, 41, fmeApp.width-90, 180));
			jScrollPane_Tecnicos.setViewportView(getJTable_Tecnicos());
			// The vertical scroll bar is always shown, so the viewport width stays the same as
			// rows are added.
			jScrollPane_Tecnicos.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return jScrollPane_Tecnicos;
	}

	public JTable getJTable_Tecnicos() {
		if (jTable_Tecnicos == null) {
			// Reads jScrollPane_Tecnicos, so the scroll pane has to exist first.
			// getJScrollPane_Tecnicos assigns it before setting the viewport, so the width passed
			// in is W-90.
			jTable_Tecnicos = new JTable_Tip(40, jScrollPane_Tecnicos.getWidth());
			jTable_Tecnicos.setRowHeight(18);
			// FreguesiaCellEditor goes by this name to filter the establishments
			jTable_Tecnicos.setName("Tecnicos_Tabela");
			// With auto-resize off, the columns keep their widths and the table can grow wider
			// than the viewport.
			jTable_Tecnicos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		return jTable_Tecnicos;
	}

	public void print_page() {
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// The extra width of the table beyond its viewport, or 0 if the table is narrower. For
		// example, a 1000-wide table in a 710-wide pane gives 290.
		print_handler.dx_expand = Math.max(0, jTable_Tecnicos.getWidth() - jScrollPane_Tecnicos.getWidth());
		// Scales to 105% of the panel width plus that overflow, so the whole table fits on the
		// printed page.
		print_handler.scaleToWidth((int)(1.05*(jPanel_Tecnicos.getWidth() + print_handler.dx_expand)));
		// Unlike the single-text pages, this one also sets a horizontal margin.
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}

	/** Tecnicos2 mirrors this table row for row, so it is emptied first. */
	public void clear_page() {
		CBData.Tecnicos2.Clear();
		CBData.Tecnicos.Clear();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		// Only CBData.Tecnicos is validated here.
		grp.add_grp(CBData.Tecnicos.validar(null));
		return grp;
	}
}
