/*
 * Builds one fixed-position Swing form page made of six stacked blocks. The blocks are
 * research-unit name fields, a four-way VAT regime choice with a pro-rata rate field, a yes/no
 * intellectual-property question with an editable table, a yes/no technology question with its own
 * table, and a free-text area. The constructor builds the whole component tree at once through
 * lazy getters reached from initialize. Data binding lives in four public CBData_* objects
 * assigned from outside, which clear_page, validar_pg and the row buttons use. Printing is split
 * between print_page, which prepares a CHPrint handler, and print, which delegates each page to
 * it. Six small adapter classes at the end forward button clicks to the row handlers.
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class Frame_IdProm_SCT extends JInternalFrame implements Pagina_Base
{
// --------------------- Data --------------------------------

	private static final long serialVersionUID = 1L;
    /**
     * Replaced with a new handler on every print_page call and read by print; it stays null until
     * print_page has run once, so print must only be called after print_page.
     */
    CHPrint     print_handler;
    private JPanel jContentPane = null;
    private JPanel jPanel_UnidadeIDT = null;
    private JLabel jLabel_UnidadeIDT = null;
    private JLabel jLabel_Nome = null;
    private JTextField jTextField_Nome = null;
    private JLabel jLabel_Faculdade = null;
    private JTextField jTextField_Faculdade = null;
    private JLabel jLabel_Universidade = null;
    private JTextField jTextField_Universidade = null;
    private JPanel jPanel_IVA = null;
    private JLabel jLabel_IVA = null;
    private JCheckBox jCheckBox_IVAGeral = null;
    private JCheckBox jCheckBox_IVAReal = null;
    private JCheckBox jCheckBox_IVAPro = null;
    private JCheckBox jCheckBox_IVAIsento = null;
    private ButtonGroup jButtonGroup_IVA = null;
    private JLabel jLabel_TaxaPro = null;
    private JLabel jLabel_TaxaPro_ = null;
    private JFormattedTextField jTextField_TaxaPro = null;
	/**
	 * Set by set_params and used as the key for fmeApp.Paginas.getCaption, both for the print
	 * header and for the title of the validation group.
	 */
	public  String tag	 = "";
	/**
	 * Added to the print header after " - " only when it is not empty.
	 */
	public  String n_tab = "";	// parte do caption variável

    private JLabel jLabel_Titulo = null;
    private JLabel jLabel_PT2020 = null;
	/**
	 * Never added to any panel, only to the VAT button group. Selecting it leaves all four visible
	 * VAT boxes unchecked, which a ButtonGroup does not otherwise allow once one member has been
	 * chosen. It is public so that outside code can select it.
	 */
	public JCheckBox jCheckBox_IVAClear = new JCheckBox(); // para gerir o clear;
    private JLabel jLabel_CV = null;
    private JPanel jPanel_RegPropIDT = null;
    private JLabel jLabel_RegPropIDT = null;
    private JCheckBox jCheckBox_RegPropIDTSim = null;
    private JCheckBox jCheckBox_RegPropIDTNao = null;
	/**
	 * Works like jCheckBox_IVAClear, but for the Sim/Não pair of the intellectual-property block.
	 */
	public  JCheckBox jCheckBox_RegPropIDTClear = new JCheckBox(); // para gerir o clear;
    private ButtonGroup jButtonGroup_RegPropIDT = null;
    private JScrollPane jScrollPane_RegPropIDT = null;
    private JTable_Tip jTable_RegPropIDT = null;
    private JButton jButton_RegPropIDTAdd = null;
    private JButton jButton_RegPropIDTIns = null;
    private JButton jButton_RegPropIDTDel = null;
    private JPanel jPanel_TecnolIDT = null;
    private JLabel jLabel_TecnolIDT = null;
    private JLabel jLabel_Desc = null;
    private JCheckBox jCheckBox_TecnolIDTSim = null;
    private JCheckBox jCheckBox_TecnolIDTNao = null;
	/**
	 * Works like jCheckBox_IVAClear, but for the Sim/Não pair of the technology block.
	 */
	public  JCheckBox jCheckBox_TecnolIDTClear = new JCheckBox(); // para gerir o clear;
    private ButtonGroup jButtonGroup_TecnolIDT = null;
    private JScrollPane jScrollPane_TecnolIDT = null;
    private JTable_Tip jTable_TecnolIDT = null;
    private JButton jButton_TecnolIDTAdd = null;
    private JButton jButton_TecnolIDTIns = null;
    private JButton jButton_TecnolIDTDel = null;
    private JPanel jPanel_OutrasIDT = null;
    private JLabel jLabel_OutrasIDT = null;
    private JScrollPane jScrollPane_OutrasIDT = null;
    private JTextArea jTextArea_OutrasIDT = null;
	/**
	 * Public and created with empty text; this class only places it (small grey font,
	 * right-aligned, just above the text area) and never writes its text.
	 */
	public  JLabel jLabel_Count = null;
	/**
	 * Kept in step by set_NA; true means every block is hidden and only the "Não aplicável" label
	 * shows.
	 */
	public  boolean NA = false;

    private JLabel jLabel_NA = null;
//  ------------- Estrutura de Dados -----------------
	public CBRegisto_UnidadeIDT CBData_UnidadeIDT = null;
	public CBRegisto_IVA2 CBData_IVA2 = null;
	public CBTabela_RegPropIDT2 CBData_RegPropIDT2 = null;
	public CBTabela_TecnolIDT CBData_TecnolIDT = null;


// --------------------- Construtor --------------------------------
	public Frame_IdProm_SCT()
	{
		super();
		// Builds the entire component tree here, so every later getter call returns an instance
		// that already exists rather than a new one.
		initialize();
	}
// --------------------- Move parte superior da janela para poder retirar a "label titulo" -----------

	void up_component (Component C, int delta_y)
    {
        // Bounds are absolute because every container on this page uses a null layout; a positive
        // delta moves the component up, for example a panel at y=50 moved by 40 ends at y=10.
        Rectangle   r = C.getBounds();
        r.y -= delta_y;
        C.setBounds (r);
    }
    // retira título superior -----------------------
    public void tirar_titulo ()
    {
        // Only the two header labels are hidden; the six blocks are each lifted by 40. A second
        // call would lift them another 40 (80 in total), so this is meant to run once.
        jLabel_Titulo.setVisible (false);
        jLabel_PT2020.setVisible (false);
        up_component (jPanel_UnidadeIDT, 40);
        up_component (jPanel_IVA, 40);
        up_component (jLabel_CV, 40);
        up_component (jPanel_RegPropIDT, 40);
        up_component (jPanel_TecnolIDT, 40);
        up_component (jPanel_OutrasIDT, 40);
    }
	// Esconde tudo se não aplicável --------------------------
	public void set_NA (boolean ok)
	{
		// The blocks keep their positions and are only made invisible, so calling this again with
		// false restores the full page unchanged; jLabel_NA sits at y=30, above the first block at
		// y=50.
		NA = ok;
		jLabel_NA.setVisible (NA);
		jPanel_UnidadeIDT.setVisible (!NA);
        jPanel_IVA.setVisible (!NA);
        jLabel_CV.setVisible (!NA);
        jPanel_RegPropIDT.setVisible (!NA);
        jPanel_TecnolIDT.setVisible (!NA);
        jPanel_OutrasIDT.setVisible (!NA);
	}
// --------------------- Default size --------------------------------
	public Dimension getSize()
	{
		// The height matches the page content: the last block starts at 675 and is 270 tall,
		// ending at 945, plus a 10-pixel margin gives 955. Callers of getSize see this value
		// rather than the 1500 height set in initialize.
		return new Dimension (fmeApp.width-35, 955);	
	}
// --------------------- Seção --------------------------------	
	public void set_params (String _tag, HashMap params)
	{
		// Only the tag is kept; the params map is ignored.
		tag = _tag;
	}
// --------------------- Inic componentes --------------------------------	
	private void initialize()
	{
		// The content pane has a null layout, so each child below is placed purely by its
		// setBounds rectangle.
		this.setSize(fmeApp.width-35, 1500);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new java.awt.Dimension(java.lang.Integer.MAX_VALUE,java.lang.Integer.MAX_VALUE));
	}
// --------------------- Interface --------------------------------
	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			// The blocks are stacked with 10-pixel gaps: unit 50–180, VAT 190–315, heading label
			// 325–355, property 365–530, technology 540–665, other aspects 675–945.
			jLabel_PT2020 = new Label2020();			
			jLabel_Titulo = new LabelTitulo("CARACTERIZAÇÃO DO BENEFICIÁRIO");
			jLabel_NA = new JLabel();
			jLabel_NA.setBounds(new Rectangle(50, 30, 126, 20));
			jLabel_NA.setText("Não aplicável");
			jLabel_NA.setFont(fmeComum.letra_titulo);
			jLabel_NA.setVisible (false);
			jLabel_CV = new JLabel();
			// A bordered label used as a section heading; it fills the gap between the VAT block
			// (ending at 315) and the property block (starting at 365).
			jLabel_CV.setBounds(new Rectangle(15, 325, fmeApp.width-60, 30));
			jLabel_CV.setBorder(fmeComum.blocoBorder);
			jLabel_CV.setText("   CURRICULUM DE VALORIZAÇÃO DA ENTIDADE");
			jLabel_CV.setFont(fmeComum.letra_titulo);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_UnidadeIDT(), null);
			jContentPane.add(getJPanel_IVA(), null);
			jContentPane.add(jLabel_CV, null);
			jContentPane.add(getJPanel_RegPropIDT(), null);
			jContentPane.add(getJPanel_TecnolIDT(), null);
			jContentPane.add(getJPanel_OutrasIDT(), null);
			jContentPane.add(jLabel_NA, null);
		}
		return jContentPane;
	}
// ----------------------------- UNIDADE IDT -----------------
	private JPanel getJPanel_UnidadeIDT()
	{
		if (jPanel_UnidadeIDT == null)
		{
			jLabel_UnidadeIDT = new JLabel();
			jLabel_UnidadeIDT.setFont(fmeComum.letra_bold);
			jLabel_UnidadeIDT.setBounds(new Rectangle(12, 10, 354, 18));
			jLabel_UnidadeIDT.setText("Aplicável a entidades do Ensino Superior (público e privado)");
			jLabel_Nome = new JLabel();
			jLabel_Nome.setFont(fmeComum.letra);
			jLabel_Nome.setBounds(new Rectangle(20, 32, 176, 34));
			jLabel_Nome.setText("<html>Nome da Unidade de I&D<br>(Departamento/Centro/Instituto)</html>");
			jLabel_Faculdade = new JLabel();
			jLabel_Faculdade.setFont(fmeComum.letra);
			jLabel_Faculdade.setBounds(new Rectangle(20, 72, 176, 18));
			jLabel_Faculdade.setText("<html>Faculdade/Escola/Laboratório</html>");
			jLabel_Universidade = new JLabel();
			jLabel_Universidade.setFont(fmeComum.letra);
			jLabel_Universidade.setBounds(new Rectangle(20, 97, 176, 18));
			jLabel_Universidade.setText("<html>Universidade/Instituto Politécnico</html>");
			jPanel_UnidadeIDT = new JPanel();
			jPanel_UnidadeIDT.setLayout(null);
			// Every block shares x=15 and width fmeApp.width-60, so the page width follows the
			// application width while inner fields keep fixed coordinates.
			jPanel_UnidadeIDT.setBounds(new Rectangle(15, 50, fmeApp.width-60, 130));
			jPanel_UnidadeIDT.setBorder(fmeComum.blocoBorder);
			jPanel_UnidadeIDT.add(jLabel_UnidadeIDT, null);
			jPanel_UnidadeIDT.add(jLabel_Nome, null);
			jPanel_UnidadeIDT.add(getJTextField_Nome(), null);
			jPanel_UnidadeIDT.add(jLabel_Faculdade, null);
			jPanel_UnidadeIDT.add(getJTextField_Faculdade(), null);
			jPanel_UnidadeIDT.add(jLabel_Universidade, null);
			jPanel_UnidadeIDT.add(getJTextField_Universidade(), null);
		}
		return jPanel_UnidadeIDT;
	}
	public JTextField getJTextField_Nome()
	{
		if (jTextField_Nome == null)
		{
			jTextField_Nome = new JTextField();
			// The three text fields have a fixed width of 578 at x=197, independent of
			// fmeApp.width.
			jTextField_Nome.setBounds(new Rectangle(197, 47, 578, 18));
			jTextField_Nome.setFont(fmeComum.letra);
		}
		return jTextField_Nome;
	}
	public JTextField getJTextField_Faculdade()
	{
		if (jTextField_Faculdade == null)
		{
			jTextField_Faculdade = new JTextField();
			jTextField_Faculdade.setBounds(new Rectangle(197, 72, 578, 18));
			jTextField_Faculdade.setFont(fmeComum.letra);
		}
		return jTextField_Faculdade;
	}
	public JTextField getJTextField_Universidade()
	{
		if (jTextField_Universidade == null)
		{
			jTextField_Universidade = new JTextField();
			jTextField_Universidade.setBounds(new Rectangle(197, 97, 578, 18));
			jTextField_Universidade.setFont(fmeComum.letra);
		}
		return jTextField_Universidade;
	}
// ----------------------------- REGIME DE IVA -----------------
	private JPanel getJPanel_IVA()
	{
		if (jPanel_IVA == null)
		{
			jLabel_IVA = new JLabel();
			jLabel_IVA.setBounds(new Rectangle(12, 10, 458, 18));
			jLabel_IVA.setText("Regime de IVA");
			jLabel_IVA.setFont(fmeComum.letra_bold);
			jLabel_TaxaPro = new JLabel();
			jLabel_TaxaPro.setFont(fmeComum.letra);
			jLabel_TaxaPro.setText("Taxa do regime \"pro rata\"");
			jLabel_TaxaPro.setBounds(new Rectangle(231, 75, 137, 16));
			jLabel_TaxaPro_ = new JLabel();
			jLabel_TaxaPro_.setFont(fmeComum.letra);
			jLabel_TaxaPro_.setText("%");
			jLabel_TaxaPro_.setBounds(new Rectangle(415, 75, 23, 16));
			jPanel_IVA = new JPanel();
			jPanel_IVA.setBorder(fmeComum.blocoBorder);
			jPanel_IVA.setBounds(new Rectangle(15, 190, fmeApp.width-60, 125));
			jPanel_IVA.setLayout(null);
			jPanel_IVA.add(jLabel_IVA, null);
			jPanel_IVA.add(getJCheckBox_IVAGeral(), null);
			jPanel_IVA.add(getJCheckBox_IVAReal(), null);
			jPanel_IVA.add(getJCheckBox_IVAPro(), null);
			jPanel_IVA.add(getJCheckBox_IVAIsento(), null);
			// The group is built only after all four boxes exist. ButtonGroup.add ignores null, so
			// building it earlier would silently leave the boxes ungrouped.
			this.getJButtonGroup_IVA();
			jPanel_IVA.add(jLabel_TaxaPro, null);
			// The rate field sits on the same row as option 3 (y about 75), between its caption
			// and the "%" label.
			jPanel_IVA.add(getJTextField_TaxaPro(), null);
			jPanel_IVA.add(jLabel_TaxaPro_, null);
		}
		return jPanel_IVA;
	}
	public JCheckBox getJCheckBox_IVAGeral()
	{
		if (jCheckBox_IVAGeral == null)
		{
			jCheckBox_IVAGeral = new JCheckBox();
			jCheckBox_IVAGeral.setBounds(new Rectangle(18, 33, 178, 16));
			jCheckBox_IVAGeral.setText("1. Regime Geral");
		}
		return jCheckBox_IVAGeral;
	}
	public JCheckBox getJCheckBox_IVAIsento()
	{
		if (jCheckBox_IVAIsento == null)
		{
			jCheckBox_IVAIsento = new JCheckBox();
			jCheckBox_IVAIsento.setBounds(new Rectangle(18, 96, 178, 16));
			jCheckBox_IVAIsento.setText("4. Regime de Isenção");
		}
		return jCheckBox_IVAIsento;
	}
	public JCheckBox getJCheckBox_IVAReal()
	{
		if (jCheckBox_IVAReal == null)
		{
			jCheckBox_IVAReal = new JCheckBox();
			jCheckBox_IVAReal.setBounds(new Rectangle(18, 54, 185, 16));
			jCheckBox_IVAReal.setText("2. Regime de afetação real");
		}
		return jCheckBox_IVAReal;
	}
	public JCheckBox getJCheckBox_IVAPro()
	{
		if (jCheckBox_IVAPro == null)
		{
			jCheckBox_IVAPro = new JCheckBox();
			jCheckBox_IVAPro.setBounds(new Rectangle(18, 75, 154, 16));
			jCheckBox_IVAPro.setText("3. Regime \"pro rata\"");
		}
		return jCheckBox_IVAPro;
	}
	private ButtonGroup getJButtonGroup_IVA()
	{
		if (jButtonGroup_IVA == null)
		{
			jButtonGroup_IVA = new ButtonGroup();
			jButtonGroup_IVA.add(jCheckBox_IVAGeral);
			jButtonGroup_IVA.add(jCheckBox_IVAReal);
			jButtonGroup_IVA.add(jCheckBox_IVAPro);
			jButtonGroup_IVA.add(jCheckBox_IVAIsento);
			jButtonGroup_IVA.add(jCheckBox_IVAClear); // truque para gerir clear
		}
		return jButtonGroup_IVA;
	}
	public JFormattedTextField getJTextField_TaxaPro()
	{
        if (jTextField_TaxaPro == null)
		{
			jTextField_TaxaPro = new JFormattedTextField ();
			jTextField_TaxaPro.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			jTextField_TaxaPro.setBounds(new Rectangle(367, 73, 46, 18));
		}
		return jTextField_TaxaPro;
	}
// ------------------- Impressão ------------------------
	public void print_page ()
	{
		// The caption looked up by tag feeds both the header title and the footer page text
		// through _lib.
		String caption = fmeApp.Paginas.getCaption(tag);
	
		print_handler = new CHPrint (this);
		print_handler.start ();
		// Scales the output so a width slightly wider than the unit block fits the page; for
		// example, a block 800 wide gives a target of (int)(1.05*800) = 840.
		print_handler.scaleToWidth ((int)(1.05 * jPanel_UnidadeIDT.getWidth()));
		print_handler.margem_y = 50;
		// For example, with n_tab "B" the header is the processed title followed by " - B"; with
		// an empty n_tab nothing is appended.
		print_handler.header   = _lib.get_titulo (caption) + (n_tab.length() > 0 ? (" - " + n_tab) : "");
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina (caption);
		// Reads the "nome" entry of the promoter record for the footer.
		print_handler.footer_promotor = CBData.Promotor.getByName ("nome").v;
		print_handler.print_page ();
	}
	public int print (Graphics g, PageFormat pf, int pageIndex)
	{
			// Delegates the drawing of each page index to the handler prepared by print_page, and
			// returns the handler's status code unchanged.
			return print_handler.print (g, pf, pageIndex);
	}
// ------------------- Nova página ------------------------
	public void clear_page ()
	{
		// Resets the page by clearing the four bound data objects in turn; no widget is touched
		// directly here.
		CBData_UnidadeIDT.Clear ();
		CBData_IVA2.Clear ();
		CBData_RegPropIDT2.Clear ();
		CBData_TecnolIDT.Clear ();
	}
	
// --------------------- VALIDAÇÃO DE DADOS --------------------------------
	public CHValid_Grp validar_pg ()
	{
		// Results are appended in a fixed order: unit data, VAT data, then unit checks validar_1,
		// validar_4 and validar_5. The two table data objects are not called in this method.
		CHValid_Grp grp = new CHValid_Grp (fmeApp.Paginas.getCaption(tag));

		grp.add_grp (CBData_UnidadeIDT.validar (null, ""));
		grp.add_grp (CBData_IVA2.validar (null, ""));
		grp.add_grp (CBData_UnidadeIDT.validar_1 (null, ""));
		grp.add_grp (CBData_UnidadeIDT.validar_4 (null, ""));
		grp.add_grp (CBData_UnidadeIDT.validar_5 (null, ""));
		return grp;
	}
// ----------------------------- REGISTO DE PROPRIEDADE INTELECTUAL -----------------
	private JPanel getJPanel_RegPropIDT()
	{
		if (jPanel_RegPropIDT == null)
		{
			jLabel_RegPropIDT = new JLabel();
			jLabel_RegPropIDT.setBounds(new Rectangle(12, 10, 238, 18));
			jLabel_RegPropIDT.setText("Fez registo de Propriedade Intelectual?");
			jLabel_RegPropIDT.setFont(fmeComum.letra_bold);
			jButton_RegPropIDTAdd = new JButton(fmeComum.novaLinha);
			// The buttons react through mouse listeners rather than action listeners, so each
			// click goes through one of the adapter classes declared after this class.
			jButton_RegPropIDTAdd.addMouseListener(new Frame_IdProm_SCT_jButton_RegPropIDTAdd_mouseAdapter(this));
			jButton_RegPropIDTAdd.setToolTipText("Nova Linha");
			jButton_RegPropIDTAdd.setBounds(new Rectangle(517, 11, 30, 22));
			jButton_RegPropIDTIns = new JButton(fmeComum.inserirLinha);
			jButton_RegPropIDTIns.addMouseListener(new Frame_IdProm_SCT_jButton_RegPropIDTIns_mouseAdapter(this));
			jButton_RegPropIDTIns.setToolTipText("Inserir Linha");
			jButton_RegPropIDTIns.setBounds(new Rectangle(557, 11, 30, 22));
			jButton_RegPropIDTDel = new JButton(fmeComum.apagarLinha);
			jButton_RegPropIDTDel.addMouseListener(new Frame_IdProm_SCT_jButton_RegPropIDTDel_mouseAdapter(this));
			jButton_RegPropIDTDel.setToolTipText("Apagar Linha");
			jButton_RegPropIDTDel.setBounds(new Rectangle(597, 11, 30, 22));
			jPanel_RegPropIDT = new JPanel();
			jPanel_RegPropIDT.setLayout(null);
			jPanel_RegPropIDT.setBounds(new Rectangle(15, 365, fmeApp.width-60, 165));
			jPanel_RegPropIDT.setBorder(fmeComum.blocoBorder);
			jPanel_RegPropIDT.add(jLabel_RegPropIDT, null);
			jPanel_RegPropIDT.add(getJCheckBox_RegPropIDTSim(), null);
			jPanel_RegPropIDT.add(getJCheckBox_RegPropIDTNao(), null);
			this.getJButtonGroup_RegPropIDT();
			jPanel_RegPropIDT.add(jButton_RegPropIDTAdd, null);
			jPanel_RegPropIDT.add(jButton_RegPropIDTIns, null);
			jPanel_RegPropIDT.add(jButton_RegPropIDTDel, null);
			jPanel_RegPropIDT.add(getJScrollPane_RegPropIDT(), null);
		}
		return jPanel_RegPropIDT;
	}
	public JCheckBox getJCheckBox_RegPropIDTSim()
	{
		if (jCheckBox_RegPropIDTSim == null)
		{
			jCheckBox_RegPropIDTSim = new JCheckBox();
			jCheckBox_RegPropIDTSim.setBounds(new Rectangle(256, 10, 53, 18));
			jCheckBox_RegPropIDTSim.setText("Sim");
			jCheckBox_RegPropIDTSim.setFont(fmeComum.letra);
		}
		return jCheckBox_RegPropIDTSim;
	}
	public JCheckBox getJCheckBox_RegPropIDTNao()
	{
		if (jCheckBox_RegPropIDTNao == null)
		{
			jCheckBox_RegPropIDTNao = new JCheckBox();
			jCheckBox_RegPropIDTNao.setBounds(new Rectangle(310, 10, 68, 18));
			jCheckBox_RegPropIDTNao.setText("Não");
			jCheckBox_RegPropIDTNao.setFont(fmeComum.letra);
		}
		return jCheckBox_RegPropIDTNao;
	}
	private ButtonGroup getJButtonGroup_RegPropIDT()
	{
		if (jButtonGroup_RegPropIDT == null)
		{
			jButtonGroup_RegPropIDT = new ButtonGroup();
			jButtonGroup_RegPropIDT.add(jCheckBox_RegPropIDTSim);
			jButtonGroup_RegPropIDT.add(jCheckBox_RegPropIDTNao);
			jButtonGroup_RegPropIDT.add(jCheckBox_RegPropIDTClear); // truque para gerir clear
		}
		return jButtonGroup_RegPropIDT;
	}
	public JScrollPane getJScrollPane_RegPropIDT()
	{
		if (jScrollPane_RegPropIDT == null)
		{
			jScrollPane_RegPropIDT = new JScrollPane();
			// The bounds must be set before setViewportView, because the table constructor reads
			// this scroll pane's width. Calling getJTable_RegPropIDT before the scroll pane exists
			// would throw NullPointerException.
			jScrollPane_RegPropIDT.setBounds(new Rectangle(16, 36, fmeApp.width-90, 116));
			jScrollPane_RegPropIDT.setViewportView(getJTable_RegPropIDT());
			jScrollPane_RegPropIDT.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_RegPropIDT.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return jScrollPane_RegPropIDT;
	}
	public JTable getJTable_RegPropIDT()
	{
		if (jTable_RegPropIDT == null)
		{
			// Sized from the scroll pane's width, which getJScrollPane_RegPropIDT has already set
			// by the time this runs.
			jTable_RegPropIDT = new JTable_Tip (40, jScrollPane_RegPropIDT.getWidth()); 
		}
		return jTable_RegPropIDT;
	}
	/**
	 * Each of the three row handlers below forwards straight to the matching row operation of the
	 * property table's data object.
	 */
	void jButton_RegPropIDTAdd_mouseClicked(MouseEvent e)
	{
		CBData_RegPropIDT2.on_add_row ();
	}
	void jButton_RegPropIDTDel_mouseClicked(MouseEvent e)
	{
		CBData_RegPropIDT2.on_del_row ();
	}
	void jButton_RegPropIDTIns_mouseClicked(MouseEvent e)
	{
		CBData_RegPropIDT2.on_ins_row ();
	}
// ----------------------------- TECNOLOGIA LICENCIADA OU VENDIDA -----------------
	private JPanel getJPanel_TecnolIDT()
	{
		if (jPanel_TecnolIDT == null)
		{
			jLabel_TecnolIDT = new JLabel();
			jLabel_TecnolIDT.setBounds(new Rectangle(12, 10, 197, 18));
			jLabel_TecnolIDT.setText("Licenciou ou vendeu tecnologia?");
			jLabel_TecnolIDT.setFont(fmeComum.letra_bold);
			jLabel_Desc = new JLabel();
			jLabel_Desc.setBounds(new Rectangle(24, 37, 56, 18));
			jLabel_Desc.setText("Descrição:");
			jLabel_Desc.setFont(fmeComum.letra);
			jButton_TecnolIDTAdd = new JButton (fmeComum.novaLinha);
			jButton_TecnolIDTAdd.addMouseListener(new Frame_IdProm_SCT_jButton_TecnolIDTAdd_mouseAdapter(this));
			jButton_TecnolIDTAdd.setToolTipText("Nova Linha");
			jButton_TecnolIDTAdd.setBounds(new Rectangle(517, 11, 30, 22));
			jButton_TecnolIDTIns = new JButton (fmeComum.inserirLinha);
			jButton_TecnolIDTIns.addMouseListener(new Frame_IdProm_SCT_jButton_TecnolIDTIns_mouseAdapter(this));
			jButton_TecnolIDTIns.setToolTipText("Inserir Linha");
			jButton_TecnolIDTIns.setBounds(new Rectangle(557, 11, 30, 22));
			jButton_TecnolIDTDel = new JButton (fmeComum.apagarLinha);
			jButton_TecnolIDTDel.addMouseListener(new Frame_IdProm_SCT_jButton_TecnolIDTDel_mouseAdapter(this));
			jButton_TecnolIDTDel.setToolTipText("Apagar Linha");
			jButton_TecnolIDTDel.setBounds(new Rectangle(597, 11, 30, 22));
			jPanel_TecnolIDT = new JPanel();
			jPanel_TecnolIDT.setLayout(null);
			jPanel_TecnolIDT.setBounds(new Rectangle(15, 540, fmeApp.width-60, 125));
			jPanel_TecnolIDT.setBorder(fmeComum.blocoBorder);
			jPanel_TecnolIDT.add(jLabel_TecnolIDT, null);
			jPanel_TecnolIDT.add(jLabel_Desc, null);
			jPanel_TecnolIDT.add(getJCheckBox_TecnolIDTSim(), null);
			jPanel_TecnolIDT.add(getJCheckBox_TecnolIDTNao(), null);
			this.getJButtonGroup_TecnolIDT();
			jPanel_TecnolIDT.add(jButton_TecnolIDTAdd, null);
			jPanel_TecnolIDT.add(jButton_TecnolIDTIns, null);
			jPanel_TecnolIDT.add(jButton_TecnolIDTDel, null);
			jPanel_TecnolIDT.add(getJScrollPane_TecnolIDT(), null);
		}
		return jPanel_TecnolIDT;
	}
	public JCheckBox getJCheckBox_TecnolIDTSim()
	{
		if (jCheckBox_TecnolIDTSim == null)
		{
			jCheckBox_TecnolIDTSim = new JCheckBox();
			jCheckBox_TecnolIDTSim.setBounds(new Rectangle(217, 10, 53, 18));
			jCheckBox_TecnolIDTSim.setText("Sim");
			jCheckBox_TecnolIDTSim.setFont(fmeComum.letra);
		}
		return jCheckBox_TecnolIDTSim;
	}
	public JCheckBox getJCheckBox_TecnolIDTNao()
	{
		if (jCheckBox_TecnolIDTNao == null)
		{
			jCheckBox_TecnolIDTNao = new JCheckBox();
			jCheckBox_TecnolIDTNao.setBounds(new Rectangle(271, 10, 68, 18));
			jCheckBox_TecnolIDTNao.setText("Não");
			jCheckBox_TecnolIDTNao.setFont(fmeComum.letra);
		}
		return jCheckBox_TecnolIDTNao;
	}
	private ButtonGroup getJButtonGroup_TecnolIDT()
	{
		if (jButtonGroup_TecnolIDT == null)
		{
			jButtonGroup_TecnolIDT = new ButtonGroup();
			jButtonGroup_TecnolIDT.add(jCheckBox_TecnolIDTSim);
			jButtonGroup_TecnolIDT.add(jCheckBox_TecnolIDTNao);
			jButtonGroup_TecnolIDT.add(jCheckBox_TecnolIDTClear); // truque para gerir clear
		}
		return jButtonGroup_TecnolIDT;
	}
	public JScrollPane getJScrollPane_TecnolIDT()
	{
		if (jScrollPane_TecnolIDT == null)
		{
			jScrollPane_TecnolIDT = new JScrollPane();
			// Unlike the property table, this scroll pane has a fixed width of 692, starting at
			// x=84 to the right of the "Descrição:" label.
			jScrollPane_TecnolIDT.setBounds(new Rectangle(84, 36, 692, 76));
			jScrollPane_TecnolIDT.setViewportView(getJTable_TecnolIDT());
			jScrollPane_TecnolIDT.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_TecnolIDT.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return jScrollPane_TecnolIDT;
	}
	public JTable getJTable_TecnolIDT()
	{	
		if (jTable_TecnolIDT == null)
		{
			// Has the same ordering need as the property table: it reads the width of the scroll
			// pane whose bounds were just set.
			jTable_TecnolIDT = new JTable_Tip (0, jScrollPane_TecnolIDT.getWidth()); 
		}
		return jTable_TecnolIDT;
	}
	/**
	 * The three handlers below forward to the row operations of the technology data object.
	 */
	void jButton_TecnolIDTAdd_mouseClicked(MouseEvent e)
	{
		CBData_TecnolIDT.on_add_row ();
	}
	void jButton_TecnolIDTDel_mouseClicked(MouseEvent e)
	{
		CBData_TecnolIDT.on_del_row ();
	}
	void jButton_TecnolIDTIns_mouseClicked(MouseEvent e)
	{
		CBData_TecnolIDT.on_ins_row ();
	}
// ----------------------------- OUTROS ASPETOS RELEVANTES CV VALORIZAÇÃO -----------------
	private JPanel getJPanel_OutrasIDT()
	{
		if (jPanel_OutrasIDT == null)
		{
			jLabel_OutrasIDT = new JLabel();
			jLabel_OutrasIDT.setBounds(new Rectangle(12, 10, 616, 18));
			jLabel_OutrasIDT.setText("Outros aspetos relevantes para o curriculum de valorização da equipa de I&DT");
			jLabel_OutrasIDT.setFont(fmeComum.letra_bold);
			jPanel_OutrasIDT = new JPanel();
			jPanel_OutrasIDT.setLayout(null);
			jPanel_OutrasIDT.setBounds(new Rectangle(15, 675, fmeApp.width-60, 270));
			jPanel_OutrasIDT.setBorder(fmeComum.blocoBorder);
			// Gives the panel a name that can be found through getName; nothing in this class
			// reads it.
			jPanel_OutrasIDT.setName("outras_idt_texto");
            jLabel_Count = new JLabel ("");
            // This call creates the scroll pane first so its y (35) is known, giving a label y of
            // 20. The x is the panel width minus 215; for example, a panel 800 wide puts the
            // 200-wide label at x=585, ending 15 pixels short of the right edge. The scroll pane
            // added below is the same instance.
            jLabel_Count.setBounds(new Rectangle(jPanel_OutrasIDT.getWidth()-200-15, getJScrollPane_OutrasIDT().getY()-15, 200,20));
            jLabel_Count.setFont(fmeComum.letra_pequena);
			jLabel_Count.setForeground(Color.GRAY);
			jLabel_Count.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			jPanel_OutrasIDT.add(jLabel_OutrasIDT, null);
			jPanel_OutrasIDT.add(jLabel_Count, null);
			jPanel_OutrasIDT.add(getJScrollPane_OutrasIDT(), null);
		}
		return jPanel_OutrasIDT;
	}
	private JScrollPane getJScrollPane_OutrasIDT()
	{
		if (jScrollPane_OutrasIDT == null)
		{
			jScrollPane_OutrasIDT = new JScrollPane();
			jScrollPane_OutrasIDT.setBounds(new Rectangle(15, 35, fmeApp.width-90, 220));
			// Under the parent's null layout the preferred size has no effect on placement; the
			// bounds set just above decide the size.
			jScrollPane_OutrasIDT.setPreferredSize(new java.awt.Dimension(250,250));
			jScrollPane_OutrasIDT.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_OutrasIDT.setViewportView(getJTextArea_OutrasIDT());
		}
		return jScrollPane_OutrasIDT;
	}
	public JTextArea getJTextArea_OutrasIDT()
	{
		if (jTextArea_OutrasIDT == null)
		{
			jTextArea_OutrasIDT = new JTextArea();
			jTextArea_OutrasIDT.setFont(fmeComum.letra);
			// Wrapping at word boundaries keeps lines inside the viewport, so only vertical
			// scrolling is ever needed.
			jTextArea_OutrasIDT.setLineWrap(true);
			jTextArea_OutrasIDT.setWrapStyleWord(true);
			jTextArea_OutrasIDT.setMargin(new Insets(5,5,5,5));
            jTextArea_OutrasIDT.addKeyListener (new KeyListener()
            {
                public void keyTyped     (KeyEvent e) {}
                public void keyReleased  (KeyEvent e) 
				{
					// On every key release, loops over the indexes of the co-promoter list's data
					// and calls on_update("txt_outros") on the unit record at each index of
					// Lista_UnidadeIDT. A text change is pushed to those records immediately
					// instead of waiting for focus loss.
					for (int i=0; i<CBData.ListaCoProm.dados.size(); i++)
						 ((CBRegisto_UnidadeIDT)CBData.ListaCoProm.Lista_UnidadeIDT.elementAt(i)).on_update ("txt_outros");
				}
                public void keyPressed   (KeyEvent e) {}
             }); 
		}
		return jTextArea_OutrasIDT;
	}
}

/**
 * Holds a reference to the frame and turns a mouse click on the property "new row" button into a
 * call to the frame's handler; the five classes below do the same for the other row buttons.
 */
class Frame_IdProm_SCT_jButton_RegPropIDTAdd_mouseAdapter extends java.awt.event.MouseAdapter
{
	Frame_IdProm_SCT adaptee;
	Frame_IdProm_SCT_jButton_RegPropIDTAdd_mouseAdapter(Frame_IdProm_SCT adaptee)
	{
		this.adaptee = adaptee;
	}
	public void mouseClicked(MouseEvent e)
	{
		adaptee.jButton_RegPropIDTAdd_mouseClicked(e);
	}
}

/**
 * Forwards clicks on the property "delete row" button.
 */
class Frame_IdProm_SCT_jButton_RegPropIDTDel_mouseAdapter extends java.awt.event.MouseAdapter
{
	Frame_IdProm_SCT adaptee;
	Frame_IdProm_SCT_jButton_RegPropIDTDel_mouseAdapter(Frame_IdProm_SCT adaptee)
	{
		this.adaptee = adaptee;
	}
	public void mouseClicked(MouseEvent e)
	{
		adaptee.jButton_RegPropIDTDel_mouseClicked(e);
	}
}

/**
 * Forwards clicks on the property "insert row" button.
 */
class Frame_IdProm_SCT_jButton_RegPropIDTIns_mouseAdapter extends java.awt.event.MouseAdapter
{
	Frame_IdProm_SCT adaptee;
	Frame_IdProm_SCT_jButton_RegPropIDTIns_mouseAdapter(Frame_IdProm_SCT adaptee)
	{
		this.adaptee = adaptee;
	}
	public void mouseClicked(MouseEvent e)
	{
		adaptee.jButton_RegPropIDTIns_mouseClicked(e);
	}
}

/**
 * Forwards clicks on the technology "new row" button.
 */
class Frame_IdProm_SCT_jButton_TecnolIDTAdd_mouseAdapter extends java.awt.event.MouseAdapter
{
	Frame_IdProm_SCT adaptee;
	Frame_IdProm_SCT_jButton_TecnolIDTAdd_mouseAdapter(Frame_IdProm_SCT adaptee)
	{
		this.adaptee = adaptee;
	}
	public void mouseClicked(MouseEvent e)
	{
		adaptee.jButton_TecnolIDTAdd_mouseClicked(e);
	}
}

/**
 * Forwards clicks on the technology "insert row" button.
 */
class Frame_IdProm_SCT_jButton_TecnolIDTIns_mouseAdapter extends java.awt.event.MouseAdapter
{
	Frame_IdProm_SCT adaptee;
	Frame_IdProm_SCT_jButton_TecnolIDTIns_mouseAdapter(Frame_IdProm_SCT adaptee)
	{
		this.adaptee = adaptee;
	}
	public void mouseClicked(MouseEvent e)
	{
		adaptee.jButton_TecnolIDTIns_mouseClicked(e);
	}
}

/**
 * Forwards clicks on the technology "delete row" button.
 */
class Frame_IdProm_SCT_jButton_TecnolIDTDel_mouseAdapter extends java.awt.event.MouseAdapter
{
	Frame_IdProm_SCT adaptee;
	Frame_IdProm_SCT_jButton_TecnolIDTDel_mouseAdapter(Frame_IdProm_SCT adaptee)
	{
		this.adaptee = adaptee;
	}
	public void mouseClicked(MouseEvent e)
	{
		adaptee.jButton_TecnolIDTDel_mouseClicked(e);
	}
}
