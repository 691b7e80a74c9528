/*
 * Holds one Frame_DR_SNC income-statement page per co-promoter, each in its own tab, with a title
 * label above the tabs. Outside the "toolbar" context, print_page, clear_page and validar_pg loop
 * over every row of CBData.ListaCoProm; from the toolbar they handle only the selected tab. Tab
 * index i matches row i and element i of ListaCoProm.Lista_DR. nova_pagina adds pages, and a
 * selection change makes the matching row current through on_row.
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

public class Frame_DR_SNC_N extends JInternalFrame implements Pagina_Base {
	private static final long serialVersionUID = 1L;
	CHPrint print_handler;

	/**
	 * The size is fixed at 925 by 728 whatever fmeApp.width is, so the tab pane built below is 935
	 * by 678.
	 */
	@Override
	public Dimension getSize() {
		return new Dimension(925,728);
	}
	int n_anos=6;

	String tag="";

	/**
	 * The tag later gives the validation caption and is passed to each printed page; "n_anos",
	 * when present, must parse as an integer, and otherwise 6 stays.
	 */
	public void set_params(String _tag,HashMap params)
	{
		tag=_tag;
		if(params.get("n_anos")!=null)
			n_anos=Integer.parseInt((String)params.get("n_anos"));
	}

	public Frame_DR_SNC_N() {
		super();
		initialize();

	}
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		setSize(getSize());
		setContentPane(getJContentPane());
		setResizable(false);
		setBorder(null);
		getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}
	private JPanel jContentPane = null;
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built once, in the constructor, which also creates jTabbedPane before nova_pagina can
		// use it.
		if (jContentPane == null) {
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo=new LabelTitulo("COPROMOTORES (Demonstrações de Resultados Históricas e Previsionais)");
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
		if(!fmeApp.contexto.equals("toolbar"))
		{
			// A tab i is expected for each row i of ListaCoProm.dados, and its panel holds the
			// Frame_DR_SNC at (0,0), which point (100,100) lands on.
			for(int i=0;i<CBData.ListaCoProm.dados.size();i++)
			{
				// the tab's panel holds the page frame; pick it by position
				Component p=getJTabbedPane().getComponentAt(i);
				p=p.getComponentAt(100, 100);
				Frame_DR_SNC frame=(Frame_DR_SNC)p;
				frame.tag=tag;
				// Page numbers are one-based: index 2 becomes "3".
				frame.n_tab=""+(i+1);
				frame.print_page();
			}
		}
		else
		{
			// In the toolbar context only the selected tab's page is printed.
			int i=getJTabbedPane().getSelectedIndex();
			Component p=getJTabbedPane().getComponentAt(i);
			p=p.getComponentAt(100, 100);
			Frame_DR_SNC frame=(Frame_DR_SNC)p;
			frame.tag=tag;
			frame.n_tab=""+(i+1);
			frame.print_page();
		}		
	}
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return (print_handler.print(g, pf, pageIndex));
	}
	/**
	 * Only the Lista_DR table of each co-promoter is cleared: every row outside the toolbar, just
	 * the selected tab's row from it.
	 */
	public void clear_page()	
	{
		if(!fmeApp.contexto.equals("toolbar"))
		{
			for(int i=0;i<CBData.ListaCoProm.dados.size();i++)
			{
				((CBTabela_DR_SNC) CBData.ListaCoProm.Lista_DR.elementAt(i)).Clear();
				
			}
		}
		else
		{
			int i=getJTabbedPane().getSelectedIndex();
			((CBTabela_DR_SNC) CBData.ListaCoProm.Lista_DR.elementAt(i)).Clear();
		}		
	}
	public CHValid_Grp validar_pg()
	{
		CHValid_Grp grp=new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		if(!fmeApp.contexto.equals("toolbar"))
		{
			for(int i=0;i<CBData.ListaCoProm.dados.size();i++)
			{
				// The co-promoter number is index plus 2, so the first tab's messages end in " -
				// copromotor nº 2".
				String cp=" - copromotor nº "+(i+2);
				String tipo=CBData.ListaCoProm.check_tipo(i);
				// Every type except "PÚBLICA" has its table validated, the opposite rule to the
				// curriculum tabs, which check only "EMPRESA".
				if(!tipo.equals("PÚBLICA"))
				{
					grp.add_grp(((CBTabela_DR_SNC) CBData.ListaCoProm.Lista_DR.elementAt(i)).validar(null,cp));
				}
			}
		}
		else
		{
			int i=getJTabbedPane().getSelectedIndex();
			String cp=" - copromotor nº "+(i+2);
			String tipo=CBData.ListaCoProm.check_tipo(i);
			if(!tipo.equals("PÚBLICA"))
			{
				grp.add_grp(((CBTabela_DR_SNC) CBData.ListaCoProm.Lista_DR.elementAt(i)).validar(null,cp));
			}
		}
		
		return grp;
	}



	private JPanel jPanel_1 = null;

	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;
	public JTabbedPane jTabbedPane = null;  //  @jve:decl-index=0:visual-constraint="184,15"

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	public JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// The pane starts at y=50, below the labels; with the fixed size it spans 925+10 by
			// 728-50.
			jTabbedPane.setBounds(new Rectangle(0, 50, getSize().width + 10,getSize().height-50));
			jTabbedPane.setBorder(BorderFactory.createEmptyBorder());
			jTabbedPane.setFont(fmeComum.letra);
			jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
			// On each selection change the new index goes to ListaCoProm.on_row, and any exception
			// it raises is swallowed so the tab switch completes.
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
	/**
	 * Inserts one co-promoter's page as tab titulo at index posicao. The page is 925 by 1400 while
	 * its holding panel is set to 680 by 1400; the page still sits at the panel origin, so point
	 * (100,100) used by print_page falls on it.
	 */
	public Frame_DR_SNC nova_pagina(String titulo,int posicao)
	{
		Frame_DR_SNC pg=new Frame_DR_SNC();
		Dimension d=pg.getSize();
		pg.setPreferredSize(d);
		pg.setBounds(new Rectangle(0, 0, 925,1400));
		BasicInternalFrameUI bi=(BasicInternalFrameUI)pg.getUI();
		bi.setNorthPane(null);
		pg.setVisible(true);
		pg.tirar_titulo();
		JPanel jp=new JPanel();
		jp.setLayout(null);
		jp.setBounds(new Rectangle(0, 0, 680,1400));
		jp.add(pg,null);
		jp.setBorder(BorderFactory.createEmptyBorder());
		jTabbedPane.insertTab(titulo, null, jp, null, posicao);
		jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		return pg;
	}

}  //  @jve:decl-index=0:visual-constraint="21,133"
