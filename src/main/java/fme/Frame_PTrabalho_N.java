/*
 * Hosts one Frame_PTrabalho per copromotor in a scrolling tabbed pane and runs printing, clearing
 * and validation across them. In the "toolbar" context each action touches only the selected tab.
 * Otherwise it loops over every index of CBData.ListaCoProm.dados, so tab i, dados entry i and
 * Lista_PTrabalho element i must refer to the same copromotor. nova_pagina builds each tab.
 * Switching tabs passes the new index to ListaCoProm.on_row.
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

/**
 * Tabbed container page that holds one Frame_PTrabalho per co-promoter.
 */
public class Frame_PTrabalho_N extends JInternalFrame implements Pagina_Base {
	private static final long serialVersionUID = 1L;
	CHPrint print_handler;

	@Override
	public Dimension getSize() {
		// Always 345 high; getJTabbedPane derives the tab area from this, less 50 for the title
		// row.
		return new Dimension(fmeApp.width-35,345);
	}
	String tag="";

	public void set_params(String _tag,HashMap params)
	{
		tag=_tag;
	}

	public Frame_PTrabalho_N() {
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
		if (jContentPane == null) {
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo=new LabelTitulo("COPROMOTORES (Pessoal ao Serviço)");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder());
			jContentPane.add(getJTabbedPane(), null);
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
		}
		return jContentPane;
	}
	/**
	 * Prints each tab as a separate job, setting n_tab to its 1-based position so the first
	 * copromotor's header ends in " - 1".
	 */
	public void print_page()	
	{
		if(!fmeApp.contexto.equals("toolbar"))
		{
			for(int i=0;i<CBData.ListaCoProm.dados.size();i++)
			{
				Component p=getJTabbedPane().getComponentAt(i);
				// Each tab is a plain JPanel wrapping the frame at 0,0, and getComponentAt(100,
				// 100) returns the child at that point, which is the frame. If only the panel is
				// there, the panel itself comes back and the cast throws.
				p=p.getComponentAt(100, 100);
				Frame_PTrabalho frame=(Frame_PTrabalho)p;
				// The frame needs the tag to look up the caption for its header and footer.
				frame.tag=tag;
				frame.n_tab=""+(i+1);
				frame.print_page();
			}
		}
		else
		{
			int i=getJTabbedPane().getSelectedIndex();
			Component p=getJTabbedPane().getComponentAt(i);
			p=p.getComponentAt(100, 100);
			Frame_PTrabalho frame=(Frame_PTrabalho)p;
			frame.tag=tag;
			frame.n_tab=""+(i+1);
			frame.print_page();
		}		
	}
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return (print_handler.print(g, pf, pageIndex));
	}
	/**
	 * Clears the Lista_PTrabalho tables directly rather than going through the tab frames.
	 */
	public void clear_page()	
	{
		if(!fmeApp.contexto.equals("toolbar"))
		{
			for(int i=0;i<CBData.ListaCoProm.dados.size();i++)
			{
				((CBTabela_PTrabalho) CBData.ListaCoProm.Lista_PTrabalho.elementAt(i)).Clear();
				
			}
		}
		else
		{
			// With no tab selected the index is -1, and elementAt then throws
			// ArrayIndexOutOfBoundsException.
			int i=getJTabbedPane().getSelectedIndex();
			((CBTabela_PTrabalho) CBData.ListaCoProm.Lista_PTrabalho.elementAt(i)).Clear();
		}		
	}
	/**
	 * Co-promoters of type "PÚBLICA" are skipped.
	 */
	public CHValid_Grp validar_pg()
	{
		CHValid_Grp grp=new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		if(!fmeApp.contexto.equals("toolbar"))
		{
			for(int i=0;i<CBData.ListaCoProm.dados.size();i++)
			{
				// Index i is reported as copromotor nº i+2, so index 0 reads "nº 2" while the same
				// tab prints with n_tab "1".
				String cp=" - copromotor nº "+(i+2);
				String tipo=CBData.ListaCoProm.check_tipo(i);
				if(!tipo.equals("PÚBLICA"))
				{
					grp.add_grp(((CBTabela_PTrabalho) CBData.ListaCoProm.Lista_PTrabalho.elementAt(i)).validar(null,cp));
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
				grp.add_grp(((CBTabela_PTrabalho) CBData.ListaCoProm.Lista_PTrabalho.elementAt(i)).validar(null,cp));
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
			// Sits 50 pixels down, below the title, and is 10 pixels wider than getSize; with
			// fmeApp.width 800 it is 775 wide and 295 high.
			jTabbedPane.setBounds(new Rectangle(0, 50, getSize().width + 10,getSize().height-50));
			jTabbedPane.setBorder(BorderFactory.createEmptyBorder());
			jTabbedPane.setFont(fmeComum.letra);
			jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
			jTabbedPane.addChangeListener(new ChangeListener()
			{

				public void stateChanged(ChangeEvent evt)
				{
					JTabbedPane sourceTabbedPane      = (JTabbedPane) evt.getSource();
			        int         sel                   = sourceTabbedPane.getSelectedIndex();
			        try
					{
						// Any exception from on_row is swallowed, so the tab still switches and
						// nothing is reported.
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
	 * Inserts a tab at posicao and returns its frame to the caller. It uses jTabbedPane directly,
	 * which the constructor has already created through getJContentPane.
	 */
	public Frame_PTrabalho nova_pagina(String titulo,int posicao)
	{
		Frame_PTrabalho pg=new Frame_PTrabalho();
		Dimension d=pg.getSize();
		// The preferred size is 295 high, while the bounds set next make the frame 1400 high.
		pg.setPreferredSize(d);
		pg.setBounds(new Rectangle(0, 0, fmeApp.width - 20,1400));
		BasicInternalFrameUI bi=(BasicInternalFrameUI)pg.getUI();
		// Removing the north pane drops the internal frame's title bar, and tirar_titulo hides the
		// page title, so only the block shows in the tab.
		bi.setNorthPane(null);
		pg.setVisible(true);
		pg.tirar_titulo();
		JPanel jp=new JPanel();
		jp.setLayout(null);
		jp.setBounds(new Rectangle(0, 0, fmeApp.width - 20,1400));
		jp.add(pg,null);
		jp.setBorder(BorderFactory.createEmptyBorder());
		jTabbedPane.insertTab(titulo, null, jp, null, posicao);
		jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		return pg;
	}

}  //  @jve:decl-index=0:visual-constraint="21,133"
