/*
 * Shows one tab per co-promoter for the non-business-entity section, each tab holding a
 * Frame_IdProm_SCT page, and runs print, clear and validate actions on the co-promoter data in
 * CBData.ListaCoProm. Tabs are added with nova_pagina and removed with remove_pagina. Tab index i
 * is matched to element i of the ListaCoProm lists, so tab order must follow list order. Each
 * action checks fmeApp.contexto: under "toolbar" it handles only the selected tab, otherwise it
 * loops over every entry of ListaCoProm.dados. Selecting a tab calls ListaCoProm.on_row with the
 * new index.
 */
package fme;

import java.awt.Color;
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

public class Frame_IdProm_SCT_N extends JInternalFrame implements Pagina_Base  {

	private static final long serialVersionUID = 1L;

	/**
	 * Receives the page-rendering calls that print(Graphics, PageFormat, int) forwards.
	 */
	CHPrint print_handler;

	private JPanel jContentPane = null;
	
	/**
	 * Page key set by set_params; it gives the caption of the validation group and is copied into
	 * each child page before printing.
	 */
	String tag="";

	public JTabbedPane jTabbedPane = null;

	private JPanel jPanel_1 = null;

	private JLabel jLabel_Titulo = null;

	private JLabel jLabel_PT2020 = null;
	/**
	 * This is the default constructor
	 */
	public Frame_IdProm_SCT_N()
	{
		super();
		initialize();
	}

	/**
	 * Returns a fixed size whatever setSize was given: the width is fmeApp.width less 35 and the
	 * height is always 990. getJTabbedPane sizes the tab area from this value.
	 */
	public Dimension getSize()
	{
		return new Dimension(fmeApp.width-35,990);
	}
	
	/**
	 * Only the tag is kept; params is not read here.
	 */
	public void set_params(String _tag, HashMap params)
	{
		tag=_tag;
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize()
	{
		this.setSize(this.getSize());
		// Building the content pane also creates jTabbedPane, so nova_pagina and remove_pagina can
		// use that field directly once the constructor has returned.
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
		// Builds the panel only on the first call, with absolute positioning; the title and
		// funding labels sit beside the tab pane.
		if (jContentPane == null)
		{
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("COPROMOTORES (Entidades Não Empresariais do SI&I)");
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
		// Outside the toolbar context every co-promoter tab is printed in turn, and tab i's page
		// gets n_tab i+1, so the first tab prints as 1.
		if(!fmeApp.contexto.equals("toolbar"))
		{
			for(int i=0;i<CBData.ListaCoProm.dados.size();i++)
			{
				Component p = (getJTabbedPane().getComponentAt(i));
				// Each tab panel holds its page at 0,0, filling the panel, so the component found
				// at point 100,100 is that page.
				p = p.getComponentAt(100,100);
				
				Frame_IdProm_SCT frame = (Frame_IdProm_SCT) p;
				frame.tag=tag;
				frame.n_tab=String.valueOf(i+1);
				frame.print_page();
			}
		}
		else
		{
			// In the toolbar context only the selected tab is printed.
			int i=getJTabbedPane().getSelectedIndex();
			
			Component p = getJTabbedPane().getComponentAt(i);
			p = p.getComponentAt(100,100); 
			
			Frame_IdProm_SCT frame = (Frame_IdProm_SCT) p;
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
		// For each co-promoter, or only the selected one in the toolbar context, this clears the
		// unit, VAT, property-register and technology entries at index i, and runs
		// on_update("txt_outros") on the unit record after it is cleared.
		if (!fmeApp.contexto.equals("toolbar"))
	    {
	        for (int i=0;i<CBData.ListaCoProm.dados.size();i++)
	        {
	            ((CBRegisto_UnidadeIDT) CBData.ListaCoProm.Lista_UnidadeIDT.elementAt(i)).Clear();
	            ((CBRegisto_UnidadeIDT) CBData.ListaCoProm.Lista_UnidadeIDT.elementAt(i)).on_update("txt_outros");
	            ((CBRegisto_IVA2) CBData.ListaCoProm.Lista_IVA2.elementAt(i)).Clear();
	            ((CBTabela_RegPropIDT2) CBData.ListaCoProm.Lista_RegPropIDT2.elementAt(i)).Clear();
	            ((CBTabela_TecnolIDT) CBData.ListaCoProm.Lista_TecnolIDT.elementAt(i)).Clear();
	        }
	    }
	    else
	    {
	        int i=getJTabbedPane().getSelectedIndex();
	        ((CBRegisto_UnidadeIDT) CBData.ListaCoProm.Lista_UnidadeIDT.elementAt(i)).Clear();
	        ((CBRegisto_UnidadeIDT) CBData.ListaCoProm.Lista_UnidadeIDT.elementAt(i)).on_update("txt_outros");
	        ((CBRegisto_IVA2) CBData.ListaCoProm.Lista_IVA2.elementAt(i)).Clear();
	        ((CBTabela_RegPropIDT2) CBData.ListaCoProm.Lista_RegPropIDT2.elementAt(i)).Clear();
	        ((CBTabela_TecnolIDT) CBData.ListaCoProm.Lista_TecnolIDT.elementAt(i)).Clear();
	    }
	}
	
	/**
	 * Does the same clearing for one given index, whatever the context or the selected tab; i must
	 * be a valid index in all four lists.
	 */
	public void clear_page(int i)
	{
        ((CBRegisto_UnidadeIDT) CBData.ListaCoProm.Lista_UnidadeIDT.elementAt(i)).Clear();
        ((CBRegisto_UnidadeIDT) CBData.ListaCoProm.Lista_UnidadeIDT.elementAt(i)).on_update("txt_outros");
        ((CBRegisto_IVA2) CBData.ListaCoProm.Lista_IVA2.elementAt(i)).Clear();
        ((CBTabela_RegPropIDT2) CBData.ListaCoProm.Lista_RegPropIDT2.elementAt(i)).Clear();
        ((CBTabela_TecnolIDT) CBData.ListaCoProm.Lista_TecnolIDT.elementAt(i)).Clear();
	}

	public CHValid_Grp validar_pg()
	{
		// The group is titled with the caption that fmeApp.Paginas holds for this page's tag.
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		
		if (!fmeApp.contexto.equals("toolbar"))
	    {
	        for (int i=0;i<CBData.ListaCoProm.dados.size();i++)
	        {
	            JPanel j = (JPanel) getJTabbedPane().getComponentAt(i);
	            Frame_IdProm_SCT f = (Frame_IdProm_SCT) j.getComponent(0);
	            
	            // Pages with the NA flag set add no checks to the group.
	            if(!f.NA)
	            {
	            	// Messages number the co-promoter as i+2, so tab 0 is reported as copromotor
	            	// nº 2. Five checks run per co-promoter, four of them on the unit record.
	            	String cp=" - copromotor nº "+(i+2);
	            	grp.add_grp(((CBRegisto_UnidadeIDT) CBData.ListaCoProm.Lista_UnidadeIDT.elementAt(i)).validar(null,cp));
	            	grp.add_grp(((CBRegisto_IVA2) CBData.ListaCoProm.Lista_IVA2.elementAt(i)).validar(null,cp));
	            	grp.add_grp(((CBRegisto_UnidadeIDT) CBData.ListaCoProm.Lista_UnidadeIDT.elementAt(i)).validar_1(null,cp));
	            	grp.add_grp(((CBRegisto_UnidadeIDT) CBData.ListaCoProm.Lista_UnidadeIDT.elementAt(i)).validar_4(null,cp));
	            	grp.add_grp(((CBRegisto_UnidadeIDT) CBData.ListaCoProm.Lista_UnidadeIDT.elementAt(i)).validar_5(null,cp));
	            }
	        }
	    }
	    else
	    {
	        int i=getJTabbedPane().getSelectedIndex();
	        
	        JPanel j = (JPanel) getJTabbedPane().getComponentAt(i);
            Frame_IdProm_SCT f = (Frame_IdProm_SCT) j.getComponent(0);
	        
            // In the toolbar context an NA page returns the still empty group straight away.
            if(f.NA)
            	return grp;
            
            String cp=" - copromotor nº "+(i+2);
	        grp.add_grp(((CBRegisto_UnidadeIDT) CBData.ListaCoProm.Lista_UnidadeIDT.elementAt(i)).validar(null,cp));
        	grp.add_grp(((CBRegisto_IVA2) CBData.ListaCoProm.Lista_IVA2.elementAt(i)).validar(null,cp));
        	grp.add_grp(((CBRegisto_UnidadeIDT) CBData.ListaCoProm.Lista_UnidadeIDT.elementAt(i)).validar_1(null,cp));
        	grp.add_grp(((CBRegisto_UnidadeIDT) CBData.ListaCoProm.Lista_UnidadeIDT.elementAt(i)).validar_4(null,cp));
        	grp.add_grp(((CBRegisto_UnidadeIDT) CBData.ListaCoProm.Lista_UnidadeIDT.elementAt(i)).validar_5(null,cp));
	    }
		
		return grp;
	}

	public JTabbedPane getJTabbedPane()
	{
		if (jTabbedPane == null)
		{
			jTabbedPane = new JTabbedPane();
			// The tab area starts 50 pixels down, below the labels. With height 990 it is 940
			// pixels high and 10 pixels wider than the frame.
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

	public Frame_IdProm_SCT nova_pagina(String s, int n)
	{
		// Builds a page with its title and north pane removed and wraps it in an absolutely
		// laid-out panel of the page's own size. The panel is inserted as tab n with label s, and
		// the page is returned to the caller.
		Frame_IdProm_SCT pg = new Frame_IdProm_SCT();
		Dimension d = pg.getSize();
		pg.setPreferredSize(d);

		pg.setBounds(new Rectangle(0, 0, d.width, d.height));
		((BasicInternalFrameUI) pg.getUI()).setNorthPane(null);
		pg.setVisible(true);
		pg.setBackground(Color.green);
		pg.tirar_titulo();
		JPanel jp = new JPanel();
		jp.setLayout(null);
		jp.setBounds(new Rectangle(0, 0, d.width, d.height));
		jp.add(pg, null);
		jp.setBorder(BorderFactory.createEmptyBorder());
		jTabbedPane.insertTab(s, null, jp, null, n);

		jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

		return pg;
	}

	public void remove_pagina(int n)
	{
		// Removes only tab n; the matching ListaCoProm entries are not changed here.
		jTabbedPane.removeTabAt(n);
	}
}
