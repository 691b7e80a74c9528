/*
 * Builds a fixed-position Swing form page: a grid of three money columns against nine year rows
 * (Ano -1 through Ano 7), set inside one bordered block, and hooks that page into the program's
 * page framework through print, clear and validate calls. The constructor calls initialize, which
 * pulls in the content pane. That pane builds the block, and the block's builder calls every lazy
 * field getter, so all grid fields exist once construction ends. set_params must supply the tag
 * before print_page or validar_pg, since both look up the page caption by it, and print_page must
 * run before print, which forwards to the handler that print_page creates. Clearing and validation
 * act on CBData.ActivEcon, not on the Swing fields.
 */
package fme;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Every child is placed with absolute bounds inside containers with null layouts, so moving or
 * resizing one cell means editing its Rectangle by hand and realigning its neighbours.
 */
public class Frame_ActivEconomica extends JInternalFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;
  
	/**
	 * Created afresh by each print_page call and read by print; it stays null until print_page has
	 * run once.
	 */
	CHPrint print_handler;
	
	/**
	 * Built lazily by getJContentPane; initialize installs it as the frame's content pane.
	 */
	private JPanel jContentPane = null;
	
	public JCheckBox jCheckBox_AutClear = new JCheckBox();
	private ButtonGroup jButtonGroup_Aut = null;
	
	private JTable_Tip  jTable_Socios = null;
	private JTable_Tip  jTable_Part = null;
		
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;
		
	public JCheckBox jCheckBox_sociosClear = new JCheckBox();
	private ButtonGroup jButtonGroup_socios = null;
	
	public JCheckBox jCheckBox_partClear = new JCheckBox();
	private ButtonGroup jButtonGroup_part = null;
	
	Border border_1 = BorderFactory.createLineBorder(SystemColor.inactiveCaption,1);

		
	public JCheckBox jCheckBox_PessoaClear = new JCheckBox();
	public JCheckBox jCheckBox_EmpresaClear = new JCheckBox();
	private ButtonGroup jButtonGroup_Empresa = null;
	
	public JCheckBox jCheckBox_DimensaoClear = new JCheckBox();
	private ButtonGroup jButtonGroup_Dimensao = null;
	
	public JCheckBox jCheckBox_vistoClear = new JCheckBox();
	private JTable_Tip jTable_SociosPart = null;
	private JTable_Tip jTable_RelCapital = null;
		
	public JCheckBox jCheckBox_1Clear = new JCheckBox();
	private ButtonGroup jButtonGroup_1 = null;
	
	public JCheckBox jCheckBox_2Clear = new JCheckBox();
	private ButtonGroup jButtonGroup_2 = null;
		
	private JTable_Tip jTable_NivQual = null;
	private JPanel jPanel_ActivEcon = null;
	private JLabel jLabel_ActivEcon = null;
	/**
	 * Public and hidden when created; it sits right of the block heading at x 393, and outside
	 * code can make it visible to mark the block as not applicable.
	 */
	public JLabel jLabel_ActivEcon_NA = null;
	public JCheckBox jCheckBox_BIClear = new JCheckBox();
	private ButtonGroup jButtonGroup_BI = null;
	private JLabel jLabel_VendasPSE = null;
	private JLabel jLabel_Export = null;
	private JLabel jLabel_ExportProj = null;
	/**
	 * Row header labels for the nine year rows, public so other code can relabel or restyle them;
	 * each is 66 wide at x 115, and the rows step 20 pixels down from y 89.
	 */
	public JLabel jLabel_p1 = null;
	public JLabel jLabel_0 = null;
	public JLabel jLabel_1 = null;
	public JLabel jLabel_2 = null;
	public JLabel jLabel_3 = null;
	public JLabel jLabel_4 = null;
	public JLabel jLabel_5 = null;
	public JLabel jLabel_6 = null;
	public JLabel jLabel_7 = null;
	/**
	 * One field per column and year: VendasPSE at x 180, Export at x 295, ExportProj at x 410,
	 * each 116 wide and 21 high. They are built with the no-argument constructor, so this class
	 * sets no formatter on them.
	 */
	private JFormattedTextField jTextField_VendasPSE_p1 = null;
	private JFormattedTextField jTextField_Export_p1 = null;
	private JFormattedTextField jTextField_ExportProj_p1 = null;
	private JFormattedTextField jTextField_VendasPSE_0 = null;
	private JFormattedTextField jTextField_Export_0 = null;
	private JFormattedTextField jTextField_ExportProj_0 = null;
	private JFormattedTextField jTextField_VendasPSE_1 = null;
	private JFormattedTextField jTextField_Export_1 = null;
	private JFormattedTextField jTextField_ExportProj_1 = null;
	private JFormattedTextField jTextField_VendasPSE_2 = null;
	private JFormattedTextField jTextField_Export_2 = null;
	private JFormattedTextField jTextField_ExportProj_2 = null;
	private JFormattedTextField jTextField_VendasPSE_3 = null;
	private JFormattedTextField jTextField_Export_3 = null;
	private JFormattedTextField jTextField_ExportProj_3 = null;
	private JFormattedTextField jTextField_VendasPSE_4 = null;
	private JFormattedTextField jTextField_Export_4 = null;
	private JFormattedTextField jTextField_ExportProj_4 = null;
	private JFormattedTextField jTextField_VendasPSE_5 = null;
	private JFormattedTextField jTextField_Export_5 = null;
	private JFormattedTextField jTextField_ExportProj_5 = null;
	private JFormattedTextField jTextField_VendasPSE_6 = null;
	private JFormattedTextField jTextField_Export_6 = null;
	private JFormattedTextField jTextField_ExportProj_6 = null;
	private JFormattedTextField jTextField_VendasPSE_7 = null;
	private JFormattedTextField jTextField_Export_7 = null;
	private JFormattedTextField jTextField_ExportProj_7 = null;

	/**
	 * Key passed to fmeApp.Paginas.getCaption to find this page's caption; it stays empty until
	 * set_params runs.
	 */
	String tag = "";
	
	/**
	 * Optional suffix for the print header; while it is empty, the header is the title alone.
	 */
	String n_tab = "";
	
	public JCheckBox jCheckBox_RecomPMEClear = new JCheckBox();
	
	/**
	 * Parameter map handed in by set_params; this class only stores it.
	 */
	HashMap hs;
	
	/**
	 * Target of the Socios mouse handlers below; this class never assigns it, so the public field
	 * must be set before any of those handlers fires.
	 */
	public CBTabela_Socios cbd_socios;
	
	/**
	 * Builds the whole component tree right away, so every getter returns a ready component once
	 * the constructor returns.
	 */
	public Frame_ActivEconomica() {
		super();
		initialize();
	}

	/**
	 * Reports a fixed 660 by 305, whatever the 680 by 1500 set in initialize, so any caller that
	 * sizes or lays out by getSize sees the smaller box.
	 */
	public Dimension getSize() {
		return new Dimension(660,305);
	}
	
	/**
	 * Shifts a component upward by n pixels inside its parent and keeps x, width and height; for a
	 * bounds y of 50 and n of 40, the new y is 10. A negative n moves it down.
	 */
	void up_component(Component c, int n) {
		Rectangle r = c.getBounds();
		r.y -= n;
		c.setBounds(r);
	}
	
	/**
	 * Hides the title and logo labels and lifts the block 40 pixels, from y 50 to y 10, to close
	 * the gap they leave. Each call shifts the block again, so a second call would leave it at y
	 * -30.
	 */
	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		up_component(jPanel_ActivEcon,40);
	}
	
	/**
	 * Stores the caption tag and parameter map; call this before print_page or validar_pg, since
	 * both resolve the caption from tag.
	 */
	public void set_params(String _tag,HashMap params){
		tag = _tag;
		hs = params;
	}
	
	/**
	 * Sets the frame to 680 by 1500 and installs the content pane. The null layout set afterwards
	 * applies to that same pane, so its children keep the bounds they were given.
	 */
	private void initialize() {
		this.setSize(680,1500);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE));
	}

	/**
	 * Creates the pane on first call and adds the title, the logo label and the data block; later
	 * calls return the same pane without rebuilding it.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			
			// No bounds are set on these two labels here; tirar_titulo is the method that hides
			// them.
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("CARACTERIZAÇÃO DO BENEFICIÁRIO");
						
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			// A zero empty border keeps child coordinates measured from the pane's own corner, so
			// the block's y of 50 is exact.
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0,  0,  0,  0));
			jContentPane.setAutoscrolls(true);
						
									
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			
			
			jContentPane.add(getJPanel_ActivEcon(), null);
			
		}
		return jContentPane;
	}

	
	
	
	/**
	 * Builds the block on first call and returns the same panel afterwards. The heading row sits
	 * at y 10, the column headers are 51 high at y 39, and the nine value rows are 21 high,
	 * starting at y 89 and stepping by 20. Neighbouring cells therefore overlap by one pixel, so
	 * their borders merge into single grid lines. The last row, Ano 7, sits at y 249 and ends at
	 * 270, inside the block's 295 height.
	 */
	private JPanel getJPanel_ActivEcon() {
		if (jPanel_ActivEcon == null) {
			
			jLabel_ActivEcon = new JLabel();
			jLabel_ActivEcon.setBounds(new Rectangle(12, 10, 361, 18));
			jLabel_ActivEcon.setText("<html>Impacto do projeto no volume de negócios da empresa</html>");
			jLabel_ActivEcon.setFont(fmeComum.letra_bold);
			jLabel_ActivEcon_NA = new JLabel();
			jLabel_ActivEcon_NA.setBounds(new Rectangle(393, 10, 114, 18));
			jLabel_ActivEcon_NA.setText("<html>(<u>Não Aplicável</u>)</html>");
			jLabel_ActivEcon_NA.setFont(fmeComum.letra_bold);
			jLabel_ActivEcon_NA.setVisible(false);
			
			// Column headers are 116 wide but placed 115 apart (x 180, 295, 410), the same
			// one-pixel overlap the value cells below use, and they end at y 90, one pixel into
			// the first row at 89.
			jLabel_VendasPSE = new JLabel();
			jLabel_VendasPSE.setFont(fmeComum.letra_bold);
			jLabel_VendasPSE.setBorder(fmeComum.fieldBorder);
			jLabel_VendasPSE.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_VendasPSE.setText("<html><center>Vendas + Prestação<br>de Serviços<br>resultantes do proj.</center></html>");
			jLabel_VendasPSE.setBounds(new Rectangle(180, 39, 116, 51));
			jLabel_Export = new JLabel();
			jLabel_Export.setFont(fmeComum.letra_bold);
			jLabel_Export.setBorder(fmeComum.fieldBorder);
			jLabel_Export.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Export.setText("<html><center>Volume<br>de Negócios<br>Internacional</center></html>");
			jLabel_Export.setBounds(new Rectangle(295, 39, 116, 51));
			jLabel_ExportProj = new JLabel();
			jLabel_ExportProj.setFont(fmeComum.letra_bold);
			jLabel_ExportProj.setBorder(fmeComum.fieldBorder);
			jLabel_ExportProj.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_ExportProj.setText("<html><center>Exportações<br>resultantes do proj.</center></html>");
			jLabel_ExportProj.setBounds(new Rectangle(410, 39, 116, 51));
			// Row labels run from x 115 to 181, one pixel past the first column's x 180, so their
			// right border lies on the column's left border.
			jLabel_p1 = new JLabel();
			jLabel_p1.setFont(fmeComum.letra);
			jLabel_p1.setBorder(fmeComum.fieldBorder);
			jLabel_p1.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_p1.setText("Ano -1");
			jLabel_p1.setBounds(new Rectangle(115, 89, 66, 21));
			jLabel_0 = new JLabel();
			jLabel_0.setFont(fmeComum.letra);
			jLabel_0.setBorder(fmeComum.fieldBorder);
			jLabel_0.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_0.setText("Ano 0");
			jLabel_0.setBounds(new Rectangle(115, 109, 66, 21));
			jLabel_1 = new JLabel();
			jLabel_1.setFont(fmeComum.letra);
			jLabel_1.setBorder(fmeComum.fieldBorder);
			jLabel_1.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_1.setText("Ano 1");
			jLabel_1.setBounds(new Rectangle(115, 129, 66, 21));
			jLabel_2 = new JLabel();
			jLabel_2.setFont(fmeComum.letra);
			jLabel_2.setBorder(fmeComum.fieldBorder);
			jLabel_2.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_2.setText("Ano 2");
			jLabel_2.setBounds(new Rectangle(115, 149, 66, 21));
			jLabel_3 = new JLabel();
			jLabel_3.setFont(fmeComum.letra);
			jLabel_3.setBorder(fmeComum.fieldBorder);
			jLabel_3.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_3.setText("Ano 3");
			jLabel_3.setBounds(new Rectangle(115, 169, 66, 21));
			jLabel_4 = new JLabel();
			jLabel_4.setFont(fmeComum.letra);
			jLabel_4.setBorder(fmeComum.fieldBorder);
			jLabel_4.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_4.setText("Ano 4");
			jLabel_4.setBounds(new Rectangle(115, 189, 66, 21));
			jLabel_5 = new JLabel();
			jLabel_5.setFont(fmeComum.letra);
			jLabel_5.setBorder(fmeComum.fieldBorder);
			jLabel_5.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_5.setText("Ano 5");
			jLabel_5.setBounds(new Rectangle(115, 209, 66, 21));
			jLabel_6 = new JLabel();
			jLabel_6.setFont(fmeComum.letra);
			jLabel_6.setBorder(fmeComum.fieldBorder);
			jLabel_6.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_6.setText("Ano 6");
			jLabel_6.setBounds(new Rectangle(115, 229, 66, 21));
			jLabel_7 = new JLabel();
			jLabel_7.setFont(fmeComum.letra);
			jLabel_7.setBorder(fmeComum.fieldBorder);
			jLabel_7.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_7.setText("Ano 7");
			jLabel_7.setBounds(new Rectangle(115, 249, 66, 21));
			jPanel_ActivEcon = new JPanel();
			jPanel_ActivEcon.setLayout(null);
			// Width follows fmeApp.width minus 60; an fmeApp.width of 700 gives a 640-wide block.
			// The grid's right edge is x 526 (410 plus 116), which the block width has to cover
			// for the last column to show in full.
			jPanel_ActivEcon.setBounds(new Rectangle(15, 50, fmeApp.width-60, 295));
			jPanel_ActivEcon.setBorder(fmeComum.blocoBorder);
			jPanel_ActivEcon.add(jLabel_ActivEcon, null);
			jPanel_ActivEcon.add(jLabel_ActivEcon_NA, null);
			jPanel_ActivEcon.add(jLabel_VendasPSE, null);
			jPanel_ActivEcon.add(jLabel_Export, null);
			jPanel_ActivEcon.add(jLabel_ExportProj, null);
			jPanel_ActivEcon.add(jLabel_p1, null);
			jPanel_ActivEcon.add(jLabel_0, null);
			jPanel_ActivEcon.add(jLabel_1, null);
			jPanel_ActivEcon.add(jLabel_2, null);
			jPanel_ActivEcon.add(jLabel_3, null);
			jPanel_ActivEcon.add(jLabel_4, null);
			jPanel_ActivEcon.add(jLabel_5, null);
			jPanel_ActivEcon.add(jLabel_6, null);
			jPanel_ActivEcon.add(jLabel_7, null);
			// Adding through the getters creates each field here, which is why the public getters
			// hand back fully configured fields from then on; the nine rows are added row by row,
			// left to right.
			jPanel_ActivEcon.add(getJTextField_VendasPSE_p1(), null);
			jPanel_ActivEcon.add(getJTextField_Export_p1(), null);
			jPanel_ActivEcon.add(getJTextField_ExportProj_p1(), null);
			jPanel_ActivEcon.add(getJTextField_VendasPSE_0(), null);
			jPanel_ActivEcon.add(getJTextField_Export_0(), null);
			jPanel_ActivEcon.add(getJTextField_ExportProj_0(), null);
			jPanel_ActivEcon.add(getJTextField_VendasPSE_1(), null);
			jPanel_ActivEcon.add(getJTextField_Export_1(), null);
			jPanel_ActivEcon.add(getJTextField_ExportProj_1(), null);
			jPanel_ActivEcon.add(getJTextField_VendasPSE_2(), null);
			jPanel_ActivEcon.add(getJTextField_Export_2(), null);
			jPanel_ActivEcon.add(getJTextField_ExportProj_2(), null);
			jPanel_ActivEcon.add(getJTextField_VendasPSE_3(), null);
			jPanel_ActivEcon.add(getJTextField_Export_3(), null);
			jPanel_ActivEcon.add(getJTextField_ExportProj_3(), null);
			jPanel_ActivEcon.add(getJTextField_VendasPSE_4(), null);
			jPanel_ActivEcon.add(getJTextField_Export_4(), null);
			jPanel_ActivEcon.add(getJTextField_ExportProj_4(), null);
			jPanel_ActivEcon.add(getJTextField_VendasPSE_5(), null);
			jPanel_ActivEcon.add(getJTextField_Export_5(), null);
			jPanel_ActivEcon.add(getJTextField_ExportProj_5(), null);
			jPanel_ActivEcon.add(getJTextField_VendasPSE_6(), null);
			jPanel_ActivEcon.add(getJTextField_Export_6(), null);
			jPanel_ActivEcon.add(getJTextField_ExportProj_6(), null);
			jPanel_ActivEcon.add(getJTextField_VendasPSE_7(), null);
			jPanel_ActivEcon.add(getJTextField_Export_7(), null);
			jPanel_ActivEcon.add(getJTextField_ExportProj_7(), null);
		}
		return jPanel_ActivEcon;
	}

	/**
	 * This method initializes jTextField_VendasPSE_p1	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_VendasPSE_p1() {
		if (jTextField_VendasPSE_p1 == null) {
			jTextField_VendasPSE_p1 = new JFormattedTextField();
			// x 180 lines up under the VendasPSE header, and y 89 is the first data row, the one
			// for Ano -1.
			jTextField_VendasPSE_p1.setBounds(new Rectangle(180, 89, 116, 21));
			jTextField_VendasPSE_p1.setBorder(fmeComum.fieldBorder);
			jTextField_VendasPSE_p1.setFont(fmeComum.letra);
			// Rows Ano -1, 0 and 1 of this column are read-only and skip keyboard focus, so
			// tabbing passes over them; from Ano 2 on, the column accepts input.
			jTextField_VendasPSE_p1.setEditable(false);
			jTextField_VendasPSE_p1.setFocusable(false);
			// Right alignment keeps the digits of stacked amounts in line down the column.
			jTextField_VendasPSE_p1.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_VendasPSE_p1;
	}

	/**
	 * This method initializes jTextField_Export_p1	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_Export_p1() {
		if (jTextField_Export_p1 == null) {
			jTextField_Export_p1 = new JFormattedTextField();
			jTextField_Export_p1.setBounds(new Rectangle(295, 89, 116, 21));
			jTextField_Export_p1.setBorder(fmeComum.fieldBorder);
			jTextField_Export_p1.setFont(fmeComum.letra);
			// Unlike the two neighbouring columns, Export stays editable and focusable in every
			// year row, Ano -1 included.
			jTextField_Export_p1.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_Export_p1;
	}

	/**
	 * This method initializes jTextField_ExportProj_p1	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_ExportProj_p1() {
		if (jTextField_ExportProj_p1 == null) {
			jTextField_ExportProj_p1 = new JFormattedTextField();
			jTextField_ExportProj_p1.setBounds(new Rectangle(410, 89, 116, 21));
			jTextField_ExportProj_p1.setBorder(fmeComum.fieldBorder);
			jTextField_ExportProj_p1.setFont(fmeComum.letra);
			// Locked for Ano -1 through Ano 1, the same as the VendasPSE cells of those rows.
			jTextField_ExportProj_p1.setEditable(false);
			jTextField_ExportProj_p1.setFocusable(false);
			jTextField_ExportProj_p1.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_ExportProj_p1;
	}

	/**
	 * This method initializes jTextField_ExportProj_0	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_ExportProj_0() {
		if (jTextField_ExportProj_0 == null) {
			jTextField_ExportProj_0 = new JFormattedTextField();
			// Ano 0 is the second row: 89 plus one 20-pixel step gives y 109.
			jTextField_ExportProj_0.setBounds(new Rectangle(410, 109, 116, 21));
			jTextField_ExportProj_0.setBorder(fmeComum.fieldBorder);
			jTextField_ExportProj_0.setFont(fmeComum.letra);
			// Ano 0 of ExportProj is locked the same way as Ano -1.
			jTextField_ExportProj_0.setEditable(false);
			jTextField_ExportProj_0.setFocusable(false);
			jTextField_ExportProj_0.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_ExportProj_0;
	}

	/**
	 * This method initializes jTextField_VendasPSE_0	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_VendasPSE_0() {
		if (jTextField_VendasPSE_0 == null) {
			jTextField_VendasPSE_0 = new JFormattedTextField();
			jTextField_VendasPSE_0.setBounds(new Rectangle(180, 109, 116, 21));
			jTextField_VendasPSE_0.setBorder(fmeComum.fieldBorder);
			jTextField_VendasPSE_0.setFont(fmeComum.letra);
			// The same lock as Ano -1, so only the Export cell of this row takes input.
			jTextField_VendasPSE_0.setEditable(false);
			jTextField_VendasPSE_0.setFocusable(false);
			jTextField_VendasPSE_0.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_VendasPSE_0;
	}

	/**
	 * This method initializes jTextField_Export_0	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_Export_0() {
		if (jTextField_Export_0 == null) {
			jTextField_Export_0 = new JFormattedTextField();
			jTextField_Export_0.setBounds(new Rectangle(295, 109, 116, 21));
			jTextField_Export_0.setBorder(fmeComum.fieldBorder);
			jTextField_Export_0.setFont(fmeComum.letra);
			jTextField_Export_0.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_Export_0;
	}

	/**
	 * This method initializes jTextField_ExportProj_1	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_ExportProj_1() {
		if (jTextField_ExportProj_1 == null) {
			jTextField_ExportProj_1 = new JFormattedTextField();
			jTextField_ExportProj_1.setBounds(new Rectangle(410, 129, 116, 21));
			jTextField_ExportProj_1.setBorder(fmeComum.fieldBorder);
			jTextField_ExportProj_1.setFont(fmeComum.letra);
			// Ano 1 is the last locked row; the ExportProj and VendasPSE getters for Ano 2 onward
			// leave their fields editable.
			jTextField_ExportProj_1.setEditable(false);
			jTextField_ExportProj_1.setFocusable(false);
			jTextField_ExportProj_1.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_ExportProj_1;
	}

	/**
	 * This method initializes jTextField_VendasPSE_1	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_VendasPSE_1() {
		if (jTextField_VendasPSE_1 == null) {
			jTextField_VendasPSE_1 = new JFormattedTextField();
			jTextField_VendasPSE_1.setBounds(new Rectangle(180, 129, 116, 21));
			jTextField_VendasPSE_1.setBorder(fmeComum.fieldBorder);
			jTextField_VendasPSE_1.setFont(fmeComum.letra);
			// The last read-only VendasPSE row; from the next row on, the user types values into
			// this column.
			jTextField_VendasPSE_1.setEditable(false);
			jTextField_VendasPSE_1.setFocusable(false);
			jTextField_VendasPSE_1.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_VendasPSE_1;
	}

	/**
	 * This method initializes jTextField_Export_1	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_Export_1() {
		if (jTextField_Export_1 == null) {
			jTextField_Export_1 = new JFormattedTextField();
			jTextField_Export_1.setBounds(new Rectangle(295, 129, 116, 21));
			jTextField_Export_1.setBorder(fmeComum.fieldBorder);
			jTextField_Export_1.setFont(fmeComum.letra);
			jTextField_Export_1.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_Export_1;
	}

	/**
	 * This method initializes jTextField_ExportProj_2	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_ExportProj_2() {
		if (jTextField_ExportProj_2 == null) {
			jTextField_ExportProj_2 = new JFormattedTextField();
			// Ano 2 is the fourth row: 89 plus three steps of 20 gives y 149.
			jTextField_ExportProj_2.setBounds(new Rectangle(410, 149, 116, 21));
			jTextField_ExportProj_2.setBorder(fmeComum.fieldBorder);
			jTextField_ExportProj_2.setFont(fmeComum.letra);
			// No setEditable or setFocusable call here, so this first open ExportProj row keeps
			// JFormattedTextField's default of editable and focusable.
			jTextField_ExportProj_2.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_ExportProj_2;
	}

	/**
	 * This method initializes jTextField_VendasPSE_2	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_VendasPSE_2() {
		if (jTextField_VendasPSE_2 == null) {
			jTextField_VendasPSE_2 = new JFormattedTextField();
			jTextField_VendasPSE_2.setBounds(new Rectangle(180, 149, 116, 21));
			jTextField_VendasPSE_2.setBorder(fmeComum.fieldBorder);
			jTextField_VendasPSE_2.setFont(fmeComum.letra);
			// Editable, like every VendasPSE row from Ano 2 onward.
			jTextField_VendasPSE_2.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_VendasPSE_2;
	}

	/**
	 * This method initializes jTextField_Export_2	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_Export_2() {
		if (jTextField_Export_2 == null) {
			jTextField_Export_2 = new JFormattedTextField();
			jTextField_Export_2.setBounds(new Rectangle(295, 149, 116, 21));
			jTextField_Export_2.setBorder(fmeComum.fieldBorder);
			jTextField_Export_2.setFont(fmeComum.letra);
			jTextField_Export_2.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_Export_2;
	}

	/**
	 * This method initializes jTextField_ExportProj_3	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_ExportProj_3() {
		if (jTextField_ExportProj_3 == null) {
			jTextField_ExportProj_3 = new JFormattedTextField();
			// Ano 3 sits at 89 plus 4 × 20 = 169.
			jTextField_ExportProj_3.setBounds(new Rectangle(410, 169, 116, 21));
			jTextField_ExportProj_3.setBorder(fmeComum.fieldBorder);
			jTextField_ExportProj_3.setFont(fmeComum.letra);
			jTextField_ExportProj_3.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_ExportProj_3;
	}

	/**
	 * This method initializes jTextField_VendasPSE_3	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_VendasPSE_3() {
		if (jTextField_VendasPSE_3 == null) {
			jTextField_VendasPSE_3 = new JFormattedTextField();
			jTextField_VendasPSE_3.setBounds(new Rectangle(180, 169, 116, 21));
			jTextField_VendasPSE_3.setBorder(fmeComum.fieldBorder);
			jTextField_VendasPSE_3.setFont(fmeComum.letra);
			jTextField_VendasPSE_3.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_VendasPSE_3;
	}

	/**
	 * This method initializes jTextField_Export_3	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_Export_3() {
		if (jTextField_Export_3 == null) {
			jTextField_Export_3 = new JFormattedTextField();
			jTextField_Export_3.setBounds(new Rectangle(295, 169, 116, 21));
			jTextField_Export_3.setBorder(fmeComum.fieldBorder);
			jTextField_Export_3.setFont(fmeComum.letra);
			jTextField_Export_3.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_Export_3;
	}

	/**
	 * This method initializes jTextField_ExportProj_4	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_ExportProj_4() {
		if (jTextField_ExportProj_4 == null) {
			jTextField_ExportProj_4 = new JFormattedTextField();
			// Ano 4 sits at 89 plus 5 × 20 = 189.
			jTextField_ExportProj_4.setBounds(new Rectangle(410, 189, 116, 21));
			jTextField_ExportProj_4.setBorder(fmeComum.fieldBorder);
			jTextField_ExportProj_4.setFont(fmeComum.letra);
			jTextField_ExportProj_4.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_ExportProj_4;
	}

	/**
	 * This method initializes jTextField_VendasPSE_4	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_VendasPSE_4() {
		if (jTextField_VendasPSE_4 == null) {
			jTextField_VendasPSE_4 = new JFormattedTextField();
			jTextField_VendasPSE_4.setBounds(new Rectangle(180, 189, 116, 21));
			jTextField_VendasPSE_4.setBorder(fmeComum.fieldBorder);
			jTextField_VendasPSE_4.setFont(fmeComum.letra);
			jTextField_VendasPSE_4.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_VendasPSE_4;
	}

	/**
	 * This method initializes jTextField_Export_4	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_Export_4() {
		if (jTextField_Export_4 == null) {
			jTextField_Export_4 = new JFormattedTextField();
			jTextField_Export_4.setBounds(new Rectangle(295, 189, 116, 21));
			jTextField_Export_4.setBorder(fmeComum.fieldBorder);
			jTextField_Export_4.setFont(fmeComum.letra);
			jTextField_Export_4.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_Export_4;
	}

	/**
	 * This method initializes jTextField_ExportProj_5	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_ExportProj_5() {
		if (jTextField_ExportProj_5 == null) {
			jTextField_ExportProj_5 = new JFormattedTextField();
			// Ano 5 sits at 89 plus 6 × 20 = 209.
			jTextField_ExportProj_5.setBounds(new Rectangle(410, 209, 116, 21));
			jTextField_ExportProj_5.setBorder(fmeComum.fieldBorder);
			jTextField_ExportProj_5.setFont(fmeComum.letra);
			jTextField_ExportProj_5.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_ExportProj_5;
	}

	/**
	 * This method initializes jTextField_VendasPSE_5	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_VendasPSE_5() {
		if (jTextField_VendasPSE_5 == null) {
			jTextField_VendasPSE_5 = new JFormattedTextField();
			jTextField_VendasPSE_5.setBounds(new Rectangle(180, 209, 116, 21));
			jTextField_VendasPSE_5.setBorder(fmeComum.fieldBorder);
			jTextField_VendasPSE_5.setFont(fmeComum.letra);
			jTextField_VendasPSE_5.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_VendasPSE_5;
	}

	/**
	 * This method initializes jTextField_Export_5	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_Export_5() {
		if (jTextField_Export_5 == null) {
			jTextField_Export_5 = new JFormattedTextField();
			jTextField_Export_5.setBounds(new Rectangle(295, 209, 116, 21));
			jTextField_Export_5.setBorder(fmeComum.fieldBorder);
			jTextField_Export_5.setFont(fmeComum.letra);
			jTextField_Export_5.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_Export_5;
	}

	/**
	 * This method initializes jTextField_ExportProj_6	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_ExportProj_6() {
		if (jTextField_ExportProj_6 == null) {
			jTextField_ExportProj_6 = new JFormattedTextField();
			// Ano 6 sits at 89 plus 7 × 20 = 229.
			jTextField_ExportProj_6.setBounds(new Rectangle(410, 229, 116, 21));
			jTextField_ExportProj_6.setBorder(fmeComum.fieldBorder);
			jTextField_ExportProj_6.setFont(fmeComum.letra);
			jTextField_ExportProj_6.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_ExportProj_6;
	}

	/**
	 * This method initializes jTextField_VendasPSE_6	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_VendasPSE_6() {
		if (jTextField_VendasPSE_6 == null) {
			jTextField_VendasPSE_6 = new JFormattedTextField();
			jTextField_VendasPSE_6.setBounds(new Rectangle(180, 229, 116, 21));
			jTextField_VendasPSE_6.setBorder(fmeComum.fieldBorder);
			jTextField_VendasPSE_6.setFont(fmeComum.letra);
			jTextField_VendasPSE_6.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_VendasPSE_6;
	}

	/**
	 * This method initializes jTextField_Export_6	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_Export_6() {
		if (jTextField_Export_6 == null) {
			jTextField_Export_6 = new JFormattedTextField();
			jTextField_Export_6.setBounds(new Rectangle(295, 229, 116, 21));
			jTextField_Export_6.setBorder(fmeComum.fieldBorder);
			jTextField_Export_6.setFont(fmeComum.letra);
			jTextField_Export_6.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_Export_6;
	}

	/**
	 * This method initializes jTextField_ExportProj_7	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_ExportProj_7() {
		if (jTextField_ExportProj_7 == null) {
			jTextField_ExportProj_7 = new JFormattedTextField();
			// Ano 7 is the last row: 89 plus 8 × 20 = 249, ending at 270 and leaving 25 pixels of
			// the 295-high block below it.
			jTextField_ExportProj_7.setBounds(new Rectangle(410, 249, 116, 21));
			jTextField_ExportProj_7.setBorder(fmeComum.fieldBorder);
			jTextField_ExportProj_7.setFont(fmeComum.letra);
			jTextField_ExportProj_7.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_ExportProj_7;
	}

	/**
	 * This method initializes jTextField_VendasPSE_7	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_VendasPSE_7() {
		if (jTextField_VendasPSE_7 == null) {
			jTextField_VendasPSE_7 = new JFormattedTextField();
			jTextField_VendasPSE_7.setBounds(new Rectangle(180, 249, 116, 21));
			jTextField_VendasPSE_7.setBorder(fmeComum.fieldBorder);
			jTextField_VendasPSE_7.setFont(fmeComum.letra);
			jTextField_VendasPSE_7.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_VendasPSE_7;
	}

	/**
	 * This method initializes jTextField_Export_7	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	public JFormattedTextField getJTextField_Export_7() {
		if (jTextField_Export_7 == null) {
			jTextField_Export_7 = new JFormattedTextField();
			// Same y as the other Ano 7 cells; any new year row would go at 269 and push the grid
			// past 290, close to the block's lower edge.
			jTextField_Export_7.setBounds(new Rectangle(295, 249, 116, 21));
			jTextField_Export_7.setBorder(fmeComum.fieldBorder);
			jTextField_Export_7.setFont(fmeComum.letra);
			jTextField_Export_7.setHorizontalAlignment(JFormattedTextField.RIGHT);
		}
		return jTextField_Export_7;
	}

	
	/**
	 * Makes a new CHPrint for this frame and sends the page out, so settings from an earlier print
	 * do not carry over to this one.
	 */
	public void print_page() {
		
		// The caption is looked up through tag, so set_params must have run for the header and
		// footer page text to match this page.
		String caption = fmeApp.Paginas.getCaption(tag);
		
		print_handler = new CHPrint(this);
		print_handler.start();
		
		// Scales to 5% more than the block's width; a 640-wide block gives 672 after the cast to
		// int.
		print_handler.scaleToWidth((int)(1.05 * getJPanel_ActivEcon().getWidth()));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		
		// The header is the title taken from the caption, plus " - " and n_tab only when n_tab is
		// non-empty.
		print_handler.header = _lib.get_titulo(caption) 
				      + (n_tab.length() > 0 ? " - " + n_tab : "");
		print_handler.footer_medida = fmeComum.title;

		print_handler.footer_pag = _lib.get_pagina(caption);
		// The footer reads the nome entry of CBData.Promotor at print time, so it shows whatever
		// value is held at that moment.
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		
		print_handler.print_page();	
		
	}
	
	/**
	 * Print callback that forwards each page request to the handler built by print_page;
	 * print_handler is assigned only there, so this must not be reached before print_page has run.
	 */
	public int print(Graphics g,PageFormat pf, int pageIndex) {
		return print_handler.print(g,pf,pageIndex);
	}

	/**
	 * Clears the shared ActivEcon data; this class writes nothing to the text fields itself.
	 */
	public void clear_page() {
		CBData.ActivEcon.Clear();
	}

	/**
	 * Wraps ActivEcon's validation result in a group labelled with this page's caption, passing
	 * null and an empty string as its two arguments; the group gets that single result.
	 */
	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		grp.add_grp( CBData.ActivEcon.validar(null, ""));
		return grp;
	}
		
	
	
	/**
	 * The add, delete and insert mouse handlers forward straight to cbd_socios and never read the
	 * event.
	 */
	void jButton_SociosAdd_mouseClicked(MouseEvent e) {
		cbd_socios.on_add_row();
	}

	void jButton_SociosDel_mouseClicked(MouseEvent e) {
		cbd_socios.on_del_row();		
	}

	void jButton_SociosIns_mouseClicked(MouseEvent e) {
		cbd_socios.on_ins_row();
	}

	
}
