/*
 * Builds the main window: the page list on the left, the selected page in the centre and a toolbar
 * of actions. main runs iniciar on the Swing event thread before the constructor, because the
 * constructor reads Paginas; a startup failure shows a message and exits. Selecting a list entry
 * calls mostrar, which records tag_actual, and the single-page actions reach that page through
 * pagina(). Validating, clearing and printing set the static contexto before calling into a page,
 * so page code can tell a toolbar action on the page shown from a pass over every page.
 */
package fme;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * The main window: the list of pages, the page shown, and the actions on the form (open, save)
 * and on the page shown or on every page (validate, clear, print).
 */
public class fmeApp extends JFrame {
  private static final long serialVersionUID = 1L;

  /**
   * Filled by iniciar; the constructor and every action read it, so iniciar must run before any
   * window is built.
   */
  static CPaginas Paginas = null;
  /**
   * Width the pages are laid out for; the frame adds 340 for the list and fmeComum.novoBloco makes
   * each block 60 narrower.
   */
  static int width = 870;
  /** "toolbar" while an action works on the page shown; another value while it works on all. */
  static String contexto = "";

  JList<String> jList_Paginas;
  JPanel jPanel_Pagina = new JPanel(null);
  /**
   * Tag of the page shown, set only by mostrar; it stays null until a page is selected, which the
   * constructor does at once when there is at least one page.
   */
  String tag_actual = null;

  public static void main(String[] args) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        try {
          // The window is built only after iniciar returns; on failure System.exit ends the
          // program before the constructor is reached.
          iniciar();
        } catch (Exception e) {
          e.printStackTrace();
          JOptionPane.showMessageDialog(null, "Erro ao iniciar: " + e);
          System.exit(1);
        }
        new fmeApp().setVisible(true);
      }
    });
  }

  /** Reads the settings, builds and registers the pages, then the data. */
  static void iniciar() throws Exception {
    CParseConfig.ler();
    // ON is true only when the setting is exactly "1"; a missing or other value leaves it false.
    fmeComum.ON = "1".equals(CParseConfig.hconfig.get("ON"));
    fmeComum.atend_pas = CParseConfig.hconfig.get("atend_pas");
    Paginas = new CPaginas();
    Paginas.carregar();
    CBData.criar();
  }

  fmeApp() {
    super(fmeComum.title);
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    String[] captions = new String[Paginas.tags.size()];
    // Captions follow the order of Paginas.tags, so a list index maps straight back to its tag in
    // the selection listener.
    for (int i = 0; i < captions.length; i++) captions[i] = Paginas.getCaption(Paginas.tags.get(i));
    jList_Paginas = new JList<String>(captions);
    jList_Paginas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jList_Paginas.addListSelectionListener(e -> {
      // The listener also fires with index -1 when the selection is cleared; that case shows
      // nothing.
      if (jList_Paginas.getSelectedIndex() >= 0) mostrar(Paginas.tags.get(jList_Paginas.getSelectedIndex()));
    });

    JToolBar bar = new JToolBar();
    bar.setFloatable(false);
    bar.add(botao("Abrir", () -> abrir()));
    bar.add(botao("Gravar", () -> gravar()));
    bar.addSeparator();
    // false validates only the page shown, true every page; both results go to the same dialog.
    bar.add(botao("Validar página", () -> mostrar_validacao(validar(false))));
    bar.add(botao("Validar tudo", () -> mostrar_validacao(validar(true))));
    bar.add(botao("Limpar página", () -> {
      // Only a Yes answer reaches limpar_pagina; No or closing the dialog leaves the data
      // untouched.
      if (JOptionPane.showConfirmDialog(this, "Limpar os dados da página?", getTitle(),
          JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) limpar_pagina();
    }));
    bar.add(botao("Imprimir página", () -> imprimir_pagina()));

    JScrollPane lista = new JScrollPane(jList_Paginas);
    lista.setPreferredSize(new Dimension(300, 600));
    getContentPane().add(bar, BorderLayout.NORTH);
    getContentPane().add(lista, BorderLayout.WEST);
    getContentPane().add(new JScrollPane(jPanel_Pagina), BorderLayout.CENTER);
    // The 340 extra pixels hold the 300-pixel page list beside a page of the given width.
    setSize(width + 340, 760);
    // Selecting index 0 fires the listener, so the first page is shown when the window opens; with
    // no pages the centre stays empty.
    if (!Paginas.tags.isEmpty()) jList_Paginas.setSelectedIndex(0);
  }

  JButton botao(String texto, Runnable r) {
    JButton b = new JButton(texto);
    b.addActionListener(e -> r.run());
    return b;
  }

  /** Shows the page of that tag, without its title bar, at its own size. */
  void mostrar(String tag) {
    JInternalFrame p = Paginas.getPage(tag);
    tag_actual = tag;
    jPanel_Pagina.removeAll();
    ((BasicInternalFrameUI) p.getUI()).setNorthPane(null);
    Dimension d = p.getSize();
    // As big as what the page holds, whatever size some pages report
    for (java.awt.Component c : p.getContentPane().getComponents())
      if (c.isVisible()) d.setSize(Math.max(d.width, c.getX() + c.getWidth()), Math.max(d.height, c.getY() + c.getHeight() + 10));
    p.setBounds(0, 0, d.width, d.height);
    p.setVisible(true);
    jPanel_Pagina.add(p);
    // The panel has a null layout, so its preferred size is set by hand for the scroll pane to
    // know how far to scroll.
    jPanel_Pagina.setPreferredSize(d);
    jPanel_Pagina.revalidate();
    jPanel_Pagina.repaint();
  }

  Pagina_Base pagina() {
    return (Pagina_Base) Paginas.getPage(tag_actual);
  }

  /** Validates the page shown, or every page. */
  CHValid_Grp validar(boolean todas) {
    if (!todas) {
      contexto = "toolbar";
      return pagina().validar_pg();
    }
    // An empty contexto marks a pass over the whole form; each page's group becomes a child of one
    // group titled with the form name.
    contexto = "";
    CHValid_Grp grp = new CHValid_Grp(fmeComum.title);
    for (int i = 0; i < Paginas.tags.size(); i++)
      grp.add_grp(((Pagina_Base) Paginas.getPage(Paginas.tags.get(i))).validar_pg());
    return grp;
  }

  void limpar_pagina() {
    contexto = "toolbar";
    pagina().clear_page();
  }

  void imprimir_pagina() {
    contexto = "toolbar";
    pagina().print_page();
  }

  void abrir() {
    JFileChooser fc = escolher();
    if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
    try {
      CBData.abrir(fc.getSelectedFile());
    } catch (Exception e) {
      // A failure to open is reported in a message and the window stays open with its current
      // data.
      JOptionPane.showMessageDialog(this, "Erro ao abrir o ficheiro: " + e.getMessage());
    }
  }

  void gravar() {
    JFileChooser fc = escolher();
    if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
    File f = fc.getSelectedFile();
    // A name without a dot gets ".xml" appended, so "cand" becomes "cand.xml", while "cand.txt" is
    // kept as typed.
    if (!f.getName().contains(".")) f = new File(f.getPath() + ".xml");
    try {
      CBData.gravar(f);
    } catch (Exception e) {
      JOptionPane.showMessageDialog(this, "Erro ao gravar o ficheiro: " + e.getMessage());
    }
  }

  JFileChooser escolher() {
    JFileChooser fc = new JFileChooser();
    fc.setFileFilter(new FileNameExtensionFilter("Formulário (*.xml)", "xml"));
    return fc;
  }

  void mostrar_validacao(CHValid_Grp grp) {
    JEditorPane ep = new JEditorPane("text/html", "<html><body>" + html(grp) + "</body></html>");
    ep.setEditable(false);
    // false makes the dialog non-modal, so the form can be edited while the results stay open.
    JDialog d = new JDialog(this, "Validação", false);
    d.getContentPane().add(new JScrollPane(ep));
    d.setSize(700, 500);
    d.setLocationRelativeTo(this);
    d.setVisible(true);
  }

  /** Each group with messages, its title and its errors and warnings told apart. */
  static String html(CHValid_Grp grp) {
    // A group whose E and W counts add up to zero renders as one line, its title followed by "sem
    // erros.".
    if (grp.count('E') + grp.count('W') == 0) return "<p>" + grp.titulo + ": sem erros.</p>";
    String s = "<p><b>" + grp.titulo + "</b></p><ul>";
    for (int i = 0; i < grp.msgs.size(); i++) {
      CHValid_Msg m = grp.msgs.get(i);
      // Messages of type W render as warnings; every other type renders as an error.
      s += m.tipo == 'W' ? "<li><font color=\"#b06000\">Aviso: " + m.msg + "</font></li>"
                         : "<li><font color=\"#c00000\">Erro: " + m.msg + "</font></li>";
    }
    for (int i = 0; i < grp.grps.size(); i++)
      if (grp.grps.get(i).count('E') + grp.grps.get(i).count('W') > 0) s += "<li>" + html(grp.grps.get(i)) + "</li>";
    return s + "</ul>";
  }
}
