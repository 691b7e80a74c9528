/*
 * Edits the technical staff list of the external entities held in CBData.PessoalSC. The page shows
 * a titled block with add, insert and delete buttons over a table that can scroll sideways. The
 * buttons call the list's row operations directly; insert and delete go ahead only when del_ins_ok
 * returns true. Printing enlarges the scale by however far the table overflows its scroll pane.
 * Clearing empties PessoalSC2 before PessoalSC. The constructor calls initialize, which builds the
 * widgets through lazy getters.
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Technical staff of the external entities to assign to the project (CBData.PessoalSC).
 */
public class Frame_PessoalSC extends JInternalFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JPanel jPanel_PessoalSC = null;
	private JButton jButton_PessoalSCAdd = null;
	private JButton jButton_PessoalSCIns = null;
	private JButton jButton_PessoalSCDel = null;
	private JScrollPane jScrollPane_PessoalSC = null;
	private JTable_Tip jTable_PessoalSC = null;

	String tag = "";

	public Frame_PessoalSC() {
		super();
		initialize();
	}

	public Dimension getSize() {
		return new Dimension(fmeApp.width-35, 300);
	}

	public void set_params(String _tag, HashMap params) {
		tag = _tag;
	}

	private void initialize() {
		// Uses the same 300 height that getSize reports.
		this.setSize(fmeApp.width-35, 300);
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
			jContentPane.add(new LabelTitulo("PESSOAL TÉCNICO DAS ENTIDADES EXTERNAS"), null);
			jContentPane.add(new Label2020(), null);
			jContentPane.add(getJPanel_PessoalSC(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_PessoalSC() {
		if (jPanel_PessoalSC == null) {
			jPanel_PessoalSC = fmeComum.novoBloco("Pessoal técnico das entidades externas a afetar ao projeto", 50, 235);
			jButton_PessoalSCAdd = new JButton(fmeComum.novaLinha);
			jButton_PessoalSCAdd.setToolTipText("Nova Linha");
			jButton_PessoalSCAdd.setBounds(new Rectangle(517, 11, 30, 22));
			// Appending bypasses del_ins_ok, unlike insert and delete.
			jButton_PessoalSCAdd.addActionListener(e -> CBData.PessoalSC.on_add_row());
			jButton_PessoalSCIns = new JButton(fmeComum.inserirLinha);
			jButton_PessoalSCIns.setToolTipText("Inserir Linha");
			jButton_PessoalSCIns.setBounds(new Rectangle(557, 11, 30, 22));
			jButton_PessoalSCIns.addActionListener(e -> {
				// a row inserted above staff used by an activity would renumber it
				if (CBData.PessoalSC.del_ins_ok("Inserir")) CBData.PessoalSC.on_ins_row();
			});
			jButton_PessoalSCDel = new JButton(fmeComum.apagarLinha);
			jButton_PessoalSCDel.setToolTipText("Apagar Linha");
			jButton_PessoalSCDel.setBounds(new Rectangle(597, 11, 30, 22));
			jButton_PessoalSCDel.addActionListener(e -> {
				// del_ins_ok receives the action name, and the row is removed only when it returns
				// true.
				if (CBData.PessoalSC.del_ins_ok("Apagar")) CBData.PessoalSC.on_del_row();
			});
			jPanel_PessoalSC.add(jButton_PessoalSCAdd, null);
			jPanel_PessoalSC.add(jButton_PessoalSCIns, null);
			jPanel_PessoalSC.add(jButton_PessoalSCDel, null);
			jPanel_PessoalSC.add(getJScrollPane_PessoalSC(), null);
		}
		return jPanel_PessoalSC;
	}

	public JScrollPane getJScrollPane_PessoalSC() {
		if (jScrollPane_PessoalSC == null) {
			jScrollPane_PessoalSC = new JScrollPane();
			jScrollPane_PessoalSC.setBounds(new Rectangle(10, 41, fmeApp.width-90, 180));
			jScrollPane_PessoalSC.setViewportView(getJTable_PessoalSC());
			// Keeping the vertical bar always visible stops the viewport width from changing as
			// rows are added.
			jScrollPane_PessoalSC.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return jScrollPane_PessoalSC;
	}

	public JTable getJTable_PessoalSC() {
		if (jTable_PessoalSC == null) {
			// Reads the scroll pane's width, so this must run from getJScrollPane_PessoalSC after
			// its bounds are set; called on its own first, it would hit a null pane.
			jTable_PessoalSC = new JTable_Tip(40, jScrollPane_PessoalSC.getWidth());
			jTable_PessoalSC.setRowHeight(18);
			// FreguesiaCellEditor goes by this name to filter the establishments
			jTable_PessoalSC.setName("PessoalSC_Tabela");
			// With auto-resize off, columns keep their widths and the table can grow wider than
			// the pane, which print_page accounts for.
			jTable_PessoalSC.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		return jTable_PessoalSC;
	}

	public void print_page() {
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// The overflow of the table past the pane; a 900-pixel table in a 710-pixel pane gives
		// 190, and any narrower table gives 0.
		print_handler.dx_expand = Math.max(0, jTable_PessoalSC.getWidth() - jScrollPane_PessoalSC.getWidth());
		// Adds the overflow before scaling; for example, (720 + 190) * 1.05 = 955.5, which
		// truncates to 955.
		print_handler.scaleToWidth((int)(1.05*(jPanel_PessoalSC.getWidth() + print_handler.dx_expand)));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		// The header carries no tab suffix, unlike the copromotor pages.
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}

	/** PessoalSC2 mirrors this table row for row, so it is emptied first. */
	public void clear_page() {
		CBData.PessoalSC2.Clear();
		CBData.PessoalSC.Clear();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		// Only PessoalSC is validated; PessoalSC2 is emptied in clear_page but not checked here.
		grp.add_grp(CBData.PessoalSC.validar(null));
		return grp;
	}
}
