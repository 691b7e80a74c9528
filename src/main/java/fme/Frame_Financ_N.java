/*
 * Shows one Frame_Financ financing page per co-promoter, each in a tab under a title label.
 * Outside the "toolbar" context, printing, clearing and validation loop over every row of
 * CBData.ListaCoProm; inside it they act on the selected tab only. Tab index i matches row i and
 * element i of Lista_Financiamento and Lista_FinanciamentoTxt. Columns to hide come from the
 * "hide" parameter and are copied into each page nova_pagina creates. Clearing ends with a
 * recomputation through CBData.QInv.
 */
package fme;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class Frame_Financ_N extends JInternalFrame implements Pagina_Base  {
	private static final long serialVersionUID = 1L;

	CHPrint print_handler;
	/**
	 * The width follows fmeApp.width less 35 and the height is fixed at 965, so the tab pane gets
	 * 965-50 = 915 of height.
	 */
	@Override
	public Dimension getSize() {
		return new Dimension(fmeApp.width-35,965);
	}
	
	String tag="";

	String hide_cols="";
	/**
	 * The "hide" text is kept in hide_cols and copied onto each page that nova_pagina builds
	 * afterwards; pages created before this call keep their own value.
	 */
	public void set_params(String _tag,HashMap params)
	{

		tag=_tag;
		if(params.get("hide")!=null)
			hide_cols=(String)params.get("hide");
	}

	private JPanel jContentPane = null;
	public Frame_Financ_N() {
		super();
		initialize();
	}
	private void initialize() {
		setSize(getSize());
		setContentPane(getJContentPane());
		setResizable(false);
		setBorder(null);
		getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo=new LabelTitulo("COPROMOTORES (Financiamento)");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder());
			jContentPane.add(getJTabbedPane(), null);
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
		}
		return jContentPane;
	}

	public void print_page()	
	{
		// In the loop, row i of ListaCoProm.dados is expected to have a tab i whose panel holds
		// the Frame_Financ at (0,0), found through point (100,100); the toolbar branch prints only
		// the selected tab.
		if(!fmeApp.contexto.equals("toolbar"))
		{
			for(int i=0;i<CBData.ListaCoProm.dados.size();i++)
			{
				// the tab's panel holds the page frame; pick it by position
				Component p=getJTabbedPane().getComponentAt(i);
				p=p.getComponentAt(100, 100);
				Frame_Financ frame=(Frame_Financ)p;
				frame.tag=tag;
				// One-based numbering: index 0 gives n_tab "1".
				frame.n_tab=""+(i+1);
				frame.print_page();
			}
		}
		else
		{
			int i=getJTabbedPane().getSelectedIndex();
			Component p=getJTabbedPane().getComponentAt(i);
			p=p.getComponentAt(100, 100);
			Frame_Financ frame=(Frame_Financ)p;
			frame.tag=tag;
			frame.n_tab=""+(i+1);
			frame.print_page();
		}		
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return (print_handler.print(g, pf, pageIndex));
	}
	public void clear_page()	
	{
		// For each chosen row, the financing table and its text record are cleared, then
		// on_update("texto") is fired on the text record.
		if(!fmeApp.contexto.equals("toolbar"))
		{
			for(int i=0;i<CBData.ListaCoProm.dados.size();i++)
			{
				((CBTabela_Finan) CBData.ListaCoProm.Lista_Financiamento.elementAt(i)).Clear();
				((CBRegisto_FinanTxt) CBData.ListaCoProm.Lista_FinanciamentoTxt.elementAt(i)).Clear();
				((CBRegisto_FinanTxt) CBData.ListaCoProm.Lista_FinanciamentoTxt.elementAt(i)).on_update("texto");
			}
		}
		else
		{
			int i=getJTabbedPane().getSelectedIndex();
			((CBTabela_Finan) CBData.ListaCoProm.Lista_Financiamento.elementAt(i)).Clear();
			((CBRegisto_FinanTxt) CBData.ListaCoProm.Lista_FinanciamentoTxt.elementAt(i)).Clear();
			((CBRegisto_FinanTxt) CBData.ListaCoProm.Lista_FinanciamentoTxt.elementAt(i)).on_update("texto");
		}		
		// Runs once after either branch has finished clearing, so the recomputation sees every
		// cleared row.
		CBData.QInv.calc_dados_projecto();
	}

	public CHValid_Grp validar_pg()
	{
		CHValid_Grp grp=new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		if(!fmeApp.contexto.equals("toolbar"))
		{
			for(int i=0;i<CBData.ListaCoProm.dados.size();i++)
			{
				// Messages name the co-promoter as index plus 2, for example index 1 gives " -
				// copromotor nº 3".
				String cp=" - copromotor nº "+(i+2);
				CBData.ListaCoProm.check_tipo(i);
				// Every co-promoter's financing table is validated whatever its type; check_tipo
				// runs first for each row.
				grp.add_grp(((CBTabela_Finan) CBData.ListaCoProm.Lista_Financiamento.elementAt(i)).validar(null,cp));
			}
		}
		else
		{
			int i=getJTabbedPane().getSelectedIndex();
			String cp=" - copromotor nº "+(i+2);
			CBData.ListaCoProm.check_tipo(i);
			grp.add_grp(((CBTabela_Finan) CBData.ListaCoProm.Lista_Financiamento.elementAt(i)).validar(null,cp));
		}
		return grp;
	}

	private JPanel jPanel_1 = null;


	public JTabbedPane jTabbedPane = null;


	public JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.setBounds(new Rectangle(0, 50, getSize().width+10,getSize().height-50));
			jTabbedPane.setBorder(BorderFactory.createEmptyBorder());
			jTabbedPane.setFont(fmeComum.letra);
			jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
			// Selecting a tab passes its index to ListaCoProm.on_row, and exceptions from that
			// call are caught and ignored.
			jTabbedPane.addChangeListener(new ChangeListener()
			{

				public void stateChanged(ChangeEvent evt)
				{
					JTabbedPane sourceTabbedPane      = (JTabbedPane) evt.getSource();
			        int         sel                   = sourceTabbedPane.getSelectedIndex();
			        try
					{
						CBData.ListaCoProm.on_row(sel);
					}
			        catch(Exception ex)
			        {
			        	
			        }
				}
				
			});
		}
		return jTabbedPane;
	}
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;
	/**
	 * Inserts one co-promoter's page as tab s at index n, using the jTabbedPane field built during
	 * construction. The page and its panel are both fmeApp.width-20 by 1400 at the origin,
	 * matching the point lookup in print_page.
	 */
	public Frame_Financ nova_pagina(String s,int n)
	{
		Frame_Financ pg=new Frame_Financ();
		Dimension d=pg.getSize();
		pg.setPreferredSize(d);
		pg.setBounds(new Rectangle(0, 0, fmeApp.width - 20,1400));
		BasicInternalFrameUI bi=(BasicInternalFrameUI)pg.getUI();
		bi.setNorthPane(null);
		pg.setVisible(true);
		// Copied here, so hide_cols must be set through set_params before pages are added for them
		// to receive it.
		pg.hide_cols=hide_cols;
		pg.tirar_titulo();
		JPanel jp=new JPanel();
		jp.setLayout(null);
		jp.setBounds(new Rectangle(0, 0, fmeApp.width - 20,1400));
		jp.add(pg,null);
		jp.setBorder(BorderFactory.createEmptyBorder());
		jTabbedPane.insertTab(s, null, jp, null, n);
		jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		return pg;	
	}



  //  @jve:decl-index=0:visual-constraint="16,36"
}
