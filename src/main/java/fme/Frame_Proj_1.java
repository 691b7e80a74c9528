/*
 * Lays out the project-data page as seven stacked blocks in a fixed-size internal frame. Each
 * block and field is built by its getter on first call and reused after that. getJContentPane
 * creates the blocks, and each block creates its own fields through novoBloco, novoTexto, novaArea
 * and novoScroll. The public getters give outside code the fields to bind. The areas grid's row
 * buttons and clear_page go through CBData_AreasTecno, so that field has to be assigned before
 * they run. tirar_titulo can shift the layout up to drop the title, print_page sets up a CHPrint
 * that print forwards to, and validar_pg gathers three validations of CBData.DadosProjecto.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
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
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Project data: acronym and title, technology areas, summaries in Portuguese and English, the
 * international-programme question, the calendar (start, months, end), the request for an
 * exception to the maximum duration and the investment totals. The fields are bound by
 * CBData.DadosProjecto and the areas grid by CBData_AreasTecno.
 */
public class Frame_Proj_1 extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	/**
	 * Created anew by each print_page call and then read by print.
	 */
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;

	private JPanel jPanel_Designacao = null;
	private JTextField jTextField_Acronimo = null;
	private JTextField jTextField_Designacao = null;

	private JPanel jPanel_AreasTecno = null;
	private JButton jButton_AreasTecnoAdd = null;
	private JButton jButton_AreasTecnoIns = null;
	private JButton jButton_AreasTecnoDel = null;
	private JScrollPane jScrollPane_AreasTecno = null;
	private JTable jTable_AreasTecno = null;
	private JScrollPane jScrollPane_OutrasAreas = null;
	private JTextArea jTextArea_OutrasAreas = null;

	private JPanel jPanel_Sintese = null;
	private JScrollPane jScrollPane_Sintese_PT = null;
	private JTextArea jTextArea_Sintese_PT = null;
	private JScrollPane jScrollPane_Sintese_EN = null;
	private JTextArea jTextArea_Sintese_EN = null;

	private JPanel jPanel_ProgIntern = null;
	private JCheckBox jCheckBox_PISim = null;
	private JCheckBox jCheckBox_PINao = null;
	/**
	 * Created at construction and public, unlike the lazily built widgets; it is never placed on a
	 * panel in this class.
	 */
	public JCheckBox jCheckBox_PIClear = new JCheckBox(); // para gerir o clear

	private JPanel jPanel_Calendario = null;
	private JTextField jTextField_Inicio = null;
	private JTextField jTextField_Meses = null;
	private JTextField jTextField_Fim = null;

	private JPanel jPanel_Pedido = null;
	public JCheckBox jCheckBox_Pedido = null;
	/**
	 * Like jCheckBox_PIClear, it exists from construction and is never placed on a panel here.
	 */
	public JCheckBox jCheckBox_Pedido_Clear = new JCheckBox(); // para gerir o clear
	private JScrollPane jScrollPane_Fundamenta = null;
	private JTextArea jTextArea_Fundamenta = null;
	/**
	 * Created with empty text in getJPanel_Pedido; it is public so its text can be set from
	 * outside.
	 */
	public JLabel jLabel_Count = null;

	private JPanel jPanel_Investimento = null;
	private JTextField jTextField_InvTotal = null;
	private JTextField jTextField_Eleg = null;

	/**
	 * Page tag from set_params, used as the key for the caption in printing and validation.
	 */
	public String tag = "";

//  ------------- Estrutura de Dados -----------------
	/** Set by CBTabela_AreasTecno when CBData builds it. */
	public CBTabela_AreasTecno CBData_AreasTecno = null;

	public Frame_Proj_1()
	{
		super();
		initialize();
	}

	/**
	 * Reports the height used by the seven panels (the last ends at 1155), not the 1200 set in
	 * initialize.
	 */
	public Dimension getSize() {
		// Adds 15 below the bottom edge of the last block: 1155+15=1170.
		return new Dimension(fmeApp.width-35, 1170);
	}

	void up_component(Component c, int dy) {
		// getBounds returns a copy, so the change only takes effect through the setBounds call
		// below.
		Rectangle r = c.getBounds();
		// Only y changes: a panel at y 150 moved by 40 lands at 110 and keeps its width and
		// height.
		r.y-=dy;
		c.setBounds(r);
	}

	/**
	 * Hides the title labels and moves every panel up 40 pixels. Meant to be called once.
	 */
	public void tirar_titulo() {
		// The labels are hidden, not removed, so they stay in the content pane.
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		// Every panel moves by the same 40, so the 10-pixel gaps between blocks are kept;
		// Designacao goes from 50 to 10. A second call would shift everything 40 more.
		up_component(jPanel_Designacao, 40);
		up_component(jPanel_AreasTecno, 40);
		up_component(jPanel_Sintese, 40);
		up_component(jPanel_ProgIntern, 40);
		up_component(jPanel_Calendario, 40);
		up_component(jPanel_Pedido, 40);
		up_component(jPanel_Investimento, 40);
	}

	public void set_params(String _tag, HashMap params) {
		// The params map is not read.
		tag = _tag;
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		// 1200 high, 30 more than getSize reports.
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
			// The title labels are kept in fields so tirar_titulo can hide them later.
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("DADOS DO PROJETO");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			// The vertical position of each block comes from its own novoBloco call, not from the
			// order of these add calls.
			jContentPane.add(getJPanel_Designacao(), null);
			jContentPane.add(getJPanel_AreasTecno(), null);
			jContentPane.add(getJPanel_Sintese(), null);
			jContentPane.add(getJPanel_ProgIntern(), null);
			jContentPane.add(getJPanel_Calendario(), null);
			jContentPane.add(getJPanel_Pedido(), null);
			jContentPane.add(getJPanel_Investimento(), null);
		}
		return jContentPane;
	}

	/**
	 * Creates a wrapping text area.
	 */
	private JTextArea novaArea() {
		JTextArea t = new JTextArea();
		// Wraps at word boundaries, so long text grows downward and only vertical scrolling is
		// needed.
		t.setLineWrap(true);
		t.setWrapStyleWord(true);
		t.setMargin(new Insets(5, 5, 5, 5));
		t.setFont(fmeComum.letra);
		return t;
	}

	/**
	 * Creates a scroll pane holding the text area, with the given bounds.
	 */
	private JScrollPane novoScroll(JTextArea t, int x, int y, int w, int h) {
		JScrollPane s = new JScrollPane();
		s.setBounds(new Rectangle(x, y, w, h));
		// The vertical bar appears only when the text outgrows the height; with line wrap on, the
		// area follows the viewport width and has no horizontal overflow.
		s.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		s.setViewportView(t);
		return s;
	}

// ----------------------------- DESIGNAÇÃO DO PROJETO -----------------
	/**
	 * This method initializes jPanel_Designacao
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Designacao() {
		if (jPanel_Designacao == null) {
			// The acronym and title labels sit at y 36 and 61, 25 apart, and their fields start at
			// x 150 on the same rows.
			jPanel_Designacao = fmeComum.novoBloco("Designação do Projeto", 50, 90);
			fmeComum.addLabel(jPanel_Designacao, "Acrónimo", 20, 36, 130);
			fmeComum.addLabel(jPanel_Designacao, "Título", 20, 61, 130);
			jPanel_Designacao.add(getJTextField_Acronimo(), null);
			jPanel_Designacao.add(getJTextField_Designacao(), null);
		}
		return jPanel_Designacao;
	}

	/**
	 * This method initializes jTextField_Acronimo
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_Acronimo() {
		if (jTextField_Acronimo == null)
			jTextField_Acronimo = fmeComum.novoTexto(150, 36, 250);
		return jTextField_Acronimo;
	}

	/**
	 * This method initializes jTextField_Designacao
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_Designacao() {
		// The title field spans the page width less 230, so it grows with fmeApp.width; the
		// acronym field stays 250 wide.
		if (jTextField_Designacao == null)
			jTextField_Designacao = fmeComum.novoTexto(150, 61, fmeApp.width-230);
		return jTextField_Designacao;
	}

// ----------------------------- ÁREAS TECNOLÓGICAS -----------------
	/**
	 * This method initializes jPanel_AreasTecno
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_AreasTecno() {
		if (jPanel_AreasTecno == null) {
			jButton_AreasTecnoAdd = new JButton(fmeComum.novaLinha);
			jButton_AreasTecnoAdd.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					jButton_AreasTecnoAdd_mouseClicked(e);
				}
			});
			jButton_AreasTecnoAdd.setToolTipText("Adicionar linha");
			// The buttons sit at fixed x 517, 557 and 597, each 30 wide with 10-pixel gaps, while
			// the grid's width follows fmeApp.width.
			jButton_AreasTecnoAdd.setBounds(new Rectangle(517, 11, 30, 22));
			jButton_AreasTecnoIns = new JButton(fmeComum.inserirLinha);
			jButton_AreasTecnoIns.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					jButton_AreasTecnoIns_mouseClicked(e);
				}
			});
			jButton_AreasTecnoIns.setToolTipText("Inserir linha");
			jButton_AreasTecnoIns.setBounds(new Rectangle(557, 11, 30, 22));
			jButton_AreasTecnoDel = new JButton(fmeComum.apagarLinha);
			jButton_AreasTecnoDel.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					jButton_AreasTecnoDel_mouseClicked(e);
				}
			});
			jButton_AreasTecnoDel.setToolTipText("Apagar linha");
			jButton_AreasTecnoDel.setBounds(new Rectangle(597, 11, 30, 22));

			// 205 high: the grid runs from y 40 to 118, the label sits at 125, and the free-text
			// area runs from 145 to 195.
			jPanel_AreasTecno = fmeComum.novoBloco("Áreas Tecnológicas", 150, 205);
			jPanel_AreasTecno.add(jButton_AreasTecnoAdd, null);
			jPanel_AreasTecno.add(jButton_AreasTecnoIns, null);
			jPanel_AreasTecno.add(jButton_AreasTecnoDel, null);
			jPanel_AreasTecno.add(getJScrollPane_AreasTecno(), null);
			fmeComum.addLabel(jPanel_AreasTecno, "Outras Áreas Tecnológicas - Quais? (a indicar quando escolher \"Outras áreas\")", 20, 125, 600);
			// The free-text area has the same x offset and width as the grid above it.
			jScrollPane_OutrasAreas = novoScroll(getJTextArea_OutrasAreas(), 15, 145, fmeApp.width-90, 50);
			jPanel_AreasTecno.add(jScrollPane_OutrasAreas, null);
		}
		return jPanel_AreasTecno;
	}

	/**
	 * This method initializes jScrollPane_AreasTecno
	 *
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_AreasTecno() {
		if (jScrollPane_AreasTecno == null) {
			jScrollPane_AreasTecno = new JScrollPane();
			// Bounds are set before the table model is bound, which reads the width.
			jScrollPane_AreasTecno.setBounds(new Rectangle(15, 40, fmeApp.width-90, 78));
			jScrollPane_AreasTecno.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_AreasTecno.setViewportView(getJTable_AreasTecno());
		}
		return jScrollPane_AreasTecno;
	}

	/**
	 * This method initializes jTable_AreasTecno
	 *
	 * @return javax.swing.JTable
	 */
	public JTable getJTable_AreasTecno() {
		if (jTable_AreasTecno == null) {
			// Auto-resize is not switched off here, unlike the investment tables.
			jTable_AreasTecno = new JTable();
			jTable_AreasTecno.setRowHeight(18);
			jTable_AreasTecno.setName("AreasTecno_Tabela");
		}
		return jTable_AreasTecno;
	}

	/**
	 * This method initializes jTextArea_OutrasAreas
	 *
	 * @return javax.swing.JTextArea
	 */
	public JTextArea getJTextArea_OutrasAreas() {
		if (jTextArea_OutrasAreas == null)
			jTextArea_OutrasAreas = novaArea();
		return jTextArea_OutrasAreas;
	}

	void jButton_AreasTecnoAdd_mouseClicked(MouseEvent e) {
		// Add, insert and delete go straight to CBData_AreasTecno, which picks the row to act on;
		// all three calls need that field to be assigned.
		CBData_AreasTecno.on_add_row();
	}

	void jButton_AreasTecnoIns_mouseClicked(MouseEvent e) {
		CBData_AreasTecno.on_ins_row();
	}

	void jButton_AreasTecnoDel_mouseClicked(MouseEvent e) {
		CBData_AreasTecno.on_del_row();
	}

// ----------------------------- SÍNTESE DO PROJETO -----------------
	/**
	 * This method initializes jPanel_Sintese
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Sintese() {
		if (jPanel_Sintese == null) {
			// Two equal text areas: Portuguese from y 55 and English from 205, each 120 high. The
			// English one ends at 325, leaving 15 inside the 340-high block.
			jPanel_Sintese = fmeComum.novoBloco("Síntese do Projeto", 365, 340);
			fmeComum.addLabel(jPanel_Sintese, "Português", 20, 36, 300);
			fmeComum.addLabel(jPanel_Sintese, "Inglês", 20, 186, 300);
			jScrollPane_Sintese_PT = novoScroll(getJTextArea_Sintese_PT(), 15, 55, fmeApp.width-90, 120);
			jScrollPane_Sintese_EN = novoScroll(getJTextArea_Sintese_EN(), 15, 205, fmeApp.width-90, 120);
			jPanel_Sintese.add(jScrollPane_Sintese_PT, null);
			jPanel_Sintese.add(jScrollPane_Sintese_EN, null);
		}
		return jPanel_Sintese;
	}

	/**
	 * This method initializes jTextArea_Sintese_PT
	 *
	 * @return javax.swing.JTextArea
	 */
	public JTextArea getJTextArea_Sintese_PT() {
		if (jTextArea_Sintese_PT == null)
			jTextArea_Sintese_PT = novaArea();
		return jTextArea_Sintese_PT;
	}

	/**
	 * This method initializes jTextArea_Sintese_EN
	 *
	 * @return javax.swing.JTextArea
	 */
	public JTextArea getJTextArea_Sintese_EN() {
		if (jTextArea_Sintese_EN == null)
			jTextArea_Sintese_EN = novaArea();
		return jTextArea_Sintese_EN;
	}

// ----------------------------- PROGRAMAS INTERNACIONAIS -----------------
	/**
	 * This method initializes jPanel_ProgIntern
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_ProgIntern() {
		if (jPanel_ProgIntern == null) {
			// A single row: the 630-wide question label from x 20, with the two boxes to its right
			// at x 664 and 714.
			jPanel_ProgIntern = fmeComum.novoBloco("Programas Internacionais", 715, 65);
			fmeComum.addLabel(jPanel_ProgIntern, "É candidatura de projetos aprovados no âmbito de Programas Internacionais?", 20, 36, 630);
			// Sim and Não are two separate check boxes; they are not put into a ButtonGroup in
			// this class.
			jPanel_ProgIntern.add(getJCheckBox_PISim(), null);
			jPanel_ProgIntern.add(getJCheckBox_PINao(), null);
		}
		return jPanel_ProgIntern;
	}

	/**
	 * This method initializes jCheckBox_PISim
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_PISim() {
		if (jCheckBox_PISim == null) {
			jCheckBox_PISim = new JCheckBox();
			jCheckBox_PISim.setBounds(new Rectangle(664, 34, 50, 22));
			jCheckBox_PISim.setText("Sim");
			jCheckBox_PISim.setFont(fmeComum.letra);
		}
		return jCheckBox_PISim;
	}

	/**
	 * This method initializes jCheckBox_PINao
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_PINao() {
		if (jCheckBox_PINao == null) {
			jCheckBox_PINao = new JCheckBox();
			jCheckBox_PINao.setBounds(new Rectangle(714, 34, 55, 22));
			jCheckBox_PINao.setText("Não");
			jCheckBox_PINao.setFont(fmeComum.letra);
		}
		return jCheckBox_PINao;
	}

// ----------------------------- CALENDARIZAÇÃO -----------------
	/**
	 * This method initializes jPanel_Calendario
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Calendario() {
		if (jPanel_Calendario == null) {
			// The start date, month count and end date sit on one row at y 36.
			jPanel_Calendario = fmeComum.novoBloco("Calendarização", 790, 65);
			fmeComum.addLabel(jPanel_Calendario, "Data de início (aaaa-mm-dd)", 20, 36, 180);
			fmeComum.addLabel(jPanel_Calendario, "Nº de meses", 318, 36, 80);
			fmeComum.addLabel(jPanel_Calendario, "Data de fim (aaaa-mm-dd)", 505, 36, 175);
			jPanel_Calendario.add(getJTextField_Inicio(), null);
			jPanel_Calendario.add(getJTextField_Meses(), null);
			jPanel_Calendario.add(getJTextField_Fim(), null);
		}
		return jPanel_Calendario;
	}

	/**
	 * This method initializes jTextField_Inicio
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_Inicio() {
		if (jTextField_Inicio == null) {
			// Centred text for a date typed in the aaaa-mm-dd form the label shows; the field
			// itself does not check the format.
			jTextField_Inicio = fmeComum.novoTexto(200, 36, 90);
			jTextField_Inicio.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jTextField_Inicio;
	}

	/**
	 * This method initializes jTextField_Meses
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_Meses() {
		if (jTextField_Meses == null) {
			// Worked out by CBData.DadosProjecto from the two dates; not typed.
			jTextField_Meses = fmeComum.novoTexto(405, 36, 80);
			jTextField_Meses.setHorizontalAlignment(SwingConstants.RIGHT);
			jTextField_Meses.setEditable(false);
		}
		return jTextField_Meses;
	}

	/**
	 * This method initializes jTextField_Fim
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_Fim() {
		if (jTextField_Fim == null) {
			jTextField_Fim = fmeComum.novoTexto(680, 36, 90);
			jTextField_Fim.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jTextField_Fim;
	}

// ----------------------------- PEDIDO DE EXCEÇÃO -----------------
	/**
	 * This method initializes jPanel_Pedido
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Pedido() {
		if (jPanel_Pedido == null) {
			// 215 high: the check box at y 34, the justification label at 61, and the text area
			// from 80 to 200.
			jPanel_Pedido = fmeComum.novoBloco("Pedido de Exceção à Duração Máxima do Projeto", 865, 215);
			jPanel_Pedido.add(getJCheckBox_Pedido(), null);
			fmeComum.addLabel(jPanel_Pedido, "Fundamentação do pedido de exceção", 20, 61, 300);
			jScrollPane_Fundamenta = novoScroll(getJTextArea_Fundamenta(), 15, 80, fmeApp.width-90, 120);
			jLabel_Count = new JLabel("");
			// Right-aligned 15 pixels above the text area and 15 pixels in from the panel's edge.
			jLabel_Count.setBounds(new Rectangle(jPanel_Pedido.getWidth()-200-15, jScrollPane_Fundamenta.getY()-15, 200, 20));
			jLabel_Count.setFont(fmeComum.letra_pequena);
			jLabel_Count.setForeground(Color.GRAY);
			jLabel_Count.setHorizontalAlignment(SwingConstants.RIGHT);
			jPanel_Pedido.add(jLabel_Count, null);
			// The count label is added before the scroll pane, so it paints above it where they
			// overlap, between y 80 and 85.
			jPanel_Pedido.add(jScrollPane_Fundamenta, null);
		}
		return jPanel_Pedido;
	}

	/**
	 * This method initializes jCheckBox_Pedido
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_Pedido() {
		if (jCheckBox_Pedido == null) {
			jCheckBox_Pedido = new JCheckBox();
			jCheckBox_Pedido.setBounds(new Rectangle(16, 34, 700, 22));
			jCheckBox_Pedido.setText("Pede a exceção ao limite máximo de duração do projeto");
			jCheckBox_Pedido.setFont(fmeComum.letra);
		}
		return jCheckBox_Pedido;
	}

	/**
	 * This method initializes jTextArea_Fundamenta
	 *
	 * @return javax.swing.JTextArea
	 */
	public JTextArea getJTextArea_Fundamenta() {
		if (jTextArea_Fundamenta == null) {
			jTextArea_Fundamenta = novaArea();
			// Every key release reports "texto_pedido" to CBData.DadosProjecto, even for keys that
			// change nothing, such as arrows or Shift.
			jTextArea_Fundamenta.addKeyListener(new java.awt.event.KeyListener() {
				public void keyTyped(java.awt.event.KeyEvent e) {
				}
				// Key release, so the new character is already in the text area.
				public void keyReleased(KeyEvent e) {
					CBData.DadosProjecto.on_update("texto_pedido");
				}
				public void keyPressed(java.awt.event.KeyEvent e) {
				}
			});
		}
		return jTextArea_Fundamenta;
	}

// ----------------------------- INVESTIMENTO -----------------
	/**
	 * This method initializes jPanel_Investimento
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Investimento() {
		if (jPanel_Investimento == null) {
			// The last block, from y 1090 to 1155.
			jPanel_Investimento = fmeComum.novoBloco("Investimento", 1090, 65);
			fmeComum.addLabel(jPanel_Investimento, "Investimento total (€)", 20, 36, 170);
			fmeComum.addLabel(jPanel_Investimento, "Investimento elegível (€)", 400, 36, 170);
			jPanel_Investimento.add(getJTextField_InvTotal(), null);
			jPanel_Investimento.add(getJTextField_Eleg(), null);
		}
		return jPanel_Investimento;
	}

	/**
	 * This method initializes jTextField_InvTotal
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_InvTotal() {
		if (jTextField_InvTotal == null) {
			// Filled from the investment table; not typed.
			jTextField_InvTotal = fmeComum.novoTexto(200, 36, 130);
			jTextField_InvTotal.setHorizontalAlignment(SwingConstants.RIGHT);
			jTextField_InvTotal.setEditable(false);
		}
		return jTextField_InvTotal;
	}

	/**
	 * This method initializes jTextField_Eleg
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_Eleg() {
		if (jTextField_Eleg == null) {
			// Read-only like the total: both amounts are shown, not typed.
			jTextField_Eleg = fmeComum.novoTexto(580, 36, 130);
			jTextField_Eleg.setHorizontalAlignment(SwingConstants.RIGHT);
			jTextField_Eleg.setEditable(false);
		}
		return jTextField_Eleg;
	}

// ------------------- Impressão ------------------------
	public void print_page()
	{
		String caption = fmeApp.Paginas.getCaption(tag);

		print_handler = new CHPrint(this);
		print_handler.start();
		// Scales to 5% more than the designation block's width; a 1230-wide block gives
		// (int)1291.5=1291.
		print_handler.scaleToWidth((int)(1.05*jPanel_Designacao.getWidth()));
		// Only the top margin is set; margem_x keeps the value CHPrint gives it.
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
		// Clears the project fields first, then the areas grid; the second call needs
		// CBData_AreasTecno to be assigned.
		CBData.DadosProjecto.Clear();
		CBData_AreasTecno.Clear();
	}

	/**
	 * The areas grid is validated inside validar_1, under the project designation.
	 */
	public CHValid_Grp validar_pg()
	{
		// All three results go under one group titled with the page caption, in the order
		// validar_1, validar_2, validar_3.
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));

		grp.add_grp(CBData.DadosProjecto.validar_1(null));
		grp.add_grp(CBData.DadosProjecto.validar_2(null));
		grp.add_grp(CBData.DadosProjecto.validar_3(null));
		return grp;
	}
}
