package fme;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Fonts, borders and icons of the pages, and the server settings.
 */
class fmeComum {
  static Font letra = new Font("Dialog", Font.PLAIN, 12);
  static Font letra_bold = new Font("Dialog", Font.BOLD, 12);
  static Font letra_pequena = new Font("Dialog", Font.PLAIN, 10);
  static Font letra_titulo = new Font("Dialog", Font.BOLD, 14);

  static Border fieldBorder = BorderFactory.createLineBorder(Color.GRAY);
  static Border blocoBorder = BorderFactory.createCompoundBorder(
      BorderFactory.createLineBorder(new Color(153, 153, 204)), BorderFactory.createEmptyBorder(2, 2, 2, 2));

  // Botões das linhas das tabelas: sem imagem, um ícone em branco
  static ImageIcon novaLinha = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  static ImageIcon inserirLinha = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  static ImageIcon apagarLinha = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

  // Nome do formulário, no rodapé das páginas impressas
  static String title = "Formul\u00e1rio de Candidatura";

  // Servidor: ligado (ON) e endereço base terminado em "/"
  static boolean ON = false;
  static String atend_pas = "";

  /** A page block at y, h tall, with its bold title. */
  static JPanel novoBloco(String titulo, int y, int h) {
    JLabel l = new JLabel(titulo);
    // The title sits at the top of the block, so the block's own fields go below y 28.
    l.setBounds(new Rectangle(12, 10, 500, 18));
    l.setFont(letra_bold);
    JPanel p = new JPanel();
    // With no layout, every child needs its own bounds, as addLabel and novoTexto set them.
    p.setLayout(null);
    // At the default width of 870 a block is 810 wide, starting 15 from the left.
    p.setBounds(new Rectangle(15, y, fmeApp.width - 60, h));
    p.setBorder(blocoBorder);
    p.add(l, null);
    return p;
  }

  static void addLabel(JPanel p, String text, int x, int y, int w) {
    JLabel l = new JLabel(text);
    // Labels are 18 tall like the text fields from novoTexto, so a label and its field line up.
    l.setBounds(new Rectangle(x, y, w, 18));
    l.setFont(letra);
    p.add(l, null);
  }

  static JTextField novoTexto(int x, int y, int w) {
    JTextField t = new JTextField();
    t.setBounds(new Rectangle(x, y, w, 18));
    t.setFont(letra);
    return t;
  }
}
