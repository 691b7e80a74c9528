/*
 * Builds the page of documents to upload: one row for Part B and one for each listed document,
 * then a declaration box and a remarks area. Clicking a row's applicable box calls on_update on
 * the CBData.Uploads record for that row's upload_ key. The row's button opens a file chooser, and
 * the file picked is written into the file_ and upload_ fields of the same record. update_icon
 * turns an upload_ tag back into a row index and sets that row's icon and button. Printing,
 * clearing and validating are handed to CHPrint and to the CBData.Uploads record.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Documents to upload (CBData.Uploads): Part B and the annexed documents, each applicable or not,
 * a file chosen for it (its name is recorded: no upload server is named), the declaration and
 * remarks.
 */
public class Frame_Uploads extends JInternalFrame implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	/**
	 * Made by print_page and then used by print, so print needs print_page to have run first.
	 */
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;
	private JPanel jPanel_Docs = null;
	private JPanel jPanel_Visto = null;
	private JPanel jPanel_Obs = null;
	private JCheckBox jCheckBox_Visto = null;
	private JScrollPane jScrollPane_Obs = null;
	private JTextArea jTextArea_Obs = null;

	/** Documents 01..n_docs; 06 is not in the list (its array entries stay null). */
	public int n_docs = 11;
	public JCheckBox jCheckBox_Aplicavel_B = new JCheckBox();
	public JCheckBox jCheckBox_Aplicavel_B_Clear = new JCheckBox();
	public JCheckBox jCheckBox_Upload_B = new JCheckBox();
	public JCheckBox jCheckBox_Upload_B_Clear = new JCheckBox();
	public JTextField jTextField_FileUpld_B = new JTextField();
	public JTextField jTextField_FileSrvUpld_B = new JTextField();
	/**
	 * Field initialisers run in order, so these arrays are sized with n_docs as 11; setting n_docs
	 * later does not resize them.
	 */
	public JCheckBox[] jCheckBox_Aplicavel = new JCheckBox[n_docs];
	public JCheckBox[] jCheckBox_Aplicavel_Clear = new JCheckBox[n_docs];
	public JCheckBox[] jCheckBox_Upload = new JCheckBox[n_docs];
	public JCheckBox[] jCheckBox_Upload_Clear = new JCheckBox[n_docs];
	public JTextField[] jTextField_FileUpld = new JTextField[n_docs];
	public JTextField[] jTextField_FileSrvUpld = new JTextField[n_docs];
	/** State icon and file button of each document; index n_docs is Part B. */
	JLabel[] jLabel_Estado = new JLabel[n_docs+1];
	JButton[] jButton_Upload = new JButton[n_docs+1];

	/**
	 * Set by set_params; print_page and validar_pg look up the page's caption with it.
	 */
	String tag = "";

	/**
	 * Draws a 12 by 12 filled circle on a transparent image, the same size as the state labels it
	 * goes into.
	 */
	static ImageIcon icone(Color c) {
		BufferedImage b = new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB);
		Graphics g = b.getGraphics();
		g.setColor(c);
		g.fillOval(0, 0, 12, 12);
		g.dispose();
		return new ImageIcon(b);
	}
	static final ImageIcon ICON_OK = icone(new Color(0, 150, 0));
	static final ImageIcon ICON_FALTA = icone(new Color(200, 0, 0));

	/** A document's state: no icon when not applicable, green when a file is chosen, red when missing. */
	static void estado(JLabel l, JButton b, boolean aplicavel, boolean upload) {
		// Not applicable is tested first, so it wins: a document that is not applicable but has a
		// file chosen still shows no icon and no tip.
		l.setIcon(!aplicavel ? null : upload ? ICON_OK : ICON_FALTA);
		l.setToolTipText(!aplicavel ? null : upload ? "Ficheiro escolhido" : "Upload em falta");
		// The file button works only for an applicable document, so a file can't be chosen for one
		// that isn't.
		b.setEnabled(aplicavel);
	}

	/** Lets the user choose the file of document doc of r and records its name. */
	static void escolher(Component pai, CBRegisto r, String doc) {
		JFileChooser fc = new JFileChooser();
		// Cancelling or closing the dialog leaves the record as it was.
		if (fc.showOpenDialog(pai) != JFileChooser.APPROVE_OPTION) return;
		// Only the file's own name is kept, not its folder: a file picked from any folder is
		// stored as just its last name part, such as doc.pdf.
		r.getByName("file_"+doc).setStringValue(fc.getSelectedFile().getName());
		r.getByName("upload_"+doc).setStringValue("S");
		// Both fields are written before on_update runs, so whatever it triggers sees the name and
		// the S together.
		r.on_update("upload_"+doc);
	}

	public Frame_Uploads()
	{
		super();
		initialize();
	}

	public Dimension getSize() {
		// Reports a fixed height of 685, whatever size the frame was given.
		return new Dimension(fmeApp.width-35, 685);
	}

	public void set_params(String _tag, HashMap params) {
		tag = _tag;
	}

	private void initialize() {
		this.setSize(fmeApp.width-35, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		// With no layout manager, every component keeps the bounds set on it when it is built.
		getContentPane().setLayout(null);
		setDebugGraphicsOptions(0);
		setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("DOCUMENTOS PARA UPLOAD");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_Docs(), null);
			jContentPane.add(getJPanel_Visto(), null);
			jContentPane.add(getJPanel_Obs(), null);
		}
		return jContentPane;
	}

	/** One row: the document, applicable, chosen (set by choosing a file), the file, its button and state. */
	private void linha(JPanel p, int y, String texto, final String doc, int k, JCheckBox aplic, JCheckBox upl, JTextField file) {
		// k is this row's slot in jLabel_Estado and jButton_Upload; doc is the suffix of the
		// record's upload_ and file_ fields.
		fmeComum.addLabel(p, texto, 20, y, 290);
		aplic.setBounds(new Rectangle(330, y, 20, 18));
		// Added before the record binds the box, so it runs after the record has the new value.
		aplic.addActionListener(e -> CBData.Uploads.on_update("upload_"+doc));
		upl.setBounds(new Rectangle(390, y, 20, 18));
		// The user can't tick the chosen box; choosing a file with the row's button is what sets
		// upload_ in the record.
		upl.setEnabled(false);
		file.setBounds(new Rectangle(440, y, 230, 18));
		file.setFont(fmeComum.letra);
		file.setEditable(false);
		jButton_Upload[k] = new JButton("Escolher…");
		jButton_Upload[k].setFont(fmeComum.letra_pequena);
		jButton_Upload[k].setMargin(new Insets(0, 2, 0, 2));
		jButton_Upload[k].setBounds(new Rectangle(680, y, 80, 18));
		// Starts disabled; estado enables it once the document counts as applicable.
		jButton_Upload[k].setEnabled(false);
		// The frame is the dialog's parent and doc is captured for each row, so each button writes
		// only its own document's fields.
		jButton_Upload[k].addActionListener(e -> escolher(this, CBData.Uploads, doc));
		jLabel_Estado[k] = new JLabel();
		jLabel_Estado[k].setBounds(new Rectangle(770, y+3, 12, 12));
		p.add(aplic, null);
		p.add(upl, null);
		p.add(file, null);
		p.add(jButton_Upload[k], null);
		p.add(jLabel_Estado[k], null);
	}

	private JPanel getJPanel_Docs() {
		if (jPanel_Docs == null) {
			jPanel_Docs = fmeComum.novoBloco("Documentos", 50, 310);
			fmeComum.addLabel(jPanel_Docs, "Aplicável", 310, 32, 60);
			fmeComum.addLabel(jPanel_Docs, "Escolhido", 370, 32, 60);
			fmeComum.addLabel(jPanel_Docs, "Ficheiro", 440, 32, 200);
			// Part B takes slot n_docs, the extra one at the end of the state and button arrays.
			linha(jPanel_Docs, 55, "Parte B do formulário", "PB", n_docs, jCheckBox_Aplicavel_B, jCheckBox_Upload_B, jTextField_FileUpld_B);
			// y starts below the Part B row, and n numbers the rows as they are shown, apart from
			// the document code.
			int y = 80, n = 0;
			for (int i = 0; i < n_docs; i++) {
				// Slot 5 stays null in every per-document array, so any loop over them has to skip
				// it.
				if (i == 5) continue; // o documento 06 não faz parte da lista
				n++;
				jCheckBox_Aplicavel[i] = new JCheckBox();
				jCheckBox_Aplicavel_Clear[i] = new JCheckBox();
				jCheckBox_Upload[i] = new JCheckBox();
				jCheckBox_Upload_Clear[i] = new JCheckBox();
				jTextField_FileUpld[i] = new JTextField();
				jTextField_FileSrvUpld[i] = new JTextField();
				// Codes run from 01 to 11 with 06 absent, so after the fifth row the shown number
				// and the code differ: i = 6 gives code 07 but the label Documento 6, and from i =
				// 7 (code 08) the label gains the NE suffix.
				String doc = String.format("%02d", i+1);
				linha(jPanel_Docs, y, "Documento " + n + (i >= 7 ? " (Entidades NE do SI&I)" : ""), doc, i,
						jCheckBox_Aplicavel[i], jCheckBox_Upload[i], jTextField_FileUpld[i]);
				// Rows sit 22 pixels apart: ten rows starting at y = 80 put the last one at 278,
				// inside the block's height of 310.
				y += 22;
			}
		}
		return jPanel_Docs;
	}

	private JPanel getJPanel_Visto() {
		if (jPanel_Visto == null) {
			jPanel_Visto = fmeComum.novoBloco("Declaração", 370, 65);
			jPanel_Visto.add(getJCheckBox_Visto(), null);
		}
		return jPanel_Visto;
	}

	public JCheckBox getJCheckBox_Visto() {
		if (jCheckBox_Visto == null) {
			jCheckBox_Visto = new JCheckBox("Tomámos conhecimento e declaramos que os documentos escolhidos são os que acompanham a candidatura.");
			jCheckBox_Visto.setFont(fmeComum.letra);
			jCheckBox_Visto.setBounds(new Rectangle(15, 35, fmeApp.width-90, 18));
		}
		return jCheckBox_Visto;
	}

	private JPanel getJPanel_Obs() {
		if (jPanel_Obs == null) {
			jPanel_Obs = fmeComum.novoBloco("Observações", 445, 225);
			jScrollPane_Obs = new JScrollPane(getJTextArea_Obs());
			jScrollPane_Obs.setBounds(new Rectangle(15, 35, fmeApp.width-90, 175));
			jPanel_Obs.add(jScrollPane_Obs, null);
		}
		return jPanel_Obs;
	}

	public JTextArea getJTextArea_Obs() {
		if (jTextArea_Obs == null) {
			jTextArea_Obs = new JTextArea();
			jTextArea_Obs.setFont(fmeComum.letra);
			jTextArea_Obs.setLineWrap(true);
			jTextArea_Obs.setWrapStyleWord(true);
			jTextArea_Obs.setMargin(new Insets(5, 5, 5, 5));
		}
		return jTextArea_Obs;
	}

	/** tag is upload_PB or upload_XX. */
	public void update_icon(String tag, String aplicavel, String upload) {
		// Strips the upload_ prefix: upload_PB gives PB and slot n_docs (11), and upload_03 gives
		// 03 and slot 2; any other suffix that is not a number throws NumberFormatException.
		String doc = tag.substring("upload_".length());
		int k = doc.equals("PB") ? n_docs : Integer.parseInt(doc)-1;
		// Only the exact string S counts as yes; an empty string or any other value counts as no.
		estado(jLabel_Estado[k], jButton_Upload[k], aplicavel.equals("S"), upload.equals("S"));
	}

	public void print_page()
	{
		String caption = fmeApp.Paginas.getCaption(tag);

		print_handler = new CHPrint(this);
		print_handler.start();
		// Scales the printout to 1.05 times the width of the documents block.
		print_handler.scaleToWidth((int)(1.05*jPanel_Docs.getWidth()));
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		// The footer carries the promoter's name, taken from the nome field of CBData.Promotor.
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		return print_handler.print(g, pf, pageIndex);
	}

	/** Empties the page, then applicability is worked out again. */
	public void clear_page()
	{
		CBData.Uploads.Clear();
		CBData.Uploads.after_open();
	}

	public CHValid_Grp validar_pg()
	{
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		// validar is passed null, and its findings are grouped under the page caption.
		grp.add_grp(CBData.Uploads.validar(null));
		return grp;
	}
}
