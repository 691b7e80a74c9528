package fme;

import java.awt.Color;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

/**
 * Prints a page to the default printer: the page scaled to the paper's width and cut into as many
 * sheets as it takes, with the header above and the footers below, margem_y tall each, and the
 * page moved margem_x in from the left.
 */
class CHPrint {
  JInternalFrame page;
  PrinterJob job;
  String header = "";
  String footer_medida = "";
  String footer_pag = "";
  String footer_promotor = "";
  int margem_x = 0;
  int margem_y = 40;
  int dx_expand = 0;
  int largura;

  CHPrint(JInternalFrame page) {
    this.page = page;
    largura = page.getWidth();
  }

  void start() {
    job = PrinterJob.getPrinterJob();
  }

  /** The width of the page, in its own pixels, that fills the paper's width. */
  void scaleToWidth(int w) {
    largura = w;
  }

  void print_page() {
    job.setJobName(header);
    // page must implement Printable, or this cast throws ClassCastException. start() must run
    // first, since job is null until then.
    job.setPrintable((Printable) page);
    try {
      job.print();
    } catch (PrinterException e) {
      JOptionPane.showMessageDialog(null, "Erro na impress\u00e3o: " + e.getMessage());
    }
  }

  int print(Graphics g, PageFormat pf, int pageIndex) {
    double x0 = pf.getImageableX(), y0 = pf.getImageableY();
    double w = pf.getImageableWidth(), h = pf.getImageableHeight();
    // Example: an imageable area 468 by 648, margem_x 0, margem_y 40 and largura 600 give escala
    // 0.78 and altura 728.2. A page 1500 high then needs 3 sheets.
    double escala = (w - margem_x) / largura;
    double altura = (h - 2 * margem_y) / escala;          // pixels da página por folha
    int n = (int) Math.ceil(page.getSize().height / altura);
    // A Printable must answer NO_SUCH_PAGE past the last sheet, or printing never ends.
    if (pageIndex >= n) return Printable.NO_SUCH_PAGE;

    Graphics2D g2 = (Graphics2D) g;
    g2.setColor(Color.BLACK);
    g2.setFont(fmeComum.letra_bold);
    // margem_y / 2 is integer division, so the header and footer lines sit in the middle of their
    // margins.
    g2.drawString(header, (int) (x0 + margem_x), (int) (y0 + margem_y / 2));
    g2.setFont(fmeComum.letra_pequena);
    FontMetrics fm = g2.getFontMetrics();
    int yf = (int) (y0 + h - margem_y / 2);
    String pag = footer_pag + "  " + (pageIndex + 1) + "/" + n;
    g2.drawString(footer_medida, (int) (x0 + margem_x), yf);
    g2.drawString(footer_promotor, (int) (x0 + (w - fm.stringWidth(footer_promotor)) / 2), yf);
    g2.drawString(pag, (int) (x0 + w - fm.stringWidth(pag)), yf);

    // gc is a copy, so its translate, clip and scale leave the header and footers alone. The clip
    // is set before the scale, so it is in paper units; the last translate is in page pixels.
    Graphics2D gc = (Graphics2D) g2.create();
    gc.translate(x0 + margem_x, y0 + margem_y);
    gc.clipRect(0, 0, (int) (w - margem_x), (int) (h - 2 * margem_y));
    gc.scale(escala, escala);
    gc.translate(0, -pageIndex * altura);
    Container c = page.getContentPane();
    // A content pane that was never shown has width 0 and would print nothing, so it takes the
    // frame's size and is laid out first.
    if (c.getWidth() == 0) c.setSize(page.getSize());
    dispor(c);
    c.printAll(gc);
    gc.dispose();
    return Printable.PAGE_EXISTS;
  }

  /** Lays out c and all within it, as showing the page would. */
  static void dispor(Container c) {
    c.doLayout();
    for (int i = 0; i < c.getComponentCount(); i++)
      if (c.getComponent(i) instanceof Container) dispor((Container) c.getComponent(i));
  }
}
