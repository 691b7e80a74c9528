/*
 * Shows one Frame_CurricIDT page per co-promoter, each in its own tab inside this frame, under a
 * title label. print_page, clear_page and validar_pg act on every row of CBData.ListaCoProm when
 * fmeApp.contexto is not "toolbar", and only on the selected tab when it is. Tab index i, row i of
 * ListaCoProm.dados and element i of every ListaCoProm Lista_* vector all refer to the same
 * co-promoter. Tabs are added by nova_pagina, and changing the selected tab moves ListaCoProm to
 * that row through on_row.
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

public class Frame_CurricIDT_N extends JInternalFrame implements Pagina_Base{
	private static final long serialVersionUID = 1L;

	CHPrint print_handler;
	/**
	 * Fixed frame size: the width follows fmeApp.width less 35 and the height is 1403, so a width
	 * of 1000 gives a 965 by 1403 frame; initialize and the tab pane bounds both read this
	 * override.
	 */
	@Override
	public Dimension getSize() {
		return new Dimension(fmeApp.width-35,1403);
	}
	int n_anos=6;

	String tag="";

	/**
	 * Stores the page tag, which validar_pg uses for the group caption and print_page copies into
	 * each inner page; an "n_anos" value must be a numeric string for Integer.parseInt, and when
	 * the key is absent n_anos keeps 6.
	 */
	public void set_params(String _tag,HashMap params)
	{
		tag=_tag;
		if(params.get("n_anos")!=null)
			n_anos=Integer.parseInt((String)params.get("n_anos"));
	}
	
	public Frame_CurricIDT_N() {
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
		// Null layout: the tab pane and both labels keep the bounds they set themselves.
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
		// Built once, during construction, so jTabbedPane already exists by the time nova_pagina
		// uses the field directly.
		if (jContentPane == null) {
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo=new LabelTitulo("COPROMOTORES (Curriculum de Inovação da Empresa)");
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
			// The loop runs over the rows of ListaCoProm.dados, so it expects a tab i for each row
			// i, holding that row's page.
			for(int i=0;i<CBData.ListaCoProm.dados.size();i++)
			{
				// the tab's panel holds the page frame; pick it by position
				Component p=getJTabbedPane().getComponentAt(i);
				// nova_pagina places the inner frame at (0,0), fmeApp.width-20 wide and 1400 high,
				// inside the tab's panel, so the child found at point (100,100) is that frame.
				p=p.getComponentAt(100, 100);
				Frame_CurricIDT frame=(Frame_CurricIDT)p;
				frame.tag=tag;
				// Inner pages are numbered from one: tab index 0 prints as "1".
				frame.n_tab=""+(i+1);
				frame.print_page();
			}
		}
		else
		{
			// From the toolbar only the page in the selected tab is printed, with the same tag and
			// numbering as the loop above.
			int i=getJTabbedPane().getSelectedIndex();
			Component p=getJTabbedPane().getComponentAt(i);
			p=p.getComponentAt(100, 100);
			Frame_CurricIDT frame=(Frame_CurricIDT)p;
			frame.tag=tag;
			frame.n_tab=""+(i+1);
			frame.print_page();
		}		
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return (print_handler.print(g, pf, pageIndex));
	}
	
	/**
	 * Clears seven parallel records and tables at the same index, because index i in each Lista_*
	 * vector belongs to the co-promoter in tab i; outside the toolbar every row is cleared, from
	 * the toolbar only the selected one.
	 */
	public void clear_page()	
	{
		if(!fmeApp.contexto.equals("toolbar"))
		{
			for(int i=0;i<CBData.ListaCoProm.dados.size();i++)
			{
				((CBRegisto_EstrutIDT) CBData.ListaCoProm.Lista_EstrutIDT.elementAt(i)).Clear();
				((CBRegisto_CurricIDT) CBData.ListaCoProm.Lista_CurricIDT.elementAt(i)).Clear();
				((CBTabela_DespesasIDI) CBData.ListaCoProm.Lista_DespesasIDI.elementAt(i)).Clear();
				((CBTabela_ProgramasIDI) CBData.ListaCoProm.Lista_ProgramasIDI.elementAt(i)).Clear();
				((CBTabela_InovaIDT) CBData.ListaCoProm.Lista_InovaIDT.elementAt(i)).Clear();
				((CBTabela_RegPropIDT) CBData.ListaCoProm.Lista_RegPropIDT.elementAt(i)).Clear();
				((CBTabela_PropIntelectual) CBData.ListaCoProm.Lista_PropIntelectual.elementAt(i)).Clear();
			}
		}
		else
		{
			int i=getJTabbedPane().getSelectedIndex();
			((CBRegisto_EstrutIDT) CBData.ListaCoProm.Lista_EstrutIDT.elementAt(i)).Clear();
			((CBRegisto_CurricIDT) CBData.ListaCoProm.Lista_CurricIDT.elementAt(i)).Clear();
			((CBTabela_DespesasIDI) CBData.ListaCoProm.Lista_DespesasIDI.elementAt(i)).Clear();
			((CBTabela_ProgramasIDI) CBData.ListaCoProm.Lista_ProgramasIDI.elementAt(i)).Clear();
			((CBTabela_InovaIDT) CBData.ListaCoProm.Lista_InovaIDT.elementAt(i)).Clear();
			((CBTabela_RegPropIDT) CBData.ListaCoProm.Lista_RegPropIDT.elementAt(i)).Clear();
			((CBTabela_PropIntelectual) CBData.ListaCoProm.Lista_PropIntelectual.elementAt(i)).Clear();
		}
	}
	/**
	 * Clears the same seven items for an explicit index, ignoring both the context and the tab
	 * selection.
	 */
	public void clear_page(int i)	
	{
		((CBRegisto_EstrutIDT) CBData.ListaCoProm.Lista_EstrutIDT.elementAt(i)).Clear();
		((CBRegisto_CurricIDT) CBData.ListaCoProm.Lista_CurricIDT.elementAt(i)).Clear();
		((CBTabela_DespesasIDI) CBData.ListaCoProm.Lista_DespesasIDI.elementAt(i)).Clear();
		((CBTabela_ProgramasIDI) CBData.ListaCoProm.Lista_ProgramasIDI.elementAt(i)).Clear();
		((CBTabela_InovaIDT) CBData.ListaCoProm.Lista_InovaIDT.elementAt(i)).Clear();
		((CBTabela_RegPropIDT) CBData.ListaCoProm.Lista_RegPropIDT.elementAt(i)).Clear();
		((CBTabela_PropIntelectual) CBData.ListaCoProm.Lista_PropIntelectual.elementAt(i)).Clear();
	}
	public CHValid_Grp validar_pg()
	{
		CHValid_Grp grp=new CHValid_Grp(fmeApp.Paginas.getCaption(tag));

		if(!fmeApp.contexto.equals("toolbar"))
		{
			for(int i=0;i<CBData.ListaCoProm.dados.size();i++)
			{
				// The message suffix counts from 2, so index 0 reads " - copromotor nº 2".
				String cp=" - copromotor nº "+(i+2);
				String tipo=CBData.ListaCoProm.check_tipo(i);
				// Only co-promoters whose type is "EMPRESA" are checked, and any other type adds
				// nothing. The six calls run in a fixed order, which sets the order of their
				// results in grp.
				if(tipo.equals("EMPRESA"))
				{
					grp.add_grp(((CBRegisto_EstrutIDT) CBData.ListaCoProm.Lista_EstrutIDT.elementAt(i)).validar_1(null,cp));
					grp.add_grp(((CBRegisto_EstrutIDT) CBData.ListaCoProm.Lista_EstrutIDT.elementAt(i)).validar_2(null,cp));
					grp.add_grp(((CBTabela_DespesasIDI) CBData.ListaCoProm.Lista_DespesasIDI.elementAt(i)).validar(null,cp));
					grp.add_grp(((CBRegisto_CurricIDT) CBData.ListaCoProm.Lista_CurricIDT.elementAt(i)).validar_3(null,cp));
					grp.add_grp(((CBRegisto_CurricIDT) CBData.ListaCoProm.Lista_CurricIDT.elementAt(i)).validar_2(null,cp));
					grp.add_grp(((CBRegisto_CurricIDT) CBData.ListaCoProm.Lista_CurricIDT.elementAt(i)).validar_4(null,cp));
				}
			}
		}
		else
		{
			// From the toolbar only the selected co-promoter is validated, with the same numbering
			// and type rule.
			int i=getJTabbedPane().getSelectedIndex();
			String cp=" - copromotor nº "+(i+2);
			String tipo=CBData.ListaCoProm.check_tipo(i);
			if(tipo.equals("EMPRESA"))
			{
				grp.add_grp(((CBRegisto_EstrutIDT) CBData.ListaCoProm.Lista_EstrutIDT.elementAt(i)).validar_1(null,cp));
				grp.add_grp(((CBRegisto_EstrutIDT) CBData.ListaCoProm.Lista_EstrutIDT.elementAt(i)).validar_2(null,cp));
				grp.add_grp(((CBTabela_DespesasIDI) CBData.ListaCoProm.Lista_DespesasIDI.elementAt(i)).validar(null,cp));
				grp.add_grp(((CBRegisto_CurricIDT) CBData.ListaCoProm.Lista_CurricIDT.elementAt(i)).validar_3(null,cp));
				grp.add_grp(((CBRegisto_CurricIDT) CBData.ListaCoProm.Lista_CurricIDT.elementAt(i)).validar_2(null,cp));
				grp.add_grp(((CBRegisto_CurricIDT) CBData.ListaCoProm.Lista_CurricIDT.elementAt(i)).validar_4(null,cp));
			}
		}
		
		return grp;
	}
	private JPanel jPanel_1 = null;

	public JTabbedPane jTabbedPane = null;  //  @jve:decl-index=0:visual-constraint="184,15"

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	public JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// The tab pane sits at y=50, below the title labels, and takes its size from getSize:
			// the height is 1403-50 = 1353 and the width is 10 more than the frame's.
			jTabbedPane.setBounds(new Rectangle(0, 50, getSize().width+10,getSize().height-50));
			jTabbedPane.setBorder(BorderFactory.createEmptyBorder());
			jTabbedPane.setFont(fmeComum.letra);
			jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
			// Switching tabs passes the new index to ListaCoProm.on_row so the matching row
			// becomes current; an exception from on_row is caught and dropped, so the tab change
			// still goes ahead.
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
	 * Creates the page for one co-promoter and inserts it as tab n titled s, which shifts later
	 * tabs right. The page is fmeApp.width-20 by 1400 at its panel's origin, the placement
	 * print_page relies on.
	 */
	public Frame_CurricIDT nova_pagina(String s,int n)
	{
		Frame_CurricIDT pg=new Frame_CurricIDT();
		Dimension d=pg.getSize();
		pg.setPreferredSize(d);
		pg.setBounds(new Rectangle(0, 0, fmeApp.width - 20,1400));
		// Removing the north pane takes away the inner frame's title bar, so the page sits flush
		// in the tab; tirar_titulo is then called on the page as well.
		BasicInternalFrameUI bi=(BasicInternalFrameUI)pg.getUI();
		bi.setNorthPane(null);
		pg.setVisible(true);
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

}  //  @jve:decl-index=0:visual-constraint="16,36"
