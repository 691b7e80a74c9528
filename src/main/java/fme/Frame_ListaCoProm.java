/*
 * Builds one form page as an internal frame of five bordered panels stacked top to bottom: the
 * lead beneficiary's NIB field, the copromoter table, the partners list table, the partner
 * identification table, and a justification text area. The layout is absolute. Each panel getter
 * moves the shared cursor y down by the previous h plus a 10-pixel gap, then sets h to its own
 * height. So the order of calls in getJContentPane fixes the vertical order, and getSize reads the
 * final y and h. The button handlers drive CBData row models and keep the partners list and the
 * partner identification tables at the same row count. Printing, clearing and validation are
 * handed to CHPrint, CBData and CHValid_Grp.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class Frame_ListaCoProm extends JInternalFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
	/**
	 * Created anew by each print_page call; print reads it, so print_page must run before print or
	 * this is still null.
	 */
	CHPrint print_handler;
	
	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;
	
	private JPanel jPanel_ListaCoProm = null;
	private JLabel jLabel_TituloCoProm = null;
	private JScrollPane jScrollPane_ListaCoProm = null;
	private JTableX1 jTable_ListaCoProm = null;
	private JButton jButton_ListaCoPromAdd = null;
	private JButton jButton_ListaCoPromIns = null;
	private JButton jButton_ListaCoPromDel = null;
	private JLabel jLabel_publica_nota = null;
		
	private JPanel jPanel_ListaParceiros = null;
	private JLabel jLabel_TituloParceiros = null;
	private JScrollPane jScrollPane_ListaParceiros = null;
	private JTable_Tip jTable_ListaParceiros = null;
	private JButton jButton_ListaParceirosAdd = null;
	private JButton jButton_ListaParceirosIns = null;
	private JButton jButton_ListaParceirosDel = null;
	
	private JPanel jPanel_Parceiros = null;
	private JLabel jLabel_Parceiros = null;
	private JScrollPane jScrollPane_Parceiros = null;
	private JTable_Tip jTable_Parceiros = null;
	
	private JPanel jPanel_JustifParceiros = null;
	private JLabel jLabel_JustifParceiros = null;
	private JScrollPane jScrollPane_JustifParceiros = null;
	private JTextArea jTextArea_JustifParceiros = null;
	public JLabel jLabel_Count = null;
	
	private JPanel jPanel_Lider = null;
	private JLabel jLabel_Lider = null;
	private JLabel jLabel_NIB = null;
	private JTextField jTextField_NIB = null;
	private JScrollPane jScrollPane_Lider = null;
	private JTextArea jTextArea_Lider = null;
	
	/**
	 * Set by set_params; used as the key for the page caption in printing and validation.
	 */
	String tag = "";
	
	/**
	 * h and y form the layout cursor: y is the top of the panel placed last and h is its height.
	 * Starting from y=40, h=0, the panels land at y=50 (h=70), 130 (210), 350 (185), 545 (185) and
	 * 740 (270).
	 */
	int h = 0;
	int y = 40;
	/**
	 * Cleared by set_params when the leader panel is hidden.
	 */
	boolean nib = true;
	
	public Frame_ListaCoProm() {
		super();
		initialize();
	}
	/**
	 * Width is fixed at 660 whatever fmeApp.width is; height is the bottom of the last panel plus
	 * 10. Example: 740+270+10 = 1020, or 940 once set_params has taken 80 off h.
	 */
	public Dimension getSize() {
		return new Dimension(660, y+h+10);
	}
	/**
	 * With a null layout nothing repositions children, so this moves c up by dy pixels by hand and
	 * keeps its size.
	 */
	void up_component(Component c, int dy) 
	{ Rectangle r = c.getBounds(); r.y -= dy; c.setBounds(r); }
	/**
	 * Acts only when params holds "NIB" with value "0"; a missing key or any other value leaves
	 * the layout as built. params itself must not be null.
	 */
	public void set_params(String _tag, HashMap params) {
		tag = _tag;
		if(params.get("NIB")!=null)
		if (params.get("NIB").equals("0")){	
			// sem beneficiário líder: esconde o painel e sobe os restantes
			jPanel_Lider.setVisible(false);
			// Each lower panel rises by the leader panel's height plus the 10-pixel gap, 70+10 =
			// 80, to close the hole.
			up_component(jPanel_ListaCoProm, jPanel_Lider.getHeight()+10);
			up_component(jPanel_ListaParceiros, jPanel_Lider.getHeight()+10);
			up_component(jPanel_Parceiros, jPanel_Lider.getHeight()+10);
			up_component(jPanel_JustifParceiros, jPanel_Lider.getHeight()+10);
			// y still holds the last panel's old top, so shrinking h by the same 80 makes y+h
			// match its new bottom, and getSize shrinks with it.
			h -= jPanel_Lider.getHeight()+10;
			
			// The frame's current bounds shrink by the same 80 pixels, so the frame's height
			// matches what getSize now reports.
			Rectangle r = getBounds();
			r.height -= jPanel_Lider.getHeight()+10;
			setBounds(r);
			nib = false;
		}		
	}
	
	private void initialize() {
		// The height of 1000 is provisional; the content pane uses explicit bounds, and getSize
		// reports the height derived from the panels.
		this.setSize(fmeApp.width -35, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	/**
	 * The add order matters. Each panel getter advances y and h when first called, so calling
	 * getJPanel_Lider first makes it the topmost panel, and reordering these calls reorders the
	 * panels on screen.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("LISTA DE COPROMOÇÃO");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_Lider(), null);
			jContentPane.add(getJPanel_ListaCoProm(), null);
			jContentPane.add(getJPanel_ListaParceiros(), null);
			jContentPane.add(getJPanel_Parceiros(), null);
			jContentPane.add(getJPanel_JustifParceiros(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_ListaCoProm() {
		if (jPanel_ListaCoProm == null) {
			jButton_ListaCoPromAdd = new JButton(fmeComum.novaLinha);
			jButton_ListaCoPromAdd.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					jButton_ListaCoPromAdd_mouseClicked(e);
				}
			});
			jButton_ListaCoPromAdd.setToolTipText("Nova Linha");
			jButton_ListaCoPromAdd.setBounds(new Rectangle(517, 11, 30, 22));
			jButton_ListaCoPromIns = new JButton(fmeComum.inserirLinha);
			jButton_ListaCoPromIns.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					jButton_ListaCoPromIns_mouseClicked(e);
				}
			});
			jButton_ListaCoPromIns.setToolTipText("Inserir Linha");
			jButton_ListaCoPromIns.setBounds(new Rectangle(557, 11, 30, 22));
			jButton_ListaCoPromDel = new JButton(fmeComum.apagarLinha);
			jButton_ListaCoPromDel.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					jButton_ListaCoPromDel_mouseClicked(e);
				}
			});
			jButton_ListaCoPromDel.setToolTipText("Apagar Linha");
			jButton_ListaCoPromDel.setBounds(new Rectangle(597, 11, 30, 22));
			jLabel_TituloCoProm = new JLabel();
			jLabel_TituloCoProm.setBounds(new Rectangle(12, 10, 381, 18));
			jLabel_TituloCoProm.setText("Copromotores");
			jLabel_TituloCoProm.setFont(fmeComum.letra_bold);
			
			jLabel_publica_nota = new JLabel();
			// Placed at y=172, just under the table's scroll pane, which spans 41 to 170, and
			// inside the panel's 210-pixel height.
			jLabel_publica_nota.setBounds(new Rectangle(15, 172, fmeApp.width-90, 33));
			jLabel_publica_nota.setText("<html>(*) Empresa Pública ou Entidade Pública Empresarial " +
				"(nos termos do artigo 5.º do Decreto Lei_133_2013 de 3 de outubro) ou " +
				"outro tipo de Entidade Pública em que o Estado ou outras entidades pública" +
				"s possam exercer, isolada ou conjuntamente, de forma direta ou indireta," +
				" influência dominante.</html>");
			jLabel_publica_nota.setFont(fmeComum.letra_pequena);
			
			jPanel_ListaCoProm = new JPanel();
			jPanel_ListaCoProm.setLayout(null);
			// Java evaluates y+=(h+10) first with the previous panel's h, then h=210 records this
			// panel's height for the next getter.
			jPanel_ListaCoProm.setBounds(new Rectangle(15, y+=(h+10), fmeApp.width-60, h=210));
			jPanel_ListaCoProm.setBorder(fmeComum.blocoBorder);
			jPanel_ListaCoProm.add(jLabel_TituloCoProm, null);
			jPanel_ListaCoProm.add(jButton_ListaCoPromAdd, null);
			jPanel_ListaCoProm.add(jButton_ListaCoPromIns, null);
			jPanel_ListaCoProm.add(jButton_ListaCoPromDel, null);
			jPanel_ListaCoProm.add(getJScrollPane_ListaCoProm(), null);
			jPanel_ListaCoProm.add(jLabel_publica_nota, null);
		}
		return jPanel_ListaCoProm;
	}
	public JScrollPane getJScrollPane_ListaCoProm() {
		if (jScrollPane_ListaCoProm == null) {
			jScrollPane_ListaCoProm = new JScrollPane();
			// The bounds must be set before the table getter runs on the next line, because that
			// getter reads this pane's width.
			jScrollPane_ListaCoProm.setBounds(new Rectangle(10, 41, fmeApp.width-90, 129));
			jScrollPane_ListaCoProm.setViewportView(getJTable_ListaCoProm());
			jScrollPane_ListaCoProm.setName("ListaCoProm_ScrollPane");
			jScrollPane_ListaCoProm.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		}
		return jScrollPane_ListaCoProm;
	}
	public JTableX1 getJTable_ListaCoProm() {
		if (jTable_ListaCoProm == null) {
			// Reads jScrollPane_ListaCoProm's width, so it must first be called from
			// getJScrollPane_ListaCoProm after setBounds. Calling it earlier would dereference a
			// null scroll pane.
			jTable_ListaCoProm = new JTableX1(50, jScrollPane_ListaCoProm.getWidth());
			jTable_ListaCoProm.setRowHeight(18);
			jTable_ListaCoProm.setName("ListaCoProm_Tabela");
			// With auto-resize off, columns keep their own widths and the table can be wider than
			// the viewport, which scrolls sideways.
			jTable_ListaCoProm.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		}
		return jTable_ListaCoProm;
	}

	private JPanel getJPanel_ListaParceiros() {
		if (jPanel_ListaParceiros == null) {
			jButton_ListaParceirosAdd = new JButton(fmeComum.novaLinha);
			jButton_ListaParceirosAdd.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					jButton_ListaParceirosAdd_mouseClicked(e);
				}
			});
			jButton_ListaParceirosAdd.setToolTipText("Nova Linha");
			jButton_ListaParceirosAdd.setBounds(new Rectangle(517, 11, 30, 22));
			jButton_ListaParceirosIns = new JButton(fmeComum.inserirLinha);
			jButton_ListaParceirosIns.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					jButton_ListaParceirosIns_mouseClicked(e);
				}
			});
			jButton_ListaParceirosIns.setToolTipText("Inserir Linha");
			jButton_ListaParceirosIns.setBounds(new Rectangle(557, 11, 30, 22));
			jButton_ListaParceirosDel = new JButton(fmeComum.apagarLinha);
			jButton_ListaParceirosDel.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					jButton_ListaParceirosDel_mouseClicked(e);
				}
			});
			jButton_ListaParceirosDel.setToolTipText("Apagar Linha");
			jButton_ListaParceirosDel.setBounds(new Rectangle(597, 11, 30, 22));
			jLabel_TituloParceiros = new JLabel();
			jLabel_TituloParceiros.setBounds(new Rectangle(12, 10, 381, 18));
			jLabel_TituloParceiros.setText("Parceiros");
			jLabel_TituloParceiros.setFont(fmeComum.letra_bold);
			jPanel_ListaParceiros = new JPanel();
			jPanel_ListaParceiros.setLayout(null);
			jPanel_ListaParceiros.setBounds(new Rectangle(15, y+=(h+10), fmeApp.width-60, h=185));
			jPanel_ListaParceiros.setBorder(fmeComum.blocoBorder);
			jPanel_ListaParceiros.add(jLabel_TituloParceiros, null);
			jPanel_ListaParceiros.add(jButton_ListaParceirosAdd, null);
			jPanel_ListaParceiros.add(jButton_ListaParceirosIns, null);
			jPanel_ListaParceiros.add(jButton_ListaParceirosDel, null);
			jPanel_ListaParceiros.add(getJScrollPane_ListaParceiros(), null);
		}
		return jPanel_ListaParceiros;
	}
	public JScrollPane getJScrollPane_ListaParceiros() {
		if (jScrollPane_ListaParceiros == null) {
			jScrollPane_ListaParceiros = new JScrollPane();
			jScrollPane_ListaParceiros.setBounds(new Rectangle(10, 41, fmeApp.width-90, 129));
			jScrollPane_ListaParceiros.setViewportView(getJTable_ListaParceiros());
			jScrollPane_ListaParceiros.setName("ListaParceiros_ScrollPane");
			jScrollPane_ListaParceiros.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		}
		return jScrollPane_ListaParceiros;
	}
	public JTable_Tip getJTable_ListaParceiros() {
		if (jTable_ListaParceiros == null) {
			// Same rule as the copromoter table: the scroll pane must already exist and have its
			// bounds when this first runs.
			jTable_ListaParceiros = new JTable_Tip(40, jScrollPane_ListaParceiros.getWidth());
			jTable_ListaParceiros.setRowHeight(18);
			jTable_ListaParceiros.setName("ListaParceiros_Tabela");
			jTable_ListaParceiros.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		}
		return jTable_ListaParceiros;
	}
	
	/**
	 * This panel has no row buttons; its rows are added, inserted and deleted by the partners list
	 * handlers.
	 */
	private JPanel getJPanel_Parceiros() {
		if (jPanel_Parceiros == null) {
			jLabel_Parceiros = new JLabel();
			jLabel_Parceiros.setBounds(new Rectangle(12, 10, 381, 18));
			jLabel_Parceiros.setText("Identificação dos Parceiros (nacionais e estrangeiros)");
			jLabel_Parceiros.setFont(fmeComum.letra_bold);
			jPanel_Parceiros = new JPanel();
			jPanel_Parceiros.setLayout(null);
			jPanel_Parceiros.setBounds(new Rectangle(15, y+=(h+10), fmeApp.width-60, h=185));
			jPanel_Parceiros.setBorder(fmeComum.blocoBorder);
			jPanel_Parceiros.add(jLabel_Parceiros, null);
			jPanel_Parceiros.add(getJScrollPane_Parceiros(), null);
		}
		return jPanel_Parceiros;
	}
	public JScrollPane getJScrollPane_Parceiros() {
		if (jScrollPane_Parceiros == null) {
			jScrollPane_Parceiros = new JScrollPane();
			jScrollPane_Parceiros.setBounds(new Rectangle(10, 41, fmeApp.width-90, 129));
			jScrollPane_Parceiros.setViewportView(getJTable_Parceiros());
			jScrollPane_Parceiros.setName("Parceiros_ScrollPane");
			jScrollPane_Parceiros.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
		}
		return jScrollPane_Parceiros;
	}
	public JTable_Tip getJTable_Parceiros() {
		if (jTable_Parceiros == null) {
			// Its width beyond the viewport is what print_page uses to widen the printed page.
			jTable_Parceiros = new JTable_Tip(40, jScrollPane_Parceiros.getWidth());
			jTable_Parceiros.setRowHeight(18);
			jTable_Parceiros.setName("Parceiros_Tabela");
			jTable_Parceiros.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		}
		return jTable_Parceiros;
	}
	
	private JPanel getJPanel_JustifParceiros() {
		if (jPanel_JustifParceiros == null) {
			jLabel_JustifParceiros = new JLabel();
			jLabel_JustifParceiros.setBounds(new Rectangle(12, 10, 616, 18));
			jLabel_JustifParceiros.setText("Justificação da intervenção dos parceiros no projeto");
			jLabel_JustifParceiros.setFont(fmeComum.letra_bold);
			jPanel_JustifParceiros = new JPanel();
			jPanel_JustifParceiros.setLayout(null);
			jPanel_JustifParceiros.setBounds(new Rectangle(15, y+=(h+10), fmeApp.width-60, h=270));
			jPanel_JustifParceiros.setBorder(fmeComum.blocoBorder);
			jPanel_JustifParceiros.setName("desc_proj_texto");
			jLabel_Count = new JLabel("");
			// Right-aligned, 15 pixels in from the panel's right edge and 15 pixels above the text
			// area's scroll pane (35-15 = 20). The lazy getter creates the pane here, and the add
			// below reuses that same instance. The label starts empty, and this file sets no other
			// text on it.
			jLabel_Count.setBounds(new Rectangle(jPanel_JustifParceiros.getWidth()-200-15,getJScrollPane_JustifParceiros().getY()-15, 200, 20));
			jLabel_Count.setFont(fmeComum.letra_pequena);
			jLabel_Count.setForeground(Color.GRAY);
			jLabel_Count.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			jPanel_JustifParceiros.add(jLabel_JustifParceiros, null);
			jPanel_JustifParceiros.add(jLabel_Count, null);
			jPanel_JustifParceiros.add(getJScrollPane_JustifParceiros(), null);
		}
		return jPanel_JustifParceiros;
	}
	
	private JScrollPane getJScrollPane_JustifParceiros() {
		if (jScrollPane_JustifParceiros == null) {
			jScrollPane_JustifParceiros = new JScrollPane();
			jScrollPane_JustifParceiros.setBounds(new Rectangle(15, 35, fmeApp.width-90, 220));
			jScrollPane_JustifParceiros.setPreferredSize(new Dimension(250, 250));
			jScrollPane_JustifParceiros.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_JustifParceiros.setViewportView(getJTextArea_JustifParceiros());
		}
		return jScrollPane_JustifParceiros;
	}
	public JTextArea getJTextArea_JustifParceiros() {
		if (jTextArea_JustifParceiros == null) {
			jTextArea_JustifParceiros = new JTextArea();
			jTextArea_JustifParceiros.setLineWrap(true);
			jTextArea_JustifParceiros.setWrapStyleWord(true);
			jTextArea_JustifParceiros.setMargin(new Insets(5, 5, 5, 5));
			// Every key release, including arrows and other keys that change no text, tells
			// CBData.CoProm that "txt_parceiros" changed.
			jTextArea_JustifParceiros.addKeyListener(new KeyListener() {	
				public void keyTyped(KeyEvent e) {};
				public void keyReleased(KeyEvent e) {
					CBData.CoProm.on_update("txt_parceiros");
				}
				public void keyPressed(KeyEvent e) {}
			});
		}
		return jTextArea_JustifParceiros;
	}
	
	// NIB
	
	private JPanel getJPanel_Lider() {
		if (jPanel_Lider == null) {
			jLabel_Lider = new JLabel();
			jLabel_Lider.setBounds(new Rectangle(12, 10, 109, 18));
			jLabel_Lider.setText("Beneficiário Líder");
			jLabel_Lider.setFont(fmeComum.letra_bold);
			
			jLabel_NIB = new JLabel();
			jLabel_NIB.setBounds(new Rectangle(24, 36, 29, 18));
			jLabel_NIB.setText("NIB");
			
			jPanel_Lider = new JPanel();
			jPanel_Lider.setLayout(null);
			// The first panel in the cursor chain, at y=40+0+10 = 50 with h=70. set_params later
			// measures its height to shift the rest.
			jPanel_Lider.setBounds(new Rectangle(15, y+=(h+10), fmeApp.width-60, h=70));
			jPanel_Lider.setBorder(fmeComum.blocoBorder);
			jPanel_Lider.add(jLabel_Lider, null);
			jPanel_Lider.add(jLabel_NIB, null);
			jPanel_Lider.add(getJTextField_NIB(), null);
		}
		return jPanel_Lider;
	}
	public JTextField getJTextField_NIB() {
		if (jTextField_NIB == null) {
			jTextField_NIB = new JTextField();
			jTextField_NIB.setBounds(new Rectangle(60, 36, 158, 18));
		}
		return jTextField_NIB;
	}
	// HANDLERS
	
	void jButton_ListaCoPromAdd_mouseClicked(MouseEvent e) {
		// The new row is appended, then the rows are renumbered.
		CBData.ListaCoProm.on_add_row();
		CBData.ListaCoProm.numerar(0);
	}
	
	void jButton_ListaCoPromDel_mouseClicked(MouseEvent e) {
		// If del_ins_ok refuses, nothing changes. The companies table is refreshed and the grid
		// repainted only when on_del_row reports that a row was removed.
		if (!CBData.ListaCoProm.del_ins_ok("Apagar")) return;
		if (CBData.ListaCoProm.on_del_row()) {
			CTabelas.Empresas.refresh();
			CBData.ListaCoProm.handler.j.revalidate();
			CBData.ListaCoProm.handler.j.repaint();
		}
	}
	
	void jButton_ListaCoPromIns_mouseClicked(MouseEvent e) {
		// After inserting, both the companies and the partners tables are refreshed, not only the
		// one edited.
		if (!CBData.ListaCoProm.del_ins_ok("Inserir")) return;
		CBData.ListaCoProm.on_ins_row();
		CBData.ListaCoProm.numerar(0);
		CTabelas.Empresas.refresh();
		CTabelas.Parceiros.refresh();
	}
	
	/**
	 * Each new partners list row gets a matching identification row, so both tables keep the same
	 * count.
	 */
	void jButton_ListaParceirosAdd_mouseClicked(MouseEvent e) {
		CBData.ListaParceiros.on_add_row();
		CBData.ListaParceiros.numerar(0);
		
		CBData.Parceiros.on_add_row();
		CBData.Parceiros.numerar(0);
	}
	
	void jButton_ListaParceirosDel_mouseClicked(MouseEvent e) {
		if (!CBData.ListaParceiros.del_ins_ok("Apagar")) return;
		// Read before the delete, which moves the selection off a last row. The Parceiros
		// table is then trimmed at that same index so the two tables stay row-aligned.
		int n = CBData.ListaParceiros.handler.j.getSelectedRow();
		if (CBData.ListaParceiros.on_del_row()) {
			CBData.ListaParceiros.numerar(0);
			CBData.Parceiros.del_row_at(n);
			CBData.Parceiros.numerar(0);
			CBData.Parceiros.handler.j.revalidate();
			CBData.Parceiros.handler.j.repaint();
			// The derived partners table is refreshed only after a delete that succeeded.
			CTabelas.Parceiros.refresh();
		}
	}
	
	void jButton_ListaParceirosIns_mouseClicked(MouseEvent e) {
		if (!CBData.ListaParceiros.del_ins_ok("Inserir")) return;
		CBData.ListaParceiros.on_ins_row();
		CBData.ListaParceiros.numerar(0);
		
		// Read after on_ins_row, so n is whatever row the list table selects after inserting. The
		// identification table gets its new row at that same index, keeping the two aligned.
		int n = CBData.ListaParceiros.handler.j.getSelectedRow();
		CBData.Parceiros.ins_row_at(n, true);
		CBData.Parceiros.numerar(0);
		CBData.Parceiros.handler.j.revalidate();
		CBData.Parceiros.handler.j.repaint();
	}
	
	public void print_page() {
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// dx_expand is how far the table runs past its viewport, since its columns are not
		// auto-resized. Example: table 800 and pane 570 give dx 230; a 600-wide panel makes w =
		// 830, scaled to (int)(1.05*830) = 871.
		print_handler.dx_expand = jTable_Parceiros.getWidth() - jScrollPane_Parceiros.getWidth();
		int w = jPanel_Parceiros.getWidth() + print_handler.dx_expand;
		print_handler.scaleToWidth((int)(1.05*w));
		print_handler.margem_x = 10; 
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}
	
	/**
	 * Hands off to the handler made by the last print_page call.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}
	
	/**
	 * CoProm is cleared and then notified for "txt_parceiros" so its dependants react to the empty
	 * text. ListaCoProm is only cleared, while both partner tables are cleared, re-initialised
	 * with init_dados(0) and repainted.
	 */
	public void clear_page() {
		CBData.CoProm.Clear();
		CBData.CoProm.on_update("txt_parceiros");
		CBData.ListaCoProm.Clear();
		CBData.ListaParceiros.Clear();
		CBData.ListaParceiros.init_dados(0);
		CBData.ListaParceiros.handler.j.revalidate();
		CBData.ListaParceiros.handler.j.repaint();
		CBData.Parceiros.Clear();
		CBData.Parceiros.init_dados(0);
		CBData.Parceiros.handler.j.revalidate();
		CBData.Parceiros.handler.j.repaint();
	}
	/**
	 * The group takes the page caption as its title and collects the results of four models, each
	 * validated with a null argument.
	 */
	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		grp.add_grp(CBData.ListaCoProm.validar(null));
		grp.add_grp(CBData.ListaParceiros.validar(null));
		grp.add_grp(CBData.Parceiros.validar(null));
		grp.add_grp(CBData.CoProm.validar(null));
		return grp;
	}
}
