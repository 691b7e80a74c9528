/*
 * Keeps one Frame_ContPublica page per copromotor, each built by nova_pagina as the only child of
 * a plain panel inserted as a tab, which is the shape pagina relies on. print_page, clear_page and
 * validar_pg share one index range, from i0 up to n, computed the same way in each method.
 * Clearing and validation use the records at the same index in ListaCoProm.Lista_ContPubl and
 * Lista_Uploads_ContPubl, so the tabs and those lists must stay in step with ListaCoProm.dados.
 * Selecting a tab reports its index to ListaCoProm.on_row.
 */
package fme;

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
 * Public contracts of the co-promoters, one tab per co-promoter each holding a Frame_ContPublica
 * page; print, clear and validate act on every tab or only the selected one depending on
 * fmeApp.contexto, and a tab marked not applicable is not validated.
 */
public class Frame_ContPublica_N extends JInternalFrame implements Pagina_Base  {

	private static final long serialVersionUID = 1L;

	CHPrint print_handler;

	private JPanel jContentPane = null;

	String tag="";

	public JTabbedPane jTabbedPane = null;

	private JLabel jLabel_Titulo = null;

	private JLabel jLabel_PT2020 = null;

	public Frame_ContPublica_N()
	{
		super();
		initialize();
	}

	public Dimension getSize()
	{
		return new Dimension(fmeApp.width-35,860);
	}

	public void set_params(String _tag, HashMap params)
	{
		tag=_tag;
	}

	private void initialize()
	{
		this.setSize(this.getSize());
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE));
	}

	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("COPROMOTORES (Contratos Públicos)");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder());
			jContentPane.add(getJTabbedPane(), null);
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020,null);
		}
		return jContentPane;
	}

	/** The page of tab i (the only child of the tab's panel). */
	Frame_ContPublica pagina(int i)
	{
		// The casts throw ClassCastException for a tab that nova_pagina did not build.
		return (Frame_ContPublica) ((JPanel) getJTabbedPane().getComponentAt(i)).getComponent(0);
	}

	public void print_page()
	{
		int i0 = 0, n = CBData.ListaCoProm.dados.size();
		if (fmeApp.contexto.equals("toolbar"))
			n = (i0 = getJTabbedPane().getSelectedIndex()) + 1;
		for (int i=i0;i<n;i++)
		{
			Frame_ContPublica frame = pagina(i);
			// Each page gets this page's key, and so its caption, plus n_tab i+1, so tab 0 prints
			// with " - 1".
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
		int i0 = 0, n = CBData.ListaCoProm.dados.size();
		if (fmeApp.contexto.equals("toolbar"))
			n = (i0 = getJTabbedPane().getSelectedIndex()) + 1;
		for (int i=i0;i<n;i++)
			Frame_ContPublica.limpar((CBRegisto_ContPubl) CBData.ListaCoProm.Lista_ContPubl.elementAt(i),
					(CBRegisto_Uploads_ContPubl) CBData.ListaCoProm.Lista_Uploads_ContPubl.elementAt(i));
	}

	public CHValid_Grp validar_pg()
	{
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		int i0 = 0, n = CBData.ListaCoProm.dados.size();
		if (fmeApp.contexto.equals("toolbar"))
			n = (i0 = getJTabbedPane().getSelectedIndex()) + 1;
		for (int i=i0;i<n;i++)
		{
			if (pagina(i).NA)
				continue;
			// Tab 0 is reported as copromotor nº 2 and tab 1 as nº 3, one more than the number
			// printed on the same tab.
			String cp=" - copromotor nº "+(i+2);
			grp.add_grp(((CBRegisto_ContPubl) CBData.ListaCoProm.Lista_ContPubl.elementAt(i)).validar(null,cp));
			grp.add_grp(((CBRegisto_Uploads_ContPubl) CBData.ListaCoProm.Lista_Uploads_ContPubl.elementAt(i)).validar(null,cp));
		}
		return grp;
	}

	public JTabbedPane getJTabbedPane()
	{
		if (jTabbedPane == null)
		{
			jTabbedPane = new JTabbedPane();
			// Starts 50 pixels down, below the title labels, and takes the remaining 860-50=810
			// pixels of the overridden fixed height.
			jTabbedPane.setBounds(new Rectangle(0, 50, this.getSize().width+10, this.getSize().height-50));
			jTabbedPane.setBorder(BorderFactory.createEmptyBorder());
			jTabbedPane.setFont(fmeComum.letra);
			jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
			jTabbedPane.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent evt)
				{
					int sel = ((JTabbedPane)evt.getSource()).getSelectedIndex();
					try
					{
						// Any exception from on_row is dropped, so it never interrupts the tab
						// change.
						CBData.ListaCoProm.on_row(sel);
					}
					catch(Exception e){};
				}
			});
		}
		return jTabbedPane;
	}

	public Frame_ContPublica nova_pagina(String s, int n)
	{
		Frame_ContPublica pg = new Frame_ContPublica();
		Dimension d = pg.getSize();
		pg.setPreferredSize(d);
		pg.setBounds(new Rectangle(0, 0, d.width, d.height));
		((BasicInternalFrameUI) pg.getUI()).setNorthPane(null);
		pg.setVisible(true);
		pg.tirar_titulo();
		JPanel jp = new JPanel();
		jp.setLayout(null);
		jp.setBounds(new Rectangle(0, 0, d.width, d.height));
		jp.add(pg, null);
		jp.setBorder(BorderFactory.createEmptyBorder());
		// Inserted at index n, so later tabs move one place right; jTabbedPane already exists
		// because the constructor builds it through getJContentPane.
		jTabbedPane.insertTab(s, null, jp, null, n);
		return pg;
	}
}
