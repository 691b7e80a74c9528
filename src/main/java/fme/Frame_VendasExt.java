/*
 * Builds a copromotor's indirect-exports sheet: a yes/no pair of boxes, a table of exporting
 * customers with add, insert and delete buttons, and a free text area with a counter label above
 * it. The three buttons call cbd_VendasExt when clicked, so that table must be assigned before any
 * button is used. Each key released in the text area calls on_update("texto") on every record of
 * CBData.ListaCoProm.Lista_VendasExtTxt. tirar_titulo hides the page title and lifts both blocks,
 * and n_tab, when set, is added to the printed header.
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Indirect exports of a copromotor: the yes/no question and the text (CBRegisto_VendasExtTxt) and
 * the list of exporting customers (CBTabela_VendasExt); its tab in Frame_VendasExt_N.
 */
public class Frame_VendasExt extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	/**
	 * Made by print_page and then used by print, so print needs print_page to have run first.
	 */
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;
	private JPanel jPanel_VendasExt = null;
	/**
	 * Public and hidden when built; this class never shows it.
	 */
	public JLabel jLabel_VendasExt_NA = null;
	private JCheckBox jCheckBox_VendasIndSim = null;
	private JCheckBox jCheckBox_VendasIndNao = null;
	public JCheckBox jCheckBox_VendasIndClear = new JCheckBox();
	JButton jButton_Add = null;
	JButton jButton_Ins = null;
	JButton jButton_Del = null;
	private JScrollPane jScrollPane_VendasExt = null;
	private JTable jTable_VendasExt = null;
	private JPanel jPanel_Txt = null;
	private JScrollPane jScrollPane_Txt = null;
	private JTextArea jTextArea_Txt = null;
	public JLabel jLabel_Count = null;

	/** The customers table bound to this sheet; the row buttons act on it. */
	public CBTabela_VendasExt cbd_VendasExt = null;

	public String tag = "";
	/**
	 * When not empty, print_page adds it to the header after " - ".
	 */
	public String n_tab = "";

	public Frame_VendasExt()
	{
		super();
		initialize();
	}

	public Dimension getSize() {
		return new Dimension(fmeApp.width-35, 600);
	}

	/**
	 * A positive dy moves c up by that many pixels and keeps its x and size.
	 */
	void up_component(Component c, int dy) {
		Rectangle r = c.getBounds();
		r.y-=dy;
		c.setBounds(r);
	}

	/**
	 * Lifts both blocks 40 pixels into the space the title took; a second call would lift them
	 * another 40.
	 */
	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		up_component(jPanel_VendasExt, 40);
		up_component(jPanel_Txt, 40);
	}

	public void set_params(String _tag, HashMap params) {
		tag = _tag;
	}

	private void initialize() {
		this.setSize(fmeApp.width-35, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		getContentPane().setLayout(null);
		setDebugGraphicsOptions(0);
		setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("VENDAS AO EXTERIOR INDIRECTAS");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_VendasExt(), null);
			jContentPane.add(getJPanel_Txt(), null);
		}
		return jContentPane;
	}

	/**
	 * Every row button is 30 by 22 pixels at y = 58, in line with the table's label at y = 60.
	 */
	private JButton botao(javax.swing.Icon icon, String tip, int x, ActionListener a) {
		JButton b = new JButton(icon);
		b.setToolTipText(tip);
		b.setBounds(new Rectangle(x, 58, 30, 22));
		b.addActionListener(a);
		return b;
	}

	private JPanel getJPanel_VendasExt() {
		if (jPanel_VendasExt == null) {
			// This block is also the parent of the table's scroll pane, which is where
			// TableKeyListener looks for buttons by icon, so Insert, Ctrl+Delete and Down in the
			// table press the buttons added here.
			jPanel_VendasExt = fmeComum.novoBloco("Vendas ao exterior indirectas (clientes nacionais exportadores)", 50, 265);
			jLabel_VendasExt_NA = new JLabel("<html>(<u>Não Aplicável</u>)</html>");
			jLabel_VendasExt_NA.setBounds(new Rectangle(520, 10, 126, 18));
			jLabel_VendasExt_NA.setFont(fmeComum.letra_bold);
			jLabel_VendasExt_NA.setVisible(false);
			jPanel_VendasExt.add(jLabel_VendasExt_NA, null);
			fmeComum.addLabel(jPanel_VendasExt, "A entidade efetua vendas ao exterior indirectas?", 20, 35, 400);
			// Two separate boxes; this class puts them in no button group.
			jPanel_VendasExt.add(getJCheckBox_VendasIndSim(), null);
			jPanel_VendasExt.add(getJCheckBox_VendasIndNao(), null);
			fmeComum.addLabel(jPanel_VendasExt, "Vendas a clientes que exportam os produtos (€)", 20, 60, 400);
			// The buttons sit 40 pixels apart starting from fmeApp.width-195; each lambda reads
			// cbd_VendasExt at click time, so it is enough to assign the table after the page is
			// built.
			jButton_Add = botao(fmeComum.novaLinha, "Adicionar linha", fmeApp.width-195, e -> cbd_VendasExt.on_add_row());
			jButton_Ins = botao(fmeComum.inserirLinha, "Inserir linha", fmeApp.width-155, e -> cbd_VendasExt.on_ins_row());
			jButton_Del = botao(fmeComum.apagarLinha, "Apagar linha", fmeApp.width-115, e -> cbd_VendasExt.on_del_row());
			jPanel_VendasExt.add(jButton_Add, null);
			jPanel_VendasExt.add(jButton_Ins, null);
			jPanel_VendasExt.add(jButton_Del, null);
			jPanel_VendasExt.add(getJScrollPane_VendasExt(), null);
		}
		return jPanel_VendasExt;
	}

	public JCheckBox getJCheckBox_VendasIndSim() {
		if (jCheckBox_VendasIndSim == null) {
			jCheckBox_VendasIndSim = new JCheckBox("Sim");
			jCheckBox_VendasIndSim.setBounds(new Rectangle(420, 35, 60, 18));
			jCheckBox_VendasIndSim.setFont(fmeComum.letra);
		}
		return jCheckBox_VendasIndSim;
	}

	public JCheckBox getJCheckBox_VendasIndNao() {
		if (jCheckBox_VendasIndNao == null) {
			jCheckBox_VendasIndNao = new JCheckBox("Não");
			jCheckBox_VendasIndNao.setBounds(new Rectangle(490, 35, 60, 18));
			jCheckBox_VendasIndNao.setFont(fmeComum.letra);
		}
		return jCheckBox_VendasIndNao;
	}

	public JScrollPane getJScrollPane_VendasExt() {
		if (jScrollPane_VendasExt == null) {
			jScrollPane_VendasExt = new JScrollPane();
			jScrollPane_VendasExt.setBounds(new Rectangle(15, 85, fmeApp.width-90, 165));
			jScrollPane_VendasExt.setViewportView(getJTable_VendasExt());
			// The vertical bar is always shown, so the viewport's width stays the same as rows are
			// added.
			jScrollPane_VendasExt.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return jScrollPane_VendasExt;
	}

	public JTable getJTable_VendasExt() {
		if (jTable_VendasExt == null) {
			jTable_VendasExt = new JTable();
			jTable_VendasExt.setRowHeight(18);
			jTable_VendasExt.setName("VendasExt_Tabela");
		}
		return jTable_VendasExt;
	}

	private JPanel getJPanel_Txt() {
		if (jPanel_Txt == null) {
			jPanel_Txt = fmeComum.novoBloco("Caracterização das vendas ao exterior indirectas", 325, 270);
			jLabel_Count = new JLabel("");
			// Calling getJScrollPane_Txt here builds the scroll pane and text area early; with the
			// pane at y = 35 the label lands at y = 20, 200 wide and ending 15 pixels from the
			// block's right edge.
			jLabel_Count.setBounds(new Rectangle(jPanel_Txt.getWidth()-200-15, getJScrollPane_Txt().getY()-15, 200, 20));
			jLabel_Count.setFont(fmeComum.letra_pequena);
			jLabel_Count.setForeground(Color.GRAY);
			jLabel_Count.setHorizontalAlignment(SwingConstants.RIGHT);
			jPanel_Txt.add(jLabel_Count, null);
			jPanel_Txt.add(getJScrollPane_Txt(), null);
		}
		return jPanel_Txt;
	}

	private JScrollPane getJScrollPane_Txt() {
		if (jScrollPane_Txt == null) {
			jScrollPane_Txt = new JScrollPane();
			jScrollPane_Txt.setBounds(new Rectangle(15, 35, fmeApp.width-90, 220));
			jScrollPane_Txt.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_Txt.setViewportView(getJTextArea_Txt());
		}
		return jScrollPane_Txt;
	}

	public JTextArea getJTextArea_Txt() {
		if (jTextArea_Txt == null) {
			jTextArea_Txt = new JTextArea();
			jTextArea_Txt.setFont(fmeComum.letra);
			jTextArea_Txt.setLineWrap(true);
			jTextArea_Txt.setWrapStyleWord(true);
			jTextArea_Txt.setMargin(new Insets(5, 5, 5, 5));
			jTextArea_Txt.addKeyListener(new KeyAdapter() {
				// Each record refreshes the counter of its own sheet.
				public void keyReleased(KeyEvent e) {
					// On release the key has already reached the text area, and the records of all
					// copromotors are told, not only this sheet's.
					for (int i=0; i<CBData.ListaCoProm.Lista_VendasExtTxt.size(); i++)
						((CBRegisto_VendasExtTxt)CBData.ListaCoProm.Lista_VendasExtTxt.elementAt(i)).on_update("texto");
				}
			});
		}
		return jTextArea_Txt;
	}

	public void print_page()
	{
		String caption = fmeApp.Paginas.getCaption(tag);

		print_handler = new CHPrint(this);
		print_handler.start();
		print_handler.scaleToWidth((int)(1.05*jPanel_VendasExt.getWidth()));
		print_handler.margem_y = 50;
		// Gives the title alone when n_tab is empty; otherwise the title, " - " and n_tab.
		print_handler.header = _lib.get_titulo(caption) + (n_tab.length() > 0 ? " - " + n_tab : "");
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		return print_handler.print(g, pf, pageIndex);
	}

	/** The copromotor tabs are cleared and validated by Frame_VendasExt_N. */
	public void clear_page()
	{
	}

	public CHValid_Grp validar_pg()
	{
		// A group with the page caption and no entries.
		return new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
	}
}
