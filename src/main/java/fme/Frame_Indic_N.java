/*
 * Shows one tab per co-promoter for the indicators section, each tab holding a Frame_Indic page,
 * and runs print, clear and validate actions on the indicator tables and text kept per co-promoter
 * in CBData.ListaCoProm. Tab index i maps to element i of those lists. In the "toolbar" context of
 * fmeApp.contexto only the selected tab is handled, otherwise every entry of ListaCoProm.dados.
 * Clearing ends by recomputing project data through CBData.QInv, and selecting a tab calls
 * ListaCoProm.on_row with the new index.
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

public class Frame_Indic_N extends JInternalFrame implements Pagina_Base  {

	private static final long serialVersionUID = 1L;

	CHPrint print_handler;

	private JPanel jContentPane = null;
	
	String tag="";

	public JTabbedPane jTabbedPane = null;

	private JPanel jPanel_1 = null;

	private JLabel jLabel_Titulo = null;

	private JLabel jLabel_PT2020 = null;
	/**
	 * This is the default constructor
	 */
	public Frame_Indic_N()
	{
		super();
		initialize();
	}

	public Dimension getSize()
	{
		// Returns a fixed size: the width is fmeApp.width less 35 and the height is always 965, so
		// the tab pane below it is 915 pixels high.
		return new Dimension(fmeApp.width-35,965);
	}
	
	/**
	 * Value of the "hide" parameter; it stays empty unless set_params finds that key.
	 */
	String hide_cols="";
	public void set_params(String _tag, HashMap params)
	{
		tag=_tag;
		
		// params must not be null, since get is called on it; a missing "hide" key leaves
		// hide_cols unchanged.
		if(params.get("hide")!=null)
			hide_cols=(String)params.get("hide");
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize()
	{
		this.setSize(this.getSize());
		// Building the content pane here also creates jTabbedPane, which nova_pagina then uses
		// directly.
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0); 
		this.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE));
	}
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("COPROMOTORES (Indicadores)");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder());
			jContentPane.add(getJTabbedPane(), null);
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020,null);
		}
		return jContentPane;
	}

	//PRINT
	public void print_page()
	{
		// Prints every co-promoter's tab, or only the selected one in the toolbar context,
		// numbering the child pages from 1 through n_tab.
		if(!fmeApp.contexto.equals("toolbar"))
		{
			for(int i=0;i<CBData.ListaCoProm.dados.size();i++)
			{
				Component p = (getJTabbedPane().getComponentAt(i));
				// Each page sits at 0,0 inside its tab panel, so point 100,100 resolves to that
				// page.
				p = p.getComponentAt(100,100); 
				
				Frame_Indic frame = (Frame_Indic) p;
				frame.tag=tag;
				frame.n_tab=String.valueOf(i+1);
				frame.print_page();
			}
		}
		else
		{
			int i=getJTabbedPane().getSelectedIndex();
			
			Component p = getJTabbedPane().getComponentAt(i);
			p = p.getComponentAt(100,100); 
			
			Frame_Indic frame = (Frame_Indic) p;
			frame.tag=tag;
			frame.n_tab=String.valueOf(i+1);
			frame.print_page();
		}
	}

	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		return print_handler.print(g,pf,pageIndex);
	}
	
	public void clear_page()
	{
		// Empties the certification and IDT indicator tables, then runs on_update("texto") on the
		// text record, for all co-promoters or only the selected one.
		if (!fmeApp.contexto.equals("toolbar"))
		{
		    for (int i=0;i<CBData.ListaCoProm.dados.size();i++)
		    {
		        ((CBTabela_IndicCertif) CBData.ListaCoProm.Lista_IndicCertif.elementAt(i)).Clear();
		        ((CBTabela_IndicIDT) CBData.ListaCoProm.Lista_IndicIDT.elementAt(i)).Clear();
		        ((CBRegisto_IndicTxt) CBData.ListaCoProm.Lista_IndicTxt.elementAt(i)).on_update("texto");
		    }
		}
		else
		{
		   	int i=getJTabbedPane().getSelectedIndex();
		    ((CBTabela_IndicCertif) CBData.ListaCoProm.Lista_IndicCertif.elementAt(i)).Clear();
		    ((CBTabela_IndicIDT) CBData.ListaCoProm.Lista_IndicIDT.elementAt(i)).Clear();
		    ((CBRegisto_IndicTxt) CBData.ListaCoProm.Lista_IndicTxt.elementAt(i)).on_update("texto");
		}
		
		// Runs after either branch, so project data is recomputed from the cleared indicators.
		CBData.QInv.calc_dados_projecto();
	}

	public CHValid_Grp validar_pg()
	{
		// The group is titled with the caption that fmeApp.Paginas holds for this page's tag.
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		
		if (!fmeApp.contexto.equals("toolbar"))
		{
			// The full pass checks the three indicator tables of every co-promoter, the toolbar
			// pass below only those of the selected one.
			for(int i=0;i<CBData.ListaCoProm.dados.size();i++)
		    {
		        // Messages number co-promoters from 2. check_tipo's result sets whether each check
		        // gets the "EMPRESA" flag, and no NA flag is consulted, so each co-promoter is
		        // checked.
		        String cp=" - copromotor nº "+(i+2);
		        String tipo=CBData.ListaCoProm.check_tipo(i);
		        
		        grp.add_grp(((CBTabela_IndicCertif) CBData.ListaCoProm.Lista_IndicCertif.elementAt(i)).validar(null,cp,tipo.equals("EMPRESA")));
		        grp.add_grp(((CBTabela_IndicIDT) CBData.ListaCoProm.Lista_IndicIDT.elementAt(i)).validar(null,cp,tipo.equals("EMPRESA")));
		        grp.add_grp(((CBRegisto_IndicTxt) CBData.ListaCoProm.Lista_IndicTxt.elementAt(i)).validar(null,cp,tipo.equals("EMPRESA")));
		    }
		}
		else
		{
		   	// The toolbar pass reads the type of the selected co-promoter only.
		   	int i=getJTabbedPane().getSelectedIndex();
		   	String cp = " - copromotor nº " + (i + 2);
		   	
		   	String tipo=CBData.ListaCoProm.check_tipo(i);
		   	
	        grp.add_grp(((CBTabela_IndicCertif) CBData.ListaCoProm.Lista_IndicCertif.elementAt(i)).validar(null,cp,tipo.equals("EMPRESA")));
	        grp.add_grp(((CBTabela_IndicIDT) CBData.ListaCoProm.Lista_IndicIDT.elementAt(i)).validar(null,cp,tipo.equals("EMPRESA")));
	        grp.add_grp(((CBRegisto_IndicTxt) CBData.ListaCoProm.Lista_IndicTxt.elementAt(i)).validar(null,cp,tipo.equals("EMPRESA")));
		}

		return grp;
	}

	public JTabbedPane getJTabbedPane()
	{
		if (jTabbedPane == null)
		{
			jTabbedPane = new JTabbedPane();
			// The tab area starts 50 pixels below the top, under the labels, and is 10 pixels
			// wider than the frame.
			jTabbedPane.setBounds(new Rectangle(0, 50, this.getSize().width+10, this.getSize().height-50));
			jTabbedPane.setBorder(BorderFactory.createEmptyBorder());
			jTabbedPane.setFont(fmeComum.letra);
			
			jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
			jTabbedPane.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent evt)
				{
					// A selection change moves ListaCoProm to the matching row; any exception
					// thrown by on_row is discarded.
					int sel = ((JTabbedPane)evt.getSource()).getSelectedIndex();
					try
					{
						CBData.ListaCoProm.on_row(sel);
					}
					catch(Exception e){};
				}
			});
		}
		
		return jTabbedPane;
	}

	public Frame_Indic nova_pagina(String s, int n)
	{
		Frame_Indic pg = new Frame_Indic();
		Dimension d = pg.getSize();
		pg.setPreferredSize(d);

		// The page and its panel are not given the page's own size but a width of fmeApp.width
		// less 20 and a height of 1400, so they can reach beyond the tab area. The panel becomes
		// tab n with label s, and the page is returned.
		pg.setBounds(new Rectangle(0, 0, fmeApp.width-20, 1400));
		((BasicInternalFrameUI) pg.getUI()).setNorthPane(null);
		pg.setVisible(true);
		pg.tirar_titulo();
		JPanel jp = new JPanel();
		jp.setLayout(null);
		jp.setBounds(new Rectangle(0, 0, fmeApp.width-20, 1400));
		jp.add(pg, null);
		jp.setBorder(BorderFactory.createEmptyBorder());
		jTabbedPane.insertTab(s, null, jp, null, n);

		jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

		return pg;
	}
}
